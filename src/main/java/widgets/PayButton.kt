package widgets

import android.widget.ImageView

/** The pay screen's pay button, set when the screen is built. */
lateinit var payButton: ImageView
