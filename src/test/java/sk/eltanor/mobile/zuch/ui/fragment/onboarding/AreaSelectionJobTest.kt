/*
 * Takes a volunteer who has no section from the main screen to the address form and then the map.
 * Both empty fields are flagged, the street list offers its streets and narrows on typing, and the
 * chosen address centres the map camera.
 */
package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sk.eltanor.mobile.zuch.R
import testutil.AppTest

/** Job 6; its grit-request variant is in GritOrderJobTest. */
@RunWith(RobolectricTestRunner::class)
class AreaSelectionJobTest : AppTest() {
    @Test
    fun streetAndNumberOpenTheMapAtTheAddress() {
        server.volunteer("ana@example.org", null, "+421900123456")
        launchSignedIn("ana@example.org")
        assertEquals("https://city-portal.example", app.tapForIntent(R.id.moreAboutProjectBtn)!!.dataString)
        app.tap(R.id.adoptSidewalkBtn)
        app.tap(R.id.submitButton)
        assertEquals(2, app.texts().count { it == "Vyplňte toto pole" })

        app.tap(R.id.streetInput)
        assertTrue(app.texts().containsAll(listOf("Košická", "Obchodná", "Námestie SNP", "Rovniankova")))
        app.type(R.id.streetInput, "kos")
        app.settle()
        // drop(2) skips the first two texts on screen, leaving only the texts of the one
        // suggestion row that matches.
        assertEquals(listOf("Košická", "Ružinov"), app.texts().drop(2))
        enterAddress("kos", "3")

        val target = (app.screen as MapFragment).mapboxMap!!.cameraPosition.target
        // A tolerance of 0.001 degrees absorbs rounding in the camera target.
        assertEquals(48.7202, target.latitude, 0.001)
        assertEquals(21.2589, target.longitude, 0.001)
    }
}
