/*
 * Holds a fixed array of eight integer attribute ids, to be looked up by index.
 */
package app.bootstrap;

public final class ThemeAttrs {
    public static final int[] attrIds = {
            2130903276,
            2130903277,
            2130903278,
            2130903279,
            2130903280,
            2130903281,
            2130903282,
            2130903283
    };
}
