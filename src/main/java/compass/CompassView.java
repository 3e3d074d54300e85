package compass;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * A compass that shows the bearing of the currently shown map.
 */
public final class CompassView extends ImageView implements Runnable {

    /**
     * Last bearing in degrees passed to updateHeading; kept even while disabled so enabling can
     * restore it.
     */
    public float rotation = 0.0f;
    public ViewPropertyAnimatorCompat currentAnimation;
    public boolean autoHide = true;
    public MapboxMap.OnCompassAnimationListener mapListener;
    public boolean resetMapNorth = false;
    public boolean customImage = false;
    public int compassImageResource;

    public CompassView(Context context) {
        super(context);
        setEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (48 * density), (int) (48 * density)));
    }

    /**
     * Returns true if the compass is set to auto hiding and the map is aligned north.
     *
     * @return returns true if the compass is set to auto hiding and the map is aligned north
     */
    public boolean isNorthAligned() {
        // Within one degree of north counts as aligned; 359 or more covers the wrap-around, so
        // 359.5 and 0.5 both qualify. Never true when autoHide is off, so the compass then stays
        // visible.
        return autoHide && (Math.abs(rotation) >= 359 || Math.abs(rotation) <= 1);
    }

    /**
     * Cancels compass auto hiding animation.
     */
    public void cancelAnimation() {
        // Safe to call repeatedly: the field is cleared whether or not an animation was running.
        if (currentAnimation != null) {
            currentAnimation.cancel();
        }
        currentAnimation = null;
    }

    /**
     * Updates CompassView image rotation.
     */
    public void updateHeading(double bearing) {
        // Stored before the enabled check so a disabled compass still tracks the heading.
        rotation = (float) bearing;

        if (!isEnabled()) {
            return;
        }

        if (isNorthAligned()) {
            if (getVisibility() != View.INVISIBLE) {
                // Schedules the fade only once; a running or pending fade is not restarted on
                // every heading update.
                if (currentAnimation == null) {
                    // Half-second delay before run() rechecks alignment, so a brief pass through
                    // north does not hide the compass.
                    postDelayed(this, 500);
                }
            }
        } else {
            // Leaving north stops any fade and shows the compass fully opaque at once.
            cancelAnimation();
            setAlpha(1.0f);
            setVisibility(View.VISIBLE);
            if (resetMapNorth) {
                mapListener.onCompassAnimation();
            }
            // Set new rotation
            setRotation(rotation);
        }
    }

    /**
     * Returns the compass Drawable.
     *
     * @return the drawable set on the compass, or null if it has yet to be set.
     */
    public Drawable getCompassImage() {
        return getDrawable();
    }

    /**
     * Returns the resource identifier of the compass drawable
     *
     * @return the resource identifier of the compass drawable
     */
    public int getCompassImageResource() {
        return compassImageResource;
    }

    /**
     * Runs after the delay from updateHeading; alignment is checked again because the heading may
     * have changed meanwhile.
     */
    @Override
    public void run() {
        // Check north
        if (isNorthAligned()) {

            // Notify the map that the compass animation has finished
            // Cleared before fading so later heading updates do not call the map listener
            // again.
            resetMapNorth = false;
            mapListener.onCompassAnimationFinished();

            // Cancel pending animations
            cancelAnimation();

            // Start animation
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(this);
            // Fades alpha to 0 over 500 ms.
            animator.alpha(0.0f);
            animator.setDuration(500);
            currentAnimation = animator;
            ViewPropertyAnimatorListenerAdapter endListener = new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(View view) {
                    // After the fade the view is made invisible and the animation reference
                    // released, so a later updateHeading can schedule again.
                    setLayerType(View.LAYER_TYPE_NONE, null);
                    setVisibility(View.INVISIBLE);
                    cancelAnimation();
                }
            };
            // The animator holds the view weakly; if it is gone, no end listener is attached.
            animator.setListener(endListener);
        }
    }

    /**
     * Sets a drawable image as the compass.
     *
     * @param compassDrawable the drawable to be set as the compass image
     */
    public void setCompassImage(Drawable compassDrawable) {
        // Marks the image as supplied by the caller; setCompassImageResource does not set this
        // flag.
        customImage = true;
        setImageDrawable(compassDrawable);
    }

    /**
     * Sets a drawable image as the compass.
     *
     * @param resourceId the resource identifier of the drawable to be set as the compass image
     */
    public void setCompassImageResource(int resourceId) {
        compassImageResource = resourceId;
        setImageResource(resourceId);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Disabling or being aligned with auto hide hides the compass immediately, without a fade.
        if (!enabled || isNorthAligned()) {
            // Cancel pending animations
            cancelAnimation();

            setAlpha(0.0f);
            setVisibility(View.INVISIBLE);
        } else {
            // Cancel pending animations
            cancelAnimation();

            setAlpha(1.0f);
            setVisibility(View.VISIBLE);
            // Reapplies the stored rotation so an enabled compass shows the current bearing.
            updateHeading(rotation);
        }
    }
}
