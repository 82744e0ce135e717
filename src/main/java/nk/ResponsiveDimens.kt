package nk

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import tv.accedo.elevate.domain.model.cms.Container

object ResponsiveDimens {

    val sectionSpacing = 32f
    /**
     * This derives from sectionSpacing, so changing sectionSpacing changes both.
     */
    val itemSpacing = sectionSpacing
    val topBarHeight = 24f

    val CornerShape = RoundedCornerShape(13)

    val cardHeight = 60f
    val bannerHeight = 80f


    @Composable
    fun contentSpacing(): Float {
        val width = LocalConfiguration.current.screenWidthDp
        // The thresholds are screenWidthDp values checked in order, so the first match wins and
        // each bound is an exclusive upper limit.
        return when {
            width < 600 -> 16f // Compact phones
            width < 905 -> 16f // Large phones / small tablets
            width < 1240 -> 8f // Tablets
            else -> 16f        // Large tablets / desktop
        }
    }

    @Composable
    fun iconPadding(): Float {
        val width = LocalConfiguration.current.screenWidthDp
        return when {
            width < 600 -> 9f // Compact phones
            width < 905 -> 10f // Large phones / small tablets
            width < 1240 -> 10f // Tablets
            width < 1440 -> 10f
            else -> 9f       // Large tablets / desktop
        }
    }


    object ResponsiveScales {

        /**
         * Reading LocalConfiguration ties each result to composition, so these values update when
         * the configuration changes, for example on rotation.
         */
        @Composable
        fun focusScale(): Float {
            val width = LocalConfiguration.current.screenWidthDp
            return when {
                width < 600 -> 1.2416918f // Compact phones
                width < 905 -> 1.2416918f // Large phones / small tablets
                // Widths from 905 to 1439 get the larger scale, 2.592405. All other widths use
                // 1.2416918.
                width < 1240 -> 2.592405f // Tablets
                width < 1440 -> 2.592405f
                else -> 1.2416918f          // Large tablets / desktop
            }
        }

        @Composable
        fun dimAlpha(): Float {
            val width = LocalConfiguration.current.screenWidthDp
            return when {
                width < 600 -> 0.6666667f // Compact phones
                width < 905 -> 0.6666667f // Large phones / small tablets
                width < 1240 -> 0.6666667f // Tablets
                width < 1440 -> 0.5489865f // Large tablet
                else -> 0.6666667f          // Large tablets / desktop
            }
        }

        @Composable
        fun zoomFactor(): Float {
            val width = LocalConfiguration.current.screenWidthDp
            return when {
                width < 600 -> 1.7843137f// Compact phones
                width < 905 -> 1.7843137f // Large phones / small tablets
                width < 1240 -> 1.7843137f // Tablets
                width < 1440 -> 1.4509804f// large tablet
                else -> 1.7843137f                              // Large tablets / desktop
            }
        }
    }


    @Composable
    fun horizontalInset(): Float{
        val width = LocalConfiguration.current.screenWidthDp
        // The inclusive ranges switch at the same widths (600, 905, 1240, 1440) as the exclusive <
        // checks in the other width functions.
        return when {
            width < 600 -> 0f // Compact phones
            width in 600..904 -> 0f // Large phones / small tablets
            // The inset is 16% of the width, using integer division before conversion. For
            // example, 1000 gives 16000 / 100 = 160f, and 1005 also gives 160f.
            width in 905..1239 -> ((width * 16) / 100).toFloat() // Tablets
            width  in 1240..1439 -> ((width * 16) / 100).toFloat()
            else -> 0f       // Large tablets / desktop
        }
    }

    @Composable
    fun cardPadding(): Float {
        val width = LocalConfiguration.current.screenWidthDp
        return when {
            width in 0..599 -> 16f // Compact phones
            width in 600..904 -> 10f // Large phones / small tablets
            width in 905..1239 -> 10f // Tablets
            width in 1240..1439 -> 10f
            else -> 9f       // Large tablets / desktop
        }
    }

    @Composable
    fun topInset(): Float{
        val width = LocalConfiguration.current.screenWidthDp
        return when {
            width < 600 -> 0f // Compact phones
            width in 600..904 -> 0f // Large phones / small tablets
            width in 905..1239 -> 16f // Tablets
            width  in 1240..1439 -> 16f
            else -> 0f       // Large tablets / desktop
        }
    }


    val smallSpacing = 8f

    val tinySpacing: Float = 10f

    val posterWidth = 117f

    @Composable
    fun columnCount(): Int {
        val width = LocalConfiguration.current.screenWidthDp
        return when {
            width < 600 -> 3 // Compact phones
            width < 905 -> 5 // Large phones / small tablets
            width < 1240 -> 7 // Tablets
            // Widths of 1440 and above fall through to 3 columns, the same as compact phones.
            width < 1440 -> 8
            else -> 3        // Large tablets / desktop
        }
    }

    val screenPadding = 16f

    val horizontalPadding = screenPadding

    val noSpacing = 0f

    val xSmallSpacing = 4f

    @Composable
    fun gridItemWidth(): Float {
        val width = LocalConfiguration.current.screenWidthDp
        return when {
            width < 600 -> 168f // Compact phones
            width < 905 -> 168f // Large phones / small tablets
            width < 1240 -> 168f // Tablets
            width < 1440 -> 200f // Tablets
            else -> 168f        // Large tablets / desktop
        }
    }

    val gridItemWidthSpacing = 40f

    /** Height of the guide's channel tab row: the height of the app's bars. */
    val tabRowHeight = 56f

    /** Side of the round icon buttons: Material's 48 dp touch target. */
    val iconButtonSize = 48f

    /** Height of a row in a selection list (radio rows). */
    val selectionItemHeight = 56f

    /** Width over height of the hero images. */
    val displayImageAspectRatio = 16f / 9f

    /**
     * Portrait and MovieRecommendations use 2:3 (about 0.667). Every other item type gets 16:9
     * (about 1.778).
     */
    fun aspectRatio(itemType: Container.ItemType) = when (itemType) {
        Container.ItemType.Portrait, Container.ItemType.MovieRecommendations -> 2f / 3f
        else -> 16f / 9f
    }
}
