/*
 * Binds CategoryFragment's onModClick to one fragment as a one-argument function for
 * ModListAdapter. Invoking it with a model shows a ConfirmDialog whose confirm action is
 * MultiCaseLambda case 1, which navigates to that model's page.
 */
package app.skins.category

import app.dialog.ConfirmDialog
import com.garretra.playground.skins.R
import com.garretra.playground.skins.models.FullModModel
import com.garretra.playground.skins.ui.activities.MainActivity
import com.garretra.playground.skins.ui.fragments.category.CategoryFragment
import kotlin.jvm.internal.FunctionReference

class OnModClickReference(
    fragment: CategoryFragment
) : FunctionReference(1, fragment, CategoryFragment::class.java, "onModClick", "onModClick(Lcom/garretra/playground/skins/models/FullModModel;)V", 0), Function1<FullModModel, Any?> {

    override fun invoke(
        model: FullModModel,
    ) {
        val fragment = receiver as CategoryFragment
        // requireActivity throws if the fragment is detached, and the cast fails when the host is
        // not a MainActivity.
        val activity = fragment.requireActivity() as MainActivity
        ConfirmDialog(
            activity,
            R.color.confirm_color,
            R.string.install_downloaded_mod_message1,
            R.string.cancel,
            MultiCaseLambda(1, fragment, model)
        ).show()
    }
}
