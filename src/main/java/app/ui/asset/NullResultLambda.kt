/*
 * Lambda that returns null for any content type argument.
 */
package app.ui.asset

object NullResultLambda : (Any?) -> Any? {
    override fun invoke(contentType: Any?): Any? {
        return null
    }
}
