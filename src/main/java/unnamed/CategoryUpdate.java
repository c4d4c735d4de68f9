/*
 * Immutable value object that bundles the playlist and EPG update times, the XML load state with
 * its progress and status message, the user profile and a playlist-loading flag. Equality and
 * hashing cover all seven fields, so two updates built from the same inputs compare equal and hash
 * alike.
 */
package unnamed;

import com.selsavel.player.data.model.UserProfile;

public final class CategoryUpdate {
    public final long playlistUpdateMs;

    public final long epgUpdateMs;
    public final LoadState xmlState;
    public final int xmlProgress;
    public final String xmlStatusMsg;
    public final UserProfile profile;
    public final boolean playlistLoading;

    public CategoryUpdate(long j, long j2, LoadState loadState, int i, String xmlStatusMsg, UserProfile userProfile, boolean z) {
        this.playlistUpdateMs = j;
        this.epgUpdateMs = j2;
        this.xmlState = loadState;
        this.xmlProgress = i;
        this.xmlStatusMsg = xmlStatusMsg;
        this.profile = userProfile;
        this.playlistLoading = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CategoryUpdate)) {
            return false;
        }
        CategoryUpdate categoryUpdate = (CategoryUpdate) obj;
        // Primitives and the enum compare with ==, while the message and profile use a null-safe
        // equals.
        return this.playlistUpdateMs == categoryUpdate.playlistUpdateMs && this.epgUpdateMs == categoryUpdate.epgUpdateMs && this.xmlState == categoryUpdate.xmlState && this.xmlProgress == categoryUpdate.xmlProgress && Intrinsics.areEqual(this.xmlStatusMsg, categoryUpdate.xmlStatusMsg) && Intrinsics.areEqual(this.profile, categoryUpdate.profile) && this.playlistLoading == categoryUpdate.playlistLoading;
    }

    public final int hashCode() {
        // Fields are folded in declaration order with the usual 31 multiplier; xmlState is
        // dereferenced directly, so it must not be null, while a null profile contributes 0.
        int c = HashUtils.mixLong(Long.hashCode(this.playlistUpdateMs) * 31, 31, this.epgUpdateMs);
        UserProfile userProfile = this.profile;
        return Boolean.hashCode(this.playlistLoading) + ((HashUtils.mixString(HashUtils.mixInt(this.xmlProgress, (this.xmlState.hashCode() + c) * 31, 31), 31, this.xmlStatusMsg) + (userProfile == null ? 0 : userProfile.hashCode())) * 31);
    }

    public final String toString() {
        return "MenuState(playlistUpdateMs=" + this.playlistUpdateMs + ", epgUpdateMs=" + this.epgUpdateMs + ", xmlState=" + this.xmlState + ", xmlProgress=" + this.xmlProgress + ", xmlStatusMsg=" + this.xmlStatusMsg + ", profile=" + this.profile + ", playlistLoading=" + this.playlistLoading + ")";
    }
}
