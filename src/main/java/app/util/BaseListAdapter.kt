/*
 * RecyclerView adapter base whose items live in a Differ. updateItems diffs a new list against the
 * old one through the given item callback and dispatches the changes.
 */
package app.util

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** The lists' adapter base: holds the items and applies a new list through its diff callback. */
abstract class BaseListAdapter<T : Any, VH : RecyclerView.ViewHolder>(private val itemCallback: DiffUtil.ItemCallback<T>) :
    RecyclerView.Adapter<VH>() {

    class Differ<T>(var items: List<T>)

    val differ = Differ<T>(emptyList())

    val currentList: List<T> get() = differ.items

    override fun getItemCount(): Int = differ.items.size

    @Suppress("UNCHECKED_CAST")
    fun updateItems(items: List<*>?) {
        val old = differ.items
        // Null clears the list, and the cast does not check element types.
        val new = (items ?: emptyList<T>()) as List<T>
        // The diff is computed on the calling thread. With the equality callbacks, going from [a,
        // b] to [a, c, b] dispatches one insert at position 1.
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                itemCallback.areItemsTheSame(old[oldPosition], new[newPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                itemCallback.areContentsTheSame(old[oldPosition], new[newPosition])
        })
        // Items are swapped before dispatch so that binds triggered by the change read the new
        // list.
        differ.items = new
        diff.dispatchUpdatesTo(this)
    }
}
