package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.garretra.playground.skins.R

/** The download's progress dialog: the mod's title and the download's state. */
class DownloadDialog(context: Context, title: String?) : AlertDialog(context) {
    init {
        setTitle(title)
        setMessage("")
        setCancelable(false)
    }

    fun setState(state: DownloadState) {
        setMessage(context.getString(if (state == DownloadState.SUCCESS) R.string.download_done else R.string.downloading))
    }
}
