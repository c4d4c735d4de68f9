/*
 * Loads guide entries for one channel in up to three passes and publishes each accepted result to
 * programs, programCount, the list sections and the count text. First a name query covers the
 * coming window, then a wider one spans the window on both sides of now and wins only with more
 * entries. If either name query throws, a channel-code query over the wide window is used instead.
 */
package unnamed

import java.util.concurrent.CancellationException

internal suspend fun SearchController.loadEpgTask(channelName: String, channelCode: String, existingItems: ArrayList<Any>) {
            val nowMs = System.currentTimeMillis()
            // One day times initialCount; e.g. initialCount 7 gives 604,800,000 ms, so the wide
            // range spans twice that.
            val weeksMs = 24 * 60 * 60 * 1000L * initialCount
            val snapshot = channelMap
            // 1) Current slot (time range query)
            var nameFilterFailed = false
            // Declared outside the try for reuse in pass 2, which runs only when normalizeQuery
            // succeeded, so it never sees this default.
            var query = ""
            try {
                query = normalizeQuery(channelName)
                val programs = epgDao.loadEpgRange(
                    query, nowMs, nowMs + weeksMs, 10
                )
                val mapped = buildProgramList(programs, snapshot, nowMs)
                if (mapped.isNotEmpty()) {
                    this@loadEpgTask.programs = mapped
                    programCount = mapped.size
                    listController?.update(buildSections())
                    binding?.countText?.text = (existingItems.size + mapped.size).toString()
                }
            } catch (e: CancellationException) { throw e }
            catch (_: Exception) {
                // Cancellation is rethrown above so the coroutine still stops; any other failure,
                // including in normalizeQuery, skips pass 2 and triggers the code fallback.
                nameFilterFailed = true
            }
            // 2) Expand with a wider range
            if (!nameFilterFailed) {
                val expandedPrograms = try {
                    epgDao.loadEpgRange(
                        query, nowMs - weeksMs, nowMs + weeksMs, 50
                    )
                } catch (e: CancellationException) { throw e }
                catch (_: Exception) {
                    nameFilterFailed = true
                    null
                }
                if (expandedPrograms != null) {
                val expanded = buildProgramList(expandedPrograms, snapshot, nowMs)
                // Strictly larger only, so an equal-sized wider result keeps pass 1's list.
                if (expanded.size > this@loadEpgTask.programs.size) {
                    this@loadEpgTask.programs = expanded
                    // Example: count 4 with 30 expanded entries gives max(4, 10) = 10; this step
                    // never lowers the count.
                    programCount = kotlin.math.max(programCount, kotlin.math.min(10, expanded.size))
                    listController?.update(buildSections())
                    binding?.countText?.text = (this@loadEpgTask.programs.size + existingItems.size).toString()
                }
                }
            }
            // Fallback: query by channel code when the name-based queries failed
            if (nameFilterFailed) {
                val programs = epgDao.loadEpgForChannels(channelCode, channelCode, nowMs - weeksMs, nowMs + weeksMs)
                // Replaces the list even when empty, though the UI refreshes only if programCount
                // > 0; exceptions from this query reach the caller.
                this@loadEpgTask.programs = buildProgramList(programs, snapshot, nowMs)
                programCount = kotlin.math.min(10, this@loadEpgTask.programs.size)
                if (programCount > 0) {
                    listController?.update(buildSections())
                    binding?.countText?.text = (this@loadEpgTask.programs.size + existingItems.size).toString()
                }
            }
        }
