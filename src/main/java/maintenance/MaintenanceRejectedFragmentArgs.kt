/*
 * Parses the rejected screen's argument from its bundle, matching the key that the finish screen's
 * action writes.
 */
package maintenance

import android.os.Bundle
import androidx.navigation.NavArgs

data class MaintenanceRejectedFragmentArgs(
    val isCancelBeforeMaintenance: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MaintenanceRejectedFragmentArgs {
            // The class loader is set before any read. The only value here is a boolean, and an
            // absent key throws rather than defaulting to false.
            bundle.setClassLoader(MaintenanceRejectedFragmentArgs::class.java.classLoader)
            val isCancelBeforeMaintenance = if (bundle.containsKey("isCancelBeforeMaintenance")) {
                bundle.getBoolean("isCancelBeforeMaintenance")
            } else {
                throw IllegalArgumentException("Required argument \"isCancelBeforeMaintenance\" is missing and does not have an android:defaultValue")
            }
            return MaintenanceRejectedFragmentArgs(isCancelBeforeMaintenance)
        }
    }
}
