package com.selsavel.player.data.local.dao;

import com.selsavel.player.data.local.entity.AudioOutputModePrefEntity;

import unnamed.ModePrefLookupContinuation;
import unnamed.WriteContinuation;

/**
 * DAO для AudioOutputModePref — upsert + read-by-id + delete.
 */
public interface AudioOutputModePrefDao {

    Object upsert(AudioOutputModePrefEntity pref, WriteContinuation continuation);

    /**
     * Channel id here is a long, unlike the String ids in the bookmark and timer lookups.
     */
    Object findByChannelId(long channelId, ModePrefLookupContinuation continuation);

    /**
     * Снимает сохранённый режим вывода звука для канала.
     */
    Object deleteByChannelId(long channelId, WriteContinuation continuation);
}
