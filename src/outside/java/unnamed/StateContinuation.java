/*
 * Suspension state for StateStore.collect: the fields keep the label and saved values, and
 * resuming records the result, sets the sign bit of label and re-enters collect with this object
 * as the continuation.
 */
package unnamed;

public final class StateContinuation extends Continuation2 {
   public int label;
   public Object result;
   public String name;
   public ParamProvider collector;

   public final StateStore owner;

   public StateContinuation(StateStore owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.collect(null, null, this);
   }
}
