/*
 * Declares the Retrofit endpoints of the maintenance backend: maintainer profile and phone
 * verification, maintenance requests and logs, segments, material orders and geoservice lookups.
 * Every path is an absolute URL, so it replaces the configured base URL. Methods that return a
 * bare model throw on a non-2xx status. Those that return Response let the caller read the status
 * and the error body instead. Request bodies arrive as prebuilt RequestBody objects, so no
 * converter serializes them.
 */
package app.network

import java.util.ArrayList

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

import sk.eltanor.mobile.zuch.data.model.GpsCoordinates
import sk.eltanor.mobile.zuch.data.model.PhoneVerificationResponse
import sk.eltanor.mobile.zuch.data.model.Segment
import sk.eltanor.mobile.zuch.data.model.Street
import sk.eltanor.mobile.zuch.data.model.User
import sk.eltanor.mobile.zuch.data.model.VersionResponse
import sk.eltanor.mobile.zuch.data.model.maintenance.DelegatedMaintenanceRequest
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceLog
import sk.eltanor.mobile.zuch.data.model.maintenance.MaintenanceRequest
import sk.eltanor.mobile.zuch.data.model.maintenance.MaterialOrderRequest
import sk.eltanor.mobile.zuch.data.model.rewards.Worklog

interface ZuchApi {

    @GET("https://api.winter-service.example/zuch-be/rest/api/v1/maintainer-self/profile")
    @Headers("Content-Type: application/json")
    suspend fun getMaintainerProfile(): User

    /**
     * Response<Unit> exposes only the status and headers, because the body is mapped to Unit.
     */
    @POST("https://api.winter-service.example/zuch-be/rest/api/v1/maintainer-self/mobile-number")
    @Headers("Content-Type: application/json")
    suspend fun requestMobileNumberChange(@Body request: RequestBody): Response<Unit>

    /**
     * Returns the parsed verification result together with the HTTP status, so a rejected code
     * does not throw.
     */
    @POST("https://api.winter-service.example/zuch-be/rest/api/v1/maintainer-self/mobile-number-verify")
    @Headers("Content-Type: application/json")
    suspend fun verifyMobileNumber(@Body request: RequestBody): Response<PhoneVerificationResponse>

    /**
     * The version fills the path after the colon. For example, "1.2" gives a URL ending in ":1.2".
     * AuthHeaderInterceptor recognizes this prefix and sends the request without a token.
     */
    @GET("https://api.winter-service.example/zuch-be/rest/api/v1/api-clients/YOUR_API_CLIENT_ID:{version}")
    suspend fun getApiClientVersion(
        @Path("version") version: String
    ): VersionResponse

    /**
     * The maintainer id fills its path segment, and the reply is parsed straight into an ArrayList
     * of Worklog.
     */
    @GET("https://api.winter-service.example/zuch-be/rest/api/v1/maintainers/{maintainerId}/worklog")
    @Headers("Content-Type: application/json")
    suspend fun getMaintainerWorklog(@Path(value = "maintainerId") maintainerId: String): ArrayList<Worklog>

    /**
     * Because the result is wrapped in Response, the caller checks isSuccessful and a possibly
     * null body instead of catching an exception.
     */
    @GET("https://api.winter-service.example/zuch-be/rest/api/v1/maintenance-requests/last")
    @Headers("Content-Type: application/json")
    suspend fun getLastMaintenanceRequest(): Response<MaintenanceRequest>

    @GET("https://api.winter-service.example/zuch-be/rest/api/v1/maintenance-requests/last-delegated")
    @Headers("Content-Type: application/json")
    suspend fun getLastDelegatedMaintenanceRequest(): Response<DelegatedMaintenanceRequest>

    /**
     * Sends the caller-built body for the request with this id and returns the MaintenanceRequest
     * parsed from the reply. An error status throws.
     */
    @PUT("https://api.winter-service.example/zuch-be/rest/api/v1/maintenance-requests/{id}")
    @Headers("Content-Type: application/json")
    suspend fun updateMaintenanceRequest(
        @Path(value = "id") id: String,
        @Body request: RequestBody
    ): MaintenanceRequest

