/*
 * A bottom panel that can be dragged downwards with a finger and snaps either open or nearly
 * closed when released. Every touch is copied into a short queue, passed to a gesture detector,
 * and then handled by hand if the detector did not consume it. A fling or a single tap snaps the
 * panel back to its rest position, and the fling check reads the queued touches to see which way
 * the finger went. The rest position is captured on the first touch, so later touches compare
 * against it.
 */
package sk.eltanor.mobile.zuch.ui.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GestureDetectorCompat
import collection.LimitedQueue

class DownSlideableConstraintLayout(context: Context, attrs: AttributeSet)
    : ConstraintLayout(context, attrs, 0), GestureDetector.OnGestureListener {

    /**
     * Offset from the finger's raw Y to the view's top, set on ACTION_DOWN so that dragging keeps
     * the finger on the same spot of the panel.
     */
    var dY = 0F
    private var touchEvents = LimitedQueue<MotionEvent>(5, 4)
    private lateinit var gestureDetector: GestureDetectorCompat
    var originalHeight = 1
    /**
     * Float.MIN_VALUE marks "not yet captured"; the first onTouchEvent replaces it with the
     * laid-out y.
     */
    var originalY = Float.MIN_VALUE
    private val parentHeight
        get() = (parent as View).height

    init {
        gestureDetector = GestureDetectorCompat(context, this)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The rest position is taken here rather than at construction, because y and height are
        // only known after layout.
        if (originalY == Float.MIN_VALUE) {
            originalY = y
            originalHeight = height
        }

        // Each event is copied because the system reuses MotionEvent objects. The copy uses raw
        // screen coordinates as its x and y.
        touchEvents.add(MotionEvent.obtain(event.downTime, event.eventTime, event.action,
                event.rawX, event.rawY, event.pressure, event.size,
                event.metaState, event.xPrecision, event.yPrecision,
                event.deviceId, event.edgeFlags))

        // A consumed fling or tap ends handling here, so the branches below do not run for it.
        if (gestureDetector.onTouchEvent(event)) return true

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dY = y - event.rawY
                // Clearing after the down event leaves the queue with only this gesture's moves.
                touchEvents.clear()
            }
            MotionEvent.ACTION_MOVE -> {
                var newPos = event.rawY + dY

                // Keep the layout within the allowed limits while dragging
                if (context != null) {
                    // The panel is clamped between its rest position and 30dp above the parent's
                    // bottom; with density 2 and parentHeight 1000, newPos stays within
                    // originalY..940.
                    if (newPos < originalY) {
                        newPos = originalY
                    } else if (newPos > parentHeight - (30 * Resources.getSystem().displayMetrics.density).toInt()) {
                        newPos = parentHeight.toFloat() - (30 * Resources.getSystem().displayMetrics.density).toInt()
                    }
                }

                animate()
                        .y(newPos)
                        .setDuration(0)
                        .start()
            }
            MotionEvent.ACTION_UP -> {
                // With originalHeight 1000, originalY 200 and y 320, the ratio is 1000/1120 ≈
                // 0.89, so the panel closes. Any drop beyond about 111px, roughly 11% of the
                // height, closes it.
                if (originalHeight.toFloat() / (y + (originalHeight - originalY)) < 0.9) {
                    if (context != null) {  // Closing the layout if it has been dragged down by more than about 10%
                        animate()
                                .y(parentHeight.toFloat() - (30 * Resources.getSystem().displayMetrics.density).toInt())
                                .setDuration(300)
                                .setInterpolator(DecelerateInterpolator())
                    }
                } else {  // Keep opened
                    animate().y(originalY).setDuration(300)
                }
            }
            else -> return false
        }

        return true
    }

    /**
     * Snaps the layout back to its original position unless the recorded touches moved downwards.
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        val events = touchEvents.allItems
        var previous: MotionEvent? = null

        // The first item is compared with itself. The loop stops at the first step where raw Y
        // grew, meaning the finger moved down; the fling is then left unconsumed so ACTION_UP
        // decides open or close.
        for (item in events) {
            val event = item as MotionEvent
            if (previous == null) {
                previous = event
            }

            if (previous.rawY < event.rawY) {
                touchEvents.clear()
                return false
            } else {
                previous = event
            }
        }

        touchEvents.clear()
        animate().y(originalY).setDuration(150)
        return true
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        animate().y(originalY).setDuration(300)
        return true
    }

    override fun onShowPress(event: MotionEvent?) {
    }

    /**
     * Returning false lets ACTION_DOWN reach onTouchEvent's own branch, which records dY.
     */
    override fun onDown(event: MotionEvent?): Boolean {
        return false
    }

    /**
     * Scrolls are not consumed, so ACTION_MOVE drives the manual drag.
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent?) {
    }
}
