/*
 * Builds a program-guide screen in Jetpack Compose: a row of channel tabs, a date header and a
 * scrolling list of program cards with live progress bars. ProgramListScreen collects the view
 * model's UI state and creates the pager state, a coroutine scope and three sheet/visibility
 * flags. It passes all of these to CyneRenPagerContent and invokes the value that call returns
 * straight away. ChannelPager moves the same PagerState from tab taps, so the tabs and the pager
 * stay on one page. ProgramColumn keeps a local copy of its programs that it rewrites every
 * second, and each card is drawn through the slot-based ProgramItemLayout.
 */
@file:JvmName("ProgramListScreenKt")

package cyneren

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import app.base.LocalColorPalette
import nk.ThemeProviders
import app.base.mutedColor
import app.components.ActionBar
import app.components.AsyncImageWithPlaceholder
import app.components.ProgressBar
import app.components.TopBar
import app.util.DATE_TIME_FORMAT
import app.util.TIME_FORMAT
import app.util.getImage
import java.time.LocalDate
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tv.app1001.android.R
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

@ExperimentalPagerApi
@Composable
fun ProgramListScreen(page: Page, model: ProgramListViewModel = hiltViewModel(), onProgramClick: (Program) -> Unit, openPlayer: (Media) -> Unit) {
    // The State object itself is passed on rather than its value, so the content reads the newest
    // UI state each time it recomposes.
    val uiState = model.uiState.collectAsState()
    val pagerState = rememberPagerState()
    val scope = rememberCoroutineScope()
    val showChannels = remember { mutableStateOf(false) }
    // Keyed on the scroll flag, so the effect restarts every time scrolling starts or stops. It
    // only ever sets showChannels to true; nothing here sets it back to false.
    LaunchedEffect(pagerState.isScrollInProgress) {
        if (pagerState.isScrollInProgress) {
            showChannels.value = true
        }
    }
    val showDateSheet = remember { mutableStateOf(false) }
    val showProgramSheet = remember { mutableStateOf(false) }
    // Colours from the CMS page override the current palette for everything composed inside this
    // block, including the tabs and cards.
    ThemeProviders(LocalColorPalette.current.withColorsMap(page.colorsMap)) {
        Box {
            // tabIndex is read from pagerState during composition, so a page change recomposes
            // this call with the new index.
            CyneRenPagerContent(
                showChannels = showChannels,
                pagerState = pagerState,
                channelsState = uiState,
                showDateSheet = showDateSheet,
                showProgramSheet = showProgramSheet,
                onMediaClick = openPlayer,
                tabIndex = pagerState.currentPage,
                onProgramClick = onProgramClick,
                viewModel = model,
                scope = scope
            )()
        }
    }
}

@ExperimentalPagerApi
@Composable
fun ChannelPager(pagerState: PagerState, items: List<Channel>, modifier: Modifier = Modifier, openPlayer: () -> Unit) {
    // Returns before any tab row is built when the pager has no pages, even if channels are
    // present.
    if (pagerState.pageCount == 0) return
    val scope = rememberCoroutineScope()
    if (items.isNotEmpty()) {
        val state = pagerState
        val currentPage = state.currentPage
        val colorPalette = LocalColorPalette.current
        ScrollableTabRow(
            selectedTabIndex = currentPage,
            modifier = modifier,
            containerColor = colorPalette.primary,
            contentColor = colorPalette.onPrimary,
            edgePadding = 0.dp,
            indicator = {},
            divider = {}
        ) {
            items.forEachIndexed { index, channel ->
                // Wide tabs only for screen widths from 905dp up to below 1440dp
                val screenWidthDp = LocalConfiguration.current.screenWidthDp
                // Any width outside 905 to 1439 dp gets the narrow tab. For example, 1000 dp fails
                // the first two ranges and falls inside 905 until 1240, so the tab is 180 dp. At
                // 1500 dp the last clause holds, so the tab is 80 dp.
                val tabWidth = if (screenWidthDp in 0 until 600 || screenWidthDp in 600 until 905 ||
                    (screenWidthDp !in 905 until 1240 && screenWidthDp !in 1240 until 1440)
                ) 80.dp else 180.dp
                // Tab highlighting follows the pager's current page, not a separate selection
                // state.
                val isActive = index == state.currentPage
                val backgroundColor =
                    if (isActive) LocalColorPalette.current.accent else LocalColorPalette.current.primary
                Tab(
                    selected = isActive,
                    onClick = {
                        if (index == state.currentPage) {
                            openPlayer()
                        } else {
                            // onClick is not a suspend context, so the animation runs in the scope
                            // remembered above and is cancelled when this composable leaves the
                            // composition.
                            scope.launch { state.animateScrollToPage(index) }
                        }
                    },
                    modifier = Modifier.fillMaxHeight().width(tabWidth).then(Modifier.background(backgroundColor)),
                    icon = {
                        channel.images?.let { images ->
                            AsyncImageWithPlaceholder(images.getImage(Image.Type.Logo), null, Modifier.fillMaxSize())
                        }
                    },
                    selectedContentColor = Color.Transparent,
                    unselectedContentColor = Color.Transparent
                )
            }
        }
    }
}

