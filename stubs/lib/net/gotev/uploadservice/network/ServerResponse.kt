// Replacement for the gotev upload service: the server's answer to an upload (the app's observer reads
// none of it).
package net.gotev.uploadservice.network

/**
 * Empty, unlike the library's response, which carries the code, body and headers.
 */
class ServerResponse
