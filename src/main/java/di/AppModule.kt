package di

import android.os.Bundle
import category.CategoryViewModel
import download.DownloadViewModel
import mod.ModViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The app's Koin module: the view models of the mods list, the mod page and the download page. */
val appModule = module {
    viewModel { CategoryViewModel() }
    viewModel { params -> ModViewModel(params.getOrNull<Bundle>()) }
    viewModel { params -> DownloadViewModel(params.getOrNull<Bundle>()) }
}
