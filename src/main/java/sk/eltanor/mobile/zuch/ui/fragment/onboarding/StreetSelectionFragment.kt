/*
 * Lets the user pick a street from a list that is filtered as they type. setupListeners shows the
 * progress view and asks the view model to load streets, and the outcome is observed through
 * viewModel.streetsEvent. On each text change the watcher narrows viewModel.streets into
 * viewAdapter. Tapping a street posts it to selectedStreet and returns to the previous screen.
 */
package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import app.ui.click.UiRunnable
import com.google.android.material.textfield.TextInputEditText
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.observer.FragmentResultObserver
import app.observer.ProgressFragment
import ui.rewards.StreetAdapter
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.Street
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel
import app.util.show

class StreetSelectionFragment : ProgressFragment<OnboardingViewModel>(OnboardingViewModel::class.java, 1), StreetAdapter.OnStreetClickListener, CoroutineScope {
    override fun getLayoutId() = R.layout.f_street_selection
    /**
     * Coroutines launched from this scope run on the main thread.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main
    val streetTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        // Matching is a case-insensitive prefix test on asciiName: the query "  hl " trims to "hl"
        // and keeps a street whose asciiName is "Hlavna" but not "Stara Hlavna". The streets value
        // must already be set, since a null list throws.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val query = s.toString().trim()
            val similarStreets = ArrayList<Street>()
            // A blank query shows all streets
            if (!query.isBlank()) {
                for (street in viewModel.streets.value!!) {
                    if (street.asciiName.startsWith(query, true)) {
                        similarStreets.add(street)
                    }
                }
            } else {
                similarStreets.addAll(viewModel.streets.value!!)
            }
            // The adapter gets a fresh list on every change, and the whole list is redrawn.
            viewAdapter.streets = similarStreets
            viewAdapter.notifyDataSetChanged()
        }

    }
    lateinit var viewAdapter: StreetAdapter
    lateinit var viewManager: RecyclerView.LayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Shared elements animate in with the platform move transition over 200 ms.
        sharedElementEnterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(android.R.transition.move)
            ?.setDuration(200)
    }

    override fun observeErrors() {
        super.observeErrors()
        viewModel.streetsEvent.observe(viewLifecycleOwner,
            FragmentResultObserver(this)
        )
    }

    override fun setupListeners() {
        statusBarColor = R.color.white
        view!!.findViewById<TextInputEditText>(R.id.streetInput).post(
            UiRunnable(
                this
            )
        )
        view!!.findViewById<View>(R.id.progress)
            .show()
        viewModel.loadStreets()
    }

    override fun onStreetClick(street: Street) {
        // postValue hands the street to the main thread later, so observers on the previous screen
        // receive it after navigateUp.
        viewModel.selectedStreet.postValue(street)
        NavHostFragment.findNavController(this).navigateUp()
    }

    companion object {
        const val defaultCode = 0
    }
}
