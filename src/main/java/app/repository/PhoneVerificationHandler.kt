/*
 * Reports a phone-code check on codeCheckEvents. The result is true only when the response body is
 * present and marks the code as valid.
 */
package app.repository

import app.network.ApiResult
import retrofit2.Response
import sk.eltanor.mobile.zuch.data.model.PhoneVerificationResponse

internal class PhoneVerificationHandler(private val repository: Repository) :
    (ApiResult.Success<*>) -> Unit {
    override fun invoke(event: ApiResult.Success<*>) = event.let { success ->
        val value: PhoneVerificationResponse? = (success as ApiResult.Success<Response<PhoneVerificationResponse>>).value.body()
        // A null body, a null valid field and a false valid field all give false.
        when {
            value?.valid == true -> repository.codeCheckEvents.value = true
            else -> repository.codeCheckEvents.value = false
        }
        Unit
    }
}
