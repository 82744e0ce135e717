/*
 * Renders the program details screen in Compose. ProgramDetailsScreen collects the view model's UI
 * and action state flows, maps each action click to a view model call or a navigation callback,
 * and hands the result to ProgramDetailsContent. ProgramDetailsContent derives the display strings
 * from the program and channel and feeds them into DetailsScreen. It adds recommendation grids
 * below when requested.
 */
package app.feature.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp
import app.components.AsyncImageWithPlaceholder
import app.details.ActionsViewState
import app.details.DetailsScreen
import app.ui.asset.contentRows
import app.details.findImage
import app.ui.moviedetails.debounced
import nk.ResponsiveDimens
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.createMedia
import tv.accedo.elevate.domain.model.cms.Container

/**
 * Stateless layout where every value arrives as a parameter, and isLoading also doubles as the
 * placeholder flag for each recommendation row.
 */
@Composable
internal fun ProgramDetailsContent(
	colorsMap: Map<String, Int>,
	channel: Channel,
	program: Program,
	isLoading: Boolean,
	isError: Boolean,
	showRecommendations: Boolean,
	containers: List<Container>,
	actions: List<Action>,
	onActionClick: (Action) -> Unit,
	onRecommendationItemClick: ((Asset) -> Unit),
	onNavUp: () -> Unit,
	onSeeAll: (Container) -> Unit,
	actionsViewState: ActionsViewState
){
	val image = program.images.findImage(Image.Type.BackdropClean)

	val timePlaying = program.liveProgress

	val title = program.title
	// Airing window in 24-hour form with no leading zero on the hour, using the device's default
	// time zone. For example, a slot from 9:05 to 21:30 reads "9:05 - 21:30". Locale.ROOT keeps
	// the output independent of the user's locale.
	val onTvTime =
		buildString {
			val format: Format = SimpleDateFormat(
				"H:mm",
				Locale.ROOT,
			)
			append(format.format(program.startTime))
			append(" - ")
			append(format.format(program.endTime))
		}
	// The channel description takes priority, and the program description is used only when the
	// channel's is an empty string.
	var details = channel.description.ifEmpty { program.description }

	val director = directorsText(program)

	val producers = producersText(program)

	val country = program.country

	val genres = genresText(program)

	val casts = castsText(program)

	DetailsScreen(
		onNavUp = onNavUp,
		loadLogoImage = {
			val logoImage = channel.images.findImage(Image.Type.BackdropClean)
			AsyncImageWithPlaceholder.loadImage(
				model = logoImage,
				null,
				modifier = Modifier
					.size(120.dp)
					.align(Alignment.BottomEnd)
					.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
			)
		},
		loadImage = image,
		colorsMap = colorsMap,
		isError = isError,
		isLoading = isLoading,
		title = title,
		onTvTime = onTvTime,
		actions = actions,
		onActionClick = onActionClick,
		description = details,
		directors = director,
		producers = producers,
		country = country,
		genres = genres,
		casts = casts,
		actionsViewState = actionsViewState,
		timePlaying = timePlaying,
		content = {
			// Wide screens get extra horizontal padding
			val mModifier = Modifier
				.fillMaxSize()
				.then(
					if (LocalConfiguration.current.screenWidthDp > 904) {
						// This padding applies only above 904 dp of screen width, and narrower
						// screens get no added horizontal padding.
						Modifier.padding(horizontal = ResponsiveDimens.horizontalInset().dp)
					} else {
						Modifier
					}
				)
			if (showRecommendations) {
				Column(
					modifier = mModifier,
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.Start,
				) {
					containers.forEach { container ->
						val itemWidthSpacing = ResponsiveDimens.gridItemWidthSpacing

						val itemType = container.template.itemType

						// Portrait and movie-recommendation items are laid out three per row, and
						// every other item type two per row.
						val rowNumber =
							if (itemType == Container.ItemType.Portrait || itemType == Container.ItemType.MovieRecommendations) {
								3
							} else {
								2
							}

						// This is the aspect ratio for the row's item type, and it is passed to
						// contentRows as aspectRatio despite the local name.
						val height =
							ResponsiveDimens.aspectRatio(itemType = container.template.itemType)

						contentRows(
							placeholder = isLoading,
							items = container.items,
							headerContent = {},
							columns = rowNumber,
							aspectRatio = height,
							onClick = onRecommendationItemClick,
						)
					}
				}
			}
		},
	)
}
@Composable
internal fun ProgramDetailsScreen(
	viewModel: ProgramDetailsViewModel,
	onNavUp: () -> Unit,
	onRecommendationItemClick: ((Asset) -> Unit),
	openPlayer: (Media) -> Unit,
	goToLoginScreen: () -> Unit,
	goToSubscribeScreen: () -> Unit,
	onSeeAll: (Container) -> Unit,
	showRecommendations: Boolean) {

	val coroutineScope = rememberCoroutineScope()
	val details = viewModel.details.collectAsState()
	val viewState by viewModel.uiState.collectAsState()
	val status by viewModel.actionsState.collectAsState()
	val colorsMap = viewState.page.colorsMap
	val channel = viewState.channel
	val program = viewState.program
	val isLoading = viewState.isLoading
	val isError = viewState.isError

	val actions = status.actions
	val onActionClick: (Action) -> Unit = { action: Action ->
		when (action) {
			is Action.Download ->{

			}
			is Action.Favorite -> {
				action.asset?.let {
					// Sends the inverse of the asset's current flag, so a favorite becomes
					// unfavorited and the reverse. An action without an asset is ignored.
					viewModel.updateFavorite(it, !it.isFavorite)
				}
			}
			// NoOp and Dismiss act as navigation signals: NoOp opens login and Dismiss opens
			// subscribe.
			Action.NoOp -> {
				goToLoginScreen()
			}
			is Action.Play -> {
				// Builds the player media from the action's asset, which this branch casts to
				// Program.
				openPlayer(createMedia(action.asset as Program))
			}
			Action.Dismiss -> {
				goToSubscribeScreen()
			}
			is Action.PlayTrailer -> {}
			else -> {}
		}
	}

	// The click handler is wrapped with coroutineScope.debounced before being passed down. The
	// whole actions state is also passed as actionsViewState alongside its action list.
	ProgramDetailsContent(
		colorsMap,
		channel,
		program,
		isLoading,
		isError,
		showRecommendations,
		viewState.page.containerList,
		actions,
		coroutineScope.debounced(onActionClick),
		onRecommendationItemClick,
		onNavUp,
		onSeeAll,
		status,
	)
}
