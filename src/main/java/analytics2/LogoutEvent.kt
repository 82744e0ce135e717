/*
 * Fills an EventBuilder as a logout event, setting only its name.
 */
package analytics2

object LogoutEvent : EventBlock {
    override fun invoke(builder: EventBuilder) {
        builder.name = "action.logout"
    }
}
