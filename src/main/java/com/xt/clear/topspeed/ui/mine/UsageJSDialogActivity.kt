/*
 * Shows this activity as a full-width panel at the bottom of the screen, sized to its content, and
 * plays the frame animation held by the image view. onCreate starts the animation and onDestroy
 * stops it if it is still running.
 */
package com.xt.clear.topspeed.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.xt.clear.topspeed.R

class UsageJSDialogActivity : AppCompatActivity() {
    private var drawable: AnimationDrawable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usage_dialog_layout)
        window.setGravity(Gravity.BOTTOM)
        var lp = getWindow().attributes
//宽高可设置具体大小
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        getWindow().attributes = lp
        val iv = findViewById<ImageView>(R.id.iv_usage_anim)
        // The cast throws if the image view's drawable is not an AnimationDrawable.
        drawable = iv.drawable as AnimationDrawable
        drawable?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null check covers an onCreate that failed before the field was set.
        if (drawable != null && drawable!!.isRunning) {
            drawable!!.stop()
        }
    }
}
