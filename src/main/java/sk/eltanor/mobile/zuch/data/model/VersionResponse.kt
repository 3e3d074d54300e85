/*
 * Wraps a single non-null versionSupported flag, fixed when the object is built.
 */
package sk.eltanor.mobile.zuch.data.model

data class VersionResponse(
    val versionSupported: Boolean
)
