/*
 * Draws a developer menu from a form of observable fields. executeBindings reads the form's colour
 * resources and title, tints the app bar and the list, and rebuilds one inflated row per action on
 * every pass. setForm, invalidateAll and onFieldChange only set bits in mDirtyFlags and ask for a
 * rebind. The framework then calls executeBindings, which takes and clears the bits under the
 * lock. A change to any listened field redraws everything, rows included.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import devmenuforms.DevMenuForm;
import devmenuforms.DevMenuItem;
import io.selvimex.ton.video.photo.filters.R;

/**
 * Binds fragment_dev_menu: the app bar's title and its colour, the list's background, and one row
 * per menu item whose icon and text take the icon colour; a tap on a row runs its item's action.
 * Bit 1 of mDirtyFlags is a change of one of form's colours or title, bit 2 form.
 */
public final class FragmentDevMenuBinding extends ViewDataBinding {
    public final TextView title;
    public final LinearLayout items;
    private DevMenuForm form;
    public long mDirtyFlags;

    public static FragmentDevMenuBinding inflate(LayoutInflater inflater) {
        return new FragmentDevMenuBinding(inflater.inflate(R.layout.fragment_dev_menu, null, false));
    }

    private FragmentDevMenuBinding(View root) {
        this(root, mapBindings(root, 3, null, null));
    }

    private FragmentDevMenuBinding(View root, Object[] bindings) {
        // The 4 is the count of local observable slots; executeBindings uses ids 0 to 3 for the
        // background, title, title colour and icon colour.
        super(null, root, 4);
        this.title = (TextView) bindings[1];
        this.items = (LinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public DevMenuForm getForm() {
        return form;
    }

    public void setForm(DevMenuForm form) {
        this.form = form;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        synchronized (this) {
            // Which field changed is ignored: bit 1 alone makes executeBindings redo the whole
            // screen.
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The bits are already cleared at this point, so a pass with a null form drops them; the
        // next setForm sets bit 2 again.
        if ((dirtyFlags & 3L) == 0 || form == null) {
            return;
        }
        items.setBackgroundColor(color(0, form.getBackgroundColor()));
        updateRegistration(1, form.getTitle());
        title.setText(safeUnbox(form.getTitle().get()));
        title.setTextColor(color(2, form.getTitleColor()));
        int iconColor = color(3, form.getIconColor());
        // Old rows are removed first so repeated passes don't pile up rows; with no actions the
        // list is left empty.
        items.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(items.getContext());
        for (DevMenuItem item : form.getActions()) {
            View row = inflater.inflate(R.layout.item_dev_menu, items, false);
            ((ImageView) row.findViewById(R.id.dev_menu_item_icon)).setColorFilter(iconColor);
            TextView text = row.findViewById(R.id.dev_menu_item_title);
            text.setText(item.getTitle());
            text.setTextColor(iconColor);
            // Each listener captures its own item, so a tap runs that row's action until the next
            // pass rebuilds the rows.
            row.setOnClickListener(v -> item.getAction().invoke());
            items.addView(row);
        }
    }

    /** The colour that field names, listened to as local field localFieldId. */
    private int color(int localFieldId, ObservableField<Integer> field) {
        updateRegistration(localFieldId, field);
        // The field holds a colour resource id, not a colour; ContextCompat resolves it against
        // the root's context.
        return ContextCompat.getColor(getRoot().getContext(), safeUnbox(field.get()));
    }
}
