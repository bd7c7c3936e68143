package com.velvovik.internal.mediation

// Orders pairs by their numeric second value, highest first
internal object PriorityComparator : (Pair<*, Number>, Pair<*, Number>) -> Int {
    override fun invoke(obj1: Pair<*, Number>, obj2: Pair<*, Number>): Int {
        // Arguments are swapped to sort descending; comparing as Float lets Int and Double
        // priorities mix.
        return obj2.second.toFloat().compareTo(obj1.second.toFloat())
    }
}
