/*
 * Shows a screen with submit, map and cannot-finish buttons over an auto-playing animation, and
 * opens the map whenever the view model publishes section geometry. Both the geometry observer and
 * onError end by showing the map button and hiding its progress bar, so either outcome lets the
 * user tap the map button again.
 */
package sk.eltanor.mobile.zuch.ui.fragment.maintenance

import androidx.annotation.LayoutRes
import androidx.navigation.ActionOnlyNavDirections
import app.observer.ErrorHandlingFragment
import app.observer.ErrorListener
import app.ui.click.ClickHandler
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import android.widget.ProgressBar
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.button.MaterialButton
import maintenance.MaintenanceInProgressClickListener
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel
import app.util.hide
import app.util.show

class MaintenanceInProgressFragment :
    ErrorHandlingFragment<MaintenanceViewModel>(MaintenanceViewModel::class.java), ErrorListener {

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.f_maintenance_in_progress

    /**
     * Each of these getters looks the view up again on every read through requireView, so they may
     * only be read while the fragment's view exists.
     */
    private val submitButton get() = requireView().findViewById<MaterialButton>(R.id.submitButton)
    private val mapButton get() = requireView().findViewById<TextView>(R.id.mapButton)
    private val mapProgress get() = requireView().findViewById<ProgressBar>(R.id.mapProgress)
    private val cannotFinishButton get() = requireView().findViewById<TextView>(R.id.cannotFinishButton)
    private val animation get() = requireView().findViewById<SimpleDraweeView>(R.id.animation)

    override fun setupListeners() {
        statusBarColor = R.color.darkBlue
        applyNavigationBarColor(R.color.darkBlue)
        // The submit and cannot-finish listeners are the same class and differ only in the second
        // argument, 0 here and 1 on the cannot-finish button.
        submitButton.setOnClickListener(MaintenanceInProgressClickListener(this, 0))
        mapButton.setOnClickListener(ClickHandler(this))
        cannotFinishButton.setOnClickListener(MaintenanceInProgressClickListener(this, 1))
        // auto-playing snow animation from a raw resource
        val request = ImageRequestBuilder.newBuilderWithSource(UriUtil.getUriForResourceId(R.raw.snow)).build()
        // The request is used only for its source URI; the controller is given that URI, not the
        // request.
        animation.controller = Fresco.newDraweeControllerBuilder()
            .setUri(request.sourceUri)
            .setAutoPlayAnimations(true)
            .build()
    }

    override fun observeErrors() {
        super.observeErrors()
        // Every emitted value triggers navigation to the map and then restores the button and
        // spinner; the emitted geometry itself is not read here.
        viewModel.sectionGeometryJson.observe(viewLifecycleOwner) {
            val action =
                ActionOnlyNavDirections(R.id.action_finishMaintenanceFragment_to_mapFragment2)
            this@MaintenanceInProgressFragment.navigateSafely(action)
            mapButton.show()
            mapProgress.hide()
        }
    }

    /**
     * No navigation happens on an error, so only the button and spinner state are restored.
     */
    override fun onError(message: String) {
        mapButton?.show()
        mapProgress?.hide()
    }

    companion object {
        const val startPosition = 0
    }
}
