/*
 * Creates an empty insertion-ordered map, so event properties keep the order they were added.
 */
package analytics2

internal object LinkedHashMapFactory: () -> MutableMap<String, String> {
    override fun invoke() = linkedMapOf<String, String>()
}
