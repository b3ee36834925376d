/*
 * Study home screen: a settings button, six cards that each open their own screen, a banner ad and
 * a searchable course list. onCreateView reads the paid flag and wires the button and cards to
 * app.handler click listeners. It attaches the banner to adContainer11 and loads an ad only for
 * unpaid users, then passes the same view, bound as FragmentStudyBinding, to bindCourses.
 * bindCourses keeps the selected track and the search text in step with the list through one local
 * render function. onStart hides the host's bottom bar and shows it again if
 * MainActivity.barVisible is false.
 */
package com.gallabex.muban.page1

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.gallabex.html.databinding.FragmentStudyBinding
import com.gallabex.html.learning.LearningCatalog
import com.gallabex.html.learning.LearningCourseAdapter
import com.gallabex.html.learning.LearningCourseRow
import com.gallabex.html.learning.LearningProgressStore
import com.google.android.material.chip.Chip

import app.handler.StudyNavClickListener
import app.handler.StudyNotifyClickListener
import app.handler.StudyTutorialClickListener

import com.gallabex.html.MainActivity
import com.gallabex.html.R
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

import ui.pay.PrefsHolder

class StudyFragment : Fragment(), UnifiedBannerADListener {
    private var isPaid = false


    private var bannerView: UnifiedBannerView? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_study, container, false)

        val context = requireContext()

        val payed: String? = if ("payed".isBlank()) {
            null
        } else {
            if (PrefsHolder.prefs == null) {
                PrefsHolder.prefs = context.getSharedPreferences("default", Context.MODE_PRIVATE)
            }
            PrefsHolder.prefs!!.getString("payed", null)
        }

        // A non-blank "payed" value in the shared "default" preferences means paid;
        // PrefsHolder.prefs is created on first use.
        this.isPaid = !payed.isNullOrBlank()

        val button: View = view.findViewById(R.id.button_setting)
        // The integer passed to each listener selects its behaviour inside that listener class,
        // and the three classes share the codes 0, 1 and 2.
        button.setOnClickListener(StudyNavClickListener(this, 0))

        val card1 = view.findViewById<CardView>(R.id.card1)

        val card2 = view.findViewById<CardView>(R.id.card2)

        val card3 = view.findViewById<CardView>(R.id.card3)

        val card4 = view.findViewById<CardView>(R.id.card4)

        val card5 = view.findViewById<CardView>(R.id.card5)

        val card6 = view.findViewById<CardView>(R.id.card6)

        // Cards use the pattern tutorial, notify, nav twice, with code 0 or 1 for the first two
        // kinds and 1 or 2 for nav.
        card1.setOnClickListener(StudyTutorialClickListener(this, 0))
        card2.setOnClickListener(StudyNotifyClickListener(this, 0))
        card3.setOnClickListener(StudyNavClickListener(
            this,
            1,
        ))

        card4.setOnClickListener(
            StudyTutorialClickListener(
                this,
                1,
            ),
        )

        card5.setOnClickListener(
            StudyNotifyClickListener(
                this,
                1,
            ),
        )

        card6.setOnClickListener(
            StudyNavClickListener(
                this,
                2,
            ),
        )

        // 初始化横幅广告（Banner2）
        bannerView = UnifiedBannerView(
            activity,  // 注意这里用 activity
            "YOUR_BANNER_POS_ID",  // 替换成从广告平台申请到的广告位ID
            this)
        // The banner view is attached for every user; only the loadAD call below depends on
        // isPaid.
        view.findViewById<FrameLayout>(R.id.adContainer11).addView(bannerView)

        if (!this.isPaid) bannerView?.loadAD()

        // Binds over the already inflated view, so the binding and the findViewById lookups above
        // refer to the same widgets.
        bindCourses(FragmentStudyBinding.bind(view))
        return view
    }

    /**
     * The course list of the same screen: LearningCatalog courses filtered by the track chip and
     * the search box, and the continue card from the stored reading progress.
     */
    private fun bindCourses(learning: FragmentStudyBinding) {
        val progress = LearningProgressStore.from(requireContext())
        // A null trackId means no track filter. The chip click handlers and render() share it as a
        // captured local.
        var trackId: String? = null
        // A course tap opens the course detail destination with the course id as "course_id".
        val adapter = LearningCourseAdapter { course ->
            findNavController().navigate(R.id.learningCourseDetailFragment, bundleOf("course_id" to course.id))
        }
        learning.learningCourseList.layoutManager = LinearLayoutManager(requireContext())
        learning.learningCourseList.adapter = adapter
        // Turned off so the list scrolls with its parent instead of on its own.
        learning.learningCourseList.isNestedScrollingEnabled = false
        // Re-reads the search text and trackId on every call and replaces the whole list through
        // submitList.
        fun render() {
            val courses = LearningCatalog.searchCourses(learning.learningSearch.text?.toString().orEmpty(), trackId)
            // A course whose trackId has no matching track is left out of the list.
            adapter.submitList(courses.mapNotNull { course ->
                LearningCatalog.track(course.trackId)?.let { LearningCourseRow(course, it, progress.summary(course)) }
            })
            // The count comes from the search result, so it also includes any course dropped above
            // for lack of a track.
            learning.learningResultSummary.text = if (courses.isEmpty()) "没有找到相关课程，换个关键词试试" else "共 ${courses.size} 门课程"
        }
        (listOf(null to "全部") + LearningCatalog.tracks.map { it.id to it.shortTitle }).forEach { (id, label) ->
            learning.learningTrackChips.addView(Chip(requireContext()).apply {
                text = label
                isCheckable = true
                // Only the leading "全部" chip, whose id is null, starts checked, which matches the
                // initial null trackId.
                isChecked = id == null
                setOnClickListener { trackId = id; render() }
            })
        }
        // Set after every chip is added. From then on, checking one chip unchecks the others in
        // the group.
        learning.learningTrackChips.isSingleSelection = true
        learning.learningSearch.doAfterTextChanged { render() }
        // E.g. 3 tracks and 12 results from searchCourses with an empty query and no track give "3
        // 条路线 · 12 门课程".
        learning.learningHeaderSummary.text = "${LearningCatalog.tracks.size} 条路线 · ${LearningCatalog.searchCourses("", null).size} 门课程"
        val next = progress.continueLearning()
        // The continue card is hidden when there is no stored progress. Otherwise it opens the
        // lesson reader with "chapter_id".
        learning.learningContinueCard.isVisible = next != null
        if (next != null) {
            learning.learningContinueTitle.text = next.chapter.title
            learning.learningContinueMeta.text = next.course.title
            learning.learningContinueCard.setOnClickListener {
                findNavController().navigate(R.id.learningLessonReaderFragment, bundleOf("chapter_id" to next.chapter.id))
            }
        }
        // The first render fills the list before the user types or taps a chip.
        render()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        bannerView?.destroy()
        bannerView = null
    }

    override fun onStart() {
        super.onStart()

        val mainActivity = activity as MainActivity
        mainActivity.hideBottomBar()
        // The bar is hidden first and then shown again only if barVisible reads false after
        // hiding.
        if (!mainActivity.barVisible) {
            mainActivity.showBottomBar()
        }
    }

    override fun onADClicked() {}

    override fun onADLeftApplication() {
        Log.i("ContentValues", "onADLeftApplication")
    }

    override fun onNoAD(error: AdError?) {}

    override fun onADClosed() {}

    override fun onADReceive() {}

    override fun onADExposure() {}
}
