/*
 * Fluent builder contract for a FunctionDescription: each setter returns a RequestBuilder so calls
 * can be chained, and build produces the result.
 */
package unnamed;

import java.util.List;

public interface RequestBuilder {
    RequestBuilder setVisibility(VisibilityKind visibility);

    FunctionDescription build();

    RequestBuilder setTypeParameters(List params);

    RequestBuilder setOwner(SubstitutorRef owner);

    RequestBuilder setOriginal();

    RequestBuilder setDispatchReceiver();

    RequestBuilder setNullable();

    RequestBuilder setAnnotations(AnnotationSet annotations);

    RequestBuilder setSource(SourceElement source);

    RequestBuilder setPreserveSource();

    RequestBuilder setValueParameters(List valueParameters);

    RequestBuilder setModality(ModalityKind modality);

    RequestBuilder setReturnType(TypeRefHolder returnType);

    RequestBuilder setSubstitution();

    RequestBuilder setContainer(Container newContainer);

    RequestBuilder setName(MemberName name);

    RequestBuilder setCopyOverrides();
}
