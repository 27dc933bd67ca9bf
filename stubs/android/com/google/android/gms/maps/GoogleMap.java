package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for the Maps SDK map: nothing is drawn, but the camera is kept. A camera update moves
 * it at once (an animation arrives at once too), and the move and idle listeners are then called
 * on the main looper, once for the updates made together.
 */
public class GoogleMap {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LatLng target = new LatLng(0, 0);
    private float minZoom = 2;
    private float maxZoom = 21;
    private float zoom = minZoom;
    private boolean moving;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;

    GoogleMap() {
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = Math.min(Math.max(update.zoom, minZoom), maxZoom);
        }
        // Updates made before the posted call runs share one move call and one idle call, whereas
        // the Maps SDK calls onCameraMove repeatedly while the camera moves.
        if (!moving) {
            moving = true;
            mainHandler.post(() -> {
                moving = false;
                if (cameraMoveListener != null) {
                    cameraMoveListener.onCameraMove();
                }
                if (cameraIdleListener != null) {
                    cameraIdleListener.onCameraIdle();
                }
            });
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    /** The zoom is kept at or above this, the current one too. */
    public void setMinZoomPreference(float minZoom) {
        this.minZoom = minZoom;
        zoom = Math.max(zoom, minZoom);
    }

    /** The zoom is kept at or below this, the current one too. */
    public void setMaxZoomPreference(float maxZoom) {
        this.maxZoom = maxZoom;
        zoom = Math.min(zoom, maxZoom);
    }

    /** The my-location layer is drawn by the renderer; there is none here. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker();
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }
}
