/*
 * Value key for a timer, equal when both fields match. Either field may be null, and
 * Objects.equals and Objects.hash treat two nulls as equal, so equal keys always share a hash code
 * in maps and sets.
 */
package unnamed;

import java.util.Objects;

/** A timer's identity in the EPG list: channel id and programme start time. */
public final class TimerKey {
    public final String channelId;
    public final Long startTime;

    public TimerKey(String channelId, Long startTime) {
        this.channelId = channelId;
        this.startTime = startTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimerKey)) {
            return false;
        }
        TimerKey key = (TimerKey) other;
        // A key with a null start time matches only another key with a null start time and the
        // same channel id.
        return Objects.equals(channelId, key.channelId) && Objects.equals(startTime, key.startTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channelId, startTime);
    }
}
