/*
 * Holds a fixed catalog of guided web projects and scores a workspace against one of them. Each
 * project comes from a private builder that pairs descriptive text with a list of rules and
 * starter HTML, CSS and JavaScript, and those builders run once to fill the projects list. find
 * looks a definition up by id. review takes a definition and a workspace, parses the workspace
 * HTML once, and checks every rule by its type against the HTML, CSS or JavaScript text. It then
 * folds the pass/fail results into a percentage report.
 */
package com.gallabex.html.projects

import com.gallabex.html.workspace.WebWorkspace
import org.jsoup.Jsoup

/**
 * As a Kotlin object this is a singleton, so the project list and all its starter strings are
 * built once, when the object is first used, and are then shared by every caller.
 */
object ProjectCatalog {
    /**
     * The order here is the order find searches in and the order anyone iterating this list sees.
     * Each builder uses a distinct id, so find never has to choose between two matches. A new
     * project needs a builder below and an entry in this list, or neither find nor the list will
     * see it.
     */
    val projects: List<ProjectDefinition> = listOf(
        profileCard(),
        landingPage(),
        accessibleForm(),
        todoList(),
        responsiveGallery(),
        pricingPage(),
        dashboard(),
        portfolio()
    )

    /**
     * Linear search over the listed definitions, returning the first whose id equals the argument.
     * An unknown id returns null, and so does a null id, because every id set below is a non-null
     * string literal.
     */
    fun find(id: String?): ProjectDefinition? = projects.firstOrNull { it.id == id }

    /**
     * Builds one result per rule of the given project, in rule order, then totals them. Only the
     * workspace text is examined and the project's starter code plays no part, so the report
     * reflects whatever HTML, CSS and JavaScript the workspace holds at the moment of the call.
     */
    fun review(project: ProjectDefinition, workspace: WebWorkspace): ProjectReviewReport {
        // Parsed once and reused by every selector rule and by the unique-id rule. Jsoup repairs
        // malformed markup as it parses, so those rules see the repaired tree. The text rules
        // below search the raw, unparsed string instead.
        val document = Jsoup.parse(workspace.html)
        // map keeps the order of project.rules, so the results line up with the rules index by
        // index, and every rule yields exactly one result.
        val results = project.rules.map { rule ->
            val passed = when (rule.type) {
                // Passes when at least one element matches. A selector group such as
                // ".feature:nth-of-type(3), .feature:nth-child(3)" passes if either part matches.
                // The ":nth-of-type(3)" rules below work as "at least three" checks: they match
                // only when the third sibling of that tag carries the class. In the starters, the
                // third article is a .plan, .metric or .feature, so they pass. If expected cannot
                // be parsed as a selector, jsoup throws, and that ends the whole review rather
                // than failing one rule.
                ProjectRuleType.HTML_SELECTOR -> document.select(rule.expected).isNotEmpty()
                // Case-insensitive substring test over the raw HTML, so text inside comments,
                // attribute values or inline scripts counts as well. None of the rules built in
                // this object use this type.
                ProjectRuleType.HTML_CONTAINS -> workspace.html.contains(rule.expected, ignoreCase = true)
                // Substring test over the stylesheet. It ignores case but is literal about
                // spacing: the expected "display: grid" is not found in "display:grid", while the
                // pricing rule's "display:" matches both. The profile card's "max-width" is met by
                // its starter's @media(max-width:480px) query as well as by a max-width property.
                ProjectRuleType.CSS_CONTAINS -> workspace.css.contains(rule.expected, ignoreCase = true)
                // Substring test over the script text, so a matching word inside a string or
                // comment also passes. For example, the form project's "submit" is found in
                // addEventListener('submit', ...).
                ProjectRuleType.JAVASCRIPT_CONTAINS -> workspace.javascript.contains(rule.expected, ignoreCase = true)
                // Ignores rule.expected and looks in the raw HTML for a meta tag whose name
                // attribute is viewport. Because [^>]* can run across other attributes, both <meta
                // name="viewport" content="..."> and <meta content="..." name='viewport'> match,
                // and \s* allows spaces around the equals sign. Every starter passes this rule,
                // since baseHtml writes such a tag.
                ProjectRuleType.MOBILE_VIEWPORT -> Regex("<meta[^>]*name\\s*=\\s*['\"]viewport", RegexOption.IGNORE_CASE)
                    .containsMatchIn(workspace.html)
                // Blank ids are ignored; every remaining id must occur only once.
                ProjectRuleType.UNIQUE_IDS -> document.select("[id]").map { it.id() }
                    .filter { it.isNotBlank() }
                    .let { ids -> ids.size == ids.distinct().size }
            }
            // The rule's id, title and guidance are copied into the result next to the outcome, so
            // the report can be shown without looking the project up again.
            ProjectRuleResult(rule.id, rule.title, rule.guidance, passed)
        }
        // Count of successful rules; it is also compared with the total below to decide the
        // overall pass.
        val passedCount = results.count { it.passed }
        // Integer percentage rounded down: 5 of 7 rules gives 500 / 7 = 71, and 7 of 7 gives 100.
        // The emptiness check stops a project with no rules from dividing by zero.
        val score = if (results.isEmpty()) 0 else passedCount * 100 / results.size
        // passed is true only when no rule failed. Because the score rounds down, any failure
        // keeps the score below 100; for example, 6 of 7 gives 85. createdAt is the wall-clock
        // time in milliseconds at the moment the report is built.
        return ProjectReviewReport(
            projectId = project.id,
            projectTitle = project.title,
            score = score,
            passedCount = passedCount,
            totalCount = results.size,
            completed = passedCount == results.size,
            results = results,
            checkedAt = System.currentTimeMillis()
        )
    }

