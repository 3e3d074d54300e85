package app.observer

import android.content.DialogInterface

/**
 * Lets a plain lambda serve as a dialog button listener.
 */
class DialogClickAdapter(private val action: () -> Unit) : DialogInterface.OnClickListener {
    /**
     * Ignores the dialog and which button was pressed; the action does any dismissing.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) = action()
}
