package app.navigation2

/**
 * Stateless object, so one instance serves every options callback.
 */
object BottomBarRouteConfig : (m4.i0_2) -> Unit {
    private fun popUpTo(builder: m4.i0_2) {
        builder.run {
            b = false
            a = true
        }
    }

    override fun invoke(options: m4.i0_2) {
        popUpTo(options)
    }
}
