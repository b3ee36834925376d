// Stand-in for ActionBarEx's ActionBarCommon (not served by any registry here): a row with a back
// arrow on the left and a title.
package per.goweii.actionbarex.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class ActionBarCommon @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val leftIconView = TextView(context).apply { text = "←"; textSize = 22f; setPadding(24, 8, 24, 8) }
    val titleTextView = TextView(context).apply { textSize = 18f }

    init {
        orientation = HORIZONTAL
        addView(leftIconView)
        addView(titleTextView)
    }

    fun setOnLeftIconClickListener(listener: View.OnClickListener) {
        leftIconView.setOnClickListener(listener)
    }
}
