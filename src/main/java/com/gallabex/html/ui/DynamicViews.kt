/*
 * Builds styled views in code. dp turns density-independent units into pixels, and the card, text
 * and button builders use it for padding, margins and heights. The card and button builders also
 * attach LinearLayout params, so their results can be added straight into a vertical LinearLayout.
 */
package com.gallabex.html.ui

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.gallabex.html.R

/**
 * The result is truncated toward zero. At density 2.75, a value of 10 gives 27.5, which becomes 27
 * pixels.
 */
fun Context.dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Context.verticalCard(background: Int = R.drawable.bg_product_card, topMargin: Int = 10) = LinearLayout(this).apply {
    orientation = LinearLayout.VERTICAL
    setPadding(dp(17), dp(16), dp(17), dp(16))
    setBackgroundResource(background)
    layoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
    ).apply { this.topMargin = dp(topMargin) }
}

fun Context.text(value: String, size: Float, color: Int = R.color.ink, bold: Boolean = false) = TextView(this).apply {
    text = value
    textSize = size
    setTextColor(ContextCompat.getColor(context, color))
    if (bold) setTypeface(typeface, Typeface.BOLD)
    setLineSpacing(0f, 1.12f)
}

/**
 * The third constructor argument is a theme attribute, so the chosen Material style (outlined or
 * filled) becomes the button's default style.
 */
fun Context.actionButton(label: String, outlined: Boolean = false) = MaterialButton(
    this,
    null,
    if (outlined) com.google.android.material.R.attr.materialButtonOutlinedStyle
    else com.google.android.material.R.attr.materialButtonStyle,
).apply {
    text = label
    isAllCaps = false
    minHeight = dp(46)
    cornerRadius = dp(13)
    layoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        dp(48),
    ).apply { topMargin = dp(12) }
}
