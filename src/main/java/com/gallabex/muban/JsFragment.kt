/*
 * Lists the topic titles of one tutorial and opens the chosen topic on another screen, with a
 * banner ad below unless a payment flag is stored. onCreateView picks one of five title arrays
 * from the tutorialType argument and hands it to TitleAdapter. On a tap, it navigates to the
 * htmlFragment destination with the topic position and the same tutorial type. The payment flag
 * comes from the preferences object shared through PrefsHolder, which this method creates if no
 * screen has done so yet. The banner is built in onCreateView and destroyed in onDestroyView.
 */
package com.gallabex.muban

import app.handler.TitleAdapter
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallabex.html.MainActivity
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import ui.pay.PrefsHolder
import androidx.navigation.fragment.NavHostFragment

class JsFragment : Fragment() ,UnifiedBannerADListener {

    /**
     * This is set from the stored payment flag each time the view is created; when it is true, the
     * banner is attached but never loaded.
     */
    var adsHidden= false

    var bannerView: UnifiedBannerView? = null
    private val logTag = "ContentValues"

    /**
     * Titles appear in array order, and the position of a title in its array is what the tap
     * handler turns into the index argument.
     */
    private val jsTopics = arrayOf(
        "导论", "历史", "基本语法", "数据类型概述", "null，undefined 和布尔值", "数值", "字符串", "对象", "函数", "数组",
        "算术运算符", "比较运算符", "布尔运算符", "二进制位运算符",  "其他运算符，运算顺序","数据类型的转换", "错误处理机制", "编程风格","console 对象与控制台",
        "Object 对象", "属性描述对象", "Array 对象", "包装对象", "Boolean 对象", "Number 对象", "String 对象", "Math 对象", "Date 对象", "RegExp 对象",
        "JSON 对象", "实例对象与 new 命令",  "this 关键字", "对象的继承", "Object 对象的相关方法","严格模式", "异步操作概述",  "定时器", "Promise 对象",
        "DOM 概述", "Node 接口", "NodeList 接口，HTMLCollection 接口", "ParentNode 接口，ChildNode 接口", "Document 节点",  "Element 节点", "属性的操作",
        "Text 节点和 DocumentFragment 节点", "CSS 操作",  "Mutation Observer API", "EventTarget 接口", "事件模型", "Event 对象", "鼠标事件",
        "键盘事件",  "进度事件", "表单事件", "触摸事件", "拖拉事件", "其他常见事件","GlobalEventHandlers 接口", "浏览器模型概述", "window 对象",
        "Navigator 对象，Screen 对象",  "Cookie",  "XMLHttpRequest 对象",  "同源限制", "CORS 通信", "Storage 接口", "History 对象",
        "Location 对象，URL 对象，URLSearchParams 对象", "ArrayBuffer 对象，Blob 对象", "File 对象，FileList 对象，FileReader 对象",
        "表单，FormData 对象", "IndexedDB API", "Web Worker",
        "<a>", "<img>", "<form>", "<input>", "<button>", "<option>", "<video>，<audio>"
    )

    private val htmlTopics = arrayOf(
        "HTML 简介",
        "URL 简介",
        "元素的属性",
        "字符编码",
        "语义结构",
        "文本标签",
        "列表标签",
        "图像标签",
        "<a>",
        "<link>",
        "<script><noscript>",
        "多媒体标签",
        "iframe",
        "表格",
        "表单",
        "其他标签"
    )

    private val es6Topics = arrayOf(
        "ECMAScript 6 简介",
        "let 和 const 命令",
        "变量的解构赋值",
        "字符串的扩展",
        "字符串的新增方法",
        "正则的扩展",
        "数值的扩展",
        "函数的扩展",
        "数组的扩展",
        "对象的扩展",
        "对象的新增方法",
        "运算符的扩展",
        "Symbol",
        "Set 和 Map 数据结构",
        "Proxy",
        "Reflect",
        "Promise 对象",
        "Iterator 和 for...of 循环",
        "Generator 函数的语法",
        "Generator 函数的异步应用",
        "async 函数",
        "Class 的基本语法",
        "Class 的继承",
        "Module 的语法",
        "Module 的加载实现",
        "编程风格",
        "读懂规格",
        "异步遍历器",
        "ArrayBuffer",
        "最新提案",
        "Decorator",
        "参考链接"
    )

