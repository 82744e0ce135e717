/*
 * Lets Room store Calendar values as epoch-millisecond longs and lists of Image as JSON text,
 * converting in each direction when rows are written and read.
 */
package tv.accedo.elevate.data.local

import androidx.room.TypeConverter
import java.util.Calendar
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import tv.accedo.elevate.domain.model.Image

@Serializable
object Converters {
    @TypeConverter
    fun datestampToCalendar(value: Long): Calendar = Calendar.getInstance().apply { timeInMillis = value }
    @TypeConverter
    fun calendarToDatestamp(calendar: Calendar): Long = calendar.timeInMillis

    @TypeConverter
    fun fromList(value: List<Image>): String = Json.encodeToString(value)
    /**
     * This is the inverse of fromList. Text that is not a JSON array of Image makes decoding throw
     * rather than return an empty list.
     */
    @TypeConverter
    fun toList(value: String): List<Image> = Json.decodeFromString(value)
}
