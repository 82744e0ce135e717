/*
 * Fills an EventBuilder as a login event carrying the user id.
 */
package analytics2

class LoginEvent(private val userId: String): EventBlock {
    override fun invoke(builder: EventBuilder) {
        builder.name = "action.login"
        builder.addProperty("userId", userId)
    }
}
