package app.repository

import app.network.ApiResult
import app.network.VerifyPhoneNumberContinuation
import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.PhoneVerificationResponse

internal class VerifyPhoneNumberAction(private val repository: Repository, private val code: String) :
    suspend () -> ApiResult<Response<PhoneVerificationResponse>> {
    /**
     * The code is fixed at construction; the raw Response is kept for the handler.
     */
    override suspend operator fun invoke(): ApiResult<Response<PhoneVerificationResponse>> {
        val remoteService = repository.remoteService
        return remoteService.callApi(VerifyPhoneNumberContinuation(remoteService, code))
    }
}
