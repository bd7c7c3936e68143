/*
 * Shows a mixed list of mod models and native ads in a RecyclerView. The view type comes from each
 * item's class, onCreateViewHolder inflates the matching layout, and onBindViewHolder binds either
 * the mod binding or the ad. A click on a mod row runs MultiCaseLambda case 0, which hands the
 * row's model to onModClick.
 */
package app.skins.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapter.NativeAdViewHolder
import app.binding.FullModModelBaseBinding
import app.binding.NativeAdBaseBinding
import app.binding.StrokedTitleImageBinding
import app.gallery.ModPageViewType
import app.ui.dispatch.ModPageDiffCallbacks
import app.util.BaseListAdapter
import com.google.android.gms.ads.nativead.NativeAd
import com.garretra.playground.skins.ui.AppClickListener
import com.garretra.playground.skins.R
import com.garretra.playground.skins.models.FullModModel

class ModListAdapter(onModClick: OnModClickReference) :
    BaseListAdapter<Any, RecyclerView.ViewHolder>(ModPageDiffCallbacks) {

    val onModClick: Function1<FullModModel, Any?> = onModClick

    /**
     * Any item that is not a FullModModel is treated as an ad, and the returned ordinal is the
     * viewType that onCreateViewHolder maps back through ModPageViewType.values().
     */
    override fun getItemViewType(position: Int): Int =
        (if (currentList[position] is FullModModel) ModPageViewType.Mod else ModPageViewType.NativeAd).ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        if (holder is StrokedTitleHolder) {
            val model = item as FullModModel
            val binding = holder.binding as StrokedTitleImageBinding
            // Stores the model, marks it dirty and schedules a rebind.
            binding.model = model
            synchronized(binding) {
                binding.dirtyFlags = binding.dirtyFlags or 1L
            }
            binding.notifyChange()
            // executePendingBindings applies the model at once, so the row shows the new data
            // before it is drawn rather than on a later frame.
            binding.executePendingBindings()
            // Case 0 captures this adapter and the row's item, so a click forwards exactly this
            // model to onModClick.
            val onClick = MultiCaseLambda(0, this, item)
            holder.binding.root.setOnClickListener(AppClickListener(onClick, 7))
        } else if (holder is NativeAdViewHolder) {
            holder.bind(item as NativeAd)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // values()[viewType].ordinal equals viewType, so 0 builds the ad holder and 1 the mod
        // holder; an index outside values() throws before the else branch is reached.
        return when (ModPageViewType.values()[viewType].ordinal) {
            0 -> NativeAdViewHolder(
                DataBindingUtil.inflate<NativeAdBaseBinding>(inflater, R.layout.view_native_ad, parent, false)
            )

            1 -> StrokedTitleHolder(
                DataBindingUtil.inflate<FullModModelBaseBinding>(inflater, R.layout.full_mod_model_base, parent, false)
            )

            else -> throw RuntimeException("WTF?!")
        }
    }
}
