/*
 * A shared asset callback that ignores the asset it receives.
 */
package app.search

import tv.accedo.elevate.domain.model.Asset

object EmptyAssetCallback : (Asset) -> Unit {
    override fun invoke(it: Asset) {}
}
