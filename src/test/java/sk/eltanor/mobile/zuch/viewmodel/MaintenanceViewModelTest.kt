/*
 * Checks that the maintenance view model uploads stored photos to a maintenance log in their
 * order, each with its type and GPS position, including one photo with no position. The test
 * creates a log through the API and writes three one-byte files to the activity's files directory.
 * It then runs the upload with the user's access token until photosUploaded turns true, and reads
 * the log back from the server.
 */
package sk.eltanor.mobile.zuch.viewmodel

import androidx.appcompat.app.AppCompatActivity
import com.auth0.android.Auth0Tenant
import com.google.gson.Gson
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sk.eltanor.mobile.zuch.data.model.GpsCoordinates
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog
import sk.eltanor.mobile.zuch.data.model.maintenance.Photo
import sk.eltanor.mobile.zuch.data.model.maintenance.PhotoType.AFTER
import sk.eltanor.mobile.zuch.data.model.maintenance.PhotoType.BEFORE
import testutil.AppTest

@RunWith(RobolectricTestRunner::class)
class MaintenanceViewModelTest : AppTest() {
    @Test
    fun photosAreUploadedWithTheirTypesAndPositionsInTheirOrder() {
        server.volunteer("jana@example.sk")
        // Passing any body, even an empty one, makes api send a POST, which creates the log whose
        // id is read next.
        server.api("jana@example.sk", "maintenance-logs", "")
        // single fails unless the account has exactly one log.
        val logId = Gson().fromJson(server.maintenanceLogsOf("jana@example.sk"), Array<MaintenanceLog>::class.java).single().id
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val viewModel = MaintenanceViewModel()
        val here = GpsCoordinates(48.1497, 17.1264)
        val there = GpsCoordinates(48.1486, 17.1302)
        // mapIndexed gives ids 0 to 2 and file names in list order, so the uploaded order can be
        // matched against BEFORE, AFTER, BEFORE.
        viewModel.repository.storage.photos = listOf(BEFORE to here, AFTER to null, BEFORE to there).mapIndexed { i, (type, gps) ->
            val file = File(activity.filesDir, "ZIMNA_UDRZBA_$i.jpg").apply { writeBytes(byteArrayOf(i.toByte())) }
            Photo(i, file.path, type, gps)
        }
        viewModel.uploadPhotos(activity, Auth0Tenant.login("jana@example.sk", "heslo123").accessToken!!, logId)
        // The upload answers on other threads, so the looper is idled until the flag is set.
        idleUntil { viewModel.photosUploaded.value == true }

        val photos = Gson().fromJson(server.maintenanceLogsOf("jana@example.sk"), Array<MaintenanceLog>::class.java).single().photos!!
        assertEquals(listOf(BEFORE, AFTER, BEFORE), photos.map { it.type })
        assertEquals(listOf(here, null, there), photos.map { it.gpsCoordinates })
    }
}
