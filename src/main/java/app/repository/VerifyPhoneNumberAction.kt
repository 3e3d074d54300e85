package app.repository

import app.network.ApiResult
import app.network.VerifyPhoneNumberCall
import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.PhoneVerificationResponse

internal class VerifyPhoneNumberAction(private val repository: Repository, private val phoneNumber: String) {
    /**
     * The phone number is fixed at construction; the raw Response is kept for the handler.
     */
    suspend operator fun invoke(): ApiResult<Response<PhoneVerificationResponse>> {
        val remoteService = repository.remoteService
        return remoteService.callApi(VerifyPhoneNumberCall(remoteService, phoneNumber, null))
    }
}
