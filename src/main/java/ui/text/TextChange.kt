package ui.text

/**
 * A text change stores the details of a single text edit.
 *
 * newText holds the new text that was inserted
 * oldText holds the old text that was deleted
 * start marks the position of the text change
 */
class TextChange(var start: Int, var oldText: String) {

    var newText: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextChange) return false
        if (newText != other.newText) return false
        if (oldText != other.oldText) return false
        return start == other.start
    }

    override fun hashCode(): Int {
        var result = newText.hashCode()
        result = result * 31 + oldText.hashCode()
        return result * 31 + start.hashCode()
    }

    override fun toString(): String =
        "TextChange(newText=$newText, oldText=$oldText, start=$start)"
}
