/*
 * Coroutine body that parses the bundled mods.json with Gson into FullModModel items on the IO
 * dispatcher. It then hands them to the view model and republishes the list.
 */
package category

import com.garretra.playground.skins.models.FullModModel
import com.garretra.playground.skins.ui.activities.MainActivity
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Loads the catalog that ships with the app (assets/mods.json) and publishes its mods. */
class CatalogLoader(
    val activity: MainActivity,
    val viewModel: CategoryViewModel,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val mods = withContext(Dispatchers.IO) {
            activity.assets.open("mods.json").reader().use { Gson().fromJson(it, Array<FullModModel>::class.java).toList() }
        }
        // Runs back on the caller's context after withContext. publish sets a LiveData value,
        // which must happen on the main thread.
        viewModel.mods = mods
        viewModel.publish()
    }
}
