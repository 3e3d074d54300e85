/*
 * Creates an activity-scoped view model in onCreate, inflates the subclass's layout, and in
 * onActivityCreated registers the view model as a lifecycle observer before running setup in a
 * fixed order: views, listeners, errors, observers, status bar color. It also registers a disabled
 * back callback that subclasses can enable.
 */
package app.observer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import sk.eltanor.mobile.zuch.viewmodel.BaseViewModel

abstract class ViewModelFragment<V: BaseViewModel>(
    protected val viewModelClass: Class<V>?
) : BaseFragment() {

    /** Kotlin reads `viewModel`; Java (and some Kotlin) calls getViewModel(). */
    @get:JvmName("viewModelValue")
    lateinit var viewModel: V
        private set

    /**
     * Throws UninitializedPropertyAccessException when viewModelClass was null, since viewModel is
     * then never set.
     */
    fun getViewModel() : V {
        return viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getViewModel()
        lifecycle.addObserver(getViewModel())
        setupViews()
        setupListeners()
        observeErrors()
        attachObservers()
        applyStatusBarColor()
    }

    abstract fun getLayoutId(): Int

    abstract fun setupListeners()

    abstract fun observeErrors()

    /** Screen-specific observers, registered after the error observer. */
    open fun attachObservers() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModelClass?.let {
            // Scoped to the activity, so fragments of one activity asking for the same class share
            // one instance.
            viewModel = ViewModelProvider(requireActivity()).get(it)
        }

        //back
        backCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {}
        backCallback.isEnabled = false
    }

    lateinit var backCallback: OnBackPressedCallback
}
