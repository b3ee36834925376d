/*
 * Holds a fixed catalog of learning tracks and the classic courses built from title lists, where
 * each chapter points to a bundled HTML page. The course, id and chapter lookups all come from
 * lazy properties, so nothing is built until the first query. Courses are sorted by track order,
 * then by course order. Chapter navigation uses a chapter's one-based order as a list index. The
 * search functions do a case-insensitive substring match and treat a blank query as matching
 * everything.
 */
package com.gallabex.html.learning

object LearningCatalog {
    val tracks: List<LearningTrack> = listOf(
        LearningTrack(
            id = "foundation",
            title = "HTML 与 CSS",
            shortTitle = "基础",
            description = "来自应用内完整图文资料的 HTML 与 CSS 系统课程。",
            order = 1
        ),
        LearningTrack(
            id = "language",
            title = "JavaScript 与 TypeScript",
            shortTitle = "语言",
            description = "来自应用内完整图文资料的 JavaScript、ECMAScript 与 TypeScript 课程。",
            order = 2
        )
    )

    /**
     * This is lazy because the title lists are declared further down and are set in declaration
     * order. An eager initializer here would read them before they hold values.
     */
    val legacyCourses: List<LearningCourse> by lazy {
        listOf(
            legacyCourse(
                id = "legacy-html",
                trackId = "foundation",
                title = "HTML 基础教程（经典）",
                summary = "保留原有 16 篇 HTML 图文教程，适合查阅标签、表单和文档结构。",
                prefix = "html",
                titles = htmlTitles,
                keywords = listOf("HTML", "标签", "表单", "语义", "资源")
            ),
            legacyCourse(
                id = "legacy-css",
                trackId = "foundation",
                title = "CSS 教程（经典）",
                summary = "完整接入原有 9 篇 CSS 长文，覆盖核心语法、布局、组件与调试实践。",
                prefix = "css",
                titles = cssTitles,
                keywords = listOf("CSS", "选择器", "布局", "组件", "调试")
            ),
            legacyCourse(
                id = "legacy-javascript",
                trackId = "language",
                title = "JavaScript 教程（经典）",
                summary = "完整接入原有 81 篇 JavaScript、DOM、BOM 与元素参考内容。",
                prefix = "jiaocheng",
                titles = javascriptTitles,
                keywords = listOf("JavaScript", "DOM", "事件", "浏览器", "Web API")
            ),
            legacyCourse(
                id = "legacy-es",
                trackId = "language",
                title = "ECMAScript 进阶（经典）",
                summary = "保留原有 32 篇 ECMAScript 语法与语言提案长文。",
                prefix = "es",
                titles = esTitles,
                keywords = listOf("ECMAScript", "模块", "Promise", "Class", "提案")
            ),
            legacyCourse(
                id = "legacy-typescript",
                trackId = "language",
                title = "TypeScript 教程（经典）",
                summary = "保留原有 26 篇 TypeScript 类型系统和编译配置教程。",
                prefix = "ts",
                titles = typeScriptTitles,
                keywords = listOf("TypeScript", "类型", "泛型", "声明", "编译")
            )
        )
    }

    /**
     * Sorts by track order first, then by course order within the track, which gives html(1),
     * css(2), javascript(1), es(2), typescript(3). A course whose track id is unknown sorts last
     * because its track order falls back to Int.MAX_VALUE.
     */
    val courses: List<LearningCourse> by lazy {
        legacyCourses.sortedWith(
            compareBy(
                { track(it.trackId)?.order ?: Int.MAX_VALUE },
                { it.order }
            )
        )
    }

    private val courseById: Map<String, LearningCourse> by lazy {
        courses.associateBy(LearningCourse::id)
    }

    /**
     * Chapter ids include their course id, which keeps them distinct across courses. If two
     * chapters ever shared an id, associateBy would keep the later one.
     */
    private val chapterById: Map<String, LearningChapter> by lazy {
        courses.flatMap(LearningCourse::chapters).associateBy(LearningChapter::id)
    }

    /**
     * Does a linear scan over the tracks. A null id never matches, because every track id is a
     * non-null string.
     */
    fun track(id: String?): LearningTrack? = tracks.firstOrNull { it.id == id }

