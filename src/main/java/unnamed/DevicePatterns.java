package unnamed;

import kotlin.text.Regex;

/** Chipset names (lower case Build.HARDWARE/BOARD/MODEL) that initPlayer matches whole. */
public final class DevicePatterns {
    /** Older MediaTek TV SoCs (MT53xx/MT55xx/MT58xx). */
    public static final Regex legacyHardware = new Regex("mt5[358]\\d{2}[a-z]*");
    /** The same SoCs under their board code names (m7xxx). */
    public static final Regex legacyHardwareAlt = new Regex("m7\\d{3}[a-z]*");
    /** Any MediaTek SoC name: mtNNNN, e.g. mt9612 (Pentonic) or mt5895. */
    public static final Regex mediatekHardware = new Regex("mt\\d{4}[a-z0-9]*");
    /** Amlogic SoC model names: s905x4, s922x, t962, a311d… */
    public static final Regex amlogicModels = new Regex(".*\\b(s9\\d{2}[a-z0-9]*|t9\\d{2}[a-z0-9]*)\\b.*");

    /**
     * Not instantiable. For example, mt5889 matches legacyHardware and mediatekHardware, mt9612
     * matches only mediatekHardware, and amlogicModels finds s905x4 inside a longer name.
     */
    private DevicePatterns() {
    }
}
