package com.garretra.playground.skins.other

import android.content.Context
import androidx.work.t_2
import binding.ImageBindingAdapters
import com.bumptech.glide.Glide
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.j_2
import com.google.firebase.storage.StorageReference
import java.io.InputStream

@GlideModule
class GlideCustomModule: ImageBindingAdapters() {
    override fun registerComponents(context: Context, glide: Glide, registry: j_2) {
        // Maps StorageReference models to InputStream data through the t_2(8) factory.
        registry.d(StorageReference::class.java, InputStream::class.java, t_2(8))
    }
}
