/*
 * Keeps an undo list of text changes. Consecutive one-character typing, or one-character
 * backspacing, is merged into the previous entry while the characters stay in the same class.
 * Anything else becomes a new entry.
 */
package ui.text

import util.isWordChar

class UndoHistory {

    /**
     * Oldest change first; removeLast takes from the end.
     */
    val changes: ArrayList<TextChange> = ArrayList()
    /**
     * Running sum of oldText and newText lengths of the stored changes.
     */
    var pendingLength: Int = 0

    fun record(textChange: TextChange) {
        val end = textChange.newText.length + textChange.oldText.length
        if (end >= Int.MAX_VALUE) {
            reset()
        } else {
            if (changes.size > 0) {
                val prevChange: TextChange = changes[changes.size - 1]
                // Merges an insertion only if it directly follows the previous insertion. For
                // example, prev start 5 with "ab" and next start 7 with "c" give 5+2 == 7, so prev
                // becomes "abc" when both are word characters.
                if (textChange.oldText.isEmpty() && textChange.newText.length == 1 && prevChange.oldText.isEmpty() && (prevChange.start + prevChange.newText.length == textChange.start)) {
                    if (textChange.newText[0].isWordChar()) {
                        // A word character after non-word text starts a new entry.
                        if (!prevChange.newText.toCharArray().all { it.isWordChar() }) {
                            changes.add(textChange)
                        } else {
                            prevChange.newText += textChange.newText
                        }
                    } else if (!textChange.newText[0].isLetterOrDigit()) {
                        changes.add(textChange)
                    } else {
                        // A letter or digit that isn't a word character joins only an
                        // all-letter-or-digit run.
                        if (!prevChange.newText.toCharArray().all { it.isLetterOrDigit() }) {
                            changes.add(textChange)
                        } else {
                            prevChange.newText += textChange.newText
                        }
                    }
                } else if (textChange.oldText.length == 1 && textChange.newText.isEmpty() && prevChange.newText.isEmpty() && prevChange.start - 1 == textChange.start) {
                    // Backspacing merges when the deleted character sits just before the previous
                    // deletion. For example, prev start 7 with old "c" and next start 6 with old
                    // "b" become old "bc" at start 6.
                    if (textChange.oldText[0].isWordChar()) {
                        if (!prevChange.oldText.toCharArray().all { it.isWordChar() }) {
                            changes.add(textChange)
                        } else {
                            prevChange.oldText = textChange.oldText + prevChange.oldText
                            // The merged deletion starts one character earlier, because text was
                            // removed leftwards.
                            prevChange.start = prevChange.start - textChange.oldText.length
                        }
                    } else if (textChange.oldText[0].isLetterOrDigit() && prevChange.oldText.toCharArray().all { it.isLetterOrDigit() }) {
                        prevChange.oldText = textChange.oldText + prevChange.oldText
                        prevChange.start = prevChange.start - textChange.oldText.length
                    } else {
                        changes.add(textChange)
                    }
                } else {
                    changes.add(textChange)
                }
            } else {
                changes.add(textChange)
            }


            // Counts the whole incoming change even when it was merged into the previous entry.
            pendingLength += end

            while (pendingLength > Int.MAX_VALUE && changes.size > 0) {

                val first: TextChange = changes[0]
                changes.removeAt(0)
                pendingLength -= first.newText.length + first.oldText.length

            }
        }
    }

    /**
     * The list must not be empty; an empty list throws IndexOutOfBoundsException.
     */
    fun removeLast(): TextChange {
        val last: TextChange = changes[changes.size - 1]

        changes.removeAt(changes.size - 1)
        pendingLength -= last.newText.length + last.oldText.length

        return last
    }

    /**
     * Clears the list and the length total together, so they stay consistent.
     */
    fun reset() {
        changes.clear()
        pendingLength = 0
    }
}
