package app.util

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A list holder over one binding. */
open class BoundViewHolder(open val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
