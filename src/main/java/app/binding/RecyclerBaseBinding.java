/*
 * Holds a RecyclerView, an image and a button for list layouts and declares no variables. The
 * constructor takes them in the order image, button, list, which differs from the field order;
 * ConstraintRecyclerBinding passes its slots in that parameter order.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

@SuppressWarnings("unused")
public abstract class RecyclerBaseBinding extends ViewDataBinding {
    public final RecyclerView list;
    public final AppCompatImageView image;
    public final MaterialButton button;

    public RecyclerBaseBinding(Object bindingComponent, View root, AppCompatImageView image, MaterialButton button, RecyclerView list) {
        // No observable field slots are reserved, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0);
        this.list = list;
        this.image = image;
        this.button = button;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
