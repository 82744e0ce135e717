/*
 * Returns a lambda that pushes the date and its bounds, all epoch milliseconds, into a
 * CalendarView and reports each pick as a LocalDate.
 */
package cyneren

import android.widget.CalendarView
import java.time.LocalDate

fun CalendarViewUpdater(
    dateMillis: Long, minDateMillis: Long, maxDateMillis: Long, onDateSelected: (LocalDate) -> Unit
): (CalendarView) -> Unit = { view ->
    view.date = dateMillis
    view.minDate = minDateMillis
    view.maxDate = maxDateMillis

    view.setOnDateChangeListener { _, year, month, dayOfMonth ->
        val newDate = LocalDate.of(year, month + 1, dayOfMonth)
        onDateSelected(newDate)
    }
}
