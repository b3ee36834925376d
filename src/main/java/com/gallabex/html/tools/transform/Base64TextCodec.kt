/*
 * Converts between byte arrays and padded Base64 text. Encoding takes three bytes at a time and
 * writes four alphabet characters, using '=' for missing bytes. Decoding first normalizes and
 * checks the whole string, then restores padding and turns each four-character group back into one
 * to three bytes. valueOf maps '=' to -1 so decode can tell padding from real digits.
 */
package com.gallabex.html.tools.transform

import java.io.ByteArrayOutputStream

object Base64TextCodec {
    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"

    fun encode(bytes: ByteArray): String {
        if (bytes.isEmpty()) return ""
        // The capacity is the exact output length; for example, 4 bytes give (4+2)/3*4 = 8
        // characters.
        val builder = StringBuilder((bytes.size + 2) / 3 * 4)
        var index = 0
        while (index < bytes.size) {
            val byte0 = bytes[index].toInt() and 0xff
            val byte1Valid = index + 1 < bytes.size
            // -1 marks a byte past the end, so the branches below write zero bits or '=' in its
            // place.
            val byte1 = if (byte1Valid) bytes[index + 1].toInt() and 0xff else -1
            val byte2 = if (index + 2 < bytes.size) bytes[index + 2].toInt() and 0xff else -1
            builder.append(ALPHABET[byte0 shr 2])
            builder.append(ALPHABET[((byte0 and 0x03) shl 4) or (if (byte1 >= 0) byte1 shr 4 else 0)])
            builder.append(if (byte1 >= 0) ALPHABET[((byte1 and 0x0f) shl 2) or (if (byte2 >= 0) byte2 shr 6 else 0)] else '=')
            builder.append(if (byte2 >= 0) ALPHABET[byte2 and 0x3f] else '=')
            index += 3
        }
        return builder.toString()
    }

    fun decode(value: String): ByteArray {
        // URL-safe '-' and '_' become '+' and '/', so either alphabet decodes.
        val normalized = value
            .filterNot(Char::isWhitespace)
            .replace('-', '+')
            .replace('_', '/')
        if (normalized.isEmpty()) return ByteArray(0)
        // A remainder of 1 cannot hold a whole byte, because one digit carries only six bits.
        require(normalized.length % 4 != 1) { "Base64 长度不正确" }
        require(normalized.all { it == '=' || ALPHABET.indexOf(it) >= 0 }) { "Base64 包含非法字符" }
        val padIndex = normalized.indexOf('=')
        require(padIndex < 0 || normalized.drop(padIndex).all { it == '=' }) { "Base64 填充位置不正确" }
        require(padIndex < 0 || normalized.length - padIndex <= 2) { "Base64 填充过多" }
        // Missing padding is restored here; for example, "QQ" becomes "QQ==" and yields one byte.
        val padded = normalized + "=".repeat((4 - normalized.length % 4) % 4)
        val output = ByteArrayOutputStream(padded.length * 3 / 4)
        var index = 0
        while (index < padded.length) {
            val first = valueOf(padded[index])
            val second = valueOf(padded[index + 1])
            val third = valueOf(padded[index + 2])
            val fourth = valueOf(padded[index + 3])
            require(first >= 0 && second >= 0) { "Base64 内容不完整" }
            output.write((first shl 2) or (second ushr 4))
            if (third >= 0) {
                output.write(((second and 0x0f) shl 4) or (third ushr 2))
            }
            if (fourth >= 0) {
                require(third >= 0) { "Base64 填充位置不正确" }
                output.write(((third and 0x03) shl 6) or fourth)
            }
            index += 4
        }
        return output.toByteArray()
    }

    private fun valueOf(character: Char): Int =
        if (character == '=') -1 else ALPHABET.indexOf(character)
}
