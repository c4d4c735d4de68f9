package unnamed;

/**
 * A toolbar decoration driven by display option bits (appcompat's DecorToolbar, cut to what the
 * code implements).
 */
public interface ToolbarDecor {
    void setDisplayOptions(int displayOptions);
}
