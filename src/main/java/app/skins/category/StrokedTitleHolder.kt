package app.skins.category

import app.binding.FullModModelBaseBinding
import app.util.BoundViewHolder

/** A list holder that shows one mod: its first image and its outlined title. */
class StrokedTitleHolder(binding: FullModModelBaseBinding) : BoundViewHolder(binding)
