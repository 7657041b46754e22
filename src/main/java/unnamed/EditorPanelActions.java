package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The editor panel's three button actions: no filter, reset, and the user's presets.
 */
public final class EditorPanelActions extends ActionDispatch {
    public final Function0<Unit> noFilterAction;
    public final Function0<Unit> resetAction;
    public final Function0<Unit> myFiltersAction;

    public EditorPanelActions(final ApplyFilterViewModel model) {
        this.noFilterAction = new EditorAction(model, 0);
        this.resetAction = new EditorAction(model, 1);
        this.myFiltersAction = new EditorAction(model, 2);
    }
}
