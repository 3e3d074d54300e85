package testutil

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.auth0.android.Auth0Tenant
import org.robolectric.Robolectric
import sk.eltanor.mobile.zuch.R
import standin.start.AppRunner

/** Makes [email] an approved volunteer (see [volunteer]), then signs in on the app's login screen, which routes to the dashboard. */
fun AppRunner.signInApprovedVolunteer(email: String) {
    Auth0Tenant.reset()
    server.volunteer(email, phone = "0901234567")
    launch()
    signIn(email, "heslo123", signUp = false)
}

/** Shows [fragment] alone in an activity with the app's theme, for the rules of one screen. */
fun <F : Fragment> showAlone(fragment: F): F {
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    controller.get().setTheme(R.style.Theme_Zuch)
    controller.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return fragment
}
