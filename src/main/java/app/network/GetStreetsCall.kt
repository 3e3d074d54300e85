/*
 * Fetches the list of streets; HTTP errors are thrown rather than returned.
 */
package app.network

import sk.eltanor.mobile.zuch.data.model.Street

class GetStreetsCall(private val client: ApiClient) : suspend () -> ArrayList<Street> {
    override suspend operator fun invoke() = client.service.getStreets()
}
