package unnamed;

import io.selvimex.ton.video.photo.filters.resources.R$color;
import io.selvimex.ton.video.photo.filters.resources.R$string;

import java.util.Iterator;

import kotlin.Unit;

/**
 * One class serves seven coroutine bodies. classId picks the body invokeSuspend runs, and create
 * keeps it so a new instance runs the same body.
 */
public final class SaveAction extends SuspendBlock implements TwoArgFunction {
    public final int classId;
    public final MapType viewModel;

    public SaveAction(MapType mapType, ContinuationCallback continuationCallback, int i) {
        super(2, continuationCallback);
        this.classId = i;
        this.viewModel = mapType;
    }

    /**
     * The receiver argument is ignored; only the view model and classId carry over into the new
     * instance.
     */
    @Override
    public final ContinuationCallback create(Object obj, ContinuationCallback continuationCallback) {
        switch (this.classId) {
            case 0:
                return new SaveAction(this.viewModel, continuationCallback, 0);
            case 1:
                return new SaveAction(this.viewModel, continuationCallback, 1);
            case 2:
                return new SaveAction(this.viewModel, continuationCallback, 2);
            case 3:
                return new SaveAction(this.viewModel, continuationCallback, 3);
            case 4:
                return new SaveAction(this.viewModel, continuationCallback, 4);
            case 5:
                return new SaveAction(this.viewModel, continuationCallback, 5);
            default:
                return new SaveAction(this.viewModel, continuationCallback, 6);
        }
    }

    /**
     * Each call builds a fresh instance and runs it at once with Unit as the resumed value.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                return ((SaveAction) create((CoroutineScope) obj, (ContinuationCallback) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SaveAction) create((CoroutineScope) obj, (ContinuationCallback) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((SaveAction) create((CoroutineScope) obj, (ContinuationCallback) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((SaveAction) create((CoroutineScope) obj, (ContinuationCallback) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((SaveAction) create((CoroutineScope) obj, (ContinuationCallback) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((SaveAction) create((CoroutineScope) obj, (ContinuationCallback) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SaveAction) create((CoroutineScope) obj, (ContinuationCallback) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.classId) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                Coroutines.checkResult(obj);
                // Copies the selected filter's values into the observable fields; with no match,
                // every field falls back to a default.
                FilterState filterState = this.viewModel.filterState;
                Iterator<FilterItem> it = filterState.items.iterator();
                Object found = null;
                // first item whose id matches the current selection
                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        if (Equality.areEqual(filterState.selection.currentId, ((FilterItem) next).id)) {
                            found = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                FilterItem item = (FilterItem) found;
                // With no match or no settings, intensity resets to 100 and every other adjustment
                // to 0.
                filterState.label.set(item != null ? item.label : null);
                filterState.enabled.set(item != null ? item.enabled : false);
                filterState.visible.set(item != null ? item.visible : false);
                filterState.bitmap.set(item == null || item.settings == null ? null : item.settings.bitmap);
                filterState.name.set(item == null || item.settings == null ? null : item.settings.name);
                filterState.intensity.set(item == null || item.settings == null ? 100.0f : item.settings.intensity);
                filterState.exposure.set(item == null || item.settings == null ? 0.0f : item.settings.exposure);
                filterState.contrast.set(item == null || item.settings == null ? 0.0f : item.settings.contrast);
                filterState.saturation.set(item == null || item.settings == null ? 0.0f : item.settings.saturation);
                filterState.warmth.set(item == null || item.settings == null ? 0.0f : item.settings.warmth);
                filterState.tint.set(item == null || item.settings == null ? 0.0f : item.settings.tint);
                filterState.fade.set(item == null || item.settings == null ? 0.0f : item.settings.fade);
                filterState.grain.set(item == null || item.settings == null ? 0.0f : item.settings.grain);
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                Coroutines.checkResult(obj);
                // Clears the busy flag and does nothing else.
                this.viewModel.filterState.busy.set(false);
                return Unit.INSTANCE;
            }
            case 2: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                Coroutines.checkResult(obj);
                MapType mapType = this.viewModel;
                int savingText = R$string.saving;
                int whiteSmoke = R$color.white_smoke;
                int darkLiver = R$color.dark_liver;
                ScopeHolder scope = ViewModelScopes.scopeOf(mapType);
                DispatcherProvider dispatcherProvider = DispatcherDefaults.defaultDispatcher;
                // Shows the saving message through a separate job on the main dispatcher, then
                // clears the saved flag.
                CoroutineLauncher.launch(scope, MainDispatcher.instance, null, new FlagsUpdateJob(mapType, savingText, whiteSmoke, darkLiver, true, true, false, null), 2);
                this.viewModel.filterState.saved.set(false);
                return Unit.INSTANCE;
            }
            case 3: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                Coroutines.checkResult(obj);
                ScopeHolder scope = ViewModelScopes.scopeOf(this.viewModel);
                DispatcherProvider dispatcherProvider = DispatcherDefaults.defaultDispatcher;
                // Schedules body 6 (the error dialog) on the main dispatcher and returns the
                // launched job as this block's result.
                return CoroutineLauncher.launch(scope, MainDispatcher.instance, null, new SaveAction(this.viewModel, null, 6), 2);
            }
            case 4: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                Coroutines.checkResult(obj);
                // Whatever handleSave returns becomes this block's result.
                return this.viewModel.handleSave();
            }
            case 5: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                Coroutines.checkResult(obj);
                // Order: message first, then the tracked saved event, then the saved flag set to
                // true.
                MapType.showMessage(this.viewModel, R$string.saved_to_photos, 0, 62);
                this.viewModel.tracker.savedEvent.trigger();
                this.viewModel.filterState.saved.set(true);
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                Coroutines.checkResult(obj);
                // Any classId outside 0 to 5 lands here and shows the unknown-error dialog.
                this.viewModel.showDialog(new DialogRequest("unknown_error_dialog_id"));
                return Unit.INSTANCE;
            }
        }
    }
}
