package com.gallabex.html

/**
 * The setting that points the app's servers at another machine: when the system property
 * "services.base" is set (e.g. http://127.0.0.1:8765), a server URL keeps its path and query but
 * takes that scheme, host and port. Unset, the URL is used as written.
 */
object ServiceEndpoint {
    fun url(original: String): String {
        val base = System.getProperty("services.base")?.takeIf { it.isNotBlank() } ?: return original
        return base.trimEnd('/') + original.replace(Regex("^[a-zA-Z]+://[^/]+"), "")
    }
}
