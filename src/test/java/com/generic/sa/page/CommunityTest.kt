/*
 * Robolectric tests that drive the game-circle pages of MainActivity through their Compose
 * semantics tree, tapping as a user would: open game 1001's topic list, post with and without
 * pictures, preview a picture, like and report a topic, and reply to one. openTopics is the common
 * entry, walking from the main page down to the topic list and handing back the activity.
 * pickPictures needs that activity to catch the picker request that the add tile starts and to
 * feed the picker's answer back. The tests pass parameters and read outcomes through the shared
 * PageRoute objects, the back stack and toasts, and each step waits on a settle condition before
 * the next tap.
 */
package com.generic.sa.page

import android.app.Activity
import android.graphics.Bitmap
import android.os.Environment
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import com.generic.sa.App
import com.generic.sa.AppTest
import com.generic.sa.MainActivity
import com.generic.sa.page.topic.vm.PublishViewModel
import com.generic.sa.page.topic.vm.GYGViewModel
import androidx.lifecycle.ViewModelProvider
import com.generic.sa.page.user.vm.UserViewModel
import com.generic.sa.picker.ImagePickerActivity
import com.generic.sa.route.PageRoute
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class CommunityTest : AppTest() {

    /** The topics of game 1001, opened as a user goes: the circles, a category, the game. */
    private fun openTopics(): MainActivity {
        // The path runs through the circles tab, then the 策略 category, then 进圈 on the game's team
        // entry; each step depends on the page the previous tap opened.
        val activity = show(PageRoute.Main)
        tap("游戏圈")
        tap("策略")
        // The condition needs both the route and the game's name, so 进圈 is not tapped on a team
        // page whose list has not come in yet.
        settle { stack.last() == PageRoute.GameTeam && shows("三国志战略版") }
        tap("进圈")
        // 举报 sits on every topic row, so seeing it means at least one topic has loaded, not just
        // the route.
        settle { stack.last() == PageRoute.GameTopic && shows("举报") }
        return activity
    }

    /** The pictures without a word on them that can be tapped. */
    private fun pictures() = compose.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf("")))

    /** The pictures named, ticked in the picker that the add tile opens, handed back as Android does. */
    private fun pickPictures(activity: MainActivity, vararg names: String = arrayOf("a.png", "b.png")): List<String> {
        // The public Pictures folder is one of the two folders the picker scans; mkdirs makes sure
        // it exists before files are written into it.
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        for (name in names) File(folder, name).outputStream().use {
            // A real PNG is written so the name ends in .png and passes the picker's file-name
            // filter; PNG is lossless, so the quality of 100 has no effect.
            Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The add tile is the last clickable node with an empty content description, after any
        // pictures already chosen.
        pictures().let { it[it.fetchSemanticsNodes().size - 1].performClick() }
        // The add tile starts the picker for a result; this takes that request so its intent, with
        // whatever it carries, can build the picker.
        val request = shadowOf(activity).nextStartedActivityForResult
        // Building the picker from the request's intent lets it see the paths already chosen and
        // leave them out of its list.
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, request.intent).setup().get()
        val list = (picker.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ScrollView).getChildAt(0) as LinearLayout
        (0 until list.childCount).map { list.getChildAt(it) }.forEach { if (it is CheckBox) it.isChecked = true else (it as Button).performClick() }
        // Delivers the picker's result code and intent to the activity, as Android does when a
        // started activity finishes.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        settle()
        // These are the paths the picker handed back, not what the 发帖 page chose to keep.
        return shadowOf(picker).resultIntent.getStringArrayListExtra(ImagePickerActivity.EXTRA_RESULT)!!
    }

    @Test
    fun publishingPostsTextAloneAndWithTwoPicturesAndNeedsALogin() {
        // Before any login the request must be refused with the 请先登录 toast; the empty callback
        // means only that toast is checked.
        PublishViewModel().requestTopicAdd(1001, "没有登录") {}
        settle { toastText() == "请先登录" }
        loggedIn("13800008011")
        val activity = openTopics()
        // On the topic page this last untitled clickable node opens the 发帖 page.
        pictures().let { it[it.fetchSemanticsNodes().size - 1].performClick() }
        settle { shows("发帖") }
        input(0, "只有文字的帖子")
        tap("发表")
        settle { stack.last() == PageRoute.GameTopic && shows("只有文字的帖子") }

        pictures().let { it[it.fetchSemanticsNodes().size - 1].performClick() }
        settle { shows("发帖") }
        // The count on the empty 发帖 page, which includes the add tile and anything else the
        // matcher catches.
        val noPictures = pictures().fetchSemanticsNodes().size
        assertEquals(2, pickPictures(activity).size)
        // a.png and b.png are still in the folder when the second pick runs, so getting back only
        // c.png shows that the page passed its chosen paths to the picker and the picker dropped
        // them.
        assertEquals("a second pick hands back only the new picture", 1, pickPictures(activity, "c.png").size)
        // Worked example: if the empty page has 1 matching node (the tile), three pictures join it
        // and the tile leaves, giving 1 + 3 - 1 = 3.
        assertEquals(noPictures + 3 - 1, pictures().fetchSemanticsNodes().size)  // three pictures, no add tile
        input(0, "带图的帖子")
        tap("发表")
        settle { stack.last() == PageRoute.GameTopic && shows("带图的帖子") }
        // The view model is looked up in the activity's scope, so this is the instance the topic
        // page fills; its first entry is expected to be the post just made.
        val topic = ViewModelProvider(activity)[GYGViewModel::class.java].topic.first()
        assertEquals("带图的帖子", topic.content)
        assertEquals(3, topic.pics?.size)
        // Each picture's high-resolution path must contain upload_pic, which the picked local
        // files under the Pictures folder do not.
        assertTrue(topic.pics!!.all { it.highPicPath!!.contains("upload_pic") })
        pictures().let { it[it.fetchSemanticsNodes().size - 1].performClick() }
        settle { shows("发帖") }
        // Opening 发帖 again after a post must start with no pictures, so the page must not keep the
        // previous post's choice.
        assertEquals("the last post's pictures are gone", noPictures, pictures().fetchSemanticsNodes().size)
    }

    @Test
    fun aPictureOpensInThePreviewFromAFileAndFromAnAddress() {
        loggedIn("13800008021")
        val activity = openTopics()
        pictures().let { it[it.fetchSemanticsNodes().size - 1].performClick() }
        settle { shows("发帖") }
        val picked = pickPictures(activity)
        // The first matching node on the 发帖 page is the first picked picture, since the add tile
        // comes last.
        pictures()[0].performClick()
        settle { stack.last() == PageRoute.PreviewImage && shows("预览") }
        // Tapping a picture stores the path the picker returned in PreviewImage.image before the
        // preview route opens.
        assertEquals(picked[0], PageRoute.PreviewImage.image)
        back()
        // The second case sets an address built from base straight on the route and pushes it
        // without a tap, so the preview must load from an address as well as from a file.
        PageRoute.PreviewImage.setImage("${base}img/banner1.png")
        stack.push(PageRoute.PreviewImage)
        settle { shows("预览") }
    }

    /**
     * The text now held by the first editable node on screen, the reply field in the reply test;
     * it reads "" once the field is cleared.
     */
    private fun typed() = compose.onAllNodes(hasSetTextAction())[0].fetchSemanticsNode().config[SemanticsProperties.EditableText].text

    @Test
    fun theCirclesOpenAGamesTeamListAndAGameItsTopics() {
        loggedIn("13800008001")
        show(PageRoute.Main)
        tap("游戏圈")
        // The six category labels are measured and split into two rows of three, in the order the
        // page is expected to show them.
        val rows = listOf("策略", "角色扮演", "休闲娱乐", "武侠", "三国", "卡牌").map { bounds(it) }.chunked(3)
        // Within a row, each label must begin to the right of where the one before it ends, so
        // labels neither overlap nor wrap.
        assertTrue("each row of categories runs left to right", rows.all { r -> r.zipWithNext().all { (a, b) -> b.left > a.right } })
        // Every label in the first row shares the first one's top, and their bottoms lie above the
        // highest top in the second row.
        assertTrue("the first row stands level, above the second", rows[0].all { it.top == rows[0][0].top && it.bottom < rows[1].minOf { b -> b.top } })
        // Closing the activities lets openTopics start again from a fresh MainActivity instead of
        // the circles tab left open.
        destroyActivities()
        openTopics()
        // The 进圈 tap stores the chosen game on the GameTopic route, and that game must be 1001.
        assertEquals(1001, PageRoute.GameTopic.game.gameid)
        assertTrue(shows("土地等级怎么快速提升？") && shows("新赛季开荒阵容推荐：蜀枪最稳。"))
    }

    @Test
    fun aTopicIsLikedAndUnlikedAsTheServerRecordsAndReported() {
        loggedIn("13800008002")
        openTopics()
        // the first topic's row: replies, likes, report
        val likes = { texts()[4].toInt() }
        val before = likes()
        // The unmerged tree is searched so the count's own text node is found even where its
        // parent merges it into one clickable node.
        val tapLike = { compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)[4].performClick() }
        tapLike()
        settle { likes() == before + 1 }
        // A second tap on the same node must take the like back, returning the count to exactly
        // its starting value.
        tapLike()
        settle { likes() == before }
        tap("举报")
        settle { toastText() == "举报成功" }
    }

    @Test
    fun theReplySheetKeepsItsTextOnFailureAndClosesOnSuccess() {
        loggedIn("13800008003")
        openTopics()
        // The first topic's reply count of 0 opens its reply sheet.
        tap("0")
        // Logging out after the sheet opens makes the send fail, so the sheet's behaviour on
        // failure can be checked.
        UserViewModel().unLogin()
        input(0, "有道理")
        tap("回复")
        settle { toastText() == "回复失败" }
        assertEquals("the sheet and its text stay", "有道理", typed())
        // Logging back in and tapping 回复 again sends the text kept in the field without it being
        // typed a second time.
        loggedIn("13800008004")
        tap("回复")
        // On success the field empties and the header counts the one new reply.
        settle { shows("全部回复 (1)") && typed() == "" }
        assertTrue(shows("有道理"))
    }
}
