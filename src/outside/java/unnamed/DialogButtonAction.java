package unnamed;

import kotlin.Unit;

public final class DialogButtonAction implements ThunkFunction {
    public final int $name;
    public final BytesType dialog;

    public DialogButtonAction(BytesType dialog, int $name) {
        this.$name = $name;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        int diff = $name;
        BytesType dialog = this.dialog;
        // 0 runs onPositive, any other value onNegative. The dialog is dismissed only after the
        // callback, and only when dismissOnClick is set.
        switch (diff) {
            case 0:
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
