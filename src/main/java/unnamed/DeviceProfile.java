package unnamed;

/** The chipset class initPlayer detects; its quirks choose the decoder extension mode. */
public final class DeviceProfile {
    public final String name;
    public final boolean mediatekQuirks;
    public final boolean amlogicQuirks;
    public final long releaseTimeoutMs;

    /**
     * All fields are final; a profile with other quirks needs a new instance.
     */
    public DeviceProfile(String name, boolean mediatekQuirks, boolean amlogicQuirks, long releaseTimeoutMs) {
        this.name = name;
        this.mediatekQuirks = mediatekQuirks;
        this.amlogicQuirks = amlogicQuirks;
        this.releaseTimeoutMs = releaseTimeoutMs;
    }
}
