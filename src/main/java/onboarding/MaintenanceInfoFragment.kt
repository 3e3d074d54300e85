/*
 * Maintenance information screen with no error observers. The adopt button's clicks go to a
 * ViewClickListener and the project link's clicks go to a ClickHandler.
 */
package onboarding

import android.widget.TextView
import com.google.android.material.button.MaterialButton
import app.observer.ViewModelFragment
import app.ui.click.ClickHandler
import app.ui.click.ViewClickListener
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel

class MaintenanceInfoFragment: ViewModelFragment<OnboardingViewModel>(OnboardingViewModel::class.java) {


    companion object {
        const val requestCode = 0
    }

    override fun observeErrors() {}

    override fun setupListeners() {
        // The non-null assertion throws if the view or the button is missing.
        view?.findViewById<MaterialButton>(R.id.adoptSidewalkBtn)!!
            .setOnClickListener(ViewClickListener(this))
        // The safe call skips wiring silently when the view or the link is absent.
        view?.findViewById<TextView>(R.id.moreAboutProjectBtn)
            ?.setOnClickListener(ClickHandler(this))
    }

    override fun getLayoutId(): Int = R.layout.v_maintenance_info
}
