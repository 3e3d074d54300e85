/*
 * Serves both the start and the end of a maintenance on one screen. The isStartMaintenance
 * navigation argument decides the title, the description and the click handler of the
 * documentSituation button.
 */
package sk.eltanor.mobile.zuch.ui.fragment.maintenance

import android.widget.TextView
import androidx.navigation.fragment.navArgs
import app.observer.ProgressFragment
import app.ui.click.ClickHandler
import app.ui.click.ViewClickListener
import com.google.android.material.button.MaterialButton
import maintenance.DocumentMaintenanceFragmentArgs
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel

class DocumentMaintenanceFragment : ProgressFragment<MaintenanceViewModel>(MaintenanceViewModel::class.java) {
    companion object {
        const val initialIndex = 0
    }
    /**
     * Read through the navArgs delegate, so the fragment must be opened with these arguments or
     * the first access fails.
     */
    private val navArgs: DocumentMaintenanceFragmentArgs by navArgs()

    override fun getLayoutId(): Int {
        return R.layout.f_document_maintenance
    }

    override fun setupListeners() {
        val isStartMaintenance = navArgs.isStartMaintenance

        // Both open the photo list: BEFORE photos to start, AFTER photos to finish.
        if (isStartMaintenance) {
            view?.findViewById<TextView>(R.id.title)!!.text = getString(R.string.start_maintenance_title)
            view?.findViewById<TextView>(R.id.desc)!!.text = getString(R.string.start_maintenance_desc)

            view?.findViewById<MaterialButton>(R.id.documentSituation)!!.setOnClickListener {
                // The same button gets a different handler in each branch: ViewClickListener here,
                // ClickHandler when finishing.
                ViewClickListener(this).onClick(it)
            }
        } else {
            // Only the finish branch sets the navigation bar colour; the start branch leaves it as
            // it was.
            applyNavigationBarColor(R.color.white)
            view?.findViewById<TextView>(R.id.title)!!.text = getString(R.string.finish_maintenance_title)
            view?.findViewById<TextView>(R.id.desc)!!.text = getString(R.string.finish_maintenance_desc)

            view?.findViewById<MaterialButton>(R.id.documentSituation)!!.setOnClickListener {
                ClickHandler(this).onClick(it)
            }
        }
    }
}
