/*
 * Abstract binding of the mods list that holds its RecyclerView, which subclasses pass in.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the mods list layout: its only exposed view is the list.
 */
public abstract class ModsListBaseBinding extends ViewDataBinding {
    public final RecyclerView content;

    public ModsListBaseBinding(Object bindingComponent, View root, RecyclerView content) {
        super(bindingComponent, root, 0);
        this.content = content;
    }

    /**
     * No variable id is accepted, and no observed field ever asks for a rebind.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
