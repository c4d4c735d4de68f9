/*
 * Single callback type whose behavior is picked by caseId. b() runs one MainActivity action per
 * case, covering the EPG program panel, startup, navigation, the parental PIN overlay, app update
 * download and install, and refreshing the category list. Most cases return Unit. Case 16 returns
 * a new CategoryIconStore and the default returns the activity's channel overlay, so an instance
 * can also act as a value factory. Case 5 creates Dismisser(15) as a cancel listener, so instances
 * chain into one another.
 */
package unnamed;

import com.selsavel.player.MainActivity;
import com.selsavel.player.R;
import com.selsavel.player.data.model.AppUpdate;
import com.selsavel.player.data.model.Category;
import com.selsavel.player.data.model.DownloadState;
import com.selsavel.player.data.model.EpgProgram;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class Dismisser implements qd0 {
    /**
     * Picks the branch of b(): values 0 to 16 each have a case, and any other value falls to the
     * default.
     */
    public final int caseId;
    public final MainActivity activity;

    public Dismisser(int caseId, MainActivity activity) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final Object b() {
        switch (caseId) {
            case 0: {
                MainActivity activity = this.activity;
                int unused = MainActivity.INITIAL_MODE;
                // Pairs the current program list with the selected index read from the view
                // model's flow. Nothing is shown if the EPG controller has not been created yet.
                List programs = (List)activity.getViewModel().epgRepository.getPrograms().getValue();
                int index = ((Number)activity.getViewModel().selectedProgramIndex.flow.getValue()).intValue();
                EpgPanelController epgController = activity.epgController;
                if (epgController != null) {
                    epgController.showProgram((EpgProgram) CollectionUtils.getOrNull(index, programs));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                MainActivity activity = this.activity;
                int unused_ = MainActivity.INITIAL_MODE;
                MainViewModel viewModel__ = activity.getViewModel();
                // Launches StartupTask in the scope obtained for the view model, so the work is
                // not tied to this callback's call.
                Coroutines.launch(
                        ViewModelScopes.of(viewModel__), null, null,
                        new StartupTask(viewModel__, null, 9), 3
                );

                return Unit.INSTANCE;
            }
            case 2: {
                MainActivity activity = this.activity;
                int unused = MainActivity.INITIAL_MODE;
                activity.resetScreen();

                return Unit.INSTANCE;
            }
            case 3: {
                MainActivity activity = this.activity;
                int unused = MainActivity.INITIAL_MODE;

                // Any pending number entry is cleared before switching to the video screen.
                activity.clearNumberInput();
                activity.getViewModel().navigateTo(Screen.Video);

                return Unit.INSTANCE;
            }
            case 4: {
                MainActivity activity = this.activity;

                // Each overlay part is closed only if it exists, then the view model hides its
                // overlays. The null checks cover panels that have not been created yet.
                SettingsPanel gridNavigator = activity.settingsPanel;
                if (gridNavigator != null) {
                    gridNavigator.onPanelClosed();
                }

                activity.animateHideInfoPanel();

                ChannelOverlayBinder overlayBinder = activity.channelOverlay;
                if (overlayBinder != null) {
                    overlayBinder.cancelAnimations();
                }

                activity.getViewModel().hideOverlays();

                return Unit.INSTANCE;
            }
            case 5: {
                MainActivity activity = this.activity;

                activity.selectedGroupId = null;

                // The PIN overlay is created on first use inside the binding's overlay container.
                // binding must already be set, or throwUninitializedProperty fails.
                if (activity.filterHelper == null) {
                    ActivityBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedProperty("binding");
                        throw null;
                    }
                    PinOverlay pinOverlay_ = new PinOverlay(activity, (FrameLayout)binding.overlayContainer);
                    activity.filterHelper = pinOverlay_;
                }

                PinOverlay pinOverlay = activity.filterHelper;
                if (pinOverlay != null) {
                    // Sets up the overlay in "change_old" mode. Cancelling goes through
                    // Dismisser(15), which clears input and returns to Settings, and the result
                    // goes to MainActivityAction(13).
                    pinOverlay.mode = "change_old";
                }

                if (pinOverlay != null) {
                    pinOverlay.cancelListener = new Dismisser(15, activity);
                }

                if (pinOverlay != null) {
                    pinOverlay.listener = new MainActivityAction(13, activity);
                }

                ActivityBinding binding_1 = activity.binding;
                if (binding_1 != null) {
                    ((FrameLayout)binding_1.overlayContainer).setVisibility(0);

                    // Shows the container and the overlay, then navigates the view model to the
                    // ParentalPin screen.
                    PinOverlay pinOverlay_3 = activity.filterHelper;
                    if (pinOverlay_3 != null) {
                        pinOverlay_3.show();
                    }

                    activity.getViewModel().navigateTo(Screen.ParentalPin);

                    return Unit.INSTANCE;
                }

                // Reached only when binding is null by the time the container is shown.
                Intrinsics.throwUninitializedProperty("binding");
                throw null;
            }
            case 6: {
                MainActivity activity = this.activity;
                int unused = MainActivity.INITIAL_MODE;
                activity.getViewModel().navigateTo(Screen.Language);

                return Unit.INSTANCE;
            }
            case 7: {
                MainActivity activity = this.activity;
                // Drops the pending PIN callback and returns to the screen saved in currentScreen,
                // or to Settings if none was saved. The saved screen is then cleared so a later
                // call does not reuse it.
                activity.parentalPinCallback = null;
                activity.clearNumberInput();

                MainViewModel viewModel_1 = activity.getViewModel();
                Screen currentScreen = activity.currentScreen;
                if (currentScreen == null) {
                    currentScreen = Screen.Settings;
                }
                viewModel_1.navigateTo(currentScreen);
                activity.currentScreen = null;

                return Unit.INSTANCE;
            }
            case 8: {
                MainActivity activity = this.activity;
                int unused = MainActivity.INITIAL_MODE;

                MainViewModel viewModel = activity.getViewModel();
                AppUpdate update = (AppUpdate)viewModel.availableUpdate.getValue();

                // Does nothing when no update is available.
                if (update != null) {
                    UpdateManager updateManager__ = viewModel.updateManager;
                    String apkUrl = update.getApkUrl();
                    kotlinx.coroutines.CoroutineScope viewModelScope = ViewModelScopes.of(viewModel);
                    MutableStateFlow stateFlow = updateManager__.downloadState;

                    apkUrl.getClass();

                    // A blank APK URL publishes an error state instead of starting a download.
                    if (StringUtils.isBlank(apkUrl)) {
                        String errorMsg = DisplayUtils.wrapContext(updateManager__.context)
                                .getString(R.string.download_start_failed, "empty URL");
                        DownloadState.Error errorState = new DownloadState.Error(Objects.requireNonNull(errorMsg));
                        stateFlow.setValue(errorState);
                    } else if (updateManager__.downloadStarted.compareAndSet(false, true)) {
                        stateFlow.setValue(DownloadState.Starting.INSTANCE);

                        // A leftover APK file is deleted so the new download does not mix with it.
                        File existingFile = updateManager__.getApkFile();
                        if (existingFile != null && (existingFile.exists())) {
                            existingFile.delete();
                            existingFile.getAbsolutePath();
                        }

                        // Any previous download job is cancelled before a new one takes its place.
                        kotlinx.coroutines.Job downloadJob = updateManager__.downloadJob;
                        if (downloadJob != null) {
                            downloadJob.cancel(null);
                        }

                        kotlinx.coroutines.scheduling.DefaultScheduler iOdispatcher = Dispatchers.DEFAULT;
                        // The download runs on DefaultIoScheduler in the view model's scope. The
                        // job is stored so the next start can cancel it.
                        updateManager__.downloadJob = Coroutines.launch(viewModelScope, kotlinx.coroutines.scheduling.DefaultIoScheduler.INSTANCE, null,
                                new DownloadTask(apkUrl, updateManager__, null), 2);
                    }
                }

                return Unit.INSTANCE;
            }
            case 9: {
                MainActivity activity = this.activity;
                int unused = MainActivity.INITIAL_MODE;

                MainViewModel viewModel__ = activity.getViewModel();
                viewModel__.dismissUpdate();

                return Unit.INSTANCE;
            }
            case 10: {
                MainActivity activity = this.activity;
                int unused = MainActivity.INITIAL_MODE;

                MainViewModel viewModel = activity.getViewModel();
                UpdateManager updateManager__ = viewModel.updateManager;

                MutableStateFlow stateFlow = updateManager__.downloadState;
                Context context = updateManager__.context;
                File apkFile = updateManager__.getApkFile();

                // The APK is installed only if the file exists; otherwise an "APK not found" error
                // state is published.
                if (apkFile != null && (apkFile.exists())) {
                    try {
                        // The FileProvider authority is the package name plus ".fileprovider". If
                        // no provider matches it, getUriForFile throws and the catch reports an
                        // install failure.
                        StringBuilder sb = new StringBuilder();
                        sb.append(activity.getPackageName());
                        sb.append(".fileprovider");
                        Uri contentUri = FileProvider.getUriForFile(
                                activity, sb.toString(), apkFile
                        );
                        // Opens the content URI with the APK MIME type so the system package
                        // installer handles it.
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        intent.addFlags(1);
                        intent.addFlags(268435456);
                        activity.startActivity(intent);
                        apkFile.getAbsolutePath();
                    } catch (Exception e) {
                        e.getMessage();
                        String errorMsg = DisplayUtils.wrapContext(context)
                                .getString(R.string.download_install_failed);
                        DownloadState.Error errorState = new DownloadState.Error(
                                Objects.requireNonNull(errorMsg)
                        );
                        stateFlow.setValue(errorState);
                    }
                } else {
                    String errorMsg = DisplayUtils.wrapContext(context)
                            .getString(R.string.download_apk_not_found);
                    DownloadState.Error errorState = new DownloadState.Error(
                            Objects.requireNonNull(errorMsg)
                    );
                    stateFlow.setValue(errorState);
                }

                return Unit.INSTANCE;
            }
            case 11: {
                MainActivity activity = this.activity;
                int unused = MainActivity.INITIAL_MODE;

                MainViewModel viewModel = activity.getViewModel();
                // Does the same as case 9.
                viewModel.dismissUpdate();

                return Unit.INSTANCE;
            }
            case 12: {
                MainActivity activity = this.activity;
                int unused = MainActivity.INITIAL_MODE;

                // Rebuilds the category rows. A category is marked selected when its id equals the
                // selected category id, and it gets the icon name stored under "icon_" plus its
                // id, or null if none is stored.
                List list = (List)activity.getViewModel().channelRepository.categories.getValue();
                String currentCategoryId = (String)activity.getViewModel().channelRepository.selectedCategoryId.getValue();

                // The output list is presized from the category collection.
                int i = CollectionUtils2.collectionSizeOrDefault(list);
                ArrayList displayItems = new ArrayList<>(i);
                for (Category playlistCategory : (Iterable<Category>) list) {
                    boolean isSelected = Intrinsics.areEqual(playlistCategory.getId(), currentCategoryId);
                    CategoryIconStore iconStore = (CategoryIconStore)activity.configLazy.getValue();
                    String categoryId = playlistCategory.getId();
                    String iconName = iconStore.prefs.getString("icon_".concat(categoryId), null);
                    displayItems.add(new CategoryItem(playlistCategory, isSelected, iconName));
                }

                // categoryAdapter must be set before this case runs, or throwUninitializedProperty
                // fails.
                ChangeListener adapter = activity.categoryAdapter;
                if (adapter != null) {
                    adapter.submitList(displayItems);
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedProperty("categoryAdapter");
                    throw null;
                }
            }
            case 13: {
                MainActivity activity = this.activity;
                int unused = MainActivity.INITIAL_MODE;

                activity.getViewModel().navigateTo(Screen.Fund);

                return Unit.INSTANCE;
            }
            case 14: {
                MainActivity activity = this.activity;
                // Refreshes stream info only if the channel overlay exists.
                ChannelOverlayBinder overlayBinder = activity.channelOverlay;
                if (overlayBinder != null) {
                    overlayBinder.updateStreamInfo();
                }

                return Unit.INSTANCE;
            }
            case 15: {
                MainActivity activity = this.activity;
                // Clears number input, then goes to Settings; case 5 uses this case as the PIN
                // overlay's cancel action.
                activity.clearNumberInput();
                int unused = MainActivity.INITIAL_MODE;

                activity.getViewModel().navigateTo(Screen.Settings);

                return Unit.INSTANCE;
            }
            case 16: {
                MainActivity activity = this.activity;
                int unused = MainActivity.INITIAL_MODE;
                // Returns a new object rather than Unit.
                return new CategoryIconStore(activity);
            }
            default: {
                // Any caseId without its own case returns the channel overlay, which may be null.
                return this.activity.channelOverlay;
            }
        }
    }
}
