/*
 * Binds a filter-editing panel's views to an observable FilterState and to a set of listeners,
 * adapters, decorations and an animator, using the androidx data-binding dirty-flag pattern.
 * Setters and field-change callbacks only record what changed, as bits in dirtyFlagsLow, and then
 * request a rebind. executeBindings later snapshots and clears those bits and updates only the
 * views whose inputs are marked. Bits 0 to 18 track the state and its registered observables, bits
 * 19 to 32 the plain setters, and bit 33 a full rebind issued by the constructor and
 * invalidateAll. Taps on the preview image, saturationButton and presetsButton come back through
 * onItemClick, and each pass also derives whether those two buttons are enabled from the selected
 * filter, a change flag and every adjustment value.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.selvimex.android.views.centerseekbar.CentreSeekBar;
import io.selvimex.android.views.seekbar.SeekBar;
import io.selvimex.ton.video.photo.filters.applyfilter.R;

/**
 * Implements BindingCallbacks so the three ClickHandler objects built with this as their last
 * argument can report taps to onItemClick under ids 1, 2 and 3.
 */
public final class FilterPanelBinding extends ViewDataBinding implements BindingCallbacks {

	/**
	 * Maps the ids of views without binding tags to slots 24 to 31 of the array that mapBindings
	 * fills; the constructor reads those slots, and slot 24 becomes separatorView.
	 */
	public static final SparseIntArray ID_INDEXES = new SparseIntArray();

	static {
		ID_INDEXES.put(R.id.layout_filters_categories_content_separator_v, 24);
		ID_INDEXES.put(R.id.layout_filters_temperature_name_tv, 25);
		ID_INDEXES.put(R.id.layout_filters_exposure_name_tv, 26);
		ID_INDEXES.put(R.id.layout_filters_contrast_name_tv, 27);
		ID_INDEXES.put(R.id.layout_filters_shadows_name_tv, 28);
		ID_INDEXES.put(R.id.layout_filters_vibrance_name_tv, 29);
		ID_INDEXES.put(R.id.layout_filters_saturation_name_tv, 30);
		ID_INDEXES.put(R.id.layout_filters_clarity_name_tv, 31);
	}

	/**
	 * Its sub-observables are registered into listener slots during executeBindings; replacing it
	 * through setState marks bit 10, which is part of every state block's mask, so all of them are
	 * re-read.
	 */
	public FilterState state;
	/**
	 * Read at tap time by onItemClick; while it is null, taps do nothing.
	 */
	public EditorPanelActions actions;
	/**
	 * Handed to shadowsBar.setListener when bit 19 or 33 is set.
	 */
	public ValueListener valueListener;
	/**
	 * Each source goes to the CentreSeekBar of the same name through SeekBarBindings.setSource,
	 * except shadowsSource, which goes to vignetteBar.
	 */
	public ValueListener saturationSource;
	public ValueListener contrastSource;
	public ValueListener exposureSource;
	public ValueListener shadowsSource;
	public ValueListener claritySource;
	public ValueListener vibranceSource;
	public ValueListener temperatureSource;
	/**
	 * itemAdapter and itemDecoration go to categoriesList; itemSource, itemSpacing and
	 * itemAnimator go to filtersList.
	 */
	public CategoryAdapter itemAdapter;
	public FilterListAdapter itemSource;
	public CategoryDecoration itemDecoration;
	public ItemSpacing itemSpacing;
	public FilterItemAnimator itemAnimator;

	/**
	 * Fixed after construction; the constructor clears the tag on each of these views, and also on
	 * the root layout and layoutScroll.
	 */
	public final View separatorView;
	public final RecyclerView categoriesList;
	public final ImageFilterView previewImage;
	public final CentreSeekBar temperatureBar;
	public final AppCompatTextView temperatureName;
	public final CentreSeekBar exposureBar;
	public final AppCompatTextView exposureName;
	public final CentreSeekBar contrastBar;
	public final AppCompatTextView contrastName;
	public final AppCompatTextView shadowsName;
	public final SeekBar shadowsBar;
	public final AppCompatTextView shadowsValue;
	public final RecyclerView filtersList;
	public final AppCompatTextView presetsButton;
	public final CentreSeekBar vibranceBar;
	public final AppCompatTextView vibranceName;
	public final AppCompatTextView saturationButton;
	public final CentreSeekBar saturationBar;
	public final AppCompatTextView saturationValue;
	public final CentreSeekBar vignetteBar;
	public final AppCompatTextView vignetteName;
	public final CentreSeekBar clarityBar;
	public final AppCompatTextView clarityValue;
	/**
	 * Pending work, guarded by synchronized(this). Low bits 0 to 33 record inputs. executeBindings
	 * also sets higher bits in both words, on its local copies only, to mark which branch of each
	 * derived condition still needs a value.
	 */
	public long dirtyFlagsLow;
	public long dirtyFlagsHigh;
	public final NestedScrollView layoutScroll;
	/**
	 * These handlers serve saturationButton (id 2), previewImage (id 1) and presetsButton (id 3),
	 * and they are attached only during a full rebind.
	 */
	public final ClickHandler mAndroidViewViewOnClickListene;
	public final ClickHandler mAndroidViewViewOnClickListene1;
	public final ClickHandler mAndroidViewViewOnClickListene2;

	/**
	 * Collects 32 view slots from rootView, using ID_INDEXES for slots 24 to 31, and passes them
	 * to the private constructor.
	 */
	public FilterPanelBinding(View rootView) {
		this(rootView, mapBindings(rootView, 32, null, ID_INDEXES));
	}

