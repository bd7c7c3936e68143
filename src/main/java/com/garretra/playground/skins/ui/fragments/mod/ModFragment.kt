/*
 * Shows one mod's page as a vertical list of images, title, description and optional native ads.
 * setupViews sets up the list and button and observes the view model's items. It then builds the
 * item list itself and assigns it to those items, which reaches the observer. onResume plays a
 * one-time arrow animation, gated by a flag on MainActivity.
 */
package com.garretra.playground.skins.ui.fragments.mod

import ads.AdsFactory
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import app.skins.category.FragmentProvider
import category.ViewModelInitializer
import com.garretra.playground.skins.ui.AppClickListener
import com.garretra.playground.skins.R
import com.garretra.playground.skins.models.ModPageImageModel
import com.garretra.playground.skins.models.ModPageTextModel
import com.garretra.playground.skins.ui.activities.MainActivity
import app.binding.RecyclerBaseBinding
import app.ui.dispatch.DispatchLambda
import app.skins.adapter.ModPageAdapter
import mod.ModViewModel
import observers.FunctionObserver
import app.gallery.SpacingItemDecoration
import kotlin.LazyThreadSafetyMode

class ModFragment : BaseFragment<RecyclerBaseBinding>() {
    companion object {
        const val ZERO = 0x0
    }

    private val viewModel: ModViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(this, FragmentProvider(this, 2), 2)
    )

    val adapter: ModPageAdapter by lazy(AdsFactory.MOD_PAGE_ADAPTER)

    override fun getLayoutId(): Int {
        return R.layout.recycler_base
    }

    override fun setupViews() = with(binding) {
        // Vertical list with spacing between the items
        val dimensionPixelOffset = list.resources.getDimensionPixelOffset(R.dimen.list_spacing)
        list.layoutManager = LinearLayoutManager(list.context)
        list.addItemDecoration(SpacingItemDecoration(dimensionPixelOffset))
        list.adapter = adapter
        list.setHasFixedSize(false)
        button.setOnClickListener(AppClickListener(this@ModFragment, 11))

        viewModel.items.observe(
            viewLifecycleOwner,
            FunctionObserver(3, DispatchLambda(this@ModFragment, 9))
        )

        val activity = (activity as? MainActivity)

        val model = viewModel.modelSource.load()

        // Images first, then the title and description after the first image
        val items =
            mutableListOf<Any>(*model.images!!.map { ModPageImageModel(it) }.toTypedArray())
        // minOf keeps each insertion index within bounds. With three images the list becomes [I0,
        // title, desc, I1, I2]; with none, the title lands at 0 and the description at 1. The !!
        // here and above throw if images, title or description is null.
        items.add(minOf(1, items.size), ModPageTextModel(model.title!!, viewModel.titleTextSize, true))
        items.add(minOf(2, items.size), ModPageTextModel(model.description!!, viewModel.descriptionTextSize, false))

        if (activity != null && activity.nativeAds.isNotEmpty()) {
            // With three images the two ads make it [I0, title, desc, ad, I1, I2, ad].
            items.add(minOf(3, items.size), activity.nextNativeAd())
            items.add(items.size, activity.nextNativeAd())
        }

        // Assigning value publishes the list to the observer registered above, and LiveData
        // requires this on the main thread.
        viewModel.items.value = items
    }

    // Plays the arrow animation only once per activity
    override fun onResume() {
        super.onResume()
        binding.apply {
            (requireActivity() as MainActivity).let {
                if (!it.isEnabled) {
                    it.isEnabled = true
                    val animation = AnimationUtils.loadAnimation(it, R.anim.alpha1)
                    image.visibility = View.VISIBLE
                    image.startAnimation(animation)
                }
            }
        }
    }
}
