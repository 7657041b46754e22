/*
 * Runs the steps of an image-filter save flow as coroutine bodies against one view model. Kind 0
 * copies the selected filter item's values into the shared filter state. Kinds 1 and 5 update
 * state flags, and kind 5 also notifies the user. Kind 2 starts a status update and clears the
 * saved flag, kind 4 hands control to the view model's save handler, and kinds 3 and 6 end in an
 * error dialog. Every body reads or writes the view model's filterState or calls into the view
 * model, so each must run where those observable fields may be changed.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;

import io.selvimex.ton.video.photo.filters.resources.R;

import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * One class serves seven coroutine bodies. kind picks the body invokeSuspend runs, and create
 * keeps it so a new instance runs the same body.
 */
public final class SaveAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Values 0 to 5 select their own body; any other value behaves as 6.
     */
    public final int kind;
    public final ApplyFilterViewModel viewModel;

    public SaveAction(ApplyFilterViewModel viewModel, Continuation completion, int kind) {
        // The arity of 2 matches Function2, and completion is the continuation notified when the
        // body finishes.
        super(2, completion);
        this.kind = kind;
        this.viewModel = viewModel;
    }

    /**
     * The receiver argument is ignored; only the view model and kind carry over into the new
     * instance.
     */
    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        switch (this.kind) {
            case 0:
                return new SaveAction(this.viewModel, completion, 0);
            case 1:
                return new SaveAction(this.viewModel, completion, 1);
            case 2:
                return new SaveAction(this.viewModel, completion, 2);
            case 3:
                return new SaveAction(this.viewModel, completion, 3);
            case 4:
                return new SaveAction(this.viewModel, completion, 4);
            case 5:
                return new SaveAction(this.viewModel, completion, 5);
            // Any kind other than 0 to 5 is rebuilt as 6, so it keeps running the error body.
            default:
                return new SaveAction(this.viewModel, completion, 6);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Every branch does the same thing: build a fresh instance through create, run its body at
        // once with Unit as the resume value, and return that body's result.
        switch (this.kind) {
            case 0:
                return ((SaveAction) create((CoroutineScope) scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SaveAction) create((CoroutineScope) scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((SaveAction) create((CoroutineScope) scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((SaveAction) create((CoroutineScope) scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((SaveAction) create((CoroutineScope) scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((SaveAction) create((CoroutineScope) scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SaveAction) create((CoroutineScope) scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0: {
                // Rethrows if the value this body resumed with is a failure, before any state is
                // touched; every case starts with this check.
                ResultKt.throwOnFailure(result);
                FilterState filterState = this.viewModel.filterState;
                Iterator<FilterItem> it = filterState.items.iterator();
                Object found = null;
                // first item whose id matches the current selection
                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        if (Intrinsics.areEqual(filterState.selection.currentId, ((FilterItem) next).id)) {
                            found = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                FilterItem item = (FilterItem) found;
                // Label, enabled and visible depend only on whether an item matched, while the
                // fields below also fall back when the item has no settings. With no match, the
                // label and the bitmap and filter name become null, enabled and visible become
                // false, and each adjustment becomes 0. For example, a selection id missing from
                // items resets exposure to 0.0f.
                filterState.label.set(item != null ? item.label : null);
                filterState.enabled.set(item != null ? item.enabled : false);
                filterState.visible.set(item != null ? item.visible : false);
                filterState.filterBitmap.set(item == null || item.settings == null ? null : item.settings.bitmap);
                filterState.selectedFilter.set(item == null || item.settings == null ? null : item.settings.name);
                // Intensity falls back to 100 rather than 0, unlike the adjustments that follow.
                filterState.intensity.set(item == null || item.settings == null ? 100.0f : item.settings.intensity);
                filterState.exposure.set(item == null || item.settings == null ? 0.0f : item.settings.exposure);
                filterState.contrast.set(item == null || item.settings == null ? 0.0f : item.settings.contrast);
                filterState.saturation.set(item == null || item.settings == null ? 0.0f : item.settings.saturation);
                filterState.temperature.set(item == null || item.settings == null ? 0.0f : item.settings.temperature);
                filterState.vibrance.set(item == null || item.settings == null ? 0.0f : item.settings.vibrance);
                filterState.shadows.set(item == null || item.settings == null ? 0.0f : item.settings.shadows);
                filterState.clarity.set(item == null || item.settings == null ? 0.0f : item.settings.clarity);
                return Unit.INSTANCE;
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                // Only the busy flag changes here; the rest of the filter state is left as it was.
                this.viewModel.filterState.busy.set(false);
                return Unit.INSTANCE;
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                CoroutineScope scope = ViewModelKt.getViewModelScope(this.viewModel);
                // launch returns without waiting for the status job, so saved is set to false
                // before that job has necessarily run.
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new FlagsUpdateJob(this.viewModel, R.string.saving, R.color.white_smoke, R.color.dark_liver, true, true, false));
                this.viewModel.filterState.saved.set(false);
                return Unit.INSTANCE;
            }
            case 3: {
                ResultKt.throwOnFailure(result);
                CoroutineScope scope = ViewModelKt.getViewModelScope(this.viewModel);
                // Starts the kind-6 error body on the main dispatcher with no completion of its
                // own, and returns the launched Job instead of Unit.
                return BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SaveAction(this.viewModel, null, 6));
            }
            case 4: {
                ResultKt.throwOnFailure(result);
                // Passes this instance as the continuation, so whatever handleSave returns becomes
                // this body's result.
                return this.viewModel.handleSave(this);
            }
            case 5: {
                ResultKt.throwOnFailure(result);
                // The message is shown and the saved event triggered before the saved flag turns
                // true.
                this.viewModel.showMessage(R.string.saved_to_photos);
                this.viewModel.tracker.savedEvent.trigger();
                this.viewModel.filterState.saved.set(true);
                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(result);
                // Any kind outside 0 to 5 lands here and shows the unknown-error dialog.
                this.viewModel.showDialog(new AlertDialogRequest("unknown_error_dialog_id"));
                return Unit.INSTANCE;
            }
        }
    }
}
