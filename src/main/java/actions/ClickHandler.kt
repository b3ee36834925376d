package actions

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.gallabex.html.R
import androidx.navigation.fragment.NavHostFragment

/** 4 opens the user agreement page (xieyi); 5 goes back. */
class ClickHandler(val action: Int, val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View?) = openPageOrBack(fragment, if (action == 4) "xieyi" else null)
}

/** Opens assets json/<page>.html on the privacy page, or goes back when page is null. */
fun openPageOrBack(fragment: Fragment, page: String?) {
    val nav = NavHostFragment.findNavController(fragment)
    if (page == null) nav.navigateUp() else nav.navigate(R.id.yinsiFragment, Bundle().apply { putString("canshu", page) }, null)
}
