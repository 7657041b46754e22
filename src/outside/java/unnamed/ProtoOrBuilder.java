/*
 * Node contract to copy itself and expose its serialized fields and the set of fields.
 */
package unnamed;

public interface ProtoOrBuilder extends BaseNode {
  ProtoOrBuilder copy();

  SerializedFields getSerializedFields();

  AbstractAnnotatedType getFieldsSet();
}
