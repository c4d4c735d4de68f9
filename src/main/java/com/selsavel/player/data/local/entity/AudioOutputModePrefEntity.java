/*
 * Pairs a numeric channel id with a mode string as an immutable value, and equality and hashing
 * use both fields.
 */
package com.selsavel.player.data.local.entity;

import unnamed.vl0;

public final class AudioOutputModePrefEntity {
    public final long channelId;
    public final String mode;

    public AudioOutputModePrefEntity(long channelId, String mode) {
        this.channelId = channelId;
        this.mode = mode;
    }

    @Override
    public final int hashCode() {
        // mode must be non-null here. Example: channelId 1 and mode "A" give 1 * 31 + 65 = 96,
        // since Long.hashCode(1) is 1 and "A".hashCode() is 65.
        return Long.hashCode(this.channelId) * 31 + this.mode.hashCode();
    }

    @Override
    public final String toString() {
        return "AudioOutputModePrefEntity(channelId=" + this.channelId + ", mode=" + this.mode + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioOutputModePrefEntity)) {
            return false;
        }
        AudioOutputModePrefEntity entity = (AudioOutputModePrefEntity)other;
        if (this.channelId != entity.channelId) {
            return false;
        }
        return vl0.b(this.mode, entity.mode);
    }
}
