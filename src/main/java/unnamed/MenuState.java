/*
 * Holds an immutable snapshot of what the main menu shows about loading: two update times, the EPG
 * load state with its progress and message, the profile, and the playlist-loading flag. Two states
 * are equal only when all seven fields match. The hash covers the same fields, so an unchanged
 * snapshot can be recognised as equal to the previous one.
 */
package unnamed;

import com.selsavel.player.data.model.UserProfile;

import java.util.Objects;

/**
 * What the main menu shows about the data: the last playlist and EPG update times, the EPG load
 * state with its progress and message, the user profile and whether the playlist is loading.
 */
public final class MenuState {
    public final long lastRefreshTime;
    public final long lastEpgUpdateTime;
    public final LoadState epgState;
    public final int epgProgress;
    public final String epgMessage;
    public final UserProfile profile;
    public final boolean isRefreshing;

    public MenuState(long lastRefreshTime, long lastEpgUpdateTime, LoadState epgState, int epgProgress,
                     String epgMessage, UserProfile profile, boolean isRefreshing) {
        this.lastRefreshTime = lastRefreshTime;
        this.lastEpgUpdateTime = lastEpgUpdateTime;
        this.epgState = epgState;
        this.epgProgress = epgProgress;
        this.epgMessage = epgMessage;
        this.profile = profile;
        this.isRefreshing = isRefreshing;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuState)) {
            return false;
        }
        MenuState other = (MenuState) obj;
        // Primitives are compared directly. The message and profile go through null-safe equals,
        // so two null messages count as equal. epgState is compared by reference.
        return lastRefreshTime == other.lastRefreshTime && lastEpgUpdateTime == other.lastEpgUpdateTime
                && epgState == other.epgState && epgProgress == other.epgProgress
                && Objects.equals(epgMessage, other.epgMessage) && Objects.equals(profile, other.profile)
                && isRefreshing == other.isRefreshing;
    }

    @Override
    public int hashCode() {
        // Boxes each primitive and hashes the same seven fields that equals compares, so equal
        // states give equal hashes.
        return Objects.hash(lastRefreshTime, lastEpgUpdateTime, epgState, epgProgress, epgMessage, profile, isRefreshing);
    }

    @Override
    public String toString() {
        // The labels differ from the field names: playlistUpdateMs is lastRefreshTime, epgUpdateMs
        // is lastEpgUpdateTime, xmlState, xmlProgress and xmlStatusMsg are the EPG fields, and
        // playlistLoading is isRefreshing. Log text therefore won't match field names.
        return "MenuState(playlistUpdateMs=" + lastRefreshTime + ", epgUpdateMs=" + lastEpgUpdateTime + ", xmlState="
                + epgState + ", xmlProgress=" + epgProgress + ", xmlStatusMsg=" + epgMessage + ", profile=" + profile
                + ", playlistLoading=" + isRefreshing + ")";
    }
}
