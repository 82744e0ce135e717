/*
 * Adapts the view model's own Factory to ViewModelProvider.Factory. It forwards the captured page,
 * channel id, time range and programTitle (passed as language), then casts the result to whatever
 * class is requested.
 */
package app.feature.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

class ProgramDetailsViewModelFactory(
	private val factory: ProgramDetailsViewModel.Factory,
	private val page: Page,
	private val channelId: String,
	private val programTitle: String,
	private val startTime: Long,
	private val endTime: Long,
) :
	ViewModelProvider.Factory {
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		return factory.create(
			page = page,
			channelId = channelId,
			language = programTitle,
			startTime = startTime,
			endTime = endTime
		) as T
	}
}
