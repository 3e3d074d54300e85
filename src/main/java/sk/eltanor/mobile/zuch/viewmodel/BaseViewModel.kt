/*
 * A common base for view models that shares one injected Repository. Its fields expose the
 * repository's own live data and event objects, so subclasses observe the same instances. Each
 * load method wraps a request object and a response handler, and sometimes an error handler,
 * around the repository and passes them to repository.call. Results arrive through the exposed
 * fields rather than through return values.
 */
package sk.eltanor.mobile.zuch.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ApiResult
import app.repository.AssignResultLambda
import app.repository.DelegatedRequestResponseHandler
import app.repository.GetDelegatedRequestCoroutine
import app.repository.GetMaterialOrderCoroutine
import app.repository.GetProfileCoroutine
import app.repository.GetWorklogAction
import app.repository.GetWorklogFetchAction
import app.repository.MaterialOrderErrorHandler
import app.repository.MaterialOrderResponseHandler
import app.repository.Repository
import app.repository.GetProfileForSectionAction
import app.repository.SegmentLoadHandler
import app.repository.UserResponseHandler
import app.repository.UserSegmentHandler
import livedata.ObservableEvent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sk.eltanor.mobile.zuch.data.model.User
import sk.eltanor.mobile.zuch.data.model.maintenance.DelegatedMaintenanceRequest
import sk.eltanor.mobile.zuch.data.model.rewards.Worklog

abstract class BaseViewModel : ViewModel(), LifecycleObserver, KoinComponent {
    /**
     * This must stay declared before the fields below, since their initializers read repository,
     * which goes through this Lazy. Moving it after them would read it before it is set during
     * construction.
     */
    val repositoryLazy: Lazy<Repository> = inject()
    /**
     * This points at the repository's stream, so failures from any view model that shares the
     * repository arrive here.
     */
    var errorEvents: ObservableEvent<ApiResult.Failure> = repository.errorEvents
    val sectionGeometryJson: ObservableEvent<String> = repository.sectionGeometryJson
    val user: MutableLiveData<User> = repository.userLiveData
    val worklogs: MutableLiveData<ArrayList<Worklog>> = repository.worklogs
    val delegatedRequest: MutableLiveData<DelegatedMaintenanceRequest> = repository.delegatedRequest
    val repository: Repository
        get() = repositoryLazy.value

    /**
     * The only load method here that passes a dedicated error handler.
     */
    fun loadMaterialOrder() {
        repository.call(GetMaterialOrderCoroutine(repository),
                MaterialOrderResponseHandler(repository),
                MaterialOrderErrorHandler(repository))
    }

    fun loadUser() {
        repository.call(GetProfileCoroutine(repository),
                UserResponseHandler(repository))
    }

    fun loadSectionGeometry(segmentId: String) {
        repository.loadSectionGeometry(segmentId)
    }

    /**
     * Uses the cached user's segment id when present and loads geometry directly. Otherwise it
     * first fetches the profile through a handler that deals with the segment.
     */
    fun ensureSegment() {
        val segmentId = repository.userLiveData.value?.segmentId

        if (segmentId == null) {
            repository.call(GetProfileForSectionAction(repository),
                    UserSegmentHandler(repository))
        } else {
            repository.loadSectionGeometry(segmentId)
        }
    }

    /**
     * The showError flag is passed on to both the handler and the call, so the repository decides how
     * the flag is used.
     */
    fun loadWorklog(showError: Boolean) {
        // The request is chosen by whether the cached user already carries a maintainer id:
        // without one, a general worklog fetch with a segment-load handler; with one, a fetch for
        // that id. Neither path supplies an error handler.
        val maintainerId = repository.userLiveData.value?.segmentRequest?.maintainerId

        if (maintainerId == null) {
            repository.call(GetWorklogAction(repository),
                    SegmentLoadHandler(repository, showError), null, showError)
        } else {
            repository.call(GetWorklogFetchAction(repository, maintainerId),
                    AssignResultLambda(repository), null, showError)
        }
    }

    /**
     * showError is handed to repository.call, which decides how failures of this refresh are
     * reported.
     */
    fun refreshDelegatedRequest(showError: Boolean) {
        repository.call(GetDelegatedRequestCoroutine(repository),
            DelegatedRequestResponseHandler(repository), null, showError)
    }
}
