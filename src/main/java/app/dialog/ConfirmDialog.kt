package app.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.garretra.playground.skins.R

/** Asks to confirm: the message, a confirm button in [color] that runs [onConfirm], and a cancel button. */
class ConfirmDialog(
    private val context: Context,
    private val color: Int,
    private val message: Int,
    private val cancel: Int,
    private val onConfirm: () -> Any?,
) {
    fun show() {
        val dialog = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.confirm) { _, _ -> onConfirm() }
            .setNegativeButton(cancel, null)
            .show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, color))
    }
}
