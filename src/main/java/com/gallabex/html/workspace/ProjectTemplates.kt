/*
 * Defines five ready-made starter web projects. Each is a FrontendProjectTemplate holding an id,
 * display name, description, tags and a list of ProjectFile entries built from inline source text.
 * Each builder passes its file name/content pairs through files, which strips the literal's
 * indentation so the stored HTML, CSS, JavaScript and Markdown start at column zero. The templates
 * are built once, when the object is first accessed, and stored in all; that order sets both the
 * listing order and the fallback used by find. File names double as the relative paths that
 * index.html links to, so a rename must be mirrored in the href or src that loads it.
 */
package com.gallabex.html.workspace

/**
 * Built-in frontend project templates. [find] falls back to the first template
 * when no template has the requested id.
 */
object ProjectTemplates {
    /**
     * Order matters here. blank() comes first, so it is the template find returns for an unknown
     * or null id. The list always has five entries, so the all.first() fallback never meets an
     * empty list. A new template needs its builder call added here, because a builder left out of
     * this list is reachable through neither all nor find.
     */
    val all: List<FrontendProjectTemplate> = listOf(
        blank(), landingPage(), portfolio(), dashboard(), todoApp()
    )

    fun find(id: String?): FrontendProjectTemplate =
        all.firstOrNull { it.id == id } ?: all.first()

    /**
     * Pairs keep their order, so each template's file list follows the order written in its
     * builder. trimIndent drops the first and last lines when they are blank and removes the
     * smallest indentation shared by the non-blank lines. The literals here open with a newline
     * and 16 spaces of indentation, so '<!DOCTYPE html>' is stored with no leading space. A string
     * already written flush left, such as the portfolio README, passes through unchanged. Every
     * file gets 0L as its third constructor argument.
     */
    private fun files(vararg entries: Pair<String, String>): List<ProjectFile> =
        entries.map { (name, content) -> ProjectFile(name, content.trimIndent(), 0L) }

    /**
     * Has four files. index.html loads styles/main.css and scripts/app.js by relative path, and
     * the script looks up elements by the ids helloButton and message, so those ids must match
     * across the HTML and JavaScript. The click handler only overwrites both texts, so later
     * clicks leave the page in the same final state. The empty lines inside the README literal are
     * ignored when trimIndent measures indentation, so they do not stop it from stripping the
     * rest.
     */
    private fun blank() = FrontendProjectTemplate(
        id = "blank",
        name = "基础起步页",
        description = "已配好 HTML、CSS 和 JavaScript，打开即可看到完整效果",
        tags = listOf("HTML", "CSS", "JS"),
        files = files(
            "index.html" to """
                <!DOCTYPE html>
                <html lang="zh-CN">
                <head>
                  <meta charset="UTF-8">
                  <meta name="viewport" content="width=device-width, initial-scale=1.0">
                  <title>第一个前端作品</title>
                  <link rel="stylesheet" href="styles/main.css">
                </head>
                <body>
                  <main class="container">
                    <p class="eyebrow">FRONTEND STARTER</p>
                    <h1>把今天的想法<br>做成真正的网页</h1>
                    <p class="lead">这是一个已经可运行的基础项目。修改文字、颜色和交互，就能把它变成你的作品。</p>
                    <button id="helloButton" type="button">试试交互</button>
                    <p id="message" class="message" role="status">项目已准备就绪</p>
                  </main>
                  <script src="scripts/app.js"></script>
                </body>
                </html>
            """,
            "styles/main.css" to """
                :root { --ink:#182018; --brand:#496a52; --paper:#eef1e8; }
                * { box-sizing: border-box; }
                body { margin:0; min-height:100vh; display:grid; place-items:center; padding:24px;
                  color:var(--ink); background:radial-gradient(circle at 20% 10%,#fff 0,transparent 36%),var(--paper);
                  font-family:-apple-system,BlinkMacSystemFont,"Segoe UI",sans-serif; }
                .container { width:min(100%,760px); padding:clamp(28px,7vw,68px); border:1px solid #d8ded1;
                  border-radius:28px; background:rgba(255,255,255,.78); box-shadow:0 24px 70px rgba(45,62,47,.12); }
                .eyebrow { color:var(--brand); font-size:13px; font-weight:800; letter-spacing:.16em; }
                h1 { margin:16px 0; font-size:clamp(38px,8vw,72px); line-height:1.02; letter-spacing:-.045em; }
                .lead { max-width:600px; color:#5d675e; font-size:18px; line-height:1.75; }
                button { margin-top:12px; padding:14px 20px; border:0; border-radius:13px; color:white;
                  background:var(--brand); font-size:16px; font-weight:750; cursor:pointer; }
                .message { display:inline-block; margin-left:12px; color:#687269; font-size:14px; }
                @media(max-width:560px){ .message{display:block;margin:14px 0 0} }
            """,
            "scripts/app.js" to """
                const button = document.getElementById('helloButton');
                const message = document.getElementById('message');
                button.addEventListener('click', () => {
                  message.textContent = '很好，JavaScript 也正常运行了 ✓';
                  button.textContent = '已完成';
                });
            """,
            "README.md" to """
                # 基础起步页

                - `index.html` 页面入口
                - `styles/main.css` 全局样式
                - `scripts/app.js` 交互逻辑
            """
        )
    )

