package app.util

import java.text.Format
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * A time of day from epoch milliseconds, on the 24-hour clock in the device's time zone, as the
 * program details write a program's slot: "9:05".
 */
val TIME_FORMAT: Format = SimpleDateFormat("H:mm", Locale.ROOT)

/** A day as the guide's header writes it: "Wednesday, 16 December 2026". */
val DATE_TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE, d MMMM yyyy")
