/*
 * Models a recommendation response decoded by kotlinx.serialization, where missing keys default to
 * an empty Result2 list and status 200; the overrides give it value semantics over both fields.
 */
package app.jump

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("tv.accedo.elevate.service.jump.model.JumpRecommendations")
class JumpRecommendations(
    val result: List<Result2> = emptyList(),
    val statusCode: Int = 200
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JumpRecommendations) return false
        if (result != other.result) return false
        if (statusCode != other.statusCode) return false
        return true
    }

    /**
     * An empty result with status 200 hashes to 31 * 1 + 200 = 231, since an empty list hashes to
     * 1.
     */
    override fun hashCode(): Int {
        var result1 = result.hashCode()
        result1 = 31 * result1 + statusCode
        return result1
    }

    override fun toString(): String {
        return "JumpRecommendations(result=$result, statusCode=$statusCode)"
    }
}
