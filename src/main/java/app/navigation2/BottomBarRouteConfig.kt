package app.navigation2

/**
 * Pops the start destination too, without saving state, when SignInAction opens sign-in; stateless,
 * so one instance serves every options callback.
 */
object BottomBarRouteConfig : (androidx.navigation.PopUpToBuilder) -> Unit {
    private fun popUpTo(builder: androidx.navigation.PopUpToBuilder) {
        builder.run {
            saveState = false
            inclusive = true
        }
    }

    override fun invoke(options: androidx.navigation.PopUpToBuilder) {
        popUpTo(options)
    }
}
