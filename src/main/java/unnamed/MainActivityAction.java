/*
 * Routes UI callbacks from the main activity to its view model, channel repository, session
 * manager, PIN overlay and toasts. Each instance is fixed to one action id, and invoke casts its
 * single argument to the type that id expects before acting on the shared activity. Most branches
 * return Unit.INSTANCE; the default branch returns a resolved string instead. Case 13 carries a
 * PIN change across several calls, keeping its step in the overlay's mode string and the pending
 * new PIN in the activity's selectedGroupId.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.selsavel.player.MainActivity;
import com.selsavel.player.R;
import com.selsavel.player.data.model.AppMenuItem;
import com.selsavel.player.data.model.Category;
import com.selsavel.player.data.model.Channel;
import com.selsavel.player.data.model.EpgProgram;

import java.util.Arrays;
import java.util.List;
import kotlin.Unit;

/** Callback bound to MainActivity; the action id selects which handler runs. */
public final class MainActivityAction implements ValueHandler, PinCallback {
    /**
     * Ids 0 to 14 have their own branch in invoke; any other value falls to the default branch,
     * which treats the argument as a string resource id.
     */
    public final int action;
    /**
     * Every branch reads or changes this activity's fields or its view model.
     */
    public final MainActivity activity;

    public MainActivityAction(int action, MainActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * A wrong argument type for the action throws ClassCastException at the cast. Case 0 throws
     * instead of returning when the binding is not yet set.
     */
    @Override
    public final Object invoke(Object obj) {
        // Cases 8 and 12 use this to switch back to playback after tuning or starting an archive.
        Screen screen = Screen.Video;
        Unit unit = Unit.INSTANCE;
        MainActivity self = this.activity;
        switch (this.action) {
            case 0: {
                int intValue = (Integer) obj;
                int mode = MainActivity.INITIAL_MODE;
                // Clears the pending error handler and hides the player overlay before launching
                // the index selection; binding must already be initialised or this throws.
                self.errorHandler = null;
                ActivityBinding binding = self.binding;
                if (binding != null) {
                    ((FrameLayout) binding.playerOverlay).setVisibility(8);
                    // The selection may open the PIN entry in that overlay at once.
                    CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(self), null, null, new IndexSelectTask(self, intValue, null, 0), 3);
                    return unit;
                }
                Checks.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            case 1: {
                String pin = (String) obj;
                int mode = MainActivity.INITIAL_MODE;
                // Calling getClass on a null reference throws NullPointerException, so a null
                // argument fails here before anything is launched; later cases do the same.
                pin.getClass();
                // Cases 1, 7 and 13 launch the same coroutine type with variants 0, 2 and 1.
                CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(self), null, null, new PinCheckCoroutine(self, pin, null, 0), 3);
                return unit;
            }
            case 2: {
                Screen target = (Screen) obj;
                int mode = MainActivity.INITIAL_MODE;
                target.getClass();
                self.getViewModel().setScreen(target);
                return unit;
            }
            case 3: {
                // Unboxing a null Boolean would throw here.
                boolean showCategories = (Boolean) obj;
                int mode = MainActivity.INITIAL_MODE;
                if (showCategories) {
                    ChannelRepository channelRepository = self.getViewModel().channelRepository;
                    int intValue = ((Number) channelRepository.categoryIndex.getValue()).intValue();
                    // A null result (for example an index of -1 or one past the end of the list)
                    // skips the setup below, but the Categories screen is still shown.
                    Category category = (Category) CollectionUtils.getOrNull(intValue, (List) channelRepository.categories.getValue());
                    // Virtual groups are not remembered as a selection
                    if (category != null && !Checks.areEqual(category.getId(), "__all__")
                            && !Checks.areEqual(category.getId(), "__favorites__")
                            && !Checks.areEqual(category.getId(), "__recent__")
                            && !Checks.areEqual(category.getId(), "__search__")) {
                        // The current list and position are stored together with categoryMode so
                        // the repository knows which list the reorder applies to; reorder mode is
                        // then switched on.
                        channelRepository.pendingCategories = CollectionUtils2.copyList((Iterable) channelRepository.categories.getValue());
                        channelRepository.pendingIndex = intValue;
                        channelRepository.categoryMode = true;
                        channelRepository.groupIdFlow.setValue(category.getId());
                        channelRepository.reorderMode.updateState(null, Boolean.TRUE);
                        category.getName();
                        category.getId();
                    }
                    self.getViewModel().setScreen(Screen.Categories);
                } else {
                    // The channel branch mirrors the category one but sets categoryMode to false,
                    // publishes the channel id through updateState and leaves the screen
                    // unchanged.
                    MainViewModel viewModel = self.getViewModel();
                    ChannelRepository channelRepository = viewModel.channelRepository;
                    int intValue = ((Number) channelRepository.channelIndex.getValue()).intValue();
                    Channel channel = (Channel) CollectionUtils.getOrNull(intValue, (List) channelRepository.channels.getValue());
                    if (channel != null) {
                        channelRepository.pendingChannels = CollectionUtils2.copyList((Iterable) channelRepository.channels.getValue());
                        channelRepository.pendingIndex = intValue;
                        channelRepository.categoryMode = false;
                        channelRepository.channelIdFlow.updateState(null, channel.getId());
                        channelRepository.reorderMode.updateState(null, Boolean.TRUE);
                        channel.getName();
                        channel.getId();
                        channel.getBackendChannelId();
                    }
                }
                return unit;
            }
            case 4: {
                ParentalPinRequest pinRequest = (ParentalPinRequest) obj;
                int mode = MainActivity.INITIAL_MODE;
                pinRequest.getClass();
                // Cases 4 and 6 behave identically.
                self.showParentalPin(pinRequest);
                return unit;
            }
            case 5: {
                String pinCode = (String) obj;
                int mode = MainActivity.INITIAL_MODE;
                pinCode.getClass();
                MainViewModel viewModel = self.getViewModel();
                SessionManager sessionManager = viewModel.sessionManager;
                Context context = viewModel.context;
                // The error text is resolved up front from the view model's context and passed
                // into the sync coroutine together with the continuation.
                String errorMessage = context.getString(R.string.error_auth);
                ChannelSelectContinuation channelSelectContinuation = new ChannelSelectContinuation(viewModel, null, 1);
                sessionManager.getClass();
                // This runs in the session manager's own scope rather than the activity's
                // lifecycle scope used by the other launches.
                CoroutineLauncher.launch(sessionManager.scope, null, null, new AccountSyncCoroutine(sessionManager, pinCode, channelSelectContinuation, errorMessage, null), 3);
                return unit;
            }
            case 6: {
                ParentalPinRequest request = (ParentalPinRequest) obj;
                int mode = MainActivity.INITIAL_MODE;
                request.getClass();
                self.showParentalPin(request);
                return unit;
            }
            case 7: {
                String pin = (String) obj;
                int mode = MainActivity.INITIAL_MODE;
                pin.getClass();
                CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(self), null, null, new PinCheckCoroutine(self, pin, null, 2), 3);
                return unit;
            }
            case 8: {
                Channel channel = (Channel) obj;
                int mode = MainActivity.INITIAL_MODE;
                channel.getClass();
                ChannelOverlayBinder channelOverlayBinder = self.channelOverlay;
                if (channelOverlayBinder != null) {
                    // The overlay's EPG id is refreshed before tuning; a missing overlay simply
                    // skips this step.
                    channelOverlayBinder.loadCurrentEpgId();
                }
                self.getViewModel().tuneChannel(channel);
                // Unlike case 9, case 8 also closes channel search and returns to the video
                // screen.
                self.hideChannelSearch();
                self.getViewModel().setScreen(screen);
                return unit;
            }
            case 9: {
                Channel channel = (Channel) obj;
                int mode = MainActivity.INITIAL_MODE;
                channel.getClass();
                ChannelOverlayBinder channelOverlayBinder = self.channelOverlay;
                if (channelOverlayBinder != null) {
                    channelOverlayBinder.loadCurrentEpgId();
                }
                self.getViewModel().tuneChannel(channel);
                return unit;
            }
            case 10: {
                Category category = (Category) obj;
                int mode = MainActivity.INITIAL_MODE;
                category.getClass();
                // The category is selected before the screen changes; the search pseudo-category
                // additionally opens channel search.
                self.getViewModel().channelRepository.selectCategory(category.getId());
                if (Checks.areEqual(category.getId(), "__search__")) {
                    self.showChannelSearch();
                }
                self.getViewModel().setScreen(Screen.Channels);
                return unit;
            }
            case 11: {
                AppMenuItem menuItem = (AppMenuItem) obj;
                int mode = MainActivity.INITIAL_MODE;
                menuItem.getClass();
                self.getViewModel().selectMenuItem(menuItem.getId());
                return unit;
            }
            case 12: {
                EpgProgram program = (EpgProgram) obj;
                int mode = MainActivity.INITIAL_MODE;
                program.getClass();
                Channel channel = (Channel) self.getViewModel().channelRepository.selectedChannel.getValue();
                if (channel != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Only programs that are airing or already over play, and only on channels
                    // with an archive. A program that ended an hour ago on an archived channel
                    // starts archive playback and switches to Video; a future program, or any
                    // program on a channel without an archive, changes nothing.
                    if ((program.isNow(currentTimeMillis) || program.isPast(currentTimeMillis)) && channel.getHasArchive()) {
                        self.getViewModel().playArchive(channel, program);
                        self.getViewModel().setScreen(screen);
                    }
                }
                return unit;
            }
            case 13: {
                String pinInput = (String) obj;
                int mode = MainActivity.INITIAL_MODE;
                pinInput.getClass();
                // With no overlay present the input is ignored.
                PinOverlay pinEntryHelper = self.filterHelper;
                if (pinEntryHelper != null) {
                    // PIN change flow: old PIN, then new PIN, then confirmation
                    String step = pinEntryHelper.mode;
                    // Any mode other than the three change steps falls through and does nothing.
                    switch (step.hashCode()) {
                        case -2131585903:
                            if (step.equals("change_new")) {
                                // The new PIN is held here until the confirmation step compares
                                // against it.
                                self.selectedGroupId = pinInput;
                                pinEntryHelper.mode = "change_confirm";
                                int[] digits = pinEntryHelper.digits;
                                // All digits are reset to zero and the cursor returns to the first
                                // digit so the confirmation starts from an empty entry.
                                Arrays.fill(digits, 0, digits.length, 0);
                                pinEntryHelper.selectedIndex = 0;
                                pinEntryHelper.refreshDigits();
                                pinEntryHelper.updateSubtitle();
                                break;
                            }
                            break;
                        case -2131584744:
                            if (step.equals("change_old")) {
                                // This branch does not change the mode; any move past the old-PIN
                                // step is left to the launched coroutine, which receives the
                                // overlay.
                                CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(self), null, null, new CoroutineTaskLambda(self, pinInput, pinEntryHelper, null, 9), 3);
                                break;
                            }
                            break;
                        case -1335824079:
                            if (step.equals("change_confirm")) {
                                // A null stored PIN never equals the input, so this leads to the
                                // mismatch branch.
                                if (pinInput.equals(self.selectedGroupId)) {
                                    CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(self), null, null, new PinCheckCoroutine(self, pinInput, null, 1), 3);
                                    // After launching the check, number input is cleared and the
                                    // Settings screen is shown.
                                    self.clearNumberInput();
                                    self.getViewModel().setScreen(Screen.Settings);
                                    break;
                                } else {
                                    String string = self.getString(R.string.toast_pin_mismatch);
                                    pinEntryHelper.showError(string);
                                    // On mismatch the flow returns to the new-PIN step and drops
                                    // the stored PIN; the digits are not reset here, unlike the
                                    // change_new branch.
                                    pinEntryHelper.mode = "change_new";
                                    self.selectedGroupId = null;
                                    break;
                                }
                            }
                            break;
                    }
                }
                return unit;
            }
            case 14: {
                String message = (String) obj;
                int mode = MainActivity.INITIAL_MODE;
                message.getClass();
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(self, message, 0).show();
                return unit;
            }
            default: {
                // The argument is a string resource id, and the resolved text is returned in place
                // of Unit.
                int intValue = (Integer) obj;
                int mode = MainActivity.INITIAL_MODE;
                String string = self.getString(intValue);
                return string;
            }
        }
    }
}
