/*
 * Runs the cleaning screens against files written to external storage. It covers the permission
 * flow from MainActivity's buttons, listing by type, the size text, select and delete with cancel
 * and confirm, and the storage figures on the slim tab.
 */
package com.xt.clear.topspeed

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.MediaItem
import com.xt.clear.topspeed.ui.MainActivity
import com.xt.clear.topspeed.ui.home.DeepJSClearActivity
import com.xt.clear.topspeed.ui.home.FileCleanActivity
import com.xt.clear.topspeed.ui.home.VideoPhotoActivity
import com.xt.clear.topspeed.ui.home.WeJSChatClearActivity
import com.xt.clear.topspeed.ui.slim.SlimFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class FileCleanTest {
    /**
     * The pair MainActivity must request, in this order.
     */
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * Writes a file of zero bytes, 10 by default, creating its parent folders. The size drives the
     * size text, e.g. 2048 bytes shows as 2.00KB.
     */
    private fun file(path: String, bytes: Int = 10) =
        File(Environment.getExternalStorageDirectory(), path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(bytes)) }

    /**
     * The list is measured and laid out by hand so the RecyclerView creates view holders. Without
     * this, findViewHolderForAdapterPosition returns null and row fails.
     */
    private fun FileCleanActivity<*>.list() = findViewById<RecyclerView>(R.id.rv_files)!!.apply {
        measure(0, 0)
        layout(0, 0, 1080, 1920)
    }

    private fun FileCleanActivity<*>.row(position: Int) = list().findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Taps the row and checks that its mark shows selected. It then taps delete, expects the
     * dialog to count exactly one file, and confirms or cancels.
     */
    private fun FileCleanActivity<*>.selectAndDelete(position: Int, confirm: Boolean) {
        row(position).performClick()
        assertTrue(row(position).findViewById<View>(R.id.minerManageIvNumtype).isSelected)
        tap(R.id.tv_delete)
        assertEquals("您勾选了1个文件，是否确认删除？", dialog().findViewById<TextView>(R.id.tv_content).text.toString())
        dialog().tap(if (confirm) R.id.tv_sure else R.id.tv_cancel)
    }

    @Test
    fun heldPermissionOpensPicturesAtOnce() {
        // With storage already granted, the pictures button opens its screen at once, with
        // file_type 2.
        shadowOf(app).grantPermissions(*storage)
        val main = launch<MainActivity>()
        main.tap(R.id.ll_tpzq)
        assertEquals(2, shadowOf(main).nextStartedActivity.getIntExtra("file_type", 0))
    }

    /** Taps ll_dspzq without the permission, agrees to be asked, and answers the system's request. */
    private fun askAndAnswer(grant: Int): MainActivity {
        val main = launch<MainActivity>()
        main.tap(R.id.ll_dspzq)
        val ask = dialog()
        ask.tap(R.id.tv_sure)
        idle()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(storage.toList(), request.requestedPermissions.toList())
        // Answers the request directly, giving both permissions the same result.
        main.onRequestPermissionsResult(request.requestCode, storage, IntArray(2) { grant })
        idle()
        // The asking dialog must be gone whatever the answer.
        assertFalse(ask.isShowing)
        return main
    }

    @Test
    fun missingPermissionIsAskedForThenDenied() {
        val main = askAndAnswer(PackageManager.PERMISSION_DENIED)
        assertTrue(dialog().isShowing)
        assertEquals("当前应用缺少存储权限，功能无法正常使用。请授予所需权限。", dialog().findViewById<TextView>(R.id.tv_content).text.toString())
        // After denial a dialog explains the missing permission, and no started intent names a
        // screen.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component != null })
    }

    @Test
    fun missingPermissionIsAskedForThenGranted() {
        val main = askAndAnswer(PackageManager.PERMISSION_GRANTED)
        assertFalse(dialog().isShowing)
        // The first intent naming a screen must open VideoPhotoActivity for videos.
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component != null }
        assertEquals(VideoPhotoActivity::class.java.name, opened.component!!.className)
        assertEquals(3, opened.getIntExtra("file_type", 0))
    }

    @Test
    fun picturesAreListedAndTheSelectedOneDeleted() {
        // Of four files, only the .jpg and .png belong on the pictures screen, both as type 1.
        val kept = file("DCIM/a.jpg")
        val deleted = file("Pictures/b.png", 2048)
        file("Movies/c.mp4")
        file("notes.txt")
        val screen = Robolectric.buildActivity(VideoPhotoActivity::class.java,
            Intent(app, VideoPhotoActivity::class.java).putExtra("file_type", 2)).setup().get()
        val adapter = screen.list().adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
        assertEquals(setOf(kept.path, deleted.path), adapter.data.map { (it as MediaItem).path }.toSet())
        assertTrue(adapter.data.all { (it as MediaItem).type == 1 })
        val position = adapter.data.indexOfFirst { (it as MediaItem).path == deleted.path }
        // 2048 bytes is 2 KB: FileSize.format divides once by 1024 and prints two decimals.
        assertEquals("2.00KB", screen.row(position).findViewById<TextView>(R.id.minerManageTvNumtype).text.toString())

        // Cancelling must leave the file on disk.
        screen.selectAndDelete(position, confirm = false)
        assertTrue(deleted.exists())
        // The row stays selected after the cancel, so delete and confirm remove only b.png and
        // leave a.jpg listed.
        screen.tap(R.id.tv_delete)
        dialog().tap(R.id.tv_sure)
        assertFalse(deleted.exists())
        assertTrue(kept.exists())
        assertEquals(listOf(kept.path), adapter.data.map { (it as MediaItem).path })
    }

    @Test
    fun videosAreListedAsVideos() {
        val video = file("Movies/c.mp4")
        file("DCIM/a.jpg")
        val screen = Robolectric.buildActivity(VideoPhotoActivity::class.java,
            Intent(app, VideoPhotoActivity::class.java).putExtra("file_type", 3)).setup().get()
        // With file_type 3, only the .mp4 is listed, as type 2, under the video title.
        val item = (screen.list().adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.single() as MediaItem
        assertEquals(video.path to 2, item.path to item.type)
        assertEquals("短视频清理", screen.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun installationPackagesAreListedWithNameSizeAndIconThenDeleted() {
        // 3 × 1024 × 1024 bytes divides twice by 1024 to give "3.00MB"; the .txt must not be
        // listed.
        val apk = file("Download/game.apk", 3 * 1024 * 1024)
        file("Download/readme.txt")
        val screen = launch<DeepJSClearActivity>()
        val row = screen.row(0)
        assertEquals("game.apk", row.findViewById<TextView>(R.id.minerManageTvName).text.toString())
        assertEquals("3.00MB", row.findViewById<TextView>(R.id.minerManageTvNumtype).text.toString())
        assertEquals(R.drawable.ic_d, shadowOf(row.findViewById<ImageView>(R.id.cb_app_icon).drawable).createdFromResId)
        screen.selectAndDelete(0, confirm = true)
        assertFalse(apk.exists())
        // After a confirmed delete of the only row, the list is empty.
        assertEquals(0, screen.list().adapter!!.itemCount)
    }

    @Test
    fun weChatFilesOpenWithoutPermissionAndAreDeleted() {
        // Only the file under tencent/MicroMsg is listed, and the screen opens without granting
        // storage.
        val chat = file("tencent/MicroMsg/image2/x.dat")
        file("other/y.dat")
        val main = launch<MainActivity>()
        main.tap(R.id.ll_wxzq)
        val screen = started<WeJSChatClearActivity>(main).get()
        assertEquals(1, screen.list().adapter!!.itemCount)
        screen.selectAndDelete(0, confirm = true)
        assertFalse(chat.exists())
    }

    @Test
    fun slimTabShowsUsedSpaceAndOpensVideos() {
        // 128 GB in 4 KB blocks, 32 GB of them free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 33554432, 8388608, 8388608)
        shadowOf(app).grantPermissions(*storage)
        val main = launch<MainActivity>()
        main.findViewById<View>(R.id.ll_two).performClick()
        idle()
        // Used space is (128 − 32) / 128 = 75 percent, shown as text and as the progress bar.
        assertEquals("75", main.findViewById<TextView>(R.id.tv_used_space).text.toString())
        val slim = main.supportFragmentManager.fragments.filterIsInstance<SlimFragment>().single()
        assertEquals(75, slim.requireView().findViewById<ProgressBar>(R.id.progressbar).progress)
        assertEquals("手机空间还剩32.0GB(128.0GB)", main.findViewById<TextView>(R.id.tv_av_tot_memory).text.toString())
        main.tap(R.id.ll_dspql)
        // The slim tab's video button opens its screen with file_type 3.
        assertEquals(3, shadowOf(main).nextStartedActivity.getIntExtra("file_type", 0))
    }
}
