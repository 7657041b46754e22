/*
 * Shows the change-language screen. Colours and the app-bar title come from LiveData fields of
 * state, and the joined resource texts and the locale list come from the info LiveData; adapter
 * draws the locales in the RecyclerView. Setters and field changes only set bits through markDirty
 * and ask for a rebind. executeBindings later takes and clears the bits, sets the adapter when bit
 * 8 is set, then rebinds every view whenever any bit is set. LiveData changes reach onFieldChange
 * only while a lifecycle owner is set on the binding.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import devmenuforms.DevMenuScreenState;
import io.selvimex.ton.video.photo.filters.R;
import languageforms.LanguageInfo;

/**
 * Binds fragment_dev_menu_change_language: the screen's colours and app-bar title from state, the
 * texts of the app's resources and the offered languages from info, shown by adapter; the back
 * button presses Back. Bit 1 of mDirtyFlags is a change of one of state's fields, bit 2 state, bit 4
 * info or its value, bit 8 adapter.
 */
public final class FragmentDevMenuChangeLanguageBinding extends ViewDataBinding {
    /**
     * Local slot of info; onFieldChange maps it to bit 4 so a new LanguageInfo value counts as an
     * info change, while slots 0 to 4 all map to bit 1.
     */
    private static final int INFO_FIELD = 5;
    public final TextView back;
    public final TextView title;
    public final TextView appResources;
    public final RecyclerView list;
    private DevMenuScreenState state;
    private LiveData<LanguageInfo> info;
    private LocaleAdapter adapter;
    public long mDirtyFlags;

    public static FragmentDevMenuChangeLanguageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return new FragmentDevMenuChangeLanguageBinding(inflater.inflate(R.layout.fragment_dev_menu_change_language, root, attachToRoot));
    }

    private FragmentDevMenuChangeLanguageBinding(View root) {
        this(root, mapBindings(root, 5, null, null));
    }

    private FragmentDevMenuChangeLanguageBinding(View root, Object[] bindings) {
        // Six local slots, ids 0 to 5: four colours, the app-bar title and info.
        super(null, root, 6);
        this.back = (TextView) bindings[1];
        this.title = (TextView) bindings[2];
        this.appResources = (TextView) bindings[3];
        this.list = (RecyclerView) bindings[4];
        back.setOnClickListener(FragmentDevMenuInfoBinding::pressBack);
        setRootTag(root);
        invalidateAll();
    }

    public DevMenuScreenState getState() {
        return state;
    }

    public void setState(DevMenuScreenState state) {
        this.state = state;
        markDirty(2L);
    }

    public LiveData<LanguageInfo> getInfo() {
        return info;
    }

    public void setInfo(LiveData<LanguageInfo> info) {
        this.info = info;
        markDirty(4L);
    }

    public LocaleAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(LocaleAdapter adapter) {
        this.adapter = adapter;
        markDirty(8L);
    }

    private void markDirty(long flags) {
        synchronized (this) {
            this.mDirtyFlags |= flags;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // 15 sets all four bits, so the first pass binds adapter, state and info together.
        markDirty(15L);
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
            this.mDirtyFlags |= localFieldId == INFO_FIELD ? 4L : 1L;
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
        // Done before the state check so the list gets its adapter even while state is still null.
        if ((dirtyFlags & 8L) != 0) {
            list.setAdapter(adapter);
        }
        // Any set bit passes this test, so an adapter change alone also redraws colours and texts.
        if ((dirtyFlags & 15L) == 0 || state == null) {
            return;
        }
        getRoot().setBackgroundColor(color(0, state.getBackColor()));
        back.setTextColor(color(1, state.getButtonNavigationColor()));
        updateLiveDataRegistration(2, state.getAppBarTitle());
        title.setText(safeUnbox(state.getAppBarTitle().getValue()));
        int titleColor = color(3, state.getTitleTextColor());
        title.setTextColor(titleColor);
        int subtitleColor = color(4, state.getSubtitleTextColor());
        appResources.setTextColor(subtitleColor);
        updateLiveDataRegistration(INFO_FIELD, info);
        LanguageInfo value = info != null ? info.getValue() : null;
        // With no info value yet, the resource text keeps its previous content and the adapter is
        // not called.
        if (value != null) {
            appResources.setText(TextUtils.join("\n", value.getAppResources()));
        }
        if (adapter != null && value != null) {
            // The locales use the same resolved colours as the title and resource text. For
            // example, a title colour change reaches onFieldChange as bit 1, and the next pass
            // redraws the list in the new colour.
            adapter.show(value.getLocales(), titleColor, subtitleColor);
        }
    }

    /** The colour that field names, listened to as local field localFieldId. */
    private int color(int localFieldId, LiveData<Integer> field) {
        updateLiveDataRegistration(localFieldId, field);
        return ContextCompat.getColor(getRoot().getContext(), safeUnbox(field.getValue()));
    }
}
