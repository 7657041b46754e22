/*
 * Flow collector that is also a shared stream; emit takes a value and a continuation callback.
 */
package unnamed;

public interface FlowEmitter extends SharedStream, FlowCollector {
    @Override
    Object emit(Object value, ContinuationCallback continuationCallback);
}
