/*
 * Base binding for the mod_page_image layout, carrying a ModPageImageModel in a public field. It
 * refuses generic variables and field changes. inflate goes through DataBindingUtil for that
 * layout and returns the result typed as this base class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garretra.playground.skins.R;

import com.garretra.playground.skins.models.ModPageImageModel;

public abstract class ModPageImageBaseBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    public ModPageImageModel model;
    public static final int defaultModelId = 0;

    public ModPageImageBaseBinding(View root, Object bindingComponent) {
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

    /**
     * When attachToParent is false, the inflated root is not added to parent, but parent still
     * supplies its layout parameters.
     */
    public static ModPageImageBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.mod_page_image, parent, attachToParent);
    }
}
