/*
 * Strips every "{{" and "}}", turning "{{name}}" into "name".
 */
package app.localization

object BraceRemover : (String) -> String {
    override fun invoke(s: String): String {
        return s.replace("{{", "").replace("}}", "")
    }
}
