package com.garretra.playground.skins.ui.fragments.info

import base.BaseFragment
import com.google.android.material.datepicker.t_2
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
        // The button is the only view this fragment wires up.
        binding.button.setOnClickListener(t_2(this@InfoFragment, 10))
    }
}
