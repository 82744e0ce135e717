package cyneren

import tv.accedo.elevate.domain.model.Channel

// Content type for a grid item: the channel is looked up, every item shares the null type.
class ChannelContentType(
    val channels: List<Channel>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException for an index outside channels; the grid's count is
        // channels.size.
        channels[index]
        return null
    }
}
