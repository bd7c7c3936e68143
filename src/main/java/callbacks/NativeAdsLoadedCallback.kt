package callbacks

import category.CategoryViewModel
import com.garretra.playground.skins.ui.activities.MainActivity

/** Once the activity's native ads have loaded, places them among the mods. */
class NativeAdsLoadedCallback(val caseId: Int, val first: Any, val second: Any) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        if (value == true) {
            val viewModel = first as CategoryViewModel
            viewModel.nextAd = (second as MainActivity)::nextNativeAd
            viewModel.publish()
        }
        return Unit
    }
}
