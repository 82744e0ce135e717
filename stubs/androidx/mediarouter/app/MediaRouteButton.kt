// Stand-in for androidx.mediarouter (not served): the Cast route button. A device picker, so plain:
// it draws nothing and finds no devices (a session starts only through the Cast stand-in's SessionManager).
package androidx.mediarouter.app

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class MediaRouteButton(context: Context, attrs: AttributeSet?) : View(context, attrs)
