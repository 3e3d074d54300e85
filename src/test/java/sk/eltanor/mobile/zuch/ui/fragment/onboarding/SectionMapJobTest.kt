/*
 * Checks the section map in two modes. In the adoption flow, sections come in booked and free
 * GeoJSON sources. A tap explains why a reserved or distant section cannot be taken, or selects a
 * nearby free one for saving. In read-only views, the delegated section and the user's own section
 * are drawn as the selection, and taps pick nothing. The helpers read the map's sources by name
 * and tap the map at a latitude and longitude.
 */
package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.ui.fragment.ProfileFragment
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.MainFragment
import testutil.AppTest

@RunWith(RobolectricTestRunner::class)
class SectionMapJobTest : AppTest() {
    /**
     * Read again on each use because the current screen changes as the test navigates. It fails
     * unless a MapFragment with a loaded map is shown.
     */
    private val map get() = (app.screen as MapFragment).mapboxMap!!

    /**
     * Lists the zuch_id property of each feature in the named source, in source order.
     */
    private fun ids(source: String) = (map.style!!.getSource(source) as GeoJsonSource).features().map { it.getStringProperty("zuch_id") }

    /**
     * The geometry JSON of the selected source pins down exactly which line is highlighted.
     */
    private fun selected() = (map.style!!.getSource("selected") as GeoJsonSource).features().map { it.geometry()!!.toJson() }

    private fun tap(lat: Double, lon: Double) = app.tapMap(R.id.mapView, lat, lon, map)

    @Test
    fun tapSelectsAFreeSectionAndContinueTakesItToPersonalInfo() {
        server.volunteer("ana@example.org", null, "+421900123456")
        launchSignedIn("ana@example.org")
        app.tap(R.id.adoptSidewalkBtn)
        enterAddress("kos", "3")
        assertEquals(listOf("104"), ids("booked-sections"))
        assertEquals(listOf("101", "102", "103", "105"), ids("free-sections"))

        tap(48.6887, 21.2446) // 104, reserved
        assertTrue("Úsek je už rezervovaný." in app.texts())
        // A reserved section offers no save button.
        assertFalse("Uložiť" in app.texts())
        tap(48.7186, 21.2388) // 103, free but far from the address
        assertTrue("Úsek je ďaleko od zadanej adresy." in app.texts())
        tap(48.72025, 21.2588) // 101
        val texts = app.texts()
        // The double space before Náročnosť is matched exactly as the screen builds it.
        assertTrue(texts.containsAll(listOf("Úsek 101", "Dĺžka: 120.5 m, Plocha: 241.0 ㎡,  Náročnosť: 2", "Uložiť")))
        assertFalse("Úsek je ďaleko od zadanej adresy." in texts)
        assertEquals(1, selected().size)

        app.tap(R.id.btnSave)
        val personalInfo = app.screen as PersonalInfoFragment
        // The choice reaches the next screen as a GeoJSON Feature string in its view model.
        assertEquals("101", Feature.fromJson(personalInfo.viewModel.selectedSection.value!!).getStringProperty("zuch_id"))
    }

    @Test
    fun profileAndDashboardShowTheSectionReadOnly() {
        server.volunteer("bob@example.org", "102", "+421900222333")
        server.volunteer("ana@example.org", "101", "+421900123456")
        // The first account delegates a snow request to the second, which gives the second
        // account's dashboard the delegated-map button.
        server.sendMaintenanceRequest("bob@example.org", "Sneh", delegatedTo = "ana@example.org")
        launchSignedIn("ana@example.org")
        app.tap(R.id.delegatedMapButton)
        // This is section 102. Its first point is the last point of section 101 shown below, so
        // the two sections adjoin.
        assertEquals(listOf("""{"type":"LineString","coordinates":[[21.2595,48.72002],[21.2616,48.7194]]}"""), selected())
        tap(48.72025, 21.2588) // another section: nothing is picked
        assertFalse("Úsek 101" in app.texts())
        app.tap(R.id.toolbarBackIcon)
        assertTrue(app.screen is MainFragment)

        app.tap(R.id.btnProfile)
        app.tap(R.id.mapIcon)
        // The toolbar shows the back label and then the read-only title.
        assertEquals(listOf("Späť", "Váš úsek"), app.texts().take(2))
        assertEquals(listOf("""{"type":"LineString","coordinates":[[21.2572,48.72072],[21.2588,48.72025],[21.2595,48.72002]]}"""), selected())
        app.tap(R.id.toolbarBackIcon)
        assertTrue(app.screen is ProfileFragment)
    }
}
