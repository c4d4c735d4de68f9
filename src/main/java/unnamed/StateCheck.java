package unnamed;

import java.util.EnumSet;
import java.util.Set;

/** Which panels a screen shows. */
public final class StateCheck {
    /** The menu and the side panels opened from it; they show in the panel container. */
    public static final Set<Screen> MENU_SCREENS = EnumSet.of(Screen.Menu, Screen.Server, Screen.Settings,
            Screen.Account, Screen.EpgDays, Screen.Fund, Screen.SortProfile, Screen.Language);

    private StateCheck() {
    }

    /** The two EPG modes (ordinals 5 and 6). */
    public static boolean showsEpg(Screen screen) {
        // These are the only two screens for which showsEpg is true.
        return screen == Screen.EpgList || screen == Screen.EpgGrid;
    }

    /** The channel list shows on the channel screen and beside the category list. */
    public static boolean showsChannels(Screen screen) {
        // Because Categories counts too, isBrowsingScreen is true for the category screen.
        return screen == Screen.Channels || screen == Screen.Categories;
    }

    public static boolean isOverlay(Screen screen) {
        // This is exactly the MENU_SCREENS membership; add a screen to the set to make it an
        // overlay.
        return MENU_SCREENS.contains(screen);
    }

    /** The lists over the video: channels, categories and the EPG. */
    public static boolean isBrowsingScreen(Screen screen) {
        return showsChannels(screen) || showsEpg(screen);
    }

    /** The screen draws into the overlay container, so the container stays visible. */
    public static boolean isScreenHidden(Screen screen) {
        // Every overlay screen is hidden here. Help, Login, Onboarding, ParentalPin and Update are
        // hidden without being overlays.
        return isOverlay(screen) || screen == Screen.Help || screen == Screen.Login || screen == Screen.Onboarding
                || screen == Screen.ParentalPin || screen == Screen.Update;
    }
}
