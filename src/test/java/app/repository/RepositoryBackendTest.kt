package app.repository

import app.network.ApiResult
import com.mapbox.geojson.FeatureCollection
import java.io.File
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import sk.eltanor.mobile.zuch.data.model.GpsCoordinates
import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel
import sk.eltanor.mobile.zuch.viewmodel.OnboardingViewModel
import testutil.idleUntil
import testutil.prepareHost
import testutil.signIn
import testutil.startBackend
import testutil.stopBackend

/** The repository's calls, made as the screens make them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RepositoryBackendTest {
    private val server = startBackend()
    private lateinit var viewModel: OnboardingViewModel
    private val repository get() = viewModel.repository

    @Before
    fun setUp() {
        prepareHost()
        viewModel = OnboardingViewModel()
        repository.signIn("jana@example.sk")
    }

    @After
    fun tearDown() {
        server.stopBackend()
        stopKoin()
    }

    @Test
    fun versionCheckTellsSupportedFromUnsupported() {
        val answers = mutableListOf<Any>()
        val check = { repository.checkVersion("1.0.66", { answers += it.value.versionSupported }, { answers += it; true }) }
        check()
        idleUntil { answers.size == 1 }
        server.lowestSupportedVersion = "1.1.0"
        check()
        idleUntil { answers.size == 2 }
        assertEquals(listOf(true, false), answers)
    }

    @Test
    fun streetsLoadWithNamesWithoutDiacritics() {
        viewModel.checkSegments()
        idleUntil { viewModel.streetsEvent.value == true }
        assertEquals(listOf("Kosicka", "Obchodna", "Namestie SNP", "Rovniankova"), viewModel.streets.value!!.map { it.asciiName })
    }

    @Test
    fun addressLookupMovesTheMapAndWritesTheSectionsFiles() {
        repository.call(AddressLookupTask(repository, "Košická", "7"), OnResultRefreshLambda(repository),
            OnErrorLambda(repository), false)
        idleUntil { repository.documentUri.value != null }
        assertEquals(GpsCoordinates(48.7196, 21.2612), repository.gpsLocation.value)
        fun ids(uri: URI?) = FeatureCollection.fromJson(File(uri!!).readText()).features()!!.map { it.getStringProperty("zuch_id") }
        assertEquals(listOf("101", "102", "103", "105"), ids(repository.sectionsFileUri.value))
        assertEquals(listOf("104"), ids(repository.documentUri.value))
        assertEquals(true, repository.sectionsLoaded.value)
    }

    @Test
    fun phoneNumberIsVerifiedByTheTextedCodeOnly() {
        viewModel.sendVerificationCode("12345")
        idleUntil { viewModel.result.value != null }
        assertEquals("error.incorrectMobileNumberFormat", viewModel.result.value!!.errorServerResponse!!.errors!![0].messageKey)

        viewModel.sendVerificationCode("0901 234 567")
        idleUntil { viewModel.phoneNumberData.value == "0901 234 567" }
        val code = server.lastSmsCode("jana@example.sk")!!
        viewModel.verifyCode("%04d".format((code.toInt() + 1) % 10000))
        idleUntil { viewModel.codeVerifiedEvent.value == false }
        viewModel.verifyCode(code)
        idleUntil { viewModel.codeVerifiedEvent.value == true }

        viewModel.loadSegments()
        idleUntil { viewModel.user.value != null }
        assertEquals("+421901234567", viewModel.user.value!!.mobileNumber)
        assertEquals(true, viewModel.user.value!!.mobileNumberVerified)
    }

    @Test
    fun noCurrentMaintenanceAndAnUndispatchedOrderAreHandledWithoutAnError() {
        repository.loadCurrentMaintenance()
        idleUntil { repository.uploadEvents.value == true } // 204: the profile is read, it has no section
        assertNull(repository.maintenanceLog.value)

        val maintenance = MaintenanceViewModel()
        maintenance.loadMaintenanceLogs()
        idleUntil { maintenance.submitEnabled.value == false } // 422: not dispatched yet
        assertNull(repository.errorEvents.value)
    }
}
