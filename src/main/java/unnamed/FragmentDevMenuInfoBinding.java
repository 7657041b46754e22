/*
 * Shows the developer info screen. executeBindings resolves colours from state's LiveData fields,
 * sets the app-bar title and the image tints, and rebuilds one title and value row per InfoRow
 * through bindRows. Setters only set bits in mDirtyFlags and request a rebind, and any set bit
 * redraws the whole screen. pressBack is static and package-visible, and the other bindings in
 * this package wire it to their back buttons as well.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import java.util.List;

import devmenuforms.DevMenuScreenState;
import devmenuforms.InfoRow;
import io.selvimex.ton.video.photo.filters.R;

/**
 * Binds fragment_dev_menu_info: the screen's colours and app-bar title from state, the image's tints,
 * and one title and value row per fact of info; the back button presses Back. Bit 1 of mDirtyFlags is
 * a change of one of state's fields, bit 2 state, bit 4 info.
 */
public final class FragmentDevMenuInfoBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView title;
    public final ImageView image;
    public final LinearLayout rows;
    private DevMenuScreenState state;
    private List<InfoRow> info;
    public long mDirtyFlags;

    public static FragmentDevMenuInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return new FragmentDevMenuInfoBinding(inflater.inflate(R.layout.fragment_dev_menu_info, root, attachToRoot));
    }

    private FragmentDevMenuInfoBinding(View root) {
        this(root, mapBindings(root, 5, null, null));
    }

    private FragmentDevMenuInfoBinding(View root, Object[] bindings) {
        // Eight local slots, ids 0 to 7, one per LiveData of state read in executeBindings.
        super(null, root, 8);
        this.back = (TextView) bindings[1];
        this.title = (TextView) bindings[2];
        this.image = (ImageView) bindings[3];
        this.rows = (LinearLayout) bindings[4];
        back.setOnClickListener(FragmentDevMenuInfoBinding::pressBack);
        setRootTag(root);
        invalidateAll();
    }

    public DevMenuScreenState getState() {
        return state;
    }

    public void setState(DevMenuScreenState state) {
        this.state = state;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    public List<InfoRow> getInfo() {
        return info;
    }

    /**
     * info is a plain list and is not listened to; changes inside it show only after setInfo or
     * another rebind.
     */
    public void setInfo(List<InfoRow> info) {
        this.info = info;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 7L;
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
        // A null state drops the cleared bits and leaves the views as they are.
        if ((dirtyFlags & 7L) == 0 || state == null) {
            return;
        }
        getRoot().setBackgroundColor(color(0, state.getBackColor()));
        back.setTextColor(color(1, state.getButtonNavigationColor()));
        updateLiveDataRegistration(2, state.getAppBarTitle());
        title.setText(safeUnbox(state.getAppBarTitle().getValue()));
        title.setTextColor(color(3, state.getAppBarTextColor()));
        image.setBackgroundColor(color(4, state.getImageTintBackgroundColor()));
        image.setColorFilter(color(5, state.getImageTintColor()));
        // Slots 6 and 7 are registered only while info is set, so with no info their colour
        // changes are not listened to and the old rows stay.
        if (info != null) {
            bindRows(rows, info, color(6, state.getTitleTextColor()), color(7, state.getSubtitleTextColor()));
        }
    }

    /** The colour that field names, listened to as local field localFieldId. */
    private int color(int localFieldId, LiveData<Integer> field) {
        updateLiveDataRegistration(localFieldId, field);
        return ContextCompat.getColor(getRoot().getContext(), safeUnbox(field.getValue()));
    }

    /** Fills rows with one title and value pair per row of info. */
    static void bindRows(LinearLayout rows, List<InfoRow> info, int titleColor, int subtitleColor) {
        // Clears earlier rows so each call shows exactly info's rows; an empty list leaves rows
        // empty.
        rows.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(rows.getContext());
        for (InfoRow row : info) {
            // Inflated with rows as parent but not attached, so the layout's params apply; addView
            // then attaches it.
            View view = inflater.inflate(R.layout.item_dev_menu_info, rows, false);
            TextView title = view.findViewById(R.id.dev_menu_row_title);
            title.setText(row.getTitle());
            title.setTextColor(titleColor);
            TextView subtitle = view.findViewById(R.id.dev_menu_row_subtitle);
            subtitle.setText(row.getValue());
            subtitle.setTextColor(subtitleColor);
            rows.addView(view);
        }
    }

    /** Back, as if the user pressed the system's Back in the activity that shows view. */
    static void pressBack(View view) {
        // Back goes through the activity's OnBackPressedDispatcher, so its enabled callbacks run
        // first and the default Back runs only when none is enabled.
        Context context = view.getContext();
        // Walks the wrapper chain: a view inflated with a ContextThemeWrapper around an activity
        // takes one getBaseContext step to reach it.
        while (!(context instanceof ComponentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ((ComponentActivity) context).getOnBackPressedDispatcher().onBackPressed();
    }
}
