package app.accedo

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Утилита для рекурсивного разрешения ссылок в JSON-структуре объекта.
 */
object ReferenceResolver {

    val json = Json(builderAction = ReferenceJsonConfigBlock)

    /**
     * Рекурсивно разрешает ссылки на элементы в структуре JSON-объекта.
     * Если [JsonObject] содержит строковые значения, совпадающие с идентификаторами
     * других объектов (из их [_meta]), они заменяются фактическими JSON-объектами.
     *
     * @param entry Текущий элемент из списка, в котором нужно разрешить ссылки.
     * @param entriesIds Ассоциативный массив всех объектов, проиндексированных по их id.
     * @param resolving Id, уже разрешаемые выше по цепочке: ссылка на них остаётся строкой,
     * так что взаимные ссылки не уходят в бесконечную рекурсию.
     * @return Новый [JsonObject] с разрешёнными внутренними структурами; ключ `_meta` не изменяется.
     */
    fun resolveReferences(entry: JsonObject, entriesIds: Map<String, JsonObject>, resolving: Set<String> = emptySet()): JsonObject {
        return JsonObject(
            entry.mapValues { (key, value) ->
                if (key == "_meta") value
                else when (value) {
                    is JsonArray -> JsonArray(
                        value.mapNotNull {
                            when (it) {

                                is JsonObject -> resolveReferences(it, entriesIds, resolving)
                                is JsonPrimitive if it.isString
                                        && entriesIds.containsKey(it.content) && it.content !in resolving ->
                                    resolveReferences(
                                        entriesIds[it.content]!!,
                                        entriesIds,
                                        resolving + it.content
                                    )

                                is JsonPrimitive -> it

                                // Вложенные массивы отбрасываются
                                else -> null

                            }
                        })

                    is JsonObject -> resolveReferences(value, entriesIds, resolving)
                    is JsonPrimitive if value.isString
                            && entriesIds.containsKey(value.content) && value.content !in resolving ->
                        resolveReferences(
                            entriesIds[value.content]!!,
                            entriesIds,
                            resolving + value.content
                        )

                    else -> value

                }
            },
        )
    }

}

/**
 * Настройки парсера для записей с ссылками.
 */
private object ReferenceJsonConfigBlock : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.coerceInputValues = true
        builder.explicitNulls = false
    }
}
