package app.gallery

/** The view types of the mod lists; the adapters use the ordinals (NativeAd 0, Mod 1). */
enum class ModPageViewType { NativeAd, Mod, Image, Text }
