package dispatch

import android.text.TextPaint
import app.skins.category.ModListAdapter
import app.skins.category.OnModClickReference
import com.garretra.playground.skins.ui.fragments.category.CategoryFragment
import com.garretra.playground.skins.ui.views.StrokedTextView

/** Lazy initializers whose value is chosen by [caseId]; [target] is the object that owns the value. */
class LazyInitializer<T>(val target: Any, val caseId: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (caseId) {
        // The mods list's adapter: a tap on a mod goes to the fragment's onModClick
        5 -> ModListAdapter(OnModClickReference(target as CategoryFragment))
        // StrokedTextView's own paint, copied for its static layout
        else -> TextPaint((target as StrokedTextView).paint)
    } as T
}