    @GET("https://api.winter-service.example/zuch-be/rest/api/v1/maintenance-logs/last")
    suspend fun getLastMaintenanceLog(): Response<MaintenanceLog>

    /**
     * Sends a POST with no body and parses the reply as a MaintenanceLog. An error status throws.
     */
    @POST("https://api.winter-service.example/zuch-be/rest/api/v1/maintenance-logs")
    @Headers("Content-Type: application/json")
    suspend fun createMaintenanceLog(): MaintenanceLog


    @POST("https://api.winter-service.example/zuch-be/rest/api/v1/maintenance-logs/delegated")
    @Headers("Content-Type: text/plain")
    suspend fun createDelegatedMaintenanceLog(): MaintenanceLog


    /**
     * The id selects the log in the path, and the caller-built body goes with the finish call.
     */
    @POST("https://api.winter-service.example/zuch-be/rest/api/v1/maintenance-logs/{id}/finish")
    @Headers("Content-Type: application/json")
    suspend fun finishMaintenanceLog(
        @Path(value = "id") id: String,
        @Body request: RequestBody
    ): MaintenanceLog

    /**
     * The occupancy filter is fixed in the URL. The GeoJSON comes back as a raw ResponseBody,
     * which the caller parses itself and must close.
     */
    @GET("https://api.winter-service.example/zuch-be/rest/api/v1/segments/geojson?occupancy=RESERVED")
    @Headers("Content-Type: application/json")
    suspend fun getReservedSegmentsGeoJson(): Response<ResponseBody>

    /**
     * This is the same call with the occupancy fixed to FREE.
     */
    @GET("https://api.winter-service.example/zuch-be/rest/api/v1/segments/geojson?occupancy=FREE")
    @Headers("Content-Type: application/json")
    suspend fun getFreeSegmentsGeoJson(): Response<ResponseBody>


    /**
     * Fetches one segment by id. It throws instead of returning null when the status is not
     * successful.
     */
    @GET("https://api.winter-service.example/zuch-be/rest/api/v1/segments/{id}")
    @Headers("Content-Type: application/json")
    suspend fun getSegment(@Path(value = "id") id: String): Segment

    @POST("https://api.winter-service.example/zuch-be/rest/api/v1/maintainer-self/segment-request")
    @Headers("Content-Type: application/json")
    suspend fun requestSegment(@Body request: RequestBody): Response<Unit>

    @GET("https://api.winter-service.example/zuch-be/rest/api/v1/material-orders/last")
    @Headers("Content-Type: application/json")
    suspend fun getLastMaterialOrder(): Response<MaterialOrderRequest>

    @GET("https://api.winter-service.example/zuch-be/rest/api/v1/geoservice/streets")
    @Headers("Content-Type: application/json")
    suspend fun getStreets(): ArrayList<Street>

    /**
     * Each map entry becomes one query parameter. For example, a map with two entries appends two
     * name=value pairs.
     */
    @GET("https://api.winter-service.example/zuch-be/rest/api/v1/geoservice/gpscoordinates")
    @Headers("Content-Type: application/json")
    suspend fun getGpsCoordinates(
        @QueryMap gps: Map<String, String>
    ): GpsCoordinates

    /**
     * Response<ResponseBody> exposes the raw reply, and the caller decides success from the status
     * code.
     */
    @POST("https://api.winter-service.example/zuch-be/rest/api/v1/material-orders")
    @Headers("Content-Type: application/json")
    suspend fun createMaterialOrder(@Body materialOrderRequest: RequestBody): Response<ResponseBody>

    @POST("https://api.winter-service.example/zuch-be/rest/api/v1/material-orders/last/confirm")
    @Headers("Content-Type: text/plain")
    suspend fun confirmLastMaterialOrder(): Response<ResponseBody>

    /**
     * The id selects the request to delegate. The caller-built body is sent, and the reply is
     * parsed as a MaintenanceRequest.
     */
    @POST("https://api.winter-service.example/zuch-be/rest/api/v1/maintenance-requests/{id}/delegate")
    @Headers("Content-Type: text/plain")
    suspend fun delegateMaintenanceRequest(
        @Path(value = "id") id: String,
        @Body request: RequestBody
    ): MaintenanceRequest
}
