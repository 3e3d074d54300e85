package app.repository

import app.network.ApiResult

class PostStringLambda(val repository: Repository, val value: String) : (ApiResult.Success<*>) -> Unit {
    public override fun invoke(it: ApiResult.Success<*>) {
        // Forwards the captured string to verificationCodeSent; the lambda's argument is ignored.
        repository.verificationCodeSent.postValue(value)
    }
}
