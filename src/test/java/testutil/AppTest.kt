package testutil

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.auth0.android.Auth0Tenant
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowDialog
import sk.eltanor.mobile.zuch.R
import standin.start.AppRunner

/** A test of the app as a user runs it: the host driver with the backend stand-in, an empty tenant. */
abstract class AppTest {
    val app = AppRunner()
    val server get() = app.server

    @Before
    fun emptyTenant() = Auth0Tenant.reset()

    @After
    fun stopApp() {
        app.stop()
        stopKoin()
    }

    val dialog get() = ShadowDialog.getLatestDialog()

    fun dialogTexts() = app.texts(dialog.window!!.decorView)

    fun press(button: Int = DialogInterface.BUTTON_POSITIVE) {
        (dialog as AlertDialog).getButton(button).performClick()
        app.settle()
    }

    /** On the address screen: opens the street list, types [query] and picks the first street shown. */
    fun pickStreet(query: String) {
        app.tap(R.id.streetInput)
        app.type(R.id.streetInput, query)
        app.settle()
        app.activity.findViewById<RecyclerView>(R.id.itemsRecyclerView).getChildAt(0).performClick()
        app.settle()
    }
}
