// Stand-in for the Brightcove Player SDK (not served): one stream of a video.
package com.brightcove.player.model

class Source(val url: String, val deliveryType: DeliveryType) {
    override fun toString() = "Source($deliveryType, $url)"
}
