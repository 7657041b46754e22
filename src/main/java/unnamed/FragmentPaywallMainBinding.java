/*
 * Keeps the paywall views in step with three observable flags of the state, the product adapter
 * and a click handler. Setters mark bits 4, 8 and 16, while the observables in slots 0, 1 and 2
 * mark bits 1, 2 and 32 when they change. executeBindings takes and clears the bits together and
 * runs only the blocks whose bits are marked. For example, a new adapter alone re-sets the adapter
 * and its items without touching visibility or the continue text.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.selvimex.ton.video.photo.filters.R;

/**
 * Binds fragment_paywall_main: the product cards of state through adapter, the empty text when
 * state's load answered with no products, the continue button's text by state's offer, and the
 * buttons to handler. Bit 1 of mDirtyFlags is hasProducts, bit 2 hasOffer, bit 4 state, bit 8
 * adapter, bit 16 handler, bit 32 isLoaded.
 */
public final class FragmentPaywallMainBinding extends ViewDataBinding {
    public final Button close;
    public final RecyclerView products;
    public final TextView empty;
    public final Button continueButton;
    public final Button restore;
    private PaywallState state;
    private SubscriptionsMainAdapter adapter;
    private PaywallMainClickHandler handler;
    public long mDirtyFlags;

    public static FragmentPaywallMainBinding inflate(LayoutInflater inflater) {
        return new FragmentPaywallMainBinding(inflater.inflate(R.layout.fragment_paywall_main, null, false));
    }

    private FragmentPaywallMainBinding(View root) {
        this(root, mapBindings(root, 6, null, null));
    }

    private FragmentPaywallMainBinding(View root, Object[] bindings) {
        // Three observable slots: 0 for hasProducts, 1 for hasOffer and 2 for isLoaded, as
        // registered in executeBindings.
        super(null, root, 3);
        this.close = (Button) bindings[1];
        this.products = (RecyclerView) bindings[2];
        this.empty = (TextView) bindings[3];
        this.continueButton = (Button) bindings[4];
        this.restore = (Button) bindings[5];
        setRootTag(root);
        // 63 marks all six bits, so the first pass binds every view.
        invalidateAll();
    }

    public PaywallState getState() {
        return state;
    }

    public void setState(PaywallState state) {
        this.state = state;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        requestRebind();
    }

    public SubscriptionsMainAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(SubscriptionsMainAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        requestRebind();
    }

    public PaywallMainClickHandler getHandler() {
        return handler;
    }

    public void setHandler(PaywallMainClickHandler handler) {
        this.handler = handler;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 63L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        synchronized (this) {
            // Maps slot to bit: 0 to 1, 1 to 2, and any other id to 32 (isLoaded). Every change is
            // reported as handled.
            this.mDirtyFlags |= localFieldId == 0 ? 1L : localFieldId == 1 ? 2L : 32L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // 37 is bits 1, 4 and 32: hasProducts, state or isLoaded. Before loading ends, with both
        // flags false, the list and the empty text are both hidden. Once loaded with no products,
        // the empty text shows. With products, the list shows and continue is enabled. A null
        // state counts as both flags false.
        if ((dirtyFlags & 37L) != 0) {
            updateRegistration(0, state != null ? state.getHasProducts() : null);
            updateRegistration(2, state != null ? state.isLoaded() : null);
            boolean hasProducts = state != null && state.getHasProducts().get();
            boolean isLoaded = state != null && state.isLoaded().get();
            products.setVisibility(hasProducts ? View.VISIBLE : View.GONE);
            empty.setVisibility(hasProducts || !isLoaded ? View.GONE : View.VISIBLE);
            continueButton.setEnabled(hasProducts);
        }
        // 6 is bits 2 and 4: a new offer flag or a new state picks the continue text again. A null
        // state counts as no offer and shows the plain continue text.
        if ((dirtyFlags & 6L) != 0) {
            updateRegistration(1, state != null ? state.getHasOffer() : null);
            boolean hasOffer = state != null && state.getHasOffer().get();
            continueButton.setText(hasOffer ? R.string.start_free_trial : R.string.cont);
        }
        // 12 is bits 4 and 8: the items are handed over again whenever state or adapter changes. A
        // null adapter is still set on the list, and with a null state the adapter is given null
        // items.
        if ((dirtyFlags & 12L) != 0) {
            products.setAdapter(adapter);
            if (adapter != null) {
                adapter.setItems(state != null ? state.getItems() : null);
            }
        }
        if ((dirtyFlags & 16L) != 0) {
            // Copied to a final local for the lambdas; a null handler clears all three listeners.
            final PaywallMainClickHandler actions = handler;
            close.setOnClickListener(actions != null ? v -> actions.onClose() : null);
            continueButton.setOnClickListener(actions != null ? v -> actions.onContinue() : null);
            restore.setOnClickListener(actions != null ? v -> actions.onRestore() : null);
        }
    }
}
