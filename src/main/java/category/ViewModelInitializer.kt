package category

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.skins.category.FragmentProvider
import download.DownloadViewModel
import mod.ModViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import kotlin.reflect.KClass

/** A fragment's Koin view model: type 0 the mods list, 1 the download page, 2 the mod page (with the fragment's arguments). */
class ViewModelInitializer<T : ViewModel>(val fragment: Fragment, val owner: FragmentProvider, val type: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = fragment.getViewModel(
        null,
        when (type) {
            0 -> CategoryViewModel::class
            1 -> DownloadViewModel::class
            else -> ModViewModel::class
        } as KClass<T>,
        { ViewModelOwner.from(owner.invoke()) },
        { parametersOf(fragment.arguments) },
    )
}
