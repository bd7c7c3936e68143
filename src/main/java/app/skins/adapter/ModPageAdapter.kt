/*
 * Shows a mixed list of text entries, image entries and native ads in a RecyclerView, choosing
 * each row's layout from the item's runtime class. getItemViewType turns an item into a
 * ModPageViewType ordinal, onCreateViewHolder turns that ordinal back into the enum to inflate the
 * matching binding, and onBindViewHolder casts the item to the model type its holder expects. So
 * the type check here and the casts in binding must agree item by item.
 */
package app.skins.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.NativeAdViewHolder
import app.util.BaseListAdapter
import app.util.BoundViewHolder
import app.binding.NativeAdBaseBinding
import app.binding.ModPageImageBaseBinding
import app.binding.ModPageTextBaseBinding
import app.gallery.ModPageViewType
import app.ui.dispatch.ModPageDiffCallbacks
import com.google.android.gms.ads.nativead.NativeAd
import com.garretra.playground.skins.models.ModPageImageModel
import com.garretra.playground.skins.models.ModPageTextModel

class ModPageAdapter : BaseListAdapter<Any, RecyclerView.ViewHolder>(ModPageDiffCallbacks) {
    override fun getItemViewType(position: Int): Int {
        // Any item that is neither a text nor an image model is given the NativeAd type, and only
        // the enum's ordinal is handed to RecyclerView.
        return when(differ.items[position]){
            is ModPageTextModel -> ModPageViewType.Text
            is ModPageImageModel -> ModPageViewType.Image
            else -> ModPageViewType.NativeAd
        }.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Indexing values() by viewType works because viewType is always an ordinal produced by
        // getItemViewType, so the enum's declaration order defines the mapping.
        return when (ModPageViewType.values()[viewType]){
            ModPageViewType.Image -> ImageViewHolder(ModPageImageBaseBinding.inflate(inflater, parent, false))
            ModPageViewType.Text -> TextViewHolder(ModPageTextBaseBinding.inflate(inflater, parent, false))
            ModPageViewType.NativeAd -> NativeAdViewHolder(NativeAdBaseBinding.inflate(inflater, parent,false))
            else -> throw RuntimeException("WTF?!")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = differ.items[position]
        when (holder){
            is ImageViewHolder -> holder.binding.model = item as ModPageImageModel
            is TextViewHolder -> holder.bind(item as ModPageTextModel)
            is NativeAdViewHolder -> holder.bind(item as NativeAd)
            else -> {}
        }
    }

    class ImageViewHolder(override val binding: ModPageImageBaseBinding) : BoundViewHolder(binding)

    class TextViewHolder(override val binding: ModPageTextBaseBinding) : BoundViewHolder(binding) {
        fun bind(model: ModPageTextModel) {
            binding.model = model
            // invalidateAll marks every binding expression dirty so the views are refreshed from
            // the newly set model.
            binding.invalidateAll()
        }
    }
}
