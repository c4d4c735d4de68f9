package com.selsavel.player.data.local.dao;

import com.selsavel.player.data.local.entity.TimerEntity;

import unnamed.Continuation2;
import unnamed.InsertTimerAction;
import unnamed.NextTimerContinuation;
import unnamed.PanelViews;
import unnamed.SuspendStep;
import unnamed.TimerDeleteContinuation;
import unnamed.WriteContinuation;

/**
 * DAO для таймеров на программы.
 */
public interface TimerDao {

    /**
     * A timer is identified either by channel id and program start time or by its own numeric id.
     */
    Object findByChannelAndProgram(String channelId, long startTime, InsertTimerAction continuation);

    Object insert(TimerEntity timer, SuspendStep continuation);

    Object deleteByChannelAndProgram(String channelId, long startTime, WriteContinuation continuation);

    Object deleteById(long id, TimerDeleteContinuation continuation);

    Object findById(long id, InsertTimerAction continuation);

    /**
     * Moves an existing timer to a new start time and updates its program title together.
     */
    Object updateSchedule(long id, long newStartTime, String programTitle, Continuation2 continuation);

    PanelViews getByChannel(long channelId);

    /**
     * Returns the earliest timer after nowMs, measured in milliseconds.
     */
    Object getNextAfter(long nowMs, NextTimerContinuation continuation);

    Object deleteByChannel(long channelId, Continuation2 continuation);
}
