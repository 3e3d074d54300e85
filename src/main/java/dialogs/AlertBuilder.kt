/*
 * Builds a Material alert dialog with a styled custom title, an HTML message and a positive and a
 * negative button. The builder is returned without being shown, so the caller can still change it
 * before calling show.
 */
package dialogs

import android.app.Activity
import android.content.DialogInterface
import android.content.res.TypedArray
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import sk.eltanor.mobile.zuch.R

object AlertBuilder {

    @JvmStatic
    fun create(
        activity: Activity,
        titleRes: Int,
        message: String,
        positiveTextRes: Int,
        positiveListener: DialogInterface.OnClickListener,
        negativeTextRes: Int,
        negativeListener: DialogInterface.OnClickListener
    ): MaterialAlertDialogBuilder {

        // The title is a TextView set in bold Quicksand at 16sp and coloured from a resource. It
        // is padded equally on all sides by the theme's dialogPreferredPadding.
        val title = TextView(activity).apply {
            text = activity.getString(titleRes)

            val attrs = intArrayOf(R.attr.dialogPreferredPadding)
            val typedValue = TypedValue()
            val typedArray: TypedArray = activity.obtainStyledAttributes(typedValue.data, attrs)
            // Index 0 is the only attribute requested, and -1 is used when the theme gives no
            // value.
            val padding: Int = typedArray.getDimensionPixelSize(0, -1)
            // The typed array is recycled once the padding is read, because nothing else reads
            // from it.
            typedArray.recycle()
            setTextColor(activity.getColor(R.color.material_on_surface_emphasis_high_type))
            setTypeface(ResourcesCompat.getFont(activity, R.font.quicksand), Typeface.BOLD)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setPadding(padding, padding, padding, padding)
        }

        @Suppress("DEPRECATION")
        return MaterialAlertDialogBuilder(activity, R.style.MaterialAlertDialogPositive).apply {
            setCustomTitle(title)

            // FROM_HTML_MODE_LEGACY exists only from API 24. Older versions use the
            // single-argument overload, which the deprecation suppression above covers.
            val spanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(message)
            }
            setMessage(spanned)
            // With cancelling off, back presses and taps outside do not dismiss the dialog, so it
            // closes only through its buttons.
            setCancelable(false)
            setPositiveButton(positiveTextRes, positiveListener)
            setNegativeButton(negativeTextRes, negativeListener)
        }
    }
}
