package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import com.selsavel.player.R;
import com.selsavel.player.data.local.AppDatabase;
import com.selsavel.player.data.model.AppMenuItem;
import com.selsavel.player.data.model.Channel;
import com.selsavel.player.data.model.EpgProgram;
import com.selsavel.player.data.model.AppUpdate;
import com.selsavel.player.data.model.AuthState;
import com.selsavel.player.data.model.UserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import okhttp3.OkHttpClient;

/**
 * The app's view model: screen state, menu state, the repositories, the session and the
 * playback state that MainActivity and its panels read and drive.
 */
public final class MainViewModel extends AndroidViewModel {
    public final Application context;
    public final AppDatabase database;
    /** The view model's coroutine scope, as the repositories take it. */
    public final ConfigHolder scope;
    /** The settings store (DataStore and the quick-start preferences). */
    public final ApiClient apiClient;
    /** The settings store under the name SearchController's caller uses. */
    public final ApiClient playerState;
    /** Interface settings that MainActivity's collectors apply (SettingReader cases 9, 11, 14, 19, 20, 21). */
    public final kotlinx.coroutines.flow.Flow<Object> uiScale, longPressAction, clockSize, osdSize, clockPosition, clockStyle;
    /** The backend client. */
    public final PlayerApiClient2 api;
    /** The stored session and tokens. */
    public final PlayerApiClient sessionApi;
    public final PlaylistRepository playlistRepository;
    public final EpgRepository epgRepository;
    public final TimerRepository timerRepository;
    public final ChannelRepository channelRepository;
    /** The channel repository under the name the context menu uses. */
    public final ChannelRepository repository;
    public final SessionManager sessionManager;
    /** The session manager under the name the server panel uses. */
    public final SessionManager session;
    public final MediaPlayerController playerController;
    public final PlaybackController playback;
    public final PendingTracker pendingTracker;
    /** The account calls of the account panel: packages, offers, price check, purchase, auto-renew. */
    public final Billing billing;
    public final ChannelStateHolder channelStateHolder;
    public final TimerScheduler timerScheduler;
    /** Now/next programmes of the channel played and the guide of the listed channels. */
    public final ChannelStore channelStore;
    /** The guide state under the name the channel overlay uses. */
    public final ChannelStore epgState;
    /** The playback state under the name the channel overlay uses for the archive position. */
    public final PlaybackController archive;
    public final StateHolder<Boolean> archivePlayback;
    /** On the info bar, the guide can be browsed away from the programme playing. */
    public final ValueFlow<Boolean> browseMode = new ValueFlow<>(Boolean.FALSE);
    public final ValueFlow<EpgProgram> browsedProgram = new ValueFlow<>(null);
    public final UpdateManager updateManager;
    /** The parental lock: PIN store, unlocked state, the channel waiting for the PIN. */
    public final ParentalPin pinLock;
    /** The archive programme whose bookmark the resume overlay offers (null when none). */
    public final ValueFlow<ResumePrompt> resumeOffer = new ValueFlow<>(null);

