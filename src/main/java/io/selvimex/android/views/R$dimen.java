/*
 * Holds the identifier of a single dimension resource.
 */
package io.selvimex.android.views;

public final class R$dimen {
    public static int swipe_recycler_view_x_threshold = 2131166271;
}
