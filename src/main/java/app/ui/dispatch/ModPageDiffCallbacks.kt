package app.ui.dispatch

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** Diff callback of the mod lists: items are compared by equality. */
object ModPageDiffCallbacks : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
