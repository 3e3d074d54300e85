/*
 * Final onboarding summary that shows the collected personal data, addresses and selected section
 * before submission. setupListeners fills the form from viewModel.currentUser(). When there is no
 * user it returns to the onboarding info screen, and onResume repeats that check. onViewCreated
 * shows the selected section's feature on the child map fragment. Submission results arrive
 * through summaryEvent. onFieldError routes back to the screen that owns the rejected field and
 * posts its code to errorField. onError shows the submit button again and, when the user field is
 * set, writes it back into the repository.
 */
package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import app.ui.click.ViewClickListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.mapbox.geojson.Feature
import app.support.DateUtils
import app.observer.ErrorCallback
import app.observer.ErrorListener
import app.observer.FragmentResultObserver
import app.observer.ObserverDispatcher
import app.observer.ProgressFragment
import org.koin.android.ext.android.inject
import app.repository.Repository
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.User
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel

class SummaryFragment : ProgressFragment<OnboardingViewModel>(OnboardingViewModel::class.java, 3), ErrorListener, ErrorCallback {
    override fun getLayoutId() = R.layout.f_summary
    /**
     * Provided by Koin on first access.
     */
    val repository: Repository by inject()
    /**
     * When non-null, onError copies this user into repository.currentUser.
     */
    @JvmField var user: User? = null
    @JvmField var isEdited = false

    override fun observeErrors() {
        super.observeErrors()
        viewModel.summaryEvent.observe(viewLifecycleOwner, FragmentResultObserver(this))
        // Changes to the user are dispatched back to this fragment through ObserverDispatcher.
        viewModel.user.observe(viewLifecycleOwner, ObserverDispatcher(this))
    }


    override fun setupListeners() {
        view!!.findViewById<MaterialButton>(R.id.submitButton).setOnClickListener(ViewClickListener(this))
        if (viewModel.currentUser() != null) {
            val user = viewModel.currentUser()!!
            view!!.findViewById<TextInputEditText>(R.id.firstNameInput)
                .setText(user.name)
            view!!.findViewById<TextInputEditText>(R.id.lastNameInput)
                .setText(user.surname)
            view!!.findViewById<TextInputEditText>(R.id.birthDateInput)
                .setText(user.dateOfBirth)
            view!!.findViewById<TextInputEditText>(R.id.ibanInput)
                .setText(user.iban)

            // A current user must have an address; a null one throws here.
            val address = user.address!!
            view!!.findViewById<TextInputEditText>(R.id.streetInput)
                .setText(address.street)
            view!!.findViewById<TextInputEditText>(R.id.numberInput)
                .setText(address.number)
            view!!.findViewById<TextInputEditText>(R.id.cityInput)
                .setText(address.city)
            view!!.findViewById<TextInputEditText>(R.id.postalCodeInput)
                .setText(address.postalCode)
            // A missing correspondence address means it equals the main one, so the box is
            // checked. Otherwise the correspondence fields are shown and filled, and the box is
            // hidden.
            if (user.correspondenceAddress == null) {
                view!!.findViewById<MaterialCheckBox>(R.id.checkBoxSameAddress).isChecked = true
            } else {
                view!!.findViewById<LinearLayout>(R.id.fieldsWrapper).visibility = View.VISIBLE
                view!!.findViewById<MaterialCheckBox>(R.id.checkBoxSameAddress).visibility = View.GONE
                val correspondenceAddress =
                    user.correspondenceAddress!!

                view!!.findViewById<TextInputEditText>(R.id.corStreetInput)
                    .setText(correspondenceAddress.street)
                view!!.findViewById<TextInputEditText>(R.id.corNumberInput)
                    .setText(correspondenceAddress.number)
                view!!.findViewById<TextInputEditText>(R.id.corCityInput)
                    .setText(correspondenceAddress.city)
                view!!.findViewById<TextInputEditText>(R.id.corPostalCodeInput)
                    .setText(correspondenceAddress.postalCode)
            }
        } else navigateSafely(ActionOnlyNavDirections(R.id.action_summaryFragment_to_onboardingInfoFragment))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // selectedSection holds a GeoJSON feature as text. It is parsed once for the map and again
        // to read its "zuch_id" property into the section field. With no section, nothing is
        // shown.
        val feature = viewModel.selectedSection.value
        if(feature != null) {
            (childFragmentManager.findFragmentById(R.id.map) as MapFragment).showFeature(
                Feature.fromJson(feature), showLocation = true, moveCamera = true
            )
            this.view!!.findViewById<TextInputEditText>(R.id.sectionInput).setText(Feature.fromJson(feature)?.getStringProperty("zuch_id"))
        }
    }

    override fun onError(message: String) {
        view?.findViewById<MaterialButton>(R.id.submitButton)?.visibility = View.VISIBLE
        user?.let { repository.currentUser = it }
    }

    /**
     * Codes are matched exactly first, then by prefix. For example, "address.city" pops back to
     * personalInfoFragment and keeps it on the stack, while "correspondenceAddress.city" and
     * "iban" go up one screen. Unknown codes do not navigate, but every code is still posted to
     * errorField.
     */
    override fun onFieldError(code: String) {
        // Returns to the screen where the rejected field is edited
        when (code) {
            "name" -> NavHostFragment.findNavController(this).popBackStack(R.id.personalInfoFragment, false)
            "surname" -> NavHostFragment.findNavController(this).popBackStack(R.id.personalInfoFragment, false)
            "dateOfBirth" -> NavHostFragment.findNavController(this).popBackStack(R.id.personalInfoFragment, false)
            "iban" -> NavHostFragment.findNavController(this).navigateUp()
            else -> if (code.startsWith("correspondenceAddress")) NavHostFragment.findNavController(this).navigateUp() else if (code.startsWith("address")) NavHostFragment.findNavController(this).popBackStack(R.id.personalInfoFragment, false)
        }
        viewModel.errorField.postValue(code)
    }

    fun showBannedError() {
        // Needs a loaded user with a segment request; its bannedTo date is formatted into the
        // message.
        val message = getString(R.string.error_maintenance_banned)
            .format(DateUtils.formatDate(viewModel.user.value!!.segmentRequest!!.bannedTo))
        showDialog(null, message)
    }

    override fun onResume() {
        super.onResume()
        val currentUser = viewModel.currentUser()
        if(currentUser == null) {
            navigateSafely(ActionOnlyNavDirections(R.id.action_summaryFragment_to_onboardingInfoFragment))
        }
    }

    companion object {
        const val defaultCode = 0
    }
}
