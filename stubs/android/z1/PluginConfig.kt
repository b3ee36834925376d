// Stand-in for the editorkit library's plugin presets.
package z1

object PluginConfig {
    val DEFAULT: (DefaultPlugin) -> Unit = { it.softKeyboard = true }
}
