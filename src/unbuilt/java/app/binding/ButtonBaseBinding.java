package app.binding;

import android.view.View;

import androidx.databinding.g_2;

import com.google.android.material.button.MaterialButton;

/**
 * Base for layouts whose only exposed view is one MaterialButton.
 */
public abstract class ButtonBaseBinding extends g_2 {
    public final MaterialButton button;

    public ButtonBaseBinding(Object unused, View root, MaterialButton button) {
        super(root, 0, unused);
        this.button = button;
    }
}