    public final ValueFlow<Screen> screenState = new ValueFlow<>(Screen.Video);
    /** The screen goBack returns to. */
    public Screen previousScreen = Screen.Video;
    /**
     * expandedMenu is this same flow object, so both always read the same value.
     */
    public final ValueFlow<Boolean> isLoggedIn = new ValueFlow<>(Boolean.FALSE);
    /** The menu shows the account entries while logged in. */
    public final ValueFlow<Boolean> expandedMenu = isLoggedIn;
    public final ValueFlow<Integer> menuIndex = new ValueFlow<>(0);
    public final ValueFlow<MenuState> menuState = new ValueFlow<>(new MenuState(0L, 0L, LoadState.IDLE, 0, null, null, false));
    public final ValueFlow<AuthState> authState;
    public final ValueFlow<UserProfile> userProfile;
    public final ValueFlow<Boolean> userInfoVisible;
    public final ValueFlow<Integer> sortProfileId = new ValueFlow<>(0);
    public final ValueFlow<List<ProfileItem>> sortProfiles = new ValueFlow<>(Collections.emptyList());
    public final ValueFlow<Boolean> checkingUpdate = new ValueFlow<>(Boolean.FALSE);
    public final ValueFlow<AppUpdate> availableUpdate = new ValueFlow<>(null);
    public final ValueFlow<String> updateCheckError = new ValueFlow<>(null);
    public final StateHolder<Boolean> timeshiftActive;
    public final ValueFlow<Boolean> isSeeking = new ValueFlow<>(Boolean.FALSE);
    /** True while PlaylistLoadTask loads the playlist; error holds its last failure message. */
    public final ValueFlow<Boolean> loading = new ValueFlow<>(Boolean.FALSE);
    public final ValueFlow<String> error = new ValueFlow<>("");
    /** Why the last pairing code was refused (shown on the login keypad); null while none. */
    public final ValueFlow<String> loginError = new ValueFlow<>(null);
    /** Backend changes waiting to be sent (PlaylistLoadTask). */
    public final SyncQueue syncWorker = new SyncQueue();
    /** The programme selected in the EPG list (an index into epgRepository.programs). */
    public final ValueFlow<Integer> selectedProgramIndex = new ValueFlow<>(0);
    /** The EPG day shown (0 today, -1 yesterday ...). */
    public final MutableValue<Integer> epgDay = new MutableValue<>(0);
    /** The code of the audio output mode in use. */
    public String audioOutput = "auto";
    /** The on-screen display over the video and its auto-hide timer. */
    public final AudioJobHolder overlayTimer;
    /** Restarted by key presses on the menu screens; when it runs out they close to the video. */
    public final IdleTimer idleTimer;
    /** The sort profiles, the chosen one and the user profile under the names onboarding uses. */
    public final ValueFlow<List<ProfileItem>> profiles = sortProfiles;
    /**
     * profiles and selectedProfileId are the same flow objects as sortProfiles and sortProfileId,
     * not separate state.
     */
    public final ValueFlow<Integer> selectedProfileId = sortProfileId;
    public final ValueFlow<UserProfile> profile;
    public final ValueFlow<UserProfile> profileState;

    public MainViewModel(Application application) {
        super(application);
        context = application;
        database = AppDatabase.Companion.getInstance(application);
        // Takes viewModelScope's context, whose job is cancelled when the view model is cleared.
        scope = new ConfigHolder(ViewModelKt.getViewModelScope(this).getCoroutineContext());
        apiClient = new ApiClient(application);
        // The same ApiClient object under a second name, not a second store.
        playerState = apiClient;
        // Each setting flow drops repeats, so MainActivity's collectors run only on a real change.
        uiScale = setting(9);
        longPressAction = setting(11);
        clockSize = setting(14);
        osdSize = setting(19);
        clockPosition = setting(20);
        clockStyle = setting(21);
        api = new PlayerApiClient2(application);
        sessionApi = new PlayerApiClient(application);
        // Playlist and EPG downloads share the backend client's OkHttp client.
        OkHttpClient client = api.httpClient;
        // Order matters below: each object is built from fields assigned above it, and Java
        // rejects reading a final field before it is assigned.
        playlistRepository = new PlaylistRepository(database.channelDao(), database.playlistDao(),
                new PlaylistSource(application, client), application, database);
        epgRepository = new EpgRepository(application, database.epgDao(), scope, client);
        timerRepository = new TimerRepository(database);
        channelRepository = new ChannelRepository(playlistRepository, apiClient, scope, application);
        repository = channelRepository;
        sessionManager = new SessionManager(sessionApi, scope, apiClient, api);
        session = sessionManager;
        authState = sessionManager.authStateFlow;
        userProfile = sessionManager.userProfileFlow;
        userInfoVisible = sessionManager.showSubscriptionFlow;
        playerController = new MediaPlayerController(application, scope);
        playback = new PlaybackController(playerController, scope);
        timeshiftActive = playback.timeshiftActive;
        archive = playback;
        archivePlayback = playback.archivePlayback;
        overlayTimer = new AudioJobHolder(scope);
        // After 60 000 ms (one minute) without a restart, a screen StateCheck.isOverlay accepts
        // falls back to video. Other screens stay. screenState is set by its field initializer
        // before this body runs.
        idleTimer = new IdleTimer(scope, 60_000L, () -> {
            if (StateCheck.isOverlay(screenState.getValue())) {
                setScreen(Screen.Video);
            }
            return Unit.INSTANCE;
        });
        profile = userProfile;
        profileState = userProfile;
        pendingTracker = new PendingTracker(api, sessionApi);
        billing = new Billing(sessionManager);
        channelStateHolder = new ChannelStateHolder(sessionApi, scope, apiClient, api);
        timerScheduler = new TimerScheduler(timerRepository, scope);
        channelStore = new ChannelStore(epgRepository, apiClient, scope);
        // Must be set before tuneChannel can run, which calls saveBookmark on it. Job(null) gives
        // the manager a root job, not a child of the scope's.
        playback.archiveManager = new ArchivePlaybackManager(scope, database.archiveBookmarkDao(), playerController,
                channelRepository, channelStore, JobKt.Job(null));
        epgState = channelStore;
        updateManager = new UpdateManager(application);
        pinLock = new ParentalPin(apiClient, application);
        // Launched last, after every field is assigned, because each task gets this and may read
        // any field.
        launch(new ViewModelTask(this, null, 4));
        launch(new ViewModelTask(this, null, 0));
        launch(new ViewModelTask(this, null, 8));
        launch(new ViewModelTask(this, null, 9));
    }

