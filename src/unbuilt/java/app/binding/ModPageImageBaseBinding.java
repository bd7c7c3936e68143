package app.binding;

import android.view.View;

import androidx.databinding.g_2;

import com.garretra.playground.skins.models.ModPageImageModel;

/**
 * Base holding the ModPageImageModel; the subclass copies it to a local on each pass.
 */
public abstract class ModPageImageBaseBinding extends g_2 {
    @SuppressWarnings("unused")
    public ModPageImageModel model;
    public static final int defaultModelId = 0;

    public ModPageImageBaseBinding(View root, Object unused) {
        super(root, 0, unused);
    }
}
