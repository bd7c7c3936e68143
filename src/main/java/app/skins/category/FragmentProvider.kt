/*
 * Wraps a ready fragment and an integer typeId as a zero-argument function that returns that same
 * fragment on every call.
 */
package app.skins.category

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProvider(
    fragment: Fragment,
    typeId: Int,
) : Lambda<Fragment>(0), Function0<Fragment> {
    val typeId: Int
    val fragment: Fragment

    init {
        this.typeId = typeId
        this.fragment = fragment
    }

    override fun invoke(): Fragment {
        return fragment
    }
}
