package app.accedo

import java.io.Serializable
import sdk.ControlException
import sdk.RequestType

/** The CMS entries of one request as a map of id to entry, with the references between them resolved. */
interface AccedoControlCmsService {
    @Throws(ControlException::class)
    fun fetch(optionalParams: RequestType): Serializable
}
