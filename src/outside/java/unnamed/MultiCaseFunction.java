/*
 * Single-argument function whose kind, fixed at construction, selects one of many unrelated bodies
 * in invoke. Several kinds only null-check or unbox the argument and return Unit. Others convert
 * events, inspect web messages, delete or load rows of db_filter_table, format map entries,
 * paywall data and chain nodes as strings, register JSON element kinds with a serializer builder,
 * or step along a node chain. Each call casts its argument to the type its kind expects, so an
 * argument of the wrong type raises ClassCastException.
 */
package unnamed;

import com.selnodex.models.SelnodexPaywall;
import com.selnodex.models.SelnodexPaywallProduct;
import com.helpscout.beacon.internal.domain.model.BeaconChatStartedEvent;
import com.helpscout.beacon.internal.domain.model.BeaconEmailSentEvent;
import com.helpscout.beacon.internal.presentation.webview.BeaconWebView;
import com.helpscout.beacon.model.FocusMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

public final class MultiCaseFunction implements ParamProvider {
    /**
     * Chooses the branch in invoke; values outside 0 to 28 fall to the default ModelUpdate branch.
     */
    public final int kind;

    public MultiCaseFunction(final int kind) {
        this.kind = kind;
    }

    /**
     * Each branch assigns construct once and breaks, and the single return hands it back; Unit is
     * the result for branches with nothing to return.
     */
    @Override
    public final Object invoke(Object p1) {
        final Object construct;
        switch (this.kind) {
            // Cases 0 to 3 only unbox the Integer, which throws on null, and return Unit; the
            // value itself is ignored.
            case 0:
                ((Integer) p1).intValue();
                construct = Unit.INSTANCE;
                break;
            case 1:
                ((Integer) p1).intValue();
                construct = Unit.INSTANCE;
                break;
            case 2:
                ((Integer) p1).intValue();
                construct = Unit.INSTANCE;
                break;
            case 3:
                ((Integer) p1).intValue();
                construct = Unit.INSTANCE;
                break;
            // Cases 4 to 6 call getClass only to throw NullPointerException on a null argument,
            // then return Unit.
            case 4:
                ((StateRecord) p1).getClass();
                construct = Unit.INSTANCE;
                break;
            case 5:
                ((StateEvent) p1).getClass();
                construct = Unit.INSTANCE;
                break;
            case 6:
                ((StateEvent) p1).getClass();
                construct = Unit.INSTANCE;
                break;
            // Cases 7 and 8 return whatever the static a method of each event class yields for the
            // payload.
            case 7:
                construct = BeaconChatStartedEvent.a((EventPayload) p1);
                break;
            case 8:
                construct = BeaconEmailSentEvent.a((EventPayload) p1);
                break;
            // Returns false for any non-null request, whatever its content.
            case 9: {
                WebMessageRequest request = (WebMessageRequest) p1;
                Set webViewSet = BeaconWebView.i;
                request.getClass();
                construct = false;
                break;
            }
            // True only for a ChannelMessage; other WebMessage types give false.
            case 10: {
                WebMessage message = (WebMessage) p1;
                Set webViewSet = BeaconWebView.i;
                message.getClass();
                construct = message instanceof ChannelMessage;
                break;
            }
            // Yields 0 when the list has at least one element and null when it is empty. Only the
            // first element is read, and it must be a WebMessage or the cast fails.
            case 11: {
                List messages = (List) p1;
                Set webViewSet = BeaconWebView.i;
                messages.getClass();
                Iterator iterator = messages.iterator();
                int index;
                if (iterator.hasNext()) {
                    WebMessage webMessage = (WebMessage) iterator.next();
                    index = 0;
                } else {
                    index = -1;
                }
                Integer boxedIndex = index;
                // The -1 marker becomes null, so callers get a boxed 0 or null, never -1.
                construct = (index != -1) ? boxedIndex : null;
                break;
            }
            // Deletes every row of db_filter_table in one statement step.
            case 12: {
                DbConnection connection = (DbConnection) p1;
                connection.getClass();
                final DbStatement compileStatement = connection.compileStatement("DELETE FROM db_filter_table");
                // The finally block closes the statement even if step throws.
                try {
                    compileStatement.step();
                } finally {
                    compileStatement.close();
                }
                construct = Unit.INSTANCE;
                break;
            }
            // Loads every row of db_filter_table into a list of FullDescriptor, in the order the
            // query returns them; an empty table gives an empty list.
            case 13: {
                DbConnection connection = (DbConnection) p1;
                connection.getClass();
                final DbStatement compileStatement2 = connection.compileStatement("SELECT * FROM db_filter_table");
                final ArrayList<FullDescriptor> list;
                try {
                    // Column positions are looked up by name once, before the loop, so the row
                    // mapping does not depend on the table's column order.
                    final int columnIndexOrThrow = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_id_column");
                    final int columnIndexOrThrow2 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_name_column");
                    final int columnIndexOrThrow3 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_pack_id_column");
                    final int columnIndexOrThrow4 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_premium_column");
                    final int columnIndexOrThrow5 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_custom_column");
                    final int columnIndexOrThrow6 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_position_column");
                    final int columnIndexOrThrow7 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_visible_column");
                    final int columnIndexOrThrow8 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_lut_filename_column");
                    final int columnIndexOrThrow9 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_lut_intensity_column");
                    final int columnIndexOrThrow10 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_clarity_column");
                    final int columnIndexOrThrow11 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_contrast_column");
                    final int columnIndexOrThrow12 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_exposure_column");
                    final int columnIndexOrThrow13 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_saturation_column");
                    final int columnIndexOrThrow14 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_shadows_column");
                    final int columnIndexOrThrow15 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_temperature_column");
                    final int columnIndexOrThrow16 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_vibrance_column");
                    list = new ArrayList<FullDescriptor>();
                    while (compileStatement2.step()) {
                        final String string = compileStatement2.getText(columnIndexOrThrow);
                        final String string2 = compileStatement2.getText(columnIndexOrThrow2);
                        final String string3 = compileStatement2.getText(columnIndexOrThrow3);
                        // Flags are stored as integers and read as true when nonzero. The long is
                        // narrowed to int first, so only its low 32 bits count: 2 gives true, and
                        // 4294967296 gives false.
                        final boolean premium = (int) compileStatement2.getLong(columnIndexOrThrow4) != 0;
                        final boolean custom = (int) compileStatement2.getLong(columnIndexOrThrow5) != 0;
                        // Position is narrowed to int the same way, keeping the low 32 bits.
                        final int position = (int) compileStatement2.getLong(columnIndexOrThrow6);
                        final boolean visible = (int) compileStatement2.getLong(columnIndexOrThrow7) != 0;
                        // Optional columns are checked with isNull first, so a SQL NULL becomes a
                        // Java null instead of being read as text or a number. Each present number
                        // is read as a double and narrowed to float.
                        final String text = compileStatement2.isNull(columnIndexOrThrow8) ? null : compileStatement2.getText(columnIndexOrThrow8);
                        final Float value = compileStatement2.isNull(columnIndexOrThrow9) ? null : Float.valueOf((float) compileStatement2.getDouble(columnIndexOrThrow9));
                        final Float value2 = compileStatement2.isNull(columnIndexOrThrow10) ? null : Float.valueOf((float) compileStatement2.getDouble(columnIndexOrThrow10));
                        final Float value3 = compileStatement2.isNull(columnIndexOrThrow11) ? null : Float.valueOf((float) compileStatement2.getDouble(columnIndexOrThrow11));
                        final Float value4 = compileStatement2.isNull(columnIndexOrThrow12) ? null : Float.valueOf((float) compileStatement2.getDouble(columnIndexOrThrow12));
                        final Float value5 = compileStatement2.isNull(columnIndexOrThrow13) ? null : Float.valueOf((float) compileStatement2.getDouble(columnIndexOrThrow13));
                        final Float value6 = compileStatement2.isNull(columnIndexOrThrow14) ? null : Float.valueOf((float) compileStatement2.getDouble(columnIndexOrThrow14));
                        final Float value7;
                        // Same null rule as above; the float result is boxed to Float on
                        // assignment.
                        if (compileStatement2.isNull(columnIndexOrThrow15)) {
                            value7 = null;
                        } else {
                            value7 = (float) compileStatement2.getDouble(columnIndexOrThrow15);
                        }
                        final Float value8;
                        if (compileStatement2.isNull(columnIndexOrThrow16)) {
                            value8 = null;
                        } else {
                            value8 = (float) compileStatement2.getDouble(columnIndexOrThrow16);
                        }
                        // Values are passed in the order they were read: id, name, pack id,
                        // premium, custom, position, visible, LUT filename, then the eight
                        // nullable floats.
                        list.add(
                                new FullDescriptor(string, string2, string3, premium, custom, position, visible, text, value, value2, value3, value4, value5, value6, value7, value8)
                        );
                    }
                } finally {
                    // Closes the statement whether the loop finishes or throws; on an exception no
                    // list is returned.
                    compileStatement2.close();
                }
                construct = list;
                break;
            }
            // Runs the same query and row mapping as case 13, so the two produce identical lists
            // for the same table.
            case 14: {
                DbConnection connection = (DbConnection) p1;
                connection.getClass();
                final DbStatement compileStatement2 = connection.compileStatement("SELECT * FROM db_filter_table");
                final ArrayList<FullDescriptor> list;
                try {
                    final int columnIndexOrThrow = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_id_column");
                    final int columnIndexOrThrow2 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_name_column");
                    final int columnIndexOrThrow3 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_pack_id_column");
                    final int columnIndexOrThrow4 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_premium_column");
                    final int columnIndexOrThrow5 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_custom_column");
                    final int columnIndexOrThrow6 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_position_column");
                    final int columnIndexOrThrow7 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_visible_column");
                    final int columnIndexOrThrow8 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_lut_filename_column");
                    final int columnIndexOrThrow9 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_lut_intensity_column");
                    final int columnIndexOrThrow10 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_clarity_column");
                    final int columnIndexOrThrow11 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_contrast_column");
                    final int columnIndexOrThrow12 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_exposure_column");
                    final int columnIndexOrThrow13 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_saturation_column");
                    final int columnIndexOrThrow14 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_shadows_column");
                    final int columnIndexOrThrow15 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_temperature_column");
                    final int columnIndexOrThrow16 = StatementUtils.getColumnIndexOrThrow(compileStatement2, "db_filter_vibrance_column");
                    list = new ArrayList<FullDescriptor>();
                    while (compileStatement2.step()) {
                        final String string = compileStatement2.getText(columnIndexOrThrow);
                        final String string2 = compileStatement2.getText(columnIndexOrThrow2);
                        final String string3 = compileStatement2.getText(columnIndexOrThrow3);
                        final boolean premium = (int) compileStatement2.getLong(columnIndexOrThrow4) != 0;
                        final boolean custom = (int) compileStatement2.getLong(columnIndexOrThrow5) != 0;
                        final int position = (int) compileStatement2.getLong(columnIndexOrThrow6);
                        final boolean visible = (int) compileStatement2.getLong(columnIndexOrThrow7) != 0;
                        final String text = compileStatement2.isNull(columnIndexOrThrow8) ? null : compileStatement2.getText(columnIndexOrThrow8);
                        final Float value = compileStatement2.isNull(columnIndexOrThrow9) ? null : Float.valueOf((float) compileStatement2.getDouble(columnIndexOrThrow9));
                        final Float value2 = compileStatement2.isNull(columnIndexOrThrow10) ? null : Float.valueOf((float) compileStatement2.getDouble(columnIndexOrThrow10));
                        final Float value3 = compileStatement2.isNull(columnIndexOrThrow11) ? null : Float.valueOf((float) compileStatement2.getDouble(columnIndexOrThrow11));
                        final Float value4 = compileStatement2.isNull(columnIndexOrThrow12) ? null : Float.valueOf((float) compileStatement2.getDouble(columnIndexOrThrow12));
                        final Float value5 = compileStatement2.isNull(columnIndexOrThrow13) ? null : Float.valueOf((float) compileStatement2.getDouble(columnIndexOrThrow13));
                        final Float value6 = compileStatement2.isNull(columnIndexOrThrow14) ? null : Float.valueOf((float) compileStatement2.getDouble(columnIndexOrThrow14));
                        final Float value7;
                        if (compileStatement2.isNull(columnIndexOrThrow15)) {
                            value7 = null;
                        } else {
                            value7 = (float) compileStatement2.getDouble(columnIndexOrThrow15);
                        }
                        final Float value8;
                        if (compileStatement2.isNull(columnIndexOrThrow16)) {
                            value8 = null;
                        } else {
                            value8 = (float) compileStatement2.getDouble(columnIndexOrThrow16);
                        }
                        list.add(
                                new FullDescriptor(string, string2, string3, premium, custom, position, visible, text, value, value2, value3, value4, value5, value6, value7, value8)
                        );
                    }
                } finally {
                    compileStatement2.close();
                }
                construct = list;
                break;
            }
            // Formats a map entry as text from its key, the separator " : " and its value; the key
            // must be a String.
            case 15: {
                Map.Entry entry = (Map.Entry) p1;
                entry.getClass();
                final String key = (String) entry.getKey();
                Object value = entry.getValue();
                StringBuilder stringBuilder = StringBuilderUtils.builderWithSeparator(key, " : ");
                // Only object arrays are expanded with Arrays.toString, so {1, 2} becomes [1, 2].
                // A primitive array such as int[] is not an Object[] and is appended by its
                // default toString.
                if (value instanceof Object[]) {
                    value = Arrays.toString((Object[]) value);
                }
                construct = stringBuilder.append(value).toString();
                break;
            }
            // Null-checks the Locale and returns Unit.
            case 16:
                ((Locale) p1).getClass();
                construct = Unit.INSTANCE;
                break;
            // Returns the localized title on one line, followed by the product's own toString
            // text.
            case 17: {
                SelnodexPaywallProduct product = (SelnodexPaywallProduct) p1;
                product.getClass();
                construct = product.getLocalizedTitle() + "\n" + product;
                break;
            }
            // Uses the same layout for a paywall: its name, a newline, then its toString.
            case 18: {
                SelnodexPaywall paywall = (SelnodexPaywall) p1;
                paywall.getClass();
                construct = paywall.getName() + "\n" + paywall;
                break;
            }
            case 19:
                construct = FocusMode.b((String) p1);
                break;
            // Like cases 0 to 3, it unboxes and ignores the Integer.
            case 20:
                ((Integer) p1).intValue();
                construct = Unit.INSTANCE;
                break;
            // Only null-checks the TimedRecordResult.
            case 21:
                ((TimedRecordResult) p1).getClass();
                construct = Unit.INSTANCE;
                break;
            // Unwraps a TimedRecord to its value field.
            case 22: {
                TimedRecord record = (TimedRecord) p1;
                record.getClass();
                construct = record.value;
                break;
            }
            case 23:
                ((Integer) p1).intValue();
                construct = Unit.INSTANCE;
                break;
            case 24:
                ((MediaItemRecord) p1).getClass();
                construct = Unit.INSTANCE;
                break;
            // Registers five JSON element names with the builder, each paired with an
            // ElementSupplier over ElementFactory kinds 14 to 18 in order: JsonPrimitive 14,
            // JsonNull 15, JsonLiteral 16, JsonObject 17, JsonArray 18.
            case 25: {
                SerializerBuilder builder = (SerializerBuilder) p1;
                builder.getClass();
                SerializerBuilder.register(builder, "JsonPrimitive", new ElementSupplier(new ElementFactory(14)));
                SerializerBuilder.register(builder, "JsonNull", new ElementSupplier(new ElementFactory(15)));
                SerializerBuilder.register(builder, "JsonLiteral", new ElementSupplier(new ElementFactory(16)));
                SerializerBuilder.register(builder, "JsonObject", new ElementSupplier(new ElementFactory(17)));
                SerializerBuilder.register(builder, "JsonArray", new ElementSupplier(new ElementFactory(18)));
                construct = Unit.INSTANCE;
                break;
            }
            // Renders a key and a JSON element as key, colon and element with no spaces. The key
            // goes through StringQuoting.printQuoted and the element through its toString.
            case 26: {
                Map.Entry entry = (Map.Entry) p1;
                entry.getClass();
                final String s2 = (String) entry.getKey();
                final JsonElements element = (JsonElements) entry.getValue();
                final StringBuilder sb2 = new StringBuilder();
                StringQuoting.printQuoted(s2, sb2);
                sb2.append(':');
                sb2.append(element);
                construct = sb2.toString();
                break;
            }
            // Steps to the next node of a chain. It returns null when the next link is not a
            // ChainNode, which ends a walk driven by this function.
            case 27: {
                ChainNode node = (ChainNode) p1;
                node.getClass();
                final LinkedNode next = node.next;
                construct = next instanceof ChainNode ? (ChainNode) next : null;
                break;
            }
            // Renders a node as key=value, so key "a" with value 1 gives "a=1".
            case 28: {
                ChainNode node = (ChainNode) p1;
                node.getClass();
                construct = node.key + "=" + node.value;
                break;
            }
            // Any kind not listed, including negatives, lands here and only null-checks a
            // ModelUpdate.
            default:
                ((ModelUpdate) p1).getClass();
                construct = Unit.INSTANCE;
                break;
        }

        return construct;
    }
}
