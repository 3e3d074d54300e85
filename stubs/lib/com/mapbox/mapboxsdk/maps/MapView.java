// Stands in for the Mapbox Maps SDK (com.mapbox.mapboxsdk.maps.MapView): a plain FrameLayout that draws
// nothing (the real one renders through a native library that cannot load on the JVM). It owns the
// MapboxMap, hands it to getMapAsync callbacks on the main looper, turns taps into map clicks, and
// tells its idle listeners when the map has settled after a camera, style or size change.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraPosition;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private static final String CAMERA_KEY = "mapbox_cameraPosition";

    final Handler handler = new Handler(Looper.getMainLooper());
    boolean destroyed;
    private final MapboxMap mapboxMap = new MapboxMap(this);
    private final List<OnDidBecomeIdleListener> onDidBecomeIdleListeners = new ArrayList<>();
    private boolean idlePending;
    private float downX;
    private float downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always delivered by a post and dropped after onDestroy; the SDK calls back at once when the
     * map is already ready.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        handler.post(() -> {
            if (!destroyed) {
                callback.onMapReady(mapboxMap);
            }
        });
    }

    public void addOnDidBecomeIdleListener(OnDidBecomeIdleListener listener) {
        onDidBecomeIdleListeners.add(listener);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(CAMERA_KEY)) {
            CameraPosition camera = savedInstanceState.getParcelable(CAMERA_KEY);
            mapboxMap.setCamera(camera);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(CAMERA_KEY, mapboxMap.getCameraPosition());
    }

    // Nothing renders, so the lifecycle steps between create and destroy have nothing to start or stop.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        onDidBecomeIdleListeners.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scheduleIdle();
    }

    /** A tap (up within the touch slop of down) becomes a map click at that pixel. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            mapboxMap.onTap(new PointF(event.getX(), event.getY()));
        }
        // Every touch is consumed and only taps act; the SDK also pans and zooms on drags and
        // pinches.
        return true;
    }

    /** Once per batch of changes, on the main looper: the idle listeners in turn. */
    void scheduleIdle() {
        if (idlePending || destroyed) {
            return;
        }
        idlePending = true;
        handler.post(() -> {
            idlePending = false;
            for (OnDidBecomeIdleListener listener : new ArrayList<>(onDidBecomeIdleListeners)) {
                listener.onDidBecomeIdle();
            }
        });
    }

    public interface OnDidBecomeIdleListener {
        void onDidBecomeIdle();
    }
}
