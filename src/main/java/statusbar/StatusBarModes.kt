package statusbar

import android.view.View
import android.view.Window

/** Switches the status bar icons to dark on a light background, and back. */
class StatusBarModes {
    fun setLightMode(window: Window, isLight: Boolean) {
        val decor = window.decorView
        decor.systemUiVisibility = if (isLight) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    companion object {
        val impl = StatusBarModes()
    }
}
