/*
 * Manages one photo type's list for a maintenance. takePhoto gives the camera app a FileProvider
 * URI for a new file in filesDir. onActivityResult then appends a Photo for that file to the
 * repository's stored list and pushes the list into viewModel.photos, whose observer filters it by
 * the navigation argument's type into the adapter. When maintenanceStarted turns true, the upload
 * runs through PhotoListClickListener kind 1. photosUploaded then either navigates to the
 * dashboard or restores the submit button. photoFile links the two camera steps, and both of them
 * clear it.
 */
package sk.eltanor.mobile.zuch.ui.fragment.maintenance

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.media.MediaScannerConnection
import android.provider.MediaStore
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.PhotoAdapter
import app.observer.ErrorListener
import app.observer.ProgressFragment
import app.ui.click.ViewClickListener
import app.util.hide
import app.util.invisible
import app.util.show
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import maintenance.MediaScanListener
import maintenance.PhotoListClickListener
import maintenance.PhotoListFragmentArgs
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.GpsCoordinates
import sk.eltanor.mobile.zuch.data.model.maintenance.Photo
import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel

/**
 * The photos documenting the start (BEFORE) or the finish (AFTER) of a maintenance: taken through
 * the camera app into ZIMNA_UDRZBA_ files, listed, deleted; submit starts (or finds) the
 * maintenance log and uploads them, then the dashboard shows what comes next.
 */
class PhotoListFragment : ProgressFragment<MaintenanceViewModel>(MaintenanceViewModel::class.java), ErrorListener {
    companion object {
        /**
         * The base for ids when nothing is stored: the first photo gets 0 + 1 = 1.
         */
        const val DEFAULT_INDEX = 0
        /**
         * onActivityResult matches this request code; results with any other code are ignored.
         */
        const val REQUEST_TAKE_PHOTO = 1
    }