    private fun profileCard(): ProjectDefinition {
        return ProjectDefinition(
            id = "profile_card",
            title = "个人介绍卡",
            summary = "完成第一个可分享的响应式页面",
            brief = "使用语义化结构、头像、简介和操作按钮制作一张适合手机展示的个人介绍卡。这个项目完整免费。",
            level = ProjectLevel.STARTER,
            estimatedMinutes = 25,
            isPaid = false,
            learnedSkills = listOf("语义化 HTML", "盒模型", "手机适配", "按钮交互"),
            rules = listOf(
                rule("viewport", "适配手机宽度", "在 head 中添加 viewport。", ProjectRuleType.MOBILE_VIEWPORT, ""),
                rule("main", "使用主要内容区域", "用 main 包住介绍卡。", ProjectRuleType.HTML_SELECTOR, "main"),
                rule("heading", "写出清晰标题", "页面需要一个 h1。", ProjectRuleType.HTML_SELECTOR, "h1"),
                rule("image_alt", "说明头像内容", "头像需要 alt 文字。", ProjectRuleType.HTML_SELECTOR, "img[alt]"),
                rule("button", "提供主要操作", "添加一个明确的 button。", ProjectRuleType.HTML_SELECTOR, "button[type=button]"),
                rule("responsive", "限制卡片最大宽度", "在样式中使用 max-width。", ProjectRuleType.CSS_CONTAINS, "max-width"),
                rule("interaction", "完成按钮交互", "使用 addEventListener 绑定按钮。", ProjectRuleType.JAVASCRIPT_CONTAINS, "addEventListener")
            ),
            starterHtml = baseHtml(
                title = "个人介绍卡",
                body = """
<main class="profile-card">
  <div class="avatar-wrap"><img class="avatar" src="data:image/svg+xml,%3Csvg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 160 160'%3E%3Crect width='160' height='160' rx='36' fill='%23eef3e9'/%3E%3Ccircle cx='80' cy='65' r='30' fill='%23d8b08c'/%3E%3Cpath d='M45 60c7-37 63-39 72 0-18-7-48-8-72 0' fill='%233d4c3e'/%3E%3Cpath d='M31 160c5-39 25-56 49-56s44 17 49 56' fill='%235b735d'/%3E%3C/svg%3E" alt="林溪的手绘风头像"></div>
  <p class="role">前端开发者 · 杭州</p>
  <h1>你好，我是林溪</h1>
  <p class="bio">我喜欢把复杂需求变成清晰、好用的网页，正在学习响应式布局与交互设计。</p>
  <div class="skills"><span>HTML</span><span>CSS</span><span>JavaScript</span></div>
  <button id="contactButton" type="button">和我打个招呼</button>
  <p id="contactResult" class="result" role="status"></p>
</main>""".trimIndent()
            ),
            starterCss = """
* { box-sizing: border-box; }
body { margin:0; min-height:100vh; display:grid; place-items:center; padding:24px; color:#22231f;
  background:linear-gradient(145deg,#f3eee5,#e9efe7); font-family:system-ui,sans-serif; }
.profile-card { width:min(100%,440px); padding:36px; border:1px solid rgba(70,76,65,.14); border-radius:28px;
  background:rgba(255,255,255,.86); box-shadow:0 24px 70px rgba(44,51,41,.13); text-align:center; }
.avatar-wrap { width:104px; height:104px; margin:auto; padding:5px; border-radius:32px; background:#dfe8d8; transform:rotate(-3deg); }
.avatar { width:100%; height:100%; border-radius:27px; background:#f8faf6; object-fit:cover; transform:rotate(3deg); }
.role { margin:24px 0 8px; color:#587055; font-size:13px; font-weight:800; letter-spacing:.08em; }
h1 { margin:0; font-size:34px; letter-spacing:-.035em; } .bio { color:#62665f; line-height:1.75; }
.skills { display:flex; justify-content:center; gap:8px; margin:22px 0; flex-wrap:wrap; }
.skills span { padding:7px 11px; border-radius:999px; background:#edf2e9; color:#496147; font-size:13px; font-weight:700; }
button { width:100%; padding:14px; border:0; border-radius:14px; color:white; background:#314b37; font-weight:800; cursor:pointer; }
.result { min-height:20px; margin:12px 0 0; color:#496147; font-size:14px; }
@media(max-width:480px){ .profile-card{padding:28px 22px} }
""".trimIndent(),
            starterJavaScript = """
const contactButton = document.getElementById('contactButton');
const contactResult = document.getElementById('contactResult');
contactButton.addEventListener('click', () => {
  contactResult.textContent = '很高兴认识你！可以通过 hello@example.com 联系我。';
});
""".trimIndent()
        )
    }

