/*
 * Binds one MediaDetails item and an isView flag, held in fields inherited from
 * SwipedLayoutBinding, onto the views of a list row: a check icon, an edit icon, a filtered
 * preview image, a badge, and a name shown either in an editable field or in a plain label. Each
 * setter stores its value, ORs a bit into dirtyFlags under the object lock and requests a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose inputs
 * changed. The constructor and invalidateAll schedule a full bind, and only a full bind attaches
 * the name field's long-click handler and text watcher.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.selvimex.android.photofilters.views.PhotoFiltersImageView;
import io.selvimex.ton.video.photo.filters.myfilters.R;

public final class FilterItemBinding extends SwipedLayoutBinding {
   /**
    * Maps the preview card's view id to slot 7 of the bindings array that mapBindings fills.
    */
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   // Bit 1: data changed, bit 4: isView changed, bit 8: initial full bind.
   public long dirtyFlags = -1L;
   public final PhotoFiltersImageView preview;
   public final AppCompatImageView badge;
   public final AppCompatEditText nameEdit;
   public final AppCompatTextView nameText;
   /**
    * Wraps this binding; each full bind wraps it again in the TextChangeAdapter that is added to
    * nameEdit.
    */
   public final OwnerRef viewModelListener;

   static {
      viewIdMap.put(R.id.item_my_filters_preview_cv, 7);
   }

   public FilterItemBinding(View view) {
      // Eight slots: indexes 0 to 6 are cast to the root layout and the child views stored below,
      // and index 7 to the preview card found through viewIdMap.
      this(view, mapBindings(view, 8, null, viewIdMap));
   }

   private FilterItemBinding(View view, Object[] bindings) {
      super(null, view, (AppCompatImageView)bindings[6], (AppCompatImageView)bindings[1]);
      CardView previewCard = (CardView)bindings[7];
      // Each captured view has its tag cleared once it is stored in a field.
      this.checkView.setTag(null);
      this.editIcon.setTag(null);
      ((ConstraintLayout)bindings[0]).setTag(null);
      this.preview = (PhotoFiltersImageView)bindings[2];
      this.preview.setTag(null);
      this.badge = (AppCompatImageView)bindings[3];
      this.badge.setTag(null);
      this.nameEdit = (AppCompatEditText)bindings[4];
      this.nameEdit.setTag(null);
      this.nameText = (AppCompatTextView)bindings[5];
      this.nameText.setTag(null);
      this.setRootTag(view);
      this.viewModelListener = new OwnerRef(this);
      // Keeps only the full-bind bit, replacing the field's initial all-ones value, before the
      // first executeBindings is scheduled.
      synchronized(this) {
         this.dirtyFlags = 8L;
      }

      this.requestRebind();
   }

   @Override
   public final void executeBindings() {
      long dirty;
      // The bits are read and cleared under the lock, so a setter that runs at the same time sets
      // its bit for the next pass instead of losing it.
      synchronized(this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      MediaDetails item = this.data;
      Boolean isView = this.isView;
      // Mask 9 means data changed or full bind; either one recomputes every value derived from the
      // item.
      long dataDirty = dirty & 9L;
      int badgeVisibility;
      Drawable checkDrawable;
      int nameTextVisibility;
      Float exposure;
      String name;
      Float filterIntensity;
      Bitmap bitmap;
      Uri uri;
      Float highlights;
      Float saturation;
      Float brightness;
      Float warmth;
      Float contrast;
      Float shadows;
      int editVisibility;
      if(dataDirty != 0L) {
         boolean showBadge;
         boolean editMode;
         boolean selected;
         if(item != null) {
            showBadge = item.showBadge;
            warmth = item.warmth;
            contrast = item.contrast;
            shadows = item.shadows;
            bitmap = item.bitmap;
            editMode = item.editMode;
            uri = item.uri;
            highlights = item.highlights;
            brightness = item.brightness;
            saturation = item.saturation;
            name = item.name;
            selected = item.selected;
            filterIntensity = item.filterIntensity;
            exposure = item.exposure;
         } else {
            // With no item, every value is null or false, so a full bind shows the empty check
            // icon, hides the badge and both edit views, and shows the plain name label.
            exposure = null;
            name = null;
            filterIntensity = null;
            selected = false;
            bitmap = null;
            editMode = false;
            uri = null;
            highlights = null;
            saturation = null;
            brightness = null;
            showBadge = false;
            warmth = null;
            contrast = null;
            shadows = null;
         }
         if(dataDirty != 0L) {
            dirty |= showBadge ? 2048L : 1024L;
         }
         if((dirty & 9L) != 0L) {
            dirty |= editMode ? 128L : 64L;
         }
         if((dirty & 9L) != 0L) {
            dirty |= selected ? 32L : 16L;
         }
         // 0 and 8 are View.VISIBLE and View.GONE. With editMode true, for example, editIcon and
         // nameEdit get 0 and nameText gets 8, so only one of the two name views is visible.
         badgeVisibility = showBadge ? 0 : 8;
         editVisibility = editMode ? 0 : 8;
         Context context;
         int iconId;
         // The check icon is loaded with checkView's context: the filled check when the item is
         // selected, the empty one otherwise.
         if(selected) {
            context = this.checkView.getContext();
            iconId = io.selvimex.ton.video.photo.filters.resources.R.drawable.ic_check;
         } else {
            context = this.checkView.getContext();
            iconId = io.selvimex.ton.video.photo.filters.resources.R.drawable.ic_check_empty;
         }
         checkDrawable = Drawables.drawable(context, iconId);
         dirty = (dirty & 9L) != 0L ? dirty | (!editMode ? 512L : 256L) : dirty;
         nameTextVisibility = !editMode ? 0 : 8;
      } else {
         // When only isView changed, these defaults are never applied, because every data-driven
         // view update below is guarded by the same mask 9.
         name = null;
         checkDrawable = null;
         editVisibility = 0;
         nameTextVisibility = 0;
         badgeVisibility = 0;
         uri = null;
         bitmap = null;
         filterIntensity = null;
         brightness = null;
         contrast = null;
         saturation = null;
         exposure = null;
         highlights = null;
         shadows = null;
         warmth = null;
      }
      // Mask 0xc means isView changed or full bind. enabled takes isView's value only in that case
      // and only when isView is non-null, so a null isView disables nameEdit.
      long viewDirty = 0xcL & dirty;
      boolean enabled = viewDirty != 0L && isView != null ? isView.booleanValue() : false;
      if((dirty & 9L) != 0L) {
         this.checkView.setImageDrawable(checkDrawable);
         this.editIcon.setVisibility(editVisibility);
         PhotoFiltersBindingAdapters.loadFilteredImage(this.preview, uri, null, null, null, null, null, Boolean.TRUE, null, bitmap, filterIntensity, brightness, contrast, saturation, exposure, highlights, shadows, warmth);
         this.badge.setVisibility(badgeVisibility);
         TextBindings.setText(this.nameEdit, name);
         this.nameEdit.setVisibility(editVisibility);
         TextBindings.setText(this.nameText, name);
         this.nameText.setVisibility(nameTextVisibility);
      }

      if(viewDirty != 0L) {
         this.nameEdit.setEnabled(enabled);
      }

      // On a full bind only, long presses on nameEdit are consumed and long-clicking is switched
      // off.
      if((dirty & 8L) != 0L) {
         this.nameEdit.setOnLongClickListener(new ConsumingLongClickListener());
         this.nameEdit.setLongClickable(false);
         AppCompatEditText editText = this.nameEdit;
         OwnerRef listener = this.viewModelListener;
         TextChangeAdapter watcher;
         if(listener == null) {
            watcher = null;
         } else {
            watcher = new TextChangeAdapter(listener);
         }

         // The current watcher is kept in nameEdit's tag under this id, so the old one can be
         // found and removed before the new one is added; without this, each full bind would stack
         // another watcher.
         int textWatcherTag = androidx.databinding.library.baseAdapters.R.id.textWatcher;
         Object previous = editText.getTag(textWatcherTag);
         editText.setTag(textWatcherTag, watcher);
         TextWatcher previousWatcher = (TextWatcher)previous;
         if(previousWatcher != null) {
            editText.removeTextChangedListener(previousWatcher);
         }

         if(watcher != null) {
            editText.addTextChangedListener(watcher);
         }
      }
   }

   /**
    * Sets bit 1, so the next pass refreshes all data-driven views but leaves nameEdit's enabled
    * state untouched.
    */
   public final void setData(MediaDetails data) {
      this.data = data;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }
      this.requestRebind();
   }

   /**
    * Sets bit 4, which on its own only re-applies nameEdit's enabled state.
    */
   public final void setIsView(Boolean isView) {
      this.isView = isView;
      synchronized(this) {
         this.dirtyFlags |= 4L;
      }
      this.requestRebind();
   }

   /**
    * Overwrites any pending bits with the full-bind bit. Every branch in executeBindings tests
    * that bit, so all views and listeners are applied again.
    */
   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 8L;
      }
      this.requestRebind();
   }

   /**
    * True while any bit set by a setter, the constructor or invalidateAll is still waiting for
    * executeBindings.
    */
   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.dirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   /**
    * Always false, so this binding reacts to no field-change events; changes made inside the
    * current MediaDetails appear only after setData or invalidateAll.
    */
   @Override
   public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
      return false;
   }
}
