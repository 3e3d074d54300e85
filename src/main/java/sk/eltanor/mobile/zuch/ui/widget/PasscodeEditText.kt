package sk.eltanor.mobile.zuch.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.ui.click.ClickHandler
import app.ui.click.UiRunnable

/**
 * The SMS code field: takes the focus (and the keyboard) when shown, keeps the cursor at the end
 * when tapped, and reports the code once all of its android:maxLength digits are entered.
 */
class PasscodeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    interface OnCompleteListener {
        fun onComplete(code: CharArray)
    }

    /** The click listener set from outside; ClickHandler's case for this view calls it. */
    @JvmField var clickListener: OnClickListener? = null
    private var completeListener: OnCompleteListener? = null
    /**
     * Read from the XML android:maxLength, falling back to 4 when attrs or the attribute is
     * absent; the input filter itself is not consulted, so both must agree.
     */
    private val length = attrs?.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4) ?: 4

    init {
        // Registered on super directly, because the override below only stores a listener and
        // never reaches the view.
        super.setOnClickListener(ClickHandler(this))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Fires on every change that leaves exactly length characters, so deleting a digit
                // and retyping it reports again, while longer text never reports.
                if (s != null && s.length == length) {
                    completeListener?.onComplete(s.toString().toCharArray())
                }
            }
        })
    }

    /**
     * Keeps ClickHandler as the view's only real listener; the outside one is called from there.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    fun setOnCompleteListener(listener: OnCompleteListener) {
        completeListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posted, so it runs on the UI thread once attachment has finished.
        post(UiRunnable(this))
    }
}
