package app.base

/** Builds the activity-retained components over the application component. */
class ComponentBuilder(val appComponent: AppComponent)
