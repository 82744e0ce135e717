/*
 * Clears the shared CacheStore when invoked, the same step ClearCacheAction takes.
 */
package app.navigation2

import menu.CacheStore

class ResetStateAction : () -> Unit {
    override fun invoke() {
        CacheStore.clear()
    }
}
