// Stand-in for the Brightcove Player SDK (not served): the SDK's version.
package com.brightcove.player

object Sdk {
    @JvmStatic
    fun getVersionName(): String = "stand-in"
}
