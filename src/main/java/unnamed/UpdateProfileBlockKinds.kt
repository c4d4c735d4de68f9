/*
 * One block class that runs unrelated suspend bodies by kind. Each body reads its inputs from the
 * generic fields owner, argument, subject and payload, cast to the types that kind expects, and
 * some also use the invoke argument. A field filled for one kind means something else for another,
 * so a constructor that pairs the wrong values with a kind fails at the first non-null cast. Kinds
 * 0 to 7 return Unit, kind 9 returns saveProfile's result, and kind 10 never returns normally.
 */
package unnamed

// The kinds of UpdateProfileBlock that no caller builds yet, kept as they came: 0 archive resume
// offer, 1 move to group, 2 hide channel or category, 3/4 flow sharing, 5 follow archive
// programme, 6 locked work, 7 transaction, 9 save profile, 10 table invalidations. They name
// classes the sources don't hold (ChannelMenu, ChannelGroup, TableChangeTracker, ...), so this
// file stays out of the build until those exist.

// constructors of kinds 1 and 2
    constructor(menu: ChannelMenu, channel: Channel, group: ChannelGroup, groupId: String) :
        this(1, menu, groupId, group, channel)

    /**
     * Positions after the kind are owner, argument, subject and payload, matching how the bodies
     * read them. Kind 2 passes no argument, and a null channel makes the body hide the category
     * instead.
     */
    constructor(channel: Channel?, menu: ChannelMenu, category: Category?) :
        this(2, menu, null, category, channel)


// dispatch
    override suspend fun invoke(input: Any?): Any? = when (kind) {
        // Only kinds 3, 5 and 7 and the default branch cast the invoke argument; the others ignore
        // it. Any kind above 9 falls through to collectInvalidations.
        0 -> offerArchiveResume()
        1 -> moveToGroup()
        2 -> hideChannelOrCategory()
        3 -> applySharingCommand(input as SharingCommand)
        4 -> shareUpstream()
        5 -> followArchiveProgram(input as CoroutineScope)
        6 -> runLocked()
        7 -> runTransaction(input as CoroutineScope)
        8 -> loadSubscriptions()
        9 -> saveProfile()
        else -> collectInvalidations(input as FlowCollector<Any?>)
    }

