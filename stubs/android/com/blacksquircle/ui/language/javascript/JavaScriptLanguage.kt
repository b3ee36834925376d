// Stand-in for the editorkit library's JavaScript language (not served by any registry here): the
// editor stand-in keeps it as its language and does no highlighting of its own.
package com.blacksquircle.ui.language.javascript

class JavaScriptLanguage
