package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.g_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

@SuppressWarnings("unused")
public abstract class RecyclerBaseBinding extends g_2 {
    public final RecyclerView list;
    public final AppCompatImageView image;
    public final MaterialButton button;

    /**
     * Parameter order is image, button, list, unlike the field order; subclasses must pass views
     * in this order.
     */
    public RecyclerBaseBinding(Object unused, View root, AppCompatImageView image, MaterialButton button, RecyclerView list) {
        super(root, 0, unused);
        this.list = list;
        this.image = image;
        this.button = button;
    }
}
