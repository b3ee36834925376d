/*
 * Lets a two-finger pinch resize the text of the attached TextProcessor. On the first two-pointer
 * move of a gesture it fixes a ratio between the current text size and the finger distance. It
 * then scales the size with the distance, clamped to minTextSize..maxTextSize. Lifting or
 * cancelling resets the ratio for the next gesture.
 */
package pinchzoom

import android.util.Log
import android.view.MotionEvent
import com.blacksquircle.ui.editorkit.widget.TextProcessor
import kotlin.math.ceil
import kotlin.math.sqrt
import plugins.TextProcessorPlugin

/**
 * 捏合缩放字体插件
 */
class PinchZoomPlugin : TextProcessorPlugin(TAG) {

    companion object {
        private const val TAG = "pinchzoom-0361"
    }

    private var baseFontCaptured = false
    var minTextSize = 10f
    var maxTextSize = 20f
    private var baseScale = 1f

    override fun onAttached(processor: TextProcessor) {
        super.onAttached(processor)
        Log.d(TAG, "PinchZoom plugin loaded successfully!")
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // 抬手或者取消（当触摸事件被拦截或者取消时）之后，把baseFontCaptured设为false以备下次使用
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                baseFontCaptured = false
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                // 同时是双指时
                if (event.pointerCount == 2) {
                    val x = event.getX(0) - event.getX(1)
                    val y = event.getY(0) - event.getY(1)
                    val distance = sqrt(x * x + y * y)

                    if (!baseFontCaptured) {
                        val textView = textProcessor!!
                        // textSize is in pixels, and dividing by scaledDensity gives scaled units.
                        // Example: a size of 14 at a distance of 280 px gives baseScale 0.05, so a
                        // later distance of 360 px yields 18.
                        val textSize = textView.textSize / requireContext().resources.displayMetrics.scaledDensity
                        baseScale = textSize / distance
                        baseFontCaptured = true
                    }
                    val calculatedSize = distance * baseScale
                    var newTextSize = calculatedSize
                    if (calculatedSize < minTextSize) {
                        newTextSize = minTextSize
                    } else if (newTextSize > maxTextSize) {
                        newTextSize = maxTextSize
                    } else {
                        // Rounds up to the next half step, e.g. 17.3 becomes ceil(34.6) / 2 =
                        // 17.5; clamped values are not rounded.
                        newTextSize = ceil(newTextSize * 2) / 2 //取到只有0.5，没有更多小数点
                    }

                    textProcessor!!.setTextSize(newTextSize)
                    return true
                }
            }

            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_DOWN -> return false

            else -> return false
        }
        // Reached by moves with other than two pointers, which are left unconsumed.
        return false
    }


}
