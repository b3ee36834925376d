/*
 * Adds okio Buffer extensions. One reads a line when the caller already knows where its '\n' is.
 * The other walks the buffer's segments to match its leading bytes against an Options trie,
 * without consuming them.
 */
package app.buffer

import okio.Buffer
import okio.Options
import okio.Segment

@JvmField
val HEX_DIGITS = "0123456789abcdef".toByteArray(charset = Charsets.UTF_8)

/**
 * newline is the index of '\n'. For "ab\r\n", newline is 3, so "ab" is read and two bytes are
 * skipped.
 */
fun Buffer.readLine(newline: Long): String {
	val result: String
	if (newline > 0L && this[newline - 1L] == '\r'.code.toByte()) {
		// Read everything until '\r\n', then skip the '\r\n'.
		result = readString(newline - 1L, charset = Charsets.UTF_8)
		skip(2L)
	} else {
		// Read everything until '\n', then skip the '\n'.
		result = readString(newline, charset = Charsets.UTF_8)
		skip(1L)
	}
	return result
}

/**
 * 用Options的trie匹配Buffer开头的数据，返回匹配到的字符串下标
 * 不匹配时返回最近一次匹配到的前缀下标(没有则为-1)
 * 数据在匹配完成前用尽时，selectTruncated为true返回-2
 */
fun Buffer.selectPrefix(
	options: Options,
	selectTruncated: Boolean,
): Int {
	val head = head ?: return if (selectTruncated) -2 else -1

	var s: Segment? = head
	var data: ByteArray = head.data
	var pos: Int = head.pos
	var limit: Int = head.limit

	var stringIndex = -1
	var trieIndex = 0

	trieSearch@ while (true) {

		// Each trie node starts with a count and the index of the option that ends here (-1 if
		// none). stringIndex keeps the last such index.
		val trieChar = options.trie[trieIndex++]
		val unmatchPrefixIndex = options.trie[trieIndex++]
		if (unmatchPrefixIndex != -1) {
			stringIndex = unmatchPrefixIndex
		}

		if (s == null) break// 用尽所有数据

		var nextStep = 0
		// Negative trieChar means a run of -trieChar literal bytes. Otherwise it means trieChar
		// candidate bytes, each followed by its next step.
		if (trieChar < 0) {
			// Trie node  Char-Array,

			// 确保 Char-Array 和 BufferedSource数据 相等
			val trieByteIndex = trieIndex + -trieChar // 输入结果这一次集合循环的charArr末尾
			while (true) {
				val byte = data[pos++].toInt() and 0xff
				if (byte != options.trie[trieIndex++]) return stringIndex

				val reachedLastByte = trieIndex == trieByteIndex
				if (pos == limit) {
					s = s!!.next!!
					pos = s.pos
					limit = s.limit
					data = s.data
					// Segments form a ring, so coming back to head means the data is exhausted.
					if (s === head) {
						// 数据已用尽
						if (!reachedLastByte) break@trieSearch
						s = null // No more segments!
					}
				}
				if (reachedLastByte) {
					// 当前扫描匹配成功,取下一步
					nextStep = options.trie[trieIndex]
					break
				}
			}

		} else {

			// Trie node 是选择节点, trieChar为可选字节数
			val byte = data[pos++].toInt() and 0xff
			val selectLimit = trieIndex + trieChar
			while (true) {
				if (trieIndex == selectLimit) return stringIndex // 没有匹配的字节

				if (byte == options.trie[trieIndex]) {
					// 字节匹配成功
					nextStep = options.trie[trieIndex + trieChar]
					break
				}

				trieIndex++ // 单个字节不匹配,找下一个下标
			}

			if (pos == limit) {
				s = s.next!!
				pos = s.pos
				limit = s.limit
				data = s.data
				if (s === head) {
					s = null
				}
			}
		}

		// A non-negative step is the matched option index. A negative step is the negated offset
		// of the next node.
		if (nextStep >= 0) return nextStep
		trieIndex = -nextStep
	}

	return if (selectTruncated) -2 else stringIndex
}
