package app.settings

import com.xt.clear.topspeed.util.SPUtils

/**
 * The home tab's figures (rubbish in MB, memory used in percent) and the settings screen's
 * agreement switch; only isAgreed is kept across restarts.
 */
class ACJS private constructor() {
    var rubbishSize = 0.0
    var usedPercent = 0

    var isAgreed: Boolean
        get() = SPUtils.getInstance(spKey).getBoolean(keyAgreed, false)
        set(value) = SPUtils.getInstance(spKey).put(keyAgreed, value)

    companion object {
        private const val spKey = "acjs"
        private const val keyAgreed = "is_agreed"
        private val instance = ACJS()

        fun getInstance() = instance
    }
}
