package app.directions

/** The arguments of the navigation from the mods list to the mod page. */
class ModDirections(val arguments: HashMap<String, Any>)
