/*
 * Binds the paywall layout's root column and its two buttons for data binding. The static map
 * gives each button's view id a slot in the bindings array, with slot 0 left for the root.
 * mapBindings fills a three-slot array from the root view, and the private constructor casts each
 * slot into its field. The binding has no variables or observed fields, so setVariable and
 * onFieldChange handle nothing and executeBindings has nothing to write.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garretra.playground.skins.R;

/** Hand-written binding of pg_paywall (what the data binding compiler generates): its two buttons. */
public class PaywallBinding extends ViewDataBinding {
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.primary_button, 1);
        sViewsWithIds.put(R.id.secondary_button, 2);
    }

    @NonNull private final LinearLayout mboundView0;
    @NonNull public final Button primaryButton;
    @NonNull public final Button secondaryButton;

    public PaywallBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the slot count: the root plus the two ids mapped in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private PaywallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange never has one
        // to handle.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.primaryButton = (Button) bindings[1];
        this.secondaryButton = (Button) bindings[2];
        // Tags the root with this binding, which is how ViewDataBinding later finds a view's
        // binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
