package unnamed;

/**
 * The app's screens. MainActivity switches on the ordinals (0 video ... 18 onboarding), so the
 * order of the constants is fixed.
 */
public enum Screen {
    /**
     * New screens go at the end. Inserting or reordering constants shifts the ordinals that
     * MainActivity switches on.
     */
    Video,
    Osd,
    Channels,
    Categories,
    Menu,
    EpgList,
    EpgGrid,
    Server,
    Help,
    Settings,
    Login,
    Account,
    EpgDays,
    Fund,
    SortProfile,
    ParentalPin,
    Update,
    Language,
    Onboarding
}
