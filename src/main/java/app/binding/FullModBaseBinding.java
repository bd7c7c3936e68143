/*
 * Holds the download button, image and included native ad binding of the full mod layout, plus a
 * model field that the subclass reads when it binds. setVariable and onFieldChange ignore every
 * call, so the model can only be supplied by assigning the field.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.garretra.playground.skins.models.FullModModel;

public abstract class FullModBaseBinding extends ViewDataBinding {
    public final MaterialButton button;
    public final AppCompatImageView image;
    public final NativeAdBaseBinding adBinding;
    /**
     * Assigning this field does not itself schedule a rebind, because nothing here calls
     * invalidateAll or requestRebind.
     */
    public FullModModel model;

    public FullModBaseBinding(Object bindingComponent, View root, MaterialButton button, AppCompatImageView image, NativeAdBaseBinding adBinding) {
        super(bindingComponent, root, 1);
        this.button = button;
        this.image = image;
        this.adBinding = adBinding;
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
