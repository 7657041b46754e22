/*
 * Exposes an annotation's argument map through a lazily computed value guarded by storage locking.
 * The constructor wraps an IndexedSupplier that refers back to this holder in a LockedLazyValue
 * over the component graph's LockingStorage. getAllValueArguments reads that value through the
 * PROPERTIES descriptor.
 */
package unnamed;

import java.util.Map;

public final class AllValueArgumentsHolder extends ReferenceKey {
    public static final PropertyRef[] PROPERTIES = {Reflections.FACTORY.property(new PropertyRefImpl(Reflections.FACTORY.classOf(AllValueArgumentsHolder.class), "allValueArguments", "getAllValueArguments()Ljava/util/Map;"))};

    public final LockedLazyValue allValueArguments;

    public AllValueArgumentsHolder(AnnotationSource annotationSource, ComponentHolder componentHolder) {
        super(componentHolder, annotationSource, AnnotationKinds.DEFAULT_KIND);
        // Explicit null checks on both arguments; a null throws before the graph's storage is
        // read.
        annotationSource.getClass();
        componentHolder.getClass();
        LockingStorage storage = ((ComponentGraph) componentHolder.graph).storage;
        IndexedSupplier supplier = new IndexedSupplier(22, this);
        storage.getClass();
        this.allValueArguments = new LockedLazyValue(storage, supplier);
    }

    @Override
    public final Map getAllValueArguments() {
        PropertyRef property = PROPERTIES[0];
        return (Map) LazyValues.getValue(this.allValueArguments, property);
    }
}
