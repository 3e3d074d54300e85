/*
 * Navigation action from the main screen to the document maintenance screen. It uses the same
 * isStartMaintenance key as the finish screen's action, so both routes feed one parser.
 */
package maintenance

import android.os.Bundle
import androidx.navigation.NavDirections
import sk.eltanor.mobile.zuch.R

data class ActionMainFragmentToDocumentMaintenanceFragment(
    val isStartMaintenance: Boolean,
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putBoolean("isStartMaintenance", this.isStartMaintenance)
        return result
    }

    override val actionId: Int get() {
        return R.id.action_mainFragment_to_documentMaintenanceFragment
    }
}
