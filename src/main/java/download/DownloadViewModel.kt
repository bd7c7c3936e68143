package download

import android.app.DownloadManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garretra.playground.skins.models.DownloadItemModel
import com.google.firebase.storage.FirebaseStorage
import dialog.DownloadState
import mod.ModelSource
import java.io.File

/** The download page: the mod from the navigation argument "model" and the download of its file into the downloads folder. */
class DownloadViewModel(arguments: Bundle?) : ViewModel() {
    val modelSource = ModelSource(arguments)
    val mod by lazy { modelSource.load() }
    val items = MutableLiveData<DownloadState>()
    var progress: DownloadItemModel? = null

    fun download() {
        items.value = DownloadState.LOADING
        val reference = mod.file ?: ""
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        folder.mkdirs()
        val file = File(folder, File(reference).name)
        val uri = Uri.fromFile(file).toString()
        FirebaseStorage.getInstance().reference.child(reference).getFile(file)
            .addOnProgressListener {
                progress = DownloadItemModel(it.bytesTransferred, it.totalByteCount, DownloadManager.STATUS_RUNNING, uri)
            }
            .addOnSuccessListener {
                progress = DownloadItemModel(it.bytesTransferred, it.totalByteCount, DownloadManager.STATUS_SUCCESSFUL, uri)
                items.value = DownloadState.SUCCESS
            }
            .addOnFailureListener {
                file.delete()
                progress = DownloadItemModel(status = DownloadManager.STATUS_FAILED, uri = uri)
                items.value = DownloadState.ERROR
            }
    }
}
