/*
 * Hosts a WebView that opens the URL given in the "url" argument, falling back to about:blank when
 * none is passed.
 */
package com.gallabex.muban.page1

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.gallabex.html.R
import com.gallabex.html.databinding.FragmentZitieBinding

class ZitieFragment : Fragment() {

    private var binding: FragmentZitieBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentZitieBinding.inflate(inflater, container, false).also {
            this.binding = it
        }
        // 从 Bundle 中获取传递的 URL
        val url = arguments?.getString("url") ?: "about:blank"

        // 获取 WebView 并进行配置
        val webView = binding.zitieWebView
        // Enabled before loadUrl so the page's scripts run from the first load.
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(url)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy, WebView included, be released
        // while the fragment instance lives on.
        binding = null
    }
}
