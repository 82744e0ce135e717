package cyneren

import java.time.LocalDateTime
import java.time.ZoneOffset

/** This UTC date and time in milliseconds since the epoch. */
fun LocalDateTime.toEpochMillis(): Long = toInstant(ZoneOffset.UTC).toEpochMilli()
