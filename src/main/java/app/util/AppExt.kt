/*
 * Collects small Android helpers: colour lookup, phone-number checking, theme attribute
 * resolution, runtime-permission checks and their explanation dialogs, and a typed click listener.
 * checkPermission relies on hasPermissions, which tests each permission against the application
 * context. It requests permissions only after the user agrees in PermissionDialog. showGgDialog
 * and showGgVideoAd just run their callback at once, so showDeleteFileDialog calls func as soon as
 * the delete confirmation is agreed.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View

import androidx.annotation.ColorRes
import androidx.fragment.app.FragmentActivity

import com.xt.clear.topspeed.app.MyJSApplication

import app.ui.dialog.DeleteConfirmDialog
import app.ui.dialog.PermissionDialog

import androidx.core.content.ContextCompat
import com.tbruyelle.rxpermissions2.RxPermissions

import java.util.regex.Matcher
import java.util.regex.Pattern

fun Context.color(@ColorRes color: Int) = ContextCompat.getColor(this, color)

/**
 * 获取View的颜色
 */
fun View.getViewColor(@ColorRes color: Int) = context.color(color)

/**
 * Accepts exactly 11 digits that start with 1 followed by a digit from 3 to 9. For example,
 * 13812345678 passes, while 12812345678 and 1381234567 fail. A null phone makes matcher throw, and
 * the catch turns that into false.
 */
fun isValidPhone(phone: String?): Boolean {
    return try {
        val regex = "^1[3-9]\\d{9}$"
        // 正则表达式的模式 对应解析的字符串
        val p: Pattern = Pattern.compile(regex)
        // 正则表达式的匹配器 要用于多次匹配给定的输入序列
        val m: Matcher = p.matcher(phone)
        m.matches()
    } catch (e: Exception) {
        false
    }
}

/**
 * Writes the resolved attribute into this TypedValue in place, following references, and returns
 * its resourceId. A reused instance therefore carries the latest result.
 */
fun TypedValue.resolveResourceId(attr: Int, theme: Resources.Theme): Int {
    theme.resolveAttribute(attr, this, true)
    return this.resourceId
}

fun showGgDialog(activity: Activity, func: (() -> Unit)?) {
    func?.invoke()
}

fun Activity.showGgVideoAd(func: (() -> Unit)?) {
    func?.invoke()
}

/**
 * getStoragePermissions returns this same array instance, so a caller that changes it changes it
 * for every caller.
 */
val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

fun getStoragePermissions() = STORAGE_PERMISSIONS

/**
 * When every permission is already held, func runs at once. Otherwise the request starts only from
 * the explanation dialog's agree button, and complete runs only if it.granted is true; otherwise
 * PermissionDialog mode 0 is shown.
 */
fun checkPermission(activity: FragmentActivity, vararg permissions: String, complete: (() -> Unit)?) {
    if (hasPermissions(*permissions)) {
        complete?.invoke()
    } else {
        PermissionDialog(activity).apply {
            setOnClickListen(object : PermissionDialog.OnClickAgreeListener {
                override fun onClickAgree() {
                    // requestEachCombined emits one merged result for all the requested
                    // permissions, so granted is true only when every one of them was granted.
                    RxPermissions(activity).requestEachCombined(*permissions).subscribe {
                        if (it.granted) {
                            complete?.invoke()
                        } else {
                            PermissionDialog(activity, 0).show()
                        }
                    }
                }
            })
        }.show()
    }
}

/**
 * Stops at the first permission that is not held. An empty argument list returns true, and a null
 * element throws at the !! operator.
 */
fun hasPermissions(vararg permissions: String?): Boolean {
    permissions.forEach {
        if (!hasPermission(it!!)) {
            return false
        }
    }
    return true
}

/**
 * Below API 23 this returns true without asking. From API 23 on, the check runs against
 * MyJSApplication.CONTEXT rather than a caller's context.
 */
fun hasPermission(permission: String) =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            ContextCompat.checkSelfPermission(MyJSApplication.CONTEXT, permission) == PackageManager.PERMISSION_GRANTED

fun Activity.showDeleteFileDialog(countSize: Int, func: (() -> Unit)?) {

    DeleteConfirmDialog(this, countSize).apply {
        setOnClickListen(object : DeleteConfirmDialog.OnClickAgreeListener {
            override fun onClickAgree() {
                showGgVideoAd {
                    func?.invoke()
                }
            }
        })
    }.show()
}

/**
 * The clicked view is cast back to T, so block receives this same view with its own type.
 */
fun <T : View> T.setClickAction(block: (T) -> Unit) {
    setOnClickListener {
        block(it as T)
    }
}
