package smoke

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.repository.Repository
import app.support.Auth0LoginHandler
import com.auth0.android.Auth0Tenant
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.ui.activity.MainActivity
import standin.backend.BackendServer
import standin.keystore.AndroidKeyStoreProvider

@RunWith(RobolectricTestRunner::class)
class MyScreensSmokeTest {
    lateinit var backend: BackendServer
    val email = "jana@example.sk"

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        org.robolectric.shadows.ShadowLog.stream = System.out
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
        return "$name :: " + texts(a.window.decorView).joinToString(" | ")
    }

    private fun click(a: Activity, id: Int) {
        val v = a.findViewById<View>(id)
        println("click ${a.resources.getResourceEntryName(id)} shown=${v?.isShown}")
        v.performClick(); idle()
    }

    private fun http(method: String, path: String, token: String, body: String?): Int {
        val c = URL(backend.url + "/zuch-be/rest/api/v1/" + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer $token")
        c.setRequestProperty("Content-Type", "application/json")
        if (body != null) { c.doOutput = true; c.outputStream.write(body.toByteArray()) }
        return c.responseCode
    }

    private fun dialogs() = shadowOf(RuntimeEnvironment.getApplication()).let {
        org.robolectric.shadows.ShadowDialog.getLatestDialog()
    }

    @Test
    fun myScreens() {
        Auth0Tenant.signUp(email, "heslo123")
        Auth0Tenant.verifyEmail(email)
        val cred = Auth0Tenant.login(email, "heslo123")
        val t = cred.accessToken
        println("phone " + http("POST", "maintainer-self/mobile-number", t, "{\"mobileNumber\":\"+421901234567\"}"))
        println("verify " + http("POST", "maintainer-self/mobile-number-verify", t, "{\"mobileVerificationOTP\":\"${backend.lastSmsCode(email)}\"}"))
        println("request " + http("POST", "maintainer-self/segment-request", t,
            "{\"name\":\"Jana\",\"surname\":\"Nová\",\"dateOfBirth\":\"1990-01-01\",\"iban\":\"SK3112000000198742637541\"," +
                "\"address\":{\"street\":\"Košická\",\"number\":\"1\"},\"correspondenceAddressSame\":true,\"segmentId\":\"101\"}"))
        backend.approveSectionRequest(email)
        Auth0Tenant.signUp("peter@example.sk", "heslo123")
        println("peter " + http("GET", "maintainer-self/profile", Auth0Tenant.login("peter@example.sk", "heslo123").accessToken, null))
        backend.sendMaintenanceRequest(email, "Odpracte sneh")

        val app = RuntimeEnvironment.getApplication()
        val repository = GlobalContext.get().get<Repository>()
        Auth0LoginHandler(repository, null, null, app, null).onSuccess(cred)
        repository.auth0User = null

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(150)
        println("SCREEN dashboard " + screen(main))

        // profile
        click(main, R.id.btnProfile); idle(100)
        println("SCREEN profile " + screen(main))
        click(main, R.id.mapIcon); idle(150)
        println("SCREEN profile map " + screen(main))
        main.onBackPressedDispatcher.onBackPressed(); idle(60)
        main.onBackPressedDispatcher.onBackPressed(); idle(100)
        println("SCREEN back " + screen(main))

        // rewards tab
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.page_2
        idle(150)
        println("SCREEN rewards " + screen(main))
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.page_1
        idle(150)
        println("SCREEN dashboard2 " + screen(main))

        // accept the request, then start: document -> photo list
        click(main, R.id.submitMaintenanceButton); idle(150)
        println("SCREEN accepted " + screen(main))
        click(main, R.id.startMaintenanceButton); idle(100)
        println("SCREEN document " + screen(main))
        click(main, R.id.documentSituation); idle(100)
        println("SCREEN photos " + screen(main))
        click(main, R.id.takePhotoButton)
        val camera = shadowOf(main).nextStartedActivityForResult
        println("camera intent " + camera?.intent)
        val file = java.io.File(app.filesDir, app.filesDir.list()!!.firstOrNull { it.startsWith("ZIMNA") } ?: "none")
        val dir = app.filesDir
        // the camera app writes the photo, then answers OK
        val out = dir.listFiles()!!.filter { it.name.startsWith("ZIMNA") }
        println("files before " + out)
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val photoList = host.childFragmentManager.primaryNavigationFragment!!
        val f = photoList.javaClass.getDeclaredField("photoFile").apply { isAccessible = true }.get(photoList) as java.io.File
        f.writeBytes(ByteArray(100) { 1 })
        photoList.onActivityResult(1, Activity.RESULT_OK, null)
        idle(60)
        println("SCREEN photos taken " + screen(main))
        click(main, R.id.submitButton); idle(300)
        println("SCREEN after submit " + screen(main))
        idle(300)
        println("SCREEN after upload " + screen(main))

        // finish: document -> AFTER photos -> upload
        click(main, R.id.submitButton); idle(100)
        println("SCREEN finish doc " + screen(main))
        click(main, R.id.documentSituation); idle(100)
        println("SCREEN finish photos " + screen(main))
        click(main, R.id.takePhotoButton)
        takePhoto(main)
        println("SCREEN finish photos taken " + screen(main))
        click(main, R.id.submitButton); idle(300)
        println("SCREEN after finish " + screen(main))
        idle(200)
        println("SCREEN after finish2 " + screen(main))

        // delegate a new request
        backend.sendMaintenanceRequest(email, "Druha udrzba")
        hostOf(main).navController.navigate(R.id.mainFragment); idle(200)
        println("SCREEN new request " + screen(main))
        click(main, R.id.cancelMaintenanceButton); idle(60)
        val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        println("sheet " + sheet)
        sheet.findViewById<View>(R.id.delegateMaintenanceParent).performClick(); idle(100)
        println("SCREEN delegate " + screen(main))
        main.findViewById<EditText>(R.id.emailInput).setText("peter@example.sk")
        click(main, R.id.submitButton); idle(60)
        val confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        println("confirm dialog shown=" + confirm.isShowing)
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); idle(200)
        println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.let { d -> println("DIALOG " + d.isShowing + " " + texts(d.window!!.decorView)) }
        println("SCREEN after delegate " + screen(main))

        // refuse a request
        backend.sendMaintenanceRequest(email, "Tretia udrzba")
        hostOf(main).navController.navigate(R.id.mainFragment); idle(200)
        println("SCREEN third " + screen(main))
        click(main, R.id.cancelMaintenanceButton); idle(60)
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancelMaintenanceParent).performClick(); idle(100)
        println("SCREEN refuse " + screen(main))
        main.findViewById<EditText>(R.id.reasonInput).setText("Som chory")
        click(main, R.id.submitButton); idle(200)
        println("SCREEN after refuse " + screen(main))

        // grit order
        click(main, R.id.materialRequestView); idle(100)
        println("SCREEN grit " + screen(main))
        click(main, R.id.btn2Bags)
        click(main, R.id.btnContinue); idle(100)
        println("SCREEN grit where " + screen(main))
        val repository2 = GlobalContext.get().get<Repository>()
        repository2.selectedStreet.value = sk.eltanor.mobile.zuch.data.model.Street("Ružinov", "529320", "1", "Košická", "Kosicka")
        idle(30)
        main.findViewById<EditText>(R.id.numberInput).setText("1")
        click(main, R.id.submitButton); idle(60)
        val gritDialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        hostOf(main).navController.addOnDestinationChangedListener { _, d, _ -> println("NAV -> " + main.resources.getResourceEntryName(d.id)); Thread.currentThread().stackTrace.drop(2).take(25).forEach { println("   at $it") } }
        gritDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); idle(20)
        println("SCREEN grit placed " + screen(main))
        idle(20)
        println("SCREEN grit placed2 " + screen(main))
        println("SCREEN grit summary " + screen(main))
        backend.dispatchGritOrder(email)
        main.findViewById<com.ncorti.slidetoact.SlideToActView>(R.id.slidingButton).onSlideCompleteListener!!
            .onSlideComplete(main.findViewById(R.id.slidingButton)); idle(200)
        println("SCREEN grit delivered " + screen(main))
        idle(250)
        println("SCREEN grit back " + screen(main))

        // logout
        click(main, R.id.btnProfile); idle(100)
        click(main, R.id.btnLogout); idle(100)
        println("logout finishing=" + main.isFinishing + " next=" + shadowOf(main).nextStartedActivity)
    }

    private fun hostOf(a: FragmentActivity) = a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun takePhoto(main: FragmentActivity) {
        val photoList = hostOf(main).childFragmentManager.primaryNavigationFragment!!
        val f = photoList.javaClass.getDeclaredField("photoFile").apply { isAccessible = true }.get(photoList) as java.io.File
        f.writeBytes(ByteArray(100) { 1 })
        photoList.onActivityResult(1, Activity.RESULT_OK, null)
        idle(60)
    }
}
