/*
 * Tests two pool setups. The first is a FactoryPool over a SimplePool of size 2, which makes lists
 * from a factory and clears them through a resetter when released. The second is a pool from
 * FactoryPools.create for items that carry a release guard. That test shows the guard and the pool
 * working together: releasing a second time, directly or through the pool, throws until the item
 * is acquired again.
 */
package app.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {

    /**
     * The smallest Poolable: its only state is the guard it hands back from getReleasable.
     */
    static class Item implements FactoryPools.Poolable {
        final Releasable.ReleaseGuard guard = new Releasable.ReleaseGuard();

        @Override
        public Releasable getReleasable() {
            return guard;
        }
    }

    @Test
    public void listPoolCreatesResetsAndReuses() {
        // With an empty underlying pool, acquire falls back to the factory and makes a new list.
        Pools.Pool<List<String>> pool = new FactoryPools.FactoryPool<List<String>>(
                new Pools.SimplePool<>(2), new ArrayListFactory(), new ListResetter());
        List<String> list = pool.acquire();
        list.add("x");
        // The pool is still empty, so a second acquire makes a different list.
        assertNotSame(list, pool.acquire());
        assertTrue(pool.release(list));
        // Releasing clears the list through the resetter before it is stored, so the "x" added
        // earlier is gone.
        assertTrue(list.isEmpty());
        // The stored list is handed out again instead of a new one.
        assertSame(list, pool.acquire());
    }

    @Test
    public void poolableItemsRefuseUseAndReleaseOnceReleased() {
        Pools.Pool<Item> pool = FactoryPools.create(2, Item::new);
        Item item = pool.acquire();
        item.guard.release();
        pool.release(item);
        // After the pool takes the item back, its guard counts as released, so both a direct
        // release and another pool release throw IllegalStateException.
        assertThrows(IllegalStateException.class, item.guard::release);
        assertThrows(IllegalStateException.class, () -> pool.release(item));
        // Acquiring returns the same item and makes its guard releasable again, as the final
        // release without an exception shows.
        assertSame(item, pool.acquire());
        item.guard.release();
    }
}
