/*
 * Suspension state for StateFlowCollector.emit: the fields keep the label and saved values, and
 * resuming records the result, sets the sign bit of label and re-enters emit with this object as
 * the continuation.
 */
package unnamed;

public final class SuspendContinuation2 extends Continuation2 {
   public Object result;
   public int label;
   public FlowState flowState;
   public Object value;

   public final StateFlowCollector owner;

   public SuspendContinuation2(StateFlowCollector owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.emit(null, this);
   }
}
