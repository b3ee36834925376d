// Stand-in for the editorkit library's default plugin: it holds the editor's basic settings.
package z1

import plugins.TextProcessorPlugin

class DefaultPlugin : TextProcessorPlugin("default") {
    var softKeyboard = true
}
