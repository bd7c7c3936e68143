/*
 * Shows a mod list in a vertical RecyclerView fed by CategoryViewModel. setupViews sets up the
 * list and observes the view model's items. Only when the host is MainActivity does it also
 * observe the activity's nativeAdsReady signal and start CatalogLoader in the view model's
 * coroutine scope. Observers are tied to viewLifecycleOwner, so they stop when the fragment's view
 * is destroyed.
 */
package com.garretra.playground.skins.ui.fragments.category

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import callbacks.NativeAdsLoadedCallback
import category.CatalogLoader
import category.CategoryViewModel
import app.skins.category.FragmentProvider
import app.skins.category.ModListAdapter
import category.ViewModelInitializer
import com.garretra.playground.skins.R
import com.garretra.playground.skins.ui.activities.MainActivity
import app.binding.ModsListBaseBinding
import app.ui.dispatch.DispatchLambda
import dispatch.LazyInitializer
import kotlinx.coroutines.launch
import observers.FunctionObserver
import app.gallery.SpacingItemDecoration
import kotlin.LazyThreadSafetyMode

class CategoryFragment : BaseFragment<ModsListBaseBinding>() {
    companion object {
        const val ZERO = 0x0
    }

    /**
     * Created on first access without locking (NONE mode), so it must only be touched from one
     * thread, here the main thread.
     */
    private val viewModel: CategoryViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(this, FragmentProvider(this, 0), 0)
    )

    val adapter: ModListAdapter by lazy(LazyInitializer(this, 5))

    override fun getLayoutId(): Int {
        return R.layout.mods_list_base
    }

    override fun setupViews() {
        with(binding) {
            // Vertical list with spacing between the items
            val dimensionPixelOffset = content.resources.getDimensionPixelOffset(R.dimen.list_spacing)
            content.layoutManager = LinearLayoutManager(content.context)
            content.addItemDecoration(SpacingItemDecoration(dimensionPixelOffset))
            content.adapter = adapter

            viewModel.items.observe(
                viewLifecycleOwner,
                FunctionObserver(1, DispatchLambda(this@CategoryFragment, 7))
            )

            (activity as? MainActivity)?.let { activity ->
                activity.nativeAdsReady.observe(
                    viewLifecycleOwner,
                    FunctionObserver(1, NativeAdsLoadedCallback(2, viewModel, activity))
                )

                // If the activity is not a MainActivity, no loading starts here and the list gets
                // no ad updates.
                viewModel.viewModelScope.launch(block = CatalogLoader(activity, viewModel, null))
            }
        }
    }
}
