package app.binding;

import android.view.View;

import androidx.databinding.g_2;

import com.garretra.playground.skins.models.ModPageTextModel;

/**
 * Base holding the ModPageTextModel; the subclass reads it into a local on each pass.
 */
public abstract class ModPageTextBaseBinding extends g_2 {
    @SuppressWarnings("unused")
    public ModPageTextModel model;
    public static final int defaultModelId = 0;

    public ModPageTextBaseBinding(View root, Object unused) {
        super(root, 0, unused);
    }
}
