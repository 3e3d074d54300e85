package app.support

import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

object ViewUtils {
    /**
     * Adds the position of [descendant] and of each of its parents below [ancestor]
     * to [accumulator].
     */
    fun accumulateOffset(
        ancestor: ViewGroup, descendantParent: ViewParent, descendant: View, accumulator: Point
    ) {
        // Throws ClassCastException if ancestor is not in the parent chain.
        val parent = descendantParent as ViewGroup
        // Adds the descendant's position within its parent, ignoring scroll; for example, 10
        // inside a parent at 20 adds 30 in total.
        accumulator.x += descendant.left
        accumulator.y += descendant.top
        if (parent != ancestor) {
            accumulateOffset(ancestor, parent.parent, parent, accumulator)
        }
    }
}
