/*
 * Shows how much of the internal data partition is used, and wires three rows that open cleaning
 * screens. initView reads the two size getters below, each of which queries a new StatFs for the
 * data directory. From them it sets a whole-percent text and progress bar, and a free-of-total
 * line in GB. The first two rows request storage permissions, then call showGgDialog, whose
 * callback opens VideoPhotoActivity with file_type 2 or 3. The third row skips the permission step
 * and opens WeJSChatClearActivity with no extras.
 */
package com.xt.clear.topspeed.ui.slim

import android.os.Environment
import android.os.StatFs
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.util.checkPermission
import app.util.getStoragePermissions
import app.util.showGgDialog
import com.xt.clear.topspeed.R
import com.xt.clear.topspeed.ui.base.BaseJSFragment
import com.xt.clear.topspeed.ui.home.VideoPhotoActivity
import com.xt.clear.topspeed.ui.home.WeJSChatClearActivity
import com.xt.clear.topspeed.util.RxUtils
import com.xt.clear.topspeed.util.StatusBarUtil
import org.jetbrains.anko.internals.AnkoInternals
import java.text.DecimalFormat

class SlimFragment : BaseJSFragment() {
    override fun setLayoutResId(): Int {
        return R.layout.fragment_msg_clear
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.ll_home_top))

        // This value stays in bytes and is divided by gb only when formatted, while availableSpace
        // below is already in GB.
        val totalSpace: Float = totalInternalMemorySize * 1f
        // 1024³ is 1,073,741,824, which still fits in an Int before the conversion to Float.
        val gb = (1024 * 1024 * 1024).toFloat()
        val availableSpace: Float = availableInternalMemorySize * 1f / gb
        // Used over total as a whole percent, truncated; for example, 32 GB free of 128 GB
        // gives 75.
        val useSpace = ((totalInternalMemorySize - availableInternalMemorySize) * 1f / totalInternalMemorySize * 1f * 100).toInt()
        requireView().findViewById<TextView>(R.id.tv_used_space).setText(useSpace.toString())
        requireView().findViewById<ProgressBar>(R.id.progressbar).progress = useSpace
        // The "#.0" pattern forces exactly one decimal and drops a zero integer part, so 31.97
        // shows as "32.0" and 0.5 shows as ".5".
        requireView().findViewById<TextView>(R.id.tv_av_tot_memory).setText(
            "手机空间还剩" + DecimalFormat("#.0").format(availableSpace) + "GB(" + DecimalFormat(
                "#.0"
            ).format(totalSpace / gb) + "GB)"
        )

        RxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ll_tpql),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    // The permission array is spread into the vararg. The dialog and the activity
                    // launch sit only inside the complete lambda.
                    checkPermission(
                        requireActivity(),
                        *getStoragePermissions(),
                        complete = {
                            showGgDialog(requireActivity()) {
                                // The pair becomes an Intent extra. file_type 2 here versus 3 in
                                // the next row is the only difference between the two handlers.
                                AnkoInternals.internalStartActivity(
                                    requireActivity(),
                                    VideoPhotoActivity::class.java,
                                    arrayOf("file_type" to 2)
                                )
                            }
                        },
                    )
                }
            })

        RxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ll_dspql),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    checkPermission(
                        requireActivity(),
                        *getStoragePermissions(),
                        complete = {
                            showGgDialog(requireActivity()) {
                                AnkoInternals.internalStartActivity(
                                    requireActivity(),
                                    VideoPhotoActivity::class.java,
                                    arrayOf("file_type" to 3)
                                )
                            }
                        })
                }
            })

        RxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ll_wxzq),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    // An empty array is passed because internalStartActivity takes an
                    // Array<Pair<String, Any?>> of extras.
                    showGgDialog(requireActivity()) {
                        AnkoInternals.internalStartActivity(
                            requireActivity(),
                            WeJSChatClearActivity::class.java,
                            arrayOf<Pair<String, Any?>>()
                        )
                    }
                }
            })
    }

    override fun initData() {
    }

    /**
     * Both block values are widened to Long before multiplying. For example, 30,000,000 blocks ×
     * 4096 bytes is 122,880,000,000, which would overflow an Int.
     */
    val totalInternalMemorySize: Long
        get() {
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSize.toLong()
            val totalBlocks = stat.blockCount.toLong()
            return totalBlocks * blockSize
        }

    /**
     * availableBlocks counts only the free blocks open to applications, so this can be lower than
     * the raw free space.
     */
    val availableInternalMemorySize: Long
        get() {
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSize.toLong()
            val totalBlocks = stat.availableBlocks.toLong()
            return totalBlocks * blockSize
        }
}
