package app.repository

import app.network.ApiResult
import app.network.SendPhoneNumberContinuation
import retrofit2.Response

/** Sends the phone number; the backend answers by texting it a verification code. */
class SendVerificationCodeCoroutine(private val repository: Repository, private val phoneNumber: String) :
    suspend () -> ApiResult<Response<Unit>> {
    /**
     * The number is sent as given; any formatting or checking must happen before this coroutine is
     * built.
     */
    override suspend fun invoke() = repository.remoteService.let { it.callApi(SendPhoneNumberContinuation(it, phoneNumber)) }
}
