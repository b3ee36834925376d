/*
 * Shows the resource library screen, whose download button first checks access to the paid
 * RESOURCE_DOWNLOAD feature. When access is allowed, a dialog shows a fixed download link that can
 * be copied to the clipboard or opened in a browser. When it is not, the fragment navigates to the
 * pay screen with paywall arguments for that feature. Access is evaluated at tap time, not when
 * the view is created.
 */
package com.gallabex.html.resources

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.gallabex.html.MainActivity
import com.gallabex.html.R
import com.gallabex.html.monetization.MonetizationAccessManager
import com.gallabex.html.monetization.MonetizationNavigation
import com.gallabex.html.monetization.PaidFeature

class ResourceLibraryFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_resource_library, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.resource_download).setOnClickListener {
            // Checked on every tap; when denied, canDownload has already navigated to the pay
            // screen, so the click just ends here.
            if (!canDownload()) return@setOnClickListener
            showDownloadLinkDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        (activity as? MainActivity)?.showBottomBar()
    }

    private fun canDownload(): Boolean {
        val access = MonetizationAccessManager.from(requireContext()).access(PaidFeature.RESOURCE_DOWNLOAD)
        if (access.allowed) return true
        findNavController().navigate(
            R.id.payFragment,
            MonetizationNavigation.paywallArguments(PaidFeature.RESOURCE_DOWNLOAD),
        )
        return false
    }

    private fun showDownloadLinkDialog() {
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle("资料下载链接")
            .setMessage("下载地址：\n$DOWNLOAD_URL\n\n你可以一键复制链接，或选择使用浏览器打开。")
            .setNegativeButton("关闭", null)
            .setNeutralButton("复制链接") { _, _ -> copyDownloadLink() }
            .setPositiveButton("浏览器打开") { _, _ -> openDownloadLinkInBrowser() }
            .show()

        // Looked up after show() because the message view only exists once the dialog is
        // displayed; the ?. call skips this if the layout has no such view.
        dialog.findViewById<TextView>(android.R.id.message)?.setTextIsSelectable(true)
    }

    private fun copyDownloadLink() {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("资料下载链接", DOWNLOAD_URL))
        Toast.makeText(requireContext(), "下载链接已复制", Toast.LENGTH_SHORT).show()
    }

    private fun openDownloadLinkInBrowser() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_URL))
        // startActivity throws when no app can handle ACTION_VIEW for the link; runCatching turns
        // that into a long toast instead of a crash.
        runCatching {
            startActivity(intent)
        }.onFailure {
            Toast.makeText(requireContext(), "未找到可打开下载地址的浏览器", Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        private const val DOWNLOAD_URL = "https://files.example/s/resource-library"
    }
}
