/*
 * Fetches one segment by its id; an HTTP error surfaces as an exception from the service call.
 */
package app.network

import sk.eltanor.mobile.zuch.data.model.Segment

class GetSectionCall(
    private val client: ApiClient,
    private val sectionId: String
) : suspend () -> Segment {
    override suspend operator fun invoke() = client.service.getSegment(sectionId)
}
