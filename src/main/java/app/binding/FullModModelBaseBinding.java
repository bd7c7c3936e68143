/*
 * Base for layouts bound to a FullModModel. It exposes a public model field, has no observable
 * field slots, and refuses every setVariable and onFieldChange call, so subclasses read model
 * directly in executeBindings.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garretra.playground.skins.models.FullModModel;

public abstract class FullModModelBaseBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    public FullModModel model;
    public static final int defaultModelId = 0;

    public FullModModelBaseBinding(View root, Object bindingComponent) {
        super(bindingComponent, root, 0);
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