/**
 * The calendar button and the formatted date share the title slot, and the channel-picker button
 * sits in the actions slot. Both buttons are kept to 24 dp.
 */
@Composable
fun DateHeader(date: LocalDate, onClickCalendar: () -> Unit, onClickChannelPicker: () -> Unit) {
    TopBar(
        modifier = Modifier.fillMaxWidth(),
        title = {
            IconButton(onClick = onClickCalendar, modifier = Modifier.size(24.dp)) {
                Icon(Icons.Default.DateRange, contentDescription = null)
            }
            Text(date.format(DATE_TIME_FORMAT))
        },
        actions = {
            IconButton(onClick = onClickChannelPicker, modifier = Modifier.size(24.dp)) {
                Icon(Icons.Default.List, contentDescription = null)
            }
        }
    )
}

@Composable
fun LazyProgramColumn(
    programs: List<Program>,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState,
    horizontalPadding: Dp = 0.dp,
    itemContent: @Composable LazyItemScope.(Program, PaddingValues) -> Unit
) {
    // Vertical padding is half the horizontal value. With 16 dp, items get 16 dp at the start and
    // end and 8 dp at the top and bottom. The same PaddingValues object is handed to every item.
    val padding = PaddingValues(
        start = horizontalPadding,
        top = horizontalPadding / 2,
        end = horizontalPadding,
        bottom = horizontalPadding / 2
    )

    LazyColumn(
        state = lazyListState,
        modifier = modifier
    ) {
        // Items are keyed by program id, so ids must be unique within the list; LazyColumn throws
        // when a key is repeated. The keys let item state follow a program when the list order
        // changes.
        items(programs, key = { it.id }) { program ->
            itemContent(
                program,
                padding
            )
        }
    }
}

@Composable
fun ProgramColumn(
    channel: Channel?,
    programs: List<Program>,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState,
    horizontalPadding: Dp = 16.dp, onClick: (Program) -> Unit
) {
    // Keyed on programs, so passing a new list throws away the ticking copy and starts again from
    // the new data.
    var programsState by remember(programs) {
        mutableStateOf(programs)
    }

    LazyProgramColumn(
        programs = programsState,
        modifier = modifier,
        lazyListState = lazyListState,
        horizontalPadding = horizontalPadding,
        itemContent = { program, padding ->
            val time = "${TIME_FORMAT.format(program.startTime)} - ${TIME_FORMAT.format(program.endTime)}"
            val image = program.images.getImage(Image.Type.BackdropClean)
            val channelImage = channel?.images?.getImage(Image.Type.Logo) ?: Image()
            ProgramItemCard(
                    modifier = Modifier.padding(padding).clickable { onClick(program) },
                    programTime = time,
                    image = image,
                    title = program.title,
                    category = "",
                channelImage = channelImage,
                progress = if (program.liveProgress in 0f..1f) program.liveProgress else 0f
            )
            }
    )
    // Restarts whenever programs changes and runs until this composable leaves the composition,
    // because isActive turns false when the effect is cancelled.
    LaunchedEffect(programs) {
        while (isActive) {
            // Update the duration every second
            programsState = programsState.map {
                // Takes startTime to be in the same epoch-millisecond unit as currentTimeMillis.
                // Assigning the new list triggers a recomposition each second.
                it.copy(duration = System.currentTimeMillis() - it.startTime)
            }
            delay(1000)
        }
    }
}



