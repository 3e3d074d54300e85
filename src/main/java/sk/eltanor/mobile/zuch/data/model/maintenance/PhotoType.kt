/*
 * Marks whether a photo was taken before or after the work.
 */
package sk.eltanor.mobile.zuch.data.model.maintenance

enum class PhotoType {
    BEFORE,
    AFTER
}
