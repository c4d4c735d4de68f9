package unnamed;

/**
 * A sort profile from /v3/playlists/profiles. id is the playlist slot the profile sorts, the number
 * that the active sort selection stores (0 is the default order); profileId is the server's id.
 */
public final class ProfileItem {
    /**
     * Match the active selection on id, not on profileId.
     */
    public final long profileId;
    public final String name;
    public final int id;

    public ProfileItem(long profileId, String name, int slot) {
        this.profileId = profileId;
        this.name = name;
        // The slot argument is stored as id; toString labels it slot.
        this.id = slot;
    }

    @Override
    public String toString() {
        return "ProfileItem(profileId=" + this.profileId + ", name=" + this.name + ", slot=" + this.id + ")";
    }
}
