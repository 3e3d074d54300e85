/*
 * Rebuilds the photo list screen's argument from its bundle. It reverses the action that packs the
 * photo type.
 */
package maintenance

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import sk.eltanor.mobile.zuch.data.model.maintenance.PhotoType

data class PhotoListFragmentArgs(
    val maintenancePhotoType: PhotoType,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoListFragmentArgs {
            bundle.setClassLoader(PhotoListFragmentArgs::class.java.classLoader)
            val maintenancePhotoType =
                if (bundle.containsKey("maintenancePhotoType")) {
                    // This repeats the writer's reflection check. A type that is neither
                    // Parcelable nor Serializable throws UnsupportedOperationException before the
                    // bundle is read.
                    if (!Parcelable::class.java.isAssignableFrom(PhotoType::class.java) &&
                        !Serializable::class.java.isAssignableFrom(PhotoType::class.java)
                    ) {
                        throw UnsupportedOperationException(PhotoType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // Indexing the bundle returns whatever was stored under the key. A stored null
                    // becomes IllegalArgumentException through the elvis. A missing key fails
                    // separately in the else branch.
                    bundle["maintenancePhotoType"] as PhotoType?
                        ?: throw IllegalArgumentException("Argument \"maintenancePhotoType\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"maintenancePhotoType\" is missing and does not have an android:defaultValue")
                }
            return PhotoListFragmentArgs(maintenancePhotoType)
        }
    }
}
