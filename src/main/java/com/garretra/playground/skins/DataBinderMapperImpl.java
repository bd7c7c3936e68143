/*
 * Data binding mapper that picks a binding class by the tag on a layout's root view. Two maps
 * share the tag as key, one holding the factory and one the layout id, and add fills both together
 * in the static block.
 */
package com.garretra.playground.skins;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * The mapper the data binding compiler would generate: a layout's root tag ("layout/<name>_0")
 * selects its binding class. One line per layout in LAYOUTS.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Builds a binding from its root view. Most factories below ignore the component, but
     * PaywallBinding's constructor receives it.
     */
    interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    private static final Map<String, Factory> LAYOUTS = new HashMap<>();
    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        add("layout/pg_paywall_0", R.layout.pg_paywall, databinding.PaywallBinding::new);
        add("layout/mods_list_base_0", R.layout.mods_list_base, (component, root) -> new app.binding.ModsListBinding(root));
        add("layout/full_mod_model_base_0", R.layout.full_mod_model_base, (component, root) -> new app.binding.StrokedTitleImageBinding(root));
        add("layout/recycler_base_0", R.layout.recycler_base, (component, root) -> new app.binding.ConstraintRecyclerBinding(root));
        add("layout/mod_page_image_0", R.layout.mod_page_image, (component, root) -> new app.binding.ModPageImageBinding(root));
        add("layout/mod_page_text_0", R.layout.mod_page_text, (component, root) -> new app.binding.ModPageTextBinding(root));
        add("layout/full_mod_base_0", R.layout.full_mod_base, (component, root) -> new app.binding.FullModBinding(root));
        // Both native ad layouts map to the same NativeAdBinding class.
        add("layout/view_native_ad_big_0", R.layout.view_native_ad_big, (component, root) -> new app.binding.NativeAdBinding(root));
        add("layout/view_native_ad_0", R.layout.view_native_ad, (component, root) -> new app.binding.NativeAdBinding(root));
        add("layout/button_base_0", R.layout.button_base, (component, root) -> new app.binding.ScrollButtonBinding(root));
        add("layout/activity_main_0", R.layout.activity_main, (component, root) -> new app.binding.MainBinding(root));
    }

    /**
     * Adding a tag twice would replace both its factory and its id.
     */
    private static void add(String tag, int layoutId, Factory factory) {
        LAYOUTS.put(tag, factory);
        LAYOUT_IDS.put(tag, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // A view tagged "layout/activity_main_0" gets a MainBinding, while a null tag gives no
        // factory.
        Factory factory = tag == null ? null : LAYOUTS.get(tag.toString());
        if (factory == null) {
            // A missing or unknown tag on one of these layouts is an error. For any other layout
            // id the null return leaves the view unhandled by this mapper.
            if (LAYOUT_IDS.containsValue(layoutId)) throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
            return null;
        }
        return factory.create(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views are not mapped here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer id = LAYOUT_IDS.get(tag);
        // Unknown tags give 0.
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only binding id 0 has a name, "_all".
        return id == 0 ? "_all" : null;
    }
}
