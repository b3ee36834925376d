// Stand-in for the editorkit library's colour schemes.
package c2

import android.graphics.Color

class ColorSchemes(val textColor: Int, val backgroundColor: Int) {
    companion object {
        val DEFAULT = ColorSchemes(Color.rgb(0x1F, 0x24, 0x30), Color.WHITE)
    }
}
