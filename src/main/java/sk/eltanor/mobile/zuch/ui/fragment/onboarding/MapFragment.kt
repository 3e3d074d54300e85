/*
 * Shows a Mapbox map of sections, lets the user pick one by tapping it, and hands the picked line
 * geometry on. Taps go through onMapClick, which fills the info panel, slides it in and calls
 * showSelectedSection. That method computes a padded bounding box, draws the geometry into the
 * "selected" source and launches zoomOnSectionCoroutine to move the camera. Fields such as
 * selectedFeature, sectionVisible, isDetailMode and mapboxMap carry state between these steps and
 * the MapReadyCallback that receives the map. onCreate must initialize Mapbox before onCreateView
 * inflates the MapView, and each lifecycle callback is forwarded to that MapView.
 */
package sk.eltanor.mobile.zuch.ui.fragment.onboarding

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs

import app.observer.BaseFragment

import com.google.android.material.button.MaterialButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiLineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.LibraryLoader
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

import java.text.DecimalFormatSymbols
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import onboarding.MapFragmentArgs
import onboarding.MapFragmentClickListener
import onboarding.MapNavigationClickListener
import onboarding.MapReadyCallback
import onboarding.zoomOnSectionCoroutine

import org.koin.android.ext.android.inject

import app.repository.PhotoStorage
import app.repository.Repository

import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.GpsCoordinates
import sk.eltanor.mobile.zuch.ui.widget.DownSlideableConstraintLayout

import app.util.hide

/**
 * Acts as the map's click listener, so removing itself from mapboxMap is how section picking is
 * switched off.
 */
class MapFragment : BaseFragment(), MapboxMap.OnMapClickListener {
    val cameraKey = "map_camera"
    val onboardingKey = "onboarding"
    val repository: Repository by inject()
    /**
     * The two included corners give a box from latitude 48.66064 to 48.777815 and from longitude
     * 21.167253 to 21.345087.
     */
    @JvmField val mapBounds: LatLngBounds = LatLngBounds.Builder()
            .include(LatLng(48.777815, 21.167253))
            .include(LatLng(48.66064, 21.345087))
            .build()
    val locationRequestCode = 1
    /**
     * Used by distanceInDegrees with earthCircumference: 300 × 360 / 40075040 ≈ 0.0027 degrees.
     */
    val sectionDistance = 300
    val earthCircumference = 40075040
    val args: MapFragmentArgs by navArgs()
    val appContext: Context by inject()
    val gson: Gson by inject()
    val preferences: PhotoStorage by inject()

    /**
     * Set in onCreateView from the locationJson argument; stays null when the argument is absent
     * or fails to parse.
     */
    @JvmField var userLocation: Point? = null
    /**
     * True when selectSection was told the section is the user's own; every map gesture is then
     * disabled.
     */
    var sectionFromUser: Boolean = false
    /**
     * The section that was tapped or given to selectSection; showSelectedSection and the save
     * button both read it, and a tap on empty map clears it.
     */
    @JvmField var selectedFeature: Feature? = null
    var existingSectionShown: Boolean = false
    @JvmField var cameraPosition: CameraPosition? = null
    var locationPermissionGranted: Boolean = false
    /**
     * When non-null, onMapClick counts a tapped section as free only if its id matches one of
     * these features.
     */
    @JvmField var sections: List<Feature>? = null
    /** The user's own section, shown read-only (profile, maintenance in progress, registration summary). */
    @JvmField var isDetailMode: Boolean = false
    /** The map inside another screen: no section picking. */
    @JvmField var isPreviewMode: Boolean = false
    /**
     * Null until onViewStateRestored reads it from the saved state; true leads to
     * enterReadOnlyMode.
     */
    var onboardingSeen: Boolean? = null

    /**
     * Null until the map is delivered; most methods here do nothing while it is null.
     */
    @JvmField var mapboxMap: MapboxMap? = null
    /**
     * Tracks whether the section info panel is on screen, so onMapClick knows whether to play the
     * slide-up animation.
     */
    var sectionVisible: Boolean = false

