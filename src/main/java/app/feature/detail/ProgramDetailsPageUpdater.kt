/*
 * Rebuilds the program details page from a fetched asset page. On success, the view model's state
 * gets a page whose only container is a wide-item grid holding those items. A failed result leaves
 * the state unchanged.
 */
package app.feature.detail

import app.data.AssetPage
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.cms.Container

class ProgramDetailsPageUpdater(
	result: Result<AssetPage>,
	private val viewModel: ProgramDetailsViewModel
) {
	val result = result

	fun update() {
		if (result.isSuccess) {
			val pageContent = result.getOrThrow()
			viewModel.mutableState.update {
				it.copy(
					page = viewModel.page.copy(
						containerList = listOf(
							Container(
								title = viewModel.page.title,
								template = Container.Template.Grid(Container.ItemType.Wide),
								items = pageContent.items,
								query = viewModel.channelId,
							)
						)
					)
				)
			}
		}
	}
}
