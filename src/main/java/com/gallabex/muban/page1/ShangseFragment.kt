/*
 * Lets the user pick a font from a fixed list shown in a RecyclerView. onCreateView inflates the
 * layout, and onViewCreated sets the action bar title and builds the list. It hands the list and a
 * selection callback to FontAdapter. Picking an item stores its file name under "ziti" in the
 * "YourPreference" preferences and leaves the screen through the activity's back handling.
 */
package com.gallabex.muban.page1

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gallabex.html.MainActivity
import com.gallabex.html.R

import per.goweii.actionbarex.common.ActionBarCommon

class ShangseFragment : Fragment() {

    lateinit var recyclerView: RecyclerView
    /**
     * Assigned in onViewCreated before the adapter exists, so the selection callback never sees it
     * uninitialised.
     */
    lateinit var sharedPreferences: SharedPreferences

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val common: ActionBarCommon = view.findViewById(R.id.simple_action_bar_5)
        sharedPreferences = requireContext().getSharedPreferences("YourPreference", Context.MODE_PRIVATE)

        common.titleTextView.text = "选择字体"

        // Nine entries, each pairing a font file name with its preview drawable. The adapter shows
        // them in this order.
        val fontsList = mutableListOf(
            FontItem("ziti1.ttf", R.drawable.font_image_1),
            FontItem("ziti2.ttf", R.drawable.font_image_2),
            FontItem("ziti3.ttf", R.drawable.font_image_3),
            FontItem("ziti4.ttf", R.drawable.font_image_4),
            FontItem("ziti5.ttf", R.drawable.font_image_5),
            FontItem("ziti6.ttf", R.drawable.font_image_6),
            FontItem("ziti7.ttf", R.drawable.font_image_7),
            FontItem("ziti8.ttf", R.drawable.font_image_8),
            FontItem("ziti9.ttf", R.drawable.font_image_9)
        )


        // apply() writes the preference asynchronously and then goes back at once. Readers in the
        // same process see the new value straight away, through the in-memory SharedPreferences.
        val fontSelectedListener: (FontItem) -> Unit = { fontItem ->
            // 当用户选择字体时，保存字体名称到 SharedPreferences
            val editor = sharedPreferences.edit()
            editor.putString("ziti", fontItem.fontName)
            editor.apply()
            // 回到上一个活动
            requireActivity().onBackPressed()
        }

        // FontAdapter gets the list and the callback. What a row shows and when it calls back is
        // decided there.
        val fontAdapter = FontAdapter(fontsList, fontSelectedListener)
        recyclerView = view.findViewById(R.id.fontsRecyclerView)
        recyclerView.adapter = fontAdapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_shangse, container, false)
    }

    override fun onStart() {
        super.onStart()
        Log.d("mmm", "onStart onStart")
        (activity as MainActivity).hideBottomBar()

    }

    /**
     * fontName is the exact string saved under "ziti"; imageResId is a drawable resource.
     */
    data class FontItem(val fontName: String, val imageResId: Int)
}
