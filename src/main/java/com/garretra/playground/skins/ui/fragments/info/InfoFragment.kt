/*
 * Shows a single-button layout whose click goes to AppClickListener, built with this fragment and
 * the value 10; nothing else is set up.
 */
package com.garretra.playground.skins.ui.fragments.info

import base.BaseFragment
import com.garretra.playground.skins.ui.AppClickListener
import com.garretra.playground.skins.R
import app.binding.ButtonBaseBinding

class InfoFragment : BaseFragment<ButtonBaseBinding>() {
    companion object {
        const val ZERO = 0x0
    }

    override fun getLayoutId(): Int {
        return R.layout.button_base
    }

    override fun setupViews() {
        binding.button.setOnClickListener(AppClickListener(this@InfoFragment, 10))
    }
}
