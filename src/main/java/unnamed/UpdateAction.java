package unnamed;

/** What the primary button of the update overlay does: download the update, check again, or install the download. */
public enum UpdateAction {
    UPDATE,
    RETRY_CHECK,
    INSTALL
}
