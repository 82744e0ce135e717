/*
 * Constraint block that pins a child to the parent's start, top and bottom, and ends it at the
 * start of the given reference.
 */
package app.profile

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainToRefs(
    private val refs: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(refs.start)
            // Height fills the space between the top and bottom links.
            height = Dimension.fillToConstraints
        }
    }
}
