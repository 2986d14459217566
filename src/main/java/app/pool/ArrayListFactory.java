/*
 * Creates a new, empty ArrayList each time a pool has none to reuse.
 */
package app.pool;

import java.util.ArrayList;

public class ArrayListFactory implements FactoryPools.Factory {

    @Override
    public Object create() {
        return new ArrayList<>();
    }
}