	private FilterPanelBinding(View rootView, Object[] bindings) {
		// The third argument, 19, is the number of observable listener slots, matching
		// localFieldIds 0 to 18 used by updateRegistration and onFieldChange.
		super(null, rootView, 19);
		// Each slot is cast to the view type expected at that index, so a layout whose views do
		// not match these indices fails here with a ClassCastException.
		View bindingView = (View) bindings[24];
		RecyclerView categoriesListView = (RecyclerView) bindings[3];
		ImageFilterView previewImageView = (ImageFilterView) bindings[2];
		CentreSeekBar temperatureBarView = (CentreSeekBar) bindings[21];
		AppCompatTextView clarityNameLabel = (AppCompatTextView) bindings[31];
		AppCompatTextView temperatureNameView = (AppCompatTextView) bindings[20];
		View rootLayout = (ConstraintLayout) bindings[0];
		CentreSeekBar exposureBarView = (CentreSeekBar) bindings[13];
		AppCompatTextView contrastNameLabel = (AppCompatTextView) bindings[27];
		AppCompatTextView exposureNameView = (AppCompatTextView) bindings[12];
		CentreSeekBar contrastBarView = (CentreSeekBar) bindings[11];
		AppCompatTextView exposureNameLabel = (AppCompatTextView) bindings[26];
		AppCompatTextView contrastNameView = (AppCompatTextView) bindings[10];
		AppCompatTextView shadowsNameView = (AppCompatTextView) bindings[5];
		SeekBar shadowsBarView = (SeekBar) bindings[7];
		AppCompatTextView shadowsValueView = (AppCompatTextView) bindings[6];
		RecyclerView filtersListView = (RecyclerView) bindings[4];
		AppCompatTextView presetsButtonView = (AppCompatTextView) bindings[23];
		CentreSeekBar vibranceBarView = (CentreSeekBar) bindings[19];
		AppCompatTextView saturationNameLabel = (AppCompatTextView) bindings[30];
		AppCompatTextView vibranceNameView = (AppCompatTextView) bindings[18];
		AppCompatTextView saturationButtonView = (AppCompatTextView) bindings[22];
		CentreSeekBar saturationBarView = (CentreSeekBar) bindings[15];
		AppCompatTextView shadowsNameLabel = (AppCompatTextView) bindings[28];
		AppCompatTextView saturationValueView = (AppCompatTextView) bindings[14];
		CentreSeekBar vignetteBarView = (CentreSeekBar) bindings[9];
		AppCompatTextView temperatureNameLabel = (AppCompatTextView) bindings[25];
		AppCompatTextView vignetteNameView = (AppCompatTextView) bindings[8];
		CentreSeekBar clarityBarView = (CentreSeekBar) bindings[17];
		AppCompatTextView vibranceNameLabel = (AppCompatTextView) bindings[29];
		AppCompatTextView clarityValueView = (AppCompatTextView) bindings[16];
		separatorView = bindingView;
		categoriesList = categoriesListView;
		previewImage = previewImageView;
		temperatureBar = temperatureBarView;
		temperatureName = temperatureNameView;
		exposureBar = exposureBarView;
		exposureName = exposureNameView;
		contrastBar = contrastBarView;
		contrastName = contrastNameView;
		shadowsName = shadowsNameView;
		shadowsBar = shadowsBarView;
		shadowsValue = shadowsValueView;
		filtersList = filtersListView;
		presetsButton = presetsButtonView;
		vibranceBar = vibranceBarView;
		vibranceName = vibranceNameView;
		saturationButton = saturationButtonView;
		saturationBar = saturationBarView;
		saturationValue = saturationValueView;
		vignetteBar = vignetteBarView;
		vignetteName = vignetteNameView;
		clarityBar = clarityBarView;
		clarityValue = clarityValueView;
		// Overwritten below by bit 33 alone, which every view block in executeBindings checks.
		dirtyFlagsLow = -1L;
		dirtyFlagsHigh = -1L;
		categoriesList.setTag(null);
		previewImage.setTag(null);
		temperatureBar.setTag(null);
		temperatureName.setTag(null);
		rootLayout.setTag(null);
		exposureBar.setTag(null);
		exposureName.setTag(null);
		contrastBar.setTag(null);
		contrastName.setTag(null);
		shadowsName.setTag(null);
		shadowsBar.setTag(null);
		shadowsValue.setTag(null);
		filtersListView.setTag(null);
		presetsButtonView.setTag(null);
		vibranceBar.setTag(null);
		vibranceNameView.setTag(null);
		saturationButtonView.setTag(null);
		saturationBarView.setTag(null);
		saturationValueView.setTag(null);
		vignetteBarView.setTag(null);
		vignetteNameView.setTag(null);
		clarityBarView.setTag(null);
		clarityValue.setTag(null);
		// Bound after the others; it is the view that receives the posted scroll-to-top action at
		// the end of each pass.
		layoutScroll = (NestedScrollView) bindings[1];
		layoutScroll.setTag(null);
		setRootTag(rootView);
		// The first argument is the id that onItemClick switches on; the second argument is the
		// same for all three handlers.
		mAndroidViewViewOnClickListene = new ClickHandler(2, 5, this);
		mAndroidViewViewOnClickListene1 = new ClickHandler(1, 5, this);
		mAndroidViewViewOnClickListene2 = new ClickHandler(3, 5, this);
		// Bit 33 alone makes the first pass run every block, including the one-time list setup and
		// the click-listener wiring.
		synchronized (this) {
			dirtyFlagsLow = 8589934592L;
			dirtyFlagsHigh = 0L;
		}
		// Schedules the first pass instead of running it inside the constructor.
		requestRebind();
	}

	/**
	 * Every setter follows the same order: store the value, mark its bit under the lock, notify
	 * with its property id, then call requestRebind so the scheduled pass sees the bit. Bit 19
	 * re-runs only shadowsBar.setListener.
	 */
	public final void setValueListener(ValueListener valueListener) {
		this.valueListener = valueListener;
		synchronized (this) {
			dirtyFlagsLow |= 524288L;
		}
		notifyPropertyChanged(30);
		requestRebind();
	}

	/**
	 * Bit 28 re-runs only SeekBarBindings.setSource on vibranceBar.
	 */
	public final void setVibranceSource(ValueListener vibranceSource) {
		this.vibranceSource = vibranceSource;
		synchronized (this) {
			dirtyFlagsLow |= 268435456L;
		}
		notifyPropertyChanged(38);
		requestRebind();
	}

	/**
	 * Bit 25 attaches this source to vignetteBar, not to shadowsBar.
	 */
	public final void setShadowsSource(ValueListener shadowsSource) {
		this.shadowsSource = shadowsSource;
		synchronized (this) {
			dirtyFlagsLow |= 33554432L;
		}
		notifyPropertyChanged(39);
		requestRebind();
	}

	/**
	 * Bit 29 re-runs only setSource on saturationBar.
	 */
	public final void setSaturationSource(ValueListener saturationSource) {
		this.saturationSource = saturationSource;
		synchronized (this) {
			dirtyFlagsLow |= 536870912L;
		}
		notifyPropertyChanged(42);
		requestRebind();
	}

	/**
	 * Bit 20 re-runs only setSource on clarityBar.
	 */
	public final void setClaritySource(ValueListener claritySource) {
		this.claritySource = claritySource;
		synchronized (this) {
			dirtyFlagsLow |= 1048576L;
		}
		notifyPropertyChanged(45);
		requestRebind();
	}

	/**
	 * Id 1 (previewImage) dispatches noFilterAction, id 2 (saturationButton) dispatches
	 * resetAction, and id 3 (presetsButton) dispatches myFiltersAction. The actions field is read
	 * once per tap into a local, so a null EditorPanelActions or an id outside 1 to 3 makes the
	 * tap a no-op.
	 */
	@Override
	public final void onItemClick(int sourceId) {
		switch (sourceId) {
			case 1: {
				EditorPanelActions actions = this.actions;
				if (actions != null) {
					ActionDispatch.dispatch(actions, actions.noFilterAction);
				}
				break;
			}
			case 2: {
				EditorPanelActions actions = this.actions;
				if (actions != null) {
					ActionDispatch.dispatch(actions, actions.resetAction);
				}
				break;
			}
			case 3: {
				EditorPanelActions actions = this.actions;
				if (actions != null) {
					ActionDispatch.dispatch(actions, actions.myFiltersAction);
				}
				break;
			}
		}
	}

