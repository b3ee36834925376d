/*
 * Shows the settings screen with three cards, a resources entry and a close button. Each card's
 * click is handed to a separate listener object built from this fragment and an integer code. The
 * resources entry navigates through the Navigation component, and every time the fragment starts
 * it hides the host MainActivity's bottom bar.
 */
package com.gallabex.html.page2

import actions.ClickHandler
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.gallabex.html.MainActivity
import com.gallabex.html.R
import ui.pay.ActionClickListener
import listeners.SettingClickListener

class SettingFragment : Fragment() {

    companion object {
        const val defaultFlag = 0
    }

    // 使用 lateinit 声明所有需要初始化的 View 变量
    private lateinit var yinsiCardView: CardView
    private lateinit var xieyiCardView: CardView
    private lateinit var fankuiCardView: CardView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 加载布局
        val view = inflater.inflate(R.layout.fragment_setting, container, false)

        // 初始化所有 CardView
        yinsiCardView = view.findViewById(R.id.yinsi_card)
        xieyiCardView = view.findViewById(R.id.xieyi_card)
        fankuiCardView = view.findViewById(R.id.fankui_card)
        // 为每个 CardView 设置点击事件
        yinsiCardView.setOnClickListener(SettingClickListener(this,0))
        xieyiCardView.setOnClickListener(ClickHandler(4, this))
        fankuiCardView.setOnClickListener(ActionClickListener(this,1))
        // The move is resolved against the current navigation graph, so this fragment must be
        // hosted in a NavHost whose graph contains resourceLibraryFragment.
        view.findViewById<View>(R.id.settings_resources).setOnClickListener { findNavController().navigate(R.id.resourceLibraryFragment) }
        // 返回按钮事件
        view.findViewById<Button>(R.id.third_close_button2).setOnClickListener(SettingClickListener(this,1))

        return view
    }
    /**
     * This runs on each start, including when the fragment comes back from the back stack, so the
     * bar stays hidden while the screen is shown.
     */
    override fun onStart() {
        super.onStart()
        Log.d("mmm","onStart onStart")
        (activity as MainActivity).hideBottomBar()
    }
}
