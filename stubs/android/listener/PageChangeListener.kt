// Stand-in type for the PDF viewer's page listener (the PDF viewer library is not served here):
// told the page each time the shown page changes.
package listener

interface PageChangeListener {
    fun saveLastPage(currentPage: Int)
}