    /**
     * Has three files and no README. The start button scrolls smoothly to the element with id
     * features, which is also the target of the nav link, so renaming that section's id breaks
     * both the button and the link. The meta description tag supplies a page summary. Below 720px
     * wide, the three-column feature grid collapses to one column and the hero's top margin
     * shrinks from 72px to 40px.
     */
    private fun landingPage() = FrontendProjectTemplate(
        id = "landing",
        name = "响应式落地页",
        description = "包含导航、主视觉、特性区和行动按钮",
        tags = listOf("响应式", "产品页", "SEO"),
        files = files(
            "index.html" to """
                <!DOCTYPE html>
                <html lang="zh-CN">
                <head>
                  <meta charset="UTF-8">
                  <meta name="viewport" content="width=device-width, initial-scale=1.0">
                  <meta name="description" content="一个清晰、响应式的产品落地页">
                  <title>星流——让团队专注于创造</title>
                  <link rel="stylesheet" href="styles/main.css">
                </head>
                <body>
                  <header class="nav"><strong>星流</strong><a href="#features">功能</a></header>
                  <main>
                    <section class="hero">
                      <p class="eyebrow">团队工作空间</p>
                      <h1>把想法变成清晰的行动</h1>
                      <p class="lead">整理任务、沉淀知识，让每一次协作都有结果。</p>
                      <button id="startButton" type="button">开始体验</button>
                    </section>
                    <section id="features" class="features">
                      <article><h2>项目清晰</h2><p>一处查看进度与责任。</p></article>
                      <article><h2>记录可追溯</h2><p>关键决策不再散落。</p></article>
                      <article><h2>手机也好用</h2><p>响应式布局适配不同设备。</p></article>
                    </section>
                  </main>
                  <script src="scripts/app.js"></script>
                </body>
                </html>
            """,
            "styles/main.css" to """
                :root { --ink:#16181d; --brand:#5b5bd6; --paper:#f7f7f4; }
                * { box-sizing: border-box; }
                body { margin:0; color:var(--ink); background:var(--paper); font-family:system-ui,sans-serif; }
                .nav { height:64px; display:flex; align-items:center; gap:28px; padding:0 max(24px,calc((100% - 1080px)/2)); }
                .nav a { margin-left:auto; color:inherit; text-decoration:none; }
                .hero { width:min(100% - 40px,920px); margin:72px auto; text-align:center; }
                .eyebrow { color:var(--brand); font-weight:700; }
                h1 { margin:12px 0; font-size:clamp(42px,8vw,78px); line-height:1.04; letter-spacing:-.04em; }
                .lead { max-width:620px; margin:24px auto; color:#62656d; font-size:20px; line-height:1.7; }
                button { padding:14px 22px; border:0; border-radius:14px; color:white; background:var(--brand); font-weight:700; }
                .features { width:min(100% - 40px,1080px); margin:0 auto 72px; display:grid; grid-template-columns:repeat(3,1fr); gap:16px; }
                article { padding:26px; border:1px solid #deded8; border-radius:18px; background:white; }
                article p { color:#666; line-height:1.65; }
                @media (max-width:720px) { .features { grid-template-columns:1fr; } .hero { margin-top:40px; } }
            """,
            "scripts/app.js" to """
                document.getElementById('startButton').addEventListener('click', () => {
                  document.getElementById('features').scrollIntoView({ behavior: 'smooth' });
                });
            """
        )
    )

