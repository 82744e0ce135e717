package bookmark

import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The Cast SDK's expanded controls as a Hilt activity: its view models come from the activity
 * component's factories.
 */
abstract class BaseCastActivity : ExpandedControllerActivity(), GeneratedComponentManager<Any> {
    private val componentManager = ActivityComponentManager(this)

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
