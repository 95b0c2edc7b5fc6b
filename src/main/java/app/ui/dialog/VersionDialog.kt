/*
 * Fills the update dialog's title with the remote version number and its body with the notes, then
 * wires both buttons. Update hands downloadUrl to whatever app takes a view intent. Cancel only
 * dismisses, and it is hidden in forced mode.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView

import com.xt.clear.topspeed.R

import app.util.setClickAction

/**
 * Offers a newer version: its number and notes; update opens downloadUrl. When mustUpdate is set
 * there is no cancel and update leaves the dialog open.
 */
class VersionDialog(
    context: Context,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : BaseAnimDialog(context) {

    override fun getLayoutId() = R.layout.dialog_version

    override fun getWidthRatio(): Float = 0.8F

    override fun getEnterAnimator(): AnimatorSet? = null

    override fun getExitAnimator(): AnimatorSet? = null

    override fun initView() {
        // A versionId of "2.1.0" gives a title ending in "V2.1.0".
        findViewById<TextView>(R.id.tv_title).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.tv_content).text = versionBody
        findViewById<TextView>(R.id.tv_sure).setClickAction {
            // If no installed app handles the link, startActivity throws ActivityNotFoundException
            // before the dialog can close.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            if (!mustUpdate) {
                dismiss()
            }
        }
        val cancel = findViewById<TextView>(R.id.tv_cancel)
        // GONE rather than INVISIBLE, so the hidden cancel also gives up its space.
        cancel.visibility = if (mustUpdate) View.GONE else View.VISIBLE
        cancel.setClickAction {
            dismiss()
        }
    }
}
