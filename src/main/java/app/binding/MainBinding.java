/*
 * Binding for activity_main with no variables. It maps the layout's views once in the constructor
 * and then never rebinds.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.cleversolutions.ads.android.CASBannerView;
import com.garretra.playground.skins.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Model-free binding of the main screen (activity_main): toolbar, bottom navigation, banner and the
 * root layout that notices are shown on.
 */
public final class MainBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left to the root, so the
     * array passed to mapBindings has four slots.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final CoordinatorLayout rootLayout;
    public final MaterialToolbar toolbar;
    public final BottomNavigationView bottomNavigation;
    public final CASBannerView banner;

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.bottom_navigation, 2);
        viewIds.put(R.id.banner, 3);
    }

    public MainBinding(View rootView) {
        this(rootView, mapBindings(null, rootView, 4, null, viewIds));
    }

    private MainBinding(View rootView, Object[] bindings) {
        super(null, rootView, 0);
        // The casts follow the slots of viewIds, and a layout whose views differ in type throws
        // ClassCastException here.
        rootLayout = (CoordinatorLayout) bindings[0];
        toolbar = (MaterialToolbar) bindings[1];
        bottomNavigation = (BottomNavigationView) bindings[2];
        banner = (CASBannerView) bindings[3];
        // Clears the root's layout tag, which DataBinderMapperImpl read to pick this class.
        rootLayout.setTag(null);
        // Stored under R.id.dataBinding so that DataBindingUtil.getBinding on the root finds this
        // object.
        rootView.setTag(R.id.dataBinding, this);
        // Does nothing, since invalidateAll is overridden empty.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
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
