package text

import android.widget.TextView

/** The bindings' text adapter: sets the text only when it changed. */
object TextBindingAdapters {
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        if (view.text?.toString() != text?.toString()) view.text = text
    }
}
