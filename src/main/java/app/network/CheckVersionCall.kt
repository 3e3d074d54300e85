/*
 * Sends the given app version string to getApiClientVersion and returns the server's
 * VersionResponse.
 */
package app.network

import sk.eltanor.mobile.zuch.data.model.VersionResponse

class CheckVersionCall(
    private val client: ApiClient,
    private val version: String
) : suspend () -> VersionResponse {
    override suspend operator fun invoke() = client.service.getApiClientVersion(version)
}
