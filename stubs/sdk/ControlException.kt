// Stand-in for the config-service SDK (not served): its one exception, with an error code.
package sdk

/** A failed config-service call; [code] tells why (3: bad answer, 5: no answer and no cache, ...). */
class ControlException(val code: Int, message: String?, cause: Throwable?) : Exception(message, cause) {
    constructor(message: String) : this(0, message, null)
    constructor(code: Int, cause: Throwable?) : this(code, cause?.message, cause)
}
