// Stand-in for the Brightcove Player SDK (not served): a video's streams of one kind.
package com.brightcove.player.model

class SourceCollection(val sources: Set<Source>, val deliveryType: DeliveryType)