    private fun landingPage(): ProjectDefinition {
        // From learnedSkills onward, this call and the builders after it pass the two listOf
        // arguments without names. These fill the slots that profileCard names learnedSkills and
        // rules. Kotlin allows unnamed arguments after named ones only while each named one sits
        // in its own declared position, so reordering the named arguments here would stop these
        // calls from compiling.
        return ProjectDefinition(
            id = "landing_page",
            title = "产品落地页",
            summary = "建立完整的信息层级与行动路径",
            brief = "制作带导航、核心卖点、功能介绍和行动按钮的单页产品网站。重点训练页面结构与转化路径。",
            level = ProjectLevel.PRACTICE,
            estimatedMinutes = 45,
            isPaid = true,
            listOf("信息层级", "Flex 布局", "行动按钮", "响应式设计"),
            listOf(
                rule("nav", "加入页面导航", "使用 nav 组织主要入口。", ProjectRuleType.HTML_SELECTOR, "nav"),
                rule("hero", "完成首屏区域", "创建 class 为 hero 的首屏。", ProjectRuleType.HTML_SELECTOR, ".hero"),
                rule("features", "呈现三项能力", "至少添加三个功能卡片。", ProjectRuleType.HTML_SELECTOR, ".feature:nth-of-type(3), .feature:nth-child(3)"),
                rule("cta", "提供行动按钮", "主要链接或按钮使用 cta 类。", ProjectRuleType.HTML_SELECTOR, ".cta"),
                rule("media", "适配窄屏", "加入 @media 规则。", ProjectRuleType.CSS_CONTAINS, "@media"),
                rule("scroll", "导航能够定位内容", "脚本中使用 scrollIntoView。", ProjectRuleType.JAVASCRIPT_CONTAINS, "scrollIntoView")
            ),
            starterHtml = baseHtml("产品落地页", """
<header>
  <nav><strong>Focus</strong><a href="#features">功能</a></nav>
</header>
<main>
  <section class="hero">
    <p>让每天的计划更清楚</p>
    <h1>专注真正重要的事情</h1>
    <button class="cta" type="button">查看功能</button>
  </section>
  <section id="features" class="features">
    <article class="feature"><span>01</span><h2>每日聚焦</h2><p>只呈现今天真正重要的三件事。</p></article>
    <article class="feature"><span>02</span><h2>进度清晰</h2><p>一眼看到计划、截止时间和完成状态。</p></article>
    <article class="feature"><span>03</span><h2>记录可追溯</h2><p>所有修改自动沉淀，方便随时回顾。</p></article>
  </section>
</main>""".trimIndent()),
            starterCss = """
* { box-sizing: border-box; }
body { margin:0; color:#191b21; background:#f5f4ef; font-family:system-ui,sans-serif; }
nav { width:min(100% - 40px,1080px); height:68px; margin:auto; display:flex; align-items:center; justify-content:space-between; }
nav strong { font-size:21px; } nav a { color:#565b66; text-decoration:none; font-weight:700; }
.hero { width:min(100% - 40px,900px); padding:86px 0 72px; margin:auto; text-align:center; }
.hero p { color:#656b77; font-size:18px; } h1 { margin:12px 0 24px; font-size:clamp(44px,9vw,84px); line-height:1; letter-spacing:-.05em; }
.cta { padding:15px 22px; border:0; border-radius:14px; color:white; background:#5b5bd6; font-size:16px; font-weight:800; cursor:pointer; }
.features { width:min(100% - 40px,1080px); margin:0 auto 72px; display:grid; grid-template-columns:repeat(3,1fr); gap:16px; }
.feature { padding:26px; border:1px solid #dfddd5; border-radius:20px; background:white; }
.feature span { color:#5b5bd6; font-weight:900; } .feature h2 { margin:28px 0 8px; } .feature p { color:#686b72; line-height:1.65; }
@media(max-width:720px){ .features{grid-template-columns:1fr}.hero{padding-top:54px} }
""".trimIndent(),
            starterJavaScript = """
document.querySelector('.cta').addEventListener('click', function () {
  document.getElementById('features').scrollIntoView({ behavior: 'smooth' });
});
""".trimIndent()
        )
    }

    /**
     * Rules check for a form, a label[for], an email input, a required input, a :focus-visible
     * style and the word submit in the script. The starter's consent checkbox label has no for
     * attribute, but the name, email and direction labels do. The script calls preventDefault so
     * the page is not replaced by a real submission. It reads the name field through FormData and
     * writes a confirmation into #result, then resets the form.
     */
    private fun accessibleForm(): ProjectDefinition {
        return ProjectDefinition(
            id = "accessible_form",
            title = "报名表单",
            summary = "让输入、校验和错误反馈形成闭环",
            brief = "完成包含姓名、邮箱和学习方向的报名表单，并提供可理解的输入校验与成功状态。",
            level = ProjectLevel.PRACTICE,
            estimatedMinutes = 40,
            isPaid = true,
            listOf("表单语义", "输入校验", "错误状态", "键盘可用性"),
            listOf(
                rule("form", "建立表单", "使用 form 承载全部字段。", ProjectRuleType.HTML_SELECTOR, "form"),
                rule("labels", "关联字段标签", "每个输入框都需要 label[for]。", ProjectRuleType.HTML_SELECTOR, "label[for]"),
                rule("email", "使用邮箱输入类型", "邮箱字段使用 type=email。", ProjectRuleType.HTML_SELECTOR, "input[type=email]"),
                rule("required", "标记必填字段", "关键字段添加 required。", ProjectRuleType.HTML_SELECTOR, "input[required]"),
                rule("focus", "保留清晰焦点", "提供 :focus-visible 样式。", ProjectRuleType.CSS_CONTAINS, ":focus-visible"),
                rule("submit", "处理提交结果", "监听 submit 事件。", ProjectRuleType.JAVASCRIPT_CONTAINS, "submit")
            ),
            starterHtml = baseHtml("报名表单", """
<main class="form-card">
  <h1>加入前端学习计划</h1>
  <p class="intro">每周一份精选任务，用真实项目学会前端。</p>
  <form id="signupForm">
    <label for="name">姓名</label><input id="name" name="name" required placeholder="例如：小林">
    <label for="email">邮箱</label><input id="email" name="email" type="email" required placeholder="name@example.com">
    <label for="direction">学习方向</label>
    <select id="direction" name="direction"><option>HTML 与 CSS</option><option>JavaScript</option><option>工程化</option></select>
    <label class="agree"><input type="checkbox" required> 我同意接收学习计划</label>
    <button type="submit">提交报名</button>
  </form>
  <p id="result" role="status"></p>
</main>""".trimIndent()),
            starterCss = """
* { box-sizing:border-box; }
body { margin:0; min-height:100vh; display:grid; place-items:center; padding:24px; color:#252429;
  background:linear-gradient(135deg,#eeeafb,#f8f5ef); font-family:system-ui,sans-serif; }
.form-card { width:min(100%,520px); padding:34px; border-radius:24px; background:white; box-shadow:0 22px 70px rgba(65,52,104,.12); }
h1 { margin:0; font-size:34px; letter-spacing:-.03em; }.intro { color:#6b6872; line-height:1.65; }
form { display:grid; gap:9px; margin-top:24px; } label { margin-top:9px; font-size:14px; font-weight:750; }
input,select { width:100%; min-height:48px; padding:0 13px; border:1px solid #d9d6df; border-radius:12px; background:#fbfafc; font:inherit; }
input:focus-visible,select:focus-visible,button:focus-visible { outline:3px solid #cbc4ff; outline-offset:2px; }
.agree { display:flex; align-items:center; gap:9px; color:#65616b; font-weight:500; }.agree input { width:18px; min-height:18px; }
button { margin-top:12px; min-height:50px; border:0; border-radius:13px; color:white; background:#6758c5; font-weight:800; cursor:pointer; }
#result { min-height:22px; margin-bottom:0; color:#347055; font-weight:700; }
""".trimIndent(),
            starterJavaScript = """
const form = document.getElementById('signupForm');
form.addEventListener('submit', event => {
  event.preventDefault();
  const name = new FormData(form).get('name');
  document.getElementById('result').textContent = '报名成功，' + name + '！下一期学习计划将发送到你的邮箱。';
  form.reset();
});
""".trimIndent()
        )
    }

