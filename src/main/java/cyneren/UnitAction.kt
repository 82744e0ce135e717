/*
 * Another no-op () -> Unit callback, behaving like EmptyUnitAction.
 */
package cyneren

val UnitAction: () -> Unit = {}
