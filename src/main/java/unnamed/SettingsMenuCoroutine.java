package unnamed;

import io.selvimex.ton.video.photo.filters.resources.R$string;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;

public final class SettingsMenuCoroutine extends Continuation implements TwoArgFunction {

    public final int variant;
    public final SettingsViewModel viewModel;

    public SettingsMenuCoroutine(SettingsViewModel viewModel, ContinuationCallback completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final ContinuationCallback create(Object obj, ContinuationCallback continuationCallback) {
        switch (variant) {
            case 0:
                return new SettingsMenuCoroutine(viewModel, continuationCallback, 0);
            case 1:
                return new SettingsMenuCoroutine(viewModel, continuationCallback, 1);
            default:
                return new SettingsMenuCoroutine(viewModel, continuationCallback, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                return ((SettingsMenuCoroutine) create((CoroutineScope) obj, (ContinuationCallback) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SettingsMenuCoroutine) create((CoroutineScope) obj, (ContinuationCallback) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SettingsMenuCoroutine) create((CoroutineScope) obj, (ContinuationCallback) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (variant) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                Coroutines.throwOnFailure(obj);
                viewModel.state.expanded.set(false);
                viewModel.closeAction.invoke(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                Coroutines.throwOnFailure(obj);
                viewModel.state.expanded.set(true);
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                Coroutines.throwOnFailure(obj);
                StringField stringField = viewModel.state.menuItems;
                stringField.clear();
                MenuItemFactory menuFactory = viewModel.providers.menuFactory;
                menuFactory.getClass();
                ArrayList arrayList = new ArrayList();
                arrayList.add(new MenuEntry((String) Objects.requireNonNull(menuFactory.resources.getString(R$string.support)), MenuAction.SUPPORT));
                arrayList.add(new MenuEntry((String) Objects.requireNonNull(menuFactory.resources.getString(R$string.more_apps)), MenuAction.MORE_APPS));
                arrayList.add(new MenuEntry((String) Objects.requireNonNull(menuFactory.resources.getString(R$string.settings)), MenuAction.SETTINGS));
                stringField.addAll(arrayList);
                return Unit.INSTANCE;
        }
    }
}
