/*
 * Adapts an upstream flow for the [delegate] collector by transforming every received value
 * according to a [mode] fixed at construction. Most modes read one key from a Preferences snapshot
 * and fall back to a constant default when that key is absent. Other modes map entity lists to
 * model lists, turn a string into a presence flag, drop nulls or unwrap a data store state. No
 * state is kept between emissions, so each value is handled on its own and forwarded at most once.
 * An upstream value whose type does not match the mode's cast makes emit throw ClassCastException.
 */
package unnamed

import com.selsavel.player.data.local.entity.ChannelEntity
import com.selsavel.player.data.local.entity.EpgEntity
import com.selsavel.player.data.local.entity.PlaylistEntity
import com.selsavel.player.data.model.EpgProgram
import com.selsavel.player.data.model.Playlist
import androidx.datastore.preferences.core.Preferences as ContextHolder
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoreReadFailure as FailureResult

/** The code's name for the collector it forwards to. */
typealias ValueCollector = FlowCollector<Any?>

/**
 * Collector that converts each upstream value according to [mode] and forwards the
 * result to [delegate]: preference reads with defaults, entity-to-model mapping and
 * unwrapping of data store states.
 */
class SuspendStateMachine(
	@JvmField val delegate: ValueCollector,
	@JvmField val mode: Int,
) : ValueCollector {

	/**
	 * Always selects mode 7 (EPG entity mapping); [label] and [flags] are ignored.
	 */
	constructor(delegate: ValueCollector, label: String?, flags: Int) : this(delegate, 7)

	// Dispatches on [mode] for every value; modes outside 0..28 fall through to the final branch.
	override suspend fun emit(arguments: Any?) {
		when (mode) {
			0 -> {
				// Emits true for any non-null string, including an empty one, and false only for
				// null.
				delegate.emit((arguments as String?) != null)
			}
			1 -> {
				val preferences = arguments as ContextHolder

				// An absent key yields 0L, so downstream sees a missing user id the same way as a
				// stored zero.
				delegate.emit(preferences[PlayerApiClient.userIdKey] ?: 0L)
			}
			2 -> {
				val collected = arguments as List<ChannelEntity>

				// Modes 2, 3 and 4 perform the same mapping, converting each channel entity
				// through toChannel while keeping list order and size.
				delegate.emit(collected.map { it.toChannel() })
			}
			3 -> {
				val collected = arguments as List<ChannelEntity>

				delegate.emit(collected.map { it.toChannel() })
			}
			4 -> {
				val collected = arguments as List<ChannelEntity>

				delegate.emit(collected.map { it.toChannel() })
			}
			5 -> {
				val collected = arguments as List<PlaylistEntity>

				// Copies each entity's fields into a Playlist in order; an empty entity list is
				// forwarded as an empty list.
				delegate.emit(collected.map { Playlist(it.id, it.name, it.url, it.epgUrl, it.lastUpdated, it.channelCount) })
			}
			6 -> {
				val result = arguments as OperationResult

				when (result) {
					is FailureResult -> {
						// A read failure is rethrown into the collecting coroutine instead of
						// being emitted, which ends collection.
						throw result.exception
					}

					is Event -> {
						// Only an Event reaches the delegate, and its payload is forwarded
						// unwrapped.
						delegate.emit(result.value)
					}

					is FinalResult, is UninitializedResult -> {
						// error throws IllegalStateException, so a final or uninitialized state
						// also ends collection without any emission.
						error("This is a bug in DataStore. Please file a bug " + "at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
					}

					else -> {
						throw NoWhenBranchMatchedException()
					}
				}
			}
			7 -> {
				val collected = arguments as List<EpgEntity>
				// Each EPG entity is converted with toEpgProgram, keeping the original order.
				val epgPrograms: List<EpgProgram> = collected.map { it.toEpgProgram() }

				epgPrograms.size
				epgPrograms.firstOrNull()?.title
				epgPrograms.lastOrNull()?.title
				delegate.emit(epgPrograms)
			}
			8 -> {
				val preferences = arguments as ContextHolder

				// An unset key falls back to a fixed address string.
				delegate.emit(preferences[SpecialDao.classUserIp] ?: "https://epg.team")
			}
			9 -> {
				val preferences = arguments as ContextHolder

				delegate.emit(preferences[SpecialDao.ouroborosBytesSizerel] ?: 0L)
			}
			10 -> {
				val preferences = arguments as ContextHolder

				// Defaults to 3 when the key has never been written.
				delegate.emit(preferences[SpecialDao.classUserReportItemId] ?: 3)
			}
			11 -> {
				val preferences = arguments as ContextHolder

				delegate.emit(preferences[SpecialDao.streamOrderBy] ?: 6)
			}
			12 -> {
				val preferences = arguments as ContextHolder

				delegate.emit(preferences[SpecialDao.pkColumnType] ?: 0)
			}
			13 -> {
				val preferences = arguments as ContextHolder

				delegate.emit(preferences[SpecialDao.fieldName] ?: true)
			}
			14 -> {
				// Nulls are dropped rather than forwarded, so the delegate sees only non-null
				// values, which pass through unchanged.
				if (arguments != null) {
					delegate.emit(arguments)
				}
			}
			15 -> {
				val preferences = arguments as ContextHolder

				// Defaults to 30 when the key is unset.
				delegate.emit(preferences[StreamSettings.ouroborosStat] ?: 30)
			}
			16 -> {
				val preferences = arguments as ContextHolder

				delegate.emit(preferences[StreamSettings.parametersName] ?: "auto")
			}
			17 -> {
				val preferences = arguments as ContextHolder

				delegate.emit(preferences[StreamSettings.parametersWidth] ?: "auto")
			}
			18 -> {
				val preferences = arguments as ContextHolder

				delegate.emit(preferences[StreamSettings.cftColumnSize] ?: false)
			}
			19 -> {
				val preferences = arguments as ContextHolder

				delegate.emit(preferences[StreamSettings.cftHandlerComponent] ?: false)
			}
			20 -> {
				val preferences = arguments as ContextHolder

				delegate.emit(preferences[StreamSettings.cftSlugFolder] ?: "UNKNOWN")
			}
			21 -> {
				val preferences = arguments as ContextHolder

				delegate.emit(preferences[StreamSettings.cftItemXPosition] ?: 0)
			}
			22 -> {
				val preferences = arguments as ContextHolder

				delegate.emit(preferences[StreamSettings.streamOrderSort] ?: "auto")
			}
			23 -> {
				val preferences = arguments as ContextHolder

				delegate.emit(preferences[StreamSettings.streamWhereClass] ?: "auto")
			}
			24 -> {
				val preferences = arguments as ContextHolder

				delegate.emit(preferences[StreamSettings.streamWhereDeprecatedCountry] ?: 0)
			}
			25 -> {
				val preferences = arguments as ContextHolder

				delegate.emit(preferences[StreamSettings.streamWhereNetwork] ?: false)
			}
			26 -> {
				val preferences = arguments as ContextHolder

				// An unset active playlist id is reported as 0L.
				delegate.emit(preferences[AppSettings.activePlaylistId] ?: 0L)
			}
			27 -> {
				val preferences = arguments as ContextHolder

				delegate.emit(preferences[AppSettings.parentalDefaultMode] ?: "category")
			}
			28 -> {
				val preferences = arguments as ContextHolder

				delegate.emit(preferences[AppSettings.parentalRequireConfirmation] ?: true)
			}
			else -> {
				// Handles mode 29 and every other value not listed above, including negative ones,
				// defaulting to 20 when the key is unset.
				val preferences = arguments as ContextHolder

				delegate.emit(preferences[AppSettings.maxRecentChannels] ?: 20)
			}
		}
	}
}
