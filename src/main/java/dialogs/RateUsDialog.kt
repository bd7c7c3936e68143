package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.garretra.playground.skins.R

/** Asks the user to rate the app; the rate button runs [onRate]. */
class RateUsDialog(private val context: Context, private val onRate: () -> Unit) {
    fun show() {
        AlertDialog.Builder(context)
            .setTitle(R.string.rate_us_title)
            .setMessage(R.string.rate_us_message)
            .setPositiveButton(R.string.rate) { _, _ -> onRate() }
            .setNegativeButton(R.string.later, null)
            .show()
    }
}