    fun course(id: String?): LearningCourse? = courseById[id]

    fun chapter(id: String?): LearningChapter? = chapterById[id]

    fun courseForChapter(chapterId: String?): LearningCourse? {
        return chapter(chapterId)?.let { course(it.courseId) }
    }

    /**
     * Chapter order is one-based, so using it as a list index lands on the next chapter. For
     * example, order 3 gives index 3, the fourth chapter. On the last chapter the index is past
     * the end and getOrNull returns null.
     */
    fun nextChapter(chapterId: String): LearningChapter? {
        val chapter = chapter(chapterId) ?: return null
        val chapters = course(chapter.courseId)?.chapters.orEmpty()
        return chapters.getOrNull(chapter.order)
    }

    /**
     * Order minus two is the index of the previous chapter, so order 3 gives index 1, the second
     * chapter. For the first chapter the index is -1 and the result is null.
     */
    fun previousChapter(chapterId: String): LearningChapter? {
        val chapter = chapter(chapterId) ?: return null
        val chapters = course(chapter.courseId)?.chapters.orEmpty()
        return chapters.getOrNull(chapter.order - 2)
    }

    /**
     * A null trackId disables the track filter. A query that is blank after trimming keeps every
     * course in that track.
     */
    fun searchCourses(query: String, trackId: String?): List<LearningCourse> {
        val normalized = query.trim().lowercase()
        return courses.filter { course ->
            val trackMatches = trackId == null || course.trackId == trackId
            val queryMatches = normalized.isBlank() || searchableText(course).contains(normalized)
            trackMatches && queryMatches
        }
    }

    /**
     * An unknown courseId yields an empty list rather than null. The chapter's title, summary and
     * knowledge points are joined with spaces and lowercased before matching.
     */
    fun searchChapters(courseId: String, query: String): List<LearningChapter> {
        val normalized = query.trim().lowercase()
        return course(courseId)?.chapters.orEmpty().filter { chapter ->
            normalized.isBlank() || "${chapter.title} ${chapter.summary} ${chapter.knowledgePoints.joinToString(" ")}"
                .lowercase()
                .contains(normalized)
        }
    }

    /**
     * Concatenates title, summary, keywords, the track title and every chapter title into one
     * lowercased string. Because of this, a course matches a query that only hits one of its
     * chapter titles.
     */
    private fun searchableText(course: LearningCourse): String {
        return buildString {
            append(course.title).append(' ')
            append(course.summary).append(' ')
            append(course.keywords.joinToString(" ")).append(' ')
            append(track(course.trackId)?.title.orEmpty()).append(' ')
            append(course.chapters.joinToString(" ") { it.title })
        }.lowercase()
    }

    private fun legacyCourse(
        id: String,
        trackId: String,
        title: String,
        summary: String,
        prefix: String,
        titles: List<String>,
        keywords: List<String>
    ): LearningCourse {
        // Each title becomes one chapter, and its one-based position drives the id, the summary
        // text and the asset path.
        val chapters = titles.mapIndexed { index, chapterTitle ->
            val order = index + 1
            // The id pads the order to two digits, e.g. "legacy-html-01". The asset path does not
            // pad it, e.g. "json/jiaocheng/html1.html", so the pages must be named that way.
            LearningChapter(
                id = "$id-${order.toString().padStart(2, '0')}",
                courseId = id,
                title = chapterTitle,
                summary = "经典教程第 $order 章，保留原始图文和代码示例。",
                order = order,
                estimatedMinutes = 18,
                contentKind = LessonContentKind.ASSET_HTML,
                contentRef = "json/jiaocheng/$prefix$order.html",
                knowledgePoints = listOf(chapterTitle) + keywords.take(3)
            )
        }
        // Course order is chosen by id and only ranks a course within its own track. The two
        // tracks reuse 1 and 2, and "legacy-typescript" falls to the else branch, giving 3.
        return LearningCourse(
            id = id,
            trackId = trackId,
            title = title,
            summary = summary,
            level = LearningLevel.STARTER,
            order = when (id) {
                "legacy-html" -> 1
                "legacy-css" -> 2
                "legacy-javascript" -> 1
                "legacy-es" -> 2
                else -> 3
            },
            outcomes = listOf(
                "完整阅读原有教程",
                "建立经典知识与现代实践的对应关系",
                "使用学习进度持续复习"
            ),
            keywords = keywords,
            chapters = chapters,
            legacy = true
        )
    }

