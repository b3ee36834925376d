/*
 * Robolectric tests of the learning screens and the transform tool. They cover course search and
 * its no-match message, and navigation from a course to its chapter reader with completion saved
 * in LearningProgressStore. They also cover the Base64 and JSON modes of the transform tool.
 * Results are polled with waitFor, which idles the main looper between checks until the count or
 * text matches.
 */
package com.gallabex.html

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallabex.html.learning.LearningCatalog
import com.gallabex.html.learning.LearningProgressStore
import com.gallabex.html.learning.LearningStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LearningToolsTest {
    /**
     * Lays the list out at a fixed 1080x4000 so the row at position gets a view holder. Without
     * layout, findViewHolderForAdapterPosition returns null and the !! throws.
     */
    private fun RecyclerView.clickRow(position: Int) {
        measure(0, 0); layout(0, 0, 1080, 4000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun courseSearchFiltersAndNoMatchSaysSo() {
        val activity = launch()
        activity.open(R.id.studyFragment)
        val list = activity.findViewById<RecyclerView>(R.id.learning_course_list)
        val all = list.adapter!!.itemCount
        // An empty query with a null second argument is expected to list the whole catalog, which
        // must equal the adapter's initial count.
        assertEquals(LearningCatalog.searchCourses("", null).size, all)
        activity.findViewById<EditText>(R.id.learning_search).setText("TypeScript")
        // The TypeScript query must narrow the list to at least one course but fewer than all of
        // them.
        waitFor { list.adapter!!.itemCount in 1 until all }
        activity.findViewById<EditText>(R.id.learning_search).setText("zzzz-no-course")
        waitFor { list.adapter!!.itemCount == 0 }
        // With no match, the summary text must begin with the no-results phrase.
        assertTrue(activity.findViewById<TextView>(R.id.learning_result_summary).text.startsWith("没有找到"))
    }

    @Test
    fun courseOpensDetailChapterOpensReaderAndCompletePersists() {
        val activity = launch()
        activity.open(R.id.studyFragment)
        activity.findViewById<RecyclerView>(R.id.learning_course_list).clickRow(0)
        assertEquals(R.id.learningCourseDetailFragment, activity.navController.currentDestination?.id)
        activity.findViewById<RecyclerView>(R.id.learning_chapter_list).clickRow(0)
        assertEquals(R.id.learningLessonReaderFragment, activity.navController.currentDestination?.id)
        val chapterId = activity.shown().requireArguments().getString("chapter_id")!!
        activity.click(R.id.learning_reader_complete)
        // Completing the chapter must be persisted in the progress store under the chapter_id
        // argument.
        assertEquals(LearningStatus.COMPLETED, LearningProgressStore.from(activity).state(chapterId).status)
        activity.click(R.id.learning_reader_next)
        // Next must show the chapter that LearningCatalog.nextChapter gives. The !! throws if the
        // first chapter has no successor.
        assertEquals(LearningCatalog.nextChapter(chapterId)!!.title, activity.findViewById<TextView>(R.id.learning_reader_title).text)
    }

    @Test
    fun base64RoundTripsAndBrokenJsonShowsItsError() {
        val activity = launch()
        // The tool_id argument selects which transform the shared screen performs.
        activity.open(R.id.transformToolFragment, android.os.Bundle().apply { putString("tool_id", "base64") })
        val input = activity.findViewById<EditText>(R.id.tool_transform_input)
        val output = activity.findViewById<TextView>(R.id.tool_transform_output)
        input.setText("你好 web")
        activity.click(R.id.tool_transform_primary)
        // Primary is expected to encode the mixed-script input to exactly this Base64 text.
        waitFor { output.text.toString() == "5L2g5aW9IHdlYg==" }
        activity.click(R.id.tool_transform_swap)
        // After swap, secondary must give back the original input, completing the round trip.
        activity.click(R.id.tool_transform_secondary)
        waitFor { output.text.toString() == "你好 web" }

        // A fresh activity is used for the JSON tool. launch() resets the singletons again.
        val json = launch()
        json.open(R.id.transformToolFragment, android.os.Bundle().apply { putString("tool_id", "json") })
        // The input is cut off after a trailing comma, so parsing must fail, setting the status
        // text and an output that starts with the invalid-JSON message.
        json.findViewById<EditText>(R.id.tool_transform_input).setText("{\"a\": 1,")
        json.click(R.id.tool_transform_primary)
        val status = json.findViewById<TextView>(R.id.tool_transform_status)
        waitFor { status.text == "输入有误" }
        assertTrue(json.findViewById<TextView>(R.id.tool_transform_output).text.startsWith("无效 JSON"))
    }
}
