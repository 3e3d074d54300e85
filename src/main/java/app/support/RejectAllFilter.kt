/*
 * An upload filter that answers false for every upload it receives.
 */
package app.support

import net.gotev.uploadservice.data.UploadInfo

val RejectAllFilter: (UploadInfo) -> Boolean = { false }
