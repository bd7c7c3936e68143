/*
 * Takes a loaded bitmap and sets it on the given view; with a null view every bitmap is ignored.
 */
package com.vungle.ads

import android.graphics.Bitmap
import android.widget.ImageView
import com.vungle.ads.internal.util.Threads

internal class ImageLoadCallback(private val imageView: ImageView?) :
    (Bitmap) -> Unit {

    companion object {
        private fun setBitmapOnImageView(view: ImageView, bitmap: Bitmap) {
            view.setImageBitmap(bitmap)
        }
    }

    override fun invoke(bitmap: Bitmap) {
        imageView?.let {
            // View changes must happen on the UI thread.
            Threads.runOnUiThread {
                setBitmapOnImageView(it, bitmap)
            }
        }
    }

}
