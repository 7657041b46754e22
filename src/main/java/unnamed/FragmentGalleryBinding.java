/*
 * Binds the gallery screen to a GalleryForm of observable fields and to click handlers. Each of
 * the seven listened fields has its own dirty bit, equal to 1 shifted by its local id, so
 * executeBindings redoes only the views tied to the bits that are set. A new state sets bit 128
 * and redoes all of them. The album spinner is fed by an ArrayAdapter of album names built in the
 * constructor, and setOnAlbumPicked maps a picked position back to the album in state. adapter is
 * a plain public field read during binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import galleryform.GalleryForm;
import io.selvimex.ton.video.photo.filters.R;
import io.selvimex.ton.video.photo.filters.gallery.presentation.viewmodel.GalleryActions;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Binds fragment_gallery to state: the overflow menu (flag, local field 0), the no-access notice
 * (expanded, 1), the albums and the media shown while access is granted (mode, 2), the album
 * titles (3), the cells (4), the album shown (5) and the PRO badge, shown without the premium access
 * (hasAccess, 6). Bits 0 to 6 of mDirtyFlags are those fields, bit 7 state, bit 8 handler, bit 9
 * menuListener.
 */
public final class FragmentGalleryBinding extends ViewDataBinding {
    public final TextView badge;
    public final TextView menuButton;
    public final Spinner albums;
    public final RecyclerView media;
    public final View noAccess;
    public final View appInfo;
    public final View scrim;
    public final LinearLayout menu;
    /**
     * Holds only the album names; its positions match the order of state's albums list, which
     * setOnAlbumPicked and the selection step rely on.
     */
    private final ArrayAdapter<String> albumTitles;
    private GalleryForm state;
    private GalleryActions handler;
    private Function1<MenuEntry, Unit> menuListener;
    /**
     * Set directly, without a dirty bit; items reach it only on a later pass that has bit 16 or
     * 128 set.
     */
    public GalleryAdapter adapter;
    public long mDirtyFlags;

    public static FragmentGalleryBinding inflate(LayoutInflater inflater) {
        return new FragmentGalleryBinding(inflater.inflate(R.layout.fragment_gallery, null, false));
    }

    private FragmentGalleryBinding(View root) {
        this(root, mapBindings(root, 9, null, null));
    }

    private FragmentGalleryBinding(View root, Object[] bindings) {
        super(null, root, 7);
        this.badge = (TextView) bindings[1];
        this.menuButton = (TextView) bindings[2];
        this.albums = (Spinner) bindings[3];
        this.media = (RecyclerView) bindings[4];
        this.noAccess = (View) bindings[5];
        this.appInfo = (View) bindings[6];
        this.scrim = (View) bindings[7];
        this.menu = (LinearLayout) bindings[8];
        albumTitles = new ArrayAdapter<>(root.getContext(), android.R.layout.simple_spinner_item);
        albumTitles.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        albums.setAdapter(albumTitles);
        setRootTag(root);
        invalidateAll();
    }

    public GalleryForm getState() {
        return state;
    }

    public void setState(GalleryForm state) {
        this.state = state;
        markDirty(128L);
    }

    public GalleryActions getHandler() {
        return handler;
    }

    public void setHandler(GalleryActions handler) {
        this.handler = handler;
        markDirty(256L);
    }

    public Function1<MenuEntry, Unit> getMenuListener() {
        return menuListener;
    }

    public void setMenuListener(Function1<MenuEntry, Unit> menuListener) {
        this.menuListener = menuListener;
        markDirty(512L);
    }

