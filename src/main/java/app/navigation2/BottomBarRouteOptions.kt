package app.navigation2

import m4.i0_2

/**
 * Options passed with the first item's route in MenuSelectionAction.
 */
object BottomBarRouteOptions : (i0_2) -> Unit {
    override fun invoke(builder: i0_2) {
        builder.a = true
        builder.b = false
    }
}
