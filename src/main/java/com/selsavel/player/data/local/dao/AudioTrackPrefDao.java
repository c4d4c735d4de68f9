/*
 * Saves and reads the preferred audio track for each channel id through Kotlin suspend calls,
 * which return a result or the suspension marker.
 */
package com.selsavel.player.data.local.dao;

import com.selsavel.player.data.local.entity.AudioTrackPrefEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO для AudioTrackPref — upsert + read-by-id.
 */
public interface AudioTrackPrefDao {

    Object upsert(AudioTrackPrefEntity pref, Continuation<? super Unit> continuation);

    Object findByChannelId(long channelId, Continuation<? super AudioTrackPrefEntity> continuation);
}
