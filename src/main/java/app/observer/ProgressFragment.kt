/*
 * Base for screens with a three-step progress indicator and a toolbar back icon, building on the
 * error handling and view model setup of its parents. setupViews sets a white status bar, fills
 * the first progress indicators, reveals the indicator row and hooks up the back icon; it runs
 * from onActivityCreated, after the view exists and before applyStatusBarColor reads the color.
 */
package app.observer

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.ui.click.ClickHandler
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.viewmodel.BaseViewModel

/**
 * progress null means no indicator is shown; any other value must be in 1..3.
 */
abstract class ProgressFragment<V: BaseViewModel>(viewModelClass: Class<V>?, var progress: Int? = null) : ErrorHandlingFragment<V>(viewModelClass){
    companion object{
        const val DEFAULT_PROGRESS = 0
    }

    /**
     * A subclass that overrides this without calling super loses the status bar color, the
     * indicators and the back icon handler.
     */
    override fun setupViews() {
        // White is one of the colors applyStatusBarColor pairs with dark status bar icons.
        statusBarColor = R.color.white
        progress?.also {
            // e.g. 0 or 4 throws here, during onActivityCreated.
            if (it !in 1..3){
                throw RuntimeException("progress range could only be from 1 to 3")
            }
            // Value n fills the first n indicators and empties the rest; e.g. 2 gives full, full,
            // empty.
            when(it){
                1 -> {
                    view!!.findViewById<ImageView>(R.id.progressIndicator1)
                        .setImageDrawable(resources.getDrawable(R.drawable.ic_indicator_full))
                    view!!.findViewById<ImageView>(R.id.progressIndicator2)
                        .setImageDrawable(resources.getDrawable(R.drawable.ic_indicator_empty))
                    view!!.findViewById<ImageView>(R.id.progressIndicator3)
                        .setImageDrawable(resources.getDrawable(R.drawable.ic_indicator_empty))
                }
                2 -> {
                    view!!.findViewById<ImageView>(R.id.progressIndicator1)
                        .setImageDrawable(resources.getDrawable(R.drawable.ic_indicator_full))
                    view!!.findViewById<ImageView>(R.id.progressIndicator2)
                        .setImageDrawable(resources.getDrawable(R.drawable.ic_indicator_full))
                    view!!.findViewById<ImageView>(R.id.progressIndicator3)
                        .setImageDrawable(resources.getDrawable(R.drawable.ic_indicator_empty))
                }
                3 -> {
                    view!!.findViewById<ImageView>(R.id.progressIndicator1)
                        .setImageDrawable(resources.getDrawable(R.drawable.ic_indicator_full))
                    view!!.findViewById<ImageView>(R.id.progressIndicator2)
                        .setImageDrawable(resources.getDrawable(R.drawable.ic_indicator_full))
                    view!!.findViewById<ImageView>(R.id.progressIndicator3)
                        .setImageDrawable(resources.getDrawable(R.drawable.ic_indicator_full))
                }
            }
            // The row is revealed only when progress is set; otherwise its layout visibility is
            // left as it is.
            view!!.findViewById<LinearLayout>(R.id.progressIndicatorParent).visibility = View.VISIBLE
        }

        // Runs whether or not progress is set, so every layout used here needs a toolbarBackIcon
        // view.
        view!!.findViewById<FrameLayout>(R.id.toolbarBackIcon)
            .setOnClickListener(ClickHandler(this))
    }
}