    /** Tells listener the album picked in the albums list. */
    public void setOnAlbumPicked(Function1<AlbumRecord, Unit> listener) {
        albums.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads state at pick time, so a state swapped in later is used; the size check
                // skips a position the albums list no longer has.
                List<AlbumRecord> shown = state != null ? state.getAlbums().get() : null;
                if (shown != null && position < shown.size()) listener.invoke(shown.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void markDirty(long bits) {
        synchronized (this) {
            this.mDirtyFlags |= bits;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // 1023 sets all ten flags, 1 through 512: the seven fields plus state, handler and
        // menuListener.
        markDirty(1023L);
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
            // For example, a change to expanded, local id 1, sets 1 << 1 = 2, so only the
            // no-access notice is redone.
            this.mDirtyFlags |= 1L << localFieldId;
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
        GalleryForm form = state;
        if ((dirtyFlags & 128L) != 0) {
            // Registrations are renewed only when state itself changed; a null state registers
            // null in each slot.
            updateRegistration(0, form != null ? form.flag : null);
            updateRegistration(1, form != null ? form.expanded : null);
            updateRegistration(2, form != null ? form.getMode() : null);
            updateRegistration(3, form != null ? form.getAlbums() : null);
            updateRegistration(4, form != null ? form.getItems() : null);
            updateRegistration(5, form != null ? form.getSelected() : null);
            updateRegistration(6, form != null ? form.hasAccess : null);
        }
        // All bits are already cleared, so with no state nothing is redrawn until setState.
        if (form == null) return;
        // menuListener is in this test because each row captures the listener current at build
        // time, so the rows are rebuilt to pick up a new one.
        if ((dirtyFlags & (1L | 128L | 512L)) != 0) {
            boolean open = form.flag.get();
            menu.setVisibility(open ? View.VISIBLE : View.GONE);
            scrim.setVisibility(open ? View.VISIBLE : View.GONE);
            // Rows are removed even when the menu closes, so a closed menu holds no stale rows.
            menu.removeAllViews();
            if (open) {
                for (MenuEntry entry : form.menuItems) {
                    menu.addView(menuRow(entry));
                }
            }
        }
        if ((dirtyFlags & (2L | 128L)) != 0) {
            noAccess.setVisibility(form.expanded.get() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & (4L | 128L)) != 0) {
            boolean granted = form.getMode().get();
            albums.setVisibility(granted ? View.VISIBLE : View.GONE);
            media.setVisibility(granted ? View.VISIBLE : View.GONE);
        }
        // Runs before the selection step below, so the spinner already lists the names that the
        // selected position points to.
        if ((dirtyFlags & (8L | 128L)) != 0) {
            albumTitles.clear();
            for (AlbumRecord album : form.getAlbums().get()) {
                albumTitles.add(album.getName());
            }
        }
        if ((dirtyFlags & (8L | 32L | 128L)) != 0) {
            // indexOf compares by equals; a selected album not in the list gives -1 and the
            // spinner keeps its current selection.
            int position = form.getAlbums().get().indexOf(form.getSelected().get());
            if (position >= 0) albums.setSelection(position);
        }
        if ((dirtyFlags & (16L | 128L)) != 0 && adapter != null) {
            adapter.submit(form.getItems().get());
        }
        if ((dirtyFlags & (64L | 128L)) != 0) {
            badge.setVisibility(form.hasAccess.get() ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 256L) != 0) {
            final GalleryActions actions = handler;
            // Each lambda captures handler at bind time; a null handler clears all three click
            // listeners.
            badge.setOnClickListener(actions != null ? v -> actions.getSubscriptionsAction().invoke() : null);
            menuButton.setOnClickListener(actions != null ? v -> actions.getShowFlagAction().invoke() : null);
            scrim.setOnClickListener(actions != null ? v -> actions.getHideFlagAction().invoke() : null);
        }
    }

    private TextView menuRow(MenuEntry entry) {
        // The root of simple_list_item_1 is a TextView, hence the cast; menu is given as parent
        // only for the layout params.
        TextView row = (TextView) LayoutInflater.from(menu.getContext())
                .inflate(android.R.layout.simple_list_item_1, menu, false);
        row.setText(entry.getTitle());
        // Opaque black in ARGB: alpha 0xFF, red, green and blue 0.
        row.setTextColor(0xFF000000);
        final Function1<MenuEntry, Unit> listener = menuListener;
        row.setOnClickListener(listener != null ? v -> listener.invoke(entry) : null);
        return row;
    }
}
