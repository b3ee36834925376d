/*
 * Provides stateless text transformations for a tool UI: JSON pretty-printing and minifying, URL
 * and Base64 coding, HTML entity escaping, JWT decoding and hashing. Every public function first
 * checks the input against the one-million-character limit, then transforms it. Failures surface
 * as IllegalArgumentException carrying a user-facing message. JSON input goes through parseJson
 * and strictJson, which reject trailing content. JWT decoding reuses strictJson and the Base64
 * codec for each segment, and the two Gson instances are built once and shared.
 */
package com.gallabex.html.tools.transform

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.internal.Streams
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.StringReader
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.charset.CodingErrorAction
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object TransformEngine {
    private const val MAX_INPUT_CHARS = 1_000_000
    private val prettyGson = GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create()
    private val compactGson = GsonBuilder().disableHtmlEscaping().create()

    fun formatJson(input: String): String = prettyGson.toJson(parseJson(input))
    fun minifyJson(input: String): String = compactGson.toJson(parseJson(input))

    fun urlEncode(input: String): String {
        validateSize(input)
        // URLEncoder uses form encoding, so a space becomes '+' while a literal plus is already
        // %2B. The replace therefore only touches spaces: "a b+c" becomes "a%20b%2Bc".
        return URLEncoder.encode(input, Charsets.UTF_8.name()).replace("+", "%20")
    }

    fun urlDecode(input: String): String {
        validateSize(input)
        return try {
            // Form decoding also turns '+' into a space. An incomplete % sequence throws, and the
            // catch rethrows it with a readable message.
            URLDecoder.decode(input, Charsets.UTF_8.name())
        } catch (_: IllegalArgumentException) {
            throw IllegalArgumentException("URL 编码不完整，请检查 % 后的十六进制字符")
        }
    }

    fun base64Encode(input: String): String {
        validateSize(input)
        return Base64TextCodec.encode(input.toByteArray(Charsets.UTF_8))
    }

    fun base64Decode(input: String): String {
        validateSize(input)
        val bytes = Base64TextCodec.decode(input)
        return try {
            // REPORT makes invalid UTF-8 throw instead of silently substituting U+FFFD, so binary
            // Base64 payloads are rejected rather than shown as garbled text.
            Charsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(bytes))
                .toString()
        } catch (_: Exception) {
            throw IllegalArgumentException("解码结果不是有效 UTF-8 文本")
        }
    }

    fun htmlEscape(input: String): String {
        validateSize(input)
        val output = StringBuilder(input.length + 16)
        for (character in input) {
            when (character) {
                '&' -> output.append("&amp;")
                '<' -> output.append("&lt;")
                '>' -> output.append("&gt;")
                '"' -> output.append("&quot;")
                '\'' -> output.append("&#39;")
                else -> output.append(character)
            }
        }
        return output.toString()
    }

    fun htmlUnescape(input: String): String {
        validateSize(input)
        // Only the listed named entities and the decimal or hex numeric forms match, in any case.
        // A numeric entity that decodeNumericEntity rejects keeps its original text.
        return ENTITY_PATTERN.replace(input) { match ->
            when (match.groupValues[1].lowercase(Locale.ROOT)) {
                "amp" -> "&"
                "lt" -> "<"
                "gt" -> ">"
                "quot" -> "\""
                "apos", "#39" -> "'"
                else -> decodeNumericEntity(match.groupValues[1]) ?: match.value
            }
        }
    }

    fun parseJwt(input: String): String {
        validateSize(input)
        // Exactly three segments are required. "a.b." still splits into three with an empty
        // signature, which is reported as an empty signature below.
        val parts = input.trim().split('.')
        require(parts.size == 3) { "JWT 应由 Header、Payload 和 Signature 三段组成" }
        val header = parseJwtPart(parts[0], "Header")
        val payload = parseJwtPart(parts[1], "Payload")
        val claims = claimSummary(payload)
        val output = StringBuilder()
        output.appendLine("HEADER").appendLine(prettyGson.toJson(header)).appendLine()
        output.appendLine("PAYLOAD").appendLine(prettyGson.toJson(payload))
        // The time-claims section is added only when iat, nbf or exp holds a numeric value.
        if (claims.isNotBlank()) output.appendLine().appendLine("时间声明").appendLine(claims)
        output.appendLine().appendLine("SIGNATURE")
            .appendLine(if (parts[2].isBlank()) "[空签名]" else "[存在签名数据，未验证]")
        output.append("\n注意：这里只解码，不校验签名、发行者或有效性。")
        return output.toString()
    }

    fun hash(input: String, algorithm: String): String {
        validateSize(input)
        // Normalising lets inputs like "sha_256" map to "SHA-256".
        val normalized = algorithm.uppercase(Locale.ROOT).replace("_", "-")
        val javaAlgorithm = when (normalized) {
            "MD5" -> "MD5"
            "SHA1", "SHA-1" -> "SHA-1"
            "SHA256", "SHA-256" -> "SHA-256"
            "SHA512", "SHA-512" -> "SHA-512"
            else -> throw IllegalArgumentException("不支持的哈希算法")
        }
        // Masking with 0xff turns a signed byte into 0..255, so byte -1 prints as "ff" and each
        // byte gives exactly two hex digits.
        return MessageDigest.getInstance(javaAlgorithm).digest(input.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }

    private fun parseJson(input: String): JsonElement {
        validateSize(input)
        require(input.isNotBlank()) { "请输入 JSON 内容" }
        // The parser message is cut to 240 characters to keep the error short.
        return try { strictJson(input) } catch (error: Exception) { throw IllegalArgumentException("无效 JSON：${error.message?.take(240) ?: "请检查语法"}") }
    }

    private fun parseJwtPart(value: String, label: String): JsonElement {
        val text = try {
            Charsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(Base64TextCodec.decode(value)))
                .toString()
        } catch (_: Exception) {
            throw IllegalArgumentException("JWT $label 不是有效 Base64URL 文本")
        }
        val json = try { strictJson(text) } catch (_: Exception) {
            throw IllegalArgumentException("JWT $label 不是有效 JSON")
        }
        require(json.isJsonObject) { "JWT $label 必须是 JSON 对象" }
        return json
    }

    private fun strictJson(value: String): JsonElement {
        val reader = JsonReader(StringReader(value)).apply { isLenient = false }
        val element = Streams.parse(reader)
        // Streams.parse reads a single value, so input like "{} {}" fails here unless the next
        // token is the document end.
        require(reader.peek() == JsonToken.END_DOCUMENT) { "JSON 末尾存在多余内容" }
        return element
    }

    private fun claimSummary(payload: JsonElement): String {
        if (!payload.isJsonObject) return ""
        // A new formatter is created on each call and pinned to UTC.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'UTC'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return listOf("iat" to "签发时间", "nbf" to "生效时间", "exp" to "过期时间").mapNotNull { (name, label) ->
            payload.asJsonObject.get(name)?.runCatching { asLong }?.getOrNull()?.let { "$label：${formatter.format(Date(it * 1000))}" }
        }.joinToString("\n")
    }

    private fun decodeNumericEntity(entity: String): String? {
        val code = when {
            // "#x41" parses 41 as hex to 65, which gives "A". A hex value that overflows Int
            // yields null, so the entity stays unchanged.
            entity.startsWith("#x", ignoreCase = true) -> entity.drop(2).toIntOrNull(16)
            entity.startsWith('#') -> entity.drop(1).toIntOrNull()
            else -> null
        } ?: return null
        // Code points in the surrogate range are refused because they cannot stand alone.
        // Supplementary code points become a two-char surrogate pair via toChars.
        return code.takeIf(Character::isValidCodePoint)?.takeIf { it !in 0xD800..0xDFFF }?.let { String(Character.toChars(it)) }
    }

    private fun validateSize(input: String) {
        require(input.length <= MAX_INPUT_CHARS) { "输入不能超过 100 万字符" }
    }

    private val ENTITY_PATTERN = Regex("&(#x[0-9a-fA-F]+|#[0-9]+|amp|lt|gt|quot|apos);", RegexOption.IGNORE_CASE)
}
