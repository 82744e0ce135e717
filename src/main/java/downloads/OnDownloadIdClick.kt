/*
 * Click action that sets a shared visibility flag to false, then passes the item's id to
 * onIdSelected.
 */
package downloads

import androidx.compose.runtime.MutableState
import tv.accedo.elevate.domain.model.download.DownloadItem

internal class OnDownloadIdClick(
    private val onIdSelected: (String) -> Unit,
    private val item: DownloadItem,
    private val visibleState: MutableState<Boolean>
) :
    () -> Unit {
    override fun invoke() {
        visibleState.value = false
        onIdSelected(item.id)
    }
}
