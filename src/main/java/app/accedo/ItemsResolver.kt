/*
 * Fetches all entries, parses them as a JSON array, indexes each object by its _meta id and
 * returns an id-to-entry map with references resolved; any failure is rethrown as code 3.
 */
package app.accedo

import android.content.Context
import sdk.ControlException as AccedoException
import sdk.RequestType
import app.net.RequestProvider
import java.io.Serializable
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ItemsResolver(
    context: Context,
    private val requestProvider: RequestProvider,
) : AccedoControlCmsService {
    @Throws(AccedoException::class)
    override fun fetch(optionalParams: RequestType): Serializable {
        return runCatching {
            val list = ReferenceResolver.json.parseToJsonElement(requestProvider.getAllEntries(optionalParams).toString()).jsonArray
            // With duplicate ids the later entry wins, and entries without _meta.id all share one
            // fallback key, so only the last of them survives.
            val listByIds = list.associateBy(
                { it.jsonObject["_meta"]?.jsonObject?.get("id")?.jsonPrimitive?.content ?: "" },
                { it.jsonObject },
            )
            listByIds.mapValues { (_, v) -> ReferenceResolver.resolveReferences(v, listByIds) }
        }.getOrElse { t -> throw AccedoException(3, t) } as Serializable
    }
}
