/*
 * Shows the image whose URL arrives in the "new" argument and wires a button to a
 * FragmentClickListener carrying that URL. The view is built in onCreateView and filled in
 * onViewCreated, and onStart hides the host's bottom bar each time the fragment becomes visible.
 */
package com.gallabex.muban.page1

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.handler.FragmentClickListener
import com.bumptech.glide.Glide
import com.gallabex.html.MainActivity
import com.gallabex.html.R

class TouxiangFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_touxiang, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 获取传递过来的图片 URL

        val newUrl = arguments?.getString("new")

        // 获取图片控件

        val imageView: ImageView = view.findViewById(R.id.yourImageView1)
        // 使用 Glide 加载图片
        Glide.with(this)
            .asDrawable()
            .load(newUrl)

            .into(imageView)

        val downloadButton: Button = view.findViewById(R.id.yourButton1)
        // A missing argument is passed on as an empty string rather than null.
        downloadButton.setOnClickListener(FragmentClickListener(0, this, newUrl.orEmpty()))

    }

    override fun onStart() {
        super.onStart()
        Log.d("mmm", "onStart onStart")
        (activity as MainActivity).hideBottomBar()
    }
    companion object {
        const val DEFAULT_VALUE = 0 // 设置默认值
    }

}
