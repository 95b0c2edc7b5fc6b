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
import app.ui.dialog.PermissionDeniedDialog
import app.ui.dialog.PermissionDialog

import OooO0Oo.OooO0oo.OooO0O0.OooO00o
import OooO0o0.OooO0oo.OooO00o.OooOOOO

import java.util.regex.Matcher
import java.util.regex.Pattern

fun Context.color(@ColorRes color: Int) = OooO00o.OooO0O0(this, color)

/**
 * 获取View的颜色
 */
fun View.getViewColor(@ColorRes color: Int) = context.color(color)

/**
 * Accepts exactly 11 digits starting with 1 and then 3–9, e.g. "13812345678"; null throws inside
 * matcher and is caught, so it yields false.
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

fun TypedValue.resolveResourceId(attr: Int, theme: Resources.Theme): Int {
    theme.resolveAttribute(attr, this, true)
    return this.resourceId
}

/**
 * Both run func at once when it is non-null; nothing else is shown here.
 */
fun Activity.showGgDialog(func: (() -> Unit)?) {
    func?.invoke()
}

fun Activity.showGgVideoAd(func: (() -> Unit)?) {
    func?.invoke()
}

val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

/**
 * When every permission is already held, func runs at once. Otherwise the request starts only from
 * the explanation dialog's agree button, and func runs only if it.OooO0O0 is true; otherwise
 * PermissionDeniedDialog mode 0 is shown.
 */
fun FragmentActivity.checkPermission(permissions: Array<String>, func: (() -> Unit)?) {
    if (hasPermissions(*permissions)) {
        func?.invoke()
    } else {
        PermissionDialog(this).apply {
            listener = object : PermissionDialog.OnClickAgreeListener {
                override fun onClickAgree() {
                    OooOOOO(this@checkPermission).OooOOO(*permissions).OooOo0o {
                        if (it.OooO0O0) {
                            func?.invoke()
                        } else {
                            PermissionDeniedDialog(this@checkPermission, 0).show()
                        }
                    }
                }
            }
        }.show()
    }
}

/**
 * A null entry throws at !!; an empty list returns true.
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
 * Below API 23 permissions are granted at install, so no check is made.
 */
fun hasPermission(permission: String) =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            OooO00o.OooO00o(MyJSApplication.CONTEXT, permission) == PackageManager.PERMISSION_GRANTED

fun Activity.showDeleteFileDialog(countSize: Int, func: (() -> Unit)?) {

    DeleteConfirmDialog(this, countSize).apply {
        listener = object : DeleteConfirmDialog.OnClickAgreeListener {
            override fun onClickAgree() {
                showGgVideoAd {
                    func?.invoke()
                }
            }
        }
    }.show()
}

/**
 * The unchecked cast holds because the listener is attached to this same view.
 */
fun <T : View> T.setClickAction(block: (T) -> Unit) {
    setOnClickListener {
        block(it as T)
    }
}
