/*
 * The static create ignores the stored context. It builds a ButtonStyle from the given title and
 * subtitle plus fixed white and black color resources.
 */
package unnamed;

import android.content.Context;

import io.selvimex.ton.video.photo.filters.resources.R$color;

public final class ButtonStyleFactory {

    public final Context context;

    public ButtonStyleFactory(Context context) {
        this.context = context;
    }

    public static ButtonStyle create(int title, String subtitle) {
        // A null subtitle throws NullPointerException here.
        subtitle.getClass();
        return new ButtonStyle(
                R$color.white_100,
                null,
                title,
                R$color.white_100,
                subtitle,
                -1,
                R$color.white_100,
                R$color.black_100
        );
    }
}
