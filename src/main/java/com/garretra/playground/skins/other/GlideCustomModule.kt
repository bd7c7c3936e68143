/*
 * Glide app module that adds Firebase Storage support, so Glide can take a StorageReference as its
 * model and stream the bytes through FirebaseImageLoader. The @GlideModule annotation is how
 * Glide's annotation processor finds this module.
 */
package com.garretra.playground.skins.other

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import com.firebase.ui.storage.images.FirebaseImageLoader
import com.google.firebase.storage.StorageReference
import java.io.InputStream

@GlideModule
class GlideCustomModule: AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Maps StorageReference models to InputStream data through FirebaseImageLoader's factory.
        registry.append(StorageReference::class.java, InputStream::class.java, FirebaseImageLoader.Factory())
    }
}
