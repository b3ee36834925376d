/*
 * Displays a result image passed as the "new" argument, which ZhezhaoFragment supplies after its
 * web page returns a URL, and attaches a DispatchClickListener to the download button. Nothing is
 * loaded or wired when "new" is absent, and onStart hides the host's bottom bar.
 */
package com.gallabex.muban.page2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.gallabex.html.MainActivity
import com.gallabex.html.R
import com.gallabex.html.page1.DispatchClickListener

class LianFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_lian, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val old = arguments?.getString("old")
        val newUrl = arguments?.getString("new")
        // Without a "new" value the image stays empty and the button keeps no listener.
        if (arguments?.getString("new") != null){
            val imageView: ImageView = view.findViewById(R.id.yourImageView)
            Glide.with(this)
                .asDrawable()
                .load(newUrl)
                .into(imageView)
            val downloadButton: Button = view.findViewById(R.id.yourButton3)

          // The listener receives this fragment, the URL and the code 1; newUrl cannot be null
          // here because of the check above.
          downloadButton.setOnClickListener(DispatchClickListener(
                this,
                newUrl,
                1
            ))
    }

}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
