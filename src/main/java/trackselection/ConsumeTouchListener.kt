package trackselection

import android.view.MotionEvent
import android.view.View

/** Consumes every touch, so touches on the track sheet never reach the player under it. */
class ConsumeTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean = true
}
