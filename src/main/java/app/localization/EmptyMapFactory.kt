/*
 * Supplies an empty map, the dictionaryState default outside any provider.
 */
package app.localization

object EmptyMapFactory : () -> Map<String, String> {
    override fun invoke(): Map<String, String> {
        return emptyMap()
    }
}
