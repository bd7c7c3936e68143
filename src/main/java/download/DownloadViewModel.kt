/*
 * Downloads the mod named in the page's arguments from Firebase Storage into the public downloads
 * folder. Progress goes out through state, as LOADING and then SUCCESS or ERROR. The mod is read
 * from the bundle on first use.
 */
package download

import android.os.Bundle
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.storage.FirebaseStorage
import dialog.DownloadState
import mod.ModelSource
import java.io.File

/** The download page: the mod from the navigation argument "model" and the download of its file into the downloads folder. */
class DownloadViewModel(arguments: Bundle?) : ViewModel() {
    val modelSource = ModelSource(arguments)
    val mod by lazy { modelSource.load() }
    val state = MutableLiveData<DownloadState>()

    fun download() {
        state.value = DownloadState.LOADING
        val reference = mod.file ?: ""
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        folder.mkdirs()
        // The saved file keeps only the reference's last path segment, so "mods/a/skin.png" is
        // saved as skin.png.
        val file = File(folder, File(reference).name)
        FirebaseStorage.getInstance().reference.child(reference).getFile(file)
            .addOnSuccessListener {
                state.value = DownloadState.SUCCESS
            }
            .addOnFailureListener {
                file.delete()
                state.value = DownloadState.ERROR
            }
    }
}
