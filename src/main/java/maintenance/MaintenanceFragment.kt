/*
 * Drives a maintenance dashboard by observing MaintenanceViewModel LiveData and switching which
 * section of the f_dashboard layout is visible: the user's own request, a delegated request, a
 * missed notice, an empty state, or a material order card. The observers registered in
 * observeErrors read each other's current values (maintenanceRequest, delegatedRequest,
 * maintenanceCancelled), so which branch runs depends on what has already arrived. setupListeners
 * attaches integer-tagged listener objects to the controls, onResume calls refresh to reload data,
 * and onError puts progress indicators and buttons back to idle after a failure.
 * showMaintenanceState, hideAllSections and showMissedState are the shared view helpers the
 * observers use.
 */
package maintenance

import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import dialogs.AlertBuilder
import app.observer.ErrorHandlingFragment
import app.observer.ErrorListener
import app.observer.ObserverDispatcher
import app.refresh.SwipeRefreshListener
import app.util.hide
import app.util.invisible
import app.util.show
import com.google.android.material.button.MaterialButton
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceRequest
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceState
import sk.eltanor.mobile.zuch.data.model.maintenance.MaterialOrderRequest
import sk.eltanor.mobile.zuch.data.model.maintenance.MaterialOrderRequestStatus
import sk.eltanor.mobile.zuch.ui.widget.SwipeToRefreshLayout
import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel

/**
 * The fragment is also its own ErrorListener, and onError below is that callback.
 */