// kinds 0-7
    private suspend fun offerArchiveResume(): Any? {
        val channel = payload as Channel
        val program = subject as EpgProgram
        val playback = owner as ArchivePlayback
        // The bookmark is looked up by the argument string and the programme's start time. A
        // failed lookup counts as having no bookmark.
        val bookmark = try {
            playback.bookmarkDao.find(argument as String, program.startTime)
        } catch (e: Exception) {
            null
        }
        // The resume offer is made only while the bookmark's expiresAt is later than now; an
        // expired bookmark or a missing one starts the archive directly.
        if (bookmark != null && bookmark.expiresAt > System.currentTimeMillis()) {
            playback.resumeOffer.value = ArchiveResumeOffer(channel, program, bookmark)
        } else {
            playback.playArchive(channel, program)
        }
        return Unit
    }

    private suspend fun moveToGroup(): Any? {
        val group = subject as ChannelGroup
        val channel = payload as Channel
        val menu = owner as ChannelMenu
        val viewModel = menu.viewModel
        // The local move uses the group's localId, while the API call below sends the argument
        // string as toGroupId.
        viewModel.channels.moveChannelToGroup(channel.backendChannelId, group.localId)
        val context = menu.context
        Toast.makeText(
            context,
            context.getString(R.string.ctx_moved_to_group, channel.name, group.title),
            Toast.LENGTH_SHORT
        ).show()
        // The local move and the toast both happen before the backend call is made.
        val params = mapOf(
            "channelId" to channel.backendChannelId.toString(),
            "toGroupId" to (argument as String)
        )
        viewModel.callApi("moveChannelToGroup", params)
        return Unit
    }

    private suspend fun hideChannelOrCategory(): Any? {
        val category = subject as Category?
        val channel = payload as Channel?
        val menu = owner as ChannelMenu
        val context = menu.context
        val viewModel = menu.viewModel
        // A given channel always wins over the category. When both are null, nothing happens.
        if (channel == null) {
            if (category == null) {
                return Unit
            }
            // The backend receives the id from groupIdFor, while the local hide uses category.id
            // itself.
            val groupId = ChannelMenu.groupIdFor(category.id)
            viewModel.channels.hideGroup(category.id)
            Toast.makeText(
                context,
                context.getString(R.string.ctx_category_hidden, category.name),
                Toast.LENGTH_SHORT
            ).show()
            viewModel.callApi("userDisableChannelGroup", mapOf("groupId" to groupId))
            return Unit
        }
        viewModel.channels.hideChannel(channel.backendChannelId)
        Toast.makeText(
            context,
            context.getString(R.string.ctx_channel_hidden, channel.name),
            Toast.LENGTH_SHORT
        ).show()
        viewModel.callApi("userDisableChannel", mapOf("channelId" to channel.backendChannelId.toString()))
        return Unit
    }

    private suspend fun applySharingCommand(command: SharingCommand): Any? {
        val shared = subject as MutableSharedFlow<Any?>
        when (command) {
            // START collects the argument flow into the shared flow until this block is cancelled.
            SharingCommand.START -> (argument as Flow<Any?>).collect(shared)
            SharingCommand.STOP -> {}
            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                // Reset clears the replay cache when the payload is the noValue marker; otherwise
                // it emits the payload as the value to replay.
                if (payload === FlowSymbols.noValue) {
                    shared.resetReplayCache()
                } else {
                    shared.tryEmit(payload)
                }
            }
        }
        return Unit
    }

    private suspend fun shareUpstream(): Any? {
        val upstream = argument as Flow<Any?>
        val shared = subject as MutableSharedFlow<Any?>
        val started = owner as SharingStarted
        when {
            // The two built-in strategies are compared by identity. Eagerly collects at once, and
            // Lazily first waits until subscriptionCount matches SubscriberPredicate.
            started === SharingStarted.Eagerly -> upstream.collect(shared)
            started === SharingStarted.Lazily -> {
                shared.subscriptionCount.first(SubscriberPredicate(2, null))
                // Other strategies turn subscription counts into commands and drop repeats.
                // collectLatest cancels the handling of a command when a new one arrives, and each
                // command runs a new block over the same upstream, shared flow and payload.
                upstream.collect(shared)
            }
            else -> started.command(shared.subscriptionCount)
                .distinctUntilChanged()
                .collectLatest(
                    UpdateProfileBlock(upstream, shared, payload) as suspend (SharingCommand) -> Unit
                )
        }
        return Unit
    }

    // Every few seconds, checks whether archive playback has moved past the current programme.
    private suspend fun followArchiveProgram(scope: CoroutineScope): Any? {
        val viewModel = payload as MainViewModel
        val playback = viewModel.archivePlayback
        while (scope.isActive) {
            try {
                delay(3000L)
                // Each tick is skipped unless an archive stream, a current channel with an epg id,
                // a session and a positive base time all exist.
                if (playback.archiveStream.value == null) continue
                val channel = viewModel.channels.currentChannel.value ?: continue
                val epgId = channel.epgId ?: continue
                val session = viewModel.player.session ?: continue
                val baseTime = session.baseTimeMillis()
                if (baseTime <= 0L) continue
                // While seeking, the seek target is used, so the check follows the position being
                // dragged to.
                val offsetSeconds = if (playback.seeking.value) {
                    playback.seekPositionSeconds.value
                } else {
                    playback.positionSeconds.value
                }
                if (offsetSeconds <= 0L) continue
                // Position in wall-clock ms: 90 s past a base of 1,000,000 ms gives 90 * 1000 +
                // 1,000,000 = 1,090,000.
                val time = offsetSeconds * 1000 + baseTime
                val current = playback.currentProgram.value
                // A time in [startTime, stopTime) still belongs to the current programme. The stop
                // time itself already counts as past it.
                if (current != null && time >= current.startTime && time < current.stopTime) continue
                // The lookup is bounded by 2 s; a timeout yields null, and the tick then does
                // nothing.
                val found = withTimeoutOrNull(
                    2000L,
                    ProgramLookupBlock(0, time, null, viewModel, epgId)
                ) as EpgProgram?
                if (found != null && (current == null || found.startTime != current.startTime)) {
                    playback.refreshProgram(session.baseTimeMillis())
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                delay(5000L)
            }
        }
        return Unit
    }

    private suspend fun runLocked(): Any? {
        val mutex = subject as Mutex
        val work = payload as LockedWorkOwner
        // coroutineScope waits for every child of the work, so the mutex is released only after
        // all of them finish.
        mutex.withLock {
            coroutineScope(ScopedWork(work, null, 21))
        }
        return Unit
    }

    private suspend fun runTransaction(scope: CoroutineScope): Any? {
        // The transaction context is built on the caller's own dispatcher and tagged with
        // TransactionMarker.
        val dispatcher = scope.coroutineContext[ContinuationInterceptor] as CoroutineDispatcher
        val database = argument as TransactionDatabase
        val baseContext = dispatcher + TransactionMarker(dispatcher)
        // The database's transactionContext is installed as a thread-context element, so the block
        // sees it on whichever thread it resumes on.
        val transactionContext = baseContext + database.transactionContext.asContextElement(baseContext)
        val continuation = subject as Continuation<Any?>
        val block = payload as suspend CoroutineScope.() -> Any?
        continuation.resume(withContext(transactionContext, block))
        return Unit
    }


// kinds 9-10
    private suspend fun saveProfile(): Any? =
        (owner as ProfileRepository).saveProfile(
            argument as String,
            subject as UserProfile,
            payload as String,
            false
        )

    private suspend fun collectInvalidations(collector: FlowCollector<Any?>): Nothing {
        val tableIds = subject as IntArray
        val tracker = argument as TableChangeTracker
        val tables = tracker.observedTables
        val lock = tables.lock
        val shouldSync: Boolean
        lock.lock()
        try {
            var added = false
            for (tableId in tableIds) {
                // Per-table observer counts are kept under the lock. A count that goes from 0 to 1
                // marks a sync: for counts [0, 2] and ids [0, 1], table 0 sets needsSync and table
                // 1 goes from 2 to 3 without it.
                if (tables.observerCounts[tableId]++ == 0L) {
                    tables.needsSync = true
                    added = true
                }
            }
            // A sync also runs when one is already pending or requested, even if no table gained
            // its first observer.
            shouldSync = added || tables.needsSync || tables.syncRequested
        } finally {
            lock.unlock()
        }
        // The tracker syncs on the database's context before invalidations are collected.
        if (shouldSync) {
            withContext(
                DatabaseDispatchers.contextFor(tracker.database, false),
                TrackerSyncBlock(tracker, null, 9)
            )
        }
        // The finally block undoes the counts on every exit, cancellation included; a count that
        // falls from 1 to 0 marks a sync again.
        try {
            val tableNames = payload as Array<String>
            tracker.invalidations.collect(InvalidationCollector(CollectState(), collector, tableNames, tableIds))
        } finally {
            lock.lock()
            try {
                for (tableId in tableIds) {
                    if (tables.observerCounts[tableId]-- == 1L) {
                        tables.needsSync = true
                    }
                }
            } finally {
                lock.unlock()
            }
        }
    }

