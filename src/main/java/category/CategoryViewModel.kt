package category

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garretra.playground.skins.models.FullModModel
import com.google.android.gms.ads.nativead.NativeAd

/** The mods list: the catalog's mods, with a native ad after every second mod once ads have loaded. */
class CategoryViewModel : ViewModel() {
    val items = MutableLiveData<List<Any>>()
    var mods: List<FullModModel> = emptyList()
    var nextAd: (() -> NativeAd)? = null

    fun publish() {
        val list = ArrayList<Any>()
        mods.forEachIndexed { index, mod ->
            list.add(mod)
            nextAd?.let { if (index % 2 == 1) list.add(it()) }
        }
        items.value = list
    }
}
