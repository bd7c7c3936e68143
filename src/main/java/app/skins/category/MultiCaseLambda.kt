/*
 * Bundles a case number with two captured values into one zero-argument callback. Case 0 forwards
 * a clicked model from a ModListAdapter to its onModClick. Case 1, built by OnModClickReference as
 * the confirm action of a dialog, opens the mod page from a CategoryFragment and then either shows
 * an interstitial ad or runs the activity's pending action. The captured values are only read when
 * invoke runs.
 */
package app.skins.category

import android.os.Bundle
import android.os.Parcelable
import app.ads.MainInterstitialListener
import app.directions.ModDirections
import com.garretra.playground.skins.MelonModsApp
import com.garretra.playground.skins.R
import com.garretra.playground.skins.models.FullModModel
import com.garretra.playground.skins.ui.activities.MainActivity
import com.garretra.playground.skins.ui.fragments.category.CategoryFragment
import java.io.Serializable
import kotlin.jvm.internal.Lambda
import androidx.navigation.fragment.NavHostFragment

// One zero-argument lambda class shared by many call sites; typeId picks the body.
class MultiCaseLambda(
    val typeId: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Each case casts first and second to the types its branch expects, so a pair that does not
     * fit the typeId fails with ClassCastException. Any typeId not listed falls to the last
     * branch.
     */
    override fun invoke(): Any? = when (typeId) {
        0 -> {
            (first as ModListAdapter).onModClick.invoke(second as FullModModel)
            Unit
        }

        1 -> {
            val fragment = first as CategoryFragment
            // Navigation runs only while the fragment is added, but the interstitial step after
            // this block runs either way.
            if (fragment.isAdded) {
                val navController = NavHostFragment.findNavController(fragment)
                val model = second as FullModModel
                // A null title throws NullPointerException here, before any navigation happens.
                val title = model.title!!
                val arguments = HashMap<String, Any>()
                arguments["title"] = title
                arguments["model"] = model
                val directions = ModDirections(arguments)
                val bundle = Bundle()
                val directionArguments = directions.arguments
                if (directionArguments.containsKey("title")) {
                    bundle.putString("title", directionArguments["title"] as String?)
                }
                if (directionArguments.containsKey("model")) {
                    val modelArgument = directionArguments["model"] as FullModModel?
                    if (!Parcelable::class.java.isAssignableFrom(FullModModel::class.java) && modelArgument != null) {
                        if (!Serializable::class.java.isAssignableFrom(FullModModel::class.java)) {
                            throw UnsupportedOperationException(
                                FullModModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                        // Class.cast checks the type at runtime and throws ClassCastException on a
                        // mismatch.
                        bundle.putSerializable("model", Serializable::class.java.cast(modelArgument))
                    } else {
                        bundle.putParcelable("model", Parcelable::class.java.cast(modelArgument))
                    }
                }
                // The bundle carries title and model under the same keys that ModDirections holds
                // them in.
                navController.navigate(R.id.action_homePage_to_modPage, bundle, null)
            }
            val activity = fragment.activity as? MainActivity
            if (activity != null) {
                activity.pendingAction = null
                val interstitialManager = MelonModsApp.mediationManager
                // When mediationManager is null, neither an ad nor the pending action runs.
                if (interstitialManager != null) {
                    if (interstitialManager.isInterstitialReady()) {
                        interstitialManager.showInterstitial(activity, MainInterstitialListener(activity))
                    } else {
                        activity.pendingAction?.invoke()
                    }
                }
            }
            Unit
        }

        else -> Unit
    }
}
