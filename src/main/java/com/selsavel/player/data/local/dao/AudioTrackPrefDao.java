package com.selsavel.player.data.local.dao;

import com.selsavel.player.data.local.entity.AudioTrackPrefEntity;

import unnamed.ChannelPlaybackTask;
import unnamed.ContentLoadCoroutine;

/**
 * DAO для AudioTrackPref — upsert + read-by-id.
 */
public interface AudioTrackPrefDao {

    Object upsert(AudioTrackPrefEntity pref, ChannelPlaybackTask continuation);

    /**
     * Lookup by numeric channel id; upsert replaces any existing preference for the same channel.
     */
    Object findByChannelId(long channelId, ContentLoadCoroutine continuation);
}
