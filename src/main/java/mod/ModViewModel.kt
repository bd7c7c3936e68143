package mod

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garretra.playground.skins.models.FullModModel

/** The mod page: the mod from the navigation argument "model", the text sizes (px) and the page's items. */
class ModViewModel(arguments: Bundle?) : ViewModel() {
    val modelSource = ModelSource(arguments)
    val titleTextSize = 56
    val descriptionTextSize = 40
    val items = MutableLiveData<List<Any>>()
}

/** Reads the mod from a page's navigation arguments. */
class ModelSource(private val arguments: Bundle?) {
    fun load(): FullModModel = arguments?.getSerializable("model") as FullModModel
}