    private val tsTopics = arrayOf(
        "简介",
        "基本用法",
        "any 类型",
        "类型系统",
        "数组",
        "元组",
        "symbol 类型",
        "函数",
        "对象",
        "interface",
        "类",
        "泛型",
        "Enum 类型",
        "类型断言",
        "模块",
        "namespace",
        "装饰器",
        "装饰器（旧语法）",
        "declare 关键字",
        "d.ts 类型声明文件",
        "类型运算符",
        "类型映射",
        "类型工具",
        "注释指令",
        "tsconfig.json 文件",
        "tsc 命令"
    )

    private val cssTopics = arrayOf(
        "CSS 概述",         // 1. CSS 概述
        "CSS 选择器",       // 2. CSS 选择器
        "盒模型与布局",      // 3. 盒模型与布局
        "CSS 属性详解",     // 4. CSS 属性详解
        "CSS 高级技巧",     // 5. CSS 高级技巧
        "项目实战——从零构建一个网页", // 6. 项目实战——从零构建一个网页
        "CSS 架构与组件化开发",// 7. CSS 架构与组件化开发
        "CSS 实战进阶与调试技巧", // 8. CSS 实战进阶与调试技巧
        "前沿技术与进阶实践"   // 9. 前沿技术与进阶实践
    )


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout must contain recycler_view and adContainer12; otherwise findViewById returns
        // null and the calls made on those views below fail.
        val rootView = inflater.inflate(com.gallabex.html.R.layout.fragment_js, container, false)
        val context = requireContext()
        var payed: String? = null

        // 键名非空时才读取支付状态
        if (!"payed".isBlank()) {
            // 如果preferences还未初始化，先初始化
            if (PrefsHolder.prefs == null) {
                // The preferences object is created only on first use, so this screen reads the
                // same "default" file that the other screens share.
                PrefsHolder.prefs = context.getSharedPreferences("default", Context.MODE_PRIVATE)
            }
            // 尝试从SharedPreferences获取支付状态
            payed = PrefsHolder.prefs!!.getString("payed", null)
        }
        // Any non-blank stored value hides ads; a null or whitespace-only value keeps them.
        adsHidden = !(payed == null || payed.isBlank())

        // 设置 RecyclerView
        val recyclerView = rootView.findViewById<RecyclerView>(com.gallabex.html.R.id.recycler_view)
        // 只使用 Context 参数
        recyclerView.layoutManager = LinearLayoutManager(context)
        // 从参数中获取教程类型，默认为 JS 教程
        val tutorialType = arguments?.getString("tutorialType") ?: "js"
        // 根据类型选择不同的主题数组
        val topics = when (tutorialType) {
            "html" -> htmlTopics
            "css" -> cssTopics
            "es" -> es6Topics
            "ts" -> tsTopics
            else -> jsTopics // 默认为 JS 教程
        }

        // 设置数据源
        recyclerView.adapter = TitleAdapter(topics) { index ->
            // 将主题索引和教程类型传递给 HtmlFragment
            val bundle = Bundle().apply {
                // Positions are shifted by one, so tapping the first title sends index 1. A
                // missing argument falls back to the JavaScript list and sends "js". An
                // unrecognised value such as "python" also shows the JavaScript list but passes
                // "python" on unchanged.
                putInt("index", index + 1)
                // The receiving screen gets the same tutorial type that chose the list, so it can
                // match the index to the right tutorial.
                putString("tutorialType", tutorialType)
            }

            // 导航到 HtmlFragment，并传递参数
            NavHostFragment.findNavController(this)
                .navigate(com.gallabex.html.R.id.htmlFragment, bundle, null)
        }
        // The banner is added to adContainer12 in every case, and loadAD runs only when ads are
        // not hidden.
        bannerView = UnifiedBannerView(activity, "YOUR_BANNER_POS_ID", this)
        rootView.findViewById<FrameLayout>(com.gallabex.html.R.id.adContainer12).addView(bannerView)
        if (!adsHidden) {
            bannerView?.loadAD()
        }
        return rootView
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the banner here matches its creation in onCreateView, so each new view gets a
        // fresh banner.
        bannerView?.destroy()
        bannerView = null
    }

    override fun onStart() {
        super.onStart()
        // The host must be MainActivity; any other activity makes the cast below throw before the
        // bottom bar can be hidden.
        Log.d("HtmlFragment", "onStart")
        (activity as MainActivity).hideBottomBar()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
    override fun onADReceive() {
    }

    override fun onNoAD(adError: AdError?) {
    }


    override fun onADClicked() {
    }

    override fun onADLeftApplication() {
        // This is the only ad callback with a body; it logs when the ad sends the user out of the
        // app.
        Log.i(logTag, "onADLeftApplication")
    }
    override fun onADExposure() {
    }
    override fun onADClosed() {
    }
}
