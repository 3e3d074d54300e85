// Replacement for the gotev upload service: the server's answer to an upload.
package net.gotev.uploadservice.network

class ServerResponse(val code: Int, val body: ByteArray, val headers: Map<String, String>)