class MaintenanceFragment : ErrorHandlingFragment<MaintenanceViewModel>(MaintenanceViewModel::class.java),
    ErrorListener {

    /**
     * Runs the base implementation first and then adds this screen's observers. All of them are
     * bound to viewLifecycleOwner, so they end with the current view and are added again for a new
     * one.
     */
    override fun observeErrors() {
        super.observeErrors()
        viewModel.also {
            // The spinner is stopped on every emission, but the request goes to the result
            // callback only while delegatedRequest is null, so a delegated request keeps control
            // of the screen.
            it.maintenanceRequest.observe(viewLifecycleOwner, Observer { maintenanceRequest ->
                view?.findViewById<SwipeToRefreshLayout>(R.id.swipeParent)?.isRefreshing =
                    false
                if (viewModel.delegatedRequest.value == null) {
                    MaintenanceResultCallback(this, 0).onChanged(maintenanceRequest)
                }
            })
            it.maintenanceCancelled.observe(viewLifecycleOwner, ObserverDispatcher(this))
            it.maintenanceLog.observe(viewLifecycleOwner, Observer { log ->
                // A current log opens the in-progress screen.
                MaintenanceResultCallback(this, 1).onChanged(log)
                // A non-null log clears every section. A null log shows the delegated-empty layout
                // only when neither an own nor a delegated request is held, because otherwise
                // those observers decide what is shown.
                if (log != null) {
                    hideAllSections()
                } else if (viewModel.maintenanceRequest.value == null &&
                    viewModel.delegatedRequest.value == null) {
                    showMaintenanceState(null)
                }
            })
            // The move to onboarding is skipped while a delegated request exists, so that request
            // stays on screen.
            it.noSection.observe(viewLifecycleOwner, Observer {
                view?.findViewById<SwipeToRefreshLayout>(R.id.swipeParent)?.isRefreshing =
                    false
                if (viewModel.delegatedRequest.value == null) {
                    navigateSafely(ActionOnlyNavDirections(R.id.action_to_OnboardingInfoFragment))
                }
            })
            // Reacts only while there is no own maintenance request, which takes priority over a
            // delegated one.
            it.delegatedRequest.observe(viewLifecycleOwner, Observer { request ->
                view?.findViewById<SwipeToRefreshLayout>(R.id.swipeParent)?.isRefreshing =
                    false
                if ((viewModel.maintenanceRequest.value == null)) {
                    request?.also {
                        // The title reads as the delegator's name, surname and then the
                        // delegated_from_who string. delegatedFrom must be non-null here because
                        // it is read with !!.
                        requireView().findViewById<TextView>(R.id.delegationTitle).text =
                            "${it.delegatedFrom!!.name} ${it.delegatedFrom!!.surname} ${
                                getString(
                                    R.string.delegated_from_who
                                )
                            }"
                        // With a null argument, showMaintenanceState clears all sections and shows
                        // maintenanceDelegatedParent.
                        showMaintenanceState(null)
                    } ?: run {
                        // With no delegated request, the delegated progress is hidden, the button
                        // wrapper is shown again and the cancel button is enabled again.
                        view?.findViewById<ProgressBar>(R.id.progressDelegated)?.visibility = View.INVISIBLE
                        view?.findViewById<FrameLayout>(R.id.buttonWrapper)?.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.cancelDelegatedMaintenanceButton)
                            ?.isEnabled =
                            true
                        // With no delegated request, a non-null maintenanceCancelled value means the missed
                        // notice is shown instead of the empty state.
                        if (viewModel.maintenanceCancelled.value != null) {
                            showMissedState(null)
                        } else {
                            view?.findViewById<ProgressBar>(R.id.maintenanceRequestProgress)?.visibility =
                                View.INVISIBLE
                            view?.findViewById<ProgressBar>(R.id.progressSubmitMaintenance)?.visibility =
                                View.INVISIBLE
                            // If there is no user value or the user has no segmentId, the user is
                            // sent to the unverified-email screen instead of seeing the empty
                            // state.
                            if (viewModel.user.value?.segmentId != null) {
                                hideAllSections()
                                requireView().findViewById<View>(R.id.noMaintenanceParent).visibility =
                                    View.VISIBLE
                            } else {
                                navigateSafely(ActionOnlyNavDirections(R.id.action_to_unverifiedEmailFragment))
                            }
                        }
                    }
                }
            })
            // The material card is shown on every emission, including null, and then filled in
            // from the status below.
            it.materialOrder.observe(viewLifecycleOwner, Observer { request ->
                requireView().findViewById<View>(R.id.materialRequestView).show()
                // The reminder uses java.time, so it is checked only on API 26 and above. It needs
                // all four conditions: a non-empty deliveryRequestedAt, reminders not turned off,
                // PENDING_DELIVERY status, and more than 7 whole days between the requested date
                // and today at UTC+1. For example, a request made 8 days earlier gives 8 > 7 and
                // opens the dialog, but 7 days does not. The string is parsed into a
                // LocalDateTime, so any offset in it is not applied, and a string that
                // ISO_DATE_TIME cannot read throws DateTimeParseException.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    request?.deliveryRequestedAt?.also { date ->
                        if (date.isNotEmpty() && !viewModel.remindingOff &&
                            ChronoUnit.DAYS.between(
                                LocalDateTime.parse(request!!.deliveryRequestedAt, DateTimeFormatter.ISO_DATE_TIME).toLocalDate(),
                                LocalDate.now(ZoneOffset.ofHours(1))
                            ).toInt() > 7 &&
                            request.status == MaterialOrderRequestStatus.PENDING_DELIVERY
                        ) {
                            // The confirm action updates the card before the delivery is confirmed,
                            // so the title and hidden message change even if the confirmation
                            // later fails; "no" stops the reminder for this session.
                            AlertBuilder.create(
                                requireActivity(),
                                R.string.material_order_reminder_dialog_title,
                                getString(R.string.material_order_reminder_dialog_subtitle),
                                R.string.material_order_reminder_dialog_confirm, { dialog, which ->
                                    requireView().findViewById<View>(R.id.materialIcon).hide()
                                    requireView().findViewById<TextView>(R.id.materialOrderTitle)
                                        .text = "${getString(R.string.material_order_pending_delivery)} "
                                    requireView().findViewById<View>(R.id.newMaterialMessage)
                                        .hide()
                                    // confirm the delivery
                                    ConfirmDelegatedDialogListener(this, 1).onClick(
                                        dialog, which
                                    )
                                }, R.string.material_order_reminder_dialog_cancel, DelegatedMaintenanceDialogListener(this, 1)
                            ).show()
                        }
                    }
                }
                // A null order shows the no-material layout. The block below is skipped for null.
                if (request == null) {
                    showNoMaterialState()
                }
                request?.also {
                    // NEW and PENDING_DELIVERY share a title and differ only in the subtitle.
                    // DELIVERED and CANCELED fall back to the no-material layout, and a null
                    // status leaves the card as it already is.
                    when (request.status) {
                        MaterialOrderRequestStatus.NEW -> {
                            requireView().findViewById<TextView>(R.id.materialOrderTitle)
                                .setText(R.string.material_order_request_title)
                            requireView().findViewById<TextView>(R.id.materialOrderSubtitle)
                                .setText(R.string.material_order_processing)
                            view?.findViewById<TextView>(R.id.materialOrderSubtitle)
                                ?.show()
                            requireView().findViewById<View>(R.id.newMaterialMessage).hide()
                        }
                        MaterialOrderRequestStatus.PENDING_DELIVERY -> {
                            requireView().findViewById<TextView>(R.id.materialOrderTitle)
                                .setText(R.string.material_order_request_title)
                            requireView().findViewById<TextView>(R.id.materialOrderSubtitle)
                                .setText(R.string.material_order_pending_delivery)
                            view?.findViewById<TextView>(R.id.materialOrderSubtitle)
                                ?.show()
                            requireView().findViewById<View>(R.id.newMaterialMessage).hide()
                        }
                        MaterialOrderRequestStatus.DELIVERED -> {
                            showNoMaterialState()
                        }
                        MaterialOrderRequestStatus.CANCELED -> {
                            showNoMaterialState()
                        }
                        null -> {}
                    }
                }
            })
            // Each change of deliveryConfirmed reloads the material order; the observed value itself is not
            // used.
            it.deliveryConfirmed.observe(viewLifecycleOwner, Observer { _ ->
                viewModel.loadMaterialOrder()
            })
            // Any emission opens the map. The map button is shown again and its progress hidden,
            // the same reset that onError applies.
            it.sectionGeometryJson.observe(viewLifecycleOwner, Observer { _ ->
                navigateSafely(ActionOnlyNavDirections(R.id.action_mainFragment_to_mapFragment2))
                requireView().findViewById<View>(R.id.delegatedMapButton).show()
                requireView().findViewById<View>(R.id.mapProgress).hide()
            })
            // Every emission shows a long toast, whatever value it carries.
            it.maintenanceDelegated.observe(viewLifecycleOwner, Observer {
                Toast.makeText(context, R.string.delegation_success, Toast.LENGTH_LONG)
                    .show()
            })
        }
    }

    /**
     * The request progress is shown when listeners are attached. It is made invisible again by
     * onError or by the null branch of the delegatedRequest observer.
     */
    override fun setupListeners() {
        requireView().findViewById<View>(R.id.maintenanceRequestProgress).show()
        // the second argument selects which action the listener performs
        requireView().findViewById<MaterialButton>(R.id.submitMaintenanceButton)
            .setOnClickListener(MaintenanceClickListener(this, 0))
        requireView().findViewById<MaterialButton>(R.id.startMaintenanceButton)
            .setOnClickListener(DelegatedMaintenanceClickListener(this, 0))
        requireView().findViewById<TextView>(R.id.cancelMaintenanceButton)
            .setOnClickListener(MaintenanceClickListener(this, 1))
        requireView().findViewById<TextView>(R.id.closeMissedParent)
            .setOnClickListener(DelegatedMaintenanceClickListener(this, 1))
        // The observers above clear isRefreshing once their data arrives, and onError clears it
        // when a request fails.
        requireView().findViewById<SwipeToRefreshLayout>(R.id.swipeParent)
            .setOnRefreshListener(SwipeRefreshListener(this))
        // The same two listener classes serve several controls. MaintenanceClickListener takes 0
        // to 3 and DelegatedMaintenanceClickListener takes 0 to 4, with each number bound to one
        // control here.
        requireView().findViewById<ConstraintLayout>(R.id.volunteerMaintenanceView)
            .setOnClickListener(DelegatedMaintenanceClickListener(this, 2))
        requireView().findViewById<ConstraintLayout>(R.id.materialRequestView)
            .setOnClickListener(MaintenanceClickListener(this, 2))
        requireView().findViewById<MaterialButton>(R.id.startDelegatedMaintenanceButton)
            .setOnClickListener(DelegatedMaintenanceClickListener(this, 3))
        requireView().findViewById<TextView>(R.id.cancelDelegatedMaintenanceButton)
            .setOnClickListener(MaintenanceClickListener(this, 3))
        requireView().findViewById<RelativeLayout>(R.id.delegatedMapButton)
            .setOnClickListener(DelegatedMaintenanceClickListener(this, 4))
    }

    /**
     * Returns every control that a pending request may have changed to its idle state. It uses
     * view?. throughout, so nothing happens if the fragment has no view when the error arrives.
     */
    override fun onError(message: String) {
        view?.findViewById<ProgressBar>(R.id.maintenanceRequestProgress)?.invisible()
        view?.findViewById<ProgressBar>(R.id.progressSubmitMaintenance)?.invisible()
        view?.findViewById<ProgressBar>(R.id.progressDelegated)?.invisible()
        view?.findViewById<FrameLayout>(R.id.buttonWrapper)?.show()
        view?.findViewById<TextView>(R.id.cancelDelegatedMaintenanceButton)
            ?.isEnabled =
            true
        view?.findViewById<MaterialButton>(R.id.submitMaintenanceButton)?.show()
        view?.findViewById<SwipeToRefreshLayout>(R.id.swipeParent)?.isRefreshing =
            false
        view?.findViewById<RelativeLayout>(R.id.delegatedMapButton)?.show()
        view?.findViewById<ProgressBar>(R.id.mapProgress)?.hide()
    }

    /**
     * The base fragment inflates this layout, and every findViewById here looks up ids inside it.
     */
    override fun getLayoutId(): Int = R.layout.f_dashboard

    /**
     * Every return to the foreground reloads data with refreshFromApi set to false.
     */
    override fun onResume() {
        super.onResume()
        refresh(false)
    }

    /**
     * Reloads whichever request the screen is tracking. With no delegated request it loads the
     * user's current maintenance through the repository; otherwise it refreshes the delegated
     * request. The material order is reloaded in both cases.
     */
    fun refresh(refreshFromApi: Boolean) {
        if (viewModel.delegatedRequest.value == null)
            viewModel.repository.loadCurrentMaintenance(refreshRequested = refreshFromApi)
        else
            viewModel.refreshDelegatedRequest(refreshFromApi)
        viewModel.loadMaterialOrder()
    }

    /**
     * maintenanceMissedParent is skipped while maintenanceCancelled holds a value; see hideAllSections for the
     * reason.
     */
    fun hideAllSections() {
        view?.findViewById<ConstraintLayout>(R.id.noMaintenanceParent)?.hide()
        view?.findViewById<LinearLayout>(R.id.maintenanceParent)?.hide()
        view?.findViewById<LinearLayout>(R.id.submitMaintenanceParent)?.hide()
        view?.findViewById<LinearLayout>(R.id.startMaintenanceParent)?.hide()
        view?.findViewById<ConstraintLayout>(R.id.maintenanceDelegatedParent)?.hide()
        // The missed section stays on screen while maintenanceCancelled holds a value, so a missed or expired
        // notice survives when the other sections are cleared.
        if (viewModel.maintenanceCancelled.value == null)
            view?.findViewById<ConstraintLayout>(R.id.maintenanceMissedParent)?.hide()
    }

    /**
     * Switches the material card to its empty form: a no-material title, a hidden subtitle, and
     * the new-material message shown.
     */
    fun showNoMaterialState() {
        requireView().findViewById<TextView>(R.id.materialOrderTitle)
            .setText(R.string.no_material_title)
        view?.findViewById<TextView>(R.id.materialOrderSubtitle)?.hide()
        requireView().findViewById<View>(R.id.newMaterialMessage).show()
    }

    /**
     * A null request clears the sections and then shows the delegated-empty layout, since also
     * only orders the two calls. Each state branch clears the other sections only when its own
     * section is not already shown. That way a repeated update for the same state leaves the
     * visible section in place instead of hiding it and showing it again.
     */
    fun showMaintenanceState(maintenanceRequest: MaintenanceRequest?) {
        if (maintenanceRequest == null)
            hideAllSections()
            .also { requireView().findViewById<View>(R.id.maintenanceDelegatedParent).show() }
        else
            when (maintenanceRequest.state) {
                // Waiting and ignored requests share the submit section, with the request text as
                // the label or an empty label if the text is null.
                MaintenanceState.WAITING_FOR_RESPONSE, MaintenanceState.IGNORED -> {
                    if (!requireView().findViewById<LinearLayout>(R.id.submitMaintenanceParent).isShown)
                        hideAllSections()
                    requireView().findViewById<TextView>(R.id.maintenanceInfoLabel).text =
                        maintenanceRequest.text ?: ""
                    requireView().findViewById<View>(R.id.maintenanceParent).show()
                    requireView().findViewById<View>(R.id.submitMaintenanceParent).show()
                }
                MaintenanceState.CONFIRMED -> {
                    if (!requireView().findViewById<LinearLayout>(R.id.startMaintenanceParent).isShown)
                        hideAllSections()
                    // If shouldStartWorkTo is null, or the parse throws, startTime is null and the
                    // request text is shown instead. The regex keeps only the first three fraction
                    // digits, so ".1234567" becomes ".123" before SSS reads it.
                    val startTime = maintenanceRequest.shouldStartWorkTo?.let {
                        try {
                            // The pattern expects fraction digits, of which the first three are
                            // read as milliseconds, and a numeric offset such as +0100; any other
                            // shape fails to parse and falls back to the request text below.
                            val date = SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US
                            ).parse(it.replace(Regex("(\\.\\d{3})\\d+"), "$1"))
                            // The parsed instant is formatted as HH:mm in the device's default
                            // time zone, not in the offset given in the string.
                            SimpleDateFormat("HH:mm", Locale.US).format(date!!)
                        } catch (e: Exception) { null }
                    }
                    // The label is the please_start_with_maintenance text, a space, the time, and
                    // a closing full stop.
                    startTime?.also {
                        requireView().findViewById<TextView>(R.id.startMaintenanceInfoLabel).text =
                            getString(R.string.please_start_with_maintenance) + " " + "$it."
                    } ?: run {
                        requireView().findViewById<TextView>(R.id.startMaintenanceInfoLabel).text =
                            maintenanceRequest.text ?: ""
                    }
                    requireView().findViewById<View>(R.id.maintenanceParent).show()
                    requireView().findViewById<View>(R.id.startMaintenanceParent).show()
                }
                MaintenanceState.MAINTENANCE_NOT_STARTED -> {
                    if (!requireView().findViewById<ConstraintLayout>(R.id.maintenanceMissedParent).isShown)
                        hideAllSections()
                    // Posting false triggers the maintenanceCancelled observer, which then decides whether the
                    // missed section is shown.
                    viewModel.maintenanceCancelled.postValue(false)
                }
                // A refused request or a null state shows the no-maintenance section.
                MaintenanceState.REFUSED, null -> {
                    if (!requireView().findViewById<ConstraintLayout>(R.id.noMaintenanceParent).isShown)
                        hideAllSections()
                    requireView().findViewById<View>(R.id.noMaintenanceParent).show()
                }
                else -> {
                }
            }
    }

    /**
     * A null argument leaves the current title text as it is. true sets the expired text and false
     * the missed text. The section is made visible in every case, and no other section is hidden
     * here.
     */
    fun showMissedState(expired: Boolean?) {
        expired?.also {
            requireView().findViewById<TextView>(R.id.title).text =
                if (it) resources.getText(R.string.time_to_finish_expired)
                else resources.getText(R.string.maintenance_missed)
        }
        requireView().findViewById<View>(R.id.maintenanceMissedParent).visibility = View.VISIBLE
    }

    companion object {
        const val NO_FLAGS = Build.VERSION_CODES.O / 1000
    }
}
