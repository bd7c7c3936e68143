package ads

import app.skins.adapter.ModPageAdapter

/** Initializers of the app's ad-carrying adapters. */
object AdsFactory {
    val MOD_PAGE_ADAPTER: () -> ModPageAdapter = { ModPageAdapter() }
}