    /**
     * Picks the first rendered booked or free section within a 40 by 40 pixel box around the tap
     * and shows its details, or clears the selection when nothing is hit. Returns false only for a
     * miss; a tap before the style has loaded, or a tap on a section, returns true.
     */
    override fun onMapClick(point: LatLng): Boolean {
        val style = mapboxMap?.style
        if (style != null) {
            val linearLayerSelected = style.getLayer("selected-layer") as LineLayer?
            val screenPoint: PointF = mapboxMap!!.projection.toScreenLocation(point)
            // These are screen pixels, not dp, so the hit area is physically smaller on denser
            // displays.
            val rect = RectF(
                    screenPoint.x - 20,
                    screenPoint.y - 20,
                    screenPoint.x + 20,
                    screenPoint.y + 20)
            val features: List<Feature> = mapboxMap!!.queryRenderedFeatures(rect, "booked-sections-layer", "free-sections-layer")
            mapboxMap!!.queryRenderedFeatures(rect, "selected-layer")
            if (features.isNotEmpty()) {
                // Whether the panel was already shown, read before this tap marks it shown.
                val panelShown = sectionVisible
                sectionVisible = true
                // Only the first feature in the returned list is used when several sections fall
                // inside the box.
                val feature = features[0]
                // free ends up true when no section list is loaded, when the user location equals
                // Repository.DEFAULT_LOCATION, or when the tapped id appears in sections;
                // otherwise the warning below is shown.
                var free = false
                if (sections != null) {
                    val pt = GpsCoordinates(userLocation!!.latitude(), userLocation!!.longitude())
                    if (pt != Repository.DEFAULT_LOCATION) {
                        for (s in sections!!) {
                            if (s.id() == feature.id()) {
                                free = true
                            }
                        }
                    } else
                        free = true
                } else
                    free = true
                selectedFeature = feature
                var occupied = false
                // The comparison ignores case, so "Reserved" also counts; a missing property
                // leaves the section not occupied.
                val occupancy: String? = feature.getStringProperty("zuch_occupancy")
                if (occupancy != null && occupancy.equals("reserved", true)) {
                    occupied = true
                }
                hideHint()

                // If the panel was dragged down, originalY holds its resting position; the panel
                // goes back there and Float.MIN_VALUE marks the stored position as used.
                view?.findViewById<DownSlideableConstraintLayout>(R.id.sectionInfo)?.let {
                    if (it.originalY != Float.MIN_VALUE) {
                        it.y = it.originalY
                        it.originalY = Float.MIN_VALUE
                    }
                }

                view?.findViewById<TextView>(R.id.sectionTitle)?.text = getString(R.string.section) + " " + selectedFeature?.getStringProperty("zuch_id")
                var length = selectedFeature?.getStringProperty("zuch_length")
                var area = selectedFeature?.getStringProperty("zuch_area")
                val difficulty = selectedFeature?.getStringProperty("zuch_difficulty")
                val name = selectedFeature?.getStringProperty("zuch_name")
                val symbols = DecimalFormatSymbols.getInstance()
                // Values arrive with a dot; in locales whose decimal separator is a comma, "12.5"
                // is shown as "12,5".
                if (symbols.decimalSeparator == ',') {
                    length = length?.replace(".", ",")
                    area = area?.replace(".", ",")
                }
                // A missing property appears in this text as the word null.
                var section = getString(R.string.length) + ": " + length + " m, " + getString(R.string.area) + ": " + area + " ㎡, " + " " + getString(R.string.credit_level) + ": " + difficulty
                // A non-empty zuch_name goes on its own line above the measurements.
                if (name != null && name.isNotEmpty()) {
                    section = getString(R.string.note_section) + name + "\n" + section
                }

                view?.findViewById<TextView>(R.id.sectionDesc)?.text = section
                // A panel already shown stays; a hidden one slides in.
                if (panelShown) {
                    view?.findViewById<DownSlideableConstraintLayout>(R.id.sectionInfo)!!.visibility = View.VISIBLE
                } else {
                    view?.findViewById<View>(R.id.sectionInfo)!!.apply {
                        startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up))
                        visibility = View.VISIBLE
                    }
                }
                // The generic warning shows only when the section is neither free nor reserved;
                // for a reserved section it is hidden again below and bookedWarning is shown
                // instead.
                if (!(free || occupied))
                    view?.findViewById<TextView>(R.id.sectionWarning)!!.visibility = View.VISIBLE
                else
                    view?.findViewById<TextView>(R.id.sectionWarning)!!.visibility = View.GONE

                // A reserved section cannot be saved. The save button is made invisible rather
                // than gone, so it keeps its space in the layout.
                if (occupied) {
                    view?.findViewById<View>(R.id.bookedWarning)!!.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.sectionWarning)!!.visibility = View.INVISIBLE
                    view?.findViewById<MaterialButton>(R.id.btnSave)!!.visibility = View.INVISIBLE
                } else {
                    view?.findViewById<View>(R.id.bookedWarning)!!.visibility = View.GONE
                    view?.findViewById<View>(R.id.btnSave)!!.visibility = View.VISIBLE
                }
                // Passing true lets showSelectedSection leave room for the info panel when it
                // frames the camera.
                showSelectedSection(true)
            } else {
                // A tap on empty map clears the selection, slides the panel out and empties the
                // "selected" source, so no highlight remains.
                sectionVisible = false
                selectedFeature = null
                hideSectionInfo()
                val currentStyle: Style? = mapboxMap!!.style
                if (currentStyle != null) {
                    val selectedSource: GeoJsonSource? = currentStyle.getSource("selected") as GeoJsonSource?
                    selectedSource?.setGeoJson(FeatureCollection.fromFeatures(arrayOfNulls<Feature>(0)))
                }
                return false
            }
        }
        return true
    }

    /**
     * Freezes the camera by turning off every gesture, and stops taps from selecting sections.
     */
    fun detachFromMap() {
        mapboxMap?.uiSettings?.apply {
            isScrollGesturesEnabled = false
            isRotateGesturesEnabled = false
            isTiltGesturesEnabled = false
            isZoomGesturesEnabled = false
            isDoubleTapGesturesEnabled = false
            isQuickZoomGesturesEnabled = false
        }
        mapboxMap?.removeOnMapClickListener(this)
    }

    // Section distance in meters expressed in degrees along the equator
    fun distanceInDegrees(): Double = sectionDistance * 360.0 / earthCircumference

    /**
     * Fades the hint out over 750 ms and hides it when the fade ends. Every call writes false
     * under "map_hint", including the call made when a section is tapped.
     */
    fun hideHint() {
        view?.findViewById<ConstraintLayout>(R.id.hint)?.animate()?.alpha(0f)?.setDuration(750L)?.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view?.findViewById<ConstraintLayout>(R.id.hint)?.visibility = View.GONE
            }
        })?.start()
        preferences.sharedPreferences.edit().putBoolean("map_hint", false).apply()
    }

    /**
     * Plays the slide-down animation only when the panel is visible, so repeated empty taps don't
     * animate a panel that is already hidden.
     */
    fun hideSectionInfo() {
        if (view?.findViewById<View>(R.id.sectionInfo)!!.visibility == View.VISIBLE) {
            view?.findViewById<View>(R.id.sectionInfo)!!.apply {
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down))
                visibility = View.GONE
            }
        }
    }

    /**
     * Computes the bounding box of selectedFeature, pads it, starts the camera move and draws the
     * geometry into the "selected" source. With zoomAndCallBBox true, the box is stretched to
     * leave room for the info panel. Does nothing when no feature is selected.
     */
    fun showSelectedSection(zoomAndCallBBox: Boolean) {
        val feature = selectedFeature ?: return
        // South and north track the minimum and maximum latitude, and east and
        // west track the maximum and minimum longitude. The starting values are the opposite
        // extremes, so the first point replaces all four.
        var south = 90.0
        var north = -90.0
        var east = -180.0
        var west = 180.0
        // Widens the bounding box of the section so that it contains the point
        fun updateBounds(point: Point) {
            if (point.latitude() < south) south = point.latitude()
            if (point.latitude() > north) north = point.latitude()
            if (point.longitude() > east) east = point.longitude()
            if (point.longitude() < west) west = point.longitude()
        }
        // Only line geometries are accepted; anything else is logged and reported with a toast,
        // and is neither framed nor drawn.
        when (val geometry = feature.geometry()) {
            is LineString -> {
                geometry.coordinates().forEach { updateBounds(it) }
            }
            is MultiLineString -> {
                geometry.lineStrings().forEach { it.coordinates().forEach { point -> updateBounds(point) } }
            }
            else -> {
                FirebaseCrashlytics.getInstance().log("${getString(R.string.section)} ${selectedFeature?.getStringProperty("zuch_id")} nie je LineString ale ${feature.geometry()?.javaClass}")
                Toast.makeText(context, getString(R.string.err_invalid_section), Toast.LENGTH_LONG).show()
                return
            }
        }
        // Resources.getSystem() gives the device density; at a density of 2.0 the base padding is
        // 40 px.
        val displayDensity = Resources.getSystem().displayMetrics.density
        var padBottom = (20 * displayDensity).toInt()
        var padTop = padBottom
        // In detail mode the top padding is the height of the section toolbar instead.
        if (isDetailMode)
            padTop = view?.findViewById<ConstraintLayout>(R.id.toolbarSectionTitle)!!.height
        // Taken before padBottom can grow, so padding keeps the base value whatever happens below.
        val padding = padBottom
        if (zoomAndCallBBox) {
            val infoHeight = view?.findViewById<DownSlideableConstraintLayout>(R.id.sectionInfo)!!.height
            // Once the panel has been laid out, its height is added to the bottom padding. Before
            // that, south is pushed down by 85% of the span instead: for a span of 0.01°, south
            // drops by 0.0085°, which gives a span of 0.0185°.
            if (infoHeight > 0)
                padBottom += infoHeight
            else
                south -= (north - south) * 0.85

            // This runs after the widening above, so it scales the new span. From the example
            // above, the span is 0.0185° and north rises by about 0.0023°.
            north += (north - south) * 0.125
        }

        // zoomOnSectionCoroutine takes its numbers wrapped in Ref holders, so each value is boxed
        // here.
        fun doubleRef(value: Double) = Ref.DoubleRef().apply { element = value }
        fun intRef(value: Int) = Ref.IntRef().apply { element = value }
        // Dispatchers.Main queues the block rather than running it inline, so the geometry below
        // is drawn into the "selected" source before the camera starts moving.
        GlobalScope.launch(Dispatchers.Main) {
            zoomOnSectionCoroutine(zoomAndCallBBox, this@MapFragment, doubleRef(north), doubleRef(east), doubleRef(south), doubleRef(west), intRef(padding), intRef(padTop), intRef(padBottom))
        }
        (mapboxMap?.style?.getSource("selected") as GeoJsonSource?)?.setGeoJson(FeatureCollection.fromFeatures(arrayOf(Feature.fromGeometry(selectedFeature?.geometry()))))
    }

    /**
     * Turns on the location puck only when a granted permission result has arrived and the system
     * still reports fine or coarse access. Without a loaded style it does nothing.
     */
    fun activateLocation() {
        val context = this@MapFragment.context ?: return
        if (locationPermissionGranted &&
                (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            mapboxMap?.style?.let { style ->
                mapboxMap?.locationComponent?.activateLocationComponent(
                        LocationComponentActivationOptions.builder(context, style).build())
                mapboxMap?.locationComponent?.isLocationComponentEnabled = true
            }
        }
    }

    /**
     * Marks onboarding as seen, hides the section toolbar, greys the system bars and turns the
     * save button into a Close button that goes back. onViewStateRestored calls this after
     * onCreateView has run, so this listener replaces the saving one set there.
     */
    fun enterReadOnlyMode() {
        onboardingSeen = true
        view?.findViewById<ConstraintLayout>(R.id.toolbarSectionTitle)?.hide()
        statusBarColor = R.color.grey3
        applyStatusBarColor()
        applyNavigationBarColor(R.color.grey3)
        view?.findViewById<MaterialButton>(R.id.btnSave)?.let {
            it.text = getString(R.string.close)
        }
        view?.findViewById<View>(R.id.btnSave)?.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Shows a section without a tap. For the user's own section the map is frozen entirely;
     * otherwise only tapping is turned off and the camera can still move. The camera is framed
     * here only when zoomAndCallBBox is true, and then without room for the info panel.
     */
    fun selectSection(sectionFeature: Feature, sectionFromUser: Boolean, zoomAndCallBBox: Boolean) {
        selectedFeature = sectionFeature
        sectionVisible = true
        view?.findViewById<ConstraintLayout>(R.id.toolbarSectionTitle)?.visibility = View.GONE
        this.sectionFromUser = sectionFromUser

        if (this.sectionFromUser) {
            detachFromMap()
        } else {
            existingSectionShown = true
            mapboxMap?.removeOnMapClickListener(this)
        }

        if (zoomAndCallBBox) showSelectedSection(false)
    }

    /** While loading, the map is hidden. */
    fun setLoading(loading: Boolean) {
        // INVISIBLE keeps the MapView laid out while it is hidden.
        view?.findViewById<MapView>(R.id.mapView)?.visibility = if (loading) View.INVISIBLE else View.VISIBLE
    }

    fun showMap() = setLoading(false)

    /** Frames the camera on the shown section once the map is ready. */
    fun showDetail() = showSelectedSection(false)

    /** Sets the map up again, e.g. after the sections were downloaded once more. */
    fun refreshContent() {
        // Reruns the handling that getMapAsync's callback performs, but only once a map has been
        // delivered.
        mapboxMap?.let { MapReadyCallback(this).onMapReady(it) }
    }

    /** Shows the given section read-only (the registration summary's map). */
    fun showFeature(feature: Feature, showLocation: Boolean = false, moveCamera: Boolean = false) {
        // Both modes are set before selectSection, so any framing it triggers uses the toolbar
        // height as the top padding.
        isDetailMode = true
        isPreviewMode = true
        // Before the map is ready, the style loader frames the camera (showDetail).
        selectSection(feature, false, moveCamera && mapboxMap != null && view != null)
        // Location is asked for only when requested; a grant reaches activateLocation through
        // onRequestPermissionsResult.
        if (showLocation) {
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, locationRequestCode)
        }
    }

    /**
     * The MapView needs the host's lifecycle events, and each override from here on passes one on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        view?.findViewById<MapView>(R.id.mapView)?.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<MapView>(R.id.mapView)?.onPause()
        // Kept in a field as well as in the saved state, so a view recreated from the back stack
        // gets its camera back without a bundle.
        mapboxMap?.let {
            cameraPosition = it.cameraPosition
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first result is checked, matching the single permission requested with
        // locationRequestCode.
        if (requestCode == locationRequestCode && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locationPermissionGranted = true
            activateLocation()
        }
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView>(R.id.mapView)?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        view?.findViewById<MapView>(R.id.mapView)?.onSaveInstanceState(outState)
        mapboxMap?.let {
            outState.putParcelable(cameraKey, it.cameraPosition)
        }
        // An onboardingSeen that is still null is saved as false.
        outState.putBoolean(onboardingKey, onboardingSeen ?: false)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        view?.findViewById<MapView>(R.id.mapView)?.onStart()
    }

    override fun onStop() {
        super.onStop()
        view?.findViewById<MapView>(R.id.mapView)?.onStop()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A value already set on this instance wins over the bundle; with no bundle it becomes
        // false.
        if (null == onboardingSeen)
            onboardingSeen = savedInstanceState?.getBoolean(onboardingKey) ?: false

        // Before onboarding has been seen the bars are white; after it, the read-only layout is
        // applied.
        if (onboardingSeen == false) {
            statusBarColor = R.color.white
            applyStatusBarColor()
            applyNavigationBarColor(R.color.white)
        } else {
            enterReadOnlyMode()
        }
        // Disallow landscape mode
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Installs the native library loader and initializes Mapbox with the access token before
     * onCreateView inflates the MapView that depends on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LibraryLoader.setLibraryLoader(object : LibraryLoader() {
            override fun load(name: String) {
                System.loadLibrary(name)
            }
        })
        Mapbox.getInstance(appContext, getString(R.string.mapbox_access_token))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        try {
            // A malformed JSON argument is logged and leaves userLocation null, and the screen
            // still opens.
            val locationJson = args.locationJson
            if (null != locationJson) {
                val coordinates = gson.fromJson(locationJson, GpsCoordinates::class.java)
                userLocation = Point.fromLngLat(coordinates.lon, coordinates.lat)
            }
        } catch (ex: RuntimeException) {
            FirebaseCrashlytics.getInstance().log("error with locationJson in map fragment: ${ex.message}")
        }

        // The camera kept by onPause takes precedence over the one in the saved bundle.
        if (cameraPosition == null) {
            cameraPosition = savedInstanceState?.getParcelable(cameraKey)
        }

        val view = inflater.inflate(R.layout.f_map, container, false)
        // MapReadyCallback receives this fragment and handles the map once it is delivered.
        view.findViewById<MapView>(R.id.mapView)?.getMapAsync(MapReadyCallback(this))
        view.findViewById<View>(R.id.hintCloseArea).setOnClickListener {
            hideHint()
        }
        try {
            // An existing section is shown only when no location was passed in. It also sets
            // isDetailMode, which changes the top padding of later camera moves.
            if (args.locationJson == null) {
                // The stored geometry is parsed as a LineString. If parsing throws, the exception
                // is logged and the map opens without a selection.
                repository.sectionGeometryJson.let { section ->
                    if (section.value != null) {
                        view.findViewById<TextView>(R.id.sectionTitleText).setText(R.string.your_section)
                        if (null != repository.sectionGeometryJson) {
                            val jsonSection = repository.sectionGeometryJson.value
                            jsonSection?.let { value ->
                                isDetailMode = true
                                val sectionFeature = Feature.fromGeometry(LineString.fromJson(value))
                                // Passing false for both flags keeps the map movable and does not
                                // frame the camera here.
                                selectSection(sectionFeature, false, false)
                                requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, locationRequestCode)
                            }
                        }
                    }
                }
            }
        } catch (ex: RuntimeException) {
            ex.printStackTrace()
            FirebaseCrashlytics.getInstance().log("error with showing existing section: ${ex.message}")
        }
        view.findViewById<View>(R.id.toolbarBackIcon).setOnClickListener(MapNavigationClickListener(this, 0))

        // Saves the selection as LineString JSON; for a MultiLineString only its first line is
        // kept. When the geometry is missing or of another type, nothing is saved and the screen
        // stays open.
        view.findViewById<View>(R.id.btnSave).setOnClickListener {
            val jsonSection = when (val geometry = selectedFeature?.geometry()) {
                is LineString -> geometry.toJson()
                is MultiLineString -> geometry.lineStrings()[0].toJson()
                else -> {
                    FirebaseCrashlytics.getInstance().log("${getString(R.string.section)} ${selectedFeature?.getStringProperty("zuch_id")} nie je LineString ani MultiLineString ale ${geometry?.javaClass}")
                    Toast.makeText(context, getString(R.string.err_invalid_section), Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
            }
            repository.sectionGeometryJson.value = jsonSection
            activity?.onBackPressed()
        }
        // Reached from the address step, the picked section goes on to the personal info step.
        if (arguments?.getString("locationJson") != null) {
            // Replaces the listener just set, so the lambda above does not run on this path.
            view.findViewById<View>(R.id.btnSave).setOnClickListener(MapFragmentClickListener(this, 1))
        }

        // Both the info wrapper and the info icon bring the hint back fully opaque, undoing the
        // fade from hideHint.
        view.findViewById<View>(R.id.infoWrapper).setOnClickListener {
            view.findViewById<View>(R.id.hint)?.apply {
                alpha = 1f
                visibility = View.VISIBLE
            }
        }
        view.findViewById<View>(R.id.infoIcon).setOnClickListener {
            view.findViewById<View>(R.id.hint)?.apply {
                alpha = 1f
                visibility = View.VISIBLE
            }
        }

        // Forwards the saved state to the MapView once the listeners are in place.
        view.findViewById<MapView>(R.id.mapView)?.onCreate(savedInstanceState)

        return view
    }

    companion object {
        const val REQUEST_CODE = 0
        const val INITIAL_VALUE = 0
    }
}
