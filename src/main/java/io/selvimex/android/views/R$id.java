/*
 * Holds three view identifiers named after layout size keywords.
 */
package io.selvimex.android.views;

public final class R$id {
    public static int fill_parent = 2131362048;
    public static int match_parent = 2131362243;
    public static int wrap_content = 2131362562;
}
