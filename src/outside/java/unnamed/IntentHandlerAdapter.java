/*
 * Adapts a held target to the one-method interface it implements: each intent is passed, with the
 * target, to a static method of the target's class, and that method's result is returned.
 */
package unnamed;

import android.content.Intent;

import io.appmetrica.analytics.impl.H1;
import io.appmetrica.analytics.impl.J1;

public final class IntentHandlerAdapter implements H1 {
    public final J1 target;

    public IntentHandlerAdapter(J1 target) {
        this.target = target;
    }

    @Override
    public final boolean a(Intent intent) {
        return J1.c(this.target, intent);
    }
}
