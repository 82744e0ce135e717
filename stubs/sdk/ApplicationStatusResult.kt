// Stand-in for the config-service SDK (not served): the application status answer.
package sdk

/** The status by its ordinal (3, ERROR, when it could not be read) and the server's message. */
class ApplicationStatusResult(code: Int, val message: String?) {
    enum class Status { ACTIVE, MAINTENANCE, GEOBLOCKED, ERROR }

    val status: Status = Status.values().getOrElse(code) { Status.ERROR }

    companion object {
        /** The ordinal of a status name such as "ACTIVE"; an unknown name throws. */
        @JvmStatic
        fun codeOf(name: String): Int = Status.valueOf(name).ordinal
    }
}
