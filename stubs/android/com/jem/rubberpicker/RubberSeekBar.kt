// Stand-in for the RubberPicker library's RubberSeekBar (not served by any registry here): a plain
// SeekBar that reports value changes and touches through the library's listener.
package com.jem.rubberpicker

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

class RubberSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SeekBar(context, attrs) {

    interface OnRubberSeekBarChangeListener {
        fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean)
        fun onStartTrackingTouch(seekBar: RubberSeekBar)
        fun onStopTrackingTouch(seekBar: RubberSeekBar)
    }

    fun setCurrentValue(value: Int) {
        progress = value
    }

    fun setOnRubberSeekBarChangeListener(listener: OnRubberSeekBarChangeListener) {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, value: Int, fromUser: Boolean) = listener.onProgressChanged(this@RubberSeekBar, value, fromUser)
            override fun onStartTrackingTouch(bar: SeekBar) = listener.onStartTrackingTouch(this@RubberSeekBar)
            override fun onStopTrackingTouch(bar: SeekBar) = listener.onStopTrackingTouch(this@RubberSeekBar)
        })
    }
}
