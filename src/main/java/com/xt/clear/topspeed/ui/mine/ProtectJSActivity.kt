/*
 * Runs a settings screen where each row, registered through RxUtils.doubleClick, logs a
 * MobclickAgent event and then acts. The rows check for a new version, open the agreement pages,
 * start the about and feedback screens, or lead through account cancellation or agreement
 * revocation. The agreement checkbox and ACJS.isAgreed stay in step both ways. The version check
 * is a coroutine on the main dispatcher whose Job sits in launch1 so that onDestroy can cancel it.
 * Cancellation and revocation both end by posting mResetAndExitTask on mHandler1 with a 3000 ms
 * delay; the task clears consent and finishes all activities.
 */
package com.xt.clear.topspeed.ui.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.ui.dialog.LogoutDialog
import app.ui.dialog.PrivacyRevokeDialog
import app.ui.dialog.VersionDialog
import app.settings.ACJS
import app.settings.AgreementStore
import app.util.setClickAction
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.xt.clear.topspeed.api.JSRetrofitClient
import com.xt.clear.topspeed.api.NEW_URL
import com.xt.clear.topspeed.bean.UpdateJSInfoBean
import com.xt.clear.topspeed.bean.UpdateJSRequest
import com.xt.clear.topspeed.ui.base.BaseJSActivity
import com.xt.clear.topspeed.ui.wb.WebJHelper
import com.xt.clear.topspeed.util.ActivityUtil
import com.xt.clear.topspeed.util.AppSizeUtils
import com.xt.clear.topspeed.util.AppUtils
import com.xt.clear.topspeed.util.ChannelUtil
import com.xt.clear.topspeed.util.DeviceUtils
import com.xt.clear.topspeed.util.RxUtils
import com.xt.clear.topspeed.util.StatusBarUtil
import com.xt.clear.topspeed.util.ToastUtils
import kotlinx.android.synthetic.main.activity_protect.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class ProtectJSActivity : BaseJSActivity() {
    private val REQUEST_NOTIFA = 1
    private val REQUEST_BACKRUN = 2
    private val REQUEST_CODE_SET_WALLPAPER = 3 //设置壁纸
    private val RESULT_ACTION_USAGE_ACCESS_SETTINGS = 4
    private var manufacturer: String? = null
    private var protectFlag = false
    private var notificationEnabled = false
    /**
     * The four dialog fields start null. Each is created on the first click that needs it and is
     * then reused, so later clicks show the same instance again.
     */
    private var versionDialog: VersionDialog? = null
    private var unRegistAccountDialog: LogoutDialog? = null
    private var deleteUserDialog: PrivacyRevokeDialog? = null
    private var unRegistAccountDialogTwo: LogoutDialog? = null

    private val mHandler = Handler(Looper.getMainLooper())

    override fun setLayoutId(): Int {
        return 2131427387
    }

    /**
     * Only the back arrow is wired here, and it just finishes this screen; every other row is set
     * up in initView.
     */
    override fun initData() {
        iv_pro_back.setOnClickListener {
            finish()
        }
    }

    @SuppressLint("CheckResult")
    override fun initView(savedInstanceState: Bundle?) {
        manufacturer = DeviceUtils.getManufacturer()
        // Pads the top bar by the status bar height and turns off the dark status bar mode, as far
        // as StatusBarUtil's names show.
        StatusBarUtil.setPaddingSmart(this, rl_pro_top)
        StatusBarUtil.darkMode(this, false)
        // Prefixes the installed version name, so a name of 1.0.3 shows as "V 1.0.3".
        tv_version.text = "V " + AppUtils.getAppVersionName()
        // The checkbox starts from the stored agreement flag. Each tap flips the selection and
        // writes the new value straight back, so the flag and the view never differ.
        iv_check.isSelected = ACJS.getInstance().isAgreed
        iv_check.setClickAction{
            iv_check.isSelected = !iv_check.isSelected
            ACJS.getInstance().isAgreed = iv_check.isSelected
        }
        RxUtils.doubleClick(rl_update1, object :RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectJSActivity, "jcgx")
                // appSource and configKey are fixed strings, and only channelName changes with the
                // build's channel.
                val updataJSRequest = UpdateJSRequest()
                with(updataJSRequest){
                    appSource = "jszsql"
                    channelName = ChannelUtil.getChannel(this@ProtectJSActivity)
                    configKey = "version_message_info"
                }
                // Runs on the main dispatcher so the dialog and toasts can be shown directly. The
                // Job is kept in launch1, which onDestroy cancels.
                launch1 = CoroutineScope(Dispatchers.Main).launch {
                    try {
                        // Builds a fresh client against NEW_URL on every click, and getUpdate
                        // suspends inside the coroutine.
                        val service = JSRetrofitClient(NEW_URL).service
                        val request = service.getUpdate(updataJSRequest)
                        // Only a 200 response with a non-empty configValue is parsed. Every other
                        // reply shows the same "already latest" toast; a thrown exception shows
                        // that the check failed.
                        if (request.code == 200 && request.data != null && request.data.configValue != null && request.data.configValue.isNotEmpty()) {
                            val value = Gson().fromJson(
                                request.data.configValue,
                                UpdateJSInfoBean::class.java
                            )
                            // A status other than 1 counts as "no update" even when a parsed
                            // config is present.
                            if (request.data.status == 1) {
                                // With status 1 but a null parse result or a null versionId,
                                // neither a dialog nor a toast appears.
                                if (value != null && value.versionId != null) {
                                    // isUpdata receives the installed version name and the
                                    // server's versionId; true opens the dialog and false shows
                                    // the latest-version toast.
                                    if (AppSizeUtils.isUpdata(
                                            AppUtils.getAppVersionName(),
                                            value.versionId!!
                                        )
                                    ) {
                                        // The !! on versionBody, downloadUrl and mustUpdate throws
                                        // if the parsed JSON lacks them. The catch below turns
                                        // that into the failure toast instead of a dialog.
                                        versionDialog = VersionDialog(
                                            this@ProtectJSActivity,
                                            value.versionId!!,
                                            value.versionBody!!,
                                            value.downloadUrl!!,
                                            value.mustUpdate!!
                                        )
                                        // Each positive check replaces versionDialog with a new
                                        // instance instead of reusing the old one.
                                        versionDialog?.show()
                                    } else {
                                        ToastUtils.showShort("您已是最新版本")
                                    }
                                }
                            } else {
                                ToastUtils.showShort("您已是最新版本")
                            }
                        } else {
                            ToastUtils.showShort("您已是最新版本")
                        }
                    } catch (e: Exception) {
                        ToastUtils.showShort("检查更新失败，请稍后重试")
                    }
                }
            }

        })

        RxUtils.doubleClick(rl_invite1, object :RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectJSActivity, "yhxy")
                // The first argument selects the agreement page and the second is the title shown
                // for it.
                WebJHelper.showWeb1(this@ProtectJSActivity, "user_agreement", "用户协议")
            }
        })

        RxUtils.doubleClick(rl_gywm, object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectJSActivity, "gywm")
                startActivity<AboutJSUsActivity>()
            }
        })
        RxUtils.doubleClick(rl_yjfk, object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectJSActivity, "yjfk")
                startActivity<FeedbackJSActivity>()
            }
        })

        RxUtils.doubleClick(rl_ys, object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectJSActivity, "ysxy")
                WebJHelper.showWeb1(this@ProtectJSActivity,"privacy_agreement","隐私协议")
            }
        })
        RxUtils.doubleClick(rl_account_unregist, object :RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectJSActivity, "zhzx")
                // Step one of cancellation uses LogoutDialog mode 0. Its agree listener is set
                // again on every click, and agreeing opens the mode 1 dialog in
                // showUnRegistAccoutTwo.
                if (unRegistAccountDialog == null) {
                    unRegistAccountDialog = LogoutDialog(this@ProtectJSActivity, 0)
                }
                unRegistAccountDialog?.setOnAgreeListener(object : LogoutDialog.OnAgreeListener {
                    override fun onClickAgree() {
                        showUnRegistAccoutTwo()
                    }
                })
                unRegistAccountDialog?.show()
            }
        })
        RxUtils.doubleClick(rl_delete_user, object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectJSActivity, "cxxy")
                if (deleteUserDialog == null) {
                    deleteUserDialog = PrivacyRevokeDialog(this@ProtectJSActivity)
                }
                // Confirming revocation shows a toast and schedules the reset and exit after 3000
                // ms, which matches the 3 s in the toast text.
                deleteUserDialog?.setOnAgreeListener(object : PrivacyRevokeDialog.OnSureListener {
                    override fun onClickSure() {
                        Toast.makeText(this@ProtectJSActivity,"已撤销协议，3s后将自动退出应用",Toast.LENGTH_SHORT).show()
                        mHandler1.postDelayed(mResetAndExitTask, 3000)
                    }
                })
                deleteUserDialog?.show()
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears only mHandler; the exit task is posted on mHandler1.
        mHandler.removeCallbacksAndMessages(null)
        // launch1 is still null if no version check was started, and the safe call skips it then.
        launch1?.cancel()
    }

    /**
     * Second confirmation step, mode 1. Agreeing here posts the same delayed reset and exit as
     * revocation does.
     */
    fun showUnRegistAccoutTwo() {

        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = LogoutDialog(this, 1)
        }
        unRegistAccountDialogTwo?.setOnAgreeListener(object : LogoutDialog.OnAgreeListener {
            override fun onClickAgree() {
                Toast.makeText(this@ProtectJSActivity,"已注销，3s后将自动退出应用",Toast.LENGTH_SHORT).show()
                mHandler1.postDelayed(mResetAndExitTask, 3000)
            }
        })
        unRegistAccountDialogTwo?.show()
    }

    /**
     * Holds the delayed exit task apart from mHandler. Property initializers run during
     * construction, so mHandler1 and mResetAndExitTask both exist before any click can use them.
     */
    private var mHandler1 = Handler(Looper.getMainLooper())

    // Resets the agreement state and closes every open activity
    private val mResetAndExitTask = Runnable {
        // If the task was posted more than once, for example by two quick confirmations within 3
        // s, this drops the other pending copy, so the reset runs only once.
        mHandler1.removeCallbacksAndMessages(null)
        ACJS.getInstance().isAgreed = false
        // ACJS reads and writes AgreementStore, so this repeats the write above; consent stays
        // cleared after the app exits.
        AgreementStore.setAgreed(false)
        // Runs last, after consent is cleared, so that no activity is left running with the old
        // agreement state.
        ActivityUtil.getInstance().finishAllActivity()
    }

    /**
     * Holds the Job of the most recently started version check. Each click overwrites it, so
     * onDestroy cancels only that latest check.
     */
    private var launch1: Job? = null
}
