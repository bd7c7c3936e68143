package callbacks

import category.CategoryViewModel
import com.garretra.playground.skins.ui.activities.MainActivity

/** Callbacks whose work is chosen by [caseId]. */
class NativeAdsLoadedCallback(val caseId: Int, val first: Any, val second: Any) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Case 2: once the activity's native ads have loaded, they are placed among the mods.
        if (value == true) {
            val viewModel = first as CategoryViewModel
            viewModel.nextAd = (second as MainActivity)::nextNativeAd
            viewModel.publish()
        }
        return Unit
    }
}
