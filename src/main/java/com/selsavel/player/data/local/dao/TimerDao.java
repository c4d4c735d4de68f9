package com.selsavel.player.data.local.dao;

import com.selsavel.player.data.local.entity.TimerEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * DAO для таймеров на программы.
 */
public interface TimerDao {

    /**
     * A timer is identified either by channel id and program start time or by its own numeric id.
     */
    Object findByChannelAndProgram(String channelId, long startTime, Continuation<? super TimerEntity> continuation);

    Object insert(TimerEntity timer, Continuation<? super Long> continuation);

    Object deleteByChannelAndProgram(String channelId, long startTime, Continuation<? super Unit> continuation);

    Object deleteById(long id, Continuation<? super Unit> continuation);

    /**
     * Counts the timers that stop after now.
     */
    Object findById(long now, Continuation<? super Integer> continuation);

    /**
     * Timers on other channels that overlap the span from startTime to stopTime.
     */
    Object updateSchedule(long startTime, long stopTime, String channelId, Continuation<? super List<TimerEntity>> continuation);

    Flow<List<TimerEntity>> getByChannel(long channelId);

    /**
     * Returns the timers that stop after nowMs, earliest start first; nowMs is in milliseconds.
     */
    Object getNextAfter(long nowMs, Continuation<? super List<TimerEntity>> continuation);

    Object deleteByChannel(long channelId, Continuation<? super Unit> continuation);

    /**
     * Removes the timers that stopped before now.
     */
    Object deleteExpired(long now, Continuation<? super Unit> continuation);
}