    /**
     * The only template without a script. index.html loads just the stylesheet, so adding a
     * scripts/app.js file would also need a script tag before it ran. Its README is an ordinary
     * string with escaped newlines rather than an indented raw string. Below 720px the
     * three-column project grid becomes one column and the top padding drops to 36px.
     */
    private fun portfolio() = FrontendProjectTemplate(
        id = "portfolio",
        name = "个人作品集",
        description = "个人介绍、技能、作品与联系方式",
        tags = listOf("作品集", "求职", "Grid"),
        files = files(
            "index.html" to """
                <!DOCTYPE html>
                <html lang="zh-CN"><head>
                  <meta charset="UTF-8"><meta name="viewport" content="width=device-width,initial-scale=1">
                  <title>陈默的作品集</title><link rel="stylesheet" href="styles/main.css">
                </head><body>
                  <main class="shell">
                    <header><p>前端开发者</p><h1>我用代码构建简单、可用的产品。</h1></header>
                    <section class="grid" aria-label="精选作品">
                      <article><span>01</span><h2>旅行计划器</h2><p>响应式行程编辑与预算视图。</p></article>
                      <article><span>02</span><h2>数据看板</h2><p>将复杂指标转化为可读的趋势。</p></article>
                      <article><span>03</span><h2>阅读清单</h2><p>离线优先的收藏与标签工具。</p></article>
                    </section>
                    <footer><a href="mailto:hello@example.com">联系我</a><span>© 2026</span></footer>
                  </main>
                </body></html>
            """,
            "styles/main.css" to """
                *{box-sizing:border-box} body{margin:0;background:#111318;color:#f4f4f0;font-family:system-ui,sans-serif}
                .shell{width:min(100% - 40px,1100px);margin:auto;padding:70px 0} header{max-width:850px}
                header p,article span{color:#9fa5ff;font-weight:700} h1{font-size:clamp(38px,7vw,76px);line-height:1.06;letter-spacing:-.04em}
                .grid{display:grid;grid-template-columns:repeat(3,1fr);gap:14px;margin:64px 0} article{padding:24px;min-height:230px;border:1px solid #30343d;border-radius:18px;background:#191c23}
                article p{color:#aeb2ba;line-height:1.6} footer{display:flex;justify-content:space-between;border-top:1px solid #30343d;padding-top:24px} a{color:#f4f4f0}
                @media(max-width:720px){.grid{grid-template-columns:1fr}.shell{padding-top:36px}}
            """,
            "README.md" to "# 个人作品集\n\n替换作品名称、描述与联系邮箱后即可使用。"
        )
    )

    /**
     * The metric numbers and progress bars are fixed markup, and the script neither fetches nor
     * recomputes them. Clicking refresh changes the button's label, and a 1200 ms timer restores
     * the original text. The button is read from event.currentTarget inside the handler rather
     * than kept in an outer variable. Below 760px the sidebar is hidden and the metrics and task
     * rows stack into one column.
     */
    private fun dashboard() = FrontendProjectTemplate(
        id = "dashboard",
        name = "数据仪表盘",
        description = "指标卡、任务进度和近期动态",
        tags = listOf("看板", "管理后台", "组件"),
        files = files(
            "index.html" to """
                <!DOCTYPE html><html lang="zh-CN"><head>
                  <meta charset="UTF-8"><meta name="viewport" content="width=device-width,initial-scale=1">
                  <title>项目看板</title><link rel="stylesheet" href="styles/main.css">
                </head><body><div class="layout">
                  <aside><strong>Flowdesk</strong><nav><a class="active">总览</a><a>项目</a><a>团队</a></nav></aside>
                  <main><header><div><p>星期五，8月15日</p><h1>项目总览</h1></div><button id="refresh" type="button">刷新数据</button></header>
                    <section class="metrics"><article><span>进行中</span><b>12</b></article><article><span>本周完成</span><b>28</b></article><article><span>待处理</span><b>6</b></article></section>
                    <section class="panel"><h2>项目进度</h2><div class="task"><span>官网重构</span><progress value="78" max="100"></progress><b>78%</b></div><div class="task"><span>移动端优化</span><progress value="54" max="100"></progress><b>54%</b></div></section>
                  </main></div><script src="scripts/app.js"></script></body></html>
            """,
            "styles/main.css" to """
                *{box-sizing:border-box}body{margin:0;background:#f4f5f7;color:#202124;font-family:system-ui,sans-serif}.layout{min-height:100vh;display:grid;grid-template-columns:220px 1fr}
                aside{padding:28px;background:#171a21;color:white}nav{display:grid;gap:8px;margin-top:44px}nav a{padding:12px;border-radius:10px;color:#aeb3bd}.active{background:#2a2f3b;color:white}
                main{padding:32px}header{display:flex;justify-content:space-between;align-items:center}header p{color:#737780}h1{margin:4px 0}button{border:0;border-radius:12px;padding:12px 16px;background:#5b5bd6;color:white}
                .metrics{display:grid;grid-template-columns:repeat(3,1fr);gap:14px;margin:26px 0}.metrics article,.panel{padding:22px;border:1px solid #e0e2e6;border-radius:16px;background:white}.metrics span{display:block;color:#737780}.metrics b{font-size:34px}
                .task{display:grid;grid-template-columns:150px 1fr 48px;gap:12px;align-items:center;padding:16px 0;border-top:1px solid #eee}progress{width:100%}
                @media(max-width:760px){.layout{display:block}aside{display:none}main{padding:20px}.metrics{grid-template-columns:1fr}.task{grid-template-columns:1fr}.task b{text-align:right}}
            """,
            "scripts/app.js" to """
                document.getElementById('refresh').addEventListener('click', event => {
                  const button = event.currentTarget;
                  button.textContent = '已更新';
                  setTimeout(() => button.textContent = '刷新数据', 1200);
                });
            """
        )
    )

