/*
 * Stores the dimensions set from outside and redraws on each set. onDraw computes every vertex
 * from one polar helper: four concentric grid polygons, a filled score polygon, and a label beyond
 * each axis tip. With fewer than three dimensions nothing is drawn.
 */
package com.gallabex.html.diagnostic

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** Draws the report's dimension scores (0-100) as a radar: one axis per dimension, labelled. */
class DiagnosticRadarChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var dimensions: List<DiagnosticDimension> = emptyList()
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.rgb(221, 225, 232); strokeWidth = 2f }
    private val areaPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(110, 91, 75, 216) }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(31, 36, 48); textSize = 28f; textAlign = Paint.Align.CENTER }

    fun setDimensions(dimensions: List<DiagnosticDimension>) {
        this.dimensions = dimensions
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The preferred height is 80% of the width, e.g. 800 for 1000. resolveSize replaces it
        // with an exact height, or caps it at an at-most limit from the parent.
        setMeasuredDimension(width, resolveSize((width * 0.8f).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val count = dimensions.size
        if (count < 3) return
        val cx = width / 2f
        val cy = height / 2f
        // Leaves a 60 px margin between the outer ring and the nearer view edge.
        val radius = min(width, height) / 2f - 60f
        fun point(index: Int, fraction: Float): Pair<Float, Float> {
            // Index 0 points straight up (-π/2), and the axes step by 2π/count clockwise on
            // screen, since y grows downward. With four dimensions the axes are top, right, bottom
            // and left.
            val angle = -Math.PI / 2 + 2 * Math.PI * index / count
            return Pair(cx + (radius * fraction * cos(angle)).toFloat(), cy + (radius * fraction * sin(angle)).toFloat())
        }
        // Rings at 25, 50, 75 and 100 percent of the radius.
        for (ring in 1..4) {
            val path = Path()
            for (i in 0 until count) {
                val (x, y) = point(i, ring / 4f)
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
            canvas.drawPath(path, gridPaint)
        }
        val area = Path()
        dimensions.forEachIndexed { i, dimension ->
            val (x, y) = point(i, dimension.score.coerceIn(0, 100) / 100f)
            if (i == 0) area.moveTo(x, y) else area.lineTo(x, y)
            val (lx, ly) = point(i, 1.18f)
            canvas.drawText("${dimension.label} ${dimension.score}", lx, ly, labelPaint)
        }
        area.close()
        canvas.drawPath(area, areaPaint)
    }
}
