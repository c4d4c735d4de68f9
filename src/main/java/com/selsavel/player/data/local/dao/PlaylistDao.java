/*
 * Reads and edits playlists: getAll streams the full list as a Flow, while the other methods are
 * one-shot suspend calls.
 */
package com.selsavel.player.data.local.dao;

import com.selsavel.player.data.local.entity.PlaylistEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * DAO для Playlist.
 */
public interface PlaylistDao {

    Flow<List<PlaylistEntity>> getAll();

    /**
     * Completes with a Long, the row id of the inserted playlist.
     */
    Object insert(PlaylistEntity playlist, Continuation<? super Long> continuation);

    Object update(PlaylistEntity playlist, Continuation<? super Unit> continuation);

    Object deleteById(long id, Continuation<? super Unit> continuation);

    Object getById(long id, Continuation<? super PlaylistEntity> continuation);
}
