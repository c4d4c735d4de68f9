package com.selsavel.player.data.local.dao;

import com.selsavel.player.data.local.entity.PlaylistEntity;

import unnamed.Continuation2;
import unnamed.PanelViews;

/**
 * DAO для Playlist.
 */
public interface PlaylistDao {

    /**
     * Returned directly rather than through a continuation, unlike the suspending writes below.
     */
    PanelViews getAll();

    Object insert(PlaylistEntity playlist, Continuation2 continuation);

    Object update(PlaylistEntity playlist, Continuation2 continuation);

    Object deleteById(long id, Continuation2 continuation);
}
