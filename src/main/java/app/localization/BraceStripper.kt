/*
 * Deletes each "{{" and "}}" occurrence, so "{{a}}b" becomes "ab".
 */
package app.localization

object BraceStripper : (String) -> String {
    override fun invoke(s: String): String {
        return s.replace("{{", "").replace("}}", "")
    }
}
