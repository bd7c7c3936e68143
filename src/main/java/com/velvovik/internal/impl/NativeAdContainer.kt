/*
 * Keeps native ad content inside innerLayout, which sits as the frame's first child or inside a
 * wrapper layout supplied through wrapWith. addView, removeView and removeAllViews are overridden
 * so that later children go into innerLayout. Clearing restores innerLayout as a direct child if
 * it had been wrapped. pendingAd holds a NativeAd only weakly.
 */
package com.velvovik.internal.impl

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.velvovik.internal.PostedAction
import com.velvovik.sdk.base.SdkBase
import com.velvovik.sdk.nativead.NativeAd
import java.lang.ref.WeakReference
import com.velvovik.internal.SdkUtils

abstract class NativeAdContainer(context: Context) : FrameLayout(context, null, 0) {

    @JvmField
    val innerLayout: FrameLayout = FrameLayout(context, null, 0, 0)

    internal var pendingAd: WeakReference<NativeAd>? = null

    init {
        super.addView(innerLayout)
    }

    /**
     * Puts layout between this frame and innerLayout: the frame's children and click listener are
     * dropped and innerLayout moves into layout at full size.
     */
    fun wrapWith(layout: FrameLayout) {
        SdkUtils.removeFromParent(layout)
        setOnClickListener(null)
        super.removeAllViews()
        SdkUtils.removeFromParent(innerLayout)
        layout.addView(
            innerLayout, -1,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        super.addView(layout, -1, generateDefaultLayoutParams())
    }

    final override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // The first child and innerLayout itself go to the frame; every other view is routed into
        // innerLayout.
        if (childCount == 0 || innerLayout === child) {
            super.addView(child, index, params)
        } else {
            innerLayout.addView(child, index, params)
        }
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Two seconds after attaching, an action that refers to this view is posted.
        SdkBase.handler.postDelayed(2000, PostedAction(this, 19))
    }

    /**
     * Empties innerLayout. If innerLayout is wrapped, the wrapper is removed and innerLayout
     * re-added directly, which addView allows because childCount is then 0.
     */
    final override fun removeAllViews() {
        setOnClickListener(null)
        val layout = innerLayout
        layout.removeAllViews()
        if (indexOfChild(layout) < 0) {
            super.removeAllViews()
            SdkUtils.removeFromParent(layout)
            addView(layout, -1, generateDefaultLayoutParams())
        }
    }

    final override fun removeView(child: View) {
        val layout = innerLayout
        // Any view other than innerLayout is removed from innerLayout; removing innerLayout also
        // removes its wrapper from this frame.
        if (child != layout) {
            layout.removeView(child)
            return
        }

        val parent = child.parent as? ViewGroup ?: return
        if (parent === this) {
            super.removeView(child)
        } else {
            parent.removeView(child)
            super.removeView(parent)
        }
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // WRAP_CONTENT in either dimension logs an error with a stack trace, but the params are
        // still applied.
        if (params != null && (params.height == LayoutParams.WRAP_CONTENT
                    || params.width == LayoutParams.WRAP_CONTENT)
        ) {
            val error = Error()
            Log.e(
                "CAS.AI",
                "Native View does not support LayoutParams.WRAP_CONTENT size.: ${error.javaClass.name}",
                error
            )
        }
        super.setLayoutParams(params)
    }
}
