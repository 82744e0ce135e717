/*
 * Fills an EventBuilder as a screen view event with the screen's title and type.
 */
package analytics2

class ScreenViewEvent(private val screenTitle: String, private val screenType: String): EventBlock {
    override fun invoke(p1: EventBuilder) {
        p1.name = "screen.view"
        p1.addProperty("screenTitle", screenTitle)
        p1.addProperty("screenType", screenType)
    }
}
