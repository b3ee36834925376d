// Stand-in type for the PDF viewer's page listener (the PDF viewer library is not served here):
// told the page each time the shown page changes.
package com.github.barteksc.pdfviewer.listener

interface OnPageChangeListener {
    fun onPageChanged(page: Int, pageCount: Int)
}
