/*
 * Immutable value for a per-channel audio track choice, compared and hashed on channel id,
 * language and label.
 */
package com.selsavel.player.data.local.entity;

import unnamed.vl0;

/** Audio track preference (language and optional label) for a channel. */
public final class AudioTrackPrefEntity {
    public final long channelId;
    public final String language;
    public final String label;

    public AudioTrackPrefEntity(long channelId, String language, String label) {
        this.channelId = channelId;
        this.language = language;
        this.label = label;
    }

    @Override
    public final int hashCode() {
        // language is hashed directly and so must be non-null, while a null label contributes 0.
        // equals stays consistent with this because it compares the same three fields.
        int result = Long.hashCode(this.channelId);
        result = result * 31 + this.language.hashCode();
        result = result * 31 + (this.label == null ? 0 : this.label.hashCode());
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioTrackPrefEntity)) {
            return false;
        }
        AudioTrackPrefEntity entity = (AudioTrackPrefEntity)other;
        if (this.channelId != entity.channelId) {
            return false;
        }
        if (!vl0.b(this.language, entity.language)) {
            return false;
        }
        return vl0.b(this.label, entity.label);
    }

    @Override
    public final String toString() {
        // A null label prints as the text null through string concatenation, so this never throws.
        return "AudioTrackPrefEntity(channelId=" + this.channelId + ", language=" + this.language + ", label=" + this.label + ")";
    }
}
