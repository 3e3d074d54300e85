// Replacement for the gotev upload service: what an upload event is about.
package net.gotev.uploadservice.data

/**
 * Holds the id only; the library's UploadInfo also carries progress and files.
 */
data class UploadInfo(val uploadId: String)