    private val navArgs: PhotoListFragmentArgs by navArgs()
    var adapter: PhotoAdapter? = null
        private set
    /**
     * PhotoAdapter sets this to the delete-confirm dialog it shows.
     */
    @JvmField var dialog: Dialog? = null
    /**
     * Set once a photo has been added, so later calls to showPhotos scroll to the last row.
     */
    @JvmField var scrollToEnd = false
    /**
     * Built on first use, because requireContext needs an attached fragment. onError checks
     * isInitialized, so an error does not build the dialog just to dismiss it.
     */
    val progressDialogLazy: Lazy<Dialog> = lazy {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.uploading_photos)
            .setView(ProgressBar(requireContext()))
            .setCancelable(false)
            .create()
    }
    /** The file the camera app is writing. */
    private var photoFile: File? = null

    override fun getLayoutId() = R.layout.f_photo_list

    override fun setupListeners() {
        requireView().findViewById<TextView>(R.id.toolbarTitle).setText(R.string.photos_title)
        adapter = PhotoAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.photos).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        requireView().findViewById<View>(R.id.takePhotoButton).setOnClickListener { takePhoto() }
        requireView().findViewById<View>(R.id.toolbarMapIcon).setOnClickListener(PhotoListClickListener(this, 0))
        requireView().findViewById<View>(R.id.submitButton).setOnClickListener(ViewClickListener(this))
        // Shows the stored photos right away, before the LiveData delivers anything. The adapter
        // must already exist here, because showPhotos returns early without it.
        showPhotos(viewModel.repository.storage.photos)
    }

    override fun attachObservers() {
        // A null value is shown as an empty list, which also disables submit.
        viewModel.photos.observe(viewLifecycleOwner) { showPhotos(it ?: emptyList()) }
        // The log is started (or was already open): upload the photos to it.
        viewModel.maintenanceStarted.observe(viewLifecycleOwner) { started ->
            if (started == true) PhotoListClickListener(this, 1).onClick(requireView())
        }
        // The progress dialog is dismissed on either outcome; false brings back the submit button
        // so the upload can be tried again.
        viewModel.photosUploaded.observe(viewLifecycleOwner) { uploaded ->
            progressDialogLazy.value.dismiss()
            if (uploaded == true) {
                navigateSafely(ActionOnlyNavDirections(R.id.action_photoListFragment_to_mainFragment))
            } else {
                showSubmit()
            }
        }
        // The section's geometry is loaded: show it on the map.
        viewModel.sectionGeometryJson.observe(viewLifecycleOwner) {
            // Each new geometry value opens the map and swaps the map icon back in for its
            // spinner.
            navigateSafely(ActionOnlyNavDirections(R.id.action_photoListFragment_to_mapFragment2))
            requireView().findViewById<View>(R.id.toolbarMapIcon).show()
            requireView().findViewById<View>(R.id.toolbarMapProgress).hide()
        }
    }

    fun takePhoto() {
        val context = requireContext()
        // Named with the current epoch milliseconds, so each capture gets its own file.
        val file = File(context.filesDir, "ZIMNA_UDRZBA_${System.currentTimeMillis()}.jpg")
        // getUriForFile throws if no FileProvider is configured for this authority, packageName +
        // ".photos", covering filesDir.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.photos", file)
        // With EXTRA_OUTPUT the camera app writes the full image to the URI, which the
        // write-permission flag lets it do.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        try {
            // Set before launching so that onActivityResult can find the file; it is cleared again
            // if no camera app handles the intent.
            photoFile = file
            startActivityForResult(intent, REQUEST_TAKE_PHOTO)
        } catch (e: ActivityNotFoundException) {
            photoFile = null
            Toast.makeText(context, R.string.error_no_camera_app, Toast.LENGTH_LONG).show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val file = photoFile
        // With no file pending or a different request code, nothing happens.
        if (requestCode != REQUEST_TAKE_PHOTO || file == null) return
        // Cleared first, so a repeated result cannot add the same file twice.
        photoFile = null
        // Cancelled: no photo.
        if (resultCode != Activity.RESULT_OK) {
            file.delete()
            return
        }
        MediaScannerConnection.scanFile(requireContext(), arrayOf(file.absolutePath), arrayOf("image/jpeg"), MediaScanListener.INSTANCE)
        val stored = viewModel.repository.storage.photos
        // The id is one more than the largest stored id across both types. For example, stored ids
        // 1, 2 and 5 give 6, and an empty store gives 1.
        val photo = Photo(
            (stored.maxOfOrNull { it.id } ?: DEFAULT_INDEX) + 1, file.absolutePath,
            navArgs.maintenancePhotoType, lastKnownLocation()
        )
        // A new list is written to storage before the LiveData update, so the observer and
        // setupListeners read the same photos.
        val photos = stored + photo
        viewModel.repository.storage.photos = photos
        scrollToEnd = true
        viewModel.photos.value = photos
    }

    /** Where the photo was taken, when the location permission is granted and a fix is known. */
    private fun lastKnownLocation(): GpsCoordinates? {
        val context = requireContext()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider's cached fix is used: no new fix is requested, and no fix gives
        // null.
        val location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: return null
        return GpsCoordinates(location.latitude, location.longitude, location.accuracy)
    }

    /** Lists the photos of this screen's type; submit needs at least one. */
    private fun showPhotos(photos: List<Photo>) {
        val adapter = adapter ?: return
        // The stored list holds every type; only this screen's type reaches the adapter, as a
        // fresh mutable copy.
        adapter.photos = photos.filter { it.type == navArgs.maintenancePhotoType }.toMutableList()
        adapter.notifyDataSetChanged()
        // Submit is enabled only when there is at least one photo of this type.
        view?.findViewById<View>(R.id.submitButton)?.isEnabled = adapter.photos.isNotEmpty()
        if (scrollToEnd && adapter.photos.isNotEmpty()) {
            // Scrolls to the last index: for example, 3 photos scroll to position 2.
            view?.findViewById<RecyclerView>(R.id.photos)?.scrollToPosition(adapter.photos.size - 1)
        }
    }

    private fun showSubmit() {
        view?.findViewById<View>(R.id.progress)?.invisible()
        view?.findViewById<View>(R.id.submitButton)?.show()
    }

    override fun onError(message: String) {
        // The upload dialog is dismissed only if it was ever built.
        if (progressDialogLazy.isInitialized()) progressDialogLazy.value.dismiss()
        // Undoes whichever wait was running: the submit progress or the map icon's spinner.
        showSubmit()
        view?.findViewById<View>(R.id.toolbarMapIcon)?.show()
        view?.findViewById<View>(R.id.toolbarMapProgress)?.hide()
    }
}
