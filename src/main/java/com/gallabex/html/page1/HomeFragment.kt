/*
 * Sets up a home screen with a JavaScript code editor, a run button that depends on a paid flag or
 * a free-run counter, navigation shortcuts and a banner ad. onCreateView reads the paid flag first
 * because both the run button's handler and the banner loading check it. It then configures the
 * editor and reconciles the editor's attached plugins against a freshly built set. Running code
 * hands the editor text to another destination as navigation arguments. The binding and the banner
 * are created in onCreateView and released in onDestroyView, so the binding getter works only
 * between those two calls.
 */
package com.gallabex.html.page1

import android.annotation.SuppressLint
import android.content.ContentValues.TAG
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.gallabex.html.diagnostic.runActiveDiagnosis
import com.gallabex.html.workspace.WorkspaceRepository
import com.blacksquircle.ui.editorkit.widget.TextProcessor
import com.gallabex.html.MainActivity
import com.gallabex.html.R
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import com.gallabex.html.databinding.FragmentHomeBinding
import androidx.navigation.fragment.NavHostFragment
import com.blacksquircle.ui.language.javascript.JavaScriptLanguage
import ui.pay.PrefsHolder
import ui.text.UndoHistory
import c2.ColorSchemes
import y1.PluginSet
import pinchzoom.PinchZoomPlugin
import a2.LineNumbersPlugin
import x1.AutoIndentation
import z1.DefaultPlugin
import z1.PluginConfig

/**
 * The fragment is its own banner listener, and several of the callbacks below have empty bodies.
 */
class HomeFragment : Fragment() , UnifiedBannerADListener{
    private var bannerView: UnifiedBannerView? = null
    private  var firstWebView: WebView?    = null

    private var settingButton: Button?     = null
    private var _binding         : FragmentHomeBinding? = null
    /**
     * Set on each view creation from stored preferences, and false until onCreateView runs.
     */
    var payed:Boolean = false
    /**
     * Key of the free-run counter in the "fenxi" preferences, which are separate from the
     * "default" preferences that hold the paid flag.
     */
    private val compileKey = "DAIMAFENXI"

