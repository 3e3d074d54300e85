/*
 * Shows the signed-in user's profile: a title, the stored email, a verified phone number, an
 * optional map section and a logout button. setupListeners fills the fixed fields and loads the
 * user only when the view model has none. observeErrors then re-runs updateContactInfo whenever a
 * non-null user arrives, so the rows that need user data appear once it exists. A non-null section
 * geometry from the view model opens the map, and both that observer and onError swap the map
 * spinner back to its icon. Every lookup that uses !! requires the fragment's view to exist when
 * it runs.
 */
package sk.eltanor.mobile.zuch.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.ActionOnlyNavDirections
import app.observer.ErrorListener
import app.observer.ProfileActionClickListener
import app.observer.ProfileMapClickListener
import app.observer.ProfileToMapDirections
import app.observer.ProgressFragment
import com.google.android.material.button.MaterialButton
import org.koin.android.ext.android.inject
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.viewmodel.UserInfoViewModel
import app.repository.Repository
import app.util.hide
import app.util.show

class ProfileFragment : ProgressFragment<UserInfoViewModel>(UserInfoViewModel::class.java), ErrorListener {
    companion object {
        const val defaultIndex = 0
    }
    /**
     * Koin supplies the Repository lazily on first access; here only its stored preferences are
     * read, to get the email.
     */
    private val session: Repository by inject()
    override fun getLayoutId(): Int {
        return R.layout.f_profile
    }

    override fun observeErrors() {
        super.observeErrors()

        // Observed with the view lifecycle, so updates stop once the view is destroyed. Any
        // non-null geometry opens the map with a null argument, and the icon is restored only if
        // the spinner is showing at that moment.
        viewModel.sectionGeometryJson.observe(viewLifecycleOwner) { locationJson ->
            if (locationJson != null) {
                navigateSafely(ProfileToMapDirections(null))

                view?.findViewById<ProgressBar>(R.id.mapProgress)?.let { progress ->
                    if (progress.isShown) {
                        view?.findViewById<ImageView>(R.id.mapIcon)?.show()
                        view?.findViewById<ProgressBar>(R.id.mapProgress)?.hide()
                    }
                }
            }
        }

        // updateContactInfo reads view model state, so it runs again when the user arrives; this
        // reveals the map rows that depend on segmentId.
        viewModel.user.observe(viewLifecycleOwner) { user ->
            if (user != null) {
                updateContactInfo()
            }
        }
    }

    override fun setupListeners() {
        statusBarColor = R.color.white
        view?.findViewById<TextView>(R.id.toolbarTitle)!!.text = getString(R.string.my_profile)
        // A missing "email" key yields null, which leaves the field empty.
        view?.findViewById<TextView>(R.id.email)!!.text =
            session.storage.sharedPreferences.getString("email", null)
        // The user loads only when none is cached, so returning to the screen does not refetch.
        if (viewModel.user.value == null)
            viewModel.loadUser()
        // Runs even before the user has loaded and shows whatever the repository already holds;
        // rows only ever become visible here and are never hidden again.
        updateContactInfo()
        if (context != null) view?.findViewById<TextView>(R.id.appVersion)!!.text = "1.0.66"
        view?.findViewById<MaterialButton>(R.id.btnLogout)!!.setOnClickListener {
            ProfileActionClickListener(this, 0).onClick(it)
        }
    }

    /**
     * Shows the phone rows only when the repository's current user has a verified mobile number
     * and a number is stored. Shows the map rows only when the view model's user has a segmentId.
     */
    fun updateContactInfo() {
        val user = viewModel.repository.currentUser
        var formattedPhone = if (user?.mobileNumberVerified == true) {
            viewModel.repository.mobileNumber
        } else {
            null
        }

        if (formattedPhone != null) {
            val phoneNumberView = view?.findViewById<TextView>(R.id.phoneNumber)
            // Numbers shorter than ten characters are shown as stored. Example: "0900111222"
            // splits as "0900 111 222", the leading 0 becomes +421, giving "+421 900 111 222";
            // "00421900111222" also ends as "+421 900 111 222".
            if (formattedPhone.length >= 10) {
                // Group the digits as "... xxx xxx" and normalize the prefix to "+421 "
                var grouped = "${formattedPhone.substring(0, formattedPhone.length - 6)} ${formattedPhone.substring(formattedPhone.length - 6, formattedPhone.length - 3)} ${
                    formattedPhone.substring(
                        formattedPhone.length - 3,
                        formattedPhone.length
                    )
                }"
                if (grouped.startsWith("00421")) {
                    grouped = grouped.replace("00421", "+421")
                }
                // A number that already begins with +421 skips the 0 branch and only gains the
                // space after the prefix.
                formattedPhone = (if (grouped.startsWith("0")) grouped.replaceFirst("0", "+421") else grouped)
                    .replace("+421", "+421 ")
            }
            phoneNumberView!!.text = formattedPhone

            // The edit icon's listener is set again on every call, which replaces the previous one
            // rather than adding another.
            view?.findViewById<ImageView>(R.id.phoneNumberEdit)!!.setOnClickListener {
                ProfileMapClickListener(this, 0).onClick(it)
            }
            view?.findViewById<View>(R.id.phoneNumber)!!.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.phoneNumberTitle)!!.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.phoneNumberEdit)!!.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.divider2)!!.visibility = View.VISIBLE
        }

        val userDetails = viewModel.user.value
        if (userDetails != null && userDetails.segmentId != null) {
            view?.findViewById<View>(R.id.mapTitle)!!.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.mapLabel)!!.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.mapIcon)!!.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.divider3)!!.visibility = View.VISIBLE
            // Tapping the label opens the dropdown screen, while the icon goes through
            // ProfileActionClickListener with argument 1 (logout uses 0).
            view?.findViewById<TextView>(R.id.mapLabel)!!.setOnClickListener {
                navigateSafely(ActionOnlyNavDirections(R.id.action_profileFragment_to_profileDropdownFragment))
            }
            view?.findViewById<ImageView>(R.id.mapIcon)!!.setOnClickListener {
                // Result comes back through message (the section geometry), which navigates to the map.
                ProfileActionClickListener(this, 1).onClick(it)
            }
        }
    }

    /**
     * The message itself is not shown; a failure only turns the map row from spinner back to icon,
     * so it can be tapped again.
     */
    override fun onError(message: String) {
        view?.findViewById<ProgressBar>(R.id.mapProgress)?.let { progress ->
            if (progress.isShown) {
                view?.findViewById<ImageView>(R.id.mapIcon)?.show()
                view?.findViewById<ProgressBar>(R.id.mapProgress)?.hide()
            }
        }
    }
}
