package smoke

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.auth0.android.Auth0Tenant
import com.auth0.android.lock.LockActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.ui.activity.AuthActivity
import sk.eltanor.mobile.zuch.ui.activity.MainActivity
import standin.backend.BackendServer
import standin.keystore.AndroidKeyStoreProvider

@RunWith(RobolectricTestRunner::class)
class UiSmokeTest {
    lateinit var backend: BackendServer

    @Before
    fun setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        AndroidKeyStoreProvider.install()
        Auth0Tenant.reset()
        backend = BackendServer(Auth0Tenant::emailOf)
        System.setProperty("zuch.backend.url", backend.url)
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty("zuch.backend.url")
        stopKoin()
    }

    private fun idle(rounds: Int = 60) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(15)
    }

    private fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v.visibility != View.VISIBLE) return out
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    private fun screen(a: FragmentActivity): String {
        val host = a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val dest = host.navController.currentDestination
        val name = dest?.let { a.resources.getResourceEntryName(it.id) }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val d = if (dialog != null && dialog.isShowing) " DIALOG: " + texts(dialog.window!!.decorView).joinToString(" | ") else ""
        return "$name :: " + texts(a.window.decorView).joinToString(" | ") + d
    }

    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick(); idle()
    }

    @Test
    fun signUpAndOnboard() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val authIntent = shadowOf(first.get()).nextStartedActivity
        println("STARTED " + authIntent.component)
        val auth = Robolectric.buildActivity(AuthActivity::class.java, authIntent).setup()
        idle()
        val lockIntent = shadowOf(auth.get()).nextStartedActivity
        println("STARTED " + lockIntent.component)
        val lock = Robolectric.buildActivity(LockActivity::class.java, lockIntent).setup().get()
        lock.findViewById<EditText>(R.id.com_auth0_lock_email).setText("jana@example.sk")
        lock.findViewById<EditText>(R.id.com_auth0_lock_password).setText("heslo123")
        click(lock, R.id.com_auth0_lock_sign_up)
        println("auth finishing " + auth.get().isFinishing)
        val mainIntent = shadowOf(auth.get()).nextStartedActivity
        println("STARTED " + mainIntent?.component)
        // NEW_TASK | CLEAR_TASK: the first MainActivity and AuthActivity go away
        first.pause().stop().destroy(); auth.pause().stop().destroy()
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        idle(100)
        println("SCREEN1 " + screen(main))
        val vm = androidx.lifecycle.ViewModelProvider(main).get(sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel::class.java)
        println("VIS1 progress=${main.findViewById<View>(R.id.progress)?.visibility} container=${main.findViewById<View>(R.id.viewContainer)?.visibility} texts=" + texts(main.findViewById<View>(R.id.viewContainer) ?: main.window.decorView))
        println("VM1 enabled=${vm.isEnabled.value} user=${vm.user.value} step=${vm.getOnboardingStep()} err=${vm.result.value?.code} ${vm.result.value?.throwable}")

        Auth0Tenant.verifyEmail("jana@example.sk")
        click(main, R.id.btnContinue); idle(100)
        println("SCREEN2 " + screen(main))

        main.findViewById<EditText>(R.id.phoneNumberInput).setText("+421901234567")
        click(main, R.id.submitButton); idle(100)
        println("SCREEN3 " + screen(main))
        println("VM3 msg=${vm.phoneNumberData.value} err=${vm.result.value?.code} ${vm.result.value?.throwable} ${vm.result.value?.errorServerResponse}")

        val code = backend.lastSmsCode("jana@example.sk")
        println("CODE $code")
        main.findViewById<EditText>(R.id.codeInput).setText(code)
        idle(100)
        println("SCREEN4 " + screen(main))
    }
}