/**
 * Lays out a header row with the time and a rule, then a row with the image, the title and
 * description, and the channel logo. The progress slot and a closing divider come last.
 */
@Composable
fun ProgramItemLayout(
    modifier: Modifier = Modifier,
    programTime: @Composable () -> Unit,
    programImage: @Composable () -> Unit,
    programTitle: @Composable () -> Unit,
    programDescription: @Composable () -> Unit,
    channelImage: @Composable () -> Unit,
    progress: @Composable () -> Unit
) = Column(modifier) {
    Row {
        programTime()
        Spacer(Modifier.width(12.dp))
        // The divider fills the rest of the row after the time and is centred vertically on the
        // time text.
        Divider(Modifier.fillMaxWidth().align(Alignment.CenterVertically))
    }
    Row(Modifier.padding(vertical = 16.dp)) {
        // The image box is 52 dp tall, so the 16:9 ratio makes it about 92.4 dp wide.
        Box(Modifier.height(52.dp).aspectRatio(16f / 9f)) {
            programImage()
        }
        // The filled weight takes all the leftover width, which pushes the channel logo to the end
        // of the row.
        Column(Modifier.weight(1f, true).padding(horizontal = 12.dp)) {
            programTitle()
            Spacer(Modifier.height(12.dp))
            programDescription()
        }
        // The logo is aligned to the bottom of the row rather than centred beside the text.
        Box(Modifier.size(32.dp).align(Alignment.Bottom)) {
            channelImage()
        }
    }
    progress()
    Divider()
}

@Preview(widthDp = 400)
@Composable
fun ProgramItemPreview(modifier: Modifier = Modifier) {
    // Every slot is empty, so the preview shows only the dividers and spacers of the layout.
    return ProgramItemLayout(
        modifier = modifier,
        programTime = {},
        programImage = {},
        programTitle = {},
        programDescription = {},
        channelImage = {},
        progress = {}
    )
}

/**
 * Fills each slot of ProgramItemLayout with palette-coloured text and images. A null progress
 * leaves the progress slot empty.
 */
@Composable
fun ProgramItemCard(
    modifier: Modifier = Modifier,
    programTime: String,
    image: Image,
    title: String,
    category: String,
    channelImage: Image,
    progress: Float?,
) {
    ProgramItemLayout(
        modifier = modifier,
        programTime = {
            Text(
                text = programTime,
                color = LocalColorPalette.current.onPrimary,
                fontSize = 12.sp,
                style = MaterialTheme.typography.bodySmall
            )
        },
        programImage =  {
            AsyncImageWithPlaceholder(
                image,
                null,
                Modifier.fillMaxSize(),
                placeholder = painterResource(R.drawable.logo_placeholder)
            )
        },
        programTitle = {
            Text(
                title,
                color = LocalColorPalette.current.onPrimary,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
                )
        },
        programDescription = {
            Text(
                category,
                color = mutedColor(LocalColorPalette.current.onPrimary),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
                )
        },
        channelImage = {
            AsyncImageWithPlaceholder(channelImage, null, Modifier.fillMaxSize())
        },
        progress = {
            progress?.let {
                // The bar is drawn in the accent colour over the primary colour.
                ProgressBar(
                    it,
                    Modifier.fillMaxWidth(),
                    LocalColorPalette.current.accent,
                    LocalColorPalette.current.primary
                )
                // This spacer is only added together with the bar, so cards without progress have
                // no extra gap before the divider.
                Spacer(Modifier.height(16.dp))
            }
        },
    )

}
