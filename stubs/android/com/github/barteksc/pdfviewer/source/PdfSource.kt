// Stand-in type for the PDF viewer's document source (the PDF viewer library is not served here):
// an asset path; null means the bundled tutorial, pdf/tutorial.pdf.
package com.github.barteksc.pdfviewer.source

class PdfSource(val assetPath: String?) {
    val path: String get() = assetPath ?: "pdf/tutorial.pdf"
}
