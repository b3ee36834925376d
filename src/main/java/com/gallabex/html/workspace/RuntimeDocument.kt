package com.gallabex.html.workspace

data class RuntimeDocument(val html: String, val entryPath: String, val dynamic: Boolean)
