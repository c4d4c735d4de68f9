package com.selsavel.player.data.local.dao;

import com.selsavel.player.data.local.entity.ArchiveBookmarkEntity;

import unnamed.BookmarkInsertContinuation;
import unnamed.BookmarkLookupContinuation;
import unnamed.ChannelActionsCoroutine;
import unnamed.StartupTask;
import unnamed.SuspendStep;

/**
 * DAO для archive-закладок.
 */
public interface ArchiveBookmarkDao {

    Object insert(ArchiveBookmarkEntity entity, BookmarkInsertContinuation continuation);

    /**
     * A bookmark is keyed by channel id plus program start in milliseconds, like markInProgress
     * and delete.
     */
    Object findByChannelAndProgram(String channelId, long programStartMs, BookmarkLookupContinuation continuation);

    /**
     * Limit caps how many pending bookmarks are returned.
     */
    Object getPending(long limit, ChannelActionsCoroutine continuation);

    Object markInProgress(String channelId, long programStartMs, SuspendStep continuation);

    Object delete(String channelId, long programStartMs, StartupTask continuation);
}
