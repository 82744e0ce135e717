// Stand-in for Google Cast (play-services-cast, not served): an error a device reports for a request.
package com.google.android.gms.cast

class MediaError(val type: String, val reason: String?)
