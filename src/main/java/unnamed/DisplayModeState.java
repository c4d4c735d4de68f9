package unnamed;

/** State of refresh-rate matching in "auto" mode, reported through DisplayModeCallback. */
public enum DisplayModeState {
    UNKNOWN,
    ENABLED,
    DISABLED_BY_PROBE
}
