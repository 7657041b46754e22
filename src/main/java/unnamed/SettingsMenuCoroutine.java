/*
 * Runs one of three gallery-menu actions on the view model, chosen by variant: 0 collapses the
 * form and fires loadMediaAction, 1 expands the form, and any other value rebuilds the menu
 * entries. create copies the view model and variant into a new instance bound to the given
 * continuation. invoke builds that copy and runs its body at once with Unit. No branch suspends,
 * so each call finishes and returns Unit in one step.
 */
package unnamed;

import io.selvimex.ton.video.photo.filters.gallery.presentation.viewmodel.GalleryViewModel;
import io.selvimex.ton.video.photo.filters.resources.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import galleryinteractor.GalleryInteractor;

public final class SettingsMenuCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final int variant;
    public final GalleryViewModel viewModel;

    public SettingsMenuCoroutine(GalleryViewModel viewModel, Continuation completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Any variant other than 0 or 1 is created as 2, which invokeSuspend handles in its
        // default branch.
        switch (variant) {
            case 0:
                return new SettingsMenuCoroutine(viewModel, completion, 0);
            case 1:
                return new SettingsMenuCoroutine(viewModel, completion, 1);
            default:
                return new SettingsMenuCoroutine(viewModel, completion, 2);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (variant) {
            case 0:
                return ((SettingsMenuCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SettingsMenuCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SettingsMenuCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (variant) {
            case 0:
                // Each branch first rethrows any failure carried in result, before it touches the
                // view model.
                ResultKt.throwOnFailure(result);
                viewModel.form.expanded.set(false);
                viewModel.loadMediaAction.invoke(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(result);
                viewModel.form.expanded.set(true);
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(result);
                List menuItems = viewModel.form.menuItems;
                // Clearing first means a repeated run replaces the three entries instead of
                // appending another copy.
                menuItems.clear();
                GalleryInteractor interactor = viewModel.interactor;
                // getClass on interactor throws NullPointerException if it is null, before any
                // entry is built.
                interactor.getClass();
                ArrayList entries = new ArrayList();
                // Entries are added in the order support, more apps, settings, each with its label
                // read from resources. They are collected in a separate list, so if requireNonNull
                // throws on a missing string, menuItems is left empty rather than partly filled.
                entries.add(new MenuEntry(Objects.requireNonNull(interactor.resources.getString(R.string.support)), MenuAction.SUPPORT));
                entries.add(new MenuEntry(Objects.requireNonNull(interactor.resources.getString(R.string.more_apps)), MenuAction.MORE_APPS));
                entries.add(new MenuEntry(Objects.requireNonNull(interactor.resources.getString(R.string.settings)), MenuAction.SETTINGS));
                menuItems.addAll(entries);
                return Unit.INSTANCE;
        }
    }
}
