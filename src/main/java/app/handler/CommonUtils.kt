/*
 * Holds stateless helpers that turn small integer codes, starting at 1, into constant names and
 * back, and that build strings by concatenation. An unknown code returns the literal text "null"
 * in some methods and throws NullPointerException in others. The two parse methods invert the
 * codes of statusBarContentName and sortByConstantName.
 */
package app.handler

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

object CommonUtils {

    /**
     * Subtracts the origin, scales, then adds the offset: value 5, originSize 2, targetSize 3,
     * offset 1 gives (5-2)*3+1 = 10.
     */
    fun scaleAndOffset(value: Float, originSize: Float, targetSize: Float, offset: Float): Float {
        return (value - originSize) * targetSize + offset
    }

    /**
     * Throws NullPointerException on every call; none of its arguments are read.
     */
    fun alwaysThrow(key: Any?, value: Int, second: Int, third: Int) {
        throw NullPointerException()
    }

    fun concat3(first: String, second: String, third: String): String {
        return StringBuilder(first).append(second).append(third).toString()
    }

    /**
     * Throws only for index 0, using msg as the message; any other value, negatives included,
     * returns normally.
     */
    fun requireNonNull(index: Int, msg: String) {
        if (index == 0) {
            throw NullPointerException(msg)
        }
    }

    /**
     * Shifts codes 1..5 down by one, so 3 gives 2; any other code, including 0, throws
     * NullPointerException.
     */
    fun toZeroBasedIndex(mode: Int): Long {
        return when (mode) {
            1 -> 0L
            2 -> 1L
            3 -> 2L
            4 -> 3L
            5 -> 4L
            else -> {
                throw NullPointerException()
            }
        }
    }

    /**
     * Unknown codes return the four-letter text "null", not a Kotlin null, so an == null check
     * never catches them.
     */
    fun constraintSideName(value: Int): String {
        return when (value) {
            1 -> "UNKNOWN"
            2 -> "HORIZONTAL_DIMENSION"
            3 -> "VERTICAL_DIMENSION"

            4 -> "LEFT"
            5 -> "RIGHT"
            6 -> "TOP"
            7 -> "BOTTOM"
            8 -> "BASELINE"

            else -> "null"
        }
    }

    /**
     * Valid codes run 1 to 15; 0 or 16 fall through to the "null" text.
     */
    fun tokenTypeName(value: Int): String {
        return when (value) {
            1 -> "NUMBER"
            2 -> "OPERATOR"
            3 -> "KEYWORD"
            4 -> "TYPE"
            5 -> "LANG_CONST"
            6 -> "PREPROCESSOR"
            7 -> "VARIABLE"
            8 -> "METHOD"
            9 -> "STRING"
            10 -> "COMMENT"

            11 -> "TAG"
            12 -> "TAG_NAME"
            13 -> "ATTR_NAME"
            14 -> "ATTR_VALUE"
            15 -> "ENTITY_REF"

            else -> "null"
        }
    }

    /**
     * Maps the same three codes as sortByDisplayLongName, but an unknown code throws here instead
     * of returning "null".
     */
    fun sortByConstantName(value: Int): String {
        return when (value) {
            1 -> "DATE_ADDED"
            2 -> "DATE_MODIFIED"
            3 -> "DISPLAY_NAME"
            else -> throw NullPointerException()
        }
    }

    /**
     * Appends into the caller's builder, changing it, and returns the builder's whole content, not
     * just the two pieces.
     */
    fun appendAll(stringBuilder: StringBuilder, first: String, second: String): String {
        stringBuilder.append(first)
        stringBuilder.append(second)
        return stringBuilder.toString()
    }

    fun statusBarContentName(value: Int): String {
        return when (value) {
            1 -> "LIGHT"
            2 -> "DARK"
            else -> throw NullPointerException()
        }
    }

    fun concat2(first: String, second: String): String {
        return first + second
    }

    fun newConcatBuilder(first: String, second: String, third: String): StringBuilder {
        return StringBuilder(first).append(second).append(third)
    }

    /**
     * The number is appended in decimal: ("Item", 7) gives "Item7".
     */
    fun concatWithInt(prefix: String, number: Int): String {
        return StringBuilder(prefix).append(number).toString()
    }

    fun fileChangeTypeName(value: Int): String {
        return when (value) {
            1 -> "NONE"
            2 -> "ADDING"
            3 -> "REMOVING"

            else -> "null"
        }
    }

    fun loadStageName(value: Int): String {
        return when (value) {
            1 -> "INITIALIZE"
            2 -> "RESOURCE_CACHE"
            3 -> "DATA_CACHE"
            4 -> "SOURCE"
            5 -> "ENCODE"
            6 -> "FINISHED"
            else -> "null"
        }
    }

    /**
     * Sets the same text concatWithInt builds; as it touches a view, it must be called on that
     * view's UI thread.
     */
    fun setConcatText(prefix: String, number: Int, textView: TextView) {
        textView.setText(StringBuilder(prefix).append(number).toString())
    }

    fun concatWithFragment(prefix: String, fragment: Fragment, suffix: String): String {
        return StringBuilder(prefix).append(fragment).append(suffix).toString()
    }

    /**
     * Changes the given builder by appending the view's toString(), then returns the builder's
     * full content.
     */
    fun appendViewText(view: RecyclerView, builder: StringBuilder): String {
        builder.append(view.toString())
        return builder.toString()
    }

    /**
     * Matching is case-sensitive; a null name throws NullPointerException, any other unmatched
     * name throws IllegalArgumentException ending with that name.
     */
    fun parseStatusBarContent(name: String?): Int {
        if (name == null) throw NullPointerException("Name is null")
        return when (name) {
            "LIGHT" -> 1
            "DARK" -> 2
            else -> throw IllegalArgumentException("No enum constant com.nguyenhoanglam.imagepicker.model.StatusBarContent.".plus(name))
        }
    }

    fun sortByDisplayLongName(value: Int): String {
        return when (value) {
            1 -> "DATE_ADDED"
            2 -> "DATE_MODIFIED"
            3 -> "DISPLAY_NAME"
            else -> "null"
        }
    }

    /**
     * Case-sensitive inverse of sortByConstantName: "DISPLAY_NAME" gives 3, and
     * sortByConstantName(3) gives it back.
     */
    fun parseSortBy(name: String?): Int {
        if (name == null) throw NullPointerException("Name is null")
        return when (name) {
            "DATE_ADDED" -> 1
            "DATE_MODIFIED" -> 2
            "DISPLAY_NAME" -> 3
            else -> throw IllegalArgumentException("No enum constant com.nguyenhoanglam.imagepicker.model.SortBy.".plus(name))
        }
    }
}
