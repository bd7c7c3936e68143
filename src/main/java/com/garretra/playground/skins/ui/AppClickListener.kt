package com.garretra.playground.skins.ui

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.garretra.playground.skins.R
import com.garretra.playground.skins.ui.fragments.download.DownloadFragment
import com.garretra.playground.skins.ui.fragments.info.InfoFragment
import com.garretra.playground.skins.ui.fragments.mod.ModFragment

/** The app's click listeners, chosen by [caseId]; [target] is the object the chosen case works on. */
class AppClickListener(val target: Any, val caseId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseId) {
            // A mod in the list: runs the click callback it was given.
            7 -> (target as () -> Any?).invoke()
            // The download page's button: downloads the mod's file.
            9 -> (target as DownloadFragment).viewModel.download()
            // The info page's button: back to the mods list.
            10 -> NavHostFragment.findNavController(target as InfoFragment).popBackStack(R.id.homePage, false)
            // The mod page's button: the download page of the same mod.
            11 -> NavHostFragment.findNavController(target as ModFragment)
                .navigate(R.id.action_modPage_to_downloadPage, (target as ModFragment).arguments)
        }
    }
}
