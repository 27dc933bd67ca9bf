package me.toptas.fancyshowcase;

/**
 * Stand-in for the show-case library's focus shapes: the shape of the clear window that the
 * overlay leaves over the focused view.
 */
public enum FocusShape {
    ROUNDED_RECTANGLE
}
