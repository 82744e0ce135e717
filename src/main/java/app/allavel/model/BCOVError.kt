/*
 * Describes one error entry; every field defaults empty except subCode, "CLIENT_GEO".
 */
package app.allavel.model

data class BCOVError(
    val geo: String = "",
    val code: String = "",
    val subCode: String = "CLIENT_GEO",
    val message: String = ""
)
