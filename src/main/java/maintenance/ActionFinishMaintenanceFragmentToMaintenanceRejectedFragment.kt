/*
 * Navigation action from the finish screen to the rejected screen. It stores the boolean under the
 * key that MaintenanceRejectedFragmentArgs.fromBundle requires, and that parser throws if the key
 * is absent.
 */
package maintenance

import android.os.Bundle
import androidx.navigation.NavDirections
import sk.eltanor.mobile.zuch.R

data class ActionFinishMaintenanceFragmentToMaintenanceRejectedFragment(
    val isCancelBeforeMaintenance: Boolean,
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putBoolean("isCancelBeforeMaintenance", this.isCancelBeforeMaintenance)
        return result
    }

    override val actionId: Int get() {
        return R.id.action_finishMaintenanceFragment_to_maintenanceRejectedFragment
    }
}
