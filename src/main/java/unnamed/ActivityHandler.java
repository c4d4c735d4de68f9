/*
 * Maps Android key codes to MainActivity's actions for the screen shown; true means the key was
 * consumed, false leaves it for the caller. OK goes through handleOk, which gives it first to any
 * visible overlay or to pending digit input, and only then to the focused row of the screen's
 * panel.
 */
package unnamed;

import com.selsavel.player.MainActivity;
import com.selsavel.player.data.model.Category;
import com.selsavel.player.data.model.Channel;

import java.util.List;

/**
 * MainActivity's key routing (kind 2): arrows to handleDirectionalKey, OK to whatever has the focus on
 * the screen shown, BACK/ESC to handleBack, MENU to the menu, digits to onDigitEntered, the colour keys
 * to handleColorKey and CH+/CH- to zapping.
 */
public final class ActivityHandler implements KeyHandler {
    public final int kind;
    public final MainActivity activity;

    public ActivityHandler(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean handleKey(int keyCode, Screen screen) {
        MainActivity a = this.activity;
        switch (keyCode) {
            // The codes are Android's KeyEvent constants: 19 to 22 are the D-pad arrows.
            case 19:
                a.handleDirectionalKey(Direction.UP);
                return true;
            case 20:
                a.handleDirectionalKey(Direction.DOWN);
                return true;
            case 21:
                a.handleDirectionalKey(Direction.LEFT);
                return true;
            case 22:
                a.handleDirectionalKey(Direction.RIGHT);
                return true;
            // 23 is the D-pad centre and 66 is Enter; both count as OK.
            case 23:
            case 66:
                return handleOk(screen);
            // 4 is BACK and 111 is ESCAPE.
            case 4:
            case 111:
                a.handleBack();
                return true;
            // 82 is MENU.
            case 82:
                // The menu key opens the menu, or closes it when it is shown; not while logging in,
                // onboarding or asking for the PIN.
                if (screen == Screen.Login || screen == Screen.Onboarding || screen == Screen.ParentalPin) {
                    // Blocked screens still consume the key, so it never reaches anything else
                    // there.
                    return true;
                }
                a.getViewModel().navigate(screen == Screen.Menu ? Screen.Video : Screen.Menu);
                return true;
            // 183 to 186 are the red, green, yellow and blue programme keys.
            case 183:
                a.handleColorKey("red");
                return true;
            case 184:
                a.handleColorKey("green");
                return true;
            case 185:
                a.handleColorKey("yellow");
                return true;
            case 186:
                a.handleColorKey("blue");
                return true;
            // 166 is channel up and 167 is channel down.
            case 166:
            case 167: {
                // Channel up goes to the next channel, channel down to the previous one, while the
                // video or the OSD is shown.
                if (screen != Screen.Video && screen != Screen.Osd) {
                    // On any other screen the key is not consumed and passes on.
                    return false;
                }
                ZapController zap = a.zapController;
                if (zap == null) {
                    return false;
                }
                // Channel up zaps by zap.step() and channel down by its negative.
                zap.zap(keyCode == 166 ? zap.step() : -zap.step());
                return true;
            }
            default:
                // 7 to 16 are the digit keys 0 to 9, so the digit is keyCode minus 7: code 12
                // gives 5.
                if (keyCode >= 7 && keyCode <= 16) {
                    a.onDigitEntered(keyCode - 7);
                    return true;
                }
                return false;
        }
    }

    /** OK: the overlay on top takes it, else the screen's panel acts on its focused row. */
    private boolean handleOk(Screen screen) {
        MainActivity a = this.activity;
        ResumeOverlay resume = a.resumeOverlay;
        // Visibility 0 is View.VISIBLE; the resume overlay sits above everything, so it is checked
        // first.
        if (resume != null && resume.root != null && resume.root.getVisibility() == 0) {
            resume.pressSelected();
            return true;
        }
        TimerUiController timerUi = a.timerUiController;
        // The timer dialog comes next, and only while its root is visible.
        if (timerUi != null && timerUi.timerDialog != null && timerUi.timerDialog.root != null
                && timerUi.timerDialog.root.getVisibility() == 0) {
            timerUi.timerDialog.pressSelected();
            return true;
        }
        NumberInputHelper numberInput = a.errorHandler;
        // Pending digit input takes OK as soon as its helper exists, before any screen gets it.
        if (numberInput != null) {
            numberInput.commit();
            return true;
        }
        MainViewModel viewModel = a.getViewModel();
        ChannelRepository channels = viewModel.channelRepository;
        switch (screen) {
            case Video:
                // The overlay timer is started before switching to the OSD.
                viewModel.overlayTimer.show();
                viewModel.navigate(Screen.Osd);
                return true;
            case Osd:
                viewModel.navigate(Screen.Channels);
                return true;
            case Channels: {
                // In the search, OK opens the highlighted result (a channel, a programme or a history entry).
                SearchController search = a.searchController;
                if (a.isSearchActive() && search != null && search.adapter != null) {
                    int selected = search.adapter.selectedPosition;
                    // While the search field has the input focus, or no row is in range, OK is
                    // consumed and nothing opens.
                    if (!search.inputFocused && selected >= 0 && selected < search.adapter.getItemCount()) {
                        search.openResult(search.adapter.getItem(selected));
                    }
                    return true;
                }
                int index = ((Number) channels.channelIndex.getValue()).intValue();
                Channel channel = (Channel) ListUtils.getOrNull(index, (List) channels.channels.getValue());
                // An index outside the list gives null, and the key is still consumed.
                if (channel == null) {
                    return true;
                }
                // OK on the channel that plays already closes the list; on another channel it tunes
                // it, as a click on the row does.
                Channel playing = (Channel) channels.selectedChannel.getValue();
                if (playing != null && playing.getId() == channel.getId()) {
                    viewModel.navigate(Screen.Video);
                } else {
                    a.channelAdapter.listener.invoke(channel);
                }
                return true;
            }
            case Categories: {
                // The highlighted category goes to the adapter's own listener, as a click would.
                int index = ((Number) channels.categoryIndex.getValue()).intValue();
                Category category = (Category) ListUtils.getOrNull(index, (List) channels.categories.getValue());
                if (category != null) {
                    a.categoryAdapter.categoryListener.invoke(category);
                }
                return true;
            }
            case Menu: {
                int index = ((Number) viewModel.menuIndex.getValue()).intValue();
                MenuAdapter adapter = a.menuAdapter;
                // The index is checked against the adapter, and a MenuEntry is unwrapped to the
                // item it carries before it goes to the listener.
                if (index >= 0 && index < adapter.getItemCount()) {
                    Object item = adapter.getItem(index);
                    adapter.listener.invoke(item instanceof MenuEntry ? ((MenuEntry) item).item : item);
                }
                return true;
            }
            case EpgList:
            case EpgGrid:
                a.getEpgController().onOk();
                return true;
            case Server:
                if (a.serverPanel != null) {
                    a.serverPanel.onOk();
                }
                return true;
            case Settings: {
                SettingsPanel settings = a.settingsPanel;
                if (settings != null) {
                    // With the picker open, OK applies the picked value; otherwise it runs the
                    // focused setting's action.
                    if (settings.pickerOpen) {
                        settings.applyPickerSelection();
                    } else {
                        settings.handleAction();
                    }
                }
                return true;
            }
            case Login:
                if (a.levelSelector != null) {
                    a.levelSelector.pressSelected();
                }
                return true;
            case Account:
                if (a.accountPanel != null) {
                    a.accountPanel.activateFocused();
                }
                return true;
            case Fund:
                if (a.fundPaymentPanel != null) {
                    a.fundPaymentPanel.activateFocused();
                }
                return true;
            case SortProfile: {
                // The focused profile goes to the list's own click handler.
                PanelController panel = a.sortProfilePanel;
                MenuAdapter adapter = panel != null ? (MenuAdapter) panel.adapter : null;
                // The selected index is checked against the adapter before the item is read.
                if (adapter != null && panel.selectedIndex >= 0 && panel.selectedIndex < adapter.getItemCount()) {
                    adapter.listener.invoke(adapter.getItem(panel.selectedIndex));
                }
                return true;
            }
            case Language:
                if (a.languagePanel != null) {
                    a.languagePanel.applySelection();
                }
                return true;
            case ParentalPin:
                if (a.filterHelper != null) {
                    a.filterHelper.submit();
                }
                return true;
            case Update:
                if (a.bannerOverlay != null) {
                    a.bannerOverlay.pressSelected();
                }
                return true;
            case Onboarding:
                if (a.onboardingOverlay != null) {
                    a.onboardingOverlay.select();
                }
                return true;
            // Screens without a case here leave OK unconsumed.
            default:
                return false;
        }
    }
}
