/*
 * Routes each call by an integer case to work on a target object. Case 6 sets up a Koin start with
 * the app as Android context and the app module. Cases 7 and 9 pass a list to a fragment adapter
 * through updateItems. Case 8 turns a download state into showing, updating or closing a dialog on
 * a DownloadFragment. Other case values do nothing and return Unit, and a target of the wrong type
 * for its case makes the cast throw ClassCastException.
 */
package app.ui.dispatch

import android.os.Handler
import android.os.Looper

import com.google.android.material.snackbar.Snackbar
import com.garretra.playground.skins.MelonModsApp
import com.garretra.playground.skins.R
import com.garretra.playground.skins.ui.activities.MainActivity
import com.garretra.playground.skins.ui.fragments.category.CategoryFragment
import com.garretra.playground.skins.ui.fragments.download.DownloadFragment
import com.garretra.playground.skins.ui.fragments.mod.ModFragment

import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

import di.appModule
import dialog.DownloadDialog
import dialog.DownloadState

/**
 * Function of one argument whose work is chosen by [caseId]; [target] is the
 * object that the chosen case works on.
 */
class DispatchLambda(
    val target: Any,
    val caseId: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (caseId) {
        6 -> {
            val config = target as MelonModsApp
            val startConfig = p1 as KoinApplication
            // Module that provides the application context
            startConfig.androidContext(config)
            startConfig.modules(listOf(appModule))
            Unit
        }
        // updateItems checks caseId again, so case 7 reaches the CategoryFragment adapter.
        7 -> updateItems(p1 as List<*>?)
        8 -> {
            val state = p1 as DownloadState?
            val fragment = target as DownloadFragment
            when (state) {
                // Any earlier dialog is dismissed first, so the fragment holds only the new one.
                DownloadState.LOADING -> {
                    fragment.dialog?.dismiss()
                    val activity = fragment.requireActivity() as MainActivity
                    val title = fragment.viewModel.mod.title
                    val dialog = DownloadDialog(activity, title)
                    fragment.dialog = dialog
                    dialog.show()
                    fragment.dialog?.let { current ->
                        current.setState(state!!)
                    }
                }
                DownloadState.SUCCESS -> {
                    fragment.dialog?.let { activeDialog ->
                        activeDialog.setState(state!!)
                    }
                    // After a 500 ms delay on the main thread, the dialog is dismissed and
                    // cleared, so the success state stays visible for half a second.
                    Looper.getMainLooper().let { Handler(it).postDelayed({ fragment.dialog?.dismiss(); fragment.dialog = null }, 500L) }
                }
                else -> {
                    // A null state also ends up here, and the user sees an error snackbar.
                    fragment.dialog?.dismiss()
                    Snackbar.make(fragment.binding.root, R.string.error_we_couldnt_find, Snackbar.LENGTH_SHORT).show()
                }
            }
            Unit
        }
        // Case 9 falls into the else branch of updateItems, so the target must be a ModFragment.
        9 -> updateItems(p1 as List<*>?)
        else -> Unit
    }

    fun updateItems(param: List<*>?) {
        when (caseId) {
            7 -> (target as CategoryFragment).adapter.updateItems(param)
            else -> (target as ModFragment).adapter.updateItems(param)
        }
    }
}
