/*
 * Semantics block that attaches the given ConstraintLayout measurer as the node's design info
 * provider, exposing layout details through semantics.
 */
package app.profile

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class SemanticsSetter(
    private val measurer: Measurer
) : SemanticsPropertyReceiver.() -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
