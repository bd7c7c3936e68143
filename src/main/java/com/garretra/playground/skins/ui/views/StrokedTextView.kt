/*
 * Draws text with a coloured outline by laying it out itself with StaticLayout and painting it
 * twice, stroke first and then fill. onMeasure widens the side padding once by half the stroke
 * width and records the width the layout can use. onDraw rebuilds the layout from that width on
 * every draw.
 */
package com.garretra.playground.skins.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.garretra.playground.skins.R
import dispatch.LazyInitializer

class StrokedTextView(ctx: Context, attr: AttributeSet?) : AppCompatTextView(
    ctx,
    attr,
    0
) {
    private var layoutWidth = 0
    /**
     * Keeps the padding from growing on every measure pass, since onMeasure runs many times.
     */
    private var strokePaddingAdded = false

    private lateinit var staticLayout: StaticLayout

    var strokeWidth = 4.0f
    var strokeColor = Color.RED

    private val staticLayoutPaint: TextPaint by lazy(LazyInitializer(this, 7))

    /**
     * Only centred text maps to ALIGN_CENTER; every other textAlignment is drawn as ALIGN_NORMAL.
     */
    private val customTextAlignment: Layout.Alignment
        get() = if (this.textAlignment == View.TEXT_ALIGNMENT_CENTER) Layout.Alignment.ALIGN_CENTER else Layout.Alignment.ALIGN_NORMAL

    init {
        val styledAttrs = context.obtainStyledAttributes(attr, R.styleable.StrokedTextView)

        // The width defaults to 4 px and the color to red.
        strokeWidth = styledAttrs.getDimensionPixelSize(R.styleable.StrokedTextView_strokeWidth, 4).toFloat()
        strokeColor = styledAttrs.getColor(R.styleable.StrokedTextView_strokeColor, Color.RED)

        styledAttrs.recycle()
    }

    // Draws the text twice: the stroke outline first, then the fill on top
    override fun onDraw(canvas: Canvas) {
        val saveCount = canvas.saveCount
        try {
            buildStaticLayout()
            canvas.save()
            canvas.translate(this.paddingStart.toFloat(), 0.0f)
            // The fill drawn next covers the inner half of the stroke, so only the outer outline
            // stays visible.
            staticLayoutPaint.style = Paint.Style.STROKE
            staticLayoutPaint.setColor(strokeColor)
            staticLayoutPaint.strokeWidth = strokeWidth
            staticLayout.draw(canvas)
            staticLayoutPaint.setStyle(Paint.Style.FILL)
            staticLayoutPaint.setColor(textColors.defaultColor)
            staticLayout.draw(canvas)
            canvas.restore()
        } catch (e: Exception) {
            // On any failure the canvas returns to its state from before save, so a failed draw
            // cannot leave the translation applied.
            canvas.restoreToCount(saveCount)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val currentPaddingStart = this.paddingStart

        // With strokeWidth 4, the start and right padding each grow by 2; with 5, integer division
        // still adds 2.
        if (!strokePaddingAdded) setPadding(
            currentPaddingStart + (strokeWidth.toInt() / 2),
            this.paddingTop,
            this.paddingRight + (strokeWidth.toInt() / 2),
            this.paddingBottom
        )
        strokePaddingAdded = true

        // Example: a 300 px spec with paddingStart 12 gives a layout width of 288.
        this.layoutWidth = View.MeasureSpec.getSize(widthMeasureSpec) - this.paddingStart

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun buildStaticLayout() {
        staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, staticLayoutPaint, layoutWidth)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setAlignment(customTextAlignment)
            .build()
    }
}
