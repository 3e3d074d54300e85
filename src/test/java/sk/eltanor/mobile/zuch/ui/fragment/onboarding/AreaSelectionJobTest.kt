package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.MainFragment
import testutil.AppTest
import testutil.api
import testutil.volunteer

@RunWith(RobolectricTestRunner::class)
class AreaSelectionJobTest : AppTest() {
    @Test
    fun streetAndNumberOpenTheMapAtTheAddress() {
        server.volunteer("ana@example.org", null, "+421900123456")
        app.launchSignedIn("ana@example.org")
        assertEquals("https://city-portal.example", app.tapForIntent(R.id.moreAboutProjectBtn)!!.dataString)
        app.tap(R.id.adoptSidewalkBtn)
        app.tap(R.id.submitButton)
        assertEquals(2, app.texts().count { it == "Vyplňte toto pole" })

        app.tap(R.id.streetInput)
        assertTrue(app.texts().containsAll(listOf("Košická", "Obchodná", "Námestie SNP", "Rovniankova")))
        app.type(R.id.streetInput, "kos")
        app.settle()
        assertEquals(listOf("Košická", "Ružinov"), app.texts().drop(2))
        pickStreet("kos")
        app.type(R.id.numberInput, "3")
        app.tap(R.id.submitButton)

        val target = (app.screen as MapFragment).mapboxMap!!.cameraPosition.target
        assertEquals(48.7202, target.latitude, 0.001)
        assertEquals(21.2589, target.longitude, 0.001)
    }

    @Test
    fun gritRequestAsksForConfirmationAndPlacesTheOrder() {
        server.volunteer("ana@example.org", "101", "+421900123456")
        app.launchSignedIn("ana@example.org")
        app.tap(R.id.materialRequestView)
        app.tap(R.id.btn2Bags)
        app.tap(R.id.btnContinue)
        assertTrue("Kam doručiť posyp?" in app.texts())
        pickStreet("obch")
        app.type(R.id.numberInput, "10")
        app.tap(R.id.submitButton)
        assertTrue("Posyp doručíme na adresu Obchodná 10." in dialogTexts())
        press()

        assertTrue(app.screen is MainFragment)
        assertTrue("Objednávka posypu" in app.texts())
        val order = server.api("ana@example.org", "material-orders/last")
        assertTrue(order, """"quantity":2,"street":"Obchodná","number":"10"""" in order)
    }
}
