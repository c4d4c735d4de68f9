/*
 * Holds one timer for a program: its id, the channel's id, name, number and stream URL, the
 * program title, start and stop times, and a creation time. toProgramTimer copies all nine fields
 * positionally into the ProgramTimer model. equals and hashCode compare the same nine fields, so
 * two timers that differ only in createdAt are unequal.
 */
package com.selsavel.player.data.local.entity;

import com.selsavel.player.data.model.ProgramTimer;

import unnamed.vl0;

public final class TimerEntity {
    public final long id;
    public final String channelId;
    public final String channelName;
    public final int channelNumber;
    public final String streamUrl;
    public final String programTitle;
    public final long startTime;
    public final long stopTime;
    public final long createdAt;

    /**
     * Stores arguments unchecked, and nothing here checks that stopTime follows startTime.
     * channelId, channelName, streamUrl and programTitle must be non-null, because hashCode
     * dereferences each of them.
     */
    public TimerEntity(long id, String channelId, String channelName, 
                        int channelNumber, String streamUrl, String programTitle, long startTime, long stopTime, 
                        long createdAt) {
        this.id = id;
        this.channelId = channelId;
        this.channelName = channelName;
        this.channelNumber = channelNumber;
        this.streamUrl = streamUrl;
        this.programTitle = programTitle;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.createdAt = createdAt;
    }

    /**
     * Argument order must track the ProgramTimer constructor. startTime, stopTime and createdAt
     * are all long, so a swap would compile but mix up the times.
     */
    public final ProgramTimer toProgramTimer() {
        return new ProgramTimer(this.id, this.channelId, this.channelName, this.channelNumber, this.streamUrl, this.programTitle, this.startTime, this.stopTime, this.createdAt);
    }

    @Override
    public final int hashCode() {
        // No field is null-guarded here, so a null in any of the four string fields throws
        // NullPointerException. The long and int fields are folded with Long.hashCode and
        // Integer.hashCode in the same 31-multiplier chain.
        int result = Long.hashCode(this.id);
        result = result * 31 + this.channelId.hashCode();
        result = result * 31 + this.channelName.hashCode();
        result = result * 31 + Integer.hashCode(this.channelNumber);
        result = result * 31 + this.streamUrl.hashCode();
        result = result * 31 + this.programTitle.hashCode();
        result = result * 31 + Long.hashCode(this.startTime);
        result = result * 31 + Long.hashCode(this.stopTime);
        result = result * 31 + Long.hashCode(this.createdAt);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimerEntity)) {
            return false;
        }
        TimerEntity entity = (TimerEntity)other;
        // id is compared first, then the channel fields, then the times, and the first mismatch
        // returns false.
        if (this.id != entity.id) {
            return false;
        }
        if (!vl0.b(this.channelId, entity.channelId)) {
            return false;
        }
        if (!vl0.b(this.channelName, entity.channelName)) {
            return false;
        }
        if (this.channelNumber != entity.channelNumber) {
            return false;
        }
        if (!vl0.b(this.streamUrl, entity.streamUrl)) {
            return false;
        }
        if (!vl0.b(this.programTitle, entity.programTitle)) {
            return false;
        }
        if (this.startTime != entity.startTime) {
            return false;
        }
        if (this.stopTime != entity.stopTime) {
            return false;
        }
        return this.createdAt == entity.createdAt;
    }

    @Override
    public final String toString() {
        // Lists all nine fields in declaration order, and null strings print as the text null.
        return "TimerEntity(id=" + this.id + ", channelId=" + this.channelId + ", channelName=" + this.channelName + ", channelNumber=" + this.channelNumber + ", streamUrl=" + this.streamUrl + ", programTitle=" + this.programTitle + ", startTime=" + this.startTime + ", stopTime=" + this.stopTime + ", createdAt=" + this.createdAt + ")";
    }
}
