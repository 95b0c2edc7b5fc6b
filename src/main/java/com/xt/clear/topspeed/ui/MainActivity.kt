/*
 * Hosts a three-tab bottom bar that switches home, slim and tools fragments inside the shared
 * fl_content container. initView takes back restored fragments or creates home, and then
 * setDefaultFragment shows home. Each tab click hides every fragment known so far and resets all
 * tab visuals through updateDefault. It then adds that tab's fragment on first use, or shows it
 * again later, all in one committed transaction. Two back presses within two seconds finish the
 * activity.
 */
package com.xt.clear.topspeed.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.xt.clear.topspeed.R
import com.xt.clear.topspeed.ui.base.BaseJSActivity
import com.xt.clear.topspeed.ui.home.HomeFragment
import com.xt.clear.topspeed.ui.slim.SlimFragment
import com.xt.clear.topspeed.ui.tool.ToolsFragment
import org.greenrobot.eventbus.EventBus

class MainActivity : BaseJSActivity() {
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 means
     * the first press always shows the toast.
     */
    private var firstTime: Long = 0
    /**
     * Bound to the looper of the thread that builds the activity; onDestroy clears its queue.
     */
    val handler = Handler()
    var isbz = false
    /**
     * Each tab fragment is created lazily on its first selection, except home, which is created at
     * startup. It is then kept, so switching tabs hides and shows fragments rather than recreating
     * them.
     */
    private var homeFragment: HomeFragment? = null
    private var slimFragment: SlimFragment? = null
    private var toolsFragment: ToolsFragment? = null
    /**
     * Only queues hides into the caller's transaction; null fragments were never added, so they
     * are skipped. The caller must show or add the target fragment and commit.
     */
    private fun hideFragment(ft: FragmentTransaction) {
        if (homeFragment != null) ft.hide(homeFragment!!)
        if (slimFragment != null) ft.hide(slimFragment!!)
        if (toolsFragment != null) ft.hide(toolsFragment!!)
    }

    /**
     * Requires homeFragment to be non-null, which initView ensures before calling it; also sets
     * dark status-bar icons.
     */
    private fun setDefaultFragment() {
        val helper = ImmersionBar.with(this@MainActivity)
        helper.statusBarDarkFont(true)
        helper.init()
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // Add is used with no hide when no other fragment is attached yet. Fragments restored
        // after recreation are hidden instead, and the home fragment is shown again rather than
        // added twice. ll_one is then marked selected, so its own click is ignored.
        if (homeFragment!!.isAdded) {
            hideFragment(transaction)
            transaction.show(homeFragment!!)
        } else {
            transaction.add(R.id.fl_content, homeFragment!!)
        }
        transaction.commit()
        val ll_one = findViewById<LinearLayout>(R.id.ll_one)
        ll_one.isSelected = true
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.public_your_grey))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.img_home_bottom_s)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initData() {}


    /**
     * Clears isSelected, the text colour and the icon of all three tabs; each click handler calls
     * this before highlighting its own tab.
     */
    private fun updateDefault() {
        val ll_one = findViewById<LinearLayout>(R.id.ll_one)
        ll_one.isSelected = false
        val ll_two = findViewById<LinearLayout>(R.id.ll_two)
        ll_two.isSelected = false
        val ll_three = findViewById<LinearLayout>(R.id.ll_three)
        ll_three.isSelected = false
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.black))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.black))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.black))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.img_home_bottom_n)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.img_slim_bottom_n)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.img_tools_bottom_n)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Tab fragments restored from saved state are taken back, so none is added a second time.
        val restored = supportFragmentManager.fragments
        homeFragment = restored.filterIsInstance<HomeFragment>().firstOrNull()
        slimFragment = restored.filterIsInstance<SlimFragment>().firstOrNull()
        toolsFragment = restored.filterIsInstance<ToolsFragment>().firstOrNull()
        // Home is only created here; setDefaultFragment adds it, so afterwards the home click
        // always takes its show branch.
        if (homeFragment == null) {
            homeFragment = HomeFragment()
        }
        setDefaultFragment()

        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {
            // The isSelected flag stops a re-click of the current tab from hiding and re-showing
            // the same fragment and logging the event again.
            if (findViewById<LinearLayout>(R.id.ll_one).isSelected) {
                return@setOnClickListener
            }
            val fm1 = supportFragmentManager
            val ft = fm1.beginTransaction()
            // Everything is hidden first and the target is shown or added in the same transaction,
            // so after the commit only this tab's fragment is visible.
            hideFragment(ft)
            updateDefault()
            val helper1 = ImmersionBar.with(this@MainActivity)
            helper1.statusBarDarkFont(true)
            helper1.init()
            // All three tabs log this same event id.
            MobclickAgent.onEvent(this@MainActivity, "qlzq")
            if (homeFragment == null) {
                homeFragment = HomeFragment()
                ft.add(R.id.fl_content, homeFragment!!)
            } else {
                ft.show(homeFragment!!)
            }
            findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.public_your_grey))
            findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.img_home_bottom_s)
            findViewById<LinearLayout>(R.id.ll_one).isSelected = true
            ft.commit()
        }
        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_two).isSelected) {
                return@setOnClickListener
            }
            val fm1 = supportFragmentManager
            val ft = fm1.beginTransaction()
            hideFragment(ft)
            updateDefault()
            val helper1 = ImmersionBar.with(this@MainActivity)
            helper1.statusBarDarkFont(true)
            helper1.init()
            MobclickAgent.onEvent(this@MainActivity, "qlzq")
            // A SlimFragment restored in initView goes to the show branch here, so it is never
            // added a second time.
            if (slimFragment == null) {
                slimFragment = SlimFragment()
                ft.add(R.id.fl_content, slimFragment!!)
            } else {
                ft.show(slimFragment!!)
            }
            findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.public_your_grey))
            findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.img_slim_bottom_s)
            findViewById<LinearLayout>(R.id.ll_two).isSelected = true
            ft.commit()
        }
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_three).isSelected) {
                return@setOnClickListener
            }
            val fm1 = supportFragmentManager
            val ft = fm1.beginTransaction()
            hideFragment(ft)
            updateDefault()
            val helper1 = ImmersionBar.with(this@MainActivity)
            helper1.statusBarDarkFont(true)
            helper1.init()
            MobclickAgent.onEvent(this@MainActivity, "qlzq")
            // The first selection adds ToolsFragment to fl_content; later selections only show the
            // kept instance.
            if (toolsFragment == null) {
                toolsFragment = ToolsFragment()
                ft.add(R.id.fl_content, toolsFragment!!)
            } else {
                ft.show(toolsFragment!!)
            }
            findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.public_your_grey))
            findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.img_tools_bottom_s)
            findViewById<LinearLayout>(R.id.ll_three).isSelected = true
            ft.commit()
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Finishes only on a second press within 2000 ms. For example, presses at 10000 and 11500
     * differ by 1500, so the second press finishes. A press at 12500 after one at 10000 differs by
     * 2500, so it shows the toast again and moves firstTime to 12500.
     */
    override fun onBackPressed() {//双击返回提示一下
        run {
            val secondTime = System.currentTimeMillis()
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this@MainActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                firstTime = secondTime
            } else {
                finish()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Passing null removes every pending callback and message, so nothing posted to handler
        // runs after destruction.
        handler.removeCallbacksAndMessages(null)
    }
}
