package com.garrilix.walk.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

/** The small on/off switch of the sign-in reminder. */
class SmallTrackSwitch(context: Context, attrs: AttributeSet?) : Switch(context, attrs)
