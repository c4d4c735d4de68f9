/*
 * Holds one bookmark as seven immutable public fields: a string channel id, the program's start
 * time and title, a position, a duration, and saved and expiry timestamps. hashCode and equals
 * both cover all seven fields, so two instances with identical values behave as the same key in
 * hash-based maps and sets.
 */
package com.selsavel.player.data.local.entity;

import unnamed.vl0;

public final class ArchiveBookmarkEntity {
    public final String channelId;
    public final long programStartTime;
    public final String programTitle;
    public final long positionUtcMs;
    public final long durationMs;
    public final long savedAt;
    public final long expiresAt;

    /**
     * Stores arguments as given without checks. channelId and programTitle must be non-null,
     * because hashCode calls their hashCode directly.
     */
    public ArchiveBookmarkEntity(String channelId, long programStartTime, String programTitle, long positionUtcMs, long durationMs, long savedAt, long expiresAt) {
        this.channelId = channelId;
        this.programStartTime = programStartTime;
        this.programTitle = programTitle;
        this.positionUtcMs = positionUtcMs;
        this.durationMs = durationMs;
        this.savedAt = savedAt;
        this.expiresAt = expiresAt;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with result * 31 + fieldHash, and overflow simply
        // wraps in int arithmetic. For example, Long.hashCode(5) is 5, so a step from result 7
        // with a start time of 5 gives 7 * 31 + 5 = 222.
        int result = this.channelId.hashCode();
        result = result * 31 + Long.hashCode(this.programStartTime);
        result = result * 31 + this.programTitle.hashCode();
        result = result * 31 + Long.hashCode(this.positionUtcMs);
        result = result * 31 + Long.hashCode(this.durationMs);
        result = result * 31 + Long.hashCode(this.savedAt);
        result = result * 31 + Long.hashCode(this.expiresAt);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        // A same-reference check returns true at once. Otherwise fields are compared one at a
        // time, and the first mismatch returns false.
        if (this == other) {
            return true;
        }
        if (!(other instanceof ArchiveBookmarkEntity)) {
            return false;
        }
        ArchiveBookmarkEntity entity = (ArchiveBookmarkEntity)other;
        if (!vl0.b(this.channelId, entity.channelId)) {
            return false;
        }
        if (this.programStartTime != entity.programStartTime) {
            return false;
        }
        if (!vl0.b(this.programTitle, entity.programTitle)) {
            return false;
        }
        if (this.positionUtcMs != entity.positionUtcMs) {
            return false;
        }
        if (this.durationMs != entity.durationMs) {
            return false;
        }
        if (this.savedAt != entity.savedAt) {
            return false;
        }
        return this.expiresAt == entity.expiresAt;
    }

    @Override
    public final String toString() {
        return "ArchiveBookmarkEntity(channelId=" + this.channelId + ", programStartTime=" + this.programStartTime + ", programTitle=" + this.programTitle + ", positionUtcMs=" + this.positionUtcMs + ", durationMs=" + this.durationMs + ", savedAt=" + this.savedAt + ", expiresAt=" + this.expiresAt + ")";
    }
}