    /** The setting that SettingReader case caseIndex reads from the settings store, without repeats. */
    private kotlinx.coroutines.flow.Flow<Object> setting(int caseIndex) {
        return kotlinx.coroutines.flow.FlowKt.distinctUntilChanged(
                new PreferenceFlowWrapper(apiClient.getHolder().getDataStore().getData(), caseIndex));
    }

    /** Starts one of the view model's coroutine blocks in its scope. */
    public Job launch(Function2 block) {
        // With DEFAULT start the block is dispatched at once. The returned Job can cancel it.
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    public void setScreen(Screen screen) {
        screenState.setValue(screen);
    }

    /** Shows the screen; goBack returns to the one shown before. */
    public void navigate(Screen screen) {
        Screen current = screenState.getValue();
        // Showing the current screen again keeps previousScreen, so goBack never returns to the
        // same screen.
        if (current != screen) {
            previousScreen = current;
        }
        setScreen(screen);
    }

    /** Makes serverId the profile's server on the backend; the profile is reloaded after. */
    public Job selectServer(String serverId) {
        return launch(new ServerChange(session, serverId));
    }

    public void goBack() {
        Screen back = previousScreen;
        // Back goes one level only: a second goBack in a row lands on Video.
        previousScreen = Screen.Video;
        setScreen(back);
    }

    /** Hides the on-screen display. */
    public void hideOverlays() {
        overlayTimer.hide();
    }

    /** The update is not offered again. */
    public void dismissUpdate() {
        // The dismissal is stored in the background while the screen returns at once.
        launch(new ViewModelTask(this, null, 6));
        goBack();
    }

    /** The backend moved the account to another server: the playlist is reloaded. */
    public void onServerChanged() {
        refresh();
    }

    /** The backend ended the session: it is cleared and the login screen shows. */
    public void onSessionEnded() {
        // The login screen shows without waiting for the clearing task.
        launch(new StartupTask(this, 13));
        setScreen(Screen.Login);
    }

    public void navigateTo(Screen screen) {
        navigate(screen);
    }

    /** Parental control on or off (settings row 22). */
    public void setLazyLoading(boolean enabled) {
        pinLock.setEnabled(enabled, scope);
    }

    /** The sort profile chosen (menu or onboarding): shown at once, stored, and the channels loaded in its order. */
    public void selectProfile(int slot) {
        // Set first so the choice shows at once, then it is stored and the channels reload in its
        // order.
        sortProfileId.setValue(slot);
        launch(new SortProfileSave(context, slot));
        refresh();
    }

    /** Answers the resume offer: plays the programme from its bookmark, or from its start. */
    public void answerResumeOffer(boolean fromBookmark) {
        ResumePrompt prompt = resumeOffer.getValue();
        // Cleared before use, so a second answer finds null and does nothing.
        resumeOffer.setValue(null);
        if (prompt == null) {
            return;
        }
        // Playback starts at the programme start and is then moved. A bookmark at 1 900 000 with a
        // start at 1 000 000 seeks 900 000 ms, or 15 minutes.
        playArchiveFromStart(prompt.channel, prompt.program);
        if (fromBookmark) {
            playback.seekBy(prompt.bookmark.positionUtcMs - prompt.program.getStartTime());
        }
    }

    public void dismissResumeOffer() {
        resumeOffer.setValue(null);
    }

    /** Closes the update banner (Back on the update screen). */
    public void closeBanner() {
        goBack();
    }

    /**
     * Selects the channel and plays it live; the stream headers are set before the URL. An adult
     * channel waits for the parental PIN while parental control is on and locked; the channel's
     * saved audio output mode and track are applied to its stream (ApplyAudioOutputMode).
     */
    public void tuneChannel(Channel channel) {
        if (channel.isAdult() && pinLock.enabled.getValue() && !pinLock.unlocked.getValue()) {
            // Only parked here: nothing is selected or played, so the current channel keeps
            // playing.
            pinLock.pendingChannel = channel;
            channelRepository.adultGate.setValue(Boolean.TRUE);
            return;
        }
        // Leaving an archive programme for a channel keeps its bookmark (the channel left is still selected).
        playback.archiveManager.saveBookmark();
        channelRepository.setSelectedChannel(channel);
        apiClient.saveLastPosition(channel);
        channelStore.selectChannel(channel.getEpgId());
        playback.play(channel);
        launch(new ApplyAudioOutputMode(this, channel.getId(), channel));
    }

    /** The time of live playback. */
    public long liveTimeMs() {
        return System.currentTimeMillis();
    }

    public void selectChannel(Channel channel) {
        tuneChannel(channel);
    }

    /**
     * Opens the programme from the channel's archive: with an unexpired bookmark the resume overlay
     * offers to continue or restart (resumeOffer), otherwise it plays from its start.
     */
    public boolean playArchive(Channel channel, EpgProgram program) {
        ViewModelTask task = new ViewModelTask(this, null, 15);
        task.channel = channel;
        task.program = program;
        launch(task);
        // true means only that the channel has an archive. Playback is decided later in the task.
        return channel.getHasArchive();
    }

    /** Plays the programme from the channel's archive from its start. */
    public boolean playArchiveFromStart(Channel channel, EpgProgram program) {
        // Unlike tuneChannel, no bookmark and no last position is saved here.
        channelRepository.setSelectedChannel(channel);
        channelStore.selectChannel(channel.getEpgId());
        return playback.playArchive(channel, program);
    }

    /** Moves the playing position by deltaMs (timeshift); false when the channel has no archive. */
    public boolean seekBy(long deltaMs) {
        return playback.seekBy(deltaMs);
    }

    public void goLive() {
        playback.goLive();
    }

    /**
     * Plays the channel's current programme from its start; false when the channel has no archive
     * or no guide id, so nothing starts.
     */
    public boolean restartChannel(Channel channel) {
        if (!channel.getHasArchive() || channel.getEpgId() == null) {
            return false;
        }
        ViewModelTask task = new ViewModelTask(this, null, 3);
        task.channel = channel;
        launch(task);
        return true;
    }

    /** Reloads the playlist. */
    public void refresh() {
        launch(new ViewModelTask(this, null, 1));
    }

    public void checkForUpdate() {
        // A second request is dropped while checkingUpdate is still true.
        if (checkingUpdate.getValue()) {
            return;
        }
        checkingUpdate.setValue(Boolean.TRUE);
        // An earlier error is cleared so it does not show for the new check.
        updateCheckError.setValue(null);
        launch(new ViewModelTask(this, null, 2));
    }

    /** The main menu's items; the account and server items only while logged in. */
    public PersistentList<AppMenuItem> buildMenu(Context ctx, boolean loggedIn) {
        List<AppMenuItem> items = new ArrayList<>();
        // Logged in, account and server replace login, giving 8 items instead of 7.
        if (loggedIn) {
            items.add(menuItem(ctx, "account", R.string.menu_item_account));
            items.add(menuItem(ctx, "server", R.string.menu_item_server));
        } else {
            items.add(menuItem(ctx, "login", R.string.menu_item_login));
        }
        items.add(menuItem(ctx, "sort_profile", R.string.onboarding_sort_title));
        items.add(menuItem(ctx, "refresh", R.string.menu_item_refresh));
        items.add(menuItem(ctx, "epg_refresh", R.string.menu_item_epg_refresh));
        items.add(menuItem(ctx, "settings", R.string.menu_item_settings));
        items.add(menuItem(ctx, "check_update", R.string.menu_item_check_update));
        items.add(menuItem(ctx, "help", R.string.help_title));
        return new PersistentList<>(items);
    }

    private static AppMenuItem menuItem(Context ctx, String id, int nameRes) {
        // Names are resolved from resources when the menu is built, so rebuild it after a language
        // change.
        return new AppMenuItem(id, ctx.getString(nameRes), "", 0);
    }

    /** Opens what the menu item stands for. */
    public void selectMenuItem(String id) {
        // Ids must match those in buildMenu. An unknown id does nothing.
        switch (id) {
            case "account":
                navigate(Screen.Account);
                break;
            case "server":
                navigate(Screen.Server);
                break;
            case "login":
                navigate(Screen.Login);
                break;
            case "sort_profile":
                navigate(Screen.SortProfile);
                break;
            case "refresh":
                refresh();
                break;
            case "epg_refresh":
                launch(new ViewModelTask(this, null, 5));
                break;
            case "settings":
                navigate(Screen.Settings);
                break;
            case "check_update":
                checkForUpdate();
                break;
            case "help":
                navigate(Screen.Help);
                break;
            default:
                break;
        }
    }
}
