/*
 * Keeps one editor draft (HTML, CSS, JavaScript and an optional workspace id) in a private
 * SharedPreferences file, and fills it with a built-in sample page the first time it is read. load
 * turns the stored fields into a QuickEditorDraft. save writes every field at once. saveCode and
 * attachWorkspace read the current draft with load, replace some fields through copy, save it and
 * return it. The initialized flag alone tells a store that was never written from one that holds
 * empty strings, and every write here goes through save, which sets that flag.
 */
package com.gallabex.html.page2

import android.content.Context

class QuickEditorDraftStore(context: Context) {
    /**
     * Keeping the application context instead of the passed one means an instance holds no
     * reference to a shorter-lived context such as an Activity; every instance reads and writes
     * the same named file.
     */
    private val preferences = context.applicationContext.getSharedPreferences(
        PREFERENCES_NAME,
        Context.MODE_PRIVATE
    )

    /**
     * Once the flag is set, a missing code key reads as an empty string through orEmpty, and a
     * missing workspace id stays null. For example, after saving a draft whose html is "", load
     * returns "" and not DEFAULT_HTML, because the flag is already true.
     */
    fun load(): QuickEditorDraft {
        // First launch: seed the editor with the sample page and persist it.
        if (!preferences.getBoolean(KEY_INITIALIZED, false)) {
            val initialDraft = QuickEditorDraft(DEFAULT_HTML, DEFAULT_CSS, DEFAULT_JS)
            // The seed is saved before it is returned so the next load finds the flag set and
            // reads the stored values. apply updates the in-memory preferences at once, so a load
            // right after this in the same process already sees them.
            save(initialDraft)
            return initialDraft
        }
        // A null default for the workspace id, unlike the "" defaults for code, lets callers tell
        // "no workspace attached" apart from an empty id.
        return QuickEditorDraft(
            html = preferences.getString(KEY_HTML, "").orEmpty(),
            css = preferences.getString(KEY_CSS, "").orEmpty(),
            javascript = preferences.getString(KEY_JS, "").orEmpty(),
            savedWorkspaceId = preferences.getString(KEY_WORKSPACE_ID, null)
        )
    }

    fun save(draft: QuickEditorDraft) {
        // The flag and all three code strings go into one editor, so a single apply writes them
        // together and load never sees the flag without the code values.
        val editor = preferences.edit()
            .putBoolean(KEY_INITIALIZED, true)
            .putString(KEY_HTML, draft.html)
            .putString(KEY_CSS, draft.css)
            .putString(KEY_JS, draft.javascript)

        // A null id removes the key, so load falls back to its null default instead of an earlier
        // id. save is the only path here that can detach a workspace.
        if (draft.savedWorkspaceId == null) {
            editor.remove(KEY_WORKSPACE_ID)
        } else {
            editor.putString(KEY_WORKSPACE_ID, draft.savedWorkspaceId)
        }
        // apply writes to disk in the background and returns nothing, so a failed disk write is
        // not reported to the caller.
        editor.apply()
    }

    /**
     * The code fields are replaced and the attached workspace id is kept. For example, with "w1"
     * attached, saveCode("<p>", "", "") returns a draft with those strings and savedWorkspaceId
     * "w1". On a first launch, the inner load seeds and saves the defaults before they are
     * overwritten here.
     */
    fun saveCode(html: String, css: String, javascript: String): QuickEditorDraft {
        val updated = load().copy(html = html, css = css, javascript = javascript)
        save(updated)
        return updated
    }

    /**
     * This is the reverse of saveCode: the current code is kept and only the workspace id is
     * replaced.
     */
    fun attachWorkspace(workspaceId: String): QuickEditorDraft {
        val updated = load().copy(savedWorkspaceId = workspaceId)
        save(updated)
        return updated
    }