    /**
     * Rules look for input#taskInput, #taskList and .empty-state in the HTML, createElement and
     * addEventListener in the script, and a .completed selector in the CSS. In the starter, the
     * tasks array is the only state. renderTasks empties the list and rebuilds one li per task
     * each time. Toggle and delete change the array and then call renderTasks again, so the DOM
     * never drifts from the array. empty.hidden turns on as soon as any task exists. Each title is
     * set through textContent, so typed text is shown as text rather than parsed as markup. Input
     * that is blank after trim is ignored.
     */
    private fun todoList(): ProjectDefinition {
        return ProjectDefinition(
            id = "todo_list",
            title = "待办清单",
            summary = "完成添加、完成与删除三种状态",
            brief = "制作可新增任务、切换完成状态和删除任务的待办清单，训练 DOM 更新和本地状态管理。",
            level = ProjectLevel.CHALLENGE,
            estimatedMinutes = 55,
            isPaid = true,
            listOf("DOM 操作", "事件委托", "数组状态", "空状态"),
            listOf(
                rule("input", "提供任务输入", "添加带 id 的输入框。", ProjectRuleType.HTML_SELECTOR, "input#taskInput"),
                rule("list", "建立任务列表", "添加 id=taskList 的列表。", ProjectRuleType.HTML_SELECTOR, "#taskList"),
                rule("empty", "准备空状态", "添加 class=empty-state 的说明。", ProjectRuleType.HTML_SELECTOR, ".empty-state"),
                rule("create", "创建任务节点", "脚本中使用 createElement。", ProjectRuleType.JAVASCRIPT_CONTAINS, "createElement"),
                rule("listener", "处理用户操作", "使用 addEventListener。", ProjectRuleType.JAVASCRIPT_CONTAINS, "addEventListener"),
                rule("completed", "呈现完成状态", "样式中提供 completed 类。", ProjectRuleType.CSS_CONTAINS, ".completed")
            ),
            starterHtml = baseHtml("待办清单", """
<main class="todo-app">
  <h1>今天要完成</h1>
  <div class="composer"><input id="taskInput" placeholder="写下一件要完成的事"><button id="addTask" type="button">添加</button></div>
  <p class="empty-state">还没有任务</p>
  <ul id="taskList"></ul>
</main>""".trimIndent()),
            starterCss = """
* { box-sizing:border-box; }
body { margin:0; min-height:100vh; display:grid; place-items:center; padding:24px; color:#1e2932; background:#eaf0f1; font-family:system-ui,sans-serif; }
.todo-app { width:min(100%,620px); padding:34px; border-radius:26px; background:#fff; box-shadow:0 24px 70px rgba(42,64,69,.13); }
h1 { margin:0 0 24px; font-size:38px; letter-spacing:-.04em; }.composer { display:grid; grid-template-columns:1fr auto; gap:10px; }
input { min-width:0; height:50px; padding:0 14px; border:1px solid #d6dee0; border-radius:13px; font:inherit; }
button { border:0; border-radius:13px; padding:0 18px; color:white; background:#28736c; font-weight:800; cursor:pointer; }
.empty-state { padding:30px 0; color:#788287; text-align:center; } ul { list-style:none; margin:18px 0 0; padding:0; display:grid; gap:10px; }
li { display:flex; align-items:center; gap:12px; padding:14px; border:1px solid #e1e7e8; border-radius:14px; background:#fafcfc; }
li span { flex:1; }.completed span { color:#8b9396; text-decoration:line-through; }.toggle,.delete { padding:8px 10px; color:#2b625e; background:#e5f1ef; }
.delete { color:#a34646; background:#faeeee; }
@media(max-width:480px){.todo-app{padding:24px}.composer{grid-template-columns:1fr}.composer button{height:48px}}
""".trimIndent(),
            starterJavaScript = """
const tasks = [
  { id: 1, title: '完成导航区域', completed: true },
  { id: 2, title: '为页面增加响应式样式', completed: false }
];
const input = document.getElementById('taskInput');
const list = document.getElementById('taskList');
const empty = document.querySelector('.empty-state');
function renderTasks() {
  list.innerHTML = '';
  empty.hidden = tasks.length > 0;
  tasks.forEach(task => {
    const item = document.createElement('li');
    item.className = task.completed ? 'completed' : '';
    item.innerHTML = '<button class="toggle" type="button">✓</button><span></span><button class="delete" type="button">删除</button>';
    item.querySelector('span').textContent = task.title;
    item.querySelector('.toggle').addEventListener('click', () => { task.completed = !task.completed; renderTasks(); });
    item.querySelector('.delete').addEventListener('click', () => { tasks.splice(tasks.indexOf(task), 1); renderTasks(); });
    list.appendChild(item);
  });
}
document.getElementById('addTask').addEventListener('click', () => {
  if (!input.value.trim()) return;
  tasks.push({ id: Date.now(), title: input.value.trim(), completed: false });
  input.value = '';
  renderTasks();
});
renderTasks();
""".trimIndent()
        )
    }