    /**
     * Each list's length sets the course's chapter count. The position of a title in its list
     * fixes which numbered asset page it opens, so reordering or inserting titles shifts every
     * later chapter to a different page.
     */
    private val htmlTitles = listOf(
        "HTML 简介", "URL 简介", "元素的属性", "字符编码", "语义结构", "文本标签",
        "列表标签", "图像标签", "<a>", "<link>", "<script> 与 <noscript>",
        "多媒体标签", "iframe", "表格", "表单", "其他标签"
    )

    private val cssTitles = listOf(
        "CSS 概述", "CSS 选择器", "盒模型与布局", "CSS 属性详解", "CSS 高级技巧",
        "项目实战——从零构建一个网页", "CSS 架构与组件化开发", "CSS 实战进阶与调试技巧",
        "前沿技术与进阶实践"
    )

    private val esTitles = listOf(
        "ECMAScript 6 简介", "let 和 const 命令", "变量的解构赋值", "字符串的扩展",
        "字符串的新增方法", "正则的扩展", "数值的扩展", "函数的扩展", "数组的扩展",
        "对象的扩展", "对象的新增方法", "运算符的扩展", "Symbol", "Set 和 Map 数据结构",
        "Proxy", "Reflect", "Promise 对象", "Iterator 和 for...of 循环",
        "Generator 函数的语法", "Generator 函数的异步应用", "async 函数",
        "Class 的基本语法", "Class 的继承", "Module 的语法", "Module 的加载实现",
        "编程风格", "读懂规格", "异步遍历器", "ArrayBuffer", "最新提案", "Decorator",
        "参考链接"
    )

    private val typeScriptTitles = listOf(
        "简介", "基本用法", "any 类型", "类型系统", "数组", "元组", "symbol 类型",
        "函数", "对象", "interface", "类", "泛型", "Enum 类型", "类型断言", "模块",
        "namespace", "装饰器", "装饰器（旧语法）", "declare 关键字", "d.ts 类型声明文件",
        "类型运算符", "类型映射", "类型工具", "注释指令", "tsconfig.json 文件", "tsc 命令"
    )

    private val javascriptTitles = listOf(
        "导论", "历史", "基本语法", "数据类型概述", "null、undefined 和布尔值", "数值",
        "字符串", "对象", "函数", "数组", "算术运算符", "比较运算符", "布尔运算符",
        "二进制位运算符", "其他运算符与运算顺序", "数据类型的转换", "错误处理机制", "编程风格",
        "console 对象与控制台", "Object 对象", "属性描述对象", "Array 对象", "包装对象",
        "Boolean 对象", "Number 对象", "String 对象", "Math 对象", "Date 对象",
        "RegExp 对象", "JSON 对象", "实例对象与 new 命令", "this 关键字", "对象的继承",
        "Object 对象的相关方法", "严格模式", "异步操作概述", "定时器", "Promise 对象",
        "DOM 概述", "Node 接口", "NodeList 与 HTMLCollection 接口", "ParentNode 与 ChildNode 接口",
        "Document 节点", "Element 节点", "属性的操作", "Text 与 DocumentFragment 节点",
        "CSS 操作", "Mutation Observer API", "EventTarget 接口", "事件模型", "Event 对象",
        "鼠标事件", "键盘事件", "进度事件", "表单事件", "触摸事件", "拖拉事件",
        "其他常见事件", "GlobalEventHandlers 接口", "浏览器模型概述", "window 对象",
        "Navigator 与 Screen 对象", "Cookie", "XMLHttpRequest 对象", "同源限制",
        "CORS 通信", "Storage 接口", "History 对象", "Location、URL 与 URLSearchParams",
        "ArrayBuffer 与 Blob", "File、FileList 与 FileReader", "表单与 FormData",
        "IndexedDB API", "Web Worker", "<a> 元素", "<img> 元素", "<form> 元素",
        "<input> 元素", "<button> 元素", "<option> 元素", "<video> 与 <audio> 元素"
    )
}
