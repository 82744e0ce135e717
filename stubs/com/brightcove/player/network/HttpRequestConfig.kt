// Stand-in for the Brightcove Player SDK (not served): extra query parameters of a catalog request.
package com.brightcove.player.network

class HttpRequestConfig private constructor(val queryParameters: Map<String, String>) {

    class Builder {
        private val queryParameters = linkedMapOf<String, String>()

        fun addQueryParameter(name: String, value: String): Builder = apply { queryParameters[name] = value }

        fun build() = HttpRequestConfig(queryParameters.toMap())
    }
}