    /**
     * Rules need a .gallery container, a third article inside it, images with alt, "display: grid"
     * spelled with the space, minmax, and some [data-category] element. Both the filter buttons
     * and the articles carry data-category, so either alone satisfies the filter rule. In the
     * starter script, clicking a button moves the active class to it and hides each work whose
     * category differs. For example, choosing web hides the single visual article, and the all
     * value shows every work again. repeat(auto-fit, minmax(260px, 1fr)) lets the column count
     * follow the screen width.
     */
    private fun responsiveGallery(): ProjectDefinition {
        return ProjectDefinition(
            id = "responsive_gallery",
            title = "响应式作品墙",
            summary = "让内容在不同屏幕上自然重排",
            brief = "使用 Grid 制作作品卡片列表，在手机、平板和宽屏上保持合理密度。",
            level = ProjectLevel.PRACTICE,
            estimatedMinutes = 40,
            isPaid = true,
            listOf("CSS Grid", "自适应列", "图片语义", "筛选状态"),
            listOf(
                rule("gallery", "建立作品网格", "使用 class=gallery 的容器。", ProjectRuleType.HTML_SELECTOR, ".gallery"),
                rule("cards", "添加作品卡片", "至少放入三张 article。", ProjectRuleType.HTML_SELECTOR, ".gallery article:nth-of-type(3)"),
                rule("alt", "描述作品图片", "图片必须带 alt。", ProjectRuleType.HTML_SELECTOR, ".gallery img[alt]"),
                rule("grid", "使用网格布局", "样式中使用 display: grid。", ProjectRuleType.CSS_CONTAINS, "display: grid"),
                rule("autofit", "让列数自适应", "使用 minmax。", ProjectRuleType.CSS_CONTAINS, "minmax"),
                rule("filter", "实现筛选交互", "用 data-category 标记分类。", ProjectRuleType.HTML_SELECTOR, "[data-category]")
            ),
            starterHtml = baseHtml("响应式作品墙", """
<main>
  <header><div><p class="eyebrow">SELECTED WORK</p><h1>作品墙</h1></div>
    <div class="filters"><button class="active" data-category="all">全部</button><button data-category="web">网页</button><button data-category="visual">视觉</button></div>
  </header>
  <section class="gallery">
    <article data-category="web"><img alt="蓝紫色的旅行规划应用界面" src="data:image/svg+xml,%3Csvg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 800 560'%3E%3Crect width='800' height='560' fill='%237b78d9'/%3E%3Ccircle cx='640' cy='100' r='150' fill='%239f9ced'/%3E%3Cpath d='M0 390 190 220l125 110 135-145 350 310v65H0z' fill='%23393877'/%3E%3C/svg%3E"><h2>旅行计划器</h2><p>行程、地图和预算的响应式编辑器。</p></article>
    <article data-category="visual"><img alt="绿色植物品牌视觉设计" src="data:image/svg+xml,%3Csvg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 800 560'%3E%3Crect width='800' height='560' fill='%23dce7d6'/%3E%3Cellipse cx='310' cy='300' rx='110' ry='230' fill='%235b7c62' transform='rotate(-35 310 300)'/%3E%3Cellipse cx='510' cy='260' rx='95' ry='205' fill='%238daf83' transform='rotate(32 510 260)'/%3E%3C/svg%3E"><h2>青苔品牌</h2><p>自然主题的品牌网站与视觉系统。</p></article>
    <article data-category="web"><img alt="暖色调的阅读应用界面" src="data:image/svg+xml,%3Csvg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 800 560'%3E%3Crect width='800' height='560' fill='%23e9c6a3'/%3E%3Crect x='175' y='90' width='450' height='380' rx='24' fill='%23fff8ed'/%3E%3Cpath d='M260 185h280M260 245h220M260 305h260M260 365h160' stroke='%23734f42' stroke-width='18' stroke-linecap='round'/%3E%3C/svg%3E"><h2>深夜阅读</h2><p>支持标签整理与离线阅读的收藏工具。</p></article>
  </section>
</main>""".trimIndent()),
            starterCss = """
* { box-sizing: border-box; }
body { margin:0; padding:clamp(24px,5vw,72px); color:#f2f1ea; background:#121416; font-family:system-ui,sans-serif; }
main { width:min(100%,1180px); margin:auto; } header { display:flex; justify-content:space-between; align-items:end; gap:24px; margin-bottom:36px; }
.eyebrow { color:#99d5b0; font-weight:800; letter-spacing:.14em; } h1 { margin:6px 0 0; font-size:clamp(42px,7vw,76px); letter-spacing:-.05em; }
.filters { display:flex; gap:8px; flex-wrap:wrap; } button { padding:9px 13px; border:1px solid #3b4043; border-radius:999px; color:#c9cdcf; background:transparent; cursor:pointer; }
button.active { color:#132018; border-color:#99d5b0; background:#99d5b0; }
.gallery { display: grid; grid-template-columns:repeat(auto-fit,minmax(260px,1fr)); gap:18px; }
article { overflow:hidden; border:1px solid #2f3437; border-radius:20px; background:#1b1e20; transition:.2s ease; } article:hover { transform:translateY(-4px); }
article img { width:100%; aspect-ratio:4/2.8; display:block; object-fit:cover; } article h2 { margin:20px 20px 7px; } article p { margin:0 20px 22px; color:#abb0b2; line-height:1.6; }
article[hidden] { display:none; } @media(max-width:620px){header{align-items:start;flex-direction:column}}
""".trimIndent(),
            starterJavaScript = """
const filters = document.querySelectorAll('.filters [data-category]');
const works = document.querySelectorAll('.gallery [data-category]');
filters.forEach(button => button.addEventListener('click', () => {
  filters.forEach(item => item.classList.remove('active'));
  button.classList.add('active');
  works.forEach(work => { work.hidden = button.dataset.category !== 'all' && work.dataset.category !== button.dataset.category; });
}));
""".trimIndent()
        )
    }

