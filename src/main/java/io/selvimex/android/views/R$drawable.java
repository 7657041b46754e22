/*
 * Holds the drawable identifier CentreSeekBar loads for both default thumbs.
 */
package io.selvimex.android.views;

public final class R$drawable {
    public static int ic_thumb = 2131231009;
}
