/*
 * Holds one channel's data: its own id, the playlist id, display number and name, logo and stream
 * URLs, group, guide id, catch-up type, source and days, user agent and referrer strings, DRM
 * licence URL, favourite and adult flags, a backend id and two sort orders. toChannel converts it
 * into the Channel model and leaves out playlistId. hashCode and equals cover all nineteen fields,
 * so any difference makes two instances unequal, even a changed sort order or favourite flag.
 */
package com.selsavel.player.data.local.entity;

import com.selsavel.player.data.model.Channel;

import unnamed.vl0;

public final class ChannelEntity {

    public final long id;
    public final long playlistId;
    public final int number;
    public final String name;
    public final String logoUrl;
    public final String streamUrl;
    public final String group;
    public final String epgId;
    public final String catchupType;
    public final String catchupSource;
    public final int catchupDays;
    public final String userAgent;
    public final String referrer;
    public final String drmLicenseUrl;
    public final boolean isFavorite;
    public final long backendChannelId;
    public final boolean isAdult;
    public final int groupSortOrder;
    public final int favSortOrder;

    /**
     * Assigns every argument unchanged. name, streamUrl and group must be non-null because
     * hashCode dereferences them. logoUrl, epgId, catchupType, catchupSource, userAgent, referrer
     * and drmLicenseUrl may be null.
     */
    public ChannelEntity(long id, long playlistId, int number,
                         String name, String logoUrl,
                         String streamUrl, String group,
                         String epgId, String catchupType, String catchupSource, int catchupDays, String userAgent, String referrer, String drmLicenseUrl,
                         boolean isFavorite, long backendChannelId, boolean isAdult, int groupSortOrder, int favSortOrder) {
        this.id = id;
        this.playlistId = playlistId;
        this.number = number;
        this.name = name;
        this.logoUrl = logoUrl;
        this.streamUrl = streamUrl;
        this.group = group;
        this.epgId = epgId;
        this.catchupType = catchupType;
        this.catchupSource = catchupSource;
        this.catchupDays = catchupDays;
        this.userAgent = userAgent;
        this.referrer = referrer;
        this.drmLicenseUrl = drmLicenseUrl;
        this.isFavorite = isFavorite;
        this.backendChannelId = backendChannelId;
        this.isAdult = isAdult;
        this.groupSortOrder = groupSortOrder;
        this.favSortOrder = favSortOrder;
    }

    /**
     * Passes fields positionally, so the argument order here must match the Channel constructor.
     * Several neighbours share a type, such as the strings or the two int sort orders, so a swap
     * would still compile. playlistId is the only field not passed.
     */
    public final Channel toChannel() {
        return new Channel(this.id, this.number, this.name, this.logoUrl, this.streamUrl,
            this.group, this.epgId, this.catchupType, this.catchupSource,
            this.catchupDays, this.userAgent, this.referrer, this.drmLicenseUrl,
            this.isFavorite, this.backendChannelId, this.isAdult,
            this.groupSortOrder, this.favSortOrder);
    }

    @Override
    public final int hashCode() {
        // Each of the nineteen fields is folded in declaration order with result * 31 + fieldHash,
        // and nullable strings contribute 0 when null. Booleans use Boolean.hashCode, which yields
        // 1231 for true and 1237 for false, so flipping isFavorite or isAdult changes the hash.
        int result = Long.hashCode(this.id);
        result = result * 31 + Long.hashCode(this.playlistId);
        result = result * 31 + Integer.hashCode(this.number);
        result = result * 31 + this.name.hashCode();
        result = result * 31 + (this.logoUrl == null ? 0 : this.logoUrl.hashCode());
        result = result * 31 + this.streamUrl.hashCode();
        result = result * 31 + this.group.hashCode();
        result = result * 31 + (this.epgId == null ? 0 : this.epgId.hashCode());
        result = result * 31 + (this.catchupType == null ? 0 : this.catchupType.hashCode());
        result = result * 31 + (this.catchupSource == null ? 0 : this.catchupSource.hashCode());
        result = result * 31 + Integer.hashCode(this.catchupDays);
        result = result * 31 + (this.userAgent == null ? 0 : this.userAgent.hashCode());
        result = result * 31 + (this.referrer == null ? 0 : this.referrer.hashCode());
        result = result * 31 + (this.drmLicenseUrl == null ? 0 : this.drmLicenseUrl.hashCode());
        result = result * 31 + Boolean.hashCode(this.isFavorite);
        result = result * 31 + Long.hashCode(this.backendChannelId);
        result = result * 31 + Boolean.hashCode(this.isAdult);
        result = result * 31 + Integer.hashCode(this.groupSortOrder);
        result = result * 31 + Integer.hashCode(this.favSortOrder);
        return result;
    }

    @Override
    public final String toString() {
        // Includes every field, and null strings appear as the text null.
        return "ChannelEntity(id=" + this.id + ", playlistId=" + this.playlistId + ", number=" + this.number + ", name=" + this.name + ", logoUrl=" + this.logoUrl + ", streamUrl=" + this.streamUrl + ", group=" + this.group + ", epgId=" + this.epgId + ", catchupType=" + this.catchupType + ", catchupSource=" + this.catchupSource + ", catchupDays=" + this.catchupDays + ", userAgent=" + this.userAgent + ", referrer=" + this.referrer + ", drmLicenseUrl=" + this.drmLicenseUrl + ", isFavorite=" + this.isFavorite + ", backendChannelId=" + this.backendChannelId + ", isAdult=" + this.isAdult + ", groupSortOrder=" + this.groupSortOrder + ", favSortOrder=" + this.favSortOrder + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelEntity)) {
            return false;
        }
        ChannelEntity entity = (ChannelEntity) other;
        // && stops at the first false term. A different id, playlistId or number therefore returns
        // false before any string field is compared.
        return this.id == entity.id
            && this.playlistId == entity.playlistId
            && this.number == entity.number
            && vl0.b(this.name, entity.name)
            && vl0.b(this.logoUrl, entity.logoUrl)
            && vl0.b(this.streamUrl, entity.streamUrl)
            && vl0.b(this.group, entity.group)
            && vl0.b(this.epgId, entity.epgId)
            && vl0.b(this.catchupType, entity.catchupType)
            && vl0.b(this.catchupSource, entity.catchupSource)
            && this.catchupDays == entity.catchupDays
            && vl0.b(this.userAgent, entity.userAgent)
            && vl0.b(this.referrer, entity.referrer)
            && vl0.b(this.drmLicenseUrl, entity.drmLicenseUrl)
            && this.isFavorite == entity.isFavorite
            && this.backendChannelId == entity.backendChannelId
            && this.isAdult == entity.isAdult
            && this.groupSortOrder == entity.groupSortOrder
            && this.favSortOrder == entity.favSortOrder;
    }
}
