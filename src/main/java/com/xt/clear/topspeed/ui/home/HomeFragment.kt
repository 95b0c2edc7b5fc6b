/*
 * Runs the home screen. It seeds randomized rubbish-size and used-percentage figures into the
 * shared ACJS instance, shows a battery percentage from BatteryViewModel and a safety score, and
 * opens each feature screen from a debounced tap. Most taps pass through showGgDialog first, and
 * the storage features also need checkPermission to succeed before that. Screens opened for a
 * result use request code 999, and their return triggers updateUI, which redraws the score, size
 * and percentage labels from ACJS and MMKV.
 */
package com.xt.clear.topspeed.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.settings.ACJS
import app.util.checkPermission
import app.util.getStoragePermissions
import app.util.showGgDialog
import com.xt.clear.topspeed.R
import com.xt.clear.topspeed.ui.base.BaseJSFragment
import com.xt.clear.topspeed.ui.mine.ProtectJSActivity
import com.xt.clear.topspeed.util.MmkvUtil
import com.xt.clear.topspeed.util.RxUtils
import com.xt.clear.topspeed.util.StatusBarUtil
import com.xt.clear.topspeed.util.ToastUtils
import com.xt.clear.topspeed.vm.BatteryViewModel
import java.util.Locale
import kotlin.random.Random
import kotlinx.android.synthetic.main.fragment_home.*
import org.jetbrains.anko.support.v4.intentFor
import org.jetbrains.anko.support.v4.startActivity

class HomeFragment : BaseJSFragment() {
    override fun setLayoutResId(): Int {
        return R.layout.fragment_home
    }

    override fun initData() {

    }

    override fun initView() {

        // Pads the top layout so its content sits below the status bar.
        StatusBarUtil.setPaddingSmart(requireActivity(), ll_home_top)

        //模拟垃圾、可加速百分比
        ACJS.getInstance().rubbishSize =
            String.format(Locale.US, "%.2f", Random.Default.nextDouble(160.0) + 270.0).toDouble()
        // nextInt(25) yields 0..24, so the percentage ranges from 35 to 59.
        ACJS.getInstance().usedPercent = 35 + Random.nextInt(25)

        // Zeroing speed_time lets the ten-minute check in the speed-up handler pass on the first
        // tap after this view is built, since the current time minus 0 far exceeds 600000 ms.
        MmkvUtil.set("speed_time", 0L)

        // The view model is scoped to this fragment and the observer follows its lifecycle. Each
        // event stores its value in percent before showing it.
        ViewModelProviders.of(this).get(BatteryViewModel::class.java).changeEvents.observe(this,
            Observer {
                percent = it.percent
                tv_percent.text = "${percent}%"
            })
        RxUtils.doubleClick(iv_lijql, object : RxUtils.OnEvent {
            override fun onEventClick() {
                showGgDialog(requireActivity()) {
                    startActivityForResult(
                        intentFor<ClearOptActivity>(),
                        999
                    )
                }
            }
        })

        RxUtils.doubleClick(iv_main_warn, object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity<ProtectJSActivity>()
            }
        })
        RxUtils.doubleClick(rl_rubbish, object : RxUtils.OnEvent {
            override fun onEventClick() {
                showGgDialog(requireActivity()) {
                    // A size of zero or less shows a toast instead of opening the cleaner.
                    if (ACJS.getInstance().rubbishSize <= 0) {
                        ToastUtils.showLong("暂无垃圾可清理")
                    } else {
                        startActivityForResult(
                            intentFor<ClearRubbishActivity>(),
                            999
                        )
                    }
                }
            }
        })

        RxUtils.doubleClick(rl_speedup, object : RxUtils.OnEvent {
            override fun onEventClick() {
                showGgDialog(requireActivity()) {
                    // 10 * 60 * 1000 is 600000 ms, or ten minutes. A stored time inside that
                    // window blocks the speed-up with a toast.
                    if (System.currentTimeMillis() - MmkvUtil.getLong("speed_time") <= 10 * 60 * 1000) {
                        ToastUtils.showLong("您的手机状态已经很好了待会再来加速吧")
                    } else {
                        // A non-zero stored time means one was saved after the reset in initView.
                        // In that case a fresh used percentage of 35..59 is drawn before the
                        // screen opens.
                        if (MmkvUtil.getLong("speed_time") > 0) {
                            ACJS.getInstance().usedPercent = 35 + Random.nextInt(25)
                        }
                        startActivityForResult(
                            intentFor<PhoneJSSpeedActivity>(),
                            999
                        )
                    }
                }
            }
        })

        RxUtils.doubleClick(rl_dcxf, object : RxUtils.OnEvent {
            override fun onEventClick() {
                showGgDialog(requireActivity()) {
                    startActivityForResult(
                        intentFor<BatteryJSOptActivity>(),
                        999
                    )
                }
            }
        })
        RxUtils.doubleClick(rl_sdql, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Storage permissions must be granted before the dialog and the launch run. The
                // two file_type entries below follow the same order.
                checkPermission(requireActivity(), *getStoragePermissions()) {
                    showGgDialog(requireActivity()) {
                        startActivityForResult(
                            intentFor<DeepJSClearActivity>(), 999
                        )
                    }
                }
            }
        })
        RxUtils.doubleClick(ll_tpzq, object : RxUtils.OnEvent {
            override fun onEventClick() {
                checkPermission(requireActivity(), *getStoragePermissions()) {
                    showGgDialog(requireActivity()) {
                        // The file_type value, 2 here and 3 below, is the only difference between
                        // these two entries.
                        startActivity<VideoPhotoActivity>(
                            "file_type" to 2
                        )
                    }
                }
            }
        })
        RxUtils.doubleClick(ll_dspzq, object : RxUtils.OnEvent {
            override fun onEventClick() {
                checkPermission(requireActivity(), *getStoragePermissions()) {
                    showGgDialog(requireActivity()) {
                        startActivity<VideoPhotoActivity>(
                            "file_type" to 3
                        )
                    }
                }
            }
        })
        RxUtils.doubleClick(ll_wxzq, object : RxUtils.OnEvent {
            override fun onEventClick() {
                showGgDialog(requireActivity()) {
                    startActivity<WeJSChatClearActivity>()
                }
            }
        })

        updateUI()
    }

    @SuppressLint("SetTextI18n")
    private fun updateUI() {
        // Within ten minutes of clear_opt_time, the saved score is reused, so repeat visits show
        // the same value. Otherwise a new score of 65..79 is drawn and saved; for example,
        // nextInt(15) = 7 gives 72.
        if (System.currentTimeMillis() - MmkvUtil.getLong("clear_opt_time") <= 10 * 60 * 1000) {
            tv_safe_score.text = MmkvUtil.getInt("clear_opt_score").toString()
            progressbar.progress = MmkvUtil.getInt("clear_opt_score")
        } else {
            var score = 65 + Random.nextInt(15)
            MmkvUtil.set("clear_opt_score", score)
            tv_safe_score.text = "$score"
            progressbar.progress = score
        }
        tv_rubbish_size.text = "${ACJS.getInstance().rubbishSize}MB"
        tv_speedup.text = "${ACJS.getInstance().usedPercent}%已占用"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity started for a result here uses 999, so each return refreshes the labels
        // whatever the result code.
        if (requestCode == 999) {
            updateUI()
        }
    }

    /**
     * Holds -1 until the first battery event arrives.
     */
    var percent = -1
}
