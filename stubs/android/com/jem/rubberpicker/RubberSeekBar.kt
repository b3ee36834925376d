// Stand-in for the RubberPicker library's RubberSeekBar (not served by any registry here): a plain
// SeekBar that reports value changes through the library's listener (a = value changed,
// b = touch started, c = touch stopped).
package com.jem.rubberpicker

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

class RubberSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SeekBar(context, attrs) {

    interface OnRubberSeekBarChangeListener {
        fun a(seekBar: RubberSeekBar, value: Int)
        fun b(seekBar: RubberSeekBar)
        fun c(seekBar: RubberSeekBar)
    }

    fun setCurrentValue(value: Int) {
        progress = value
    }

    fun setOnRubberSeekBarChangeListener(listener: OnRubberSeekBarChangeListener) {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, value: Int, fromUser: Boolean) = listener.a(this@RubberSeekBar, value)
            override fun onStartTrackingTouch(bar: SeekBar) = listener.b(this@RubberSeekBar)
            override fun onStopTrackingTouch(bar: SeekBar) = listener.c(this@RubberSeekBar)
        })
    }
}
