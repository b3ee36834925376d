/*
 * Removes secrets from request data before it is written to history. persistedHeaders drops
 * disabled, blank-named and sensitive headers and caps how many are kept and how long each is.
 * redactedUrl replaces secret-looking path segments and query values with a fixed marker and caps
 * the URL's length. Detection uses name rules (exact sets, suffixes and substrings) and, for path
 * segments, shape checks for JWT-like and long opaque tokens. The object holds no changing state.
 */
package com.gallabex.html.tools.http

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object HttpHistorySecurity {
    private const val MAX_PERSISTED_HEADERS = 40
    private const val MAX_HEADER_NAME_LENGTH = 128
    private const val MAX_HEADER_VALUE_LENGTH = 2048
    private const val MAX_URL_LENGTH = 8192
    private const val MIN_OPAQUE_SECRET_LENGTH = 24
    private const val REDACTED_VALUE = "[REDACTED]"

    private val exactSensitiveHeaders = setOf(
        "authorization",
        "proxy-authorization",
        "cookie",
        "set-cookie",
        "x-api-key",
        "api-key",
        "x-auth-token"
    )
    private val jwtPathPattern = Regex("""^[A-Za-z0-9_-]{8,}\.[A-Za-z0-9_-]{8,}\.[A-Za-z0-9_-]*$""")
    private val sensitivePathLabels = setOf(
        "token", "tokens", "secret", "secrets", "key", "keys", "signature", "sig",
        "auth", "apikey", "api-key", "api_key", "credential", "credentials", "session", "sessions",
        "password", "reset", "verify", "verification", "code"
    )

    fun persistedHeaders(headers: List<HttpHeader>): List<HttpHeader> {
        // Filtering runs before take, so the cap of 40 counts kept headers only. Names are trimmed
        // and cut to 128 characters, values to 2048, and every kept header is marked enabled.
        return headers
            .asSequence()
            .filter { it.enabled && it.name.isNotBlank() }
            .filterNot { isSensitiveHeader(it.name) }
            .take(MAX_PERSISTED_HEADERS)
            .map {
                HttpHeader(
                    name = it.name.trim().take(MAX_HEADER_NAME_LENGTH),
                    value = it.value.take(MAX_HEADER_VALUE_LENGTH),
                    enabled = true
                )
            }
            .toList()
    }

    fun redactedUrl(url: String): String {
        // Text that OkHttp can't parse as an http or https URL is returned as given, cut to 8192
        // characters.
        val parsed = url.toHttpUrlOrNull() ?: return url.take(MAX_URL_LENGTH)
        val builder = parsed.newBuilder()

        // A segment is redacted if it looks secret itself or follows a sensitive label such as "token"
        var redactNext = false
        // Example: /api/token/abc123 becomes /api/token/[REDACTED]. "token" is too short to count
        // as a secret itself, but as a label it marks the next segment for redaction.
        val redactedSegments = parsed.pathSegments.map { segment ->
            val shouldRedact = redactNext || isSensitivePathValue(segment)
            redactNext = isSensitivePathLabel(segment)
            if (shouldRedact) REDACTED_VALUE else segment
        }
        // The path is reset and rebuilt from the decoded segments, which addPathSegment encodes
        // again. A bare "/" path is left as it is.
        if (parsed.encodedPath != "/") {
            builder.encodedPath("/")
            redactedSegments.forEach(builder::addPathSegment)
        }

        // setQueryParameter replaces every value of a matching name with one marker, so
        // ?access_token=x&page=2 keeps page=2 and masks access_token.
        parsed.queryParameterNames
            .filter(::isSensitiveQueryName)
            .forEach { name -> builder.setQueryParameter(name, REDACTED_VALUE) }

        return builder.build().toString().take(MAX_URL_LENGTH)
    }

    /**
     * Matching is case-insensitive after trimming: "X-Refresh-Token" ends with "-token" and
     * "X-Api-Key" contains "api-key", but a plain "Key" header has no "-key" suffix and is kept.
     */
    fun isSensitiveHeader(name: String): Boolean {
        val normalized = name.trim().lowercase()
        return normalized in exactSensitiveHeaders ||
            normalized.endsWith("-token") ||
            normalized.endsWith("-secret") ||
            normalized.endsWith("-key") ||
            normalized.contains("api-key") ||
            normalized.contains("apikey") ||
            normalized.contains("password")
    }

    /**
     * Unlike path labels, "token", "secret" and similar words match anywhere in the name. "auth",
     * "session" and "code" must match exactly, so "author" or "session_id" are kept.
     */
    private fun isSensitiveQueryName(name: String): Boolean {
        val normalized = name.trim().lowercase()
        if (normalized in setOf("key", "signature")) return true

        return normalized.contains("token") ||
            normalized.contains("secret") ||
            normalized.contains("password") ||
            normalized.contains("api_key") ||
            normalized.contains("api-key") ||
            normalized.contains("apikey") ||
            normalized.contains("credential") ||
            normalized == "auth" ||
            normalized == "session" ||
            normalized == "code"
    }

    private fun isSensitivePathLabel(segment: String): Boolean =
        segment.trim().lowercase() in sensitivePathLabels

    /**
     * Three tests run in order. The first is a sensitive label before the first '=' or ':', as in
     * "token=abc" or "sig:xyz"; a leading separator (index 0) doesn't count. The second is a
     * JWT-like shape of three dot-separated parts, the first two at least 8 characters long. The
     * last is a long opaque value.
     */
    private fun isSensitivePathValue(segment: String): Boolean {
        val value = segment.trim()
        val separator = value.indexOfAny(charArrayOf('=', ':'))
        if (separator > 0 && value.take(separator).let(::isSensitivePathLabel)) return true
        if (jwtPathPattern.matches(value)) return true
        if (value.length < MIN_OPAQUE_SECRET_LENGTH) return false

        // Long token-like segments mixing letters and digits are treated as opaque secrets
        val opaqueCharacters = value.all {
            it.isLetterOrDigit() || it == '-' || it == '_' || it == '.' || it == '~' || it == '+'
        }
        return opaqueCharacters && value.any(Char::isLetter) && value.any(Char::isDigit)
    }
}
