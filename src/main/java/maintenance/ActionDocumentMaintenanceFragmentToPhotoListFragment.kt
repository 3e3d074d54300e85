/*
 * Builds the navigation action from the document maintenance screen to the photo list. It packs
 * the chosen photo type into the argument bundle under the key that
 * PhotoListFragmentArgs.fromBundle reads back.
 */
package maintenance

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.maintenance.PhotoType

data class ActionDocumentMaintenanceFragmentToPhotoListFragment(
    val maintenancePhotoType: PhotoType,
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        // The type is checked by reflection each time arguments is read. Parcelable is tried
        // first, so a type that implements both interfaces goes in through putParcelable.
        if (Parcelable::class.java.isAssignableFrom(PhotoType::class.java)) {
            result.putParcelable("maintenancePhotoType", this.maintenancePhotoType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotoType::class.java)) {
            result.putSerializable(
                "maintenancePhotoType",
                this.maintenancePhotoType as Serializable
            )
        } else {
            throw UnsupportedOperationException(PhotoType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override val actionId: Int get() {
        return R.id.action_documentMaintenanceFragment_to_photoListFragment
    }
}