    companion object {
        /**
         * DEFAULT_JS looks up the element ids themeButton, startButton, favoriteButton,
         * progressFill, progressValue and toast in this markup, so renaming one here means
         * renaming it there too. All three defaults are raw strings, so nothing is unescaped, but
         * a "$" followed by a name or brace would be read as a Kotlin template.
         */
        const val DEFAULT_HTML = """<!DOCTYPE html>
<html lang="zh-CN">
<head>
  <meta charset="UTF-8">
  <meta name="viewport" content="width=device-width, initial-scale=1.0">
  <title>Frontend Studio</title>
</head>
<body>
  <div class="page-shell">
    <header class="topbar">
      <a class="brand" href="#" aria-label="Frontend Studio 首页">
        <span class="brand-mark">&lt;/&gt;</span>
        <span>Frontend Studio</span>
      </a>
      <button class="icon-button" id="themeButton" type="button" aria-label="切换主题">◐</button>
    </header>

    <main>
      <section class="hero">
        <div class="hero-copy">
          <p class="eyebrow"><span></span> LIVE PLAYGROUND</p>
          <h1>把前端灵感，<br><em>变成真实界面。</em></h1>
          <p class="description">这是一个可交互的完整示例。修改 HTML、CSS 或 JavaScript，然后点击运行查看效果。</p>
          <div class="hero-actions">
            <button class="primary" id="startButton" type="button">开始学习 <span>→</span></button>
            <span class="tip">无需配置 · 即写即运行</span>
          </div>
        </div>

        <article class="preview-card">
          <div class="window-bar"><i></i><i></i><i></i><span>learning-path.html</span></div>
          <div class="code-line"><b>01</b><span>&lt;section class=<mark>"journey"</mark>&gt;</span></div>
          <div class="code-line indent"><b>02</b><span>&lt;h2&gt;今日进度&lt;/h2&gt;</span></div>
          <div class="progress-track"><div id="progressFill"></div></div>
          <div class="progress-meta"><strong id="progressValue">68%</strong><span>HTML 与 CSS 基础</span></div>
          <div class="code-line"><b>05</b><span>&lt;/section&gt;</span></div>
        </article>
      </section>

      <section class="stats" aria-label="学习数据">
        <article><span>本周练习</span><strong>12</strong><small>+3 个作品</small></article>
        <article><span>连续学习</span><strong>7 天</strong><small>保持得很好</small></article>
        <article><span>掌握技能</span><strong>24</strong><small>HTML · CSS · JS</small></article>
      </section>

      <section class="next-step">
        <div><p class="eyebrow">NEXT STEP</p><h2>继续你的前端旅程</h2></div>
        <button class="save-button" id="favoriteButton" type="button">☆ 收藏路线</button>
      </section>
    </main>
  </div>
  <div class="toast" id="toast" role="status">进度已更新，继续加油！</div>
</body>
</html>"""

        /**
         * The class names follow DEFAULT_HTML. body.dark redefines the custom properties and is
         * the class the theme button toggles. The 68% width of the progress bar matches the "68%"
         * text in the markup, and DEFAULT_JS changes both to 82%.
         */
        const val DEFAULT_CSS = """* { box-sizing: border-box; }
:root {
  --bg: #f5f7fb; --surface: rgba(255,255,255,.88); --text: #172033;
  --muted: #697386; --line: #e4e9f2; --accent: #6758e8; --accent-2: #24b6a1;
}
body {
  margin: 0; min-height: 100vh; color: var(--text); background:
    radial-gradient(circle at 12% 10%, rgba(103,88,232,.14), transparent 26%),
    radial-gradient(circle at 88% 22%, rgba(36,182,161,.12), transparent 24%), var(--bg);
  font-family: Inter, -apple-system, BlinkMacSystemFont, "Segoe UI", sans-serif;
  transition: background .3s, color .3s;
}
body.dark { --bg:#101420; --surface:rgba(27,33,48,.9); --text:#f4f6fb; --muted:#a9b2c4; --line:#30384b; }
button, a { font: inherit; }
.page-shell { width: min(1120px, calc(100% - 32px)); margin: auto; }
.topbar { height: 76px; display: flex; align-items: center; justify-content: space-between; }
.brand { display:flex; align-items:center; gap:10px; color:var(--text); text-decoration:none; font-weight:800; }
.brand-mark { display:grid; place-items:center; width:38px; height:38px; color:white; background:linear-gradient(135deg,var(--accent),#8d7cf6); border-radius:12px; box-shadow:0 10px 24px rgba(103,88,232,.28); }
.icon-button { width:42px; height:42px; border:1px solid var(--line); color:var(--text); background:var(--surface); border-radius:13px; cursor:pointer; }
.hero { min-height:460px; display:grid; grid-template-columns:1.08fr .92fr; align-items:center; gap:54px; padding:54px 0 44px; }
.eyebrow { margin:0 0 14px; color:var(--accent); font-size:12px; font-weight:800; letter-spacing:.13em; }
.eyebrow span { display:inline-block; width:7px; height:7px; margin-right:7px; background:var(--accent-2); border-radius:50%; box-shadow:0 0 0 5px rgba(36,182,161,.13); }
h1 { margin:0; font-size:clamp(44px,7vw,76px); line-height:1.03; letter-spacing:-.055em; }
h1 em { color:var(--accent); font-style:normal; }
.description { max-width:570px; margin:24px 0; color:var(--muted); font-size:17px; line-height:1.8; }
.hero-actions { display:flex; align-items:center; gap:18px; flex-wrap:wrap; }
.primary { padding:14px 20px; border:0; color:white; background:linear-gradient(135deg,var(--accent),#806ff3); border-radius:14px; font-weight:750; cursor:pointer; box-shadow:0 14px 28px rgba(103,88,232,.25); transition:transform .2s; }
.primary:hover { transform:translateY(-2px); }
.primary span { margin-left:9px; }
.tip { color:var(--muted); font-size:13px; }
.preview-card { padding:16px 18px 22px; color:#dce5f6; background:#151b29; border:1px solid #30394d; border-radius:22px; box-shadow:0 28px 65px rgba(28,34,50,.22); transform:rotate(1.2deg); }
.window-bar { display:flex; align-items:center; gap:7px; margin-bottom:22px; color:#78839a; font:12px ui-monospace,monospace; }
.window-bar i { width:9px; height:9px; border-radius:50%; background:#ff6b6b; }.window-bar i:nth-child(2){background:#ffd166}.window-bar i:nth-child(3){background:#34d399}.window-bar span{margin-left:auto}
.code-line { display:grid; grid-template-columns:30px 1fr; padding:6px 0; font:13px/1.6 ui-monospace,SFMono-Regular,monospace; }
.code-line b { color:#4f5b72; font-weight:400; }.code-line span{color:#8bd5ca}.code-line mark{color:#c7a0ff;background:none}.indent span{padding-left:18px;color:#f0c674}
.progress-track { height:8px; margin:17px 4px 10px 48px; overflow:hidden; background:#293247; border-radius:99px; }
.progress-track div { width:68%; height:100%; background:linear-gradient(90deg,var(--accent),#34d3bd); border-radius:inherit; transition:width .7s cubic-bezier(.2,.8,.2,1); }
.progress-meta { display:flex; justify-content:space-between; margin:0 4px 12px 48px; color:#8e9ab1; font-size:12px; }.progress-meta strong{color:white;font-size:22px}
.stats { display:grid; grid-template-columns:repeat(3,1fr); gap:14px; padding-bottom:36px; }
.stats article { display:grid; gap:5px; padding:20px; background:var(--surface); border:1px solid var(--line); border-radius:18px; backdrop-filter:blur(14px); }
.stats span,.stats small { color:var(--muted); }.stats strong{font-size:26px}.stats small{font-size:12px}
.next-step { display:flex; align-items:center; justify-content:space-between; gap:20px; margin-bottom:34px; padding:25px; background:var(--surface); border:1px solid var(--line); border-radius:20px; }
.next-step h2{margin:0;font-size:23px}.next-step .eyebrow{margin-bottom:7px}
.save-button { padding:11px 15px; border:1px solid var(--line); color:var(--text); background:transparent; border-radius:12px; cursor:pointer; }
.toast { position:fixed; left:50%; bottom:24px; padding:12px 18px; color:white; background:#172033; border-radius:12px; opacity:0; transform:translate(-50%,20px); pointer-events:none; transition:.25s; box-shadow:0 12px 30px rgba(0,0,0,.22); }
.toast.show { opacity:1; transform:translate(-50%,0); }
@media (max-width:760px) {
  .hero { grid-template-columns:1fr; gap:34px; padding-top:30px; }
  .preview-card { transform:none; }.stats{grid-template-columns:1fr}.next-step{align-items:flex-start;flex-direction:column}
}"""

        /**
         * The script looks up its elements at top level, so it depends on the markup's ids being
         * present when it runs. A missing id gives null, and addEventListener on null throws.
         * data-saved starts undefined, so the first click on the favorite button counts as "not
         * saved" and sets it to "true". The toast hides again after 1800 ms.
         */
        const val DEFAULT_JS = """const toast = document.getElementById('toast');
const progressFill = document.getElementById('progressFill');
const progressValue = document.getElementById('progressValue');

function showMessage(message) {
  toast.textContent = message;
  toast.classList.add('show');
  window.setTimeout(() => toast.classList.remove('show'), 1800);
}

document.getElementById('startButton').addEventListener('click', () => {
  progressFill.style.width = '82%';
  progressValue.textContent = '82%';
  showMessage('进度已更新，继续加油！');
});

document.getElementById('themeButton').addEventListener('click', () => {
  document.body.classList.toggle('dark');
});

document.getElementById('favoriteButton').addEventListener('click', function () {
  const saved = this.dataset.saved === 'true';
  this.dataset.saved = String(!saved);
  this.textContent = saved ? '☆ 收藏路线' : '★ 已收藏';
  showMessage(saved ? '已取消收藏' : '路线已收藏');
});"""

        /**
         * Renaming the file or any key below strands drafts already saved. load would then find no
         * initialized flag and seed the defaults again.
         */
        private const val PREFERENCES_NAME = "quick_editor_draft_v2"
        /**
         * When this flag is absent, load ignores the other keys and returns the sample page.
         */
        private const val KEY_INITIALIZED = "initialized"
        private const val KEY_HTML = "html"
        private const val KEY_CSS = "css"
        private const val KEY_JS = "javascript"
        /**
         * This key exists only while a workspace is attached, because save removes it when the id
         * is null.
         */
        private const val KEY_WORKSPACE_ID = "saved_workspace_id"
    }
}

data class QuickEditorDraft(
    val html: String,
    val css: String,
    val javascript: String,
    val savedWorkspaceId: String? = null
)
