/*
 * Fills an EventBuilder as an item click event, with component title, content id and title as
 * properties.
 */
package analytics2

class ItemClickEvent(private val componentTitle: String, private val contentId: String, private val title: String):
    EventBlock {
    override fun invoke(p1: EventBuilder) {
        p1.name = "action.click.item"
        p1.addProperty("componentTitle", componentTitle)
        p1.addProperty("contentId", contentId)
        p1.addProperty("title", title)
    }
}
