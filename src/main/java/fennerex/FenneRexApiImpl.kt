package fennerex

import app.client.HttpClientFactory
import androidx.appcompat.app.z_2
import androidx.dynamicanimation.animation.f_2
import app.jump.JumpRecommendations
import app.jump.JumpSearchResults
import k9.d_2
import kotlin.jvm.internal.j_2
import kotlin.reflect.typeOf
import l9.c_2
import l9.g_2
import o9.e_2
import o9.v_2
import app.json.w_2
import vc.t_2

/**
 * The appKey goes inside every JSON request body, not in a header.
 */
class FenneRexApiImpl(baseUrl: String, val appKey: String) : FenneRexApi {

    /**
     * One client per instance, shared by both calls.
     */
    val client = HttpClientFactory.createClient(baseUrl, mapOf("Content-Type" to "application/json"), null)

    override suspend fun getSearch(subscriberId: String?, patterns: String?, language: String?): JumpSearchResults {
        val builder = d_2()
        builder.d {
            // JSON content type header
            val contentType = e_2.a_2.a.toString()
            val headers = builder.c
            headers.h(contentType)
            val values = headers.e("Content-Type")
            // Clearing first leaves exactly one Content-Type value, with no duplicate of the
            // client default.
            values.clear()
            values.add(contentType)
            // JSON request body
            val request = z_2(7)
            f_2.q0(request, "resource", "search")
            f_2.q0(request, "appKey", appKey)
            val params = z_2(7)
            // A null subscriberId is sent as the text "null", not left out.
            f_2.q0(params, "subscriberId", subscriberId.toString())
            f_2.q0(params, "patterns", patterns)
            // Any language other than "ar", including null, maps to "english".
            f_2.q0(params, "language", if (language == "ar") "arabic" else "english")
            request.v("params", params.n())
            val body: w_2 = request.n()
            val bodyType: x9.a_2?
            if ((body as Any) is p9.b_2) {
                builder.d = body
                bodyType = null
            } else {
                builder.d = body
                val type = typeOf<w_2>()
                bodyType = j_2.H(t_2.d(type), w_2::class, type)
            }
            builder.a(bodyType)
        }
        builder.b(v_2.c)
        val response: c_2 = g_2(builder, client).b()
        val type = typeOf<JumpSearchResults>()
        // If the decoded value is not JumpSearchResults, the cast throws ClassCastException.
        return response.a().a(j_2.H(t_2.d(type), JumpSearchResults::class, type)) as JumpSearchResults
    }

    override suspend fun getRecommendations(subscriberId: String?, contentId: String?, language: String?): JumpRecommendations {
        d_2()
        val builder = d_2()
        builder.d {
            // JSON content type header
            val contentType = e_2.a_2.a.toString()
            val headers = builder.c
            headers.h(contentType)
            val values = headers.e("Content-Type")
            values.clear()
            values.add(contentType)
            // JSON request body
            val request = z_2(7)
            // This request differs from getSearch only in the resource name and in contentId
            // taking the place of patterns.
            f_2.q0(request, "resource", "contentSimilarity")
            f_2.q0(request, "appKey", appKey)
            val params = z_2(7)
            f_2.q0(params, "subscriberId", subscriberId.toString())
            f_2.q0(params, "contentId", contentId)
            f_2.q0(params, "language", if (language == "ar") "arabic" else "english")
            request.v("params", params.n())
            val body: w_2 = request.n()
            val bodyType: x9.a_2?
            if ((body as Any) is p9.b_2) {
                builder.d = body
                bodyType = null
            } else {
                builder.d = body
                val type = typeOf<w_2>()
                bodyType = j_2.H(t_2.d(type), w_2::class, type)
            }
            builder.a(bodyType)
        }
        builder.b(v_2.c)
        val response: c_2 = g_2(builder, client).b()
        val type = typeOf<JumpRecommendations>()
        return response.a().a(j_2.H(t_2.d(type), JumpRecommendations::class, type)) as JumpRecommendations
    }
}
