/*
 * Keeps whether the user has accepted the agreement as a Boolean in a named preference store,
 * passing false as the fallback until setAgreed(true) runs.
 */
package app.settings

import com.xt.clear.topspeed.util.SPUtils

object AgreementStore {
    private const val spKey = "app_config"
    private const val keyAgreementStatus = "agreement_status"

    fun isAgreed(): Boolean = SPUtils.getInstance(spKey).getBoolean(keyAgreementStatus, false)

    fun setAgreed(value: Boolean) {
        SPUtils.getInstance(spKey).put(keyAgreementStatus, value)
    }
}
