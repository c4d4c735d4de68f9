/*
 * Holds a playlist's id, name, source URL, optional guide URL, last-update time and channel count
 * as an immutable value. copy builds a new instance from an existing one and uses a bit mask to
 * choose, per field, between a passed argument and the current value. equals and hashCode cover
 * all six fields.
 */
package com.selsavel.player.data.local.entity;

import unnamed.vl0;

public final class PlaylistEntity {
    public final long id;
    public final String name;
    public final String url;
    public final String epgUrl;
    public final long lastUpdated;
    public final int channelCount;

    /**
     * name and url must be non-null, since hashCode calls their hashCode, while epgUrl may be
     * null.
     */
    public PlaylistEntity(long id, String name, String url, String epgUrl, long lastUpdated, int channelCount) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.epgUrl = epgUrl;
        this.lastUpdated = lastUpdated;
        this.channelCount = channelCount;
    }

    /** Copies the entity, keeping its id; fields whose bit is set in the mask keep the entity's value. */
    public static PlaylistEntity copy(PlaylistEntity entity, String name, String url, String epgUrl, long lastUpdated, int channelCount, int mask) {
        // id is always taken from the entity, and no mask bit can replace it.
        long id = entity.id;

        // Mask bits 2, 4, 8, 16 and 32 select name, url, epgUrl, lastUpdated and channelCount, and
        // a set bit discards the passed argument. Example: mask 6 (2 | 4) keeps the entity's name
        // and url and takes the passed epgUrl, lastUpdated and channelCount. Mask 0 uses every
        // passed value.
        if ((mask & 2) != 0) {
            name = entity.name;
        }

        if ((mask & 4) != 0) {
            url = entity.url;
        }

        if ((mask & 8) != 0) {
            epgUrl = entity.epgUrl;
        }

        if ((mask & 16) != 0) {
            lastUpdated = entity.lastUpdated;
        }

        if ((mask & 32) != 0) {
            channelCount = entity.channelCount;
        }

        return new PlaylistEntity(id, name, url, epgUrl, lastUpdated, channelCount);
    }

    /**
     * Plain accessor, though the field is also public.
     */
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final String toString() {
        return "PlaylistEntity(id=" + this.id + ", name=" + this.name + ", url=" + this.url + ", epgUrl=" + this.epgUrl + ", lastUpdated=" + this.lastUpdated + ", channelCount=" + this.channelCount + ")";
    }

    @Override
    public final int hashCode() {
        // Follows the same field order as equals. A null epgUrl adds 0.
        int result = Long.hashCode(this.id);
        result = result * 31 + this.name.hashCode();
        result = result * 31 + this.url.hashCode();
        result = result * 31 + (this.epgUrl == null ? 0 : this.epgUrl.hashCode());
        result = result * 31 + Long.hashCode(this.lastUpdated);
        result = result * 31 + Integer.hashCode(this.channelCount);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        // The else-if chain checks id first and returns false at the first differing field.
        if (this == other) {
            return true;
        } else if (!(other instanceof PlaylistEntity)) {
            return false;
        } else {
            PlaylistEntity entity = (PlaylistEntity)other;
            if (this.id != entity.id) {
                return false;
            } else if (!vl0.b(this.name, entity.name)) {
                return false;
            } else if (!vl0.b(this.url, entity.url)) {
                return false;
            } else if (!vl0.b(this.epgUrl, entity.epgUrl)) {
                return false;
            } else if (this.lastUpdated != entity.lastUpdated) {
                return false;
            } else {
                return this.channelCount == entity.channelCount;
            }
        }
    }
}
