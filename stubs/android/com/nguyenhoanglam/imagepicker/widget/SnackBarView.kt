// Stand-in for the image picker library's SnackBarView (not served by any registry here): a plain
// message bar.
package com.nguyenhoanglam.imagepicker.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SnackBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
