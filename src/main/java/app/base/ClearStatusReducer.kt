/*
 * Reducer that returns a copy of the application state with its status reset to NO_OP, other
 * fields unchanged.
 */
package app.base

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

object ClearStatusReducer : Function1<ApplicationState, ApplicationState> {

    override fun invoke(applicationState: ApplicationState): ApplicationState {
        return applicationState.copy(applicationStatus = ApplicationStatus.NO_OP)
    }
}
