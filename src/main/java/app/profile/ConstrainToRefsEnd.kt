/*
 * Stateless constraint block that pins a child to the parent's end and centres it vertically
 * between top and bottom.
 */
package app.profile

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainToRefsEnd : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }
}
