package com.selsavel.player.data.local.dao;

import com.selsavel.player.data.local.entity.AudioOutputModePrefEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO для AudioOutputModePref — upsert + read-by-id + delete.
 */
public interface AudioOutputModePrefDao {

    Object upsert(AudioOutputModePrefEntity pref, Continuation<? super Unit> continuation);

    /**
     * Channel id here is a long, unlike the String ids in the bookmark and timer lookups.
     */
    Object findByChannelId(long channelId, Continuation<? super AudioOutputModePrefEntity> continuation);

    /**
     * Снимает сохранённый режим вывода звука для канала.
     */
    Object deleteByChannelId(long channelId, Continuation<? super Unit> continuation);
}
