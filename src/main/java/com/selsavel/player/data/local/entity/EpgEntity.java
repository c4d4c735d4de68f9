/*
 * Holds one guide entry: a channel id string, start and stop times, a title, and an optional
 * description, category and icon URL. toEpgProgram copies all seven fields, in the same order,
 * into the EpgProgram model. equals and hashCode compare the same seven fields.
 */
package com.selsavel.player.data.local.entity;

import com.selsavel.player.data.model.EpgProgram;

import unnamed.vl0;

public final class EpgEntity {
    public final String channelId;
    public final long startTime;
    public final long stopTime;
    public final String title;
    public final String description;
    public final String category;
    public final String iconUrl;

    /**
     * Stores values as given, with no check that stopTime is after startTime. channelId and title
     * must be non-null, since hashCode calls their hashCode.
     */
    public EpgEntity(String channelId, long startTime, long stopTime, String title, String description, String category, String iconUrl) {
        this.channelId = channelId;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.title = title;
        this.description = description;
        this.category = category;
        this.iconUrl = iconUrl;
    }

    /**
     * Arguments are positional, so reordering fields in either class could silently swap startTime
     * and stopTime, which are both long.
     */
    public final EpgProgram toEpgProgram() {
        return new EpgProgram(this.channelId, this.startTime, this.stopTime, this.title, this.description, this.category, this.iconUrl);
    }

    @Override
    public final int hashCode() {
        int result = this.channelId.hashCode();
        result = result * 31 + Long.hashCode(this.startTime);
        result = result * 31 + Long.hashCode(this.stopTime);
        result = result * 31 + this.title.hashCode();
        // Nullable fields add 0 when null. An entry with no description, category or icon
        // therefore runs three steps of result * 31 + 0.
        result = result * 31 + (this.description == null ? 0 : this.description.hashCode());
        result = result * 31 + (this.category == null ? 0 : this.category.hashCode());
        result = result * 31 + (this.iconUrl != null ? this.iconUrl.hashCode() : 0);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpgEntity)) {
            return false;
        }
        EpgEntity entity = (EpgEntity)other;
        // Fields are compared in declaration order, and the first differing one returns false.
        if (!vl0.b(this.channelId, entity.channelId)) {
            return false;
        }
        if (this.startTime != entity.startTime) {
            return false;
        }
        if (this.stopTime != entity.stopTime) {
            return false;
        }
        if (!vl0.b(this.title, entity.title)) {
            return false;
        }
        if (!vl0.b(this.description, entity.description)) {
            return false;
        }
        if (!vl0.b(this.category, entity.category)) {
            return false;
        }
        return vl0.b(this.iconUrl, entity.iconUrl);
    }

    @Override
    public final String toString() {
        return "EpgEntity(channelId=" + this.channelId + ", startTime=" + this.startTime + ", stopTime=" + this.stopTime + ", title=" + this.title + ", description=" + this.description + ", category=" + this.category + ", iconUrl=" + this.iconUrl + ")";
    }
}
