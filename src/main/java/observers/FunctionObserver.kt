package observers

import androidx.lifecycle.Observer

/** A LiveData observer that hands each value to [function]. */
class FunctionObserver(val kind: Int, val function: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }
}
