/*
 * Holds the identifiers of two layout resources.
 */
package io.selvimex.android.views;

public final class R$layout {
    public static int swiped_def_below_layout = 2131558597;
    public static int swiped_def_layout = 2131558598;
}
