/*
 * Collects ready-made composable lambdas for a program list screen: item content, calendar and
 * apps icons, an empty tab indicator, a divider, sized placeholder boxes, empty content, a date
 * header and preview samples. Every lambda except the empty tab indicator only calls a private
 * object, and writing ObjectName() runs that object's @Composable operator invoke, where the UI
 * lives. None of the lambdas holds state. The placeholder boxes share the background theme color
 * and square corners and differ only in size.
 */
package cyneren

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.material.placeholder
import java.time.LocalDate
import nk.ThemeColors
import tv.accedo.elevate.domain.model.Image
import tv.app1001.android.R

object ProgramListComposables {

    /**
     * Has the item-content shape of lazy list items(count) builders, but ignores both the
     * LazyItemScope receiver and the index. Index 0 and index 7 therefore render the same
     * full-width ProgramItemPreview.
     */
    val itemsContent: @Composable LazyItemScope.(Int) -> Unit =
        {
            ProgramItemContent()
        }

    private object ProgramItemContent {

        /**
         * Renders a program list item spanning the full width.
         */
        @Composable
        operator fun invoke() {
            ProgramItemPreview(modifier = Modifier.fillMaxWidth())
        }
    }

    val calendarIconContent: @Composable () -> Unit =
        {
            CalendarIconContent()
        }


    private object CalendarIconContent {

        @Composable
        operator fun invoke() {
            // Decorative: with a null contentDescription, accessibility services skip this icon,
            // so any label must come from the surrounding control.
            Icon(
                painter = painterResource(id = R.drawable.calendar),
                contentDescription = null
            )
        }
    }

    val appsIconContent: @Composable () -> Unit =
        {
            AppsIconContent()
        }


    private object AppsIconContent {

        @Composable
        operator fun invoke() {
            // Like the calendar icon, it carries no description.
            Icon(
                painter = painterResource(R.drawable.apps),
                contentDescription = null
            )
        }
    }

    // Tab indicator that draws nothing
    val emptyIndicatorContent: @Composable (List<TabPosition>) -> Unit =
        {
        }

    /**
     * Private, so code outside this object cannot pass it to a slot. It shows DateHeader for
     * today.
     */
    private val dateHeaderContent: @Composable () -> Unit =
        {
            DateHeaderContent()
        }

    private object DateHeaderContent {

        @Composable
        operator fun invoke() {
            // Read on every composition with no remember, so a recomposition after midnight picks
            // up the new day.
            val date = LocalDate.now()
            // Both callbacks are empty lambdas, so taps on the calendar or the channel picker do
            // nothing here.
            DateHeader(
                date = date,
                onClickCalendar = {},
                onClickChannelPicker = {}
            )
        }
    }

    val dividerContent: @Composable () -> Unit =
        {
            DividerContent()
        }

    private object DividerContent {

        @Composable
        operator fun invoke() {
            // Zero thickness fills the divider slot but paints no visible line.
            TabRowDefaults.Divider(thickness = 0.dp)
        }
    }

    val logoSmallPlaceholder: @Composable () -> Unit =
        {
            PlaceholderLogoSmall()
        }

    private object PlaceholderLogoSmall {

        @Composable
        operator fun invoke() {
            // 40 by 16 dp. Because visible is fixed at true, the box always paints the placeholder
            // color. RoundedCornerShape(0) means a 0 percent corner radius, which gives square
            // corners.
            Box(
                modifier = Modifier
                    .size(40.dp, 16.dp)
                    .placeholder(
                        visible = true,
                        color = ThemeColors.background,
                        shape = RoundedCornerShape(0)
                    )
            )
        }
    }

    val titleLinePlaceholder: @Composable () -> Unit =
        {
            PlaceholderTitleLine()
        }

    private object PlaceholderTitleLine {

        @Composable
        operator fun invoke() {
            // Fills whatever space the parent allows, so its size comes entirely from the caller's
            // slot. Its modifiers match boxPlaceholder exactly.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .placeholder(
                        visible = true,
                        color = ThemeColors.background,
                        shape = RoundedCornerShape(0)
                    )
            )
        }
    }

    val logoLargePlaceholder: @Composable () -> Unit =
        {
            PlaceholderLogoLarge()
        }

    private object PlaceholderLogoLarge {

        @Composable
        operator fun invoke() {
            // 65 by 16 dp, the widest logo placeholder. The small one is 40 dp wide and the medium
            // one 35 dp, and all three are 16 dp high.
            Box(
                modifier = Modifier
                    .size(65.dp, 16.dp)
                    .placeholder(
                        visible = true,
                        color = ThemeColors.background,
                        shape = RoundedCornerShape(0)
                    )
            )
        }
    }

    val logoMediumPlaceholder: @Composable () -> Unit =
        {
            PlaceholderLogoMedium()
        }

    private object PlaceholderLogoMedium {

        @Composable
        operator fun invoke() {
            // Narrower than logoSmallPlaceholder, at 35 versus 40 dp, despite its name.
            Box(
                modifier = Modifier
                    .size(35.dp, 16.dp)
                    .placeholder(
                        visible = true,
                        color = ThemeColors.background,
                        shape = RoundedCornerShape(0)
                    )
            )
        }
    }

    val boxPlaceholder: @Composable () -> Unit =
        {
            PlaceholderBox()
        }

    private object PlaceholderBox {

        @Composable
        operator fun invoke() {
            // Same fill-the-parent modifiers as the title line placeholder.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .placeholder(
                        visible = true,
                        color = ThemeColors.background,
                        shape = RoundedCornerShape(0)
                    )
            )
        }
    }

    val emptyContent: @Composable () -> Unit =
        {
            EmptyContent()
        }

    private object EmptyContent {

        /**
         * Emits no layout node, so a slot given emptyContent takes no space of its own.
         */
        @Composable
        operator fun invoke() {
            // No content
        }
    }

    private val previewProgramRow: @Composable () -> Unit =
        {
            PreviewProgramRow()
        }

    /**
     * Preview showing a single program row.
     */
    private object PreviewProgramRow {

        @Composable
        operator fun invoke() {
            // Uses ProgramItemPreview's default modifier, unlike itemsContent, which passes
            // fillMaxWidth.
            ProgramItemPreview()
        }
    }

    private val previewProgramCard: @Composable () -> Unit =
        {
            PreviewProgramCard()
        }

    /**
     * Preview showing a single program card with sample data.
     */
    private object PreviewProgramCard {

        @Composable
        operator fun invoke() {
            // Sample values: a fixed time-range string, default-constructed Image objects for both
            // the channel logo and the artwork, and progress 0.5f.
            ProgramItemCard(
                programTime = "12:00 - 13:00",
                channelImage = Image(),
                title = "Alcaraz vs. Sinner",
                category = "Sports",
                image = Image(),
                progress = 0.5f
            )
        }
    }
}
