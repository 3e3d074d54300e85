package app.observer

import android.widget.ImageView
import app.ui.click.ViewClickListener
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.viewmodel.BaseViewModel

/**
 * Base for screens that carry a profile button; subclasses supply what its click does through
 * setupContent.
 */
abstract class ProfileBaseFragment<V : BaseViewModel>(viewModelClass: Class<V>
) : ErrorHandlingFragment<V>(viewModelClass) {

    override fun setupViews() {
        requireView().findViewById<ImageView>(R.id.btnProfile).setOnClickListener(ViewClickListener(this))
    }

    abstract fun setupContent()
}