    /**
     * Rules check for .plans, a third .plan, a .recommended card, a list inside a plan, some
     * display: declaration and an addEventListener call. The starter script attaches a handler to
     * each plan's button. On click, it removes selected from every plan before adding it to the
     * clicked one, so at most one card is outlined. It then writes the button's text, with the
     * leading 选择 removed, into #selection; for example, 选择专业版 becomes 专业版. Under 780px the grid
     * becomes one column and the recommended card loses its lift.
     */
    private fun pricingPage(): ProjectDefinition {
        return ProjectDefinition(
            id = "pricing_page",
            title = "价格方案页",
            summary = "组织方案对比与选择反馈",
            brief = "制作三档价格方案，通过清晰的权益对比、推荐状态和选择反馈帮助用户做决定。",
            level = ProjectLevel.PRACTICE,
            estimatedMinutes = 45,
            isPaid = true,
            listOf("对比层级", "卡片布局", "选中状态", "按钮反馈"),
            listOf(
                rule("plans", "展示价格方案", "使用 class=plans 的容器。", ProjectRuleType.HTML_SELECTOR, ".plans"),
                rule("three", "提供三档方案", "至少添加三张 plan 卡片。", ProjectRuleType.HTML_SELECTOR, ".plan:nth-of-type(3)"),
                rule("recommended", "标记推荐方案", "使用 recommended 类。", ProjectRuleType.HTML_SELECTOR, ".recommended"),
                rule("list", "列出具体权益", "每张方案使用列表说明权益。", ProjectRuleType.HTML_SELECTOR, ".plan ul"),
                rule("layout", "完成自适应布局", "使用 grid 或 flex。", ProjectRuleType.CSS_CONTAINS, "display:"),
                rule("select", "提供选择反馈", "监听方案按钮点击。", ProjectRuleType.JAVASCRIPT_CONTAINS, "addEventListener")
            ),
            starterHtml = baseHtml("价格方案", """
<main>
  <header><p>选择适合你的计划</p><h1>简单透明的价格</h1></header>
  <section class="plans">
    <article class="plan"><h2>入门</h2><p class="price">¥0<small>/月</small></p><ul><li>3 个项目</li><li>基础统计</li><li>社区支持</li></ul><button type="button">选择入门版</button></article>
    <article class="plan recommended"><span class="badge">推荐</span><h2>专业</h2><p class="price">¥39<small>/月</small></p><ul><li>无限项目</li><li>高级分析</li><li>优先支持</li></ul><button type="button">选择专业版</button></article>
    <article class="plan"><h2>团队</h2><p class="price">¥99<small>/月</small></p><ul><li>10 位成员</li><li>团队空间</li><li>权限管理</li></ul><button type="button">选择团队版</button></article>
  </section>
  <p id="selection" role="status"></p>
</main>""".trimIndent()),
            starterCss = """
* { box-sizing:border-box; } body { margin:0; padding:64px 24px; color:#1f2530; background:#f4f6fb; font-family:system-ui,sans-serif; }
main { width:min(100%,1080px); margin:auto; } main>header { text-align:center; } header p { color:#5b5bd6; font-weight:800; } h1 { margin:8px 0 44px; font-size:clamp(40px,6vw,62px); letter-spacing:-.04em; }
.plans { display:grid; grid-template-columns:repeat(3,1fr); gap:16px; align-items:stretch; }.plan { position:relative; padding:28px; border:1px solid #dfe2ea; border-radius:22px; background:white; }
.recommended { border:2px solid #5b5bd6; box-shadow:0 20px 55px rgba(91,91,214,.16); transform:translateY(-10px); }.badge { position:absolute; top:16px; right:16px; padding:6px 9px; border-radius:999px; color:#fff; background:#5b5bd6; font-size:12px; font-weight:800; }
.price { margin:20px 0; font-size:42px; font-weight:850; }.price small { color:#7b808c; font-size:14px; font-weight:500; } ul { min-height:120px; padding-left:20px; color:#656b77; line-height:2; }
.plan button { width:100%; min-height:46px; border:0; border-radius:12px; color:#fff; background:#252a35; font-weight:800; cursor:pointer; }.recommended button { background:#5b5bd6; }
.plan.selected { outline:4px solid #dcdcff; } #selection { min-height:24px; text-align:center; color:#4a4aa9; font-weight:750; }
@media(max-width:780px){.plans{grid-template-columns:1fr}.recommended{transform:none}}
""".trimIndent(),
            starterJavaScript = """
const plans = document.querySelectorAll('.plan');
plans.forEach(plan => plan.querySelector('button').addEventListener('click', event => {
  plans.forEach(item => item.classList.remove('selected'));
  plan.classList.add('selected');
  document.getElementById('selection').textContent = '已选择：' + event.currentTarget.textContent.replace('选择', '');
}));
""".trimIndent()
        )
    }

