/*
 * Shows one mod's full page with an optional native ad and a button. setupViews fills the ad slot
 * from MainActivity and observes the view model's state. It then pushes the loaded model into the
 * data binding, forces an immediate rebind and finally attaches the click listener.
 */
package com.garretra.playground.skins.ui.fragments.download

import android.view.View
import base.BaseFragment
import app.skins.category.FragmentProvider
import category.ViewModelInitializer
import com.garretra.playground.skins.ui.AppClickListener
import com.garretra.playground.skins.R
import com.garretra.playground.skins.ui.activities.MainActivity
import app.binding.FullModBaseBinding
import app.binding.FullModBinding
import app.ui.dispatch.DispatchLambda
import dialog.DownloadDialog
import download.DownloadViewModel
import observers.FunctionObserver
import util.AdBinder
import kotlin.LazyThreadSafetyMode

class DownloadFragment : BaseFragment<FullModBaseBinding>() {
    companion object {
        const val ZERO = 0x0
    }

    var dialog: DownloadDialog? = null

    val viewModel: DownloadViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(this, FragmentProvider(this, 1), 1)
    )

    override fun getLayoutId(): Int {
        return R.layout.full_mod_base
    }

    override fun setupViews() {
        (activity as? MainActivity)?.let { activity ->
            if (activity.nativeAds.isNotEmpty()) {
                AdBinder.bind(binding.adBinding, activity.nextNativeAd())
                binding.adBinding.nativeAdView.visibility = View.VISIBLE
            } else {
                binding.adBinding.nativeAdView.visibility = View.GONE
            }
        }

        viewModel.state.observe(
            viewLifecycleOwner,
            FunctionObserver(2, DispatchLambda(this@DownloadFragment, 8))
        )

        // Sets the model on the binding, marks it dirty and schedules a rebind
        val fullModBinding = binding as FullModBinding
        fullModBinding.model = viewModel.modelSource.load()
        // The read-modify-write of dirtyFlags runs under the binding's lock, so bit 2 is OR-ed in
        // without losing flags set at the same time.
        synchronized(fullModBinding) {
            fullModBinding.dirtyFlags = fullModBinding.dirtyFlags or 2L
        }
        fullModBinding.notifyChange()
        fullModBinding.executePendingBindings()

        binding.button.setOnClickListener(AppClickListener(this@DownloadFragment, 9))
    }
}