    /**
     * The script keeps tasks as an array of {title, done} saved under the localStorage key tasks,
     * starting empty when that key is absent. saveAndRender writes the array, clears the list and
     * rebuilds every item, then recounts unfinished tasks; the final call draws the stored tasks
     * on load. Each item's listeners capture its index, which stays correct only because every
     * change re-renders. New tasks go to the front: with [A open, B done], adding C gives [C, A,
     * B], A's index becomes 1 and the summary reads 2 pending. Titles are set through textContent,
     * so typed markup appears as plain text.
     */
    private fun todoApp() = FrontendProjectTemplate(
        id = "todo",
        name = "任务清单应用",
        description = "可新增、完成和删除任务的交互应用",
        tags = listOf("JavaScript", "LocalStorage", "交互"),
        files = files(
            "index.html" to """
                <!DOCTYPE html><html lang="zh-CN"><head>
                  <meta charset="UTF-8"><meta name="viewport" content="width=device-width,initial-scale=1">
                  <title>今日任务</title><link rel="stylesheet" href="styles/main.css">
                </head><body><main class="app"><p class="eyebrow">专注当下</p><h1>今日任务</h1>
                  <form id="taskForm"><input id="taskInput" maxlength="40" placeholder="写下一件要做的事" required><button>添加</button></form>
                  <p id="summary" class="summary"></p><ul id="taskList"></ul>
                </main><script src="scripts/app.js"></script></body></html>
            """,
            "styles/main.css" to """
                *{box-sizing:border-box}body{margin:0;min-height:100vh;padding:32px 18px;background:#eef0f5;color:#202124;font-family:system-ui,sans-serif}.app{width:min(100%,620px);margin:auto;padding:30px;border-radius:22px;background:white;box-shadow:0 18px 60px #1f27451a}
                .eyebrow{color:#5b5bd6;font-weight:700}h1{font-size:38px;margin:4px 0 24px}form{display:flex;gap:10px}input{min-width:0;flex:1;padding:14px;border:1px solid #d9dce3;border-radius:12px;font:inherit}button{border:0;border-radius:12px;padding:0 18px;background:#5b5bd6;color:white;font-weight:700}
                .summary{color:#777}ul{padding:0;list-style:none}.task{display:flex;align-items:center;gap:12px;padding:14px 0;border-top:1px solid #eee}.task span{flex:1}.done span{text-decoration:line-through;color:#999}.delete{padding:8px 10px;background:#f1f1f1;color:#8d3030}
            """,
            "scripts/app.js" to """
                const form = document.getElementById('taskForm');
                const input = document.getElementById('taskInput');
                const list = document.getElementById('taskList');
                const summary = document.getElementById('summary');
                let tasks = JSON.parse(localStorage.getItem('tasks') || '[]');

                function saveAndRender() {
                  localStorage.setItem('tasks', JSON.stringify(tasks));
                  list.innerHTML = '';
                  tasks.forEach((task, index) => {
                    const item = document.createElement('li');
                    item.className = task.done ? 'task done' : 'task';
                    item.innerHTML = '<input type="checkbox" ' + (task.done ? 'checked' : '') + '><span></span><button class="delete" type="button">删除</button>';
                    item.querySelector('span').textContent = task.title;
                    item.querySelector('input').addEventListener('change', () => { tasks[index].done = !tasks[index].done; saveAndRender(); });
                    item.querySelector('.delete').addEventListener('click', () => { tasks.splice(index, 1); saveAndRender(); });
                    list.appendChild(item);
                  });
                  summary.textContent = tasks.filter(task => !task.done).length + ' 项待完成';
                }
                form.addEventListener('submit', event => { event.preventDefault(); const title = input.value.trim(); if (!title) return; tasks.unshift({ title, done: false }); input.value = ''; saveAndRender(); });
                saveAndRender();
            """
        )
    )
}
