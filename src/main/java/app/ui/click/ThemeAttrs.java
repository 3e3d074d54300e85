/*
 * Holds two public constant int arrays: the first has seven values, the second one value.
 */
package app.ui.click;

public final class ThemeAttrs {
    public static final int[] themeAttrs = {
        2130903041,
        2130903042,
        2130903043,
        2130903044,
        2130903045,
        2130903046,
        2130903050,
    };

    public static final int[] themeAttrsExtra = {
            2130903047,
    };
}
