package sk.eltanor.mobile.zuch.data.model.maintenance

/**
 * user details
 */
data class DelegatedFrom(
    var id: Int? = null,
    var name: String? = null,
    var surname: String? = null,
)
