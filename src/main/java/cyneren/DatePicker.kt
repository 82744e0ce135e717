/*
 * Shows a full-screen dialog with a close button above a platform CalendarView placed into
 * Compose. DatePicker turns the LocalDate selection and bounds into epoch millis for the view, and
 * DatePickerContent turns the view's picked year, month and day back into a LocalDate. A pick is
 * reported and then the dialog is dismissed; the close icon and the back press only dismiss.
 */
package cyneren

import android.widget.CalendarView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.AppTheme as KDS
import java.time.LocalDate

@Composable
fun DatePicker(
    selectedDate: LocalDate,
    minDate: LocalDate,
    maxDate: LocalDate,
    onDateSelected: (selectedDate: LocalDate) -> Unit,
    onDismiss: () -> Unit,
) {
    // Clicking outside does not close the dialog, so only a dismiss request such as back, or the
    // close icon, closes it. Turning off the platform default width lets the content fill the
    // window.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(KDS.colors.background),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(30.dp),
            ) {
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.align(Alignment.CenterEnd),
                ) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
            Spacer(modifier = Modifier.size(16.dp))
            // Each LocalDate is taken at the start of its day before conversion, so the selection
            // and both bounds are midnight values.
            DatePickerContent(
                selectedDate = selectedDate.atStartOfDay().toEpochMillis(),
                minDate = minDate.atStartOfDay().toEpochMillis(),
                maxDate = maxDate.atStartOfDay().toEpochMillis(),
                onDateSelected = { onDateSelected(it); onDismiss() },
            )
            Spacer(modifier = Modifier.size(16.dp))
        }
    }
}

@Composable
internal fun DatePickerContent(
    selectedDate: Long,
    minDate: Long,
    maxDate: Long,
    onDateSelected: (date: LocalDate) -> Unit,
) {
    // The factory creates the CalendarView once. update runs after that and again when the values
    // it reads change, re-applying bounds, selection and the listener. Bounds are set before date,
    // so the selection is applied against the current range. Setting the listener again replaces
    // the old one, so it always calls the latest onDateSelected.
    AndroidView(
        factory = { context -> CalendarView(context) },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        update = { view ->
            view.minDate = minDate
            view.maxDate = maxDate
            view.date = selectedDate
            // CalendarView months are zero-based
            view.setOnDateChangeListener { _, year, month, dayOfMonth ->
                onDateSelected(LocalDate.of(year, month + 1, dayOfMonth))
            }
        },
    )
}
