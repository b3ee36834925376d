package fragments

/** Receives the result URL a web page hands back. */
interface UrlReceiver {
    fun onUrlSelected(url: String)
}