    private fun dashboard(): ProjectDefinition {
        return ProjectDefinition(
            id = "mini_dashboard",
            title = "数据概览看板",
            summary = "组织指标、趋势和响应式信息布局",
            brief = "制作包含核心指标、进度和最近记录的数据概览页，训练复杂页面的信息分组。",
            level = ProjectLevel.CHALLENGE,
            estimatedMinutes = 65,
            isPaid = true,
            listOf("页面分区", "Grid 布局", "数据状态", "可读性"),
            listOf(
                rule("aside", "建立辅助导航", "使用 aside 放置导航。", ProjectRuleType.HTML_SELECTOR, "aside"),
                rule("metrics", "展示核心指标", "至少添加三张 metric 卡片。", ProjectRuleType.HTML_SELECTOR, ".metric:nth-of-type(3)"),
                rule("progress", "呈现任务进度", "使用原生 progress 元素。", ProjectRuleType.HTML_SELECTOR, "progress"),
                rule("table", "展示最近记录", "使用 table 组织结构化信息。", ProjectRuleType.HTML_SELECTOR, "table"),
                rule("grid", "使用网格组织页面", "样式中使用 display: grid。", ProjectRuleType.CSS_CONTAINS, "display: grid"),
                rule("mobile", "调整手机布局", "添加 @media 规则。", ProjectRuleType.CSS_CONTAINS, "@media")
            ),
            starterHtml = baseHtml("数据概览", """
<div class="app-shell">
  <aside><strong>CodePath</strong><nav><a class="active" href="#">概览</a><a href="#">课程</a><a href="#">项目</a></nav></aside>
  <main>
    <header><div><p>2026 年 8 月 26 日</p><h1>学习概览</h1></div><button id="refresh" type="button">更新数据</button></header>
    <section class="metrics"><article class="metric"><span>连续学习</span><b>12 天</b><small>超过 82% 学员</small></article><article class="metric"><span>本周时长</span><b>8.5 h</b><small>比上周 +18%</small></article><article class="metric"><span>完成项目</span><b>6 个</b><small>2 个待验收</small></article></section>
    <section class="content-grid"><article class="panel"><h2>当前学习路径</h2><div class="progress-row"><span>JavaScript 进阶</span><b>72%</b></div><progress value="72" max="100"></progress><div class="progress-row"><span>CSS 工程化</span><b>48%</b></div><progress value="48" max="100"></progress></article>
      <article class="panel"><h2>最近记录</h2><table><thead><tr><th>内容</th><th>状态</th></tr></thead><tbody><tr><td>响应式作品墙</td><td><span class="done">已完成</span></td></tr><tr><td>DOM 事件练习</td><td>进行中</td></tr><tr><td>表单无障碍性</td><td>待开始</td></tr></tbody></table></article>
    </section>
  </main>
</div>""".trimIndent()),
            starterCss = """
* { box-sizing: border-box; }
body { margin:0; color:#20242d; background:#f3f5f8; font-family:system-ui,sans-serif; }.app-shell { min-height:100vh; display: grid; grid-template-columns:220px 1fr; }
aside { padding:30px 22px; color:white; background:#171b24; } aside strong { font-size:22px; } nav { display:grid; gap:8px; margin-top:48px; } nav a { padding:12px; border-radius:10px; color:#aeb4c0; text-decoration:none; }.active { color:white; background:#292f3c; }
main { min-width:0; padding:32px; } main>header { display:flex; align-items:center; justify-content:space-between; } header p { margin:0; color:#747a86; } h1 { margin:6px 0; font-size:34px; } header button { padding:12px 16px; border:0; border-radius:12px; color:white; background:#5b5bd6; font-weight:750; }
.metrics { display:grid; grid-template-columns:repeat(3,1fr); gap:14px; margin:26px 0; }.metric,.panel { padding:22px; border:1px solid #e0e3e9; border-radius:17px; background:white; }.metric span,.metric small { display:block; color:#747a86; }.metric b { display:block; margin:9px 0; font-size:32px; }.metric small { color:#39805b; }
.content-grid { display:grid; grid-template-columns:1fr 1.25fr; gap:14px; }.panel h2 { margin-top:0; }.progress-row { display:flex; justify-content:space-between; margin:20px 0 8px; } progress { width:100%; accent-color:#5b5bd6; }
table { width:100%; border-collapse:collapse; } th,td { padding:13px 6px; border-bottom:1px solid #eceef2; text-align:left; } th { color:#777d87; font-size:13px; }.done { color:#337653; font-weight:700; }
@media(max-width:840px){.app-shell{display:block}aside{display:none}.content-grid{grid-template-columns:1fr}} @media(max-width:560px){main{padding:20px}.metrics{grid-template-columns:1fr}main>header{align-items:start;gap:14px;flex-direction:column}}
""".trimIndent(),
            starterJavaScript = """
document.getElementById('refresh').addEventListener('click', event => {
  const button = event.currentTarget;
  button.textContent = '已是最新';
  setTimeout(() => { button.textContent = '更新数据'; }, 1200);
});
""".trimIndent()
        )
    }

