/*
 * Reads the document maintenance screen's argument back out of its bundle. It is the counterpart
 * of the two actions that write isStartMaintenance.
 */
package maintenance

import android.os.Bundle
import androidx.navigation.NavArgs

data class DocumentMaintenanceFragmentArgs(
    val isStartMaintenance: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentMaintenanceFragmentArgs {
            bundle.setClassLoader(DocumentMaintenanceFragmentArgs::class.java.classLoader)
            // containsKey is checked first because getBoolean returns false for a missing key.
            // Without the check, a navigation that skipped the argument would pass unnoticed.
            val isStartMaintenance = if (bundle.containsKey("isStartMaintenance")) {
                bundle.getBoolean("isStartMaintenance")
            } else {
                throw IllegalArgumentException("Required argument \"isStartMaintenance\" is missing and does not have an android:defaultValue")
            }
            return DocumentMaintenanceFragmentArgs(isStartMaintenance)
        }
    }
}
