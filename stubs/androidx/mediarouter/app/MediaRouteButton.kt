// Stand-in for androidx.mediarouter (not served): the Cast route button. A device picker, so plain:
// it draws nothing and finds no devices (a session starts only through the Cast stand-in's SessionManager).
// It measures to a button's size, as the route button does, not to all the room it is offered.
package androidx.mediarouter.app

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class MediaRouteButton(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /** The route button's style gives it 48dp square; an exact size from the parent wins, a smaller room caps it. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (48 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(View.resolveSize(size, widthMeasureSpec), View.resolveSize(size, heightMeasureSpec))
    }
}
