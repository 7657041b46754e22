/*
 * Binds the more-apps screen from plain values, with no observable fields. Every setter calls
 * invalidateAll, which sets the single dirty bit and requests a rebind. executeBindings then
 * reapplies every value: colours and the title are resolved from resource ids, the adapter is
 * attached if it differs from the list's, and the adapter is given state's items.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import appsform.MoreAppsState;
import io.selvimex.android.moreapps.R;

/**
 * Binds fragment_more_apps: the screen's background, back button and title colours (colour
 * resources; 0 keeps the layout's own), the title from info (a string resource), and state's apps
 * shown by adapter; the back button presses Back.
 */
public final class FragmentMoreAppsBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView title;
    public final RecyclerView list;
    private MoreAppsState state;
    private int info;
    private MoreAppsAdapter adapter;
    private int backgroundColor;
    private int backColor;
    private int titleColor;
    public long mDirtyFlags;

    public static FragmentMoreAppsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return new FragmentMoreAppsBinding(inflater.inflate(R.layout.fragment_more_apps, root, attachToRoot));
    }

    private FragmentMoreAppsBinding(View root) {
        this(root, mapBindings(root, 4, null, null));
    }

    private FragmentMoreAppsBinding(View root, Object[] bindings) {
        // Zero local slots: nothing is listened to, so the views change only through the setters.
        super(null, root, 0);
        this.back = (TextView) bindings[1];
        this.title = (TextView) bindings[2];
        this.list = (RecyclerView) bindings[3];
        back.setOnClickListener(FragmentDevMenuInfoBinding::pressBack);
        setRootTag(root);
        invalidateAll();
    }

    public MoreAppsState getState() {
        return state;
    }

    public void setState(MoreAppsState state) {
        this.state = state;
        invalidateAll();
    }

    public int getInfo() {
        return info;
    }

    public void setInfo(int info) {
        this.info = info;
        invalidateAll();
    }

    public MoreAppsAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(MoreAppsAdapter adapter) {
        this.adapter = adapter;
        invalidateAll();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidateAll();
    }

    public int getBackColor() {
        return backColor;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
        invalidateAll();
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not or-ed, since 1 is the only bit used.
            this.mDirtyFlags = 1L;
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
        // With no registered fields this never fires; returning false means no rebind is
        // requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // 0 is never a valid resource id, so it marks a colour as unset; a later reset to 0 leaves
        // the last applied colour in place.
        if (backgroundColor != 0) {
            getRoot().setBackgroundColor(color(backgroundColor));
        }
        if (backColor != 0) {
            back.setTextColor(color(backColor));
        }
        if (titleColor != 0) {
            title.setTextColor(color(titleColor));
        }
        // setText with an int looks info up as a string resource; a reset to 0 keeps the last
        // title shown.
        if (info != 0) {
            title.setText(info);
        }
        // Skipping an unchanged adapter keeps RecyclerView from detaching and reattaching the same
        // adapter on every setter call; a null adapter clears the list's adapter.
        if (list.getAdapter() != adapter) {
            list.setAdapter(adapter);
        }
        // Runs on every pass, so each setter call, even a colour one, hands the items to the
        // adapter again.
        if (adapter != null && state != null) {
            adapter.show(state.getItems());
        }
    }

    /**
     * resource is a colour resource id, resolved against the root's context.
     */
    private int color(int resource) {
        return ContextCompat.getColor(getRoot().getContext(), resource);
    }
}
