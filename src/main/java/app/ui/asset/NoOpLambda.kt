/*
 * A shared (Asset) -> Any? that ignores its argument and always returns null. Instance avoids
 * creating new objects.
 */
package app.ui.asset

import tv.accedo.elevate.domain.model.Asset

class NoOpLambda : (Asset) -> Any? {
    companion object {
        val Instance = NoOpLambda()
    }

    override fun invoke(asset: Asset): Any? = null
}
