package app.binding;

import android.view.View;

import androidx.databinding.g_2;

import com.garretra.playground.skins.models.FullModModel;

/**
 * Base for model-bound layouts; the subclass reads model once per pass, so a null model yields
 * null values.
 */
public abstract class FullModModelBaseBinding extends g_2 {
    @SuppressWarnings("unused")
    public FullModModel model;
    public static final int defaultModelId = 0;

    public FullModModelBaseBinding(View root, Object unused) {
        super(root, 0, unused);
    }
}
