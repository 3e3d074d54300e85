/*
 * Possible states held in a material order request's nullable status field.
 */
package sk.eltanor.mobile.zuch.data.model.maintenance

enum class MaterialOrderRequestStatus {
    NEW,
    PENDING_DELIVERY,
    DELIVERED,
    CANCELED
}
