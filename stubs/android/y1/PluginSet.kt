// Stand-in for the editorkit library's plugin list builder.
package y1

import plugins.TextProcessorPlugin

class PluginSet {
    val plugins: MutableList<TextProcessorPlugin> = ArrayList()
}