	/**
	 * Runs one binding pass. It copies and clears both flag words under the lock and reads every
	 * input into locals. It re-points listener slots at the state observables it reads and derives
	 * the enablement of the two buttons. It then writes only the views whose masks hit. Changes
	 * that arrive during the pass set fresh bits in the fields and lead to another pass instead of
	 * being lost.
	 */
	@Override
	public final void executeBindings() {
		// Boxed 0, passed as the mode to RecyclerBindings.setMode for both lists.
		Integer defaultMode = 0;
		long dirtyFlagsLow;
		long dirtyFlagsHigh;
		// Snapshot and clear happen together under the lock. The rest of the pass works on the
		// local copies, which it extends with marker bits that never reach the fields.
		synchronized (this) {
			dirtyFlagsLow = this.dirtyFlagsLow;
			this.dirtyFlagsLow = 0L;
			dirtyFlagsHigh = this.dirtyFlagsHigh;
			this.dirtyFlagsHigh = 0L;
		}
		// Each setter field is read once, so the whole pass uses one consistent set even if a
		// setter runs meanwhile.
		ValueListener valueListener = this.valueListener;
		ValueListener claritySource = this.claritySource;
		FilterItemAnimator itemAnimator = this.itemAnimator;
		ItemSpacing itemSpacing = this.itemSpacing;
		ValueListener exposureSource = this.exposureSource;
		ValueListener shadowsSource = this.shadowsSource;
		CategoryDecoration itemDecoration = this.itemDecoration;
		CategoryAdapter itemAdapter = this.itemAdapter;
		ValueListener vibranceSource = this.vibranceSource;
		FilterState state = this.state;
		ValueListener saturationSource = this.saturationSource;
		ValueListener temperatureSource = this.temperatureSource;
		ValueListener contrastSource = this.contrastSource;
		FilterListAdapter itemSource = this.itemSource;
		boolean filtersUpdate;
		int filtersPosition;
		boolean hasPreview;
		boolean scrollRequested;
		boolean hasSelectedFilter;
		int categoriesPosition;
		String contrastText;
		ObservableArrayList<Object> categoryItems;
		String vibranceText;
		ObservableArrayList<Object> filterItems;
		String temperatureText;
		String vignetteText;
		String saturationText;
		String clarityText;
		String exposureText;
		int filtersScrollTarget;
		String shadowsText;
		ObservableFloat shadowsField;
		float shadowsAmount;
		ObservableFloat temperatureField;
		float temperatureAmount;
		int shadowsValueColor;
		ObservableFloat clarityField;
		float clarityAmount;
		ObservableFloat saturationField;
		float saturationAmount;
		ObservableFloat vibranceField;
		ObservableFloat contrastField;
		float vibranceAmount;
		float contrastAmount;
		int shadowsNameColor;
		ObservableFloat exposureField;
		float exposureAmount;
		ObservableFloat vignetteField;
		float vignetteAmount;
		// Entered when any of bits 0 to 18, 23, 32 or 33 is set; otherwise every derived local
		// takes its default in the else branch.
		if ((dirtyFlagsLow & 0x30807ffffL) != 0L) {
			// This pattern repeats for each state field. Take the observable from state (null when
			// state is null) and point the listener slot at it with updateRegistration, so a later
			// change reaches onFieldChange with that slot. Then read its value, using 0, false or
			// null when it is absent. Slot 0 is state.intensity, which feeds shadowsBar and
			// shadowsValue.
			if ((dirtyFlagsLow & 0x200000401L) != 0L) {
				if (state != null) {
					shadowsField = state.intensity;
				} else {
					shadowsField = null;
				}
				updateRegistration(0, shadowsField);
				if (shadowsField != null) {
					shadowsAmount = shadowsField.get();
				} else {
					shadowsAmount = 0.0F;
				}
				// Formats the value for the label; with no state this formats 0.0F.
				shadowsText = FloatFormat.format(shadowsAmount);
			} else {
				shadowsAmount = 0.0F;
				shadowsText = null;
				shadowsField = null;
			}
			// Slots 1 and 7 hold the filter item list and its update flag. The list is registered
			// with updateListRegistration, so changes to the list's contents also mark bit 1.
			if ((dirtyFlagsLow & 0x300000482L) != 0L) {
				ObservableBoolean filterItemsUpdateField;
				if (state != null) {
					filterItems = state.filterItems;
					filterItemsUpdateField = state.filterItemsUpdate;
				} else {
					filterItemsUpdateField = null;
					filterItems = null;
				}
				updateListRegistration(1, filterItems);
				updateRegistration(7, filterItemsUpdateField);
				if (filterItemsUpdateField != null) {
					filtersUpdate = filterItemsUpdateField.get();
				} else {
					filtersUpdate = false;
				}
			} else {
				filtersUpdate = false;
				filterItems = null;
			}
			if ((dirtyFlagsLow & 0x200000404L) != 0L) {
				if (state != null) {
					contrastField = state.contrast;
				} else {
					contrastField = null;
				}
				updateRegistration(2, contrastField);
				if (contrastField != null) {
					contrastAmount = contrastField.get();
				} else {
					contrastAmount = 0.0F;
				}
				contrastText = FloatFormat.format(contrastAmount);
			} else {
				contrastAmount = 0.0F;
				contrastText = null;
				contrastField = null;
			}
			// Slot 3 is the scroll position for filtersList.
			if ((dirtyFlagsLow & 0x200000408L) != 0L) {
				ObservableInt filtersPositionField;
				if (state != null) {
					filtersPositionField = state.filtersPosition;
				} else {
					filtersPositionField = null;
				}
				updateRegistration(3, filtersPositionField);
				if (filtersPositionField != null) {
					filtersPosition = filtersPositionField.get();
				} else {
					filtersPosition = 0;
				}
			} else {
				filtersPosition = 0;
			}
			// Slot 4 holds state.filterBitmap. hasPreview is true only when it holds a non-null
			// Bitmap, and it decides the shadows row's text colors and whether shadowsBar is
			// disabled.
			long previewMask = dirtyFlagsLow & 0x200000410L;
			if (previewMask != 0L) {
				ObservableField<?> previewField;
				if (state != null) {
					previewField = state.filterBitmap;
				} else {
					previewField = null;
				}
				updateRegistration(4, previewField);
				// Casting get() to Bitmap throws ClassCastException if the field ever holds
				// another type.
				if ((previewField != null ? (Bitmap) previewField.get() : null) != null) {
					hasPreview = true;
				} else {
					hasPreview = false;
				}
				if (previewMask != 0L) {
					long highFlag;
					if (hasPreview) {
						// The marker bits record which branch was taken; they exist only in the
						// local copies.
						dirtyFlagsLow |= 0x8000000000000L;
						highFlag = 32L;
					} else {
						dirtyFlagsLow |= 0x4000000000000L;
						highFlag = 16L;
					}
					dirtyFlagsHigh |= highFlag;
				}
				AppCompatTextView nameView = shadowsName;
				// The same choice colors shadowsName and shadowsValue: white_smoke when a bitmap
				// is present and matterhorn when it is not.
				shadowsNameColor = getColorFromResource(nameView, hasPreview ? io.selvimex.ton.video.photo.filters.resources.R.color.white_smoke : io.selvimex.ton.video.photo.filters.resources.R.color.matterhorn);
				AppCompatTextView valueView = shadowsValue;
				shadowsValueColor = getColorFromResource(valueView, hasPreview ? io.selvimex.ton.video.photo.filters.resources.R.color.white_smoke : io.selvimex.ton.video.photo.filters.resources.R.color.matterhorn);
			} else {
				shadowsNameColor = 0;
				shadowsValueColor = 0;
				hasPreview = false;
			}
			// Slot 5 holds the category items. Bit 27 (a new itemAdapter) also re-reads them, so
			// setItems always receives the list and the adapter together.
			if ((dirtyFlagsLow & 0x208000420L) != 0L) {
				if (state != null) {
					categoryItems = state.categoryItems;
				} else {
					categoryItems = null;
				}
				updateListRegistration(5, categoryItems);
			} else {
				categoryItems = null;
			}
			// Slot 6 is state.scrollToTop; only a true value causes a post at the end of the pass.
			if ((dirtyFlagsLow & 0x200000440L) != 0L) {
				ObservableBoolean scrollToTopField;
				if (state != null) {
					scrollToTopField = state.scrollToTop;
				} else {
					scrollToTopField = null;
				}
				updateRegistration(6, scrollToTopField);
				if (scrollToTopField != null) {
					scrollRequested = scrollToTopField.get();
				} else {
					scrollRequested = false;
				}
			} else {
				scrollRequested = false;
			}
			if ((dirtyFlagsLow & 0x200000500L) != 0L) {
				if (state != null) {
					temperatureField = state.temperature;
				} else {
					temperatureField = null;
				}
				updateRegistration(8, temperatureField);
				if (temperatureField != null) {
					temperatureAmount = temperatureField.get();
				} else {
					temperatureAmount = 0.0F;
				}
				temperatureText = FloatFormat.format(temperatureAmount);
			} else {
				temperatureAmount = 0.0F;
				temperatureText = null;
				temperatureField = null;
			}
			// Slot 9 is selectedFilter. TextUtils.isEmpty treats null as empty, so a null state, a
			// null field or a null string all count as no selection.
			if ((dirtyFlagsLow & 0x20006ef05L) != 0L) {
				ObservableField<?> selectedFilterField;
				if (state != null) {
					selectedFilterField = state.selectedFilter;
				} else {
					selectedFilterField = null;
				}
				updateRegistration(9, selectedFilterField);
				boolean empty = TextUtils.isEmpty(selectedFilterField != null ? (String) selectedFilterField.get() : null);
				hasSelectedFilter = !empty;
				// In the presets condition a selection already decides true, so bit 44 is set only
				// when the selection is empty, which asks for temperature to be read next.
				if ((dirtyFlagsLow & 0x20004ef04L) != 0L) {
					if (!empty) {
						dirtyFlagsLow |= 0x200000000000L;
					} else {
						dirtyFlagsLow |= 0x100000000000L;
					}
				}
				// In the reset condition, high bit 1 (a non-empty selection) means intensity must
				// be compared with 100; high bit 0 lets that comparison be skipped.
				if ((dirtyFlagsLow & 0x20006ef05L) != 0L) {
					if (!empty) {
						dirtyFlagsHigh |= 2L;
					} else {
						dirtyFlagsHigh |= 1L;
					}
				}
			} else {
				hasSelectedFilter = false;
			}
			// Slot 11 is state.shadows, whose value feeds vignetteBar and vignetteName.
			if ((dirtyFlagsLow & 0x200000c00L) != 0L) {
				if (state != null) {
					vignetteField = state.shadows;
				} else {
					vignetteField = null;
				}
				updateRegistration(11, vignetteField);
				if (vignetteField != null) {
					vignetteAmount = vignetteField.get();
				} else {
					vignetteAmount = 0.0F;
				}
				vignetteText = FloatFormat.format(vignetteAmount);
			} else {
				vignetteAmount = 0.0F;
				vignetteText = null;
				vignetteField = null;
			}
			// Slot 12 is the scroll position for categoriesList.
			if ((dirtyFlagsLow & 0x200001400L) != 0L) {
				ObservableInt categoriesPositionField;
				if (state != null) {
					categoriesPositionField = state.categoriesPosition;
				} else {
					categoriesPositionField = null;
				}
				updateRegistration(12, categoriesPositionField);
				if (categoriesPositionField != null) {
					categoriesPosition = categoriesPositionField.get();
				} else {
					categoriesPosition = 0;
				}
			} else {
				categoriesPosition = 0;
			}
			// Slot 13 is saturation, which feeds saturationBar and saturationValue.
			if ((dirtyFlagsLow & 0x200002400L) != 0L) {
				if (state != null) {
					saturationField = state.saturation;
				} else {
					saturationField = null;
				}
				updateRegistration(13, saturationField);
				if (saturationField != null) {
					saturationAmount = saturationField.get();
				} else {
					saturationAmount = 0.0F;
				}
				saturationText = FloatFormat.format(saturationAmount);
			} else {
				saturationAmount = 0.0F;
				saturationText = null;
				saturationField = null;
			}
			// Slot 14 is exposure, which feeds exposureBar and exposureName.
			if ((dirtyFlagsLow & 0x200004400L) != 0L) {
				if (state != null) {
					exposureField = state.exposure;
				} else {
					exposureField = null;
				}
				updateRegistration(14, exposureField);
				if (exposureField != null) {
					exposureAmount = exposureField.get();
				} else {
					exposureAmount = 0.0F;
				}
				exposureText = FloatFormat.format(exposureAmount);
			} else {
				exposureAmount = 0.0F;
				exposureText = null;
				exposureField = null;
			}
			// Slot 15 is clarity, which feeds clarityBar and clarityValue.
			if ((dirtyFlagsLow & 0x200008400L) != 0L) {
				if (state != null) {
					clarityField = state.clarity;
				} else {
					clarityField = null;
				}
				updateRegistration(15, clarityField);
				if (clarityField != null) {
					clarityAmount = clarityField.get();
				} else {
					clarityAmount = 0.0F;
				}
				clarityText = FloatFormat.format(clarityAmount);
			} else {
				clarityAmount = 0.0F;
				clarityText = null;
				clarityField = null;
			}
			// Slot 16 is a scroll target for filtersList; a value of -1 means no scroll at the end
			// of the pass.
			if ((dirtyFlagsLow & 0x200010400L) != 0L) {
				ObservableInt filtersScrollTargetField;
				if (state != null) {
					filtersScrollTargetField = state.filtersScrollTarget;
				} else {
					filtersScrollTargetField = null;
				}
				updateRegistration(16, filtersScrollTargetField);
				if (filtersScrollTargetField != null) {
					filtersScrollTarget = filtersScrollTargetField.get();
				} else {
					filtersScrollTarget = 0;
				}
			} else {
				filtersScrollTarget = 0;
			}
			// Slot 18 is vibrance. Slot 17 (hasChanges) is read only inside the reset chain below.
			if ((dirtyFlagsLow & 0x200040400L) != 0L) {
				if (state != null) {
					vibranceField = state.vibrance;
				} else {
					vibranceField = null;
				}
				updateRegistration(18, vibranceField);
				if (vibranceField != null) {
					vibranceAmount = vibranceField.get();
				} else {
					vibranceAmount = 0.0F;
				}
				vibranceText = FloatFormat.format(vibranceAmount);
			} else {
				vibranceField = null;
				vibranceText = null;
				vibranceAmount = 0.0F;
			}
		} else {
			shadowsAmount = 0.0F;
			vibranceAmount = 0.0F;
			contrastAmount = 0.0F;
			temperatureAmount = 0.0F;
			vignetteAmount = 0.0F;
			saturationAmount = 0.0F;
			exposureAmount = 0.0F;
			clarityAmount = 0.0F;
			shadowsValueColor = 0;
			contrastText = null;
			shadowsText = null;
			temperatureText = null;
			shadowsNameColor = 0;
			categoryItems = null;
			exposureText = null;
			filtersScrollTarget = 0;
			filtersUpdate = false;
			filtersPosition = 0;
			hasPreview = false;
			shadowsField = null;
			contrastField = null;
			scrollRequested = false;
			temperatureField = null;
			hasSelectedFilter = false;
			vignetteField = null;
			categoriesPosition = 0;
			saturationField = null;
			exposureField = null;
			clarityField = null;
			vibranceField = null;
			vibranceText = null;
			saturationText = null;
			vignetteText = null;
			clarityText = null;
			filterItems = null;
		}
		// saturationButton is enabled when a selected filter's level is not 100, the state has changes,
		// or any adjustment is non-zero; presetsButton when a filter is selected or any adjustment is non-zero.
		boolean shadowsChanged;
		// This value is true only with a selection and intensity not equal to 100. For example, a
		// selection at intensity 75 gives true, and at 100 gives false. Intensity is fetched again
		// because the block above runs only on bit 0, 10 or 33. If selectedFilter alone changed,
		// shadowsAmount would still be 0.0F.
		if ((dirtyFlagsHigh & 2L) != 0L) {
			if (state != null) {
				shadowsField = state.intensity;
			}
			updateRegistration(0, shadowsField);
			if (shadowsField != null) {
				shadowsAmount = shadowsField.get();
			}
			shadowsChanged = shadowsAmount != 100.0F;
		} else {
			shadowsChanged = false;
		}
		boolean temperatureChanged;
		// Bit 44 (no selection) makes the pass read temperature here. For example, when only bit 9
		// changed, temperatureAmount is still the 0.0F default and must be fetched before it is
		// tested.
		if ((dirtyFlagsLow & 0x100000000000L) != 0L) {
			if (state != null) {
				temperatureField = state.temperature;
			}
			updateRegistration(8, temperatureField);
			if (temperatureField != null) {
				temperatureAmount = temperatureField.get();
			}
			temperatureChanged = temperatureAmount != 0.0F;
		} else {
			temperatureChanged = false;
		}
		// This is the first step of the presets chain: true with a selection, otherwise true if
		// temperature is non-zero. Each later step ORs in one more value and reads that value only
		// when the result so far is false, as its marker bit records.
		long presetsMask = dirtyFlagsLow & 0x20004ef04L;
		boolean presetsAfterTemperature;
		if (presetsMask != 0L) {
			if (hasSelectedFilter) {
				presetsAfterTemperature = true;
			} else {
				presetsAfterTemperature = temperatureChanged;
			}
			if (presetsMask != 0L) {
				if (presetsAfterTemperature) {
					dirtyFlagsLow |= 0x800000000000000L;
				} else {
					dirtyFlagsLow |= 0x400000000000000L;
				}
			}
		} else {
			presetsAfterTemperature = false;
		}
		// This is the first step of the reset chain, starting from shadowsChanged. Bit 47 records
		// true; bit 46 records false and asks for state.hasChanges next.
		long resetMask = dirtyFlagsLow & 0x20006ef05L;
		if (resetMask != 0L) {
			if (!hasSelectedFilter) {
				shadowsChanged = false;
			}
			if (resetMask != 0L) {
				if (shadowsChanged) {
					dirtyFlagsLow |= 0x800000000000L;
				} else {
					dirtyFlagsLow |= 0x400000000000L;
				}
			}
		} else {
			shadowsChanged = false;
		}
		boolean clarityChanged;
		// Bit 58 (presets still false after temperature) is the only case that reads clarity for
		// the presets chain.
		if ((dirtyFlagsLow & 0x400000000000000L) != 0L) {
			if (state != null) {
				clarityField = state.clarity;
			}
			updateRegistration(15, clarityField);
			if (clarityField != null) {
				clarityAmount = clarityField.get();
			}
			clarityChanged = clarityAmount != 0.0F;
		} else {
			clarityChanged = false;
		}
		boolean hasChanges;
		// hasChanges is read only while the reset chain is still false; slot 17 is registered here
		// and nowhere else.
		if ((dirtyFlagsLow & 0x400000000000L) != 0L) {
			ObservableBoolean hasChangesField;
			if (state != null) {
				hasChangesField = state.hasChanges;
			} else {
				hasChangesField = null;
			}
			updateRegistration(17, hasChangesField);
			if (hasChangesField != null) {
				hasChanges = hasChangesField.get();
			} else {
				hasChanges = false;
			}
		} else {
			hasChanges = false;
		}
		// Reset step 2 is true once intensity differs or hasChanges is set. Bit 35 records true;
		// bit 34 records false and makes temperature the next value read.
		resetMask = dirtyFlagsLow & 0x20006ef05L;
		if (resetMask != 0L) {
			if (shadowsChanged) {
				hasChanges = true;
			}
			if (resetMask != 0L) {
				if (hasChanges) {
					dirtyFlagsLow |= 0x800000000L;
				} else {
					dirtyFlagsLow |= 0x400000000L;
				}
			}
		} else {
			hasChanges = false;
		}
		// Presets step 2 ORs in clarity; high bit 6 (still false) asks for saturation.
		presetsMask = dirtyFlagsLow & 0x20004ef04L;
		boolean presetsAfterClarity;
		if (presetsMask != 0L) {
			if (presetsAfterTemperature) {
				presetsAfterClarity = true;
			} else {
				presetsAfterClarity = clarityChanged;
			}
			if (presetsMask != 0L) {
				if (presetsAfterClarity) {
					dirtyFlagsHigh |= 0x80L;
				} else {
					dirtyFlagsHigh |= 0x40L;
				}
			}
		} else {
			presetsAfterClarity = false;
		}
		// Temperature is read for the reset chain. If bit 44 already loaded it, the same value is
		// simply read again.
		if ((dirtyFlagsLow & 0x400000000L) != 0L) {
			if (state != null) {
				temperatureField = state.temperature;
			}
			updateRegistration(8, temperatureField);
			if (temperatureField != null) {
				temperatureAmount = temperatureField.get();
			}
			temperatureChanged = temperatureAmount != 0.0F;
		}
		boolean saturationChanged;
		// Saturation is read for the presets chain.
		if ((dirtyFlagsHigh & 0x40L) != 0L) {
			if (state != null) {
				saturationField = state.saturation;
			}
			updateRegistration(13, saturationField);
			if (saturationField != null) {
				saturationAmount = saturationField.get();
			}
			saturationChanged = saturationAmount != 0.0F;
		} else {
			saturationChanged = false;
		}
		// Reset step 3 ORs in temperature; bit 40 (still false) asks for clarity.
		resetMask = dirtyFlagsLow & 0x20006ef05L;
		if (resetMask != 0L) {
			if (hasChanges) {
				temperatureChanged = true;
			}
			if (resetMask != 0L) {
				if (temperatureChanged) {
					dirtyFlagsLow |= 0x20000000000L;
				} else {
					dirtyFlagsLow |= 0x10000000000L;
				}
			}
		} else {
			temperatureChanged = false;
		}
		// Presets step 3 ORs in saturation; bit 54 (still false) asks for vibrance.
		presetsMask = dirtyFlagsLow & 0x20004ef04L;
		boolean presetsAfterSaturation;
		if (presetsMask != 0L) {
			if (presetsAfterClarity) {
				presetsAfterSaturation = true;
			} else {
				presetsAfterSaturation = saturationChanged;
			}
			if (presetsMask != 0L) {
				if (presetsAfterSaturation) {
					dirtyFlagsLow |= 0x80000000000000L;
				} else {
					dirtyFlagsLow |= 0x40000000000000L;
				}
			}
		} else {
			presetsAfterSaturation = false;
		}
		// Clarity is read again for the reset chain, which the presets chain may have skipped.
		if ((dirtyFlagsLow & 0x10000000000L) != 0L) {
			if (state != null) {
				clarityField = state.clarity;
			}
			updateRegistration(15, clarityField);
			if (clarityField != null) {
				clarityAmount = clarityField.get();
			}
			clarityChanged = clarityAmount != 0.0F;
		}
		boolean vibranceChanged;
		if ((dirtyFlagsLow & 0x40000000000000L) != 0L) {
			if (state != null) {
				vibranceField = state.vibrance;
			}
			updateRegistration(18, vibranceField);
			if (vibranceField != null) {
				vibranceAmount = vibranceField.get();
			}
			vibranceChanged = vibranceAmount != 0.0F;
		} else {
			vibranceChanged = false;
		}
		// Reset step 4 ORs in clarity; bit 60 (still false) asks for saturation.
		resetMask = dirtyFlagsLow & 0x20006ef05L;
		if (resetMask != 0L) {
			if (temperatureChanged) {
				clarityChanged = true;
			}
			if (resetMask != 0L) {
				if (clarityChanged) {
					dirtyFlagsLow |= 0x2000000000000000L;
				} else {
					dirtyFlagsLow |= 0x1000000000000000L;
				}
			}
		} else {
			clarityChanged = false;
		}
		// Presets step 4 ORs in vibrance; bit 42 (still false) asks for contrast.
		presetsMask = dirtyFlagsLow & 0x20004ef04L;
		boolean presetsAfterVibrance;
		if (presetsMask != 0L) {
			if (presetsAfterSaturation) {
				presetsAfterVibrance = true;
			} else {
				presetsAfterVibrance = vibranceChanged;
			}
			if (presetsMask != 0L) {
				if (presetsAfterVibrance) {
					dirtyFlagsLow |= 0x80000000000L;
				} else {
					dirtyFlagsLow |= 0x40000000000L;
				}
			}
		} else {
			presetsAfterVibrance = false;
		}
		boolean contrastChanged;
		if ((dirtyFlagsLow & 0x40000000000L) != 0L) {
			if (state != null) {
				contrastField = state.contrast;
			}
			updateRegistration(2, contrastField);
			if (contrastField != null) {
				contrastAmount = contrastField.get();
			}
			contrastChanged = contrastAmount != 0.0F;
		} else {
			contrastChanged = false;
		}
		if ((dirtyFlagsLow & 0x1000000000000000L) != 0L) {
			if (state != null) {
				saturationField = state.saturation;
			}
			updateRegistration(13, saturationField);
			if (saturationField != null) {
				saturationAmount = saturationField.get();
			}
			saturationChanged = saturationAmount != 0.0F;
		}
		// Presets step 5 ORs in contrast; bit 38 (still false) asks for exposure.
		presetsMask = dirtyFlagsLow & 0x20004ef04L;
		boolean presetsAfterContrast;
		if (presetsMask != 0L) {
			if (presetsAfterVibrance) {
				presetsAfterContrast = true;
			} else {
				presetsAfterContrast = contrastChanged;
			}
			if (presetsMask != 0L) {
				if (presetsAfterContrast) {
					dirtyFlagsLow |= 0x8000000000L;
				} else {
					dirtyFlagsLow |= 0x4000000000L;
				}
			}
		} else {
			presetsAfterContrast = false;
		}
		// Reset step 5 ORs in saturation; bit 48 (still false) asks for vibrance.
		resetMask = dirtyFlagsLow & 0x20006ef05L;
		if (resetMask != 0L) {
			if (clarityChanged) {
				saturationChanged = true;
			}
			if (resetMask != 0L) {
				if (saturationChanged) {
					dirtyFlagsLow |= 0x2000000000000L;
				} else {
					dirtyFlagsLow |= 0x1000000000000L;
				}
			}
		} else {
			saturationChanged = false;
		}
		boolean exposureChanged;
		if ((dirtyFlagsLow & 0x4000000000L) != 0L) {
			if (state != null) {
				exposureField = state.exposure;
			}
			updateRegistration(14, exposureField);
			if (exposureField != null) {
				exposureAmount = exposureField.get();
			}
			exposureChanged = exposureAmount != 0.0F;
		} else {
			exposureChanged = false;
		}
		if ((dirtyFlagsLow & 0x1000000000000L) != 0L) {
			if (state != null) {
				vibranceField = state.vibrance;
			}
			updateRegistration(18, vibranceField);
			if (vibranceField != null) {
				vibranceAmount = vibranceField.get();
			}
			vibranceChanged = vibranceAmount != 0.0F;
		}
		// Presets step 6 ORs in exposure; bit 56 (still false) asks for state.shadows.
		presetsMask = dirtyFlagsLow & 0x20004ef04L;
		boolean presetsAfterExposure;
		if (presetsMask != 0L) {
			if (presetsAfterContrast) {
				presetsAfterExposure = true;
			} else {
				presetsAfterExposure = exposureChanged;
			}
			if (presetsMask != 0L) {
				if (presetsAfterExposure) {
					dirtyFlagsLow |= 0x200000000000000L;
				} else {
					dirtyFlagsLow |= 0x100000000000000L;
				}
			}
		} else {
			presetsAfterExposure = false;
		}
		// Reset step 6 ORs in vibrance; high bit 2 (still false) asks for contrast.
		resetMask = dirtyFlagsLow & 0x20006ef05L;
		if (resetMask != 0L) {
			if (saturationChanged) {
				vibranceChanged = true;
			}
			if (resetMask != 0L) {
				if (vibranceChanged) {
					dirtyFlagsHigh |= 8L;
				} else {
					dirtyFlagsHigh |= 4L;
				}
			}
		} else {
			vibranceChanged = false;
		}
		if ((dirtyFlagsHigh & 4L) != 0L) {
			if (state != null) {
				contrastField = state.contrast;
			}
			updateRegistration(2, contrastField);
			if (contrastField != null) {
				contrastAmount = contrastField.get();
			}
			contrastChanged = contrastAmount != 0.0F;
		}
		boolean vignetteChanged;
		if ((dirtyFlagsLow & 0x100000000000000L) != 0L) {
			if (state != null) {
				vignetteField = state.shadows;
			}
			updateRegistration(11, vignetteField);
			if (vignetteField != null) {
				vignetteAmount = vignetteField.get();
			}
			vignetteChanged = vignetteAmount != 0.0F;
		} else {
			vignetteChanged = false;
		}
		// This is the final presets value. It is true with a selection, or when any of
		// temperature, clarity, saturation, vibrance, contrast, exposure or state.shadows is
		// non-zero. For example, with no selection and everything zero except exposure at 0.5, the
		// button is enabled and colored bright_turquoise. With everything zero it is disabled and
		// colored rolling_stone.
		presetsMask = dirtyFlagsLow & 0x20004ef04L;
		int presetsColor;
		boolean presetsEnabled;
		if (presetsMask != 0L) {
			if (presetsAfterExposure) {
				presetsEnabled = true;
			} else {
				presetsEnabled = vignetteChanged;
			}
			if (presetsMask != 0L) {
				dirtyFlagsLow |= presetsEnabled ? 137438953472L : 68719476736L;
			}
			AppCompatTextView presetsView = presetsButton;
			presetsColor = getColorFromResource(presetsView, presetsEnabled ? io.selvimex.ton.video.photo.filters.resources.R.color.bright_turquoise : io.selvimex.ton.video.photo.filters.resources.R.color.rolling_stone);
		} else {
			presetsEnabled = false;
			presetsColor = 0;
		}
		// Reset step 7 ORs in contrast; bit 52 (still false) asks for exposure.
		resetMask = dirtyFlagsLow & 0x20006ef05L;
		if (resetMask != 0L) {
			if (vibranceChanged) {
				contrastChanged = true;
			}
			if (resetMask != 0L) {
				if (contrastChanged) {
					dirtyFlagsLow |= 0x20000000000000L;
				} else {
					dirtyFlagsLow |= 0x10000000000000L;
				}
			}
		} else {
			contrastChanged = false;
		}
		if ((dirtyFlagsLow & 0x10000000000000L) != 0L) {
			if (state != null) {
				exposureField = state.exposure;
			}
			updateRegistration(14, exposureField);
			if (exposureField != null) {
				exposureAmount = exposureField.get();
			}
			exposureChanged = exposureAmount != 0.0F;
		}
		// Reset step 8 ORs in exposure; bit 62 (still false) asks for state.shadows.
		resetMask = dirtyFlagsLow & 0x20006ef05L;
		if (resetMask != 0L) {
			if (contrastChanged) {
				exposureChanged = true;
			}
			if (resetMask != 0L) {
				if (exposureChanged) {
					dirtyFlagsLow |= 0x8000000000000000L;
				} else {
					dirtyFlagsLow |= 0x4000000000000000L;
				}
			}
		} else {
			exposureChanged = false;
		}
		if ((dirtyFlagsLow & 0x4000000000000000L) != 0L) {
			if (state != null) {
				vignetteField = state.shadows;
			}
			updateRegistration(11, vignetteField);
			if (vignetteField != null) {
				vignetteAmount = vignetteField.get();
			}
			vignetteChanged = vignetteAmount != 0.0F;
		}
		// This is the final reset value. For example, with no selection, hasChanges false and
		// every adjustment zero except state.shadows at -10, the last OR turns it true and
		// saturationButton is enabled.
		resetMask = dirtyFlagsLow & 0x20006ef05L;
		if (resetMask != 0L) {
			if (exposureChanged) {
				vignetteChanged = true;
			}
		} else {
			vignetteChanged = false;
		}
		// Runs on bit 33 only. It does the one-time wiring of both lists and the three click
		// listeners, and a full rebind repeats it.
		if ((dirtyFlagsLow & 0x200000000L) != 0L) {
			RecyclerView categoriesListView = this.categoriesList;
			categoriesListView.setItemAnimator(null);
			RecyclerBindings.configure(this.categoriesList);
			RecyclerBindings.setMode(this.categoriesList, defaultMode);
			this.previewImage.setOnClickListener(mAndroidViewViewOnClickListene1);
			RecyclerView filtersListView = filtersList;
			filtersListView.setItemAnimator(null);
			RecyclerBindings.configure(filtersList);
			RecyclerBindings.setMode(filtersList, defaultMode);
			presetsButton.setOnClickListener(mAndroidViewViewOnClickListene2);
			saturationButton.setOnClickListener(mAndroidViewViewOnClickListene);
		}
		// Bits 26 and 33 apply itemDecoration to categoriesList.
		if ((dirtyFlagsLow & 0x204000000L) != 0L) {
			RecyclerBindings.setDecoration(this.categoriesList, itemDecoration);
		}
		// categoriesList passes 150.0F as the third argument, while the filtersList scroll below
		// passes null.
		if ((dirtyFlagsLow & 0x200001400L) != 0L) {
			RecyclerBindings.scrollToPosition(this.categoriesList, categoriesPosition, 150.0F);
		}
		// Runs on bits 5, 10, 27 and 33; the category list and itemAdapter are always passed
		// together, with null as the last argument.
		if ((dirtyFlagsLow & 0x208000420L) != 0L) {
			RecyclerBindings.setItems(this.categoriesList, categoryItems, itemAdapter, null);
		}
		// Each bar's source is reapplied only on its own setter bit or bit 33, independent of
		// state changes.
		if ((dirtyFlagsLow & 0x240000000L) != 0L) {
			SeekBarBindings.setSource(temperatureBar, temperatureSource);
		}
		if ((dirtyFlagsLow & 0x200000500L) != 0L) {
			SeekBarBindings.setValue(temperatureBar, temperatureAmount);
			TextBindings.setText(this.temperatureName, temperatureText);
		}
		if ((dirtyFlagsLow & 0x201000000L) != 0L) {
			SeekBarBindings.setSource(this.exposureBar, exposureSource);
		}
		if ((dirtyFlagsLow & 0x200004400L) != 0L) {
			SeekBarBindings.setValue(this.exposureBar, exposureAmount);
			TextBindings.setText(this.exposureName, exposureText);
		}
		if ((dirtyFlagsLow & 0x280000000L) != 0L) {
			SeekBarBindings.setSource(this.contrastBar, contrastSource);
		}
		if ((dirtyFlagsLow & 0x200000404L) != 0L) {
			SeekBarBindings.setValue(this.contrastBar, contrastAmount);
			TextBindings.setText(this.contrastName, contrastText);
		}
		// Runs on bits 4, 10 and 33. disabled is a plain field write, so invalidate() is needed
		// for the bar to redraw in its new state.
		if ((dirtyFlagsLow & 0x200000410L) != 0L) {
			shadowsName.setTextColor(shadowsNameColor);
			SeekBar bar = shadowsBar;
			bar.disabled = !hasPreview;
			bar.invalidate();
			shadowsValue.setTextColor(shadowsValueColor);
		}
		// Bits 19 and 33 attach valueListener to shadowsBar.
		if ((dirtyFlagsLow & 0x200080000L) != 0L) {
			SeekBar bar = shadowsBar;
			bar.setListener(valueListener);
		}
		// shadowsBar and shadowsValue show state.intensity.
		if ((dirtyFlagsLow & 0x200000401L) != 0L) {
			SeekBar bar = shadowsBar;
			bar.setValue(shadowsAmount);
			TextBindings.setText(shadowsValue, shadowsText);
		}
		if ((dirtyFlagsLow & 0x200400000L) != 0L) {
			RecyclerBindings.setDecoration(filtersList, itemSpacing);
		}
		if ((dirtyFlagsLow & 0x200200000L) != 0L) {
			RecyclerBindings.setAnimator(filtersList, itemAnimator);
		}
		// filtersList gets filtersUpdate as the last argument, where categoriesList gets null.
		if ((dirtyFlagsLow & 0x300000482L) != 0L) {
			RecyclerBindings.setItems(filtersList, filterItems, itemSource, filtersUpdate);
		}
		if ((dirtyFlagsLow & 0x200000408L) != 0L) {
			RecyclerBindings.scrollToPosition(filtersList, filtersPosition, null);
		}
		// A target of -1 skips the scroll. Any other value posts an action carrying a new
		// ListScroller and the target, so it runs later on the view's message queue instead of
		// inside the binding pass.
		if ((dirtyFlagsLow & 0x200010400L) != 0L) {
			View listView = filtersList;
			Integer scrollTarget = filtersScrollTarget;
			if (filtersScrollTarget != -1) {
				Context context = listView.getContext();
				ListScroller scroller = new ListScroller(context, 1);
				listView.post(new PostedAction(18, scroller, scrollTarget, listView));
			}
		}
		// The presets button's enabled state and color are updated together on the presets mask.
		if ((dirtyFlagsLow & 0x20004ef04L) != 0L) {
			presetsButton.setEnabled(presetsEnabled);
			presetsButton.setTextColor(presetsColor);
		}
		if ((dirtyFlagsLow & 0x210000000L) != 0L) {
			SeekBarBindings.setSource(vibranceBar, vibranceSource);
		}
		if ((dirtyFlagsLow & 0x200040400L) != 0L) {
			SeekBarBindings.setValue(vibranceBar, vibranceAmount);
			TextBindings.setText(vibranceName, vibranceText);
		}
		// resetMask keeps its last value, covering bits 0, 2, 8 to 11, 13 to 15, 17, 18 and 33, so
		// the reset button updates whenever any of its inputs changes.
		if (resetMask != 0L) {
			saturationButton.setEnabled(vignetteChanged);
		}
		if ((dirtyFlagsLow & 0x202000000L) != 0L) {
			SeekBarBindings.setSource(saturationBar, saturationSource);
		}
		if ((dirtyFlagsLow & 0x200002400L) != 0L) {
			SeekBarBindings.setValue(saturationBar, saturationAmount);
			TextBindings.setText(saturationValue, saturationText);
		}
		// vignetteBar takes shadowsSource, which bit 25 marks.
		if ((dirtyFlagsLow & 0x220000000L) != 0L) {
			SeekBarBindings.setSource(vignetteBar, shadowsSource);
		}
		if ((dirtyFlagsLow & 0x200000c00L) != 0L) {
			SeekBarBindings.setValue(vignetteBar, vignetteAmount);
			TextBindings.setText(vignetteName, vignetteText);
		}
		if ((dirtyFlagsLow & 0x200100000L) != 0L) {
			SeekBarBindings.setSource(clarityBar, claritySource);
		}
		if ((dirtyFlagsLow & 0x200008400L) != 0L) {
			SeekBarBindings.setValue(clarityBar, clarityAmount);
			TextBindings.setText(clarityValue, clarityText);
		}
		// The action is posted only when state.scrollToTop is true; a false value does nothing,
		// and this pass does not clear the flag.
		if ((dirtyFlagsLow & 0x200000440L) != 0L) {
			View scrollView = this.layoutScroll;
			if (scrollRequested) {
				scrollView.post(new ViewAction(29, scrollView));
			}
		}
	}

