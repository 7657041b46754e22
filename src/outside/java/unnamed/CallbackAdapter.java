/*
 * Implements invoke as one switch over kind, so a single class serves as many different
 * one-argument callbacks. kind decides how target and the argument are cast and what happens to
 * them. Most branches forward the argument to a listener on target and return Unit. A few return a
 * value instead: a string description, an element or a Boolean. Any kind without its own case
 * reaches the default branch, which drives a BeaconFragment.
 */
package unnamed;

import android.view.View;

import com.helpscout.beacon.internal.presentation.webview.BeaconWebView;

import io.selvimex.android.resources.R$string;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;

public final class CallbackAdapter implements ParamProvider {
    /**
     * kind fixes which types target and the argument must have; a mismatch throws
     * ClassCastException in invoke.
     */
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // This is an identity check: an element that is the collection itself renders as a
                // placeholder instead of its own string.
                if (obj == ((CollectionBase) target)) {
                    return "(this Collection)";
                }
                return String.valueOf(obj);
            case 1:
                FilterConfig adapter = (FilterConfig) target;
                // The Integer argument is a position. Cases 1, 5 and 9 skip the click callback
                // when getItemAt returns null for it.
                ItemHolder fragmentId = (ItemHolder) adapter.getItemAt(((Integer) obj).intValue());
                if (fragmentId != null) {
                    adapter.onItemClick.invoke(fragmentId);
                }
                return Unit.INSTANCE;
            case 2:
                TupleType tuple = (TupleType) target;
                Locale selectedLocale = (Locale) obj;
                // The getClass() calls in these branches act as null checks that throw
                // NullPointerException.
                selectedLocale.getClass();
                tuple.onLocaleSelected.invoke(selectedLocale);
                return Unit.INSTANCE;
            case 4:
                ParamReceiver receiver = (IntType) target;
                SelectedParam selectedParam = (SelectedParam) obj;
                selectedParam.getClass();
                receiver.onParamSelected(selectedParam);
                return Unit.INSTANCE;
            case 5:
                ListHolder loadingMoreAdapter = (ListHolder) target;
                LoadedItem stickerRecord = (LoadedItem) loadingMoreAdapter.getItemAt(((Integer) obj).intValue());
                if (stickerRecord != null) {
                    loadingMoreAdapter.onItemClick.invoke(stickerRecord);
                }
                return Unit.INSTANCE;
            case 8:
                // Returns the element at the Integer index rather than Unit.
                return ((ProtoStore) target).elementAt(((Integer) obj).intValue());
            case 9:
                ItemAdapter adapter3 = (ItemAdapter) target;
                ItemViewModel stickerOption = (ItemViewModel) adapter3.getItemAt(((Integer) obj).intValue());
                if (stickerOption != null) {
                    adapter3.onItemClick.invoke(stickerOption);
                }
                return Unit.INSTANCE;
            case 11:
                UpdateHolder updateHolder = (UpdateHolder) target;
                Throwable error = (Throwable) obj;
                // Whatever Throwable arrives, updateHolder is completed with a null result.
                updateHolder.setResult(null);
                return Unit.INSTANCE;
            case 12:
                SetHolder setHolder = (SetHolder) target;
                String str = (String) obj;
                str.getClass();
                // True when the string is not yet among the entries. For example, entries {"a"}
                // give false for "a" and true for "b".
                return Boolean.valueOf(!setHolder.getEntries().contains(str));
            case 13:
                BuilderHolder builder = (BuilderHolder) target;
                ResultHolder result = (ResultHolder) obj;
                result.getClass();
                // The builder's list is assigned by reference, so the result and the builder share
                // the same list object.
                List list = (List) builder.items;
                list.getClass();
                result.items = list;
                return Unit.INSTANCE;
            case 14:
                RecordType recordType = (RecordType) target;
                String it = (String) obj;
                it.getClass();
                recordType.onValue.invoke(it);
                return Unit.INSTANCE;
            case 16:
                FieldTable fieldTable = (FieldTable) target;
                int field2 = ((Integer) obj).intValue();
                // Describes field N as "name: description", reading the name and descriptor by the
                // same index. An index past names throws ArrayIndexOutOfBoundsException.
                return fieldTable.names[field2] + ": " + fieldTable.descriptorAt(field2).describe();
            case 17:
                ParamHolder holder = (ParamHolder) target;
                ParamValue param = (ParamValue) obj;
                param.getClass();
                holder.value = param;
                return Unit.INSTANCE;
            case 18:
                ThunkFunction function = (ThunkFunction) target;
                ((Signal) obj).getClass();
                // The Signal argument is only null-checked; the result comes from the stored
                // function.
                return function.invoke();
            case 19:
                ValueFactory factory = (ValueFactory) target;
                obj.getClass();
                return factory.invoke();
            case 20:
                ElementTable elementTable = (ElementTable) target;
                int field3 = ((Integer) obj).intValue();
                // Same "name: description" format as case 16, but it reads descriptors from an
                // array.
                return elementTable.names[field3] + ": " + elementTable.descriptors[field3].describe();
            case 21:
                FieldType fieldType = (FieldType) target;
                FieldValue field4 = (FieldValue) obj;
                field4.getClass();
                fieldType.onValue.invoke(field4);
                return Unit.INSTANCE;
            default:
                // Every kind without its own case lands here, so target must be a BeaconFragment.
                BeaconFragment beaconFragment = (BeaconFragment) target;
                BeaconState state = (BeaconState) obj;
                state.getClass();

                View view = beaconFragment.loadingView;
                // An unset view is reported by name through throwUninitialized. The throw null
                // that follows stops the method from continuing.
                if (view == null) {
                    Preconditions.throwUninitialized("loadingView");
                    throw null;
                }

                // Visibility 0 is View.VISIBLE. If either the loading view or the error view is
                // showing, the fragment reloads. Only when both are hidden is the web view sent
                // WebViewAction.DEFAULT.
                if (view.getVisibility() != 0) {
                    View errorView = beaconFragment.networkErrorView;
                    if (errorView == null) {
                        Preconditions.throwUninitialized("networkErrorView");
                        throw null;
                    }
                    if (errorView.getVisibility() != 0) {
                        BeaconWebView beaconWebView = beaconFragment.webView;
                        if (beaconWebView == null) {
                            Preconditions.throwUninitialized("webView");
                            throw null;
                        }
                        beaconWebView.f(WebViewAction.DEFAULT);
                    } else {
                        beaconFragment.reload();
                    }
                } else {
                    beaconFragment.reload();
                }

                return Unit.INSTANCE;
        }
    }

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 11, so invoke treats the argument as a Throwable and completes updateHolder with
     * null.
     */
    public CallbackAdapter(UpdateHolder updateHolder, CompletionObserver observer) {
        this.kind = 11;
        this.target = updateHolder;
    }
}
