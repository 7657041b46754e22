package unnamed;

import kotlin.jvm.functions.Function0;

/** A holder of a screen's actions; a binding runs one of them through dispatch. */
public abstract class ActionDispatch {

    /** Runs action; a null action is one the screen does not offer, and nothing happens. */
    public static void dispatch(ActionDispatch owner, Function0<?> action) {
        if (action != null) {
            action.invoke();
        }
    }
}
