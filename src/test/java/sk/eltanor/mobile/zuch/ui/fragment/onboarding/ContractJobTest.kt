/*
 * Follows a volunteer whose section request is not yet approved. The onboarding summary shows the
 * signing deadline, and the contract download asks for storage permission first. Once the
 * permission is granted, the download queues a DownloadManager request to the server's contract
 * path that carries the user's token. The test ends on the second bottom-navigation page, whose
 * project link opens a view intent.
 */
package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import com.auth0.android.Auth0Tenant
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sk.eltanor.mobile.zuch.R
import testutil.AppTest

@RunWith(RobolectricTestRunner::class)
class ContractJobTest : AppTest() {
    @Test
    fun contractIsDownloadedWithTheBearerHeaderAfterThePermission() {
        server.volunteer("ana@example.org", "101", "+421900123456", approve = false)
        launchSignedIn("ana@example.org")
        assertTrue(app.screen is OnboardingSummaryFragment)
        // The deadline is today plus 14 days, formatted day.month.year without leading zeros.
        val until = LocalDate.now().plusDays(14).format(DateTimeFormatter.ofPattern("d.M.yyyy"))
        assertTrue("Zmluvu podpíšte do $until." in app.texts())

        val downloads = shadowOf(app.activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        app.tap(R.id.downloadContract)
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            shadowOf(app.activity).lastRequestedPermission.requestedPermissions)
        // The first tap only asks for the permission, and nothing may be queued before it is
        // granted.
        assertEquals(0, downloads.requestCount)
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        app.tap(R.id.downloadContract)
        assertEquals("Zmluva sa sťahuje", ShadowToast.getTextOfLatestToast())
        val request = shadowOf(downloads.getRequest(0))
        assertEquals(server.url + "/zuch-be/rest/api/v1/maintainer-self/contract", request.uri.toString())
        // single fails if the request carries no Authorization header or more than one.
        val bearer = request.requestHeaders.single { it.first == "Authorization" }.second
        // emailOf reads the e-mail back out of the token, which shows the header belongs to this
        // user and is not just any valid token.
        assertEquals("ana@example.org", Auth0Tenant.emailOf(bearer.removePrefix("Bearer ")))

        // Setting selectedItemId selects the page as a tap would, and settle runs the navigation
        // it starts.
        app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.page_2
        app.settle()
        val link = app.tapForIntent(R.id.moreAboutProjectBtn)!!
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://city-portal.example", link.dataString)
    }
}
