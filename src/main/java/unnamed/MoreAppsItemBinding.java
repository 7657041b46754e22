/*
 * Binds one app item to a card in a list of apps. setItem stores the model and marks it dirty,
 * invalidateAll marks every binding dirty, and each asks for a rebind. executeBindings then takes
 * and clears the dirty mask under the object's lock, copies the model's texts, drawables, colours
 * and border flag onto the views, and attaches the card's click listener only on a full pass. A
 * click reaches onStateChange, which passes the current item to the handler function.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import io.selvimex.android.moreapps.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MoreAppsItemBinding extends ItemMoreAppsBinding {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public final View.OnClickListener callback6;
    /**
     * Bit mask of pending work, guarded by this object's lock: 1 means the item changed and 4
     * means everything must be rebound. The constructor's -1 is replaced by 4 before the first
     * rebind.
     */
    public long mDirtyFlags;
    public final CardView mboundView0;
    public final AppCompatImageView mboundView1;

    static {
        VIEW_IDS.put(R.id.item_more_apps_get_tv, 9);
    }

    public MoreAppsItemBinding(View root) {
        // mapBindings fills ten slots: slot 0 is the root card and the others are its children,
        // found by binding tag or through VIEW_IDS.
        this(root, ViewDataBinding.mapBindings(root, 10, null, VIEW_IDS));
    }

    private MoreAppsItemBinding(View root, Object[] bindings) {
        super(null, root, (AppCompatTextView) bindings[4], (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[8], (View) bindings[5], (AppCompatImageView) bindings[6], (AppCompatTextView) bindings[7]);
        this.mDirtyFlags = -1;
        this.infoText.setTag((Object) null);
        this.infoIcon.setTag((Object) null);
        this.infoLabel.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        this.accentView.setTag((Object) null);
        this.previewImage.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (AppCompatImageView) bindings[1];
        this.mboundView1.setTag((Object) null);
        setRootTag(root);
        // The listener ignores both its view and the number it passes. onStateChange reads the
        // item only when the click happens, so one listener stays correct after setItem swaps
        // models.
        this.callback6 = view -> onStateChange(7);
        synchronized (this) {
            // Flag 4 makes the first pass bind every view and attach the click listener.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public final void setItem(ItemViewModel item) {
        this.item = item;
        synchronized (this) {
            // Only this setter marks the item dirty. onFieldChange returns false, so later changes
            // inside the same model object appear only after setItem or invalidateAll.
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    public final void onStateChange(int i) {
        // Clicks are dropped while handler is null; otherwise the handler gets the card's item.
        Function1<ItemViewModel, Unit> handler = this.handler;
        if (handler != null) {
            handler.invoke(this.item);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the mask in one locked step means a setItem made while views are
            // updating sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ItemViewModel item = this.item;
        long itemDirty = dirtyFlags & 5L;
        int accentColor = 0;
        Integer fallbackAccent = null;
        Drawable preview;
        Integer accent;
        Drawable icon;
        String subtitle;
        String title;
        boolean accentMissing;
        int infoVisibility;
        int cardColor;
        if (itemDirty != 0L) {
            boolean infoVisible;
            Integer cardColorValue;
            if (item != null) {
                preview = item.background;
                accent = item.backColor;
                icon = item.logo;
                infoVisible = item.showBorder;
                subtitle = item.description;
                title = item.title;
                cardColorValue = item.backgroundColor;
            } else {
                infoVisible = false;
                subtitle = null;
                title = null;
                cardColorValue = null;
                preview = null;
                accent = null;
                icon = null;
            }
            if (itemDirty != 0L) {
                dirtyFlags |= infoVisible ? 16L : 8L;
            }
            accentMissing = accent == null;
            infoVisibility = infoVisible ? 0 : 8;
            cardColor = ViewDataBinding.safeUnbox(cardColorValue);
            if ((dirtyFlags & 5L) != 0L) {
                dirtyFlags |= accentMissing ? 64L : 32L;
            }
        } else {
            infoVisibility = 0;
            cardColor = 0;
            accentMissing = false;
            subtitle = null;
            title = null;
            preview = null;
            accent = null;
            icon = null;
        }
        // The fallback colour is only read when no accent colour is set.
        if ((64L & dirtyFlags) != 0L && item != null) {
            // Trace: setItem with backColor null sets flag 64 above, so the model's
            // backgroundGradient id is bound. With backColor set, flag 32 is chosen and this read
            // is skipped.
            fallbackAccent = item.backgroundGradient;
        }
        long bindDirty = dirtyFlags & 5L;
        if (bindDirty != 0L) {
            // With accent null the view gets the fallback (a gradient drawable). A set accent colour
            // wins even when a fallback exists.
            accentColor = ViewDataBinding.safeUnbox(accentMissing ? fallbackAccent : accent);
        }
        if (bindDirty != 0L) {
            this.infoText.setVisibility(infoVisibility);
            this.infoIcon.setVisibility(infoVisibility);
            this.infoLabel.setVisibility(infoVisibility);
            this.subtitleText.setText(subtitle);
            this.accentView.setBackgroundResource(accentColor);
            this.previewImage.setImageDrawable(preview);
            this.titleText.setText(title);
            CardView card = this.mboundView0;
            // A card colour of -1 leaves the card's current background in place; 0 names no colour
            // resource and makes the card clear.
            if (cardColor != -1) {
                // A nonzero value is treated as a colour resource id and resolved to an ARGB int
                // for the card's context.
                card.setCardBackgroundColor(cardColor == 0 ? 0 : ContextCompat.getColor(card.getContext(), cardColor));
            }
            this.mboundView1.setImageDrawable(icon);
        }
        // Only full passes, from the constructor or invalidateAll, attach the listener. Passes
        // started by setItem keep the existing one.
        if ((dirtyFlags & 4) != 0) {
            this.mboundView0.setOnClickListener(this.callback6);
        }
    }
}
