/*
 * Base fragment that inflates its layout through data binding and then lets subclasses set up
 * views once the binding exists.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/** The app's one base fragment: inflates getLayoutId() into [binding], then calls setupViews(). */
abstract class BaseFragment<B : ViewDataBinding> : Fragment() {

    lateinit var binding: B

    abstract fun getLayoutId(): Int

    abstract fun setupViews()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Uses the view's lifecycle rather than the fragment's, so LiveData bound in the layout
        // stops when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is already set here, since onCreateView runs first.
        setupViews()
    }
}
