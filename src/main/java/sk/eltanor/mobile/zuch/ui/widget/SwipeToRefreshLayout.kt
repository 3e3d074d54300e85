/*
 * Allows pull-to-refresh only when the child with id scrollView is at its top, because any nonzero
 * scrollY counts as able to scroll up.
 */
package sk.eltanor.mobile.zuch.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import sk.eltanor.mobile.zuch.R

class SwipeToRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {

    override fun canChildScrollUp(): Boolean {
        return scrollView.scrollY != 0
    }

    private val scrollView: NestedScrollView
        get() = findViewById(R.id.scrollView)
}
