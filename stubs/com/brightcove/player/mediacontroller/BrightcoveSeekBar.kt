// Stand-in for the Brightcove Player SDK (not served): the controls' seek bar, a plain SeekBar.
package com.brightcove.player.mediacontroller

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

open class BrightcoveSeekBar(context: Context, attrs: AttributeSet?) : SeekBar(context, attrs)
