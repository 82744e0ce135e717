// Stand-in for Google Cast (play-services-cast, not served): how the receiver app is launched.
package com.google.android.gms.cast

class LaunchOptions private constructor(val androidReceiverCompatible: Boolean) {
    class Builder {
        private var androidReceiverCompatible = false
        fun setAndroidReceiverCompatible(compatible: Boolean) = apply { androidReceiverCompatible = compatible }
        fun build() = LaunchOptions(androidReceiverCompatible)
    }
}
