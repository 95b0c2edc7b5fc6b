package app.settings

/**
 * The home tab's figures (rubbish in MB, memory used in percent) and the settings screen's
 * agreement switch, which reads and writes the consent that the splash stores in AgreementStore.
 */
class ACJS private constructor() {
    var rubbishSize = 0.0
    var usedPercent = 0

    var isAgreed: Boolean
        get() = AgreementStore.isAgreed()
        set(value) = AgreementStore.setAgreed(value)

    companion object {
        private val instance = ACJS()

        fun getInstance() = instance
    }
}