	/**
	 * True while either word still holds bits, meaning a setter or field callback has marked work
	 * since the last pass.
	 */
	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlagsLow != 0L || dirtyFlagsHigh != 0L) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot numbers equal the bit numbers their handlers set, from slot 0 to bit 0 through slot 18
	 * to bit 18. Returning true lets the library schedule a rebind; a slot outside 0 to 18 returns
	 * false.
	 */
	@Override
	public final boolean onFieldChange(int localFieldId, int fieldId, Object field) {
		switch (localFieldId) {
			case 0:
				return onChangeStateShadows((ObservableFloat) field, fieldId);
			case 1:
				return onChangeStateFilterItems((ObservableArrayList<Object>) field, fieldId);
			case 2:
				return onChangeStateContrast((ObservableFloat) field, fieldId);
			case 3:
				return onChangeStateFiltersPosition((ObservableInt) field, fieldId);
			case 4:
				return onChangeStatePreview((ObservableField<?>) field, fieldId);
			case 5:
				return onChangeStateCategoryItems((ObservableArrayList<Object>) field, fieldId);
			case 6:
				return onChangeStateScrollToTop((ObservableBoolean) field, fieldId);
			case 7:
				return onChangeStateFilterItemsUpdate((ObservableBoolean) field, fieldId);
			case 8:
				return onChangeStateTemperature((ObservableFloat) field, fieldId);
			case 9:
				return onChangeStateSelectedFilter((ObservableField<?>) field, fieldId);
			case 10:
				return onChangeState((FilterState) field, fieldId);
			case 11:
				return onChangeStateVignette((ObservableFloat) field, fieldId);
			case 12:
				return onChangeStateCategoriesPosition((ObservableInt) field, fieldId);
			case 13:
				return onChangeStateSaturation((ObservableFloat) field, fieldId);
			case 14:
				return onChangeStateExposure((ObservableFloat) field, fieldId);
			case 15:
				return onChangeStateClarity((ObservableFloat) field, fieldId);
			case 16:
				return onChangeStateFiltersScrollTarget((ObservableInt) field, fieldId);
			case 17:
				return onChangeStateHasChanges((ObservableBoolean) field, fieldId);
			case 18:
				return onChangeStateVibrance((ObservableFloat) field, fieldId);
		}
		return false;
	}

	/**
	 * Every handler ignores a nonzero fieldId, which names a single property, and marks its bit
	 * only for a whole-value change with fieldId 0. Slot 0 is registered to state.intensity.
	 */
	private boolean onChangeStateShadows(ObservableFloat shadows, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlagsLow |= 1;
		}
		return true;
	}

	/**
	 * Slot 1 is the filter item list; content changes on it arrive here as well.
	 */
	private boolean onChangeStateFilterItems(ObservableArrayList<Object> filterItems, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlagsLow |= 2;
		}
		return true;
	}

	private boolean onChangeStateContrast(ObservableFloat contrast, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlagsLow |= 4;
		}
		return true;
	}

	private boolean onChangeStateFiltersPosition(ObservableInt filtersPosition, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlagsLow |= 8;
		}
		return true;
	}

	/**
	 * Slot 4 is state.filterBitmap.
	 */
	private boolean onChangeStatePreview(ObservableField<?> preview, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlagsLow |= 16;
		}
		return true;
	}

	private boolean onChangeStateCategoryItems(ObservableArrayList<Object> categoryItems, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlagsLow |= 32;
		}
		return true;
	}

	private boolean onChangeStateScrollToTop(ObservableBoolean scrollToTop, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlagsLow |= 64;
		}
		return true;
	}

	private boolean onChangeStateFilterItemsUpdate(ObservableBoolean filterItemsUpdate, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlagsLow |= 128;
		}
		return true;
	}

	private boolean onChangeStateTemperature(ObservableFloat temperature, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlagsLow |= 256;
		}
		return true;
	}

	private boolean onChangeStateSelectedFilter(ObservableField<?> selectedFilter, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlagsLow |= 512;
		}
		return true;
	}

	/**
	 * Slot 10 is the FilterState object itself, registered in setState, so a whole-object
	 * notification re-reads every state block.
	 */
	private boolean onChangeState(FilterState state, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlagsLow |= 1024;
		}
		return true;
	}

	/**
	 * Slot 11 is registered to state.shadows.
	 */
	private boolean onChangeStateVignette(ObservableFloat vignette, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlagsLow |= 2048;
		}
		return true;
	}

	private boolean onChangeStateCategoriesPosition(ObservableInt categoriesPosition, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlagsLow |= 4096;
		}
		return true;
	}

	private boolean onChangeStateSaturation(ObservableFloat saturation, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlagsLow |= 8192;
		}
		return true;
	}

	private boolean onChangeStateExposure(ObservableFloat exposure, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlagsLow |= 16384;
		}
		return true;
	}

	private boolean onChangeStateClarity(ObservableFloat clarity, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlagsLow |= 32768;
		}
		return true;
	}

	private boolean onChangeStateFiltersScrollTarget(ObservableInt filtersScrollTarget, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlagsLow |= 65536;
		}
		return true;
	}

	/**
	 * Slot 17 is registered only inside the reset chain, so this fires only once that chain has
	 * read hasChanges.
	 */
	private boolean onChangeStateHasChanges(ObservableBoolean hasChanges, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlagsLow |= 131072;
		}
		return true;
	}

	private boolean onChangeStateVibrance(ObservableFloat vibrance, int fieldId) {
		if (fieldId != 0) {
			return false;
		}
		synchronized (this) {
			dirtyFlagsLow |= 262144;
		}
		return true;
	}

	/**
	 * Bit 32 is in the filterItems mask, so a new itemSource re-reads the list and its update flag
	 * before setItems.
	 */
	public final void setItemSource(FilterListAdapter itemSource) {
		this.itemSource = itemSource;
		synchronized (this) {
			dirtyFlagsLow |= 4_294_967_296L;
		}
		notifyPropertyChanged(13);
		requestRebind();
	}

	/**
	 * Bit 22 applies itemSpacing as the decoration of filtersList.
	 */
	public final void setItemSpacing(ItemSpacing itemSpacing) {
		this.itemSpacing = itemSpacing;
		synchronized (this) {
			dirtyFlagsLow |= 4194304L;
		}
		notifyPropertyChanged(19);
		requestRebind();
	}

	/**
	 * Bit 27 re-reads the category items so setItems receives them with this adapter.
	 */
	public final void setItemAdapter(CategoryAdapter itemAdapter) {
		this.itemAdapter = itemAdapter;
		synchronized (this) {
			dirtyFlagsLow |= 134217728L;
		}
		notifyPropertyChanged(20);
		requestRebind();
	}

	/**
	 * Bit 26 applies this decoration to categoriesList.
	 */
	public final void setItemDecoration(CategoryDecoration itemDecoration) {
		this.itemDecoration = itemDecoration;
		synchronized (this) {
			dirtyFlagsLow |= 67108864L;
		}
		notifyPropertyChanged(21);
		requestRebind();
	}

	/**
	 * Bit 21 applies this animator to filtersList.
	 */
	public final void setItemAnimator(FilterItemAnimator itemAnimator) {
		this.itemAnimator = itemAnimator;
		synchronized (this) {
			dirtyFlagsLow |= 2097152L;
		}
		notifyPropertyChanged(23);
		requestRebind();
	}

	/**
	 * Slot 10 is re-pointed before the field is stored, so whole-object notifications from the new
	 * state mark bit 10. A null state clears the slot, and the next pass feeds defaults to every
	 * state-bound view.
	 */
	public final void setState(FilterState state) {
		updateRegistration(10, state);
		this.state = state;
		synchronized (this) {
			dirtyFlagsLow |= 1024L;
		}
		notifyPropertyChanged(27);
		requestRebind();
	}

	/**
	 * Bit 23 has no view block of its own; onItemClick reads the new actions at tap time.
	 */
	public final void setActions(EditorPanelActions actions) {
		this.actions = actions;
		synchronized (this) {
			dirtyFlagsLow |= 8388608L;
		}
		notifyPropertyChanged(28);
		requestRebind();
	}

	/**
	 * Bits 30, 24 and 31 re-run only the blocks that set the temperature, exposure and contrast
	 * bars' sources.
	 */
	public final void setTemperatureSource(ValueListener temperatureSource) {
		this.temperatureSource = temperatureSource;
		synchronized (this) {
			dirtyFlagsLow |= 0x40000000L;
		}
		notifyPropertyChanged(6);
		requestRebind();
	}

	public final void setExposureSource(ValueListener exposureSource) {
		this.exposureSource = exposureSource;
		synchronized (this) {
			dirtyFlagsLow |= 0x1000000L;
		}
		notifyPropertyChanged(7);
		requestRebind();
	}

	public final void setContrastSource(ValueListener contrastSource) {
		this.contrastSource = contrastSource;
		synchronized (this) {
			dirtyFlagsLow |= 0x80000000L;
		}
		notifyPropertyChanged(12);
		requestRebind();
	}

	/** Bit 33 alone runs every block of the next pass. */
	@Override
	public final void invalidateAll() {
		// Both words are replaced rather than ORed, so earlier pending bits are dropped in favor
		// of the full pass.
		synchronized (this) {
			dirtyFlagsLow = 8589934592L;
			dirtyFlagsHigh = 0L;
		}
		requestRebind();
	}
}
