/*
 * Navigation action from the finish screen to the document maintenance screen. It writes the
 * boolean under the key that DocumentMaintenanceFragmentArgs.fromBundle requires.
 */
package maintenance

import android.os.Bundle
import androidx.navigation.NavDirections
import sk.eltanor.mobile.zuch.R

data class ActionFinishMaintenanceFragmentToDocumentMaintenanceFragment(
    val isStartMaintenance: Boolean,
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putBoolean("isStartMaintenance", this.isStartMaintenance)
        return result
    }

    override val actionId: Int get() {
        return R.id.action_finishMaintenanceFragment_to_documentMaintenanceFragment
    }
}
