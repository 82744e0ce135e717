package profile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.LocaleData

/** The languages the application configuration offers, as it changes. */
class ProfileMappingFlow(configFlow: Flow<ApplicationConfiguration>) :
    Flow<List<LocaleData>> by configFlow.map({ it.availableLocales })
