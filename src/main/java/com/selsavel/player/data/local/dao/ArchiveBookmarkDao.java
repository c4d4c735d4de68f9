/*
 * Stores archive bookmarks, addressed by channel id and program start time. It can fetch pending
 * bookmarks in batches of at most limit, and it checks expiry against a now that the caller
 * supplies. Each method follows the Kotlin suspend convention: it takes a Continuation and returns
 * either its result or the suspension marker.
 */
package com.selsavel.player.data.local.dao;

import com.selsavel.player.data.local.entity.ArchiveBookmarkEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO для archive-закладок.
 */
public interface ArchiveBookmarkDao {

    Object insert(ArchiveBookmarkEntity entity, Continuation<? super Unit> continuation);

    Object findByChannelAndProgram(String channelId, long programStartMs, Continuation<? super ArchiveBookmarkEntity> continuation);

    Object getPending(long limit, Continuation<? super List<ArchiveBookmarkEntity>> continuation);

    Object markInProgress(String channelId, long programStartMs, Continuation<? super Unit> continuation);

    Object delete(String channelId, long programStartMs, Continuation<? super Unit> continuation);

    /**
     * Bookmarks of the channel that have not expired at now.
     */
    Object getByChannel(String channelId, long now, Continuation<? super List<ArchiveBookmarkEntity>> continuation);

    /**
     * Removes the bookmarks that expired before now.
     */
    Object deleteExpired(long now, Continuation<? super Unit> continuation);
}