    /**
     * The only project that uses UNIQUE_IDS; it also reuses MOBILE_VIEWPORT. In the starter, the
     * ids about, projects and contact are each used once, so that rule passes. The script handles
     * every nav link whose href starts with #. It cancels the default jump and passes the href
     * itself to querySelector as a CSS selector, so href="#about" scrolls to the section with id
     * about. The logo link sits outside nav and keeps the browser's default jump, which is
     * smoothed by html { scroll-behavior:smooth }.
     */
    private fun portfolio(): ProjectDefinition {
        return ProjectDefinition(
            id = "portfolio",
            title = "前端作品集",
            summary = "完成一页可用于展示能力的个人站点",
            brief = "整合个人介绍、技能、项目经历和联系方式，完成具有完整返回路径和手机适配的作品集。",
            level = ProjectLevel.CHALLENGE,
            estimatedMinutes = 90,
            isPaid = true,
            listOf("完整站点", "项目表达", "导航定位", "发布检查"),
            listOf(
                rule("nav", "提供页面导航", "使用 nav 链接主要分区。", ProjectRuleType.HTML_SELECTOR, "nav a[href^=#]"),
                rule("about", "完成个人介绍", "添加 id=about 的分区。", ProjectRuleType.HTML_SELECTOR, "#about"),
                rule("projects", "展示项目经历", "添加 id=projects 的分区。", ProjectRuleType.HTML_SELECTOR, "#projects"),
                rule("contact", "提供联系方式", "添加 id=contact 的分区。", ProjectRuleType.HTML_SELECTOR, "#contact"),
                rule("mobile", "适配手机", "在 head 中添加 viewport。", ProjectRuleType.MOBILE_VIEWPORT, ""),
                rule("unique", "保持元素定位唯一", "所有 id 必须唯一。", ProjectRuleType.UNIQUE_IDS, ""),
                rule("scroll", "实现导航定位", "使用 scrollIntoView。", ProjectRuleType.JAVASCRIPT_CONTAINS, "scrollIntoView")
            ),
            starterHtml = baseHtml("我的作品集", """
<header class="site-header"><a class="logo" href="#about">LC.</a><nav><a href="#about">关于</a><a href="#projects">作品</a><a href="#contact">联系</a></nav></header>
<main>
  <section id="about" class="hero"><p class="eyebrow">FRONTEND DEVELOPER</p><h1>你好，我是林川。<br>我把想法做成好用的产品。</h1><p class="lead">专注于现代网页交互、响应式界面与可访问性。</p></section>
  <section id="projects"><div class="section-title"><p>SELECTED WORK</p><h2>项目经历</h2></div><div class="project-grid"><article><span>01</span><h3>城市漫游</h3><p>一款支持路线共享的旅行计划工具。</p><small>React · Map · PWA</small></article><article><span>02</span><h3>数据鸟</h3><p>将复杂业务指标转化为清晰趋势。</p><small>Vue · Charts · Design System</small></article><article><span>03</span><h3>页边</h3><p>离线优先的阅读收藏与标签工具。</p><small>TypeScript · IndexedDB</small></article></div></section>
  <section id="contact" class="contact"><p>有一个值得做好的想法？</p><h2>我们聊聊。</h2><a href="mailto:hello@example.com">hello@example.com</a></section>
</main>""".trimIndent()),
            starterCss = """
* { box-sizing: border-box; }
html { scroll-behavior:smooth; } body { margin:0; color:#f1f0eb; background:#101214; font-family:system-ui,sans-serif; }.site-header { position:sticky; top:0; z-index:3; height:70px; padding:0 max(22px,calc((100% - 1120px)/2)); display:flex; align-items:center; justify-content:space-between; border-bottom:1px solid #292c2f; background:rgba(16,18,20,.9); backdrop-filter:blur(16px); }
.logo { color:#a8e0b4; font-size:22px; font-weight:900; text-decoration:none; }.site-header nav { display:flex; gap:24px; }.site-header nav a { color:#c1c3c1; text-decoration:none; }
section { width:min(100% - 44px,1120px); margin:auto; padding:100px 0; }.hero { min-height:76vh; display:flex; justify-content:center; flex-direction:column; }.eyebrow,.section-title p { color:#a8e0b4; font-size:13px; font-weight:900; letter-spacing:.16em; }
h1 { max-width:1000px; margin:14px 0 24px; font-size:clamp(42px,7.4vw,82px); line-height:1.04; letter-spacing:-.05em; }.lead { max-width:650px; color:#aeb2af; font-size:19px; line-height:1.7; }
.section-title h2,.contact h2 { margin:8px 0 34px; font-size:clamp(34px,5vw,56px); }.project-grid { display:grid; grid-template-columns:repeat(3,1fr); gap:14px; }.project-grid article { min-height:300px; padding:26px; display:flex; flex-direction:column; border:1px solid #303437; border-radius:20px; background:#191c1e; }.project-grid span { color:#a8e0b4; font-weight:800; }.project-grid h3 { margin-top:auto; font-size:26px; }.project-grid p { color:#aeb2af; line-height:1.6; }.project-grid small { color:#7f8581; }
.contact { border-top:1px solid #303437; }.contact p { color:#aeb2af; }.contact a { color:#a8e0b4; font-size:20px; }
@media(max-width:760px){.project-grid{grid-template-columns:1fr}.site-header nav{gap:14px}.hero{min-height:68vh}.project-grid article{min-height:240px}}
""".trimIndent(),
            starterJavaScript = """
document.querySelectorAll('nav a[href^="#"]').forEach(link => {
  link.addEventListener('click', event => {
    event.preventDefault();
    document.querySelector(link.getAttribute('href')).scrollIntoView({ behavior: 'smooth' });
  });
});
""".trimIndent()
        )
    }

    /**
     * Positional shorthand for ProjectRule, so each rule above fits on one line in the order id,
     * title, guidance, type, expected. MOBILE_VIEWPORT and UNIQUE_IDS rules pass an empty expected
     * because their branches in review never read it.
     */
    private fun rule(
        id: String,
        title: String,
        guidance: String,
        type: ProjectRuleType,
        expected: String
    ) = ProjectRule(id, title, guidance, type, expected)

    /**
     * Wraps a body fragment in the shared page shell used by every starter. The shell sets the
     * Chinese language tag, the UTF-8 charset, the viewport meta tag that MOBILE_VIEWPORT looks
     * for, and the page title. It refers to the stylesheet and script by the relative names
     * style.css and script.js. The script tag is placed after the body content, so elements the
     * starter scripts look up by id or selector already exist when the scripts run.
     */
    private fun baseHtml(title: String, body: String): String = """
<!DOCTYPE html>
<html lang="zh-CN">
<head>
  <meta charset="UTF-8">
  <meta name="viewport" content="width=device-width, initial-scale=1.0">
  <title>$title</title>
  <link rel="stylesheet" href="style.css">
</head>
<body>
$body
<script src="script.js"></script>
</body>
</html>""".trimIndent()

    private fun baseCardCss(): String = """
* { box-sizing: border-box; }
body {
  margin: 0;
  min-height: 100vh;
  padding: 24px;
  background: #f4f4f1;
  color: #202124;
  font-family: sans-serif;
}
.form-card, .todo-app, main {
  width: min(100%, 640px);
  margin: 0 auto;
  padding: 28px;
  border-radius: 20px;
  background: #ffffff;
}
""".trimIndent()
}
