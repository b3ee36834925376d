// Stand-in for AndroidPdfViewer's PDFView (not served by any registry here): shows one page at a
// time with Android's PdfRenderer where the runtime has it (else a blank page counted from the
// file's page objects), "‹" and "›" to turn pages, and the real page number.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.source.PdfSource
import java.io.File

class PDFView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val pageImage = ImageView(context)
    private val pageLabel = TextView(context).apply { gravity = Gravity.CENTER; textSize = 16f }
    private var renderer: PdfRenderer? = null
    private var listener: OnPageChangeListener? = null
    var currentPage = 0
        private set
    var pageCount = 0
        private set

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        val bar = LinearLayout(context).apply { gravity = Gravity.CENTER }
        bar.addView(TextView(context).apply { text = "‹"; textSize = 28f; setPadding(40, 0, 40, 0); setOnClickListener { jumpTo(currentPage - 1) } })
        bar.addView(pageLabel)
        bar.addView(TextView(context).apply { text = "›"; textSize = 28f; setPadding(40, 0, 40, 0); setOnClickListener { jumpTo(currentPage + 1) } })
        addView(bar)
        addView(pageImage, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    inner class Configurator(private val source: PdfSource) {
        var defaultPage = 0
        var onPageChangeListener: OnPageChangeListener? = null

        fun load() {
            val file = File(context.cacheDir, source.path.substringAfterLast('/'))
            context.assets.open(source.path).use { input -> file.outputStream().use { input.copyTo(it) } }
            renderer = try {
                PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
            } catch (e: Throwable) {
                null
            }
            pageCount = renderer?.pageCount
                ?: Regex("/Type\\s*/Page(?![a-zA-Z])").findAll(file.readText(Charsets.ISO_8859_1)).count()
            listener = onPageChangeListener
            jumpTo(defaultPage)
        }
    }

    fun jumpTo(page: Int) {
        if (page !in 0 until pageCount) return
        currentPage = page
        renderer?.openPage(page)?.use {
            val bitmap = Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.WHITE)
            it.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            pageImage.setImageBitmap(bitmap)
        }
        pageLabel.text = "${page + 1} / $pageCount"
        listener?.onPageChanged(page, pageCount)
    }
}
