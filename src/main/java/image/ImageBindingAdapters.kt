package image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.firebase.storage.FirebaseStorage

/** The bindings' image adapter: a mod image's storage reference is loaded by Glide into its view. */
object ImageBindingAdapters {
    @JvmStatic
    fun loadImage(view: ImageView, reference: String?) {
        if (reference == null) {
            view.setImageDrawable(null)
            return
        }
        Glide.with(view).load(FirebaseStorage.getInstance().reference.child(reference)).into(view)
    }
}
