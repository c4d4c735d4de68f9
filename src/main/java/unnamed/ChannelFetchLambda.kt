/*
 * Picks one settings flow from the owner's view model preferences by the integer id fixed at
 * construction and returns whatever FlowAwait.awaitValue yields for it. Ids 0 to 18 each map to a
 * single flow, drawn from the playback, appearance and network groups or from preferences itself.
 * Any other id hands a DeferredRunner built from the owner to ScopeRunner.runInScope and returns
 * Unit.
 */
package unnamed

class ChannelFetchLambda(
    val owner: SettingsPanel,
    private val id: Int,
) : SuspendLambda(2) {

    /**
     * The flow is looked up through owner.viewModel.preferences on every call, not captured when
     * the object is built.
     */
    override suspend fun invoke(): Any? {
        // For example, id 4 awaits playback.audioLanguageFlow, while id 8 awaits autoPlayFlow,
        // which sits directly on preferences instead of in a group.
        return when (id) {
            0    -> FlowAwait.awaitValue(owner.viewModel.preferences.playback.decoderFlow)
            1    -> FlowAwait.awaitValue(owner.viewModel.preferences.playback.aspectRatioFlow)
            2    -> FlowAwait.awaitValue(owner.viewModel.preferences.playback.bufferSizeFlow)
            3    -> FlowAwait.awaitValue(owner.viewModel.preferences.appearance.themeFlow)
            4    -> FlowAwait.awaitValue(owner.viewModel.preferences.playback.audioLanguageFlow)
            5    -> FlowAwait.awaitValue(owner.viewModel.preferences.playback.subtitleLanguageFlow)
            6    -> FlowAwait.awaitValue(owner.viewModel.preferences.playback.subtitleSizeFlow)
            7    -> FlowAwait.awaitValue(owner.viewModel.preferences.playback.subtitlesEnabledFlow)
            8    -> FlowAwait.awaitValue(owner.viewModel.preferences.autoPlayFlow)
            9    -> FlowAwait.awaitValue(owner.viewModel.preferences.startChannelFlow)
            10   -> FlowAwait.awaitValue(owner.viewModel.preferences.parentalControlFlow)
            11   -> FlowAwait.awaitValue(owner.viewModel.preferences.appearance.languageFlow)
            12   -> FlowAwait.awaitValue(owner.viewModel.preferences.epgRefreshIntervalFlow)
            13   -> FlowAwait.awaitValue(owner.viewModel.preferences.appearance.showClockFlow)
            14   -> FlowAwait.awaitValue(owner.viewModel.preferences.playback.hardwareDecodingFlow)
            15   -> FlowAwait.awaitValue(owner.viewModel.preferences.network.connectTimeoutFlow)
            16   -> FlowAwait.awaitValue(owner.viewModel.preferences.playback.playbackSpeedFlow)
            17   -> FlowAwait.awaitValue(owner.viewModel.preferences.network.userAgentFlow)
            18   -> FlowAwait.awaitValue(owner.viewModel.preferences.playback.resumePlaybackFlow)
            else -> {
                // Negative ids and ids above 18 land here; the runner gets null as its second
                // argument, and Unit is returned in place of runInScope's result.
                ScopeRunner.runInScope(DeferredRunner(owner, null))
                Unit
            }
        }
    }
}