    /**
     * Lazy, so the activity is required only on first access, which happens inside the run
     * button's click handler.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        requireActivity().getSharedPreferences("fenxi", Context.MODE_PRIVATE)
    }

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!
    private lateinit var homeViewModel: HomeViewModel

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        val root: View = binding.root
        val context = requireContext()
        // 检查 SharedPreferences 中是否存在 "payed" 字段
        val payedValue = if (!"payed".isBlank()) {
            // The shared holder is initialized only when unset, so an instance assigned earlier is
            // reused as is.
            if (PrefsHolder.prefs == null) {
                PrefsHolder.prefs = context.getSharedPreferences("default", Context.MODE_PRIVATE)
            }
            PrefsHolder.prefs!!.getString("payed", null)
        } else null

        // 存在非空的 "payed" 值即视为已付费
        payed = !payedValue.isNullOrBlank()
        val editor = root.findViewById<TextProcessor>(R.id.editor)
        val runButton = root.findViewById<Button>(R.id.runButton)
        editor.apply {
            colorScheme = ColorSchemes.DEFAULT
            language = JavaScriptLanguage()
            setTextContent(
                "function helloWorld() {\n    console.log('你好，世界！');\n}\n\nhelloWorld();"
            )
            undoStack = UndoHistory()
            redoStack = UndoHistory()
        }
        // Built fresh on every view creation, and the order of the add calls is the order in which
        // the plugins are attached below.
        val pluginSupplier = PluginSet().apply {
            plugins.add(PinchZoomPlugin().apply {
                minTextSize = 10f
                maxTextSize = 20f
            })
            plugins.add(LineNumbersPlugin().apply {
                enabled = true
                fixedWidth = true
            })
            plugins.add(DefaultPlugin().also { PluginConfig.DEFAULT.invoke(it) })
            plugins.add(AutoIndentation().apply {
                enabled = true
                indentOnEnter = true
                closeBrackets = true
            })
        }
        editor.setTextSize(16f)
        // 先卸载不再需要的插件，再挂载新插件
        val attachedPlugins = editor.plugins
        val requestedPlugins = pluginSupplier.plugins
        val allPlugins = LinkedHashSet(attachedPlugins)
        allPlugins.addAll(requestedPlugins)
        val keptPlugins = LinkedHashSet(allPlugins)
        keptPlugins.retainAll(requestedPlugins)
        val removedPlugins = LinkedHashSet(allPlugins)
        removedPlugins.removeAll(keptPlugins)
        for (plugin in removedPlugins) {
            val pluginId = plugin.pluginId
            // hasPlugin matches by id, and the lookup below removes only the first attached plugin
            // with that id.
            if (editor.hasPlugin(pluginId)) {
                val found = attachedPlugins.firstOrNull { it.pluginId == pluginId }
                if (found != null) {
                    attachedPlugins.remove(found)
                    found.textProcessor = null
                }
            } else {
                Log.e("TextProcessor", "Plugin $pluginId is not attached.")
            }
        }
        for (plugin in requestedPlugins) {
            // The check is by id, so a requested plugin whose id is already attached is logged and
            // not attached a second time.
            if (!editor.hasPlugin(plugin.pluginId)) {
                attachedPlugins.add(plugin)
                plugin.onAttach(editor)
            } else {
                Log.e("TextProcessor", "Plugin $plugin is already attached.")
            }
        }
        runButton.setOnClickListener {
            if (payed) {
                val code = editor.text.toString()
                runCode(code)
            } else {
                // While the stored count is below 5, each run stores count + 1. Counts 0 through 4
                // allow five runs, and the fifth run stores 5. The sixth click opens the pay
                // screen without running. Nothing here resets the counter.
                val compileCount = sharedPreferences.getInt(compileKey, 0)
                if (compileCount >= 5) {
                    NavHostFragment.findNavController(this).navigate(R.id.payFragment, null, null)
                    return@setOnClickListener
                } else {
                    sharedPreferences.edit().putInt(compileKey, compileCount + 1).apply()
                    val code = editor.text.toString()
                    runCode(code)
                }
            }
        }
        val nav = NavHostFragment.findNavController(this)
        binding.homeWorkspaces.setOnClickListener { nav.navigate(R.id.workspaceListFragment) }
        binding.homeWorkspaceCard.setOnClickListener { nav.navigate(R.id.workspaceListFragment) }
        binding.homeProjects.setOnClickListener { nav.navigate(R.id.projectLibraryFragment) }
        binding.homeCheckProject.setOnClickListener {
            // The active workspace is read at click time, so the id matches what is active when
            // tapped, not when the view was built.
            nav.navigate(R.id.projectReviewFragment, bundleOf("project_id" to WorkspaceRepository.from(context).active().projectId))
        }
        binding.homeOpenEditor.setOnClickListener { nav.navigate(R.id.projectIdeFragment) }
        binding.homeSettings.setOnClickListener { nav.navigate(R.id.settingFragment) }
        binding.homeRunDiagnosis.setOnClickListener { runActiveDiagnosis() }
        bannerView = UnifiedBannerView(activity, "YOUR_BANNER_POS_ID", this)
        val adContainer = root.findViewById<FrameLayout>(R.id.adContainer3)

        adContainer.addView(bannerView)
        // The banner is added to the container for everyone, but only unpaid users trigger loading
        // it.
        if (!payed) bannerView?.loadAD()
        return root
    }

    /**
     * Both paid runs and counted runs end here, passing the code and a fixed "1" as arguments.
     */
    private fun runCode(code: String) {
        NavHostFragment.findNavController(this).navigate(R.id.pigaiFragment, Bundle().apply {
            putString("canshu", code)
            putString("leixing", "1")
        }, null)
    }
    /**
     * Hides the bottom bar, then shows it again when the activity's barVisible flag is false.
     */
    override fun onStart() {
        super.onStart()
        (activity as MainActivity).hideBottomBar()
        if (!(activity as MainActivity).barVisible) {
            (activity as MainActivity).showBottomBar()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The banner is destroyed before references are cleared so it goes with the view, and the
        // binding getter throws after this.
        bannerView?.destroy()
        bannerView = null
        _binding = null
    }

    override fun onADReceive() {
    }
    override fun onNoAD(error: AdError?) {
    }

    override fun onADExposure() {
    }

    override fun onADClicked() {
    }

    override fun onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    /**
     * Without override these are not listener callbacks, so they run only if called directly, and
     * each only logs.
     */
    fun onADOpenOverlay() {
        Log.i(TAG, "onADOpenOverlay");
    }

    fun onADCloseOverlay() {
        Log.i(TAG, "onADCloseOverlay");
    }
    override fun onADClosed() {
    }

}
