/*
 * Hilt's activity-retained component builder. It ignores the saved-state holder and returns
 * itself, so each build() makes a new component over the same application component.
 */
package app.base

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

/** Builds the activity-retained components over the application component. */
class ComponentBuilder(val appComponent: AppComponent) : ActivityRetainedComponentBuilder {
    override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this

    override fun build() = ActivityRetainedComponentImpl(appComponent)
}
