/*
 * Reflective caller bound to one Method and a fixed receiver. call passes args to
 * CommonUtils.checkArgumentCount, then invokes the method on that receiver; a null args array
 * throws NullPointerException.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

public final class MethodInvoker extends MethodCallerBase implements ReflectionCaller {

    public final Object receiver;

    public MethodInvoker(@NotNull Method method, Object receiver) {
        super(method, false, 4);
        this.receiver = receiver;
    }

    @Override
    public final Object call(Object[] args) throws IllegalAccessException, InvocationTargetException {
        args.getClass();
        CommonUtils.checkArgumentCount(this, args);
        return callMethod(receiver, args);
    }
}
