/*
 * Builds a CalendarView whose context is wrapped with the CalenderViewCustom style, theming the
 * view.
 */
package cyneren

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.CalendarView
import tv.app1001.android.R

val CalendarViewFactory: (Context) -> CalendarView = { context ->
    CalendarView(ContextThemeWrapper(context, R.style.CalenderViewCustom))
}
