/*
 * Runs one of a dialog's two button callbacks when invoked, picking the positive or negative one
 * by kind, then returns Unit so it can stand in for a Kotlin function value.
 */
package unnamed;

import kotlin.Unit;

public final class DialogButtonAction implements ThunkFunction {
    public final int kind;
    public final BytesType dialog;

    public DialogButtonAction(BytesType dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        BytesType dialog = this.dialog;
        // 0 runs onPositive, any other value onNegative. The dialog is dismissed only after the
        // callback, and only when dismissOnClick is set.
        switch (this.kind) {
            case 0:
                // The config and its callback are read on each invoke rather than at construction,
                // so a callback replaced after this action was built still runs.
                DialogConfig dialogState = (DialogConfig) dialog.config;
                ((ThunkFunction) dialogState.onPositive).invoke();
                if (dialogState.dismissOnClick) {
                    dialog.dismiss();
                }
                return Unit.INSTANCE;
            default:
                DialogConfig dialogState2 = (DialogConfig) dialog.config;
                ((ThunkFunction) dialogState2.onNegative).invoke();
                if (dialogState2.dismissOnClick) {
                    dialog.dismiss();
                }
                return Unit.INSTANCE;
        }
    }
}
