/*
 * Binds an editor screen's views to a FilterState and a set of listener, adapter and source
 * variables, and forwards most of those variables to an included panel binding. Each observable
 * field of the state is registered under a local id from 0 to 33, and a change to it sets the
 * matching bit of mDirtyFlags in onFieldChange. Each variable setter stores its value, sets its
 * own bit (id 18 for the state, bits 34 to 50 for the others) and requests a rebind.
 * executeBindings copies and clears both flag words under the lock, then reads only the fields
 * whose masks are dirty. Along the way it derives further bits into the high part of mDirtyFlags
 * and into mDirtyFlags2, which decide what is read again. It then updates only the views whose
 * masks are dirty and finishes with the panel's own pending bindings. Clicks reach onItemClick
 * through five ClickHandler objects, which dispatch events from the current handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import io.selvimex.android.photofilters.views.PhotoFiltersImageView;
import io.selvimex.android.videofilters.player.surface.GPUSurfacePlayerView;
import io.selvimex.ton.video.photo.filters.applyfilter.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public final class FragmentApplyFilterBinding extends ViewDataBinding implements BindingCallbacks {

    /**
     * Bits 0 to 33 are the local ids passed to updateRegistration, with 18 being the state itself.
     * The variable setters use bits 34 to 50, and bit 51 requests a full bind. Bits 52 to 63 are
     * only set during a pass, from values just read. mDirtyFlags2 carries further derived bits
     * that decide which fields are read again later in the same pass.
     */
    public long mDirtyFlags = -1L;
    public long mDirtyFlags2 = -1L;
    public final AppCompatImageView mPlayButton;
    public final AppCompatTextView mSeekText;

    public static final IncludedLayouts INCLUDES;
    static {
        INCLUDES = new IncludedLayouts(23); // 23 views to bind
        // Slot 0 is the root layout, which includes layout_apply_filters_container. The included
        // view lands at binding index 22, the entry the constructor wraps as filterPanel.
        INCLUDES.setIncludes(0, new String[]{"layout_apply_filters_container"}, new int[]{22},
                new int[]{R.layout.layout_apply_filters_container});
    }

    public final AppCompatImageView closeButton;
    /**
     * The included panel binding keeps its own dirty flags and its own lock. This binding pushes
     * variables into it through the panel's setters and runs its pending bindings at the end of
     * each pass.
     */
    public final FilterPanelBinding filterPanel;
    public final View headerAction;
    public final AppCompatImageView headerIcon;
    public final AppCompatTextView headerTitle;
    public final AppCompatTextView headerSubtitle;
    public final GPUSurfacePlayerView videoPlayerView;
    public final GPUImageView gpuImageView;
    public final AppCompatImageView optionButton;
    public final AppCompatTextView hintText;
    public final FrameLayout contentFrame;
    public final FrameLayout touchFrame;
    public final AppCompatImageView actionButton;
    public final View seekIndicator;
    public final ConstraintLayout messageLayout;
    public final ProgressBar progressBar;
    public final FrameLayout loadingFrame;

    // Variables
    public FilterState mState;
    /**
     * Read when a click arrives, not when the views are bound, so clicks reach whichever handler
     * is current. Its two touch listeners, by contrast, are copied onto views only on a pass where
     * bit 40 or the full bind is dirty.
     */
    public ApplyFilterHandler mHandler;
    public ImageLoadListener mImageLoadListener;
    /**
     * mActions, mValueListener, the five item fields and the seven value sources are not used by
     * this binding's own views. Each is only handed to the matching panel setter when its bit is
     * dirty.
     */
    public EditorPanelActions mActions;
    public ValueListener mValueListener;
    public CategoryAdapter mItemAdapter;
    public FilterListAdapter mItemSource;
    public CategoryDecoration mItemDecoration;
    public ItemSpacing mItemSpacing;
    public FilterItemAnimator mItemAnimator;
    public ValueListener mTemperatureSource;
    public ValueListener mExposureSource;
    public ValueListener mContrastSource;
    public ValueListener mVibranceSource;
    public ValueListener mShadowsSource;
    public ValueListener mSaturationSource;
    public ValueListener mClaritySource;

    // View references
    public final ProgressBar mProgressBar;
    /**
     * Shows the preview bitmap through PhotoFiltersBindingAdapters.loadFilteredImage, with the
     * same filter values that the player and the GPU image view receive.
     */
    public final PhotoFiltersImageView mPhotoView;
    /**
     * Takes the seek touch listener, follows the playback position along the bar, and shares the
     * controls alpha with the seek text and the indicator.
     */
    public final View mFilterView;

    // Click callbacks
    public final ClickHandler mCallback4;
    public final ClickHandler mCallback3;
    public final ClickHandler mCallback2;
    public final ClickHandler mCallback1;
    public final ClickHandler mCallback5;

    public ListenerImpl mListenerImpl;

    public FragmentApplyFilterBinding(View view) {
        // 23 entries, indices 0-22; index 0 is the root ConstraintLayout.
        this(view, mapBindings(view, 23, INCLUDES, null));
    }

    private FragmentApplyFilterBinding(View view, Object[] bindings) {
        // 34 is the count of local field ids, 0 to 33, that updateRegistration uses here and that
        // onFieldChange switches on.
        super(null, view, 34);
        // Each index must match the position mapBindings assigned from the layout. A view of
        // another type at that index makes the cast throw ClassCastException.
        closeButton = (AppCompatImageView) bindings[2];
        // The panel binding is built directly around the view at index 22, which is the root of
        // the included container.
        filterPanel = new FilterPanelBinding((View) bindings[22]);
        headerAction = (View) bindings[14];
        headerIcon = (AppCompatImageView) bindings[17];
        headerTitle = (AppCompatTextView) bindings[16];
        headerSubtitle = (AppCompatTextView) bindings[15];
        videoPlayerView = (GPUSurfacePlayerView) bindings[6];
        gpuImageView = (GPUImageView) bindings[5];
        optionButton = (AppCompatImageView) bindings[21];
        hintText = (AppCompatTextView) bindings[20];
        contentFrame = (FrameLayout) bindings[1];
        touchFrame = (FrameLayout) bindings[4];
        actionButton = (AppCompatImageView) bindings[3];
        seekIndicator = (View) bindings[12];
        messageLayout = (ConstraintLayout) bindings[18];
        progressBar = (ProgressBar) bindings[19];
        loadingFrame = (FrameLayout) bindings[8];
        // The tags used to locate the views are cleared once each view has been captured.
        closeButton.setTag(null);
        headerAction.setTag(null);
        headerIcon.setTag(null);
        headerTitle.setTag(null);
        headerSubtitle.setTag(null);
        videoPlayerView.setTag(null);
        gpuImageView.setTag(null);
        optionButton.setTag(null);
        hintText.setTag(null);
        contentFrame.setTag(null);
        touchFrame.setTag(null);
        actionButton.setTag(null);
        seekIndicator.setTag(null);
        messageLayout.setTag(null);
        progressBar.setTag(null);
        loadingFrame.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);

        // Initialize view references
        mPlayButton = (AppCompatImageView) bindings[10];
        mPlayButton.setTag(null);
        mSeekText = (AppCompatTextView) bindings[11];
        mSeekText.setTag(null);
        mFilterView = (View) bindings[13];
        mFilterView.setTag(null);
        mProgressBar = (ProgressBar) bindings[7];
        mProgressBar.setTag(null);
        mPhotoView = (PhotoFiltersImageView) bindings[9];
        mPhotoView.setTag(null);
        // Links the root view to this binding so that the binding can be found from the view
        // later.
        setRootTag(view);

        // The first argument matches the case numbers in onItemClick. Callback 1 is the close
        // button, 2 the action button, 3 the play button, 4 the header action and 5 the option
        // button.
        mCallback4 = new ClickHandler(4, 5, this);
        mCallback3 = new ClickHandler(3, 5, this);
        mCallback2 = new ClickHandler(2, 5, this);
        mCallback1 = new ClickHandler(1, 5, this);
        mCallback5 = new ClickHandler(5, 5, this);

        synchronized (this) {
            // Bit 51 (0x8000000000000, i.e. 2251799813685248) is part of every mask tested in d().
            // Setting only that bit makes the first pass run every branch and bind every view.
            // mDirtyFlags2 starts empty because its bits are only ever derived during a pass. This
            // assignment replaces the all-ones field initializer.
            mDirtyFlags = 2251799813685248L;
            mDirtyFlags2 = 0L;
        }
        // The panel's flags are set under its own lock, separately from this binding's lock, by its
        // invalidateAll.
        filterPanel.invalidateAll();
        // Only schedules the first pass. The views are not bound until it runs or until
        // executePendingBindings is called.
        requestRebind();
    }

    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The included panel receives the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        filterPanel.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called for a registered observable with the local id that was given to updateRegistration.
     * Case n sets bit n, so id 5 sets 0x20 and id 33 sets 0x200000000. Only an action of 0 marks a
     * bit. Returning true makes the base class request a rebind, while any other action or an
     * unknown id returns false and schedules nothing. Each write happens under this binding's
     * lock, the same lock executeBindings takes when it copies and clears the flags.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, int action, Object object) {
        switch (localFieldId) {
            case 0: {
                ObservableFloat observable = (ObservableFloat) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 1L;
                        return true;
                    }
                }
                break;
            }
            case 1: {
                ObservableFloat observable = (ObservableFloat) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 2L;
                        return true;
                    }
                }
                break;
            }
            case 2: {
                ObservableInt observable = (ObservableInt) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 4L;
                        return true;
                    }
                }
                break;
            }
            case 3: {
                ObservableField observable = (ObservableField) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 8L;
                        return true;
                    }
                }
                break;
            }
            case 4: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x10L;
                        return true;
                    }
                }
                break;
            }
            case 5: {
                ObservableInt observable = (ObservableInt) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x20L;
                        return true;
                    }
                }
                break;
            }
            case 6: {
                ObservableFloat observable = (ObservableFloat) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x40L;
                        return true;
                    }
                }
                break;
            }
            case 7: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x80L;
                        return true;
                    }
                }
                break;
            }
            case 8: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x100L;
                        return true;
                    }
                }
                break;
            }
            case 9: {
                ObservableField observable = (ObservableField) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x200L;
                        return true;
                    }
                }
                break;
            }
            case 10: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x400L;
                        return true;
                    }
                }
                break;
            }
            case 11: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x800L;
                        return true;
                    }
                }
                break;
            }
            case 12: {
                ObservableInt observable = (ObservableInt) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1000L;
                        return true;
                    }
                }
                break;
            }
            case 13: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x2000L;
                        return true;
                    }
                }
                break;
            }
            case 14: {
                ObservableField observable = (ObservableField) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x4000L;
                        return true;
                    }
                }
                break;
            }
            case 15: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x8000L;
                        return true;
                    }
                }
                break;
            }
            case 16: {
                ObservableField observable = (ObservableField) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x10000L;
                        return true;
                    }
                }
                break;
            }
            case 17: {
                ObservableFloat observable = (ObservableFloat) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x20000L;
                        return true;
                    }
                }
                break;
            }
            // Id 18 is the FilterState object itself. Bit 18 appears in the mask of every state
            // field read in the first block of executeBindings. A notification from the state
            // therefore rereads all of those fields and re-registers each field object it holds.
            case 18: {
                FilterState observable = (FilterState) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x40000L;
                        return true;
                    }
                }
                break;
            }
            case 19: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x80000L;
                        return true;
                    }
                }
                break;
            }
            case 20: {
                ObservableFloat observable = (ObservableFloat) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x100000L;
                        return true;
                    }
                }
                break;
            }
            case 21: {
                FilterPanelBinding observable = (FilterPanelBinding) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x200000L;
                        return true;
                    }
                }
                break;
            }
            case 22: {
                ObservableInt observable = (ObservableInt) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x400000L;
                        return true;
                    }
                }
                break;
            }
            case 23: {
                ObservableLong observable = (ObservableLong) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x800000L;
                        return true;
                    }
                }
                break;
            }
            case 24: {
                ObservableLong observable = (ObservableLong) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1000000L;
                        return true;
                    }
                }
                break;
            }
            case 25: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x2000000L;
                        return true;
                    }
                }
                break;
            }
            case 26: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x4000000L;
                        return true;
                    }
                }
                break;
            }
            case 27: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x8000000L;
                        return true;
                    }
                }
                break;
            }
            case 28: {
                ObservableFloat observable = (ObservableFloat) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x10000000L;
                        return true;
                    }
                }
                break;
            }
            case 29: {
                ObservableFloat observable = (ObservableFloat) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x20000000L;
                        return true;
                    }
                }
                break;
            }
            case 30: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x40000000L;
                        return true;
                    }
                }
                break;
            }
            case 31: {
                ObservableBoolean observable = (ObservableBoolean) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x80000000L;
                        return true;
                    }
                }
                break;
            }
            case 32: {
                ObservableFloat observable = (ObservableFloat) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x100000000L;
                        return true;
                    }
                }
                break;
            }
            case 33: {
                ObservableFloat observable = (ObservableFloat) object;
                if (action == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x200000000L;
                        return true;
                    }
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        // Own bits are checked under this lock and the panel is checked outside it, so both locks
        // are never held at once.
        synchronized (this) {
            // Reports pending work whenever either word holds any bit, including a bit set by a
            // change that arrived after the last pass copied its flags.
            if (mDirtyFlags != 0L || mDirtyFlags2 != 0L) return true;
        }
        // The panel's pending state counts too, so a caller waiting on this binding also waits for
        // the panel.
        return filterPanel.hasPendingBindings();
    }

    /**
     * A pass has four stages. It copies and clears the flags, then reads each state field whose
     * mask is dirty. Next it re-reads the few fields that derived bits from those first reads call
     * for. Finally it calls each view or panel setter whose mask is dirty. Every read re-registers
     * the current field object under its id, so later changes reach onFieldChange. Reads that are
     * skipped leave their locals at 0, false or null.
     */
    @Override
    protected final void executeBindings() {
        // A fixed value, passed to loadFilteredImage each time the preview path runs.
        Integer constantValue = 30;
        long dirtyFlags2;
        long dirtyFlags;
        // Each bit marks a changed observable or variable; derived bits are added while binding.
        synchronized (this) {
            // Flags are copied and cleared under the lock. A change that arrives mid-pass
            // therefore sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            dirtyFlags2 = mDirtyFlags2;
            mDirtyFlags2 = 0L;
        }
        // Variables are copied into locals after the flags are cleared, so the pass works with one
        // consistent set even if a setter runs meanwhile. Such a setter also sets its bit again,
        // which causes another pass.
        EditorPanelActions actions = mActions;
        ImageLoadListener imageLoadListener = mImageLoadListener;
        ValueListener contrastSource = mContrastSource;
        FilterListAdapter itemSource = mItemSource;
        ValueListener claritySource = mClaritySource;
        CategoryDecoration itemDecoration = mItemDecoration;
        ApplyFilterHandler handler = mHandler;
        FilterItemAnimator itemAnimator = mItemAnimator;
        ValueListener exposureSource = mExposureSource;
        ValueListener temperatureSource = mTemperatureSource;
        ItemSpacing itemSpacing = mItemSpacing;
        ValueListener vibranceSource = mVibranceSource;
        ValueListener shadowsSource = mShadowsSource;
        FilterState state = mState;
        ValueListener valueListener = mValueListener;
        CategoryAdapter itemAdapter = mItemAdapter;
        ValueListener saturationSource = mSaturationSource;
        Uri imageUri = null;
        ListenerImpl listener;
        // The listener wrapper is created once and reused, with only its value swapped. With no
        // imageLoadListener, null is passed to the GPU image view.
        if ((dirtyFlags & 0x8000b30166a03L) != 0L && imageLoadListener != null) {
            listener = mListenerImpl;
            if (listener == null) {
                listener = new ListenerImpl();
                mListenerImpl = listener;
            }
            // The value is reassigned on each such pass, so a listener swapped in through
            // setImageLoadListener reaches the GPU image view through the same wrapper object.
            listener.value = imageLoadListener;
        } else {
            listener = null;
        }
        // Fade resources are resolved only when the time-visibility bit (id 7) or the full bind is
        // set. Otherwise both stay 0, and the animated-visibility call is skipped by the same
        // mask.
        boolean timeAnimDirty = (dirtyFlags & 0x8000000040080L) != 0L;
        int fadeInAnim;
        int fadeOutAnim;
        if (timeAnimDirty) {
            fadeInAnim = io.selvimex.ton.video.photo.filters.resources.R.anim.fade_in_anim;
            fadeOutAnim = io.selvimex.ton.video.photo.filters.resources.R.anim.fade_out_anim;
        } else {
            fadeInAnim = 0;
            fadeOutAnim = 0;
        }
        // Derived bits are all 52 or higher, so a mask over bits 0-51, like this one, gives the
        // same result whenever it is re-evaluated later in the pass.
        long previewDirty = dirtyFlags & 0x800033016220bL;
        // The background colour is resolved only under the preview mask. The same mask gates the
        // photo view call, so the 0 fallback is never passed.
        int backgroundColor = previewDirty != 0L ? io.selvimex.ton.video.photo.filters.resources.R.color.mine_shaft : 0;
        View.OnTouchListener seekTouchHandler;
        View.OnTouchListener compareTouchHandler;
        // A null handler gives null listeners. setOnTouchListener with null then removes whatever
        // touch listeners the two views had before.
        if ((dirtyFlags & 0x8010000000000L) != 0L && handler != null) {
            compareTouchHandler = handler.compareTouchHandler;
            seekTouchHandler = handler.seekTouchHandler;
        } else {
            compareTouchHandler = null;
            seekTouchHandler = null;
        }
        float intensityValue = 0.0F;
        Bitmap previewBitmap;
        boolean headerVisible;
        boolean timeVisible;
        boolean notVideo;
        boolean isVideo;
        boolean showFilter;
        long duration;
        boolean notSeeking;
        boolean panelShown;
        boolean panelHidden;
        boolean imageLoading;
        boolean paused;
        int timeAnimVisibility;
        int messageVisibility;
        int progressVisibility;
        Bitmap filterBitmap;
        String timeText;
        boolean hapticFeedback;
        int hintColorRes;
        VideoSource videoSource;
        int messageRes;
        int panelVisibility;
        long position;
        int hintTextRes;
        int optionVisibility;
        int imageVisibility;
        ObservableBoolean isVideoField;
        ObservableBoolean panelHiddenField;
        ObservableField previewBitmapField;
        int videoVisibility;
        float controlsAlpha;
        int seekBarWidth;
        // When no state-field bit and no full-bind bit is set, the else branch leaves every
        // derived value at its default.
        if ((dirtyFlags & 0x8000bffdfffffL) != 0L) {
            // Every read below follows one pattern. It takes the field from state, or null when
            // state is null. It registers that field under its id with updateRegistration, so the
            // binding follows the current field object. It then reads the value, using 0, false or
            // null when the field is missing.
            if ((dirtyFlags & 0x8000000040004L) != 0L) {
                ObservableInt hintTextField = state != null ? state.hintTextRes : null;
                // Registering null releases whatever was held under id 2, so a field from an older
                // state stops triggering passes.
                updateRegistration(2, hintTextField);
                hintTextRes = hintTextField != null ? hintTextField.get() : 0;
            } else {
                hintTextRes = 0;
            }
            if (previewDirty != 0L) {
                previewBitmapField = state != null ? state.previewBitmap : null;
                updateRegistration(3, previewBitmapField);
                // The field is untyped, so a value that is not a Bitmap makes this cast fail
                // during the pass.
                previewBitmap = previewBitmapField != null ? (Bitmap) previewBitmapField.get() : null;
            } else {
                previewBitmap = null;
                previewBitmapField = null;
            }
            // A visible header marks dirtyFlags2 bit 41, which later gates the full-screen read. A
            // hidden header marks bit 40.
            long headerChanged = dirtyFlags & 0x80000000c8010L;
            // Besides bits 18 and 51, the mask holds bits 4, 15 and 19: the header, panel-hidden
            // and full-screen fields. Header visibility combines all three, so a change to any one
            // of them must redo the header.
            if (headerChanged != 0L) {
                ObservableBoolean headerVisibleField = state != null ? state.isHeaderVisible : null;
                updateRegistration(4, headerVisibleField);
                headerVisible = headerVisibleField != null && headerVisibleField.get();
                if (headerVisible) {
                    dirtyFlags2 |= 0x20000000000L;
                } else {
                    dirtyFlags2 |= 0x10000000000L;
                }
            } else {
                headerVisible = false;
            }
            if ((dirtyFlags & 0x8000000040020L) != 0L) {
                ObservableInt hintColorField = state != null ? state.hintColorRes : null;
                updateRegistration(5, hintColorField);
                hintColorRes = hintColorField != null ? hintColorField.get() : 0;
            } else {
                hintColorRes = 0;
            }
            if ((dirtyFlags & 0x8000000040040L) != 0L) {
                ObservableFloat alphaField = state != null ? state.controlsAlpha : null;
                updateRegistration(6, alphaField);
                controlsAlpha = alphaField != null ? alphaField.get() : 0.0F;
            } else {
                controlsAlpha = 0.0F;
            }
            // Bit 15, the panel-hidden field, is in this mask because the time text shows only
            // while the panel is shown.
            if ((dirtyFlags & 0x8000000048080L) != 0L) {
                ObservableBoolean timeVisibleField = state != null ? state.isTimeVisible : null;
                updateRegistration(7, timeVisibleField);
                timeVisible = timeVisibleField != null && timeVisibleField.get();
                if (timeVisible) {
                    dirtyFlags2 |= 0x8000L;
                } else {
                    dirtyFlags2 |= 0x4000L;
                }
                if (timeAnimDirty) {
                    dirtyFlags2 |= timeVisible ? 8796093022208L : 4398046511104L;
                }
                // 4 (INVISIBLE) applies only when the animation bit is dirty and time is hidden.
                if (timeAnimDirty && !timeVisible) {
                    timeAnimVisibility = 4;
                } else {
                    timeAnimVisibility = 0;
                }
            } else {
                timeVisible = false;
                timeAnimVisibility = 0;
            }
            if ((dirtyFlags & 0x8000000040100L) != 0L) {
                ObservableBoolean loadingField = state != null ? state.isLoading : null;
                updateRegistration(8, loadingField);
                boolean loading = loadingField != null && loadingField.get();
                dirtyFlags2 |= loading ? 2048L : 1024L;
                // Loading gives 0 (VISIBLE); otherwise 8 (GONE).
                progressVisibility = !loading ? 8 : 0;
            } else {
                progressVisibility = 0;
            }
            // This mask is the union of every input to the filter setters. It covers the
            // adjustment ids 0, 1, 17, 20, 28, 29, 32 and 33, the bitmaps 3 and 9, isVideo 11,
            // originalShown 13, imageUri 14 and the listener variable 35. A change to any one of
            // them reruns this branch, which derives again the bits that decide whether the
            // adjustments are re-read.
            if ((dirtyFlags & 0x8000b30166a0bL) != 0L) {
                ObservableField filterBitmapField;
                ObservableBoolean originalShownField;
                if (state != null) {
                    filterBitmapField = state.filterBitmap;
                    originalShownField = state.isOriginalShown;
                } else {
                    originalShownField = null;
                    filterBitmapField = null;
                }
                updateRegistration(9, filterBitmapField);
                updateRegistration(13, originalShownField);
                filterBitmap = filterBitmapField != null ? (Bitmap) filterBitmapField.get() : null;
                boolean originalShown = originalShownField != null && originalShownField.get();
                // showFilter is the inverse of isOriginalShown. A missing field counts as the
                // original not being shown, so the filter is shown.
                showFilter = !originalShown;
                long extraFlags;
                if (!originalShown) {
                    // Showing the filter sets bits 63, 61 and 53 (0x8000…, 0x2000…, 0x0020…),
                    // which gate the highlights, brightness and contrast reads further down.
                    // extraFlags 2717909002 is 0xA200000A, which is dirtyFlags2 bits 31, 29, 25, 3
                    // and 1. Those bits gate the intensity, saturation, exposure, shadows and
                    // temperature reads. So these values are only read while the filter is shown.
                    dirtyFlags |= 0xa020000000000000L;
                    extraFlags = 2717909002L;
                } else {
                    // The original-shown branch sets the complementary bits (0x5010… and
                    // 1358954501 = 0x51000005). No adjustment read below is gated by them, so
                    // every adjustment stays 0 and intensityValue keeps its initial 0.
                    dirtyFlags |= 0x5010000000000000L;
                    extraFlags = 1358954501L;
                }
                dirtyFlags2 |= extraFlags;
            } else {
                filterBitmap = null;
                showFilter = false;
            }
            if ((dirtyFlags & 0x8000000040400L) != 0L) {
                ObservableBoolean messageVisibleField = state != null ? state.isMessageVisible : null;
                updateRegistration(10, messageVisibleField);
                boolean messageVisible = messageVisibleField != null && messageVisibleField.get();
                dirtyFlags2 |= messageVisible ? 2097152L : 1048576L;
                messageVisibility = !messageVisible ? 8 : 0;
            } else {
                messageVisibility = 0;
            }
            // isVideo drives player/image visibility and the derived bits that later re-read
            // isPanelHidden (bit 59) and imageUri (dirtyFlags2 bit 13).
            if ((dirtyFlags & 0x8000b3016ea0bL) != 0L) {
                isVideoField = state != null ? state.isVideo : null;
                updateRegistration(11, isVideoField);
                isVideo = isVideoField != null && isVideoField.get();
                if ((dirtyFlags & 0x8000000040800L) != 0L) {
                    if (isVideo) {
                        dirtyFlags |= 0x80000000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000000L;
                    }
                }
                if ((dirtyFlags & 0x8000000048808L) != 0L) {
                    if (isVideo) {
                        dirtyFlags |= 0x800000000000000L;
                    } else {
                        dirtyFlags |= 0x400000000000000L;
                    }
                }
                long videoChanged = dirtyFlags & 0x8000000040800L;
                // The player is GONE for images and the GPU image view GONE for video. When the
                // video bit is clean both values are 0, but neither setVisibility call runs then.
                videoVisibility = videoChanged != 0L && !isVideo ? 8 : 0;
                if ((dirtyFlags & 0x8000b30166a03L) != 0L) {
                    // notVideo later decides whether the image URI is read and passed on, and
                    // whether the loading spinner may show.
                    notVideo = !isVideo;
                    if (!isVideo) {
                        dirtyFlags2 |= 0x2000L;
                    } else {
                        dirtyFlags2 |= 0x1000L;
                    }
                    if (videoChanged != 0L) {
                        if (!isVideo) {
                            dirtyFlags2 |= 0x80000L;
                        } else {
                            dirtyFlags2 |= 0x40000L;
                        }
                    }
                    // For example, a video gives the player 0 and the GPU image view 8, and an
                    // image gives the player 8 and the image view 0. Exactly one of the two views
                    // is GONE after any pass that sets them.
                    imageVisibility = videoChanged != 0L && isVideo ? 8 : 0;
                } else {
                    imageVisibility = 0;
                    notVideo = false;
                }
            } else {
                isVideoField = null;
                isVideo = false;
                imageVisibility = 0;
                videoVisibility = 0;
                notVideo = false;
            }
            // Width, position, duration and seeking are read together because the translation
            // below needs all four.
            if ((dirtyFlags & 0x8000005841000L) != 0L) {
                ObservableBoolean seekingField;
                ObservableInt seekBarWidthField;
                ObservableLong positionField;
                ObservableLong durationField;
                if (state != null) {
                    seekBarWidthField = state.seekBarWidth;
                    positionField = state.playbackPosition;
                    durationField = state.playbackDuration;
                    seekingField = state.isSeeking;
                } else {
                    seekingField = null;
                    seekBarWidthField = null;
                    positionField = null;
                    durationField = null;
                }
                // Each of the four fields has its own id. A change to any one of them, such as the
                // position during playback, reruns this block and the translation below with fresh
                // values for all four.
                updateRegistration(12, seekBarWidthField);
                updateRegistration(23, positionField);
                updateRegistration(24, durationField);
                updateRegistration(26, seekingField);
                seekBarWidth = seekBarWidthField != null ? seekBarWidthField.get() : 0;
                position = positionField != null ? positionField.get() : 0L;
                duration = durationField != null ? durationField.get() : 0L;
                // A missing isSeeking field counts as not seeking, so the translation is still
                // applied.
                notSeeking = !(seekingField != null ? seekingField.get() : false);
            } else {
                position = 0L;
                duration = 0L;
                notSeeking = false;
                seekBarWidth = 0;
            }
            if ((dirtyFlags & 0x8000000048000L) != 0L) {
                panelHiddenField = state != null ? state.isPanelHidden : null;
                updateRegistration(15, panelHiddenField);
                panelHidden = panelHiddenField != null && panelHiddenField.get();
                panelShown = !panelHidden;
                if (!panelHidden) {
                    dirtyFlags2 |= 0x8000000000L;
                } else {
                    dirtyFlags2 |= 0x4000000000L;
                }
                // The same value is applied to both the panel root and contentFrame, so they
                // appear and disappear together. A hidden panel gives 8 (GONE).
                panelVisibility = !panelHidden ? 0 : 8;
            } else {
                panelHiddenField = null;
                panelHidden = false;
                panelVisibility = 0;
                panelShown = false;
            }
            if ((dirtyFlags & 0x8000000050000L) != 0L) {
                ObservableField timeTextField = state != null ? state.timeText : null;
                updateRegistration(16, timeTextField);
                timeText = timeTextField != null ? (String) timeTextField.get() : null;
            } else {
                timeText = null;
            }
            // videoSource is read straight off the state with no local id. Only a new state (id
            // 18) or the full bind rebinds it.
            if ((dirtyFlags & 0x8000000040000L) != 0L && state != null) {
                videoSource = state.videoSource;
            } else {
                videoSource = null;
            }
            if ((dirtyFlags & 0x8000000440000L) != 0L) {
                ObservableInt messageField = state != null ? state.messageRes : null;
                updateRegistration(22, messageField);
                messageRes = messageField != null ? messageField.get() : 0;
            } else {
                messageRes = 0;
            }
            // Bit 11, isVideo, is in this mask next to bit 25 because the loading spinner depends
            // on both flags.
            if ((dirtyFlags & 0x8000002040800L) != 0L) {
                ObservableBoolean imageLoadingField = state != null ? state.isImageLoading : null;
                updateRegistration(25, imageLoadingField);
                imageLoading = imageLoadingField != null && imageLoadingField.get();
                if (imageLoading) {
                    dirtyFlags2 |= 0x800000000L;
                } else {
                    dirtyFlags2 |= 0x400000000L;
                }
            } else {
                imageLoading = false;
            }
            if ((dirtyFlags & 0x8000008040000L) != 0L) {
                ObservableBoolean optionVisibleField = state != null ? state.isOptionVisible : null;
                updateRegistration(27, optionVisibleField);
                boolean optionVisible = optionVisibleField != null && optionVisibleField.get();
                dirtyFlags2 |= optionVisible ? 8589934592L : 4294967296L;
                optionVisibility = !optionVisible ? 8 : 0;
            } else {
                optionVisibility = 0;
            }
            if ((dirtyFlags & 0x8000040040000L) != 0L) {
                ObservableBoolean pausedField = state != null ? state.isPaused : null;
                updateRegistration(30, pausedField);
                paused = pausedField != null && pausedField.get();
                // Exactly one of bits 57 and 56 is set here, and each one gates one icon id below.
                // A pass through this branch therefore resolves exactly one drawable.
                if (paused) {
                    dirtyFlags |= 0x200000000000000L;
                } else {
                    dirtyFlags |= 0x100000000000000L;
                }
            } else {
                paused = false;
            }
            if ((dirtyFlags & 0x8000080040000L) != 0L) {
                ObservableBoolean hapticField = state != null ? state.hapticFeedback : null;
                updateRegistration(31, hapticField);
                hapticFeedback = hapticField != null && hapticField.get();
            } else {
                hapticFeedback = false;
            }
        } else {
            position = 0L;
            duration = 0L;
            videoSource = null;
            panelHiddenField = null;
            previewBitmapField = null;
            timeText = null;
            previewBitmap = null;
            isVideoField = null;
            filterBitmap = null;
            controlsAlpha = 0.0F;
            optionVisibility = 0;
            videoVisibility = 0;
            panelVisibility = 0;
            imageVisibility = 0;
            paused = false;
            hapticFeedback = false;
            headerVisible = false;
            messageRes = 0;
            timeVisible = false;
            hintColorRes = 0;
            hintTextRes = 0;
            isVideo = false;
            notVideo = false;
            showFilter = false;
            notSeeking = false;
            panelShown = false;
            panelHidden = false;
            imageLoading = false;
            seekBarWidth = 0;
            messageVisibility = 0;
            progressVisibility = 0;
            timeAnimVisibility = 0;
        }
        float intensity;
        // Intensity is read only when dirtyFlags2 bit 31 was set by the filter-shown branch.
        if ((dirtyFlags2 & 0x80000000L) != 0L) {
            ObservableFloat intensityField = state != null ? state.intensity : null;
            updateRegistration(0, intensityField);
            intensity = intensityField != null ? intensityField.get() : 0.0F;
        } else {
            intensity = 0.0F;
        }
        float saturation;
        if ((dirtyFlags2 & 0x20000000L) != 0L) {
            ObservableFloat saturationField = state != null ? state.saturation : null;
            updateRegistration(1, saturationField);
            saturation = saturationField != null ? saturationField.get() : 0.0F;
        } else {
            saturation = 0.0F;
        }
        // isVideo is re-read when the image-loading branch set dirtyFlags2 bit 35, because the
        // loading spinner needs notVideo even when the isVideo bit itself was not dirty. The
        // derived bits are marked again so later masks see the same bits as the first read would
        // have produced.
        if ((dirtyFlags2 & 0x800000000L) != 0L) {
            if (state != null) {
                isVideoField = state.isVideo;
            }
            updateRegistration(11, isVideoField);
            // A missing field leaves isVideo as the first block set it, instead of resetting it to
            // false.
            if (isVideoField != null) {
                isVideo = isVideoField.get();
            }
            if ((dirtyFlags & 0x8000000040800L) != 0L) {
                if (isVideo) {
                    dirtyFlags |= 0x80000000000000L;
                } else {
                    dirtyFlags |= 0x40000000000000L;
                }
            }
            if ((dirtyFlags & 0x8000000048808L) != 0L) {
                if (isVideo) {
                    dirtyFlags |= 0x800000000000000L;
                } else {
                    dirtyFlags |= 0x400000000000000L;
                }
            }
            // Unlike the first read, this is set unconditionally, so the spinner check below sees
            // the freshly read value.
            notVideo = !isVideo;
            if ((dirtyFlags & 0x8000b30166a03L) != 0L) {
                if (!isVideo) {
                    dirtyFlags2 |= 0x2000L;
                } else {
                    dirtyFlags2 |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x8000000040800L) != 0L) {
                if (!isVideo) {
                    dirtyFlags2 |= 0x80000L;
                } else {
                    dirtyFlags2 |= 0x40000L;
                }
            }
        }
        // When the paused branch did not run, neither bit is set and both ids stay 0.
        int playIconRes = (dirtyFlags & 0x200000000000000L) != 0L ? io.selvimex.ton.video.photo.filters.resources.R.drawable.ic_play : 0;
        int pauseIconRes = (dirtyFlags & 0x100000000000000L) != 0L ? io.selvimex.ton.video.photo.filters.resources.R.drawable.ic_pause : 0;
        // Visible time set dirtyFlags2 bit 15. showTime needs panelShown, so isPanelHidden is
        // re-read even when its own bit is clean.
        if ((dirtyFlags2 & 0x8000L) != 0L) {
            if (state != null) {
                panelHiddenField = state.isPanelHidden;
            }
            updateRegistration(15, panelHiddenField);
            if (panelHiddenField != null) {
                panelHidden = panelHiddenField.get();
            }
            panelShown = !panelHidden;
            if ((dirtyFlags & 0x8000000048000L) != 0L) {
                if (!panelHidden) {
                    dirtyFlags2 |= 0x8000000000L;
                } else {
                    dirtyFlags2 |= 0x4000000000L;
                }
            }
        }
        float brightness;
        if ((dirtyFlags & 0x2000000000000000L) != 0L) {
            ObservableFloat brightnessField = state != null ? state.clarity : null;
            updateRegistration(17, brightnessField);
            brightness = brightnessField != null ? brightnessField.get() : 0.0F;
        } else {
            brightness = 0.0F;
        }
        boolean notFullScreen;
        // The full-screen flag is read only when the header is visible, which set dirtyFlags2 bit
        // 41.
        if ((dirtyFlags2 & 0x20000000000L) != 0L) {
            ObservableBoolean fullScreenField = state != null ? state.isFullScreen : null;
            updateRegistration(19, fullScreenField);
            // A missing full-screen field counts as not full screen, which leaves the header free
            // to show.
            notFullScreen = !(fullScreenField != null ? fullScreenField.get() : false);
        } else {
            notFullScreen = false;
        }
        float shadows;
        if ((dirtyFlags2 & 8L) != 0L) {
            ObservableFloat shadowsField = state != null ? state.shadows : null;
            updateRegistration(20, shadowsField);
            shadows = shadowsField != null ? shadowsField.get() : 0.0F;
        } else {
            shadows = 0.0F;
        }
        float highlights;
        if ((dirtyFlags & 0x8000000000000000L) != 0L) {
            ObservableFloat highlightsField = state != null ? state.vibrance : null;
            updateRegistration(28, highlightsField);
            highlights = highlightsField != null ? highlightsField.get() : 0.0F;
        } else {
            highlights = 0.0F;
        }
        float contrast;
        if ((dirtyFlags & 0x20000000000000L) != 0L) {
            ObservableFloat contrastField = state != null ? state.contrast : null;
            updateRegistration(29, contrastField);
            contrast = contrastField != null ? contrastField.get() : 0.0F;
        } else {
            contrast = 0.0F;
        }
        float temperature;
        if ((dirtyFlags2 & 2L) != 0L) {
            ObservableFloat temperatureField = state != null ? state.temperature : null;
            updateRegistration(32, temperatureField);
            temperature = temperatureField != null ? temperatureField.get() : 0.0F;
        } else {
            temperature = 0.0F;
        }
        float exposure;
        if ((dirtyFlags2 & 0x2000000L) != 0L) {
            ObservableFloat exposureField = state != null ? state.exposure : null;
            updateRegistration(33, exposureField);
            exposure = exposureField != null ? exposureField.get() : 0.0F;
        } else {
            exposure = 0.0F;
        }
        // While the original is shown all adjustments are reset to zero.
        if ((dirtyFlags & 0x8000b30166a0bL) != 0L) {
            if (!showFilter) {
                contrast = 0.0F;
            }
            if (!showFilter) {
                brightness = 0.0F;
            }
            if (!showFilter) {
                highlights = 0.0F;
            }
            if (!showFilter) {
                temperature = 0.0F;
            }
            if (!showFilter) {
                shadows = 0.0F;
            }
            if (!showFilter) {
                exposure = 0.0F;
            }
            if (!showFilter) {
                saturation = 0.0F;
            }
            // intensityValue stays 0 unless the filter is shown.
            if (showFilter) {
                intensityValue = intensity;
            }
        } else {
            brightness = 0.0F;
            exposure = 0.0F;
            saturation = 0.0F;
            shadows = 0.0F;
            highlights = 0.0F;
            contrast = 0.0F;
            temperature = 0.0F;
        }
        long pausedFlags = dirtyFlags & 0x8000040040000L;
        int playButtonIcon;
        if (pausedFlags != 0L) {
            // Paused shows the play icon and playing shows the pause icon. The icon ids depend on
            // bits 57 and 56 set by the paused branch.
            playButtonIcon = !paused ? pauseIconRes : playIconRes;
        } else {
            playButtonIcon = 0;
        }
        long timeFlags = dirtyFlags & 0x8000000048080L;
        int timeVisibility;
        if (timeFlags != 0L) {
            boolean showTime;
            // Time shows only when enabled and the panel is not hidden. Otherwise it is INVISIBLE
            // (4), which keeps its layout space, unlike the GONE used elsewhere.
            if (timeVisible) {
                showTime = panelShown;
            } else {
                showTime = false;
            }
            dirtyFlags2 |= showTime ? 134217728L : 67108864L;
            timeVisibility = showTime ? 0 : 4;
        } else {
            timeVisibility = 0;
        }
        long loadingFlags = dirtyFlags & 0x8000002040800L;
        int loadingVisibility;
        if (loadingFlags != 0L) {
            boolean showLoading;
            // The spinner shows only for loading images; video never shows it.
            if (imageLoading) {
                showLoading = notVideo;
            } else {
                showLoading = false;
            }
            dirtyFlags2 |= showLoading ? 512L : 256L;
            // For example, an image that is still loading gives 0. A video that is still loading,
            // or an image that has finished loading, gives 8 (GONE).
            loadingVisibility = showLoading ? 0 : 8;
        } else {
            loadingVisibility = 0;
        }
        long headerFlags = dirtyFlags & 0x80000000c8010L;
        // Header visibility is headerVisible && !fullScreen && !panelHidden, built in three steps:
        // this one, the panel re-read above, and the panelShown check below. For example, header
        // on, not full screen, panel hidden gives 8 (GONE).
        if (headerFlags != 0L) {
            if (!headerVisible) {
                // With a hidden header, notFullScreen is cleared so that the header step below
                // forces GONE.
                notFullScreen = false;
            }
            if (notFullScreen) {
                dirtyFlags2 |= 0x800000L;
            } else {
                dirtyFlags2 |= 0x400000L;
            }
        } else {
            notFullScreen = false;
        }
        Uri loadedUri;
        // The image URI is read only for non-video content (dirtyFlags2 bit 13), so a video never
        // makes this binding read it.
        if ((dirtyFlags2 & 0x2000L) != 0L) {
            ObservableField imageUriField = state != null ? state.imageUri : null;
            updateRegistration(14, imageUriField);
            loadedUri = imageUriField != null ? (Uri) imageUriField.get() : null;
        } else {
            loadedUri = null;
        }
        // Panel state is re-read for the seek row (bit 59, set for video) or for the header
        // (dirtyFlags2 bit 23, set when not full screen).
        if ((dirtyFlags & 0x800000000000000L) != 0L || (dirtyFlags2 & 0x800000L) != 0L) {
            if (state != null) {
                panelHiddenField = state.isPanelHidden;
            }
            updateRegistration(15, panelHiddenField);
            if (panelHiddenField != null) {
                panelHidden = panelHiddenField.get();
            }
            panelShown = !panelHidden;
            if ((dirtyFlags & 0x8000000048000L) != 0L) {
                if (!panelHidden) {
                    dirtyFlags2 |= 0x8000000000L;
                } else {
                    dirtyFlags2 |= 0x4000000000L;
                }
            }
        }
        // Bit 3, the preview bitmap, sits in this mask with isVideo (11) and panel hidden (15).
        // The seek indicator and loadingFrame also need a bitmap to be present.
        boolean seekDirty = (dirtyFlags & 0x8000000048808L) != 0L;
        boolean showSeek;
        int seekVisibility;
        if (seekDirty) {
            // The seek row shows only for video with the panel shown.
            if (isVideo) {
                // panelShown here may come from the re-read just above, which bit 59 forces for
                // video.
                showSeek = panelShown;
            } else {
                showSeek = false;
            }
            // mFilterView's visibility does not depend on the bitmap, so its mask drops bit 3. A
            // bitmap change on its own leaves that visibility as it is.
            long seekViewFlags = dirtyFlags & 0x8000000048800L;
            if (seekViewFlags != 0L) {
                dirtyFlags2 |= showSeek ? 128L : 64L;
            }
            if (showSeek) {
                dirtyFlags2 |= 0x20000L;
            } else {
                dirtyFlags2 |= 0x10000L;
            }
            if (seekViewFlags != 0L) {
                // For example, a video with the panel hidden gives 8 (GONE), and with the panel
                // shown it gives 0.
                seekVisibility = showSeek ? 0 : 8;
            } else {
                seekVisibility = 0;
            }
        } else {
            seekVisibility = 0;
            showSeek = false;
        }
        // imageFlags covers the filter inputs plus isVideo (11), imageUri (14) and the listener
        // variable (35), but not the preview bitmap (3).
        long imageFlags = dirtyFlags & 0x8000b30166a03L;
        // Only images pass a URI to the GPU image view; for video it stays null.
        if (imageFlags != 0L && notVideo) {
            imageUri = loadedUri;
        }
        int headerVisibility;
        if (headerFlags != 0L) {
            // panelShown is reused as the final header flag and is forced false when notFullScreen
            // is false, which also covers a hidden header. This step must run after the seek block
            // has used the real panel value. For example, header visible, not full screen and
            // panel shown gives 0 (VISIBLE).
            if (!notFullScreen) {
                panelShown = false;
            }
            dirtyFlags2 |= panelShown ? 32L : 16L;
            headerVisibility = panelShown ? 0 : 8;
        } else {
            headerVisibility = 0;
        }
        boolean hasPreview;
        // The preview bitmap is re-read when the seek row is shown (dirtyFlags2 bit 17). The seek
        // preview needs both showSeek and a non-null bitmap.
        if ((dirtyFlags2 & 0x20000L) != 0L) {
            if (state != null) {
                previewBitmapField = state.previewBitmap;
            }
            updateRegistration(3, previewBitmapField);
            if (previewBitmapField != null) {
                previewBitmap = (Bitmap) previewBitmapField.get();
            }
            hasPreview = previewBitmap != null;
        } else {
            hasPreview = false;
        }
        boolean previewFlags = (dirtyFlags & 0x800033016220bL) != 0L;
        int seekPreviewVisibility;
        if (seekDirty) {
            // For example, a video with the panel shown but no preview bitmap yet gives 8. The
            // indicator and loadingFrame stay GONE until a bitmap arrives and bit 3 reruns this
            // step.
            seekPreviewVisibility = showSeek && hasPreview ? 0 : 8;
        } else {
            seekPreviewVisibility = 0;
        }
        // Bit 51 alone gates this block, so listeners and scale types are set once, on the full
        // bind only.
        if ((dirtyFlags & 0x8000000000000L) != 0L) {
            closeButton.setOnClickListener(mCallback1);
            headerAction.setOnClickListener(mCallback4);
            VideoPlayerBindingAdapters.setScaleType(videoPlayerView, PlayerScaleType.CENTER_INSIDE);
            GpuImageBindingAdapters.setScaleType(gpuImageView, GPUImage.ScaleType.CENTER_INSIDE);
            optionButton.setOnClickListener(mCallback5);
            actionButton.setOnClickListener(mCallback2);
            mPlayButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x8000000048000L) != 0L) {
            filterPanel.getRoot().setVisibility(panelVisibility);
            contentFrame.setVisibility(panelVisibility);
        }
        // Each mask pairs a setter bit with bit 51 so the full bind also pushes the value to the
        // panel.
        if ((dirtyFlags & 0x8080000000000L) != 0L) {
            filterPanel.setTemperatureSource(temperatureSource);
        }
        if ((dirtyFlags & 0x8040000000000L) != 0L) {
            filterPanel.setExposureSource(exposureSource);
        }
        if ((dirtyFlags & 0x8001000000000L) != 0L) {
            filterPanel.setContrastSource(contrastSource);
        }
        if ((dirtyFlags & 0xa000000000000L) != 0L) {
            filterPanel.setItemAdapter(itemAdapter);
        }
        if ((dirtyFlags & 0x8008000000000L) != 0L) {
            filterPanel.setItemDecoration(itemDecoration);
        }
        if ((dirtyFlags & 0x8100000000000L) != 0L) {
            filterPanel.setItemSpacing(itemSpacing);
        }
        if ((dirtyFlags & 0x8020000000000L) != 0L) {
            filterPanel.setItemAnimator(itemAnimator);
        }
        if ((dirtyFlags & 0x8002000000000L) != 0L) {
            filterPanel.setItemSource(itemSource);
        }
        if ((dirtyFlags & 0x8000000040000L) != 0L) {
            filterPanel.setState(state);
            // A new state object rebinds both the panel's state and the player's video source.
            VideoPlayerBindingAdapters.setVideoSource(videoPlayerView, videoSource);
        }
        if ((dirtyFlags & 0x8800000000000L) != 0L) {
            filterPanel.setValueListener(valueListener);
        }
        if ((dirtyFlags & 0x8000400000000L) != 0L) {
            filterPanel.setActions(actions);
        }
        if ((dirtyFlags & 0x8200000000000L) != 0L) {
            filterPanel.setVibranceSource(vibranceSource);
        }
        if ((dirtyFlags & 0x8400000000000L) != 0L) {
            filterPanel.setShadowsSource(shadowsSource);
        }
        if ((dirtyFlags & 0xc000000000000L) != 0L) {
            filterPanel.setSaturationSource(saturationSource);
        }
        if ((dirtyFlags & 0x8004000000000L) != 0L) {
            filterPanel.setClaritySource(claritySource);
        }
        if (headerFlags != 0L) {
            headerAction.setVisibility(headerVisibility);
            headerIcon.setVisibility(headerVisibility);
            headerTitle.setVisibility(headerVisibility);
            headerSubtitle.setVisibility(headerVisibility);
        }
        if ((dirtyFlags & 0x8000000040800L) != 0L) {
            videoPlayerView.setVisibility(videoVisibility);
            gpuImageView.setVisibility(imageVisibility);
        }
        // The player's mask leaves out the preview bitmap, isVideo, imageUri and the listener (ids
        // 3, 11, 14 and 35), none of which the player takes. A change to only those fields does
        // not refilter the video.
        if ((dirtyFlags & 0x8000330162203L) != 0L) {
            VideoPlayerBindingAdapters.setFilter(videoPlayerView, filterBitmap, intensityValue, brightness, contrast,
                    saturation, exposure, highlights, shadows, temperature);
        }
        if (imageFlags != 0L) {
            GpuImageBindingAdapters.setFilter(gpuImageView, imageUri, filterBitmap, intensityValue, brightness, contrast,
                    saturation, exposure, highlights, shadows, temperature, listener);
        }
        if ((dirtyFlags & 0x8000008040000L) != 0L) {
            optionButton.setVisibility(optionVisibility);
        }
        if ((dirtyFlags & 0x8000080040000L) != 0L) {
            View view = hintText;
            // The haptic call fires on every pass where this mask is dirty and the flag is true,
            // not only when the flag changes from false to true.
            if (hapticFeedback) {
                view.performHapticFeedback(1, 2);
            }
        }
        if ((dirtyFlags & 0x8000000040004L) != 0L) {
            HintBindingAdapters.setTextRes(hintText, hintTextRes);
        }
        if ((dirtyFlags & 0x8000000040020L) != 0L) {
            HintBindingAdapters.setColorRes(hintText, hintColorRes);
        }
        if ((dirtyFlags & 0x8010000000000L) != 0L) {
            touchFrame.setOnTouchListener(compareTouchHandler);
            mFilterView.setOnTouchListener(seekTouchHandler);
        }
        if (seekDirty) {
            // The indicator and loadingFrame share seekPreviewVisibility, so they show or hide
            // together.
            seekIndicator.setVisibility(seekPreviewVisibility);
            loadingFrame.setVisibility(seekPreviewVisibility);
        }
        if ((dirtyFlags & 0x8000000040040L) != 0L) {
            // The indicator, the seek text and the thumb share one alpha value. A missing field
            // passes 0.0.
            ViewBindingAdapters.setAlpha(seekIndicator, controlsAlpha);
            ViewBindingAdapters.setAlpha(mSeekText, controlsAlpha);
            ViewBindingAdapters.setAlpha(mFilterView, controlsAlpha);
        }
        if ((dirtyFlags & 0x8000005841000L) != 0L) {
            View view = seekIndicator;
            // A duration of 0 would divide by zero. While seeking, the translation is left
            // unchanged. The product is a long and the division truncates: width 600, position
            // 2500, duration 10000 gives 600*2500/10000 = 150 px, converted to float afterwards.
            if (duration != 0L && notSeeking) {
                view.setTranslationX(seekBarWidth * position / duration);
            }
            View thumb = mFilterView;
            // The thumb uses the same formula as the indicator, so both sit at the same offset
            // along the bar.
            if (duration != 0L && notSeeking) {
                thumb.setTranslationX(seekBarWidth * position / duration);
            }
        }
        if ((dirtyFlags & 0x8000000040400L) != 0L) {
            messageLayout.setVisibility(messageVisibility);
        }
        if ((dirtyFlags & 0x8000000440000L) != 0L) {
            LayoutBindingAdapters.setMessage(messageRes, messageLayout);
        }
        if ((dirtyFlags & 0x8000000040100L) != 0L) {
            progressBar.setVisibility(progressVisibility);
        }
        if (pausedFlags != 0L) {
            // pausedFlags equals the paused branch's mask, so on any pass that reaches here that
            // branch ran. The icon is therefore one of the two drawables, never the 0 fallback.
            AppCompatImageView playButton = mPlayButton;
            if (playButtonIcon != -1) {
                playButton.setImageResource(playButtonIcon);
            }
        }
        if ((dirtyFlags & 0x8000000050000L) != 0L) {
            // A missing field passes null to TextBindings.setText.
            TextBindings.setText(mSeekText, timeText);
        }
        if (timeFlags != 0L) {
            mSeekText.setVisibility(timeVisibility);
        }
        if ((dirtyFlags & 0x8000000040080L) != 0L) {
            // This runs after the plain setVisibility call on mSeekText above. For example, time
            // turned off with bit 7 dirty gives timeVisibility 4 from that call, then 4 again here
            // together with both fade ids.
            ViewBindingAdapters.setAnimatedVisibility(timeAnimVisibility, fadeInAnim, fadeOutAnim, mSeekText);
        }
        if ((dirtyFlags & 0x8000000048800L) != 0L) {
            mFilterView.setVisibility(seekVisibility);
        }
        if (loadingFlags != 0L) {
            mProgressBar.setVisibility(loadingVisibility);
        }
        if (previewFlags) {
            // The photo view receives the same filter values as the player, already zeroed while
            // the original is shown.
            PhotoFiltersBindingAdapters.loadFilteredImage(mPhotoView, null, previewBitmap, backgroundColor, null, null, null, null,
                    constantValue, filterBitmap, intensityValue, brightness, contrast, saturation, exposure, highlights,
                    shadows, temperature);
        }
        // Runs last so that the panel binds the variables and state pushed into it above within
        // this same call, rather than on a later pass of its own.
        filterPanel.executePendingBindings();
    }

    /**
     * sourceId is the id the firing ClickHandler was built with. mHandler is read at click time,
     * and each case passes the handler and one of its event fields to ActionDispatch.dispatch.
     */
    @Override
    public final void onItemClick(int sourceId) {
        // A click with no handler set is ignored.
        switch (sourceId) {
            case 1: {
                ApplyFilterHandler handler = mHandler;
                if (handler != null) {
                    ActionDispatch.dispatch(handler, handler.closeEvent);
                }
                break;
            }
            case 2: {
                ApplyFilterHandler handler = mHandler;
                if (handler != null) {
                    ActionDispatch.dispatch(handler, handler.actionEvent);
                }
                break;
            }
            case 3: {
                ApplyFilterHandler handler = mHandler;
                if (handler != null) {
                    ActionDispatch.dispatch(handler, handler.playPauseEvent);
                }
                break;
            }
            case 4: {
                ApplyFilterHandler handler = mHandler;
                if (handler != null) {
                    ActionDispatch.dispatch(handler, handler.headerEvent);
                }
                break;
            }
            case 5: {
                ApplyFilterHandler handler = mHandler;
                if (handler != null) {
                    ActionDispatch.dispatch(handler, handler.closeEvent);
                }
                break;
            }
            default:
                break;
        }
    }

    public final void setItemSource(FilterListAdapter itemSource) {
        // The field is assigned before bit 37 is set, so the next pass sees the new adapter. d()
        // tests it with mask 0x8002000000000, which also carries bit 51.
        this.mItemSource = itemSource;
        synchronized (this) {
            mDirtyFlags |= 0x2000000000L;
        }
        // notifyPropertyChanged informs observers of this binding's properties. Its number is the
        // property id and is separate from the dirty bit set above.
        notifyPropertyChanged(23);
        requestRebind();
    }

    public final void setShadowsSource(ValueListener shadowsSource) {
        // The field is assigned before bit 46 is set, so the next pass sees it.
        this.mShadowsSource = shadowsSource;
        synchronized (this) {
            mDirtyFlags |= 0x400000000000L;
        }
        notifyPropertyChanged(24);
        requestRebind();
    }

    /**
     * Follows the same pattern as every variable setter. The field is written first, then bit 38
     * is set under the lock, then the property is notified and a rebind requested. Passing the
     * value already held still schedules a pass, because nothing compares old and new.
     */
    public final void setClaritySource(ValueListener claritySource) {
        this.mClaritySource = claritySource;
        synchronized (this) {
            mDirtyFlags |= 0x4000000000L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    public final void setItemAdapter(CategoryAdapter itemAdapter) {
        // Bit 49; d() tests it together with bit 51 as 0xa000000000000.
        this.mItemAdapter = itemAdapter;
        synchronized (this) {
            mDirtyFlags |= 0x2000000000000L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    /**
     * Bit 43 gates only the panel's temperature source, so this changes nothing in this binding's
     * own views.
     */
    public final void setTemperatureSource(ValueListener temperatureSource) {
        this.mTemperatureSource = temperatureSource;
        synchronized (this) {
            mDirtyFlags |= 0x80000000000L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    public final void setExposureSource(ValueListener exposureSource) {
        this.mExposureSource = exposureSource;
        synchronized (this) {
            mDirtyFlags |= 0x40000000000L;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    /**
     * Bit 39 gates only the panel's item decoration.
     */
    public final void setItemDecoration(CategoryDecoration itemDecoration) {
        this.mItemDecoration = itemDecoration;
        synchronized (this) {
            mDirtyFlags |= 0x8000000000L;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    public final void setItemSpacing(ItemSpacing itemSpacing) {
        this.mItemSpacing = itemSpacing;
        synchronized (this) {
            mDirtyFlags |= 0x100000000000L;
        }
        notifyPropertyChanged(20);
        requestRebind();
    }

    public final void setItemAnimator(FilterItemAnimator itemAnimator) {
        this.mItemAnimator = itemAnimator;
        synchronized (this) {
            mDirtyFlags |= 0x20000000000L;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }

    public final void setVibranceSource(ValueListener vibranceSource) {
        this.mVibranceSource = vibranceSource;
        synchronized (this) {
            mDirtyFlags |= 0x200000000000L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    /** A new state re-registers every field it holds (bit 18) and goes to the panel too. */
    public final void setState(FilterState state) {
        // Registering under id 18 lets the state's own notifications set bit 18. Passing null
        // releases the old state. The next pass then treats every field as missing, giving 0,
        // false or null, and hands null to the panel.
        updateRegistration(18, state);
        this.mState = state;
        synchronized (this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }

    /**
     * Bit 40 rebinds only the two touch listeners. Clicks pick up the new handler without a pass,
     * because onItemClick reads mHandler directly.
     */
    public final void setHandler(ApplyFilterHandler handler) {
        this.mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x10000000000L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    /**
     * Bit 35 is in imageFlags, so a new listener reruns the GPU image setFilter with the current
     * image and adjustments.
     */
    public final void setImageLoadListener(ImageLoadListener imageLoadListener) {
        this.mImageLoadListener = imageLoadListener;
        synchronized (this) {
            mDirtyFlags |= 0x800000000L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    /**
     * Bit 34 gates only the panel's setActions.
     */
    public final void setActions(EditorPanelActions actions) {
        this.mActions = actions;
        synchronized (this) {
            mDirtyFlags |= 0x400000000L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    /**
     * Bit 47 gates only the panel's value listener.
     */
    public final void setValueListener(ValueListener valueListener) {
        this.mValueListener = valueListener;
        synchronized (this) {
            mDirtyFlags |= 0x800000000000L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    public final void setContrastSource(ValueListener contrastSource) {
        this.mContrastSource = contrastSource;
        synchronized (this) {
            mDirtyFlags |= 0x1000000000L;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }

    /**
     * Bit 50 is tested together with bit 51, as 0xc000000000000, before the panel's saturation
     * setter runs.
     */
    public final void setSaturationSource(ValueListener saturationSource) {
        this.mSaturationSource = saturationSource;
        synchronized (this) {
            mDirtyFlags |= 0x4000000000000L;
        }
        notifyPropertyChanged(42);
        requestRebind();
    }

    /** Bit 51 alone makes the next pass run every branch, here and in the panel. */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment drops any pending bits. Every mask that tests bits 0 to 50 also includes
            // bit 51, so the next pass still covers those bits.
            mDirtyFlags = 2251799813685248L;
            mDirtyFlags2 = 0L;
        }
        filterPanel.invalidateAll();
        requestRebind();
    }
}
