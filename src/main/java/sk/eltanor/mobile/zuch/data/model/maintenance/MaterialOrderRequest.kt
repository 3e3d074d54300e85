package sk.eltanor.mobile.zuch.data.model.maintenance

/**
 * Every field is nullable with a default, so an instance can be built with any subset of values.
 */
data class MaterialOrderRequest(
    var id: Int? = null,
    var status: MaterialOrderRequestStatus? = null,
    var createdAt: String? = null,
    var modifiedAt: String? = null,
    var deliveryRequestedAt: String? = null,
    /** Set by the app when the order is sent again as a delivery reminder; not from the server. */
    var isReminderRequest: Boolean = false
)
