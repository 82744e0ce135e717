/*
 * Empties the shared CacheStore whenever this no-argument callback runs.
 */
package app.navigation2

import menu.CacheStore

class ClearCacheAction : () -> Unit {
    override fun invoke() {
        CacheStore.clear()
    }
}
