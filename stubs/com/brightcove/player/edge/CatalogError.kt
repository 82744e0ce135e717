// Stand-in for the Brightcove Player SDK (not served): one error of a catalog request.
package com.brightcove.player.edge

class CatalogError(val error: String, val catalogErrorSubcode: String, val message: String) {
    override fun toString() = "CatalogError($error, $catalogErrorSubcode, $message)"
}
