/*
 * Declares the card's view references and variables but no binding logic; being abstract, it takes
 * effect only through a subclass. The constructor only stores the views it is given. item and
 * handler are plain public fields, so setting one asks for no rebind on its own.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The views of item_more_apps that its binding sets, the card's item, and handler, which a tap on
 * the card hands the item to.
 */
public abstract class ItemMoreAppsBinding extends ViewDataBinding {
    public final AppCompatTextView infoText;
    public final AppCompatImageView infoIcon;
    public final AppCompatTextView infoLabel;
    public final AppCompatTextView subtitleText;
    public final View accentView;
    public final AppCompatImageView previewImage;
    public final AppCompatTextView titleText;
    public ItemViewModel item;
    public Function1<ItemViewModel, Unit> handler;

    protected ItemMoreAppsBinding(Object bindingComponent, View root, AppCompatTextView infoText, AppCompatImageView infoIcon,
            AppCompatTextView infoLabel, AppCompatTextView subtitleText, View accentView, AppCompatImageView previewImage,
            AppCompatTextView titleText) {
        // Zero observable slots: nothing in the card is watched for changes.
        super(bindingComponent, root, 0);
        this.infoText = infoText;
        this.infoIcon = infoIcon;
        this.infoLabel = infoLabel;
        this.subtitleText = subtitleText;
        this.accentView = accentView;
        this.previewImage = previewImage;
        this.titleText = titleText;
    }
}
