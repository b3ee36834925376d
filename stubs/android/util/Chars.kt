// Stand-in for the editorkit library's text helper that UndoHistory uses.
package util

fun Char.isWordChar(): Boolean = isLetterOrDigit() || this == '_'
