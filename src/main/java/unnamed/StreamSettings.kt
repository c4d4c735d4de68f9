/*
 * Each field is read once when the object initializes and holds the same key object as
 * SettingsStore, so code using either name works on one setting.
 */
package unnamed

/** The code's names for the player setting keys of SettingsStore (read by SuspendStateMachine). */
object StreamSettings {
    @JvmField val ouroborosStat = SettingsStore.bufferSizeSecondsKey
    @JvmField val parametersName = SettingsStore.afrModeKey
    @JvmField val parametersWidth = SettingsStore.audioOutputModeKey
    @JvmField val cftColumnSize = SettingsStore.forceMediatekSafeModeKey
    @JvmField val cftHandlerComponent = SettingsStore.tunnelingEnabledKey
    @JvmField val cftSlugFolder = SettingsStore.frmProbeStateKey
    @JvmField val cftItemXPosition = SettingsStore.audioSyncOffsetMsKey
    /**
     * The key is the one on the right: streamOrderSort holds the video decoder mode key and
     * streamWhereClass the audio one.
     */
    @JvmField val streamOrderSort = SettingsStore.videoDecoderModeKey
    @JvmField val streamWhereClass = SettingsStore.audioDecoderModeKey
    @JvmField val streamWhereDeprecatedCountry = SettingsStore.frmProbeDisplayFingerprintKey
    @JvmField val streamWhereNetwork = SettingsStore.afrDoubleRateKey
}
