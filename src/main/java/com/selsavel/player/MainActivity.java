/*
 * Hosts a remote-controlled TV player. It builds the activity views, inflates each side panel and
 * overlay the first time its screen needs it, and routes every key to whichever popup, overlay or
 * screen has focus. dispatchKeyEvent runs first and separates short presses from long presses of
 * OK and LEFT, and takes Back, Escape and Menu once per press. It then hands keys to keyHandler,
 * and to handleBack, handleColorKey, handleDirectionalKey and onDigitEntered, which all pick their
 * branch from the view model's current Screen. showScreen is the one place that shows and hides
 * panels for a Screen. Panel and overlay fields are shared state: each stays null until first use,
 * is reused afterwards, and is nulled by clearOverlays, clearNumberInput or resetScreen so the
 * next show rebuilds it. onStop pauses and releases the player and records the time and position;
 * onStart resumes from them, switching a long-backgrounded timeshift to a catch-up URL.
 */
package com.selsavel.player;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selsavel.player.data.model.AppMenuItem;
import com.selsavel.player.data.model.AppUpdate;
import com.selsavel.player.data.model.EpgProgram;
import com.selsavel.player.data.model.ProgramTimer;
import com.selsavel.player.data.model.ServerOption;
import com.selsavel.player.data.model.UserProfile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import unnamed.AccountPanel;
import unnamed.ActivityBinding;
import unnamed.ActivityHandler;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.LifecycleCoroutineScope;
import unnamed.UpdateOverlay;
import androidx.activity.ComponentActivity;
import unnamed.CategoryAdapter;
import unnamed.ChangeListener;
import unnamed.ChannelAdapter;
import unnamed.ChannelContextMenu;
import unnamed.ChannelRepository;
import unnamed.ClassRefs;
import unnamed.CollectionUtils2;
import unnamed.DateFormatting;
import unnamed.EmptyLists;
import unnamed.EpgPanelController;
import unnamed.NumberInputHelper;
import unnamed.PinOverlay;
import unnamed.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.reflect.KClass;
import unnamed.KeyHandler;
import unnamed.LazyValue;
import unnamed.LevelSelector;
import unnamed.ListController;
import unnamed.LoadState;
import unnamed.MainViewModel;
import unnamed.MathUtils;
import unnamed.MenuAdapter;
import unnamed.MenuEntry;
import unnamed.MenuState;
import unnamed.OnboardingController;
import unnamed.ParentalPin;
import unnamed.PersistentList;
import unnamed.MediaPlayerController;
import unnamed.PressTimer;
import unnamed.ProfileItem;
import unnamed.ProgramItem;
import unnamed.ResumeOverlay;
import unnamed.SearchController;
import unnamed.SettingsPanel;
import unnamed.StringUtils;
import unnamed.ClockHelper;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.TimerKey;
import unnamed.UrlBuilder;
import unnamed.ViewModelProducer;
import unnamed.ZapController;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import com.selsavel.player.data.model.Category;
import com.selsavel.player.data.model.Channel;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import unnamed.AccountPanelBinding;
import unnamed.SessionManager;
import unnamed.BoundRunnable;
import unnamed.ChannelInfoBinding;
import unnamed.ChannelItemBinding;
import unnamed.ChannelOverlayBinder;
import unnamed.Checks;
import unnamed.Coroutines;
import unnamed.DimensHelper;
import unnamed.DisplayUtils;
import unnamed.EpgCoroutine;
import unnamed.EpgPanelBinding;
import unnamed.Errors;
import unnamed.PanelViews;
import unnamed.Repository;
import unnamed.ImageFetcher;
import unnamed.ImageLoaders;
import unnamed.ImageRequestSpec;
import unnamed.ImageScale;
import unnamed.LifecycleScopes;
import unnamed.CategoryPanelBinding;
import unnamed.MainActivityCoroutine;
import unnamed.Mapper;
import unnamed.MenuRunnable;
import unnamed.MenuPanel;
import unnamed.MutableValue;
import unnamed.PanelAnimations;
import unnamed.PanelCallback;
import unnamed.PanelController;
import unnamed.PanelRunnable;
import unnamed.PositionRunnable;
import unnamed.ProfileLoadCoroutine;
import unnamed.Screen;
import unnamed.ServerPanelController;
import unnamed.ServerPanelBinding;
import unnamed.StateCheck;
import unnamed.ViewFinder;
import unnamed.ViewModelScopes;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewParent;
import java.util.Arrays;
import unnamed.AudioJobHolder;
import unnamed.AudioOutputItem;
import unnamed.AudioTrack;
import unnamed.AudioTrackAdapter;
import unnamed.AudioTrackItem;
import unnamed.ChannelFavoriteContinuation;
import unnamed.ChannelListItem;
import unnamed.ResumeOverlayAction;
import unnamed.EpgListController;
import unnamed.DividerItem;
import unnamed.EpgPresenter;
import unnamed.HeaderItem;
import unnamed.ItemListener;
import unnamed.ListItem;
import unnamed.MainActivityAction;
import unnamed.MainActivityCoroutine3;
import unnamed.TimerUiController;
import unnamed.PendingTracker;
import unnamed.StateProcessor;
import unnamed.TimerDialogViews;
import unnamed.TimerBanner;
import unnamed.TimerReset;
import unnamed.TimerScheduler;
import unnamed.ViewState;
import unnamed.e62;
import unnamed.vl0;
import unnamed.vr1;
import unnamed.CollectionUtils;
import unnamed.ContextAdapter;
import unnamed.DeferredAction;
import unnamed.Direction;
import unnamed.ListUtils;
import unnamed.OptionAdapter;
import unnamed.ScrollPanel;
import unnamed.SeekOverlay;
import unnamed.SettingsBinding;
import unnamed.PickerAdapter;
import unnamed.RowItem;
import unnamed.SectionRow;
import unnamed.ItemRow;
import unnamed.ValueFlow;
import android.graphics.Typeface;
import android.os.Handler;
import unnamed.DigitCommitTask;
import unnamed.Dismisser;
import unnamed.HelpViews;
import unnamed.LoginViews;
import unnamed.NumberOverlayBinding;
import unnamed.OnboardingBinding;
import unnamed.ParentalPinRequest;
import unnamed.PinCallback;
import unnamed.ProfileSyncJob;
import unnamed.ScrollOnLayoutChangeListener;
import unnamed.SyncWorker;
import unnamed.UpdateAction;
import unnamed.UpdateViews;
import unnamed.tp1;
import android.animation.Animator;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceView;
import com.selsavel.player.data.model.AuthState;
import com.selsavel.player.util.AppIntegrityChecker;
import java.time.format.DateTimeFormatter;
import unnamed.ChannelInfoLoadCoroutine;
import unnamed.EpgAdapter;
import unnamed.ChannelStateHolder;
import unnamed.CollectionOps;
import unnamed.ContextCategories;
import unnamed.CoroutineLauncher;
import unnamed.GetStringReference;
import unnamed.PulseCoroutine;
import unnamed.RuntimeChecks;
import androidx.media3.exoplayer.ExoPlayer;
import unnamed.StringFormatter;
import unnamed.TimeFormat;
import android.widget.EditText;
import com.selsavel.player.data.local.AppDatabase;
import java.util.Collection;
import unnamed.Action;
import unnamed.CatchupTask;
import unnamed.EndAction;
import unnamed.FocusRunnable;
import unnamed.ItemAction;
import unnamed.MainActivityListener;
import unnamed.CategoryIconStore;
import unnamed.PlaybackController;
import unnamed.ScreenTask;
import unnamed.SearchAdapter;
import unnamed.SearchEditorListener;
import unnamed.SearchTask;
import unnamed.StateHolder;
import unnamed.StringChecks;
import unnamed.ViewModelTask;

/**
 * Single-activity TV player host: owns the view binding, the panel and overlay controllers, and
 * the remote-key routing. Screen state lives in the view model; this class reads it on every key
 * event.
 * <p>
 * Hosts the main screen's overlay panels. Each panel field stays null until the first time its
 * screen is shown, and it is then created and kept for reuse.
 * <p>
 * Hosts the overlays of the main screen: number entry, parental PIN, login, onboarding, help and
 * update. Each overlay object is created on first use, attached to the shared overlay container
 * and reused on later calls. The methods that create overlays need the binding set first; if it is
 * still null they end with a thrown exception.
 * <p>
 * Actividad principal de la aplicación IPTV.
 * <p>
 * Coordina la navegación entre pantallas, el manejo de la tecla Atrás,
 * las teclas de color y los overlays (niveles, categorías, teclado numérico,
 * pistas de audio, temporizador).
 */
public final class MainActivity extends ComponentActivity {
    public static final int INITIAL_MODE;
    /**
     * Set when a long OK press on the screen with ordinal 1 opens the audio track popup. The next
     * OK key-up sees it, clears it and is consumed, so releasing the held key does not also act as
     * a short OK press on that screen.
     */
    public boolean isMenuOpen;
    /**
     * Marks that the current OK hold has already passed the 500 ms long-press threshold.
     * dispatchKeyEvent clears it on every first OK key-down and sets it once per hold, so a long
     * press fires once. The key-up that ends such a hold is consumed instead of going to
     * keyHandler.
     */
    public boolean isSearchVisible;
    /**
     * Set when a held LEFT on the Video screen has made the quick-start jump. While it is set
     * every further LEFT event is consumed, and the next LEFT key-up clears it, so neither the
     * remaining repeats nor the release reach keyHandler.
     */
    public boolean isPlaybackPaused;
    // Long-press LEFT detection in video
    public long lastBackPressTime;
    /**
     * Created in onCreate from the activity_main layout. Many methods check it for null and throw
     * through an uninitialized-property helper, but clearOverlays, clearNumberInput, resetScreen,
     * inflateChannelPanel and the lazy getters use it directly, so none of them may run before
     * onCreate has set it.
     */
    public ActivityBinding binding;
    public boolean isLongPressHandled;
    public MediaPlayerController playerController;
    public Job refreshTask;
    public TimerScheduler timerManager;
    public Job epgTask;
    /**
     * Built by showScreen the first time Settings or Language is shown, and wired to its activity
     * callbacks then. resetScreen nulls it so the next show builds it again against the updated
     * resources.
     */
    public SettingsPanel settingsPanel;
    /**
     * Created by showChannelSearch and kept between searches. Its active flag is what
     * isSearchActive reports and what the arrow and Back handlers test. resetScreen destroys and
     * nulls it.
     */
    public SearchController searchController;
    public AccountPanel accountPanel;
    public ListController channelListHelper;
    /**
     * Built by getEpgController on first use. resetScreen cancels its animator, load job and
     * pending runnable, drops its callbacks and binding, and then nulls the field.
     */
    public EpgPanelController epgController;
    /**
     * Created in onCreate. Every vertical arrow that zaps, and onDestroy, throw if it is still
     * null, so key handling depends on onCreate having finished.
     */
    public ZapController zapController;
    public ListController categoryListHelper;
    public ParentalPin parentalPin;
    /**
     * Set when a long OK press on the channel or category list has been handled, including when
     * the adult gate keeps the context menu closed. The next OK key-up sees it, clears it and is
     * consumed.
     */
    public boolean categoryLongPressHandled;
    /**
     * The three list adapters here and epgAdapter are created once in onCreate and handed to every
     * panel inflation. They survive resetScreen, which drops only the panel views and bindings.
     */
    public CategoryAdapter categoryAdapter;
    public ChannelAdapter channelAdapter;
    public MenuAdapter menuAdapter;
    /**
     * Though it holds a Job, this field marks the Back double-press window on the screen with
     * ordinal 1 while timeshift is active, as handleBack uses it. onDestroy cancels it.
     */
    public Job programAdapter;
    /**
     * The parental PIN overlay. Its digits array holds one value per PIN position and
     * selectedIndex is the cursor in 0..3, moved by the Back, arrow and digit handlers.
     * clearOverlays and clearNumberInput zero the digits and null the field.
     */
    public PinOverlay filterHelper;
    public Job searchTask;
    /**
     * The login code keypad overlay built by showLoginOverlay. selectedRow and selectedColumn form
     * the keypad cursor, and while submitting is set the arrows leave the cursor alone.
     */
    public LevelSelector levelSelector;
    /**
     * The update overlay built by showUpdateOverlay. Its forced flag stops Back from closing it,
     * and selectedButton chooses between its two buttons when both are visible.
     */
    public UpdateOverlay bannerOverlay;
    /**
     * While its root view is visible this overlay takes every Back press and every sideways arrow
     * before any other overlay or screen sees them.
     */
    public ResumeOverlay resumeOverlay;
    /**
     * The number entry overlay that onDigitEntered creates on screens other than Login, Onboarding
     * and ParentalPin. onDestroy removes its pending commit task before dropping it.
     */
    public NumberInputHelper errorHandler;
    // Long-press OK detection
    public long keyDownTime;
    /**
     * The single press-again hint. Every new toast cancels the previous one first, so repeated
     * Back presses never stack hints; onDestroy cancels and drops it.
     */
    public Toast toast;
    /**
     * Built on first use by getClockHelper and never rebuilt, so the locale captured for its time
     * format stays in place after resetScreen changes the default locale.
     */
    public ClockHelper clockHelper;
    public int selectedTabIndex;
    /**
     * Created by getContextMenu. While its isMenuVisible flag is set, OK key-downs, Back presses
     * and arrows go to the menu before anything else.
     */
    public ChannelContextMenu contextMenu;
    public String pendingChannelId;
    // The new parental PIN, held between the change_new and change_confirm steps.
    public String selectedGroupId;
    public long lastZapTime;
    public DimensHelper dpHelper;
    /**
     * The channel list panel, inflated by inflateChannelPanel and attached to frameContainer. It
     * is null until first needed and again after resetScreen.
     */
    public ChannelItemBinding channelPanel;
    /**
     * The channel info panel shown only on the Channels screen; showScreen inflates it and
     * attaches it to panelContainer.
     */
    public ChannelInfoBinding channelInfoPanel;
    /**
     * The category list panel that showScreen inflates for the Categories screen and attaches to
     * panelContainer.
     */
    public CategoryPanelBinding categoryPanel;
    /**
     * The side menu panel that showScreen inflates for the menu screens. refreshHintIfVisible and
     * hideMenuPanel act only while its root is visible.
     */
    public MenuPanel menuPanel;
    /**
     * Created in onCreate on overlayRoot with a running pulse job. onDestroy cancels its animators
     * and jobs and drops its view references; resetScreen calls destroy on it and nulls it.
     */
    public ChannelOverlayBinder channelOverlay;
    /** Bumped on every OSD show, so a hide animation that a newer show overtook does nothing. */
    public int osdGeneration;
    /**
     * The server, sort-profile, fund and language panels are each created by showScreen on the
     * first visit to their screen and hidden without animation when another screen is shown.
     */
    public ServerPanelController serverPanel;
    public PanelController sortProfilePanel;
    public Repository fundPaymentPanel;
    public PanelController languagePanel;
    /**
     * The onboarding overlay built by showOnboardingOverlay. Back on the onboarding screen cancels
     * its server load and runs its skip callback.
     */
    public OnboardingController onboardingOverlay;
    public boolean categorySelected;
    /**
     * Built in onCreate over onboardingContainer. handleBack reads its timer dialog and banner
     * without a null check, and resetScreen only dismisses it, so it lives as long as the
     * activity.
     */
    public TimerUiController timerUiController;
    /**
     * Its loading flag is what isPlaylistLoading reports and its items are what isCategoryItemAt
     * inspects; dispatchKeyEvent also reads its enabled flag. onDestroy detaches and drops it.
     */
    public EpgPresenter autoHideTimer;
    /**
     * Controller for the screen with ordinal 12. Its editing and optionsOpen flags decide whether
     * Back and the arrows act inside it or leave the screen.
     */
    public EpgListController epgController2;
    /**
     * The audio track popup created by showAudioTrackPopup on popupHost. While its visible flag is
     * set it receives OK, Back and arrows.
     */
    public StateProcessor audioTrackMenu;
    /**
     * Time of the last Back press on the screens with ordinals 0 and 10. A second Back within 1500
     * ms of it either returns to live or finishes the activity.
     */
    public long lastBackPressTime2;
    public SeekOverlay seekOverlay;
    /**
     * The help overlay; its scrollView is what up and down scroll on the help screen.
     */
    public ScrollPanel scrollPanel;
    public SyncWorker helperOverlay;
    public OnboardingBinding onboardingBinding;
    public MenuPanel hintOverlay;
    /**
     * Stored by showParentalPin together with currentScreen, before the screen becomes
     * ParentalPin.
     */
    public ParentalPinRequest parentalPinCallback;
    /**
     * The screen that was current when the PIN overlay was requested; onDestroy clears it.
     */
    public Screen currentScreen;
    public boolean initialized;
    /**
     * Adapter for the EPG program list, created in onCreate and handed to the EPG controller when
     * getEpgController first builds it.
     */
    public EpgAdapter epgAdapter;
    /**
     * The running channel info load. reloadSource cancels it before launching a new one, so at
     * most one load held here runs at a time; onDestroy cancels it.
     */
    public Job epgAdapter2;
    /**
     * Supplies the MainViewModel through getViewModel; ViewModelLazy creates the view model on the
     * first read and returns the same instance afterwards.
     */
    public final ViewModelLazy viewModelLazy;
    public final KeyHandler keyHandler;
    /**
     * Step state for repeated seeks: nextStep supplies each seek distance, and a successful seek
     * sets repeatCount back to 0 and stepMs back to 10000.
     */
    public final PressTimer pressTimer;
    /**
     * Lazily supplies the CategoryIconStore that getContextMenu hands to a new context menu.
     */
    public final LazyValue configLazy;
    public boolean isFirstStart;
    /**
     * The ui_scale preference as read in attachBaseContext; the constructor's value lasts only
     * until the framework calls that method.
     */
    public String layoutMode;
    /**
     * Chooses where a held LEFT on the Video screen jumps: off turns the jump off, favorites picks
     * the favourites category, and any other value picks the recent category.
     */
    public String quickStartAction;


    static {
        INITIAL_MODE = 0;
    }

    /**
     * Builds only view-independent state: the lazy view model holder, the key handler, the seek
     * press timer and the lazy icon store. Views do not exist until onCreate, so nothing here may
     * touch binding.
     */
    public MainActivity() {
        ViewModelProducer factoryProducer = new ViewModelProducer(0, this);
        KClass viewModelClass = ClassRefs.of(MainViewModel.class);
        ViewModelProducer storeProducer = new ViewModelProducer(1, this);
        ViewModelProducer extrasProducer = new ViewModelProducer(2, this);
        // lazily created view model holder
        ViewModelLazy lazyHolder = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        viewModelLazy = lazyHolder;
        keyHandler = new ActivityHandler(2, this);
        PressTimer timer = new PressTimer();
        // A 10000 ms start value; handleDirectionalKey sets stepMs back to 10000 after every seek
        // that succeeds.
        timer.timeoutMs = 10000L;
        pressTimer = timer;
        Dismisser initializer = new Dismisser(16, this);
        configLazy = new LazyValue(initializer);
        // layoutMode is overwritten by attachBaseContext, which the framework calls after
        // construction and before onCreate.
        isFirstStart = true;
        layoutMode = "standard";
        quickStartAction = "recent";
    }

    /**
     * Scrolls the list so that the given position sits in the vertical middle.
     */
    public static final void centerItemAt(RecyclerView r, LinearLayoutManager lm, int target) {
        // The first attached child's height stands for every row, so rows are assumed equal in
        // height. For a 600 px list and 60 px rows the offset is (600 - 60) / 2 = 270, putting the
        // row's top at 270 and its centre at 300. With no child attached yet the offset is half
        // the list height.
        View view = r.getChildAt(0);
        int h = view != null ? view.getHeight() : 0;
        lm.scrollToPositionWithOffset(target, (r.getHeight() - h) / 2);
    }

    /**
     * Wraps EPG programs with their live state, progress and timer flags.
     */
    public static final ArrayList buildProgramItems(MainActivity activity, List programs, long now, long liveTime, boolean showLive, List timers, Set markedStarts) {
        // Timers are keyed by channel id and start time together, so a program shows a timer only
        // when both match. Building the set first makes the per-program check one lookup instead
        // of a scan of all timers.
        HashSet timerKeys = new HashSet<>(timers.size());
        for (ProgramTimer timer : (List<ProgramTimer>) timers) {
            String channelId = timer.getChannelId();
            Long startTime = timer.getStartTime();
            timerKeys.add(new TimerKey(channelId, startTime));
        }
        // One ProgramItem per program, in the programs' order.
        ArrayList items = new ArrayList<>(CollectionUtils2.sizeOf(programs));
        for (EpgProgram program : (List<EpgProgram>) programs) {
            boolean isLive;
            // A program is live only when showLive is set and liveTime falls in the half-open
            // range start <= liveTime < stop. For start 1000, stop 2000 and liveTime 1500 it is
            // live; at liveTime 2000 it is not, and the next program takes over.
            if (showLive) {
                long startTime = program.getStartTime();
                if (liveTime < program.getStopTime() && startTime <= liveTime) {
                    isLive = true;
                } else {
                    isLive = false;
                }
            } else {
                isLive = false;
            }
            float progress = 0.0F;
            if (isLive) {
                // Progress is the elapsed share of a live program in percent. The duration guard
                // skips programs whose stop does not follow their start, which would divide by
                // zero. Continuing the example, (1500 - 1000) / 1000 * 100 gives 50; coerceAtMost
                // bounds the value at 100.
                long duration = program.getStopTime() - program.getStartTime();
                if (duration > 0L) {
                    progress = MathUtils.coerceAtMost((float) (liveTime - program.getStartTime()) / duration * 100.0F, 100.0F);
                }
            }
            String channelId = program.getChannelId();
            Long startTime = program.getStartTime();
            // markedStarts is matched on start time alone, unlike the timer set, so a mark applies
            // to any program in this list starting at that instant.
            boolean hasTimer = timerKeys.contains(new TimerKey(channelId, startTime));
            boolean isMarked = markedStarts.contains(program.getStartTime());
            // isNow and isPast are computed from now while isLive used liveTime, so these flags
            // can disagree whenever the caller passes two different times.
            items.add(new ProgramItem(program, program.isNow(now), program.isPast(now), isLive, progress, hasTimer, isMarked));
        }
        return items;
    }

    /**
     * Creates the clock helper on the first call, bound to clockText and the activity's lifecycle
     * scope, and returns that same instance afterwards. The binding must already exist or the call
     * throws.
     */
    public static final ClockHelper getClockHelper(MainActivity activity) {
        ClockHelper clockHelper = activity.clockHelper;
        if (clockHelper == null) {
            ActivityBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView clockView = (TextView) binding.clockText;
            LifecycleCoroutineScope scope = LifecycleScopes.of(activity);
            ClockHelper holder = new ClockHelper();
            holder.clockView = clockView;
            holder.scope = scope;
            Locale locale = Locale.getDefault();
            // HH:mm is a 24-hour format. The locale is the default at creation time and is not
            // refreshed when resetScreen later changes the default.
            holder.timeFormat = new SimpleDateFormat("HH:mm", locale);
            activity.clockHelper = holder;
            return holder;
        }
        return clockHelper;
    }

    /**
     * Rebuilds the menu entries with their current status descriptions.
     */
    public static final void buildMenuItems(MainActivity activity, MenuState category) {
        // The expandedMenu flag decides which entries buildMenu returns; each entry is then paired
        // with a status text taken from the view model and the passed MenuState.
        Boolean bool = (Boolean) activity.getViewModel().expandedMenu.state.getValue();
        PersistentList list = activity.getViewModel().buildMenu(activity, bool.booleanValue());
        
        // The list is sized for the menu; the adapter receives one MenuEntry per menu item.
        List items = new ArrayList(CollectionUtils2.sizeOf(list));
        ListIterator menuIterator = list.listIterator(0);
        while (menuIterator.hasNext()) {
            AppMenuItem item = (AppMenuItem) menuIterator.next();
            MenuEntry entry;
            // Entries are matched by id. An id not handled below gets a MenuEntry with no
            // description.
            switch (item.getId()) {
                case "server":
                    // The server text is the display name of the server whose id equals the
                    // profile's group id. A null profile, a null server list or no matching server
                    // leaves serverObj null, and menu_server_unknown is shown instead.
                    UserProfile profile = category.profile;
                    Iterable servers = profile != null ? profile.getServers() : null;
                    Object serverObj = null;
                    if (servers == null) {
                        servers = EmptyLists.INSTANCE;
                    } else {
                        Iterator iter = servers.iterator();
                        while (iter.hasNext()) {
                            Object next = iter.next();
                            // category.profile is non-null here, because servers only stays
                            // non-null when the profile was non-null.
                            if (Intrinsics.areEqual(((ServerOption) next).getId(), category.profile.getGroupId())) {
                                serverObj = next;
                                break;
                            }
                        }
                    }
                    ServerOption serverOption = (ServerOption) serverObj;
                    String displayName = serverOption != null ? serverOption.getDisplayName() : null;
                    if (displayName == null) {
                        displayName = activity.getString(R.string.menu_server_unknown);
                    }
                    entry = new MenuEntry(item, displayName, 0, false, 12);
                    break;
                
                case "sort_profile":
                    // Tier 0 means the default sort and shows menu_sort_default. Any other tier
                    // looks for a profile with that id; for tier 3 with no match, or a match whose
                    // name is blank, the text is menu_sort_profile formatted with 3.
                    int tier = ((Number) activity.getViewModel().sortProfileId.state.getValue()).intValue();
                    List profiles = (List) activity.getViewModel().sortProfiles.state.getValue();
                    String desc = null;
                    if (tier != 0) {
                        Object profileObj = null;
                        Iterator iter2 = profiles.iterator();
                        while (iter2.hasNext()) {
                            Object next2 = iter2.next();
                            if (((ProfileItem) next2).id == tier) {
                                profileObj = next2;
                                break;
                            }
                        }
                        ProfileItem profile2 = (ProfileItem) profileObj;
                        // desc is assigned inside the condition, so a profile with a non-blank
                        // name leaves its name in desc and skips the formatted fallback.
                        if (profile2 == null || StringUtils.isBlank(desc = profile2.name)) {
                            desc = activity.getString(R.string.menu_sort_profile, Integer.valueOf(tier));
                        }
                    } else {
                        desc = activity.getString(R.string.menu_sort_default);
                    }
                    entry = new MenuEntry(item, desc, 0, false, 12);
                    break;
                
                case "epg_refresh":
                    LoadState state2 = category.epgState;
                    int progress2 = category.epgProgress;
                    // LOADING shows the EPG message, or the progress percentage when the message
                    // is blank; ERROR shows menu_error; otherwise a positive last update time
                    // shows as a check mark and the formatted time, and with no update yet the
                    // item's own description is used.
                    boolean isLoading = state2 == LoadState.LOADING;
                    boolean isUpdating = state2 == LoadState.ERROR;
                    boolean showProgress = isLoading;
                    Objects.toString(state2);
                    String desc2 = null;
                    if (isLoading) {
                        desc2 = category.epgMessage;
                        if (StringUtils.isBlank(desc2)) {
                            desc2 = activity.getString(R.string.menu_updating_progress, Integer.valueOf(progress2));
                        }
                    } else if (isUpdating) {
                        desc2 = activity.getString(R.string.menu_error);
                    } else if (category.lastEpgUpdateTime > 0) {
                        desc2 = "✓ " + DateFormatting.formatTime(category.lastEpgUpdateTime);
                    } else {
                        desc2 = item.getDesc();
                    }
                    // Progress is only passed on while loading; every other state sends -1, so the
                    // entry shows no progress value.
                    if (!showProgress) {
                        progress2 = -1;
                    }
                    entry = new MenuEntry(item, desc2, progress2, false, 8);
                    break;
                
                case "refresh":
                    String desc3 = null;
                    // The same order as the EPG entry: refreshing first, then a check mark and the
                    // last refresh time when it is positive, then the item's own text.
                    // isRefreshing is also passed as the entry's boolean flag.
                    if (category.isRefreshing) {
                        desc3 = activity.getString(R.string.menu_updating);
                    } else if (category.lastRefreshTime > 0) {
                        desc3 = "✓ " + DateFormatting.formatTime(category.lastRefreshTime);
                    } else {
                        desc3 = item.getDesc();
                    }
                    entry = new MenuEntry(item, desc3, 0, category.isRefreshing, 4);
                    break;
                
                case "check_update":
                    // While a check runs the text is v, the fixed name and the checking string.
                    // With an update found it is menu_version_update_available holding the fixed
                    // name and the update's name; otherwise v joined with the fixed name.
                    // checkUpdate is also the entry's boolean flag.
                    boolean checkUpdate = (Boolean) activity.getViewModel().checkingUpdate.state.getValue();
                    Object updateObj = activity.getViewModel().availableUpdate.state.getValue();
                    String name = "2.1.5";
                    String desc4 = null;
                    if (checkUpdate) {
                        desc4 = "v" + name + " | " + activity.getString(R.string.menu_checking);
                    } else if (updateObj != null) {
                        desc4 = activity.getString(R.string.menu_version_update_available, name, ((AppUpdate) updateObj).getVersionName());
                    } else {
                        desc4 = UrlBuilder.join("v", name);
                    }
                    entry = new MenuEntry(item, desc4, 0, checkUpdate, 4);
                    break;
                
                default:
                    entry = new MenuEntry(item, null, 0, false, 14);
                    break;
            }
            items.add(entry);
        }
        // menuAdapter is created in onCreate; before that the call throws instead of submitting.
        ChangeListener adapter = activity.menuAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuAdapter");
            throw null;
        }
        adapter.submitList(items);
    }

    /**
     * Brings the UI in line with screen by walking every panel in a fixed order: channel list,
     * channel info, categories, menu, EPG, settings, account, server, sort profile, fund,
     * language, the overlay container, then per-screen overlays. Each panel is inflated on first
     * need and kept, shown when screen wants it and hidden otherwise. A failed inflation returns
     * at once, skipping every later section.
     */
    public static final void showScreen(MainActivity activity, Screen screen) {
        EpgPanelController currentEpg;
        // An expanded EPG panel sits beside the channel list (its start margin is the channel
        // panel width further down), so on EPG screens with an expanded controller the channel
        // list stays on screen.
        boolean isEpgMode = StateCheck.showsEpg(screen) && (currentEpg = activity.epgController) != null
                && currentEpg.expanded;
        // Every horizontal offset below is multiplied by this factor, so the same code slides
        // panels from the matching side in either layout direction.
        float direction = DisplayUtils.getDirectionMultiplier(activity);
        float categoryWidth;
        // On the Categories screen the channel list moves sideways by the category panel width so
        // both lists fit; on every other screen its target position is 0.
        if (screen == Screen.Categories) {
            DimensHelper dp = activity.dpHelper;
            if (dp == null) {
                Checks.throwUninitialized("dpHelper");
                throw null;
            }
            categoryWidth = dp.resources.getDimensionPixelSize(R.dimen.panel_category_width) * direction;
        } else {
            categoryWidth = 0.0f;
        }
        ChannelItemBinding channelBinding2 = activity.channelPanel;
        View channelRoot;
        float channelX;
        // NaN stands for no channel panel yet; it makes the distance test below fail.
        if (channelBinding2 != null && (channelRoot = channelBinding2.root) != null) {
            channelX = channelRoot.getTranslationX();
        } else {
            channelX = Float.NaN;
        }
        ChannelItemBinding channelBinding3 = activity.channelPanel;
        View channelRoot2;
        boolean panelTranslationOff;
        // panelTranslationOff is false only when the channel panel is visible and already within 1
        // px of its target. With categoryWidth 300 a panel at 299.5 gives false and one at 0 gives
        // true. When true, the info panel waits 90 ms before fading in while the channel list
        // still moves.
        if (channelBinding3 != null && (channelRoot2 = channelBinding3.root) != null && channelRoot2.getVisibility() == 0
                && !Float.isNaN(channelX) && !(Math.abs(channelX - categoryWidth) > 1.0f)) {
            panelTranslationOff = false;
        } else {
            panelTranslationOff = true;
        }
        // Leaving the channel list also ends number entry while the playlist loads, closes an open
        // search and the context menu, and launches a coroutine before the slide-out starts.
        if (!StateCheck.showsChannels(screen) && !isEpgMode) {
            if (activity.isPlaylistLoading()) {
                activity.clearNumberInput();
            }
            if ((Boolean) activity.getViewModel().channelRepository.searchOpen.flow.value()) {
                activity.getViewModel().channelRepository.closeSearch();
            }
            ChannelContextMenu channelMenu = activity.contextMenu;
            if (channelMenu != null) {
                channelMenu.hide();
            }
            Coroutines.launch(LifecycleScopes.get(activity), null, null, new MainActivityCoroutine(activity, null, 0), 3);
            ChannelItemBinding channelBinding = activity.channelPanel;
            if (channelBinding != null) {
                View channelView = channelBinding.root;
                if (channelView.getVisibility() == 0) {
                    // The running animation is cancelled so the slide starts from where the panel
                    // is now. It moves one full panel width toward its side and fades out over 200
                    // ms, and the end action receives the binding.
                    channelView.animate().cancel();
                    float direction2 = DisplayUtils.getDirectionMultiplier(activity);
                    ViewPropertyAnimator animator = channelView.animate();
                    float translationX = channelView.getTranslationX();
                    DimensHelper dp = activity.dpHelper;
                    if (dp == null) {
                        Checks.throwUninitialized("dpHelper");
                        throw null;
                    }
                    animator.translationX(translationX
                            - direction2 * dp.resources.getDimensionPixelSize(R.dimen.panel_channel_width)).alpha(0.0f)
                            .setDuration(200L).setInterpolator(new DecelerateInterpolator(1.5f))
                            .withEndAction(new BoundRunnable(activity, 18, channelBinding)).start();
                }
            }
        } else {
            // inflateChannelPanel returns null only after reporting a missing view; this branch
            // then does nothing else.
            ChannelItemBinding channelBinding4 = activity.inflateChannelPanel();
            if (channelBinding4 != null) {
                View channelView = channelBinding4.root;
                // An empty channel list in a real category, not __all__ or __search__, switches to
                // __all__ so the panel has channels to show. The index is looked up by id and only
                // written when __all__ is listed; otherwise the search ends at -1 and the index
                // keeps its value.
                if (((List) activity.getViewModel().channelRepository.channels.flow.value()).isEmpty()
                        && !activity.isPlaylistLoading()) {
                    String selectedId = (String) activity.getViewModel().channelRepository.selectedCategoryId.flow.value();
                    if (!Checks.areEqual(selectedId, "__all__") && !Checks.areEqual(selectedId, "__search__")) {
                        activity.getViewModel().channelRepository.selectCategory("__all__");
                        Iterator iterator = ((List) activity.getViewModel().channelRepository.categories.flow.value()).iterator();
                        int index = 0;
                        while (true) {
                            if (iterator.hasNext()) {
                                if (Checks.areEqual(((Category) iterator.next()).getId(), "__all__")) {
                                    break;
                                } else {
                                    index++;
                                }
                            } else {
                                index = -1;
                                break;
                            }
                        }
                        if (index >= 0) {
                            activity.getViewModel().channelRepository.setCategoryIndex(index);
                        }
                    }
                }
                // Every show of the channel list sets categorySelected and calls reloadChannels,
                // which clears the adapter items and starts a pending-tracker load when one is
                // needed.
                activity.categorySelected = true;
                activity.reloadChannels();
                float direction3 = DisplayUtils.getDirectionMultiplier(activity);
                channelView.animate().cancel();
                // A hidden panel is first placed one panel width beyond its target and made
                // transparent, then animated in over 200 ms. With a factor of 1, a 400 px panel
                // and categoryWidth 0 it starts at -400 and slides to 0. A panel already visible
                // just animates from where it is.
                if (channelView.getVisibility() != 0) {
                    DimensHelper dp = activity.dpHelper;
                    if (dp == null) {
                        Checks.throwUninitialized("dpHelper");
                        throw null;
                    }
                    channelView.setTranslationX(categoryWidth
                            - direction3 * dp.resources.getDimensionPixelSize(R.dimen.panel_channel_width));
                    channelView.setAlpha(0.0f);
                    channelView.setVisibility(0);
                }
                channelView.animate()
                        .translationX(categoryWidth)
                        .alpha(1.0f)
                        .setDuration(200L)
                        .setInterpolator(new DecelerateInterpolator(1.5f))
                        .start();
                // Centering is posted so it runs after the list has laid out its refreshed rows.
                int intValue = ((Number) activity.getViewModel().channelRepository.channelIndex.flow.value()).intValue();
                ((RecyclerView) channelBinding4.channelList).post(new PositionRunnable(activity, intValue, 0));
            }
        }
        ChannelInfoBinding infoPanel = activity.channelInfoPanel;
        if (screen == Screen.Channels) {
            // The channel info panel is inflated on first use
            inflateInfo:
            if (infoPanel == null) {
                // The layout is inflated without attaching it, so every required view can be
                // checked first. It is added to the panel container only when every view is
                // present.
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                ActivityBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                View view = layoutInflater.inflate(R.layout.panel_channel_info, (FrameLayout) binding.overlayContainer,
                        false);
                ScrollView scrollView = (ScrollView) view;
                // missingId always holds the ID being looked up, so when a lookup fails the error
                // below names exactly that view.
                int missingId = R.id.flInfoCurrentProgress;
                FrameLayout progressFrame = (FrameLayout) ViewFinder.find(view, R.id.flInfoCurrentProgress);
                if (progressFrame != null) {
                    missingId = R.id.infoCurrentProgressFill;
                    View progressFill = ViewFinder.find(view, R.id.infoCurrentProgressFill);
                    if (progressFill != null) {
                        missingId = R.id.spacerNext;
                        View spacerNext = ViewFinder.find(view, R.id.spacerNext);
                        if (spacerNext != null) {
                            missingId = R.id.tvInfoChannelGroup;
                            TextView channelGroup = (TextView) ViewFinder.find(view, R.id.tvInfoChannelGroup);
                            if (channelGroup != null) {
                                missingId = R.id.tvInfoChannelName;
                                TextView channelName = (TextView) ViewFinder.find(view, R.id.tvInfoChannelName);
                                if (channelName != null) {
                                    missingId = R.id.tvInfoCurrentDesc;
                                    TextView currentDesc = (TextView) ViewFinder.find(view, R.id.tvInfoCurrentDesc);
                                    if (currentDesc != null) {
                                        missingId = R.id.tvInfoCurrentTime;
                                        TextView currentTime = (TextView) ViewFinder.find(view, R.id.tvInfoCurrentTime);
                                        if (currentTime != null) {
                                            missingId = R.id.tvInfoCurrentTitle;
                                            TextView currentTitle = (TextView) ViewFinder.find(view,
                                                    R.id.tvInfoCurrentTitle);
                                            if (currentTitle != null) {
                                                missingId = R.id.tvInfoNextBadge;
                                                TextView nextBadge = (TextView) ViewFinder.find(view,
                                                        R.id.tvInfoNextBadge);
                                                if (nextBadge != null) {
                                                    missingId = R.id.tvInfoNextDesc;
                                                    TextView nextDesc = (TextView) ViewFinder.find(view,
                                                            R.id.tvInfoNextDesc);
                                                    if (nextDesc != null) {
                                                        missingId = R.id.tvInfoNextTime;
                                                        TextView nextTime = (TextView) ViewFinder.find(view,
                                                                R.id.tvInfoNextTime);
                                                        if (nextTime != null) {
                                                            missingId = R.id.tvInfoNextTitle;
                                                            TextView nextTitle = (TextView) ViewFinder.find(view,
                                                                    R.id.tvInfoNextTitle);
                                                            if (nextTitle != null) {
                                                                missingId = R.id.tvInfoNoData;
                                                                TextView noData = (TextView) ViewFinder.find(view,
                                                                        R.id.tvInfoNoData);
                                                                if (noData != null) {
                                                                    missingId = R.id.tvInfoNowBadge;
                                                                    TextView nowBadge = (TextView) ViewFinder.find(view,
                                                                            R.id.tvInfoNowBadge);
                                                                    if (nowBadge != null) {
                                                                        missingId = R.id.tvInfoRemaining;
                                                                        TextView remaining = (TextView) ViewFinder.find(view,
                                                                                R.id.tvInfoRemaining);
                                                                        if (remaining != null) {
                                                                            ChannelInfoBinding created = new ChannelInfoBinding(
                                                                                    scrollView, progressFrame, progressFill,
                                                                                    spacerNext, channelGroup, channelName,
                                                                                    currentDesc, currentTime, currentTitle,
                                                                                    nextBadge, nextDesc, nextTime, nextTitle,
                                                                                    noData, nowBadge, remaining);
                                                                            ActivityBinding binding2 = activity.binding;
                                                                            if (binding2 == null) {
                                                                                Checks.throwUninitialized("binding");
                                                                                throw null;
                                                                            }
                                                                            ((FrameLayout) binding2.panelContainer).addView(scrollView);
                                                                            activity.channelInfoPanel = created;
                                                                            break inflateInfo;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the lookups above returned null. Errors.fail reports
                // the ID, and the return ends showScreen with every later panel left as it was.
                Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return;
            }
            ChannelInfoBinding infoBinding = activity.channelInfoPanel;
            if (infoBinding != null) {
                // Translation is reset to 0 because hiding only fades this panel, and a slide cut
                // short could leave an offset. A hidden panel is made visible at alpha 0 so the
                // fade starts from transparent.
                View infoView = (ScrollView) infoBinding.root;
                infoView.animate().cancel();
                infoView.setTranslationX(0.0f);
                if (infoView.getVisibility() != 0) {
                    infoView.setVisibility(0);
                    infoView.setAlpha(0.0f);
                }
                // The start delay is 90 ms when the channel list still has to move, so the info
                // panel appears after it; otherwise the 200 ms fade starts at once.
                infoView.animate().alpha(1.0f).setStartDelay(panelTranslationOff ? 90L : 0L).setDuration(200L)
                        .setInterpolator(new DecelerateInterpolator(1.5f)).start();
                // Each show reloads the panel content through reloadSource, which cancels any load
                // still running first.
                activity.reloadSource();
            }
        } else if (infoPanel != null) {
            // Off the Channels screen the info panel fades out over 160 ms and its end action
            // receives the binding; a panel that is already hidden is left alone.
            View infoView = (ScrollView) infoPanel.root;
            if (infoView.getVisibility() == 0) {
                infoView.animate().cancel();
                infoView.animate().alpha(0.0f).setStartDelay(0L).setDuration(160L)
                        .setInterpolator(new DecelerateInterpolator(1.5f))
                        .withEndAction(new PanelRunnable(20, infoPanel)).start();
            }
        }
        boolean categoriesVisible = screen == Screen.Categories;
        CategoryPanelBinding categoryBinding4 = activity.categoryPanel;
        if (categoriesVisible) {
            if (categoryBinding4 == null) {
                // Inflated against overlayContainer only for layout parameters; the view is added
                // to panelContainer below.
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                ActivityBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                View inflate = layoutInflater.inflate(R.layout.panel_categories, (FrameLayout) binding.overlayContainer,
                        false);
                LinearLayout categoryLayout = (LinearLayout) inflate;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.find(inflate, R.id.rvCategories);
                if (recyclerView == null) {
                    Errors.fail("Missing required view with ID: "
                            .concat(inflate.getResources().getResourceName(R.id.rvCategories)));
                    return;
                }
                CategoryPanelBinding categoryBinding5 = new CategoryPanelBinding(categoryLayout, recyclerView);
                // Rows have a fixed size and a 10-view cache, and the item animator is off so a
                // new index redraws at once rather than animating.
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(10);
                recyclerView.setItemAnimator(null);
                CategoryAdapter categoryAdapter = activity.categoryAdapter;
                if (categoryAdapter == null) {
                    Checks.throwUninitialized("categoryAdapter");
                    throw null;
                }
                recyclerView.setAdapter(categoryAdapter);
                ActivityBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                // Beside the channel list in the panel container: clearOverlays empties the
                // overlay container on every screen change.
                ((FrameLayout) binding2.panelContainer).addView(categoryLayout);
                activity.categoryPanel = categoryBinding5;
            }
            CategoryPanelBinding categoryBinding2 = activity.categoryPanel;
            if (categoryBinding2 != null) {
                View categoryView = categoryBinding2.root;
                DimensHelper dp = activity.dpHelper;
                if (dp == null) {
                    Checks.throwUninitialized("dpHelper");
                    throw null;
                }
                float width = dp.resources.getDimensionPixelSize(R.dimen.panel_category_width);
                // Layout direction 1 is right to left, where the panel enters from the right edge;
                // otherwise it enters from the left.
                if (categoryView.getLayoutDirection() == 1) {
                    PanelAnimations.slideInFromRight(categoryView, width);
                } else {
                    PanelAnimations.slideInFromLeft(categoryView, width);
                }
                // Centering on the category index is posted so it runs after the list has laid
                // out.
                int intValue2 = ((Number) activity.getViewModel().channelRepository.categoryIndex.flow.value()).intValue();
                categoryBinding2.list.post(new PositionRunnable(activity, intValue2, 1));
            }
        } else if (categoryBinding4 != null) {
            View categoryView = categoryBinding4.root;
            DimensHelper dp = activity.dpHelper;
            if (dp == null) {
                Checks.throwUninitialized("dpHelper");
                throw null;
            }
            float width = dp.resources.getDimensionPixelSize(R.dimen.panel_category_width);
            if (categoryView.getLayoutDirection() == 1) {
                PanelAnimations.slideOutToRight(categoryView, width);
            } else {
                PanelAnimations.slideOutToLeft(categoryView, width);
            }
        }
        // All menu screens share one panel. The server row, server text and change label are only
        // checked for presence; the binding keeps the list, balance and login views.
        if (StateCheck.MENU_SCREENS.contains(screen)) {
            if (activity.menuPanel == null) {
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                ActivityBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                View inflate2 = layoutInflater.inflate(R.layout.panel_menu, (FrameLayout) binding.overlayContainer, false);
                int i2 = R.id.llMenuServer;
                if ((LinearLayout) ViewFinder.find(inflate2, R.id.llMenuServer) == null) {
                    Errors.fail("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i2)));
                    return;
                }
                LinearLayout linearLayout = (LinearLayout) inflate2;
                i2 = R.id.rvMenu;
                RecyclerView recyclerView2 = (RecyclerView) ViewFinder.find(inflate2, R.id.rvMenu);
                if (recyclerView2 == null) {
                    Errors.fail("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i2)));
                    return;
                }
                i2 = R.id.tvMenuBalance;
                TextView textView = (TextView) ViewFinder.find(inflate2, R.id.tvMenuBalance);
                if (textView == null) {
                    Errors.fail("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i2)));
                    return;
                }
                i2 = R.id.tvMenuServer;
                if ((TextView) ViewFinder.find(inflate2, R.id.tvMenuServer) == null) {
                    Errors.fail("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i2)));
                    return;
                }
                i2 = R.id.tvMenuServerChange;
                if ((TextView) ViewFinder.find(inflate2, R.id.tvMenuServerChange) == null) {
                    Errors.fail("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i2)));
                    return;
                }
                i2 = R.id.tvMenuUserLogin;
                TextView textView4 = (TextView) ViewFinder.find(inflate2, R.id.tvMenuUserLogin);
                if (textView4 == null) {
                    Errors.fail("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i2)));
                    return;
                }
                MenuPanel menuBinding = new MenuPanel(linearLayout, recyclerView2, textView, textView4, 14);
                recyclerView2.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView2.setHasFixedSize(false);
                recyclerView2.setItemAnimator(null);
                MenuAdapter menuAdapter = activity.menuAdapter;
                if (menuAdapter == null) {
                    Checks.throwUninitialized("menuAdapter");
                    throw null;
                }
                recyclerView2.setAdapter(menuAdapter);
                ActivityBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                ((FrameLayout) binding2.panelContainer).addView(linearLayout);
                activity.menuPanel = menuBinding;
            }
            MenuPanel menuPanel = activity.menuPanel;
            if (menuPanel != null) {
                View menuView = (LinearLayout) menuPanel.root;
                SessionManager authService = activity.getViewModel().sessionManager;
                // Each show launches a profile load on the session manager's scope and, without
                // waiting for it, fills the login and balance texts from the values already held.
                Coroutines.launch(authService.scope, null, null, new ProfileLoadCoroutine(authService, null, 1), 3);
                activity.updateUserInfo(menuPanel);
                float menuDirection = DisplayUtils.getDirectionMultiplier(activity);
                menuView.animate().cancel();
                // A hidden menu starts one menu width off toward its side at alpha 0 and then
                // slides to 0 over 200 ms; a visible one animates from its current place.
                if (menuView.getVisibility() != 0) {
                    float start = -menuDirection;
                    DimensHelper dp = activity.dpHelper;
                    if (dp == null) {
                        Checks.throwUninitialized("dpHelper");
                        throw null;
                    }
                    menuView.setTranslationX(dp.menuWidth() * start);
                    menuView.setAlpha(0.0f);
                    menuView.setVisibility(0);
                }
                // The menu is visible at this point, so refreshHintIfVisible always launches its
                // profile sync job on this path.
                activity.refreshHintIfVisible();
                menuView.animate()
                        .translationX(0.0f).alpha(1.0f)
                        .setDuration(200L).setInterpolator(new DecelerateInterpolator(1.5f))
                        .withEndAction(new MenuRunnable(menuPanel, activity)).start();
                ((RecyclerView) menuPanel.list).post(new MenuRunnable(activity, menuPanel, 2));
            }
        } else {
            // hideMenuPanel does nothing when the menu was never built or is already hidden.
            activity.hideMenuPanel();
        }
        if (StateCheck.showsEpg(screen)) {
            EpgPanelController epg = activity.getEpgController();
            EpgAdapter programAdapter = epg.adapter;
            Context context = epg.context;
            ViewGroup container = epg.container;
            DimensHelper epgDimens = epg.dp;
            MainViewModel viewModel = epg.viewModel;
            // A coroutine on the view model's scope is launched first; the day to show is then
            // picked from the controller's current channel and time.
            Coroutines.launch(ViewModelScopes.get(viewModel), null, null, new EpgCoroutine(epg, null, 12), 3);
            Channel channel = epg.currentChannel();
            long time = epg.currentTime();
            ZoneId zone = ZoneId.systemDefault();
            LocalDate date = Instant.ofEpochMilli(time).atZone(zone).toLocalDate();
            LocalDate today = LocalDate.now(zone);
            // daysAgo counts calendar days from the time's date to today in the system zone,
            // clamps negatives to 0 and adds one, so index 1 is today. Earlier today with eight
            // archive days gives dayIndex 1 and dayOffset 0; two days ago gives 3 and -2. With one
            // archive day the clamp gives index 0 and offset 1.
            int daysAgo = (int) ChronoUnit.DAYS.between(date, today);
            if (daysAgo < 0) {
                daysAgo = 0;
            }
            int dayCount = epg.archiveDayCount(channel);
            daysAgo++;
            int dayIndex = MathUtils.clamp(daysAgo, 0, dayCount - 1);
            int dayOffset = 1 - dayIndex;
            if (channel != null) {
                channel.getName();
            }
            if (channel != null) {
                channel.getEpgId();
            }
            MutableValue epgDay = viewModel.epgDay;
            Integer dayValue = dayIndex;
            // epgDay receives the index and dayLoaded is set before the load; loadDay gets the
            // offset and only runs for a channel with an EPG id.
            epgDay.update(null, dayValue);
            epg.dayLoaded = true;
            if (channel != null) {
                String epgId = channel.getEpgId();
                if (epgId != null) {
                    viewModel.epgRepository.loadDay(epgId, dayOffset);
                }
            }
            EpgPanelBinding epgBinding = epg.binding;
            // The EPG panel is inflated on first use
            inflateEpg:
            if (epgBinding == null) {
                View inflate3 = LayoutInflater.from(context).inflate(R.layout.panel_epg, container, false);
                // i3 holds the ID being looked up, as missingId does above; infoProgressBg is only
                // checked for presence and is not kept in the binding.
                int i3 = R.id.epgInfoPanel;
                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.find(inflate3, R.id.epgInfoPanel);
                if (linearLayout2 != null) {
                    LinearLayout linearLayout3 = (LinearLayout) inflate3;
                    i3 = R.id.epgProgramListContainer;
                    LinearLayout linearLayout4 = (LinearLayout) ViewFinder.find(inflate3, R.id.epgProgramListContainer);
                    if (linearLayout4 != null) {
                        i3 = R.id.flInfoProgress;
                        FrameLayout frameLayout = (FrameLayout) ViewFinder.find(inflate3, R.id.flInfoProgress);
                        if (frameLayout != null) {
                            i3 = R.id.infoProgressBg;
                            if (ViewFinder.find(inflate3, R.id.infoProgressBg) != null) {
                                i3 = R.id.infoProgressFill;
                                View progressFill = ViewFinder.find(inflate3, R.id.infoProgressFill);
                                if (progressFill != null) {
                                    i3 = R.id.ivEpgChannelLogo;
                                    ImageView imageView = (ImageView) ViewFinder.find(inflate3, R.id.ivEpgChannelLogo);
                                    if (imageView != null) {
                                        i3 = R.id.llArchiveInfo;
                                        LinearLayout linearLayout5 = (LinearLayout) ViewFinder.find(inflate3, R.id.llArchiveInfo);
                                        if (linearLayout5 != null) {
                                            i3 = R.id.llDayTabs;
                                            LinearLayout linearLayout6 = (LinearLayout) ViewFinder.find(inflate3, R.id.llDayTabs);
                                            if (linearLayout6 != null) {
                                                i3 = R.id.llInfoProgressText;
                                                LinearLayout linearLayout7 = (LinearLayout) ViewFinder.find(inflate3,
                                                        R.id.llInfoProgressText);
                                                if (linearLayout7 != null) {
                                                    i3 = R.id.rvEpgPrograms;
                                                    RecyclerView recyclerView3 = (RecyclerView) ViewFinder.find(inflate3,
                                                            R.id.rvEpgPrograms);
                                                    if (recyclerView3 != null) {
                                                        i3 = R.id.svInfoDesc;
                                                        ScrollView scrollView = (ScrollView) ViewFinder.find(inflate3,
                                                                R.id.svInfoDesc);
                                                        if (scrollView != null) {
                                                            i3 = R.id.tvArchiveAction;
                                                            TextView textView5 = (TextView) ViewFinder.find(inflate3,
                                                                    R.id.tvArchiveAction);
                                                            if (textView5 != null) {
                                                                i3 = R.id.tvArchiveDays;
                                                                TextView textView6 = (TextView) ViewFinder.find(inflate3,
                                                                        R.id.tvArchiveDays);
                                                                if (textView6 != null) {
                                                                    i3 = R.id.tvEpgChannelGroup;
                                                                    TextView textView7 = (TextView) ViewFinder.find(inflate3,
                                                                            R.id.tvEpgChannelGroup);
                                                                    if (textView7 != null) {
                                                                        i3 = R.id.tvEpgChannelName;
                                                                        TextView textView8 = (TextView) ViewFinder.find(inflate3,
                                                                                R.id.tvEpgChannelName);
                                                                        if (textView8 != null) {
                                                                            i3 = R.id.tvEpgDate;
                                                                            TextView textView9 = (TextView) ViewFinder.find(inflate3,
                                                                                    R.id.tvEpgDate);
                                                                            if (textView9 != null) {
                                                                                i3 = R.id.tvInfoBadge;
                                                                                TextView textView10 = (TextView) ViewFinder.find(inflate3,
                                                                                        R.id.tvInfoBadge);
                                                                                if (textView10 != null) {
                                                                                    i3 = R.id.tvInfoCategory;
                                                                                    TextView textView11 = (TextView) ViewFinder.find(inflate3,
                                                                                            R.id.tvInfoCategory);
                                                                                    if (textView11 != null) {
                                                                                        i3 = R.id.tvInfoDesc;
                                                                                        TextView textView12 = (TextView) ViewFinder.find(inflate3,
                                                                                                R.id.tvInfoDesc);
                                                                                        if (textView12 != null) {
                                                                                            i3 = R.id.tvInfoPercent;
                                                                                            TextView textView13 = (TextView) ViewFinder.find(inflate3,
                                                                                                    R.id.tvInfoPercent);
                                                                                            if (textView13 != null) {
                                                                                                i3 = R.id.tvInfoPlaceholder;
                                                                                                TextView textView14 = (TextView) ViewFinder.find(inflate3,
                                                                                                        R.id.tvInfoPlaceholder);
                                                                                                if (textView14 != null) {
                                                                                                    i3 = R.id.tvInfoRemaining;
                                                                                                    TextView textView15 = (TextView) ViewFinder.find(inflate3,
                                                                                                            R.id.tvInfoRemaining);
                                                                                                    if (textView15 != null) {
                                                                                                        i3 = R.id.tvInfoTimeRange;
                                                                                                        TextView textView16 = (TextView) ViewFinder.find(inflate3,
                                                                                                                R.id.tvInfoTimeRange);
                                                                                                        if (textView16 != null) {
                                                                                                            i3 = R.id.tvInfoTitle;
                                                                                                            TextView textView17 = (TextView) ViewFinder.find(inflate3,
                                                                                                                    R.id.tvInfoTitle);
                                                                                                            if (textView17 != null) {
                                                                                                                epgBinding = new EpgPanelBinding(linearLayout3, linearLayout2,
                                                                                                                        linearLayout4, frameLayout, progressFill, imageView,
                                                                                                                        linearLayout5, linearLayout6, linearLayout7,
                                                                                                                        recyclerView3, scrollView, textView5, textView6,
                                                                                                                        textView7, textView8, textView9, textView10,
                                                                                                                        textView11, textView12, textView13, textView14,
                                                                                                                        textView15, textView16, textView17);
                                                                                                                // The program list is set up once per inflation with
                                                                                                                // the controller's adapter, a fixed size, a 10-view
                                                                                                                // cache and no item animator.
                                                                                                                recyclerView3.setLayoutManager(
                                                                                                                        new LinearLayoutManager(recyclerView3.getContext()));
                                                                                                                recyclerView3.setHasFixedSize(true);
                                                                                                                recyclerView3.setItemViewCacheSize(10);
                                                                                                                recyclerView3.setItemAnimator(null);
                                                                                                                recyclerView3.setAdapter(programAdapter);
                                                                                                                // The EPG panel goes into the controller's own
                                                                                                                // container, not into panelContainer.
                                                                                                                container.addView(linearLayout3);
                                                                                                                epg.binding = epgBinding;
                                                                                                                break inflateEpg;
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Errors.fail("Missing required view with ID: ".concat(inflate3.getResources().getResourceName(i3)));
                return;
            }
            TextView channelGroup = epgBinding.channelGroup;
            View infoPanelView = epgBinding.infoPanel;
            View listContainer = epgBinding.programListContainer;
            View containerView = container;
            ImageView channelLogo = epgBinding.channelLogo;
            View epgView = epgBinding.root;
            // Expanded, the EPG fills the screen beside the channel list: its width is the screen
            // width minus the channel panel width, which is also its start margin. The list takes
            // 58 percent and the info panel the rest. For 1920 px and a 480 px channel panel that
            // is 1440, split 835 and 605.
            if (epg.expanded) {
                int channelWidthPx = epgDimens.resources.getDimensionPixelSize(R.dimen.panel_channel_width);
                int totalEpgWidthInitial = containerView.getResources().getDisplayMetrics().widthPixels - channelWidthPx;
                ViewGroup.LayoutParams currentParams = epgView.getLayoutParams();
                FrameLayout.LayoutParams layoutParams;
                if (currentParams instanceof FrameLayout.LayoutParams) {
                    layoutParams = (FrameLayout.LayoutParams) currentParams;
                } else {
                    layoutParams = null;
                }
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(totalEpgWidthInitial, -1);
                }
                layoutParams.width = totalEpgWidthInitial;
                layoutParams.height = -1;
                // 8388611 is Gravity.START, so the start margin is measured from the start edge in
                // either layout direction.
                layoutParams.gravity = 8388611;
                layoutParams.setMarginStart(channelWidthPx);
                epgView.setLayoutParams(layoutParams);
                int listWidth = (int) (totalEpgWidthInitial * 0.58f);
                listContainer.getLayoutParams().width = listWidth;
                infoPanelView.getLayoutParams().width = totalEpgWidthInitial - listWidth;
            } else {
                // Collapsed, the panel wraps its content at the end edge (8388613 is Gravity.END)
                // with no margin, using the configured list width and info width.
                ViewGroup.LayoutParams currentParams = epgView.getLayoutParams();
                FrameLayout.LayoutParams layoutParams4;
                if (currentParams instanceof FrameLayout.LayoutParams) {
                    layoutParams4 = (FrameLayout.LayoutParams) currentParams;
                } else {
                    layoutParams4 = null;
                }
                if (layoutParams4 == null) {
                    layoutParams4 = new FrameLayout.LayoutParams(-2, -1);
                }
                layoutParams4.width = -2;
                layoutParams4.height = -1;
                layoutParams4.gravity = 8388613;
                layoutParams4.setMarginStart(0);
                epgView.setLayoutParams(layoutParams4);
                listContainer.getLayoutParams().width = epgDimens.epgListWidth();
                infoPanelView.getLayoutParams().width = epgDimens.resources.getDimensionPixelSize(R.dimen.panel_epg_info_width);
            }
            if (channel != null) {
                // Expanded mode puts the channel number and two spaces before the name.
                epgBinding.channelName.setText(epg.expanded ? channel.getNumber() + "  " + channel.getName() : channel.getName());
                String logoUrl = channel.getLogoUrl();
                // A non-blank logo URL is loaded into the logo view through the image loader; a
                // null or blank URL hides the logo.
                if (logoUrl != null && !StringUtils.isBlank(logoUrl)) {
                    channelLogo.setVisibility(0);
                    String logoUrl2 = channel.getLogoUrl();
                    ImageFetcher imageFetcher = ImageLoaders.get(channelLogo.getContext());
                    Context logoContext = channelLogo.getContext();
                    ImageRequestSpec request = new ImageRequestSpec(logoContext);
                    request.data = logoUrl2;
                    request.target(channelLogo);
                    request.scale = ImageScale.DEFAULT;
                    imageFetcher.enqueue(request.build());
                } else {
                    channelLogo.setVisibility(8);
                }
                if (!StringUtils.isBlank(channel.getGroup())) {
                    channelGroup.setVisibility(0);
                    channelGroup.setText(channel.getGroup());
                } else {
                    channelGroup.setVisibility(8);
                }
                // The archive row shows the catch-up day count only for channels with archive, and
                // the program adapter is told whether archive applies.
                boolean hasArchive = channel.getHasArchive();
                View archiveInfo = epgBinding.archiveInfo;
                if (hasArchive) {
                    archiveInfo.setVisibility(0);
                    epgBinding.archiveDays.setText(context.getString(R.string.epg_archive_days,
                            Integer.valueOf(channel.getCatchupDays())));
                } else {
                    archiveInfo.setVisibility(8);
                }
                programAdapter.archiveEnabled = channel.getHasArchive();
            }
            epg.bindInfo(epgBinding, channel);
            // The date label uses dayOffset, the same value passed to loadDay.
            epgBinding.date.setText(DateFormatting.dayLabel(dayOffset));
            // Read before the slide-in below starts, so it tells whether the panel was hidden when
            // this show began.
            boolean epgOn = epgView.getVisibility() != 0;
            int panelWidth;
            // The slide distance is the panel's own width when expanded and positive, and the list
            // width in every other case.
            if (epg.expanded) {
                ViewGroup.LayoutParams layoutParams = epgView.getLayoutParams();
                if (layoutParams != null) {
                    int width = layoutParams.width;
                    Integer widthValue = width;
                    if (width <= 0) {
                        widthValue = null;
                    }
                    if (widthValue != null) {
                        panelWidth = widthValue;
                    } else {
                        panelWidth = epgDimens.epgListWidth();
                    }
                } else {
                    panelWidth = epgDimens.epgListWidth();
                }
            } else {
                panelWidth = epgDimens.epgListWidth();
            }
            float panelWidthF = panelWidth;
            if (epgView.getLayoutDirection() == 1) {
                PanelAnimations.slideInFromLeft(epgView, panelWidthF);
            } else {
                PanelAnimations.slideInFromRight(epgView, panelWidthF);
            }
            // The delayed runnable is kept in showRunnable so a hide within 220 ms can remove it
            // before it runs; it is only posted when the panel was hidden.
            if (epgOn) {
                epgView.postDelayed(epg.showRunnable = new BoundRunnable(epgBinding, 13, epg), 220L);
            }
        } else {
            // Leaving the EPG screens cancels the day load, removes a pending show runnable and
            // slides the panel out by the same width rule as the show.
            EpgPanelController epg = activity.epgController;
            if (epg != null) {
                DimensHelper epgDimens = epg.dp;
                Job loadJob = epg.loadJob;
                if (loadJob != null) {
                    loadJob.cancel(null);
                }
                EpgPanelBinding epgBinding = epg.binding;
                if (epgBinding != null) {
                    View epgView = epgBinding.root;
                    BoundRunnable pending = epg.showRunnable;
                    if (pending != null) {
                        epgView.removeCallbacks(pending);
                    }
                    epg.showRunnable = null;
                    int epgWidth;
                    if (epg.expanded) {
                        ViewGroup.LayoutParams layoutParams = epgView.getLayoutParams();
                        if (layoutParams != null) {
                            int width = layoutParams.width;
                            Integer widthValue = width;
                            if (width <= 0) {
                                widthValue = null;
                            }
                            if (widthValue != null) {
                                epgWidth = widthValue;
                            } else {
                                epgWidth = epgDimens.epgListWidth();
                            }
                        } else {
                            epgWidth = epgDimens.epgListWidth();
                        }
                    } else {
                        epgWidth = epgDimens.epgListWidth();
                    }
                    float epgWidth2 = epgWidth;
                    if (epgView.getLayoutDirection() == 1) {
                        PanelAnimations.slideOutToLeft(epgView, epgWidth2);
                    } else {
                        PanelAnimations.slideOutToRight(epgView, epgWidth2);
                    }
                    // expanded and pendingProgram are reset here, so the next EPG show starts
                    // collapsed unless something sets expanded again first.
                    epg.expanded = false;
                    epg.pendingProgram = null;
                }
            }
        }
        // The settings panel is shown for both Settings and Language; every other screen only
        // tells an existing panel that it closed.
        if (screen != Screen.Settings && screen != Screen.Language) {
            SettingsPanel settingsPanel = activity.settingsPanel;
            if (settingsPanel != null) {
                settingsPanel.onPanelClosed();
            }
        } else {
            SettingsPanel settingsPanel = activity.settingsPanel;
            if (settingsPanel == null) {
                ActivityBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                FrameLayout frameLayout2 = (FrameLayout) binding.panelContainer;
                MainViewModel viewModel = activity.getViewModel();
                LifecycleCoroutineScope scope = LifecycleScopes.get(activity);
                DimensHelper dp = activity.dpHelper;
                if (dp == null) {
                    Checks.throwUninitialized("dpHelper");
                    throw null;
                }
                // Created once, with callbacks that send its close, navigate, select, refresh and
                // result events back to the activity.
                settingsPanel = new SettingsPanel(activity, frameLayout2, viewModel, scope, dp);
                activity.settingsPanel = settingsPanel;
                settingsPanel.onClose = new Dismisser(4, activity);
                settingsPanel.onNavigate = new Dismisser(5, activity);
                settingsPanel.onSelect = new PanelCallback(settingsPanel, 2, activity);
                settingsPanel.onRefresh = new Dismisser(6, activity);
                settingsPanel.onResult = new MainActivityAction(4, activity);
            }
            settingsPanel.showSettingsPanel();
        }
        // The account, server, sort-profile, fund and language panels are hidden at once, at alpha
        // 0 and GONE, rather than animated out.
        AccountPanel accountPanel2 = activity.accountPanel;
        if (screen == Screen.Account) {
            if (accountPanel2 == null) {
                ActivityBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                FrameLayout frameLayout3 = (FrameLayout) binding.panelContainer;
                MainViewModel viewModel2 = activity.getViewModel();
                LifecycleCoroutineScope scope = LifecycleScopes.get(activity);
                DimensHelper dp = activity.dpHelper;
                if (dp == null) {
                    Checks.throwUninitialized("dpHelper");
                    throw null;
                }
                accountPanel2 = new AccountPanel(activity, frameLayout3, viewModel2, scope, dp);
                activity.accountPanel = accountPanel2;
                accountPanel2.onClose = new Dismisser(13, activity);
            }
            accountPanel2.show();
        } else if (accountPanel2 != null) {
            AccountPanelBinding accountBinding = accountPanel2.binding;
            if (accountBinding != null) {
                View accountView = (LinearLayout) accountBinding.root;
                if (accountView.getVisibility() == 0) {
                    accountView.animate().cancel();
                    accountView.setAlpha(0.0f);
                    accountView.setVisibility(8);
                }
            }
        }
        ServerPanelController serverPanel = activity.serverPanel;
        if (screen == Screen.Server) {
            if (serverPanel == null) {
                ActivityBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                FrameLayout frameLayout4 = (FrameLayout) binding.panelContainer;
                MainViewModel viewModel3 = activity.getViewModel();
                LifecycleCoroutineScope scope = LifecycleScopes.get(activity);
                DimensHelper dp = activity.dpHelper;
                if (dp == null) {
                    Checks.throwUninitialized("dpHelper");
                    throw null;
                }
                serverPanel = new ServerPanelController(activity, frameLayout4, viewModel3, scope, dp);
                activity.serverPanel = serverPanel;
            }
            serverPanel.showPanel();
        } else if (serverPanel != null) {
            // Hiding the server panel also resets it and clears its shown flag, but only after its
            // views exist.
            ServerPanelBinding serverBinding = serverPanel.binding;
            if (serverBinding != null) {
                View serverView = serverBinding.root;
                if (serverView.getVisibility() == 0) {
                    serverView.animate().cancel();
                    serverView.setAlpha(0.0f);
                    serverView.setVisibility(8);
                }
                serverPanel.reset();
                serverPanel.shown = false;
            }
        }
        PanelController sortProfilePanel = activity.sortProfilePanel;
        if (screen == Screen.SortProfile) {
            if (sortProfilePanel == null) {
                ActivityBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                FrameLayout frameLayout5 = (FrameLayout) binding.panelContainer;
                MainViewModel viewModel4 = activity.getViewModel();
                LifecycleCoroutineScope scope = LifecycleScopes.get(activity);
                DimensHelper dp = activity.dpHelper;
                if (dp == null) {
                    Checks.throwUninitialized("dpHelper");
                    throw null;
                }
                sortProfilePanel = new PanelController(activity, frameLayout5, viewModel4, scope, dp);
                activity.sortProfilePanel = sortProfilePanel;
            }
            // The sort profile panel inflates and binds its own layout on first show and builds
            // its adapter only once.
            MainActivity panelActivity = sortProfilePanel.activity;
            ViewGroup panelContainer = sortProfilePanel.container;
            CategoryPanelBinding categoryBinding6 = (CategoryPanelBinding) sortProfilePanel.binding;
            if (categoryBinding6 == null) {
                View inflate4 = LayoutInflater.from(panelActivity).inflate(R.layout.panel_sort_profile, panelContainer, false);
                RecyclerView recyclerView4 = (RecyclerView) ViewFinder.find(inflate4, R.id.rvSortProfiles);
                if (recyclerView4 == null) {
                    Errors.fail("Missing required view with ID: "
                            .concat(inflate4.getResources().getResourceName(R.id.rvSortProfiles)));
                    return;
                }
                LinearLayout sortLayout = (LinearLayout) inflate4;
                categoryBinding6 = new CategoryPanelBinding(sortLayout, recyclerView4);
                panelContainer.addView(sortLayout);
                sortProfilePanel.binding = categoryBinding6;
            }
            RecyclerView recyclerView5 = categoryBinding6.list;
            View sortView = categoryBinding6.root;
            if (sortProfilePanel.adapter == null) {
                Mapper itemCallback = new Mapper(9, sortProfilePanel);
                sortProfilePanel.adapter = new MenuAdapter(itemCallback, '\0');
                recyclerView5.setLayoutManager(new LinearLayoutManager(panelActivity));
                recyclerView5.setHasFixedSize(true);
                recyclerView5.setAdapter((MenuAdapter) sortProfilePanel.adapter);
            }
            // Each show refreshes the list and restarts the load job, cancelling the previous job
            // first so only one load runs.
            sortProfilePanel.refresh();
            Job job4 = (kotlinx.coroutines.Job) sortProfilePanel.job;
            if (job4 != null) {
                job4.cancel(null);
            }
            sortProfilePanel.job = Coroutines.launch((LifecycleCoroutineScope) sortProfilePanel.holder, null, null,
                    new ProfileLoadCoroutine(sortProfilePanel, null, 8), 3);
            // A hidden panel is placed one menu width toward its side at alpha 0 and a runnable is
            // posted to it. A panel already visible is moved to that same offset at full opacity,
            // and nothing is posted.
            float sortDirection = DisplayUtils.getDirectionMultiplier(panelActivity);
            float initialTranslation = sortProfilePanel.dp.menuWidth() * sortDirection;
            sortView.animate().cancel();
            if (sortView.getVisibility() != 0) {
                sortView.setTranslationX(initialTranslation);
                sortView.setAlpha(0.0f);
                sortView.setVisibility(0);
                sortView.post(new PanelRunnable(29, categoryBinding6));
            } else {
                sortView.setTranslationX(initialTranslation);
                sortView.setAlpha(1.0f);
            }
        } else if (sortProfilePanel != null) {
            // Leaving the screen cancels and clears the load job before the instant hide.
            Job job6 = (kotlinx.coroutines.Job) sortProfilePanel.job;
            if (job6 != null) {
                job6.cancel(null);
            }
            sortProfilePanel.job = null;
            CategoryPanelBinding categoryBinding7 = (CategoryPanelBinding) sortProfilePanel.binding;
            if (categoryBinding7 != null) {
                View sortView = categoryBinding7.root;
                if (sortView.getVisibility() == 0) {
                    sortView.animate().cancel();
                    sortView.setAlpha(0.0f);
                    sortView.setVisibility(8);
                }
            }
        }
        Repository fundPaymentPanel2 = activity.fundPaymentPanel;
        if (screen == Screen.Fund) {
            if (fundPaymentPanel2 == null) {
                ActivityBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                FrameLayout frameLayout6 = (FrameLayout) binding.panelContainer;
                MainViewModel viewModel5 = activity.getViewModel();
                LifecycleCoroutineScope scope = LifecycleScopes.get(activity);
                DimensHelper dp = activity.dpHelper;
                if (dp == null) {
                    Checks.throwUninitialized("dpHelper");
                    throw null;
                }
                fundPaymentPanel2 = new Repository(activity, frameLayout6, viewModel5, scope, dp);
                activity.fundPaymentPanel = fundPaymentPanel2;
            }
            fundPaymentPanel2.showPanel();
        } else if (fundPaymentPanel2 != null) {
            // Leaving the fund screen cancels its load, hides its view and recycles the QR bitmap,
            // then clears the reference so a later show never draws a recycled bitmap.
            kotlinx.coroutines.Job loadJob = fundPaymentPanel2.loadJob;
            if (loadJob != null) {
                loadJob.cancel(null);
            }
            fundPaymentPanel2.loadJob = null;
            PanelViews fundBinding = fundPaymentPanel2.panelViews;
            if (fundBinding != null) {
                View fundView = (LinearLayout) fundBinding.root;
                if (fundView.getVisibility() == 0) {
                    fundView.animate().cancel();
                    fundView.setAlpha(0.0f);
                    fundView.setVisibility(8);
                }
                Bitmap bitmap = fundPaymentPanel2.qrBitmap;
                if (bitmap != null) {
                    bitmap.recycle();
                }
                fundPaymentPanel2.qrBitmap = null;
            }
        }
        PanelController languagePanel = activity.languagePanel;
        if (screen == Screen.Language) {
            if (languagePanel == null) {
                ActivityBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                FrameLayout frameLayout7 = (FrameLayout) binding.panelContainer;
                MainViewModel viewModel6 = activity.getViewModel();
                DimensHelper dp = activity.dpHelper;
                if (dp == null) {
                    Checks.throwUninitialized("dpHelper");
                    throw null;
                }
                languagePanel = new PanelController(activity, frameLayout7, viewModel6, dp);
                activity.languagePanel = languagePanel;
            }
            languagePanel.show();
        } else if (languagePanel != null) {
            // The language panel keeps its root in holder; a panel that never showed has a null
            // holder and is skipped.
            View languageView = (LinearLayout) languagePanel.holder;
            if (languageView != null && languageView.getVisibility() == 0) {
                languageView.animate().cancel();
                languageView.setAlpha(0.0f);
                languageView.setVisibility(8);
            }
        }
        // Overlay screens make overlayContainer visible; any other screen launches a coroutine on
        // the activity's lifecycle scope instead.
        if (StateCheck.isOverlay(screen)) {
            ActivityBinding binding = activity.binding;
            if (binding == null) {
                Checks.throwUninitialized("binding");
                throw null;
            }
            ((FrameLayout) binding.overlayContainer).setVisibility(0);
        } else {
            Coroutines.launch(LifecycleScopes.get(activity), null, null, new MainActivityCoroutine3(activity, null, 15), 3);
        }
        // A few screen ordinals get their own overlay: 8 help, 10 login, 18 onboarding, and 16
        // the update banner. Ordinal 15 does nothing here. Any other ordinal clears overlays. The
        // numbers are tied to the order of the Screen enum constants, so reordering that enum
        // changes this mapping.
        int ordinal = screen.ordinal();
        if (ordinal != 8) {
            if (ordinal != 10) {
                if (ordinal != 18) {
                    if (ordinal != 15) {
                        if (ordinal != 16) {
                            activity.clearOverlays();
                        } else {
                            activity.showUpdateOverlay();
                        }
                    }
                } else {
                    // Onboarding comes back after the login keypad, which it replaces.
                    activity.clearOverlays();
                    activity.showOnboardingOverlay();
                }
            } else {
                activity.showLoginOverlay();
            }
        } else {
            activity.showHelpOverlay();
        }
        // Only overlay screens and the help, login, onboarding, PIN and update screens restart the
        // idle timer; every other screen returns before it.
        if (!StateCheck.isOverlay(screen) && screen != Screen.Help && screen != Screen.Login
                && screen != Screen.Onboarding && screen != Screen.ParentalPin && screen != Screen.Update) {
            return;
        }
        activity.getViewModel().idleTimer.restart();
    }

    // ─── Overlay cleanup ──────────────────────────────────────────────────

    /**
     * Cierra todos los overlays abiertos (selector de nivel, panel de info,
     * onboarding, categorías, teclado numérico y contenedor genérico).
     */
    public final void clearOverlays() {
        // Level selection overlay
        if (levelSelector != null) {
            // Each overlay view is hidden and the keypad animator cancelled before the fields are
            // nulled at the end, so no animation keeps running against a view about to be removed.
            LoginViews levelSelectionCtrl2 = levelSelector.views;
            if (levelSelectionCtrl2 != null) {
                FrameLayout levelPanel = (FrameLayout) levelSelectionCtrl2.root;
                if (levelPanel != null) levelPanel.setVisibility(View.GONE);
            }
            ValueAnimator levelAnim2 = levelSelector.animator;
            if (levelAnim2 != null) levelAnim2.cancel();
            levelSelector.animator = null;
        }

        // Info overlay
        if (bannerOverlay != null) {
            UpdateViews infoOverlayCtrl2 = bannerOverlay.views;
            if (infoOverlayCtrl2 != null) {
                FrameLayout infoOverlay = (FrameLayout) infoOverlayCtrl2.root;
                if (infoOverlay != null) infoOverlay.setVisibility(View.GONE);
            }
        }

        // The onboarding controller hides itself while its views are still attached, before the
        // container is emptied below.
        if (onboardingOverlay != null) onboardingOverlay.hide();

        // Help panel
        if (scrollPanel != null) {
            HelpViews categoryOverlayCtrl2 = scrollPanel.views;
            if (categoryOverlayCtrl2 != null) {
                ((FrameLayout) categoryOverlayCtrl2.root).setVisibility(View.GONE);
            }
        }

        // Number input
        if (filterHelper != null) {
            View filterOverlay = filterHelper.root;
            if (filterOverlay != null) filterOverlay.setVisibility(View.GONE);
            int[] filterDigits2 = filterHelper.digits;
            // The PIN digits are zeroed and the cursor set to 0 before the overlay is dropped.
            Arrays.fill(filterDigits2, 0, filterDigits2.length, 0);
            filterHelper.selectedIndex = 0;
        }

        // Generic overlay
        ((FrameLayout) binding.overlayContainer).removeAllViews();
        ((FrameLayout) binding.overlayContainer).setVisibility(View.GONE);

        // Null out lazy controllers for overlays that were closed
        levelSelector      = null;
        // Each field nulled here is rebuilt by its show method, which inflates a fresh view into
        // the emptied overlayContainer. The audio popup and the context menu are not touched,
        // since they hang on popupHost and popupContainer.
        onboardingOverlay  = null;
        scrollPanel = null;
        filterHelper       = null;
        bannerOverlay   = null;
    }

    /**
     * Resets and drops only the PIN overlay, yet empties and hides the whole overlay container, so
     * views of other overlays still attached are removed too while their fields stay set. Like
     * clearOverlays it needs the binding.
     */
    public final void clearNumberInput() {
        if (filterHelper != null) {
            View filterOverlay = filterHelper.root;
            if (filterOverlay != null) filterOverlay.setVisibility(View.GONE);
            int[] filterDigits2 = filterHelper.digits;
            Arrays.fill(filterDigits2, 0, filterDigits2.length, 0);
            filterHelper.selectedIndex = 0;
        }
        ((FrameLayout) binding.overlayContainer).removeAllViews();
        ((FrameLayout) binding.overlayContainer).setVisibility(View.GONE);
        filterHelper = null;
    }

    /**
     * True only while the presenter exists and reports loading; with no presenter it is false.
     */
    public final boolean isPlaylistLoading() {
        return autoHideTimer != null && autoHideTimer.loading;
    }

    /**
     * True only for an in-range position holding a ChannelListItem. A missing presenter or item
     * list, a negative or too-large position, or any other item type gives false.
     */
    public final boolean isCategoryItemAt(int position) {
        EpgPresenter adapter = autoHideTimer;
        if (adapter == null) return false;
        ListController list = adapter.items;
        if (list == null) return false;
        boolean isChannel = false;
        ListItem item = null;
        if (position >= 0 && position < list.itemCount()) {
            item = (ListItem) list.itemAt(position);
        }
        if (item != null) {
            isChannel = item instanceof ChannelListItem;
        }
        if (isChannel) {
            return true;
        }
        return false;
    }

    // ─── Audio overlay ────────────────────────────────────────────────────

    public final void showAudioTrackPopup() {
        StateProcessor ctrlJ;
        // The popup controller is created once, anchored on popupHost, with a close callback into
        // the activity.
        if (audioTrackMenu == null) {
            FrameLayout anchor = (FrameLayout) binding.popupHost;
            // Crear popup controller por primera vez
            MainViewModel vm = getViewModel();

            CoroutineScope sc = LifecycleOwnerKt.getLifecycleScope(this);
            audioTrackMenu = new StateProcessor(this, anchor, vm, sc);

            audioTrackMenu.onClose = new Dismisser(14, this);

            ctrlJ = audioTrackMenu;
        } else {
            ctrlJ = audioTrackMenu;
        }

        List tracks = ((MainViewModel) ctrlJ.viewModel).playerController.getAudioTracks();
        // With a single track only the output choices are listed; the track section needs more
        // than one track.
        boolean hasTracks = tracks.size() > 1;

        View wv3 = (View) ctrlJ.popupView;
        // The popup view is rebuilt when it was never made or has been detached from its parent.
        // An old view still in a parent is removed first, and the adapter is dropped so a new one
        // is bound to the new list.
        if (wv3 == null || wv3.getParent() == null) {
            View v = (View) ctrlJ.popupView;
            if (v != null) {
                ViewParent parent = v.getParent();
                ViewGroup vg = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (vg != null) {
                    vg.removeView(v);
                }
            }
            MainActivity activity = (MainActivity) ctrlJ.activity;

            LayoutInflater inflater = LayoutInflater.from(activity);
            ViewGroup container = (ViewGroup) ctrlJ.container;
            View inflate = inflater.inflate(R.layout.popup_audio_track, container, false);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xCC000000);
            drawable.setCornerRadius(12f);
            inflate.setBackground(drawable);
            ((ViewGroup) ctrlJ.container).addView(inflate);
            ctrlJ.popupView = inflate;
            ctrlJ.adapter = null;
        }

        View wv = (View) ctrlJ.popupView;
        if (wv != null) {
            // A new adapter is created and bound to the list once per inflated popup, with no item
            // animator.
            if ((AudioTrackAdapter) ctrlJ.adapter == null) {
                Mapper action = new Mapper(1, ctrlJ);

                ctrlJ.adapter = new AudioTrackAdapter(action);
                RecyclerView rv = (RecyclerView) wv.findViewById(R.id.rvAudioTracks);
                rv.setLayoutManager(new LinearLayoutManager(this));
                rv.setAdapter((AudioTrackAdapter) ctrlJ.adapter);
                rv.setItemAnimator(null);
            }

            String currentCode = ((MainViewModel) ctrlJ.viewModel).audioOutput;
            ArrayList all = new ArrayList();
            all.add(new HeaderItem(Objects.requireNonNull(((MainActivity) ctrlJ.activity).getString(R.string.settings_audio_output))));

            // One output row per outputIds entry, labelled from the label array at the same index,
            // so that array must be at least as long as outputIds.
            int l = ctrlJ.outputIds.length;
            for (int i = 0; i < l; i++) {
                String tag = ctrlJ.outputIds[i];
                String code = ((String[]) ((vr1) ctrlJ.outputLabels).getValue())[i];
                boolean isSelected = vl0.b(ctrlJ.outputIds[i], currentCode);

                all.add(new AudioOutputItem(tag, code, isSelected));
            }

            // The divider, the tracks header and one row per track follow only when there is more
            // than one track.
            if (hasTracks) {
                all.add(DividerItem.INSTANCE);
                String tracksLabel = ((MainActivity) ctrlJ.activity).getString(R.string.audio_tracks_title);
                all.add(new HeaderItem(Objects.requireNonNull(tracksLabel)));

                for (Object track : tracks) {
                    all.add(new AudioTrackItem((AudioTrack) track));
                }
            }

            View rvView = wv.findViewById(R.id.rvAudioTracks);
            AudioTrackAdapter adapter = (AudioTrackAdapter) ctrlJ.adapter;
            if (adapter != null) {
                RecyclerView list = (RecyclerView) rvView;
                ItemListener callback = new ItemListener(adapter, 8, list);

                // The list is submitted with a callback holding the adapter and list, then the
                // popup fades in over 200 ms and is marked visible so keys start routing to it.
                adapter.differ.submit(all, callback);

                wv.setVisibility(View.VISIBLE);
                wv.setAlpha(0f);
                wv.animate().alpha(1f).setDuration(200L).start();
                ctrlJ.visible = true;

                // The view model's pending overlay hide job is cancelled and cleared before
                // onShown runs.
                AudioJobHolder audioCtrl = ((MainViewModel) ctrlJ.viewModel).overlayTimer;
                Job audioJob = audioCtrl.hideJob;
                if (audioJob != null) {
                    audioJob.cancel(null);
                }
                audioCtrl.hideJob = null;

                ctrlJ.onShown();
            }
        }
    }

    // ─── Single Back handler ─────────────────────────────────────────

    public final void handleBack() {
        // Guard: let infoCtrl handle it first
        if (resumeOverlay != null && resumeOverlay.root != null
                && resumeOverlay.root.getVisibility() == View.VISIBLE) {
            // Back is tried against open items in a fixed order: resume overlay, timer dialog,
            // timer banner, reorder mode, context menu, audio popup, then the current screen. Each
            // match returns, so one press closes one thing. Here the countdown is cancelled before
            // closeAction runs, so it cannot fire after the overlay closes.
            if (resumeOverlay != null) {
                if (resumeOverlay.countdownJob != null) resumeOverlay.countdownJob.cancel(null);
                ResumeOverlayAction onClose = resumeOverlay.closeAction;
                if (onClose != null) onClose.run();
            }
            return;
        }

        // Guard: timer dialog open → cerrar el diálogo del temporizador
        TimerDialogViews sheetDialog = timerUiController.timerDialog;
        if (sheetDialog != null && sheetDialog.root != null && sheetDialog.root.getVisibility() == View.VISIBLE) {
            // timerUiController is read without a null check; onCreate sets it. The dialog's
            // cancel callback does the closing.
            TimerDialogViews dialog = timerUiController.timerDialog;
            if (dialog != null) {
                kotlin.jvm.functions.Function0 cb = dialog.onCancel;
                if (cb != null) cb.invoke();
            }
            return;
        }

        // Guard: timer active (top bar visible) → cancel timer
        TimerBanner timerBanner = timerUiController.overlay;
        if (timerBanner != null) {
            View timerBar = timerBanner.panel;
            if (timerBar != null && timerBar.getVisibility() == View.VISIBLE) {
                // A visible timer banner means a timer is set: a TimerReset for the scheduler is
                // passed to e62.B and the banner is hidden at once.
                TimerScheduler timerScheduler = getViewModel().timerScheduler;
                e62.B(timerScheduler.scope, null, null, new TimerReset(timerScheduler, null), 3);
                TimerBanner banner = timerUiController.overlay;
                if (banner != null) banner.hide();
                return;
            }
        }

        // Guard: reorder mode active → cancel
        boolean reorderActive = (Boolean) getViewModel().channelRepository.reorderMode.f.f();
        if (reorderActive) {
            getViewModel().channelRepository.commitPending();
            Toast.makeText(this, getString(R.string.ctx_reorder_cancelled),
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }

        ChannelContextMenu ctxCtrl = contextMenu;
        // Back in a submenu returns to its parent: from the category submenu to the category menu,
        // from the channel submenu to the channel menu, or to the category menu when no channel is
        // set. With no parent target the menu is dismissed.
        if (ctxCtrl != null && ctxCtrl.isMenuVisible) {
            if (ctxCtrl.categorySubmenu) {
                ctxCtrl.categorySubmenu = false;
                ctxCtrl.selection = null;
                Category cat = ctxCtrl.targetCategory;
                if (cat != null) {
                    ctxCtrl.showCategoryMenu(cat);
                    return;
                }
            }
            if (ctxCtrl.channelSubmenu) {
                ctxCtrl.channelSubmenu = false;
                Channel ch = ctxCtrl.targetChannel;
                Category cat = ctxCtrl.targetCategory;
                if (ch != null) {
                    ((Number) ctxCtrl.viewModel.channelRepository.channelIndex.f.f()).intValue();
                    ctxCtrl.showChannelMenu(ch);
                    return;
                }
                if (cat != null) {
                    ctxCtrl.showCategoryMenu(cat);
                    return;
                }
            }
            ctxCtrl.dismiss();
            return;
        }

        if (audioTrackMenu != null && audioTrackMenu.visible) {
            audioTrackMenu.hide();
            return;
        }

        // ── Main screen switch ────────────────────────────────
        int ordinal = ((Screen) getViewModel().screenState.f.f()).ordinal();
        // The cases are Screen ordinals, so reordering the Screen enum changes which branch a
        // screen takes. Ordinal 7 and ordinals past 18 use the default goBack.
        switch (ordinal) {
            case 0: {
                // Two Backs within 1500 ms: with timeshift active the second returns to live,
                // shows the overlay and dismisses the channel overlay; otherwise it finishes the
                // activity. Presses at 10000 and 11200 ms act; a second press at 11600 ms only
                // restarts the window and shows the hint again.
                long currentTimeMillis = System.currentTimeMillis();
                boolean inChannel = (Boolean) getViewModel().timeshiftActive.f.f();
                long lastPress = this.lastBackPressTime2;
                if (inChannel) {
                    if (currentTimeMillis - lastPress < 1500L) {
                        if (this.toast != null) this.toast.cancel();
                        getViewModel().playback.goLive();
                        getViewModel().overlayTimer.show();
                        if (this.channelOverlay != null) this.channelOverlay.dismiss();
                        // Reset to 0 so a third press starts a new window instead of acting again.
                        this.lastBackPressTime2 = 0L;
                        return;
                    }
                    this.lastBackPressTime2 = currentTimeMillis;

                    String message = getString(R.string.toast_press_again_live);
                    if (this.toast != null) this.toast.cancel();
                    Toast newToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
                    newToast.show();
                    this.toast = newToast;
                    return;
                }
                if (currentTimeMillis - lastPress < 1500L) {
                    if (this.toast != null) this.toast.cancel();
                    this.finish();
                    return;
                }
                this.lastBackPressTime2 = currentTimeMillis;

                String message = getString(R.string.toast_press_again_exit);
                if (this.toast != null) this.toast.cancel();
                Toast newToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
                newToast.show();
                this.toast = newToast;
                return;
            }

            case 1:
                if ((Boolean) getViewModel().timeshiftActive.f.f()) {
                    Job programAdapter2Ctrl = this.programAdapter;
                    // The job stored in programAdapter marks the double-press window on this
                    // screen. While it reports active, a second Back returns to live, and the job
                    // is cancelled and cleared so a later Back does not see it as still running.
                    if (programAdapter2Ctrl != null && programAdapter2Ctrl.isActive()) {
                        Job programAdapter2Ctrl2 = this.programAdapter;
                        if (programAdapter2Ctrl2 != null) programAdapter2Ctrl2.cancel(null);
                        this.programAdapter = null;
                        getViewModel().playback.goLive();
                        getViewModel().overlayTimer.showLive();
                        ChannelOverlayBinder overlayCtrl = channelOverlay;
                        if (overlayCtrl != null) overlayCtrl.dismiss();
                        break;
                    }
                    String msg = getString(R.string.toast_press_again_live);

                    if (this.toast != null) this.toast.cancel();

                    Toast newToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
                    newToast.show();
                    this.toast = newToast;
                    // The launched job is kept in programAdapter; while it is active a second Back
                    // counts as the double press.
                    this.programAdapter = e62.B(LifecycleOwnerKt.getLifecycleScope(this), null, null, new MainActivityCoroutine3(this, null, 13), 3);
                    return;
                }
                // Without timeshift, Back hides the overlay and returns to Video.
                getViewModel().overlayTimer.hide();
                getViewModel().navigate(Screen.Video);
                return;

            case 2:
                // While the playlist loads, Back closes the search and goes to Categories;
                // otherwise it goes to Video and reloads the channel list.
                if (this.isPlaylistLoading()) {
                    this.hideChannelSearch();
                    getViewModel().navigate(Screen.Categories);
                    return;
                }
                getViewModel().overlayTimer.hide();
                getViewModel().navigate(Screen.Video);
                this.reloadChannels();
                return;

            case 3: {
                // Back from the category list reselects the selected category and moves the index
                // to it, or to 0 when its id is no longer listed, then shows the channel list.
                this.categorySelected = true;
                String lastCatId = (String) getViewModel().channelRepository.selectedCategoryId.f.f();
                getViewModel().channelRepository.selectCategory(lastCatId);

                int found = -1;
                int i = 0;
                for (Category c2 : (List<Category>) getViewModel().channelRepository.categories.f.f()) {
                    if (vl0.b(c2.getId(), lastCatId)) {
                        found = i;
                        break;
                    }
                    i++;
                }
                int index = found >= 0 ? found : 0;
                getViewModel().channelRepository.setCategoryIndex(index);
                getViewModel().navigate(Screen.Channels);
                return;
            }

            case 4:
                getViewModel().navigate(Screen.Video);
                return;

            case 5:
            case 6: {
                EpgPanelController episodeCtrl = epgController;
                if (episodeCtrl != null) {
                    boolean fromZap = episodeCtrl.fromChannelList;
                    MainActivityAction cb = episodeCtrl.onItemClick;
                    // The episode/EPG screens return to where they were opened from: to the
                    // channel list when opened from there, otherwise to video. When a controller
                    // exists but has no callback, break falls to the end without navigating.
                    if (fromZap) {
                        if (cb != null) {
                            cb.invoke(Screen.Channels);
                            return;
                        }
                        break;
                    }
                    if (cb != null) {
                        cb.invoke(Screen.Video);
                        return;
                    }
                    break;
                }
                getViewModel().navigate(Screen.Video);
                return;
            }

            // The overlay is hidden only when visible, then goBack leaves the screen.
            case 8:
                if ((Boolean) getViewModel().overlayTimer.visible.f.f()) {
                    getViewModel().overlayTimer.hide();
                }
                getViewModel().goBack();
                return;

            case 9: {
                SettingsPanel episodeCtrl = settingsPanel;
                // An open picker is closed without applying its choice; LEFT in
                // handleDirectionalKey applies the choice instead.
                if (episodeCtrl != null && episodeCtrl.pickerOpen) {
                    episodeCtrl.hidePicker();
                    episodeCtrl.pickerOpen = false;
                    episodeCtrl.updateFocusHighlight();
                    return;
                }
                getViewModel().navigate(Screen.Menu);
                return;
            }

            case 10: {
                // The same 1500 ms double press as ordinal 0, but here the second press always
                // finishes the activity.
                long now = System.currentTimeMillis();
                if (now - this.lastBackPressTime2 < 1500L) {
                    if (this.toast != null) this.toast.cancel();
                    this.finish();
                    return;
                }
                this.lastBackPressTime2 = now;

                String msg = getString(R.string.toast_press_again_exit);

                if (this.toast != null) this.toast.cancel();
                Toast newToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
                newToast.show();
                this.toast = newToast;
                return;
            }

            case 11:
                getViewModel().navigate(Screen.Menu);
                return;

            case 12: {
                EpgListController dialogCtrl = epgController2;
                // Back while editing cancels the edit, clears the flag and redraws instead of
                // leaving the screen.
                if (dialogCtrl != null && dialogCtrl.editing) {
                    dialogCtrl.cancelEdit();
                    dialogCtrl.editing = false;
                    dialogCtrl.refresh();
                    return;
                }
                getViewModel().navigate(Screen.Menu);
                return;
            }

            case 13: {
                Repository fundCtrl2 = fundPaymentPanel;
                // In the RESULT and COIN_SELECT states Back steps back inside the fund panel; in
                // any other state it goes to Account.
                if (fundCtrl2 != null && (fundCtrl2.viewState == ViewState.RESULT || fundCtrl2.viewState == ViewState.COIN_SELECT)) {
                    fundCtrl2.back();
                    return;
                }
                getViewModel().navigate(Screen.Account);
                return;
            }

            case 14:
                getViewModel().navigate(Screen.Menu);
                return;

            case 15: {
                PinOverlay filterCtrl = this.filterHelper;
                if (filterCtrl != null) {
                    // Back moves the PIN cursor one place left; the digit there stays and is
                    // overwritten by the next entry. At the first place it calls the cancel
                    // listener. With no overlay or listener nothing happens.
                    int count = filterCtrl.selectedIndex;
                    if (count > 0) {
                        // Borra el último dígito introducido
                        filterCtrl.selectedIndex = count - 1;
                        filterCtrl.refreshDigits();
                        return;
                    }
                    Dismisser onExit = filterCtrl.cancelListener;
                    if (onExit != null) {
                        onExit.b();
                        return;
                    }
                }
                break;
            }

            case 16: {
                // A banner that is not forced runs its later callback, then closeBanner runs;
                // closeBanner also runs when no banner object exists.
                UpdateOverlay banner = this.bannerOverlay;
                if (banner != null) {
                    // While the update is forced, Back is ignored and the banner stays open.
                    if (banner.forced) {
                        break;
                    }
                    Dismisser onClose = banner.onUpdateLater;
                    if (onClose != null) {
                        onClose.b();
                    }
                }
                getViewModel().closeBanner();
                return;
            }

            case 17:
                getViewModel().navigate(Screen.Settings);
                return;

            case 18: {
                // Back on onboarding cancels the server load, clears its loading flag, hides the
                // overlay and runs the skip callback; without a skip callback nothing more
                // happens.
                OnboardingController episodeCtrl = onboardingOverlay;
                if (episodeCtrl != null) {
                    kotlinx.coroutines.Job holder = episodeCtrl.serverLoadJob;
                    if (holder != null) holder.cancel(null);
                    episodeCtrl.loadingServers = false;
                    episodeCtrl.hide();
                    Dismisser onExit = episodeCtrl.onSkip;
                    if (onExit != null) {
                        onExit.b();
                        return;
                    }
                }
                break;
            }

            default:
                getViewModel().goBack();
                return;
        }
    }

    // ─── Color key handler ────────────────────────────────────────────────

    public final void handleColorKey(String color) {
        // Colour keys are ignored on Login, Onboarding and ParentalPin. An unknown colour string
        // matches no case and does nothing.
        if (getViewModel().screenState.f.f() == Screen.Login
                || getViewModel().screenState.f.f() == Screen.Onboarding
                || getViewModel().screenState.f.f() == Screen.ParentalPin) {
            return;
        }
        switch (color) {
            case "red": {
                ChannelRepository channelsCtrl = getViewModel().channelRepository;
                PendingTracker holder = getViewModel().pendingTracker;

                // Red toggles the favourite state: ChannelFavoriteContinuation gets adding =
                // !isFavorite, so a favourite channel is removed and any other added. With no
                // selected channel nothing happens.
                Channel current = (Channel) channelsCtrl.selectedChannel.f();

                if (current == null) return;

                boolean adding = !current.isFavorite();

                e62.B(channelsCtrl.scope, null, null, new ChannelFavoriteContinuation(channelsCtrl, current, adding, holder, null, 0), 3
                );
            }
            break;
            case "green": {
                // Green opens the EPG list for a channel with an EPG id, marked as not coming from
                // the channel list and with no pending program.
                Channel ch = (Channel) getViewModel().channelRepository.selectedChannel.f.f();
                if (ch != null && ch.getEpgId() != null) {
                    getEpgController().fromChannelList = false;
                    getEpgController().pendingProgram = null;
                    this.getViewModel().navigate(Screen.EpgList);
                }
            }
            break;
            case "yellow": {
                // Yellow hides the channel overlay and restarts the channel; only when
                // restartChannel reports success does it show the overlay timer and move to Osd,
                // unless Osd is already current.
                Channel current = (Channel) getViewModel().channelRepository.selectedChannel.getValue();
                if (current != null) {
                    ChannelOverlayBinder overlay = channelOverlay;
                    if (overlay != null) overlay.hide();
                    boolean started = getViewModel().restartChannel(current);
                    if (started) {
                        getViewModel().overlayTimer.show();
                        if (getViewModel().screenState.f.f() != Screen.Osd) {
                            getViewModel().navigate(Screen.Osd);
                        }
                    }
                }
            }
            break;
            case "blue": {
                // Blue goes to Video from a browsing screen and to Channels from any other screen.
                Screen s = (Screen) getViewModel().screenState.f.f();
                if (StateCheck.isBrowsingScreen(s)) getViewModel().navigate(Screen.Video);
                else getViewModel().navigate(Screen.Channels);
            }
            break;
        }
    }

    /**
     * Arrows go to the first open item: resume overlay, timer dialog, quick channel list, context
     * menu, audio popup, then the current screen. Throughout, ordinals 0 and 1 move vertically and
     * 2 and 3 sideways. i is a shared counter that stays 0 until a search loop moves it, and
     * several wrap branches rely on that 0.
     */
    public final void handleDirectionalKey(Direction direction) {
        ResumeOverlay infoOv = this.resumeOverlay;
        int i = 0;
        if (infoOv != null) {
            View root = infoOv.root;
            if (root != null && root.getVisibility() == 0) {
                ResumeOverlay resumeOverlay = this.resumeOverlay;
                if (resumeOverlay != null) {
                    int ordinal = direction.ordinal();
                    // Only sideways arrows act here: they flip the selection between the two
                    // buttons and restyle both.
                    if (ordinal != 2 && ordinal != 3) {
                        return;
                    }
                    resumeOverlay.selectedIndex = resumeOverlay.selectedIndex == 0 ? 1 : 0;
                    ResumeOverlay.styleButton(resumeOverlay.continueButton, resumeOverlay.selectedIndex != 1, true);
                    ResumeOverlay.styleButton(resumeOverlay.startOverButton, resumeOverlay.selectedIndex == 1, false);
                    return;
                }
                return;
            }
        }
        TimerUiController timerContext = timerUiController;
        Object tag = null;
        // timerUiController must be set, which onCreate does; otherwise this throws.
        if (timerContext == null) {
            CollectionUtils.throwUninitialized("timerUiController");
            throw null;
        }
        TimerDialogViews dialogViews = timerContext.timerDialog;
        if (dialogViews != null) {
            View root = dialogViews.root;
            if (root != null && root.getVisibility() == 0) {
                TimerUiController timerContext2 = timerUiController;
                if (timerContext2 == null) {
                    CollectionUtils.throwUninitialized("timerUiController");
                    throw null;
                }
                TimerDialogViews timerViews = timerContext2.timerDialog;
                if (timerViews != null) {
                    int ordinal = direction.ordinal();
                    if (ordinal != 2 && ordinal != 3) {
                        return;
                    }
                    // The same two-button toggle as the resume overlay, applied to the timer
                    // dialog.
                    timerViews.focusIndex = timerViews.focusIndex == 0 ? 1 : 0;
                    TimerDialogViews.styleButton(timerViews.confirmButton, timerViews.focusIndex != 1, true);
                    TimerDialogViews.styleButton(timerViews.cancelButton, timerViews.focusIndex == 1, false);
                    return;
                }
                return;
            }
        }
        // With the quick list shown, up and down move its selection by one and both lists recenter
        // after layout; sideways arrows move nothing but still post the recentering. The method
        // ends here on every path.
        boolean quickListVisible = (Boolean) getViewModel().channelRepository.quickListVisible.flow.getValue();
        int foundIndex = -1;
        if (quickListVisible) {
            int ordinal = direction.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    getViewModel().channelRepository.moveQuickSelection(1);
                }
            } else {
                getViewModel().channelRepository.moveQuickSelection(-1);
            }
            ChannelItemBinding listBinding = channelPanel;
            if (listBinding != null) {
                ((RecyclerView) listBinding.listView).post(new DeferredAction(0, this));
            }
            CategoryPanelBinding categoryBinding = categoryPanel;
            if (categoryBinding != null) {
                categoryBinding.recyclerView.post(new DeferredAction(1, this));
                return;
            }
        } else {
            ChannelContextMenu contextMenu = this.contextMenu;
            // In the icon picker the four arrows move in a grid; in the option list up and down
            // move the selection and either sideways arrow confirms. Each move scrolls to the new
            // position and refreshes the highlight. A menu without an adapter lets the key fall
            // through.
            if (contextMenu != null && contextMenu.isMenuVisible) {
                View menuView = contextMenu.popupView;
                RecyclerView recycler;
                if (menuView != null) {
                    recycler = (RecyclerView) menuView.findViewById(com.selsavel.player.R.id.rvContextItems);
                } else {
                    recycler = null;
                }
                if (contextMenu.isIconPickerMode) {
                    ContextAdapter adapter = contextMenu.iconAdapter;
                    if (adapter != null) {
                        int ordinal = direction.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal == 3) {
                                        adapter.moveHorizontal(1);
                                        if (recycler != null) {
                                            recycler.scrollToPosition(adapter.position);
                                        }
                                        contextMenu.updateSelection();
                                        return;
                                    }
                                    // noWhenBranch is reached only for an ordinal beyond 3.
                                    Errors.noWhenBranch();
                                    return;
                                }
                                adapter.moveHorizontal(-1);
                                if (recycler != null) {
                                    recycler.scrollToPosition(adapter.position);
                                }
                                contextMenu.updateSelection();
                                return;
                            }
                            adapter.moveVertical(1);
                            if (recycler != null) {
                                recycler.scrollToPosition(adapter.position);
                            }
                            contextMenu.updateSelection();
                            return;
                        }
                        adapter.moveVertical(-1);
                        if (recycler != null) {
                            recycler.scrollToPosition(adapter.position);
                        }
                        contextMenu.updateSelection();
                        return;
                    }
                } else {
                    OptionAdapter adapter = contextMenu.itemAdapter;
                    if (adapter != null) {
                        int ordinal = direction.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2 && ordinal != 3) {
                                    Errors.noWhenBranch();
                                    return;
                                }
                                contextMenu.confirm();
                                return;
                            }
                            adapter.moveBy(1);
                            if (recycler != null) {
                                recycler.scrollToPosition(adapter.selectedPosition);
                            }
                            contextMenu.updateSelection();
                            return;
                        }
                        adapter.moveBy(-1);
                        if (recycler != null) {
                            recycler.scrollToPosition(adapter.selectedPosition);
                        }
                        contextMenu.updateSelection();
                        return;
                    }
                }
            }
            StateProcessor audioMenu = audioTrackMenu;
            // In the audio popup up and down move the selection and left closes it; right, and a
            // popup without an adapter, fall through to the screen handling below.
            if (audioMenu != null && audioMenu.visible) {
                AudioTrackAdapter adapter = audioMenu.adapter;
                if (adapter != null) {
                    View menuView = audioMenu.popupView;
                    RecyclerView recycler;
                    if (menuView != null) {
                        recycler = (RecyclerView) menuView.findViewById(com.selsavel.player.R.id.rvAudioTracks);
                    } else {
                        recycler = null;
                    }
                    int ordinal = direction.ordinal();
                    if (ordinal == 0) {
                        adapter.moveBy(-1);
                        if (recycler != null) {
                            recycler.scrollToPosition(adapter.selectedPosition);
                        }
                        audioMenu.updateSelection();
                        return;
                    }
                    if (ordinal == 1) {
                        adapter.moveBy(1);
                        if (recycler != null) {
                            recycler.scrollToPosition(adapter.selectedPosition);
                        }
                        audioMenu.updateSelection();
                        return;
                    }
                    if (ordinal == 2) {
                        audioMenu.close();
                        return;
                    }
                }
            }
            // The screen's ordinal picks the handler, with the same numbering handleBack uses.
            int screenOrdinal = ((Screen) getViewModel().screenState.flow.getValue()).ordinal();
            Screen channels = Screen.Channels;
            Screen epgList = Screen.EpgList;
            Screen categories = Screen.Categories;
            Screen menu = Screen.Menu;
            switch (screenOrdinal) {
                case 0:
                    {
                        // On the screen with ordinal 0, up zaps back one step, down zaps forward,
                        // left opens the category list and right opens the EPG list for a channel
                        // with an EPG id.
                        int ordinal = direction.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal == 3) {
                                        Channel channel = (Channel) getViewModel().channelRepository.selectedChannel.flow.getValue();
                                        if ((channel != null ? channel.getEpgId() : null) != null) {
                                            getEpgController().fromChannelList = false;
                                            getEpgController().targetChannel = null;
                                            getViewModel().navigate(epgList);
                                        }
                                        break;
                                    }
                                    Errors.noWhenBranch();
                                    return;
                                }
                                categorySelected = true;
                                ChannelRepository repository = getViewModel().channelRepository;
                                ValueFlow selectedCategory = repository.selectedCategoryId;
                                CharSequence categoryId = (CharSequence) selectedCategory.getValue();
                                // A blank selected category falls back to the selected channel's
                                // group, and a blank or missing group to __all__. An empty
                                // selection with group News gives News; a group of spaces gives
                                // __all__.
                                if (StringUtils.isBlank(categoryId)) {
                                    Channel channel = (Channel) repository.selectedChannel.getValue();
                                    if (channel != null) {
                                        categoryId = channel.getGroup();
                                        if (categoryId != null) {
                                            if (StringUtils.isBlank(categoryId)) {
                                                categoryId = null;
                                            }
                                            if (categoryId == null) {
                                                categoryId = "__all__";
                                            }
                                        } else {
                                            categoryId = "__all__";
                                        }
                                    } else {
                                        categoryId = "__all__";
                                    }
                                }
                                String id = (String) categoryId;
                                selectedCategory.updateState(null, id);
                                repository.selectCategory(id);
                                // i is still 0 here, so foundIndex is the position of the chosen
                                // id; the index is written only when the id is listed.
                                for (Category category : (List<Category>) repository.categories.getValue()) {
                                    if (CollectionUtils.areEqual(category.getId(), id)) {
                                        foundIndex = i;
                                        break;
                                    }
                                    i++;
                                }
                                if (foundIndex >= 0) {
                                    ValueFlow indexState = repository.categoryIndex;
                                    Integer index = foundIndex;
                                    indexState.updateState(null, index);
                                }
                                getViewModel().navigate(channels);
                                return;
                            }
                            ZapController zap = zapController;
                            if (zap == null) {
                                CollectionUtils.throwUninitialized("zapCtrl");
                                throw null;
                            }
                            // zap.step() is the distance of one zap; up negates it.
                            zap.zap(zap.step());
                            return;
                        }
                        ZapController zap = zapController;
                        if (zap == null) {
                            CollectionUtils.throwUninitialized("zapCtrl");
                            throw null;
                        }
                        zap.zap(zap.step() * -1);
                        return;
                    }
                case 1:
                    {
                        // On the screen with ordinal 1, up and down zap, and left and right seek
                        // by pressTimer.nextStep, restarting the overlay timer.
                        int ordinal = direction.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                PressTimer timer = pressTimer;
                                if (ordinal != 2) {
                                    if (ordinal == 3) {
                                        // A forward seek that fails while no seek is running opens
                                        // the EPG list instead, as RIGHT does on ordinal 0.
                                        long step = timer.nextStep();
                                        if (getViewModel().seekBy(step)) {
                                            timer.repeatCount = 0;
                                            timer.stepMs = 10000L;
                                        } else if (!(Boolean) getViewModel().isSeeking.flow.getValue()) {
                                            Channel channel = (Channel) getViewModel().channelRepository.selectedChannel.flow.getValue();
                                            if ((channel != null ? channel.getEpgId() : null) != null) {
                                                getEpgController().fromChannelList = false;
                                                getEpgController().targetChannel = null;
                                                getViewModel().navigate(epgList);
                                            }
                                        }
                                        getViewModel().overlayTimer.restart();
                                        SeekOverlay seek = seekOverlay;
                                        if (seek != null) {
                                            seek.refresh();
                                            return;
                                        }
                                        break;
                                    }
                                    Errors.noWhenBranch();
                                    return;
                                }
                                // Backward seeks use the negated step. After a successful seek the
                                // step state returns to its 10000 ms start.
                                long step = timer.nextStep();
                                boolean seeked = getViewModel().seekBy(-step);
                                getViewModel().overlayTimer.restart();
                                if (seeked) {
                                    timer.repeatCount = 0;
                                    timer.stepMs = 10000L;
                                }
                                SeekOverlay seek = seekOverlay;
                                if (seek != null) {
                                    seek.refresh();
                                    return;
                                }
                                break;
                            }
                            ZapController zap = zapController;
                            if (zap == null) {
                                CollectionUtils.throwUninitialized("zapCtrl");
                                throw null;
                            }
                            zap.zap(zap.step());
                            return;
                        }
                        ZapController zap = zapController;
                        if (zap == null) {
                            CollectionUtils.throwUninitialized("zapCtrl");
                            throw null;
                        }
                        zap.zap(zap.step() * -1);
                        return;
                    }
                case 2:
                    {
                        // With search open, left closes the search and opens categories and right
                        // does nothing; up and down move through the results as below. Without a
                        // search controller the key does nothing.
                        if (isSearchActive()) {
                            SearchController search = this.searchController;
                            if (search == null) {
                                break;
                            }
                            ChangeListener resultsAdapter = search.adapter;
                            int count;
                            if (resultsAdapter != null) {
                                count = resultsAdapter.itemCount();
                            } else {
                                count = 0;
                            }
                            int ordinal = direction.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal == 3) {
                                            break;
                                        }
                                        Errors.noWhenBranch();
                                        return;
                                    }
                                    hideChannelSearch();
                                    getViewModel().navigate(categories);
                                    return;
                                }
                                // From the input, down selects the first result that is not a
                                // header; i is still 0, so the walk starts at the top.
                                if (search.inputFocused) {
                                    // skip leading section headers
                                    for (; i < count && isSectionHeader(i); i++) {}
                                    if (i < count) {
                                        search.selectResult(i);
                                        return;
                                    }
                                    break;
                                }
                                int selected = search.selectedIndex;
                                int last = count - 1;
                                if (selected < last) {
                                    int next;
                                    // The walk stops at the last index, and a header there is not
                                    // selected.
                                    for (next = selected + 1; next < last && isSectionHeader(next); next++) {}
                                    if (!isSectionHeader(next)) {
                                        search.selectResult(next);
                                    }
                                }
                                // near the end: show the next page of results
                                if (selected >= count - 3 && search.shownCount < ((List) search.results).size()) {
                                    // Paging uses the index from before the move: with 20 rows
                                    // shown, 50 results and selection 17, 17 >= 20 - 3 holds,
                                    // shownCount grows by 10 to 30, capped at the result count,
                                    // and the longer list is submitted.
                                    search.shownCount = Math.min(search.shownCount + 10, ((List) search.results).size());
                                    ChangeListener adapter = search.adapter;
                                    if (adapter != null) {
                                        adapter.submitList(search.visibleResults());
                                        return;
                                    }
                                }
                                break;
                            }
                            int selected = search.selectedIndex;
                            if (selected > 0) {
                                int previous;
                                // The walk stops at 0; if it ends on a header, including a header
                                // at 0, focus returns to the search input.
                                for (previous = selected - 1; previous > 0 && isSectionHeader(previous); previous--) {}
                                if (isSectionHeader(previous)) {
                                    search.focusInput();
                                    return;
                                }
                                search.selectResult(previous);
                                return;
                            }
                            search.focusInput();
                            return;
                        }
                        // Without search, up and down wrap through the channel list, left opens
                        // categories, and right opens the EPG list for the channel at the index
                        // when it has an EPG id, marked as coming from the list.
                        List channelList = (List) getViewModel().channelRepository.channels.flow.getValue();
                        int index = ((Number) getViewModel().channelRepository.channelIndex.flow.getValue()).intValue();
                        int ordinal = direction.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal == 3) {
                                        List currentList = (List) getViewModel().channelRepository.channels.flow.getValue();
                                        Channel channel = (Channel) ListUtils.getOrNull(((Number) getViewModel().channelRepository.channelIndex.flow.getValue()).intValue(), currentList);
                                        if ((channel != null ? channel.getEpgId() : null) != null) {
                                            EpgPanelController epgPanel = getEpgController();
                                            epgPanel.fromChannelList = true;
                                            epgPanel.targetChannel = channel;
                                            getViewModel().navigate(epgList);
                                            return;
                                        }
                                        break;
                                    }
                                    Errors.noWhenBranch();
                                    return;
                                }
                                getViewModel().navigate(categories);
                                return;
                            }
                            // Down from the last channel wraps to i, which is still 0 on this
                            // path: with 10 channels index 9 goes to 0.
                            int next = index < channelList.size() - 1 ? index + 1 : i;
                            getViewModel().channelRepository.setChannelIndex(next);
                            return;
                        }
                        // Up from index 0 wraps to the last channel; with an empty list that is
                        // -1.
                        int previous = index > 0 ? index - 1 : channelList.size() - 1;
                        getViewModel().channelRepository.setChannelIndex(previous);
                        return;
                    }
                case 3:
                    {
                        // The category list wraps the same way, and each move selects the category
                        // at the new index and keeps it in view. Left opens the menu; right
                        // selects the current category, opens search when it is __search__, and
                        // shows the channel list.
                        List categoryList = (List) getViewModel().channelRepository.categories.flow.getValue();
                        int index = ((Number) getViewModel().channelRepository.categoryIndex.flow.getValue()).intValue();
                        int ordinal = direction.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal == 3) {
                                        List currentList = (List) getViewModel().channelRepository.categories.flow.getValue();
                                        int current = ((Number) getViewModel().channelRepository.categoryIndex.flow.getValue()).intValue();
                                        if (current >= 0 && current < currentList.size()) {
                                            categorySelected = true;
                                            getViewModel().channelRepository.selectCategory(((Category) currentList.get(current)).getId());
                                            if (CollectionUtils.areEqual(((Category) currentList.get(current)).getId(), "__search__")) {
                                                showChannelSearch();
                                            }
                                        }
                                        getViewModel().navigate(channels);
                                        return;
                                    }
                                    Errors.noWhenBranch();
                                    return;
                                }
                                getViewModel().navigate(menu);
                                return;
                            }
                            // Down wraps to i, still 0 here. With an empty list the index becomes
                            // 0 but no category is selected, since the bounds check fails; up on
                            // an empty list writes -1 the same way.
                            if (index < categoryList.size() - 1) {
                                i = index + 1;
                            }
                            getViewModel().channelRepository.setCategoryIndex(i);
                            if (i >= 0 && i < categoryList.size()) {
                                categorySelected = true;
                                ChannelRepository repository = getViewModel().channelRepository;
                                String id = ((Category) categoryList.get(i)).getId();
                                repository.selectCategory(id);
                            }
                            onCategoryFocusChanged();
                            return;
                        }
                        int previous;
                        if (index > 0) {
                            previous = index - 1;
                        } else {
                            previous = categoryList.size() - 1;
                        }
                        getViewModel().channelRepository.setCategoryIndex(previous);
                        if (previous >= 0 && previous < categoryList.size()) {
                            categorySelected = true;
                            ChannelRepository repository = getViewModel().channelRepository;
                            String id = ((Category) categoryList.get(previous)).getId();
                            repository.selectCategory(id);
                        }
                        onCategoryFocusChanged();
                        return;
                    }
                case 4:
                    {
                        // The item count comes from buildMenu with isLoggedIn. Up and down stop at
                        // the ends, left does nothing and right opens categories.
                        int menuIndex = ((Number) getViewModel().menuIndex.flow.getValue()).intValue();
                        int itemCount = getViewModel().buildMenu(this, (Boolean) getViewModel().isLoggedIn.flow.getValue()).size();
                        int ordinal = direction.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal == 3) {
                                        getViewModel().navigate(categories);
                                        return;
                                    }
                                    Errors.noWhenBranch();
                                    return;
                                }
                                break;
                            }
                            if (menuIndex < itemCount - 1) {
                                ValueFlow selection = getViewModel().menuIndex;
                                Integer next = menuIndex + 1;
                                selection.updateState(null, next);
                                return;
                            }
                            break;
                        }
                        if (menuIndex > 0) {
                            ValueFlow selection = getViewModel().menuIndex;
                            Integer previous = menuIndex - 1;
                            selection.updateState(null, previous);
                            return;
                        }
                        break;
                    }
                case 5:
                    {
                        // Both EPG screens hand arrows to the EPG controller when it exists.
                        EpgPanelController controller = epgController;
                        if (controller != null) {
                            controller.onDirection(direction);
                            return;
                        }
                        break;
                    }
                case 6:
                    {
                        EpgPanelController controller = epgController;
                        if (controller != null) {
                            controller.onDirection(direction);
                            return;
                        }
                        break;
                    }
                // Screen ordinal 7: up and down move between the server panel's rows.
                case 7:
                    {
                        ServerPanelController server = serverPanel;
                        if (server != null && direction.ordinal() < 2) {
                            server.moveSelection(direction.ordinal() == 0 ? -1 : 1);
                            return;
                        }
                        break;
                    }
                case 8:
                    {
                        // Up and down scroll the help text by 40 percent of its height, at least
                        // 80 px: 500 px scrolls 200, and 150 px would give 60 and scrolls 80.
                        // Sideways arrows do nothing.
                        ScrollPanel panel = this.scrollPanel;
                        if (panel != null) {
                            ScrollView scrollView = (ScrollView) panel.scrollView;
                            if (scrollView == null) {
                                break;
                            }
                            int distance = (int) (scrollView.getHeight() * 0.4F);
                            if (distance < 80) {
                                distance = 80;
                            }
                            int ordinal = direction.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    break;
                                }
                                scrollView.smoothScrollBy(0, distance);
                                return;
                            }
                            scrollView.smoothScrollBy(0, -distance);
                            return;
                        }
                        break;
                    }
                case 9:
                    {
                        SettingsPanel settings = settingsPanel;
                        if (settings != null) {
                            MainViewModel viewModel = settings.playback;
                            // With the picker open, up and down move within it and keep the choice
                            // in view, left applies the choice and closes the picker, and right
                            // does nothing.
                            if (settings.pickerOpen) {
                                int ordinal = direction.ordinal();
                                if (ordinal != 0) {
                                    if (ordinal != 1) {
                                        if (ordinal != 2) {
                                            if (ordinal == 3) {
                                                break;
                                            }
                                            Errors.noWhenBranch();
                                            return;
                                        }
                                        settings.applyPickerSelection();
                                        settings.pickerOpen = false;
                                        settings.updateFocusHighlight();
                                        return;
                                    }
                                    PickerAdapter options = settings.pickerAdapter;
                                    if (options != null && settings.pickerSelection < options.getItemCount() - 1) {
                                        int next = ++settings.pickerSelection;
                                        PickerAdapter adapter = settings.pickerAdapter;
                                        if (adapter != null) {
                                            adapter.setSelected(next);
                                        }
                                        PanelViews binding = settings.pickerPanel;
                                        if (binding != null) {
                                            ((RecyclerView) binding.content).scrollToPosition(settings.pickerSelection);
                                            return;
                                        }
                                    }
                                    break;
                                }
                                int current = settings.pickerSelection;
                                if (current > 0) {
                                    int previous = settings.pickerSelection = current - 1;
                                    PickerAdapter adapter = settings.pickerAdapter;
                                    if (adapter != null) {
                                        adapter.setSelected(previous);
                                    }
                                    PanelViews binding = settings.pickerPanel;
                                    if (binding != null) {
                                        ((RecyclerView) binding.content).scrollToPosition(settings.pickerSelection);
                                        return;
                                    }
                                }
                                break;
                            }
                            // Without the picker, up and down move focus between rows and stop at
                            // the ends, left returns to the menu from a section or item row, and
                            // right acts on the focused row.
                            int ordinal = direction.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal == 3) {
                                            RowItem row = (RowItem) ListUtils.getOrNull(settings.focusIndex, (List) settings.rowItems);
                                            if (row instanceof SectionRow) {
                                                boolean[] disabledRows = settings.sectionExpanded;
                                                int key = ((SectionRow) row).sectionIndex;
                                                // sectionExpanded is indexed by the section's own
                                                // index, not by the row's position. An expanded
                                                // section ignores the key.
                                                if (!disabledRows[key]) {
                                                    settings.toggleSection(key);
                                                    return;
                                                }
                                                break;
                                            }
                                            // Rows that are not section headers run their action
                                            // instead of expanding a section.
                                            settings.handleAction();
                                            return;
                                        }
                                        Errors.noWhenBranch();
                                        return;
                                    }
                                    RowItem row = (RowItem) ListUtils.getOrNull(settings.focusIndex, (List) settings.rowItems);
                                    if (row instanceof SectionRow) {
                                        viewModel.navigate(menu);
                                        return;
                                    }
                                    if (row instanceof ItemRow) {
                                        viewModel.navigate(menu);
                                        return;
                                    }
                                    break;
                                }
                                if (settings.focusIndex < ((List) settings.rowItems).size() - 1) {
                                    settings.focusIndex++;
                                    settings.updateFocusHighlight();
                                    return;
                                }
                                break;
                            }
                            int row = settings.focusIndex;
                            if (row > 0) {
                                settings.focusIndex = row - 1;
                                settings.updateFocusHighlight();
                                return;
                            }
                        }
                        break;
                    }
                case 10:
                    {
                        // The login keypad is 4 rows by 3 keys (row 0–3, column 0–2).
                        // Vertical keys change the row and sideways keys change the column, and
                        // the selector clamps at the edges instead of wrapping. While a code is
                        // being submitted the keypad ignores all keys.
                        LevelSelector selector = this.levelSelector;
                        if (selector != null && !selector.submitting) {
                            int ordinal = direction.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal != 3) {
                                            Errors.noWhenBranch();
                                            return;
                                        }
                                        int column = selector.selectedColumn;
                                        if (column < 2) {
                                            selector.selectedColumn = column + 1;
                                        }
                                    } else {
                                        int column = selector.selectedColumn;
                                        if (column > 0) {
                                            selector.selectedColumn = column - 1;
                                        }
                                    }
                                } else {
                                    int row = selector.selectedRow;
                                    if (row < 3) {
                                        selector.selectedRow = row + 1;
                                    }
                                }
                            } else {
                                int row = selector.selectedRow;
                                if (row > 0) {
                                    selector.selectedRow = row - 1;
                                }
                            }
                            selector.renderKeys();
                            return;
                        }
                        break;
                    }
                case 11:
                    {
                        // Up and down move focus through the focusable views and stop at the ends.
                        // Sideways arrows on a view tagged pkg_selector or dur_selector change
                        // package or duration; left on any other view returns to the menu, right
                        // does nothing.
                        AccountPanel purchase = accountPanel;
                        if (purchase != null) {
                            ArrayList focusables = purchase.focusables;
                            int ordinal = direction.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal == 3) {
                                            View view = (View) ListUtils.getOrNull(purchase.focusIndex, focusables);
                                            if (CollectionUtils.areEqual(view != null ? view.getTag() : null, "pkg_selector")) {
                                                purchase.changePackage(1);
                                                return;
                                            }
                                            if (CollectionUtils.areEqual(view != null ? view.getTag() : null, "dur_selector")) {
                                                purchase.changeDuration(1);
                                                return;
                                            }
                                            break;
                                        }
                                        Errors.noWhenBranch();
                                        return;
                                    }
                                    View view = (View) ListUtils.getOrNull(purchase.focusIndex, focusables);
                                    if (CollectionUtils.areEqual(view != null ? view.getTag() : null, "pkg_selector")) {
                                        purchase.changePackage(-1);
                                        return;
                                    }
                                    if (CollectionUtils.areEqual(view != null ? view.getTag() : null, "dur_selector")) {
                                        purchase.changeDuration(-1);
                                        return;
                                    }
                                    purchase.viewModel.navigate(menu);
                                    return;
                                }
                                if (purchase.focusIndex < focusables.size() - 1) {
                                    purchase.focusIndex++;
                                    purchase.updateFocus();
                                    return;
                                }
                                break;
                            }
                            int current = purchase.focusIndex;
                            if (current > 0) {
                                purchase.focusIndex = current - 1;
                                purchase.updateFocus();
                                return;
                            }
                        }
                        break;
                    }
                case 12:
                    {
                        EpgListController controller = epgController2;
                        if (controller != null) {
                            // With options open, up and down move the option and keep it in view,
                            // left closes the options and redraws, right does nothing. Otherwise
                            // up and down change the day within 0..dayCount-1, left cancels the
                            // load and returns to the menu, and right does nothing.
                            if (controller.optionsOpen) {
                                int ordinal = direction.ordinal();
                                if (ordinal != 0) {
                                    if (ordinal != 1) {
                                        if (ordinal != 2) {
                                            if (ordinal == 3) {
                                                break;
                                            }
                                            Errors.noWhenBranch();
                                            return;
                                        }
                                        controller.closeOptions();
                                        controller.optionsOpen = false;
                                        controller.render();
                                        return;
                                    }
                                    ChangeListener options = controller.optionAdapter;
                                    if (options != null && controller.optionIndex < options.itemCount() - 1) {
                                        int next = ++controller.optionIndex;
                                        OptionAdapter adapter = controller.optionAdapter;
                                        if (adapter != null) {
                                            adapter.setSelected(next);
                                        }
                                        CategoryPanelBinding binding = controller.panel;
                                        if (binding != null) {
                                            binding.recyclerView.scrollToPosition(controller.optionIndex);
                                            return;
                                        }
                                    }
                                    break;
                                }
                                int current = controller.optionIndex;
                                if (current > 0) {
                                    int previous = controller.optionIndex = current - 1;
                                    OptionAdapter adapter = controller.optionAdapter;
                                    if (adapter != null) {
                                        adapter.setSelected(previous);
                                    }
                                    CategoryPanelBinding binding = controller.panel;
                                    if (binding != null) {
                                        binding.recyclerView.scrollToPosition(controller.optionIndex);
                                        return;
                                    }
                                }
                                break;
                            }
                            int ordinal = direction.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal == 3) {
                                            break;
                                        }
                                        Errors.noWhenBranch();
                                        return;
                                    }
                                    kotlinx.coroutines.Job job = controller.loadJob;
                                    if (job != null) {
                                        job.cancel(null);
                                    }
                                    controller.loading = false;
                                    controller.viewModel.navigate(menu);
                                    return;
                                }
                                int day = controller.dayIndex;
                                if (day < controller.dayCount - 1) {
                                    controller.dayIndex = day + 1;
                                    controller.render();
                                    return;
                                }
                                break;
                            }
                            int day = controller.dayIndex;
                            if (day > 0) {
                                controller.dayIndex = day - 1;
                                controller.render();
                                return;
                            }
                        }
                        break;
                    }
                case 13:
                    {
                        // Up and down move through the focusable views. Sideways arrows change the
                        // payment system, amount or coin when the focused view carries the
                        // matching tag; on any other view, unlike the account panel, left does
                        // nothing.
                        Repository fund = fundPaymentPanel;
                        if (fund != null) {
                            ArrayList focusables = fund.focusViews;
                            int ordinal = direction.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal == 3) {
                                            View view = (View) ListUtils.getOrNull(fund.selectedIndex, focusables);
                                            if (view != null) {
                                                // tag starts as null and is only set when a view is
                                                // focused, so a missing view matches no tag.
                                                tag = view.getTag();
                                            }
                                            if (CollectionUtils.areEqual(tag, "ps_selector")) {
                                                fund.changeSystem(1);
                                                return;
                                            }
                                            if (CollectionUtils.areEqual(tag, "amount_selector")) {
                                                fund.changeAmount(1);
                                                return;
                                            }
                                            if (CollectionUtils.areEqual(tag, "coin_selector")) {
                                                fund.changeCoin(1);
                                                return;
                                            }
                                            break;
                                        }
                                        Errors.noWhenBranch();
                                        return;
                                    }
                                    View view = (View) ListUtils.getOrNull(fund.selectedIndex, focusables);
                                    if (view != null) {
                                        tag = view.getTag();
                                    }
                                    if (CollectionUtils.areEqual(tag, "ps_selector")) {
                                        fund.changeSystem(-1);
                                        return;
                                    }
                                    if (CollectionUtils.areEqual(tag, "amount_selector")) {
                                        fund.changeAmount(-1);
                                        return;
                                    }
                                    if (CollectionUtils.areEqual(tag, "coin_selector")) {
                                        fund.changeCoin(-1);
                                        return;
                                    }
                                    break;
                                }
                                if (fund.selectedIndex < focusables.size() - 1) {
                                    fund.selectedIndex++;
                                    fund.updateButtonStyles();
                                    return;
                                }
                                break;
                            }
                            int current = fund.selectedIndex;
                            if (current > 0) {
                                fund.selectedIndex = current - 1;
                                fund.updateButtonStyles();
                                return;
                            }
                        }
                        break;
                    }
                case 14:
                    {
                        // The sort profile list stops at its ends; left returns to the menu and
                        // right does nothing. Without an adapter the keys do nothing.
                        PanelController picker = sortProfilePanel;
                        if (picker != null) {
                            ChangeListener adapter = (MenuAdapter) picker.adapter;
                            if (adapter != null) {
                                int count = adapter.itemCount();
                                int ordinal = direction.ordinal();
                                if (ordinal != 0) {
                                    if (ordinal != 1) {
                                        if (ordinal != 2) {
                                            if (ordinal == 3) {
                                                break;
                                            }
                                            Errors.noWhenBranch();
                                            return;
                                        }
                                        picker.viewModel.navigate(menu);
                                        return;
                                    }
                                    int current = picker.selectedIndex;
                                    if (current < count - 1) {
                                        int next = picker.selectedIndex = current + 1;
                                        picker.updateSelection();
                                        return;
                                    }
                                    break;
                                }
                                int current = picker.selectedIndex;
                                if (current > 0) {
                                    int previous = picker.selectedIndex = current - 1;
                                    picker.updateSelection();
                                    return;
                                }
                            }
                        }
                        break;
                    }
                case 15:
                    {
                        // PIN digits cycle through 0..9: up adds 1 modulo 10, so 9 becomes 0, and
                        // down adds 9 modulo 10, which subtracts 1, so 0 becomes 9. Left and right
                        // move the cursor within 0..3.
                        int ordinal = direction.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal == 3) {
                                        PinOverlay pin = this.filterHelper;
                                        if (pin != null) {
                                            int cursor = pin.selectedIndex;
                                            if (cursor < 3) {
                                                pin.selectedIndex = cursor + 1;
                                                pin.refreshDigits();
                                                return;
                                            }
                                        }
                                        break;
                                    }
                                    Errors.noWhenBranch();
                                    return;
                                }
                                PinOverlay pin = this.filterHelper;
                                if (pin != null) {
                                    int cursor = pin.selectedIndex;
                                    if (cursor > 0) {
                                        pin.selectedIndex = cursor - 1;
                                        pin.refreshDigits();
                                        return;
                                    }
                                }
                                break;
                            }
                            PinOverlay pin = this.filterHelper;
                            if (pin != null) {
                                int[] digits = pin.digits;
                                int cursor = pin.selectedIndex;
                                digits[cursor] = (digits[cursor] + 9) % 10;
                                pin.refreshDigits();
                                return;
                            }
                            break;
                        }
                        PinOverlay pin = this.filterHelper;
                        if (pin != null) {
                            int[] digits = pin.digits;
                            int cursor = pin.selectedIndex;
                            digits[cursor] = (digits[cursor] + 1) % 10;
                            pin.refreshDigits();
                            return;
                        }
                        break;
                    }
                case 16:
                    {
                        // Sideways arrows switch the button only when both buttons are visible:
                        // left moves from 1 to 0 and right from 0 to 1. Up and down do nothing.
                        UpdateOverlay banner = this.bannerOverlay;
                        if (banner != null) {
                            UpdateViews views = banner.views;
                            if (views == null) {
                                break;
                            }
                            int firstVisible = ((TextView) views.primaryButton).getVisibility() == 0 ? 1 : 0;
                            int secondVisible = ((TextView) views.secondaryButton).getVisibility() == 0 ? 1 : 0;
                            if (firstVisible == 0 && secondVisible == 0) {
                                break;
                            }
                            int ordinal = direction.ordinal();
                            if (ordinal != 2) {
                                if (ordinal != 3 || firstVisible == 0 || secondVisible == 0 || banner.selectedButton != 0) {
                                    break;
                                }
                                banner.selectedButton = 1;
                                banner.refreshButtons();
                                return;
                            }
                            if (firstVisible != 0 && secondVisible != 0 && banner.selectedButton == 1) {
                                banner.selectedButton = 0;
                                banner.refreshButtons();
                                return;
                            }
                        }
                        break;
                    }
                case 17:
                    {
                        // Each move in the language list applies that language at once. Left
                        // returns to Settings and right does nothing.
                        PanelController picker = this.languagePanel;
                        if (picker != null) {
                            int ordinal = direction.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal == 3) {
                                            break;
                                        }
                                        Errors.noWhenBranch();
                                        return;
                                    }
                                    picker.viewModel.navigate(Screen.Settings);
                                    return;
                                }
                                if (picker.selectedIndex < ((List) picker.content).size() - 1) {
                                    picker.selectedIndex++;
                                    picker.updateSelection();
                                    picker.applySelection();
                                    return;
                                }
                                break;
                            }
                            int current = picker.selectedIndex;
                            if (current > 0) {
                                picker.selectedIndex = current - 1;
                                picker.updateSelection();
                                picker.applySelection();
                                return;
                            }
                        }
                        break;
                    }
                case 18:
                    {
                        // Focus runs 0 to 2. Up sets focus 0, or at focus 0 moves the step 0 or 2
                        // list back. Down on steps 0 and 2 moves through the list and at its end
                        // sets focus 2; step 1 sets focus 2. Left lowers focus, and at 0 outside
                        // step 1 sets 1. Right raises focus from 0 or 1.
                        OnboardingController onboarding = this.onboardingOverlay;
                        if (onboarding != null) {
                            ArrayList options = onboarding.sortRows;
                            int ordinal = direction.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal == 3) {
                                            int row = onboarding.focus;
                                            if (row >= 0 && row < 2) {
                                                onboarding.focus = row + 1;
                                                onboarding.updateButtons();
                                                return;
                                            }
                                            break;
                                        }
                                        Errors.noWhenBranch();
                                        return;
                                    }
                                    int row = onboarding.focus;
                                    if (row > 0) {
                                        onboarding.focus = row - 1;
                                        onboarding.updateButtons();
                                        return;
                                    }
                                    if (onboarding.step != 1) {
                                        onboarding.focus = 1;
                                        onboarding.updateButtons();
                                        return;
                                    }
                                    break;
                                }
                                int step = onboarding.step;
                                if (step != 0) {
                                    if (step != 1) {
                                        if (step != 2) {
                                            break;
                                        }
                                        int last = options.size() - 1;
                                        int current = onboarding.sortIndex;
                                        if (current < last) {
                                            int next = current + 1;
                                            if (next >= 0 && next < options.size()) {
                                                onboarding.sortIndex = next;
                                                onboarding.updateSortHighlight();
                                                onboarding.scrollTo(onboarding.sortScroll, options, onboarding.sortIndex);
                                                return;
                                            }
                                            break;
                                        }
                                        onboarding.focus = 2;
                                        onboarding.updateButtons();
                                        return;
                                    }
                                    onboarding.focus = 2;
                                    onboarding.updateButtons();
                                    return;
                                }
                                if (onboarding.language < onboarding.languages.size() - 1) {
                                    onboarding.moveSelection(1);
                                    return;
                                }
                                onboarding.focus = 2;
                                onboarding.updateButtons();
                                return;
                            }
                            if (onboarding.focus > 0) {
                                onboarding.focus = 0;
                                onboarding.updateButtons();
                                return;
                            }
                            int step = onboarding.step;
                            if (step != 0) {
                                if (step != 2) {
                                    break;
                                }
                                int previous = onboarding.sortIndex - 1;
                                if (previous >= 0 && previous < options.size()) {
                                    onboarding.sortIndex = previous;
                                    onboarding.updateSortHighlight();
                                    onboarding.scrollTo(onboarding.sortScroll, options, onboarding.sortIndex);
                                    return;
                                }
                                break;
                            }
                            onboarding.moveSelection(-1);
                            return;
                        }
                        break;
                    }
                default:
                    break;
            }
        }
    }

   /**
    * Digits go to the login keypad on Login, are ignored on Onboarding, fill the PIN on
    * ParentalPin and feed the number entry overlay on every other screen.
    */
   public final void onDigitEntered(int digit) {
      if (getViewModel().screenState.flow.getValue() == Screen.Login) {
         LevelSelector loginOverlay = this.levelSelector;
         if (loginOverlay != null) {
            loginOverlay.onDigit(digit);
            return;
         }
      } else if (getViewModel().screenState.flow.getValue() != Screen.Onboarding) {
         if (getViewModel().screenState.flow.getValue() == Screen.ParentalPin) {
            PinOverlay pinOverlay = this.filterHelper;
            if (pinOverlay != null) {
               // The digit is written at the cursor, which then advances. At the fourth place the
               // cursor stays, the four digits are joined with no separator, for example 1, 2, 3,
               // 4 into 1234, and passed to the PIN listener.
               int[] digits = pinOverlay.digits;
               digits[pinOverlay.selectedIndex] = digit;
               pinOverlay.refreshDigits();
               int position = pinOverlay.selectedIndex;
               // the PIN has four digits; the last one hands the PIN to the callback
               if (position < 3) {
                  position++;
                  pinOverlay.selectedIndex = position;
                  pinOverlay.refreshDigits();
                  return;
               }
               String pin = ArraysKt.joinToString(digits, "", "", "", -1, "", null);
               PinCallback callback = pinOverlay.listener;
               if (callback != null) {
                  callback.onPin(pin);
                  return;
               }
            }
         } else {
            // The number overlay is built on the first digit and the overlay container shown. A
            // null binding ends in a thrown exception.
            if (this.errorHandler == null) {
               ActivityBinding activityBinding = this.binding;
               if (activityBinding == null) {
                  vl0.P("binding");
                  throw null;
               }
               FrameLayout flOverlayContainer = (FrameLayout) activityBinding.overlayContainer;
               MainActivityAction action = new MainActivityAction(0, this);
               this.errorHandler = new NumberInputHelper(this, flOverlayContainer, action);
               ActivityBinding shownBinding = this.binding;
               if (shownBinding == null) {
                  vl0.P("binding");
                  throw null;
               }
               ((FrameLayout) shownBinding.overlayContainer).setVisibility(View.VISIBLE);
            }
            NumberInputHelper numberInput = this.errorHandler;
            if (numberInput != null) {
               DigitCommitTask commitTask = (DigitCommitTask) numberInput.commitTask;
               Handler handler = (Handler) numberInput.handler;
               StringBuilder entered = (StringBuilder) numberInput.digits;
               // at most four digits; every new digit restarts the two-second timer
               if (entered.length() < 4) {
                  StringBuilder builder = entered.append(digit);
                  ((TextView) ((NumberOverlayBinding) numberInput.views).numberText).setText(builder.toString());
                  // Removing the pending commit before posting it again makes the entry commit
                  // 2000 ms after the last digit; pressing 1 then 2 shows 12 and commits once.
                  // Digits past the fourth are ignored and do not restart the wait.
                  handler.removeCallbacks(commitTask);
                  handler.postDelayed(commitTask, 2000L);
               }
            }
         }
      }
   }

   /**
    * Launches the profile sync job only when the menu panel exists and is visible; otherwise
    * nothing happens.
    */
   public final void refreshHintIfVisible() {
      MenuPanel hint = this.menuPanel;
      if (hint != null) {
         View root = hint.root;
         if (root != null && root.getVisibility() == View.VISIBLE) {
            Coroutines.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new ProfileSyncJob(this, null, 0), 3);
         }
      }
   }

   /**
    * Centers the category at index now when the list has a height and is laid out. A list not laid
    * out yet, or with a layout pending, gets a listener that centers after its next layout. A
    * laid-out list with zero height and nothing pending is centered at once anyway. Without a
    * panel or a linear layout manager nothing happens.
    */
   public final void scrollToPositionWhenLaidOut(int index) {
      CategoryPanelBinding panel = categoryPanel;
      if (panel == null) {
         return;
      }
      RecyclerView rv = panel.recyclerView;
      RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
      LinearLayoutManager lm = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
      if (lm == null) {
         return;
      }
      if (rv.getHeight() != 0 && rv.isLaidOut()) {
         centerItemAt(rv, lm, index);
      } else if (!rv.isLaidOut() || rv.isLayoutRequested()) {
         rv.addOnLayoutChangeListener(new ScrollOnLayoutChangeListener(rv, lm, index));
      } else {
         centerItemAt(rv, lm, index);
      }
   }

   /**
    * The same arithmetic as centerItemAt, applied to the channel list; without a channel panel or
    * a linear layout manager it does nothing.
    */
   public final void centerItem(int index) {
      ChannelItemBinding panel = channelPanel;
      if (panel == null) {
         return;
      }

      RecyclerView rv = (RecyclerView) panel.list;
      RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
      LinearLayoutManager lm = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
      if (lm == null) {
         return;
      }

      View firstChild = rv.getChildAt(0);
      int itemHeight = firstChild != null ? firstChild.getHeight() : 0;
      lm.scrollToPositionWithOffset(index, (rv.getHeight() - itemHeight) / 2);
   }

   /**
    * Builds the help panel on first call, shows the overlay container, inflates the help layout
    * once per panel and scrolls to the top on every show. A null binding throws.
    */
   public final void showHelpOverlay() {
      ActivityBinding activityBinding;
      if (scrollPanel == null) {
         activityBinding = binding;
         if (activityBinding == null) {
            vl0.P("binding");
            throw null;
         }

         FrameLayout flOverlayContainer = (FrameLayout) activityBinding.overlayContainer;
         scrollPanel = new ScrollPanel(this, flOverlayContainer);
      }

      activityBinding = binding;
      if (activityBinding == null) {
         vl0.P("binding");
         throw null;
      }

      ((FrameLayout) activityBinding.overlayContainer).setVisibility(View.VISIBLE);
      ScrollPanel helpOverlay = scrollPanel;
      if (helpOverlay != null) {
         if (helpOverlay.views == null) {
            LayoutInflater inflater = LayoutInflater.from((MainActivity) helpOverlay.target);
            ViewGroup container = (ViewGroup) helpOverlay.container;
            View view = inflater.inflate(R.layout.overlay_help, container, false);
            container.addView(view);
            if (view == null) {
               Errors.fail("rootView");
               return;
            }
            FrameLayout layout = (FrameLayout) view;
            helpOverlay.views = new HelpViews(13, layout);
            helpOverlay.scrollView = ScrollPanel.findScrollView(layout);
         }
         HelpViews views = (HelpViews) helpOverlay.views;
         if (views != null) {
            ((FrameLayout) views.root).setVisibility(View.VISIBLE);
         }
         ScrollView scrollView = (ScrollView) helpOverlay.scrollView;
         if (scrollView != null) {
            // Each show starts at the top of the help text.
            scrollView.scrollTo(0, 0);
         }
      }
   }

   public final void showLoginOverlay() {
      // The keypad overlay is created once with a code callback into the activity; every show
      // below resets its state.
      if (levelSelector == null) {
         ActivityBinding activityBinding = binding;
         if (activityBinding == null) {
            vl0.P("binding");
            throw null;
         }
         FrameLayout flOverlayContainer = (FrameLayout) activityBinding.overlayContainer;
         LevelSelector selector = new LevelSelector(this, flOverlayContainer);
         selector.onCodeEntered = new MainActivityAction(5, this);
         this.levelSelector = selector;
      }

      ActivityBinding shownBinding = this.binding;
      if (shownBinding == null) {
         vl0.P("binding");
         throw null;
      }

      ((FrameLayout) shownBinding.overlayContainer).setVisibility(View.VISIBLE);
      LevelSelector loginOverlay = this.levelSelector;
      if (loginOverlay != null) {
         MainActivity activity = loginOverlay.activity;
         // The layout is inflated and its views checked once per overlay; later shows reuse them.
         if (loginOverlay.views == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            ViewGroup container = loginOverlay.container;
            View view = inflater.inflate(R.layout.overlay_login, container, false);
            container.addView(view);
            int id = R.id.llCodeDigits;
            LinearLayout llCodeDigits = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llCodeDigits);
            if (llCodeDigits == null) {
               Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
               return;
            }
            id = R.id.llNumpad;
            LinearLayout llNumpad = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llNumpad);
            if (llNumpad == null) {
               Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
               return;
            }
            id = R.id.tvLoginSubtitle;
            TextView tvLoginSubtitle = (TextView) ViewFinder.findChildViewById(view, R.id.tvLoginSubtitle);
            if (tvLoginSubtitle == null) {
               Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
               return;
            }
            FrameLayout root = (FrameLayout) view;
            loginOverlay.views = new LoginViews(root, llCodeDigits, llNumpad, tvLoginSubtitle);
            ArrayList digitCells = loginOverlay.digitCells;
            llCodeDigits.removeAllViews();
            digitCells.clear();
            // six code cells, with a wider gap after the third one
            for (int cellIndex = 0; cellIndex < 6; cellIndex++) {
               TextView cell = new TextView(activity);
               // Sizes are dp multiplied by the density: at density 2 a cell is 88 by 116 px with
               // a 16 px end margin, or 32 px after the third cell.
               int width = (int) (44 * loginOverlay.density());
               int height = (int) (58 * loginOverlay.density());
               ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(width, height);
               float margin = cellIndex == 2 ? (float) 16 : 8;
               params.setMarginEnd((int) (loginOverlay.density() * margin));
               cell.setLayoutParams(params);
               cell.setGravity(17);
               cell.setTextSize(24.0F);
               cell.setTypeface(Typeface.create(Typeface.MONOSPACE, 1));
               cell.setTextColor(-1249548);
               cell.setBackground(loginOverlay.cellBackground(1.0F, 150994943, 234881023));
               cell.setText("");
               digitCells.add(cell);
               llCodeDigits.addView(cell);
            }
            LoginViews views = loginOverlay.views;
            if (views != null) {
               ViewGroup numpad = (LinearLayout) views.numpad;
               numpad.removeAllViews();
               // keypad of four rows with three keys each
               for (int row = 0; row < 4; row++) {
                  LinearLayout rowLayout = new LinearLayout(activity);
                  LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                  if (row > 0) {
                     rowParams.topMargin = (int) (loginOverlay.density() * 8);
                  }
                  rowLayout.setLayoutParams(rowParams);
                  rowLayout.setOrientation(0);
                  rowLayout.setGravity(17);
                  for (int column = 0; column < 3; column++) {
                     // keyLabels is read as four rows of three labels; a label longer than one
                     // character is drawn at 13 sp instead of 22 sp.
                     String label = (String) ((List) loginOverlay.keyLabels.get(row)).get(column);
                     TextView key = new TextView(activity);
                     int keyHeight = (int) (52 * loginOverlay.density());
                     ViewGroup.MarginLayoutParams keyParams = new LinearLayout.LayoutParams(0, keyHeight, 1.0F);
                     if (column > 0) {
                        keyParams.setMarginStart((int) (loginOverlay.density() * 8));
                     }
                     key.setLayoutParams(keyParams);
                     key.setGravity(17);
                     key.setText(label);
                     key.setTextSize(label.length() > 1 ? 13.0F : 22.0F);
                     key.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
                     key.setTextColor(-1249548);
                     GradientDrawable drawable = new GradientDrawable();
                     drawable.setCornerRadius(loginOverlay.density() * 12);
                     drawable.setColor(1493633803);
                     drawable.setStroke((int) (loginOverlay.density() * 1), 234881023);
                     key.setBackground(drawable);
                     loginOverlay.keys[row][column] = key;
                     rowLayout.addView(key);
                  }
                  numpad.addView(rowLayout);
               }
            }
         }
         LoginViews views = loginOverlay.views;
         if (views != null) {
            View root = (FrameLayout) views.root;
            if (root != null) {
               root.setVisibility(View.VISIBLE);
            }
         }
         // Each show starts with no digits, not submitting, the cursor on the top-left key and no
         // animation running.
         loginOverlay.enteredDigits.clear();
         loginOverlay.submitting = false;
         loginOverlay.selectedRow = 0;
         loginOverlay.selectedColumn = 0;
         loginOverlay.renderDigits();
         loginOverlay.renderKeys();
         loginOverlay.renderStatus();
         ValueAnimator animator = loginOverlay.animator;
         if (animator != null) {
            animator.cancel();
         }
         loginOverlay.animator = null;
      }
   }

   public final void showOnboardingOverlay() {
      // The onboarding controller is created once with finished and skip callbacks. A null binding
      // or dimension helper throws.
      if (onboardingOverlay == null) {
         ActivityBinding activityBinding = binding;
         if (activityBinding == null) {
            vl0.P("binding");
            throw null;
         }
         FrameLayout flOverlayContainer = (FrameLayout) activityBinding.overlayContainer;
         MainViewModel viewModel = this.getViewModel();
         LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
         DimensHelper dimens = this.dpHelper;
         if (dimens == null) {
            vl0.P("dp");
            throw null;
         }
         OnboardingController onboardingController = new OnboardingController(this, flOverlayContainer, viewModel, scope, dimens);
         onboardingController.onFinished = new Dismisser(1, this);
         onboardingController.onSkip = new Dismisser(2, this);
         onboardingOverlay = onboardingController;
      }

      ActivityBinding shownBinding = binding;
      if (shownBinding == null) {
         vl0.P("binding");
         throw null;
      }

      ((FrameLayout) shownBinding.overlayContainer).setVisibility(View.VISIBLE);
      OnboardingController onboarding = onboardingOverlay;
      if (onboarding != null) {
         bind: {
            // The layout is inflated and checked once; a missing view is reported by its ID and
            // ends the show.
            if (onboarding.views == null) {
               LayoutInflater inflater = LayoutInflater.from(onboarding.activity);
               ViewGroup container = onboarding.container;
               View view = inflater.inflate(R.layout.overlay_onboarding, container, false);
               container.addView(view);
               int id = R.id.flContent;
               FrameLayout flContent = (FrameLayout) ViewFinder.findChildViewById(view, R.id.flContent);
               if (flContent != null) {
                  id = R.id.llDots;
                  LinearLayout llDots = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llDots);
                  if (llDots != null) {
                     id = R.id.tvAction;
                     TextView tvAction = (TextView) ViewFinder.findChildViewById(view, R.id.tvAction);
                     if (tvAction != null) {
                        id = R.id.tvNavHint;
                        TextView tvNavHint = (TextView) ViewFinder.findChildViewById(view, R.id.tvNavHint);
                        if (tvNavHint != null) {
                           id = R.id.tvSkip;
                           TextView tvSkip = (TextView) ViewFinder.findChildViewById(view, R.id.tvSkip);
                           if (tvSkip != null) {
                              id = R.id.tvSkipAll;
                              TextView tvSkipAll = (TextView) ViewFinder.findChildViewById(view, R.id.tvSkipAll);
                              if (tvSkipAll != null) {
                                 id = R.id.tvStep;
                                 TextView tvStep = (TextView) ViewFinder.findChildViewById(view, R.id.tvStep);
                                 if (tvStep != null) {
                                    id = R.id.tvSubtitle;
                                    TextView tvSubtitle = (TextView) ViewFinder.findChildViewById(view,
                                            R.id.tvSubtitle);
                                    if (tvSubtitle != null) {
                                       id = R.id.tvTitle;
                                       TextView tvTitle = (TextView) ViewFinder.findChildViewById(view,
                                               R.id.tvTitle);
                                       if (tvTitle != null) {
                                          FrameLayout root = (FrameLayout) view;
                                          onboarding.views = new OnboardingBinding(root, flContent, llDots, tvAction, tvNavHint, tvSkip,
                                                  tvSkipAll, tvStep, tvSubtitle, tvTitle);
                                          break bind;
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
               Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
               return;
            }
         }
         OnboardingBinding views = onboarding.views;
         if (views != null) {
            View root = (FrameLayout) views.root;
            if (root != null) {
               root.setVisibility(View.VISIBLE);
            }
         }
         // one more step when there is more than one entry to choose from
         onboarding.totalSteps = ((List) onboarding.appComponent.sortProfiles.getValue()).size() > 1 ? 3 : 2;
         // Each show restarts at the first step with focus 0.
         onboarding.step = 0;
         onboarding.focus = 0;
         onboarding.render();
      }
   }

   public final void showParentalPin(ParentalPinRequest callback) {
      // The callback and the screen shown before the PIN are stored first, because setScreen at
      // the end replaces that screen.
      parentalPinCallback = callback;
      currentScreen = (Screen) getViewModel().screenState.flow.getValue();
      ActivityBinding activityBinding;
      if (filterHelper == null) {
         activityBinding = binding;
         if (activityBinding == null) {
            vl0.P("binding");
            throw null;
         }

         FrameLayout flOverlayContainer = (FrameLayout) activityBinding.overlayContainer;
         this.filterHelper = new PinOverlay(this, flOverlayContainer);
      }

      PinOverlay pinOverlay = this.filterHelper;
      if (pinOverlay != null) {
         // Each call puts the overlay in verify mode and replaces its cancel and PIN listeners
         // with new ones bound to this activity.
         pinOverlay.mode = "verify";
      }

      if (pinOverlay != null) {
         pinOverlay.cancelListener = new Dismisser(7, this);
      }

      if (pinOverlay != null) {
         pinOverlay.listener = new MainActivityAction(7, this);
      }

      activityBinding = binding;
      if (activityBinding == null) {
         vl0.P("binding");
         throw null;
      }

      ((FrameLayout) activityBinding.overlayContainer).setVisibility(View.VISIBLE);
      PinOverlay shownOverlay = filterHelper;
      if (shownOverlay != null) {
         shownOverlay.show();
      }

      getViewModel().setScreen(Screen.ParentalPin);
   }

   /**
    * The overlay shows one of four states, checked in order: a check running, an update available,
    * a check error, or no update. Each state sets every text and button it uses; with no overlay
    * object nothing is drawn.
    */
   public final void showUpdateOverlay() {
      ActivityBinding activityBinding;
      if (bannerOverlay == null) {
         activityBinding = binding;
         if (activityBinding == null) {
            vl0.P("binding");
            throw null;
         }

         FrameLayout flOverlayContainer = (FrameLayout) activityBinding.overlayContainer;
         UpdateOverlay homeBannerOverlay = new UpdateOverlay(this, flOverlayContainer);
         homeBannerOverlay.onUpdateNow = new Dismisser(8, this);
         homeBannerOverlay.onUpdateLater = new Dismisser(9, this);
         homeBannerOverlay.onDismiss = new Dismisser(10, this);
         bannerOverlay = homeBannerOverlay;
      }

      activityBinding = this.binding;
      if (activityBinding == null) {
         vl0.P("binding");
         throw null;
      }

      ((FrameLayout) activityBinding.overlayContainer).setVisibility(View.VISIBLE);
      AppUpdate update = (AppUpdate) getViewModel().availableUpdate.flow.getValue();
      boolean checking = ((Boolean) getViewModel().checkingUpdate.flow.getValue()).booleanValue();
      String updateCheckError = (String) getViewModel().updateCheckError.flow.getValue();
      // While checking, both buttons and the progress, changelog and error views are hidden,
      // forced is cleared and the hint is emptied.
      if (checking) {
         UpdateOverlay overlay = bannerOverlay;
         if (overlay != null) {
            UpdateViews views = overlay.views();
            overlay.forced = false;
            Context context = overlay.activity;
            ((TextView) views.title).setText(context.getString(R.string.update_checking));
            TextView subtitle = (TextView) views.subtitle;
            subtitle.setText(context.getString(R.string.update_please_wait));
            subtitle.setVisibility(View.VISIBLE);
            ((TextView) views.changelog).setVisibility(View.GONE);
            ((LinearLayout) views.progress).setVisibility(View.GONE);
            ((TextView) views.error).setVisibility(View.GONE);
            ((TextView) views.primaryButton).setVisibility(View.GONE);
            ((TextView) views.secondaryButton).setVisibility(View.GONE);
            ((TextView) views.hint).setText("");
            ((FrameLayout) views.root).setVisibility(View.VISIBLE);
            return;
         }
      } else {
         UpdateOverlay overlay = bannerOverlay;
         if (update != null) {
            if (overlay != null) {
               UpdateViews views = overlay.views();
               // A forced update hides the second button and shows update_required as the hint; an
               // optional one shows both buttons with the back hint. selectedButton is 1 either
               // way.
               overlay.forced = update.isForced();
               Context context = overlay.activity;
               ((TextView) views.title).setText((CharSequence) context.getString(R.string.update_available));
               ((TextView) views.subtitle).setText((CharSequence) context.getString(R.string.update_version, update.getVersionName()));
               ((TextView) views.subtitle).setVisibility(View.VISIBLE);
               TextView tvChangelog = (TextView) views.changelog;
               String changelog = update.getChangelog();
               if (tp1.g1(changelog)) {
                  changelog = context.getString(R.string.update_new_version);
               }

               tvChangelog.setText((CharSequence) changelog);
               tvChangelog.setVisibility(View.VISIBLE);
               ((LinearLayout) views.progress).setVisibility(View.GONE);
               ((TextView) views.error).setVisibility(View.GONE);
               ((TextView) views.primaryButton).setText((CharSequence) context.getString(R.string.update_now));
               overlay.action = UpdateAction.UPDATE;
               ((TextView) views.primaryButton).setVisibility(View.VISIBLE);
               if (overlay.forced) {
                  ((TextView) views.secondaryButton).setVisibility(View.GONE);
                  ((TextView) views.hint).setText((CharSequence) context.getString(R.string.update_required));
                  overlay.selectedButton = 1;
               } else {
                  ((TextView) views.secondaryButton).setVisibility(View.VISIBLE);
                  ((TextView) views.hint).setText((CharSequence) context.getString(R.string.back_back));
                  overlay.selectedButton = 1;
               }

               overlay.refreshButtons();
               ((FrameLayout) views.root).setVisibility(View.VISIBLE);
               return;
            }
         } else if (updateCheckError != null) {
            if (overlay != null) {
               // On a check error the primary button becomes retry, bound to a retry callback, and
               // both buttons are shown with the error text.
               Dismisser retry = new Dismisser(11, this);
               UpdateViews views = overlay.views();
               overlay.forced = false;
               overlay.onRetry = retry;
               Context context = overlay.activity;
               ((TextView) views.title).setText((CharSequence) context.getString(R.string.update_check_generic_error));
               ((TextView) views.subtitle).setVisibility(View.GONE);
               ((TextView) views.changelog).setVisibility(View.GONE);
               ((LinearLayout) views.progress).setVisibility(View.GONE);
               ((TextView) views.error).setText(updateCheckError);
               ((TextView) views.error).setVisibility(View.VISIBLE);
               ((TextView) views.primaryButton).setText((CharSequence) context.getString(R.string.update_retry));
               overlay.action = UpdateAction.RETRY_CHECK;
               ((TextView) views.primaryButton).setVisibility(View.VISIBLE);
               ((TextView) views.secondaryButton).setVisibility(View.VISIBLE);
               ((TextView) views.hint).setText((CharSequence) context.getString(R.string.back_back));
               overlay.selectedButton = 1;
               overlay.refreshButtons();
               ((FrameLayout) views.root).setVisibility(View.VISIBLE);
               return;
            }
         } else if (overlay != null) {
            // With no update, forced is cleared and both buttons are hidden, leaving the back
            // hint.
            UpdateViews views = overlay.views();
            overlay.forced = false;
            Context context = overlay.activity;
            ((TextView) views.title).setText((CharSequence) context.getString(R.string.update_no_updates));
            ((TextView) views.subtitle).setText((CharSequence) context.getString(R.string.update_up_to_date));
            ((TextView) views.subtitle).setVisibility(View.VISIBLE);
            ((TextView) views.changelog).setVisibility(View.GONE);
            ((LinearLayout) views.progress).setVisibility(View.GONE);
            ((TextView) views.error).setVisibility(View.GONE);
            ((TextView) views.primaryButton).setVisibility(View.GONE);
            ((TextView) views.secondaryButton).setVisibility(View.GONE);
            ((TextView) views.hint).setText((CharSequence) context.getString(R.string.back_back));
            ((FrameLayout) views.root).setVisibility(View.VISIBLE);
         }
      }
   }

    /**
     * Clears the channel adapter's items in place and launches a pending-work load on the
     * repository's scope when the tracker has active or inactive entries. A missing adapter
     * throws.
     */
    public final void reloadChannels() {
        ChannelAdapter adapter = this.channelAdapter;
        if (adapter == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("channelAdapter");
            throw null;
        } else {
            java.util.List data = adapter.items;
            data.clear();
            ChannelRepository channelState = ((MainViewModel) getViewModel()).channelRepository;
            PendingTracker pendingTracker = ((MainViewModel) getViewModel()).pendingTracker;
            channelState.getClass();

            if (pendingTracker != null) {
                boolean hasActive = pendingTracker.hasActive;
                if (hasActive || pendingTracker.hasInactive) {
                    CoroutineLauncher.launch(channelState.scope, null, null,
                            new ProfileLoadCoroutine(pendingTracker, null, 2), 3);
                }
            }
        }
    }

    /**
     * Writes the category name and channel count into the channel list header; without the panel
     * nothing happens.
     */
    public final void updateHeader() {
        ChannelItemBinding channelHolder = this.channelPanel;
        if (channelHolder == null) return;

        List<Category> categories = (List<Category>) ((MainViewModel) getViewModel()).channelRepository.categories.flow.value();
        int selectedIndex = ((Number) ((MainViewModel) getViewModel()).channelRepository.categoryIndex.flow.value()).intValue();
        String categoryName;

        // On the Categories screen the header follows the focused category; elsewhere it uses
        // selectedCategory, then selectedCategoryId, and finally the short all-channels string
        // when neither id is listed.
        if (((MainViewModel) getViewModel()).screenState.flow.value() == Screen.Categories && selectedIndex >= 0 && selectedIndex < categories.size()) {
            Category cat = (Category) categories.get(selectedIndex);
            categoryName = cat.getName();
        } else {
            String selectedCatId = ((MainViewModel) getViewModel()).channelRepository.selectedCategory;
            Category foundCat = null;
            for (Category c : categories) {
                if (RuntimeChecks.areEqual(c.getId(), selectedCatId)) {
                    foundCat = c;
                    break;
                }
            }
            String foundCatName = foundCat != null ? foundCat.getName() : null;
            if (foundCatName != null) {
                categoryName = foundCatName;
            } else {
                Object currentCatId = ((MainViewModel) getViewModel()).channelRepository.selectedCategoryId.flow.value();
                Category currentCat = null;
                for (Category c : categories) {
                    if (RuntimeChecks.areEqual(c.getId(), currentCatId)) {
                        currentCat = c;
                        break;
                    }
                }
                if (currentCat != null) {
                    categoryName = currentCat.getName();
                } else {
                    categoryName = getString(R.string.category_all_short);
                    categoryName.getClass();
                }
            }
        }

        List<Channel> list = (List<Channel>) ((MainViewModel) getViewModel()).channelRepository.channels.flow.value();
        // The count is the size of the current channel list.
        int channelCount = list.size();

        channelHolder.categoryNameView.setText(categoryName);
        channelHolder.countView.setText(String.valueOf(channelCount));
    }

    /**
     * Only one info load runs: the previous job is cancelled before a new one is launched for the
     * panel. Without a panel nothing is loaded.
     */
    public final void reloadSource() {
        ChannelInfoBinding panel = this.channelInfoPanel;
        if (panel == null) return;
        Job existingJob = this.epgAdapter2;
        if (existingJob != null) {
            existingJob.cancel(null);
        }
        LifecycleCoroutineScope scope = LifecycleScopes.lifecycleScope(this);
        this.epgAdapter2 = CoroutineLauncher.launch(scope, null, null,
                new ChannelInfoLoadCoroutine(this, panel, null), 3);
    }

    /**
     * Login and balance show only for an authenticated user with user info on. The login comes
     * from the profile, or from the session when the profile has none; a blank balance leaves the
     * text empty. Otherwise both views are hidden and emptied.
     */
    public final void updateUserInfo(MenuPanel ov) {
        AuthState authState = (AuthState) ((MainViewModel) getViewModel()).authState.flow.value();
        UserProfile userProfile = (UserProfile) ((MainViewModel) getViewModel()).userProfile.flow.value();
        boolean showInfo = ((Boolean) ((MainViewModel) getViewModel()).userInfoVisible.flow.value()).booleanValue();
        boolean isAuthenticated = authState instanceof AuthState.Authenticated;
        String empty = "";

        if (isAuthenticated && showInfo) {
            TextView loginView = (TextView) ov.loginView;
            TextView balanceView = (TextView) ov.balanceView;
            loginView.setVisibility(View.VISIBLE);
            balanceView.setVisibility(View.VISIBLE);

            String login = userProfile != null ? userProfile.getUserLogin() : null;
            if (login == null) {
                // This cast holds because isAuthenticated is true on this branch.
                AuthState.Authenticated authState2 = (AuthState.Authenticated) authState;
                login = authState2.getSession().getUserLogin();
            }
            ((TextView) ov.loginView).setText(login);

            String balance = userProfile != null ? userProfile.getUserBalance() : null;
            if (balance == null) balance = "";
            if (!StringUtils.isBlank(balance)) {
                empty = getString(R.string.menu_balance, balance);
            }
            balanceView.setText(empty);
        } else {
            TextView loginView = (TextView) ov.loginView;
            TextView balanceView = (TextView) ov.balanceView;
            loginView.setVisibility(View.GONE);
            balanceView.setVisibility(View.GONE);
            ((TextView) ov.loginView).setText("");
            balanceView.setText("");
        }
    }

    @Override
    public final void attachBaseContext(Context context) {
        // A null context is passed to the framework unchanged.
        if (context == null) {
            super.attachBaseContext(null);
            return;
        }
        Context ctx = ContextCategories.wrap(context);

        // ui_scale in the quick_start preferences picks the font scale: compact 0.85, large 1.15,
        // anything else 1.0. The value is also kept in layoutMode.
        SharedPreferences prefs = ctx.getSharedPreferences("quick_start", Context.MODE_PRIVATE);
        String raw = prefs.getString("ui_scale", "standard");
        String scale = (raw != null) ? raw : "standard";
        layoutMode = scale;

        float fontScale;
        if (scale.equals("compact")) {
            fontScale = 0.85f;
        } else if (scale.equals("large")) {
            fontScale = 1.15f;
        } else {
            fontScale = 1.0f;
        }

        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        // The longer display side is mapped to 960 dp whatever the orientation. For 1920 by 1080
        // px, scaleX is 2, density 320 dpi, and width, height and smallest width become 960, 540
        // and 540 dp.
        int screenW = Math.max(metrics.widthPixels, metrics.heightPixels);
        int screenH = Math.min(metrics.widthPixels, metrics.heightPixels);
        float referenceWidth = 960f;
        // A zero display size leaves the configuration unchanged.
        if (screenW > 0) {
            float scaleX = (float) screenW / referenceWidth;
            int virtualDpi = MathUtils.roundToInt(160f * scaleX);
            int swDp = MathUtils.roundToInt((float) screenH / scaleX);
            int wDp = MathUtils.roundToInt((float) screenW / scaleX);
            int hDp = MathUtils.roundToInt((float) screenH / scaleX);
            Object[] formatArgs = new Object[1];
            formatArgs[0] = scaleX;
            String.format("%.3f", Arrays.copyOf(formatArgs, 1));
            Configuration config = new Configuration(ctx.getResources().getConfiguration());
            config.densityDpi = virtualDpi;
            config.smallestScreenWidthDp = swDp;
            config.screenWidthDp = wDp;
            config.screenHeightDp = hDp;
            config.fontScale = fontScale;
            // The adjusted configuration is applied through a new configuration context, which
            // becomes the activity's base.
            ctx = ctx.createConfigurationContext(config);
            ctx.getClass();
        }

        super.attachBaseContext(ctx);
    }

    /**
     * Routes every key: OK and a held LEFT on Video act on release so a long press can replace the
     * click, Back, Escape and Menu act once per press, and other keys go to keyHandler on
     * key-down.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        event.getClass();
        // 23 and 66 are KEYCODE_DPAD_CENTER and KEYCODE_ENTER; both count as OK.
        int keyCode = event.getKeyCode();
        boolean isOkKey = true;
        if (keyCode != 23) {
            isOkKey = (keyCode == 66);
        }

        // While the playlist loads and the presenter is enabled, only up, down, left, Back and
        // Escape (19, 20, 21, 4, 111) reach the handling below; every other key, right and OK
        // included, goes straight to the framework.
        if (isPlaylistLoading()) {
            EpgPresenter presenter = autoHideTimer;
            if (presenter != null) {
                boolean enabled = presenter.enabled;
                if (enabled) {
                    Integer[] blocked = new Integer[5];
                    blocked[0] = 19;
                    blocked[1] = 20;
                    blocked[2] = 21;
                    blocked[3] = 4;
                    blocked[4] = 111;
                    if (!CollectionOps.setOf(blocked).contains(keyCode)) {
                        return super.dispatchKeyEvent(event);
                    }
                }
            }
        }

        KeyHandler keyHandler = this.keyHandler;

        // Past the loading filter every OK key-down is consumed; the action happens on release.
        if (isOkKey) {
            int action;
            Screen s = (Screen) getViewModel().screenState.flow.value();
            int act = event.getAction();

            if (act == 0) {
                // While the context menu or audio popup is open, OK key-downs are consumed and the
                // release handles them.
                ChannelContextMenu contextMenu = this.contextMenu;
                if (contextMenu != null) {
                    boolean visible = contextMenu.isMenuVisible;
                    if (visible) return true;
                }
                if (this.audioTrackMenu != null && this.audioTrackMenu.visible) {
                    return true;
                }
                // The first key-down records the time and clears the long-press flag.
                if (event.getRepeatCount() == 0) {
                    this.keyDownTime = System.currentTimeMillis();
                    this.isSearchVisible = false;
                    return true;
                }
                long delta = System.currentTimeMillis() - this.keyDownTime;
                // A repeat 500 ms or more after the first key-down fires the long press once per
                // hold: ordinal 1 opens the audio popup, ordinal 2 the channel context menu,
                // ordinal 3 the category context menu, others nothing. With the adult gate set, or
                // no item at the index, the menu stays closed but the release is still consumed.
                if (!this.isSearchVisible && delta >= 500) {
                    this.isSearchVisible = true;
                    action = s.ordinal();
                    if (action != 1) {
                        if (action != 2) {
                            if (action != 3) return true;
                            this.categoryLongPressHandled = true;
                            if (((Boolean) getViewModel().channelRepository.adultGate.flow.value()).booleanValue()) return true;
                            List<Category> cats = (List<Category>) getViewModel().channelRepository.categories.flow.value();
                            int idx = ((Number) getViewModel().channelRepository.categoryIndex.flow.value()).intValue();
                            Category cat = (Category) ListUtils.getOrNull(idx, cats);
                            if (cat == null) return true;
                            getContextMenu().showCategoryMenu(cat);
                            return true;
                        }
                        // While the playlist loads a long OK on ordinal 2 does nothing, and the
                        // long-press flag still makes its release consumed.
                        if (isPlaylistLoading()) return true;
                        this.categoryLongPressHandled = true;
                        if (((Boolean) getViewModel().channelRepository.adultGate.flow.value()).booleanValue()) return true;
                        List<Channel> channels = (List<Channel>) getViewModel().channelRepository.channels.flow.value();
                        int idx2 = ((Number) getViewModel().channelRepository.channelIndex.flow.value()).intValue();
                        Channel ch = (Channel) ListUtils.getOrNull(idx2, channels);
                        if (ch == null) return true;
                        getContextMenu().showChannelMenu(ch);
                        return true;
                    }
                    this.isMenuOpen = true;
                    showAudioTrackPopup();
                    return true;
                }
                return true;
            }
            if (act == 1) {
                // A release first clears whichever long-press flag is set and is consumed, then
                // goes to the context menu's back handling or closes the audio popup. A release
                // ending a long press is consumed, and only a short press reaches keyHandler.
                if (this.isMenuOpen) {
                    this.isMenuOpen = false;
                    return true;
                }
                if (this.categoryLongPressHandled) {
                    this.categoryLongPressHandled = false;
                    return true;
                }
                ChannelContextMenu contextMenu = this.contextMenu;
                if (contextMenu != null && contextMenu.isMenuVisible) {
                    contextMenu.handleBack();
                    return true;
                }
                if (this.audioTrackMenu != null && this.audioTrackMenu.visible) {
                    this.audioTrackMenu.dismiss();
                    return true;
                }
                if (this.isSearchVisible) {
                    return true;
                }
                if (keyHandler.handleKey(keyCode, s)) {
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        }

        // 21 is KEYCODE_DPAD_LEFT. After a long LEFT has jumped, every LEFT event is consumed and
        // the release clears the flag.
        if (keyCode == 21) {
            if (this.isPlaybackPaused) {
                if (event.getAction() == 1) {
                    this.isPlaybackPaused = false;
                    return true;
                }
                return true;
            }
            // On Video, unless quickStartAction is off, LEFT acts on release: a hold of 500 ms or
            // more jumps to the favourites or recent category and shows the channel list, a
            // shorter press goes to keyHandler. On other screens LEFT takes the generic path.
            if (getViewModel().screenState.flow.value() == Screen.Video && !RuntimeChecks.areEqual(this.quickStartAction, "off")) {
                int evtAction = event.getAction();
                if (evtAction == 0) {
                    if (event.getRepeatCount() == 0) {
                        this.lastBackPressTime = System.currentTimeMillis();
                        return true;
                    }
                    long dt = System.currentTimeMillis() - this.lastBackPressTime;
                    if (dt >= 500) {
                        this.isPlaybackPaused = true;
                        String action = this.quickStartAction;
                        if (RuntimeChecks.areEqual(action, "off")) return true;
                        String target = RuntimeChecks.areEqual(action, "favorites") ? "__favorites__" : "__recent__";
                        List<Category> cats = (List<Category>) getViewModel().channelRepository.categories.flow.value();
                        int foundIdx = -1;
                        int i = 0;
                        for (Category c : cats) {
                            if (RuntimeChecks.areEqual(c.getId(), target)) {
                                foundIdx = i;
                                break;
                            }
                            i++;
                        }
                        // When the target category is not listed nothing changes, though the flag
                        // set above still swallows the rest of the hold.
                        if (foundIdx < 0) return true;
                        this.categorySelected = true;
                        getViewModel().channelRepository.selectCategory(target);
                        getViewModel().channelRepository.setCategoryIndex(foundIdx);
                        getViewModel().setScreen(Screen.Channels);
                        return true;
                    }
                    return true;
                }
                if (evtAction == 1) {
                    Screen s = (Screen) getViewModel().screenState.flow.value();
                    keyHandler.handleKey(keyCode, s);
                    return true;
                }
            }
        }

        // Back (4), Escape (111) and Menu (82) act once, on the first key-down; repeats and
        // releases are consumed so holding them does not repeat.
        if (keyCode == 4) {
            if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                Screen s = (Screen) getViewModel().screenState.flow.value();
                keyHandler.handleKey(keyCode, s);
            }
            return true;
        } else if (keyCode == 111) {
            if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                Screen s = (Screen) getViewModel().screenState.flow.value();
                keyHandler.handleKey(keyCode, s);
            }
            return true;
        } else if (keyCode == 82) {
            if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                Screen s = (Screen) getViewModel().screenState.flow.value();
                keyHandler.handleKey(keyCode, s);
            }
            return true;
        } else {
            // Any other key is offered to keyHandler on key-down; keys it does not take, and all
            // releases, go to the framework.
            if (event.getAction() == 0) {
                Screen s = (Screen) getViewModel().screenState.flow.value();
                if (keyHandler.handleKey(keyCode, s)) return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The integrity check runs before any view exists.
        super.onCreate(savedInstanceState);
        // Verify app integrity before building the UI
        AppIntegrityChecker.INSTANCE.verify(this);

        // Each required view is looked up in turn and id holds the current one, so the failure at
        // the end names the first view that was missing.
        View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        int id = R.id.osdContainer;
        View osdContainer = ViewFinder.requireViewById(rootView, R.id.osdContainer);
        if (osdContainer != null) {
            id = R.id.overlayContainer;
            View overlayContainer = ViewFinder.requireViewById(rootView, R.id.overlayContainer);
            if (overlayContainer != null) {
                id = R.id.panelContainer;
                View panelContainer = ViewFinder.requireViewById(rootView, R.id.panelContainer);
                if (panelContainer != null) {
                    FrameLayout rootFrame = (FrameLayout) rootView;
                    id = R.id.tvClock;
                    View tvClock = ViewFinder.requireViewById(rootView, R.id.tvClock);
                    if (tvClock != null) {
                        id = R.id.tvError;
                        View tvError = ViewFinder.requireViewById(rootView, R.id.tvError);
                        if (tvError != null) {
                            id = R.id.videoSurface;
                            View videoSurface = ViewFinder.requireViewById(rootView, R.id.videoSurface);
                            if (videoSurface != null) {
                                binding = new ActivityBinding(
                                        (FrameLayout) osdContainer,
                                        (FrameLayout) overlayContainer,
                                        (FrameLayout) panelContainer,
                                        rootFrame,
                                        (TextView) tvClock,
                                        (TextView) tvError,
                                        (SurfaceView) videoSurface
                                );
                                setContentView(rootFrame);

                                Resources resources = getResources();
                                // The dimension helper must exist before any panel is shown, since
                                // showScreen reads it throughout.
                                dpHelper = new DimensHelper(Objects.requireNonNull(resources));

                                // TimeFormat keeps the application context
                                DateTimeFormatter timeFmt = TimeFormat.INSTANCE;
                                Context appCtx = getApplicationContext();
                                TimeFormat.appContext = appCtx;

                                // The adapters are created once here and reused by every panel
                                // inflation, including the ones after resetScreen.
                                Object channelAdapterCompanion = ChannelAdapter.Companion;
                                MainActivityAction a9 = new MainActivityAction(9, this);
                                channelAdapter = new ChannelAdapter(a9);

                                Object categoryAdapterCompanion = CategoryAdapter.Companion;
                                MainActivityAction a10 = new MainActivityAction(10, this);
                                categoryAdapter = new CategoryAdapter(a10);

                                Object menuAdapterCompanion = MenuAdapter.Companion;
                                MainActivityAction a11 = new MainActivityAction(11, this);
                                menuAdapter = new MenuAdapter(a11);

                                Object epgAdapterCompanion = EpgAdapter.Companion;
                                MainActivityAction a12 = new MainActivityAction(12, this);
                                epgAdapter = new EpgAdapter(a12);

                                // The video surface is kept out of the on-top and media-overlay
                                // z-orders.
                                SurfaceView vs = (SurfaceView) binding.videoSurface;
                                vs.setZOrderOnTop(false);
                                ((SurfaceView) binding.videoSurface).setZOrderMediaOverlay(false);

                                // The player controller receives the window and the surface; an
                                // existing player is attached to the surface at once.
                                MediaPlayerController ps = getViewModel().playerController;
                                ps.window = getWindow();

                                MediaPlayerController ps2 = getViewModel().playerController;
                                SurfaceView sv = (SurfaceView) binding.videoSurface;
                                ps2.getClass();
                                ps2.surfaceView = sv;
                                ExoPlayer player = ps2.player;
                                if (player != null) {
                                    player.setVideoSurfaceView(sv);
                                }

                                Object tf = ChannelOverlayBinder.boldTypeface;
                                FrameLayout fl = (FrameLayout) binding.overlayRoot;
                                MainViewModel vm = getViewModel();
                                LifecycleCoroutineScope scope = LifecycleScopes.lifecycleScope(this);
                                LayoutInflater inflater = getLayoutInflater();
                                inflater.getClass();
                                ChannelOverlayBinder css = new ChannelOverlayBinder(fl, vm, scope, inflater);
                                channelOverlay = css;
                                Job pj = css.pulseJob;
                                // The pulse job is launched only when none is active.
                                if (pj == null || !pj.isActive()) {
                                    css.pulseJob = CoroutineLauncher.launch(scope, null, null,
                                            new PulseCoroutine(css, null, 0), 3);
                                }

                                // Zap, seek and the sync worker are built next, then the timer UI,
                                // which receives onboardingContainer for both of its containers.
                                zapController = new ZapController(getViewModel(), LifecycleScopes.lifecycleScope(this), new Dismisser(17, this));
                                seekOverlay = new SeekOverlay((FrameLayout) binding.overlayRoot, getViewModel());

                                SyncWorker ov2 = new SyncWorker(getViewModel(), LifecycleScopes.lifecycleScope(this), new GetStringReference(1, this, MainActivity.class, "getString", "getString(I)Ljava/lang/String;", 0, 0, 2),
                                        new MainActivityAction(14, this));
                                helperOverlay = ov2;

                                FrameLayout tuc1container = (FrameLayout) binding.onboardingContainer;
                                tuc1container.getClass();
                                FrameLayout tuc2container = (FrameLayout) binding.onboardingContainer;
                                tuc2container.getClass();
                                MainViewModel vm3 = getViewModel();
                                LifecycleCoroutineScope scope4 = LifecycleScopes.lifecycleScope(this);
                                MainActivityAction onShow = new MainActivityAction(15, this);
                                StringFormatter formatter = new StringFormatter(5, this);
                                Dismisser saveTimerPattern = new Dismisser(0, this);
                                timerUiController = new TimerUiController(this, tuc1container, tuc2container, vm3, scope4, onShow, formatter, saveTimerPattern);

                                LifecycleCoroutineScope scope5 = LifecycleScopes.lifecycleScope(this);
                                // Two coroutines are launched on the lifecycle scope once every
                                // controller exists.
                                CoroutineLauncher.launch(scope5, null, null, new MainActivityCoroutine3(this, null, 12), 3);

                                LifecycleCoroutineScope scope6 = LifecycleScopes.lifecycleScope(this);
                                CoroutineLauncher.launch(scope6, null, null, new MainActivityCoroutine3(this, null, 14), 3);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing, and id names it; setContentView has not
        // run on this path.
        Errors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Clears callbacks, coroutine jobs and view references.
     */

    @Override
    public final void onDestroy() {
        // The pending number commit is removed first so it cannot run after the activity is gone.
        NumberInputHelper handlerHolder = this.errorHandler;
        if (handlerHolder != null) {
            Handler handler = (Handler) handlerHolder.handler;
            DigitCommitTask task = handlerHolder.commitTask;
            handler.removeCallbacks(task);
        }
        this.errorHandler = null;

        EpgPresenter timer = this.autoHideTimer;
        if (timer != null) {
            timer.detach();
        }
        this.autoHideTimer = null;

        ChannelOverlayBinder overlayCtrl = this.channelOverlay;
        // The channel overlay's animators and jobs are cancelled before its view references are
        // dropped.
        if (overlayCtrl != null) {
            ValueAnimator progressAnimator = overlayCtrl.progressAnimator;
            if (progressAnimator != null) {
                progressAnimator.cancel();
            }
            overlayCtrl.progressAnimator = null;

            Animator pulseAnimator = overlayCtrl.pulseAnimator;
            if (pulseAnimator != null) {
                pulseAnimator.cancel();
            }
            overlayCtrl.pulseAnimator = null;

            Job nowJob = overlayCtrl.nowJob;
            if (nowJob != null) {
                nowJob.cancel(null);
            }
            overlayCtrl.nowJob = null;

            Job nextJob = overlayCtrl.nextJob;
            if (nextJob != null) {
                nextJob.cancel(null);
            }
            overlayCtrl.nextJob = null;

            Job pulseJob = overlayCtrl.pulseJob;
            if (pulseJob != null) {
                pulseJob.cancel(null);
            }
            overlayCtrl.pulseJob = null;

            overlayCtrl.rootView = null;
            overlayCtrl.statusBadge = null;
            overlayCtrl.statusText = null;
            overlayCtrl.pulseView = null;
            overlayCtrl.progressBar = null;
            overlayCtrl.progressFill = null;
            overlayCtrl.subtitleText = null;
            overlayCtrl.hasAudio = false;
            overlayCtrl.remainingText = null;
            overlayCtrl.titleText = null;
            overlayCtrl.startTimeText = null;
            overlayCtrl.stopTimeText = null;
            overlayCtrl.spacerView = null;
            overlayCtrl.nextGroup = null;
            overlayCtrl.nextTitleText = null;
            overlayCtrl.nextStartText = null;
            overlayCtrl.hintsRow = null;
            overlayCtrl.audioRow = null;
            overlayCtrl.audioText = null;
            overlayCtrl.codecText = null;
            overlayCtrl.fpsText = null;
            overlayCtrl.epgContainer = null;
            overlayCtrl.logoImage = null;
            overlayCtrl.numberText = null;
            overlayCtrl.nameText = null;
            overlayCtrl.groupText = null;
            overlayCtrl.gradientBg = null;
            overlayCtrl.contentPanel = null;
        }
        this.channelOverlay = null;
        this.currentScreen = null;

        // zapController must exist, which onCreate ensures; otherwise this throws.
        ZapController zapCtrl = this.zapController;
        if (zapCtrl == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("zapCtrl");
            throw null;
        }
        Job zapPending = zapCtrl.pendingJob;
        if (zapPending != null) {
            zapPending.cancel(null);
        }
        Job zapHint = zapCtrl.hintJob;
        if (zapHint != null) {
            zapHint.cancel(null);
        }

        TimerUiController uiCtrl = this.timerUiController;
        if (uiCtrl == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("timerUiController");
            throw null;
        }
        uiCtrl.release();

        Job program = this.programAdapter;
        if (program != null) {
            program.cancel(null);
        }
        Job epgJob = this.epgAdapter2;
        if (epgJob != null) {
            epgJob.cancel(null);
        }

        Toast t = this.toast;
        if (t != null) {
            t.cancel();
        }
        this.toast = null;

        // The view model can outlive the activity, so the window reference it holds is cleared.
        getViewModel().playerController.window = null;

        super.onDestroy();
    }

    /**
     * Each pause clears the channel state holder's loading flag and its current channel.
     */
    @Override
    public final void onPause() {
        super.onPause();
        ChannelStateHolder holder = ((MainViewModel) getViewModel()).channelStateHolder;
        Boolean falseBool = Boolean.valueOf(false);
        holder.loadingFlag.update(null, falseBool);
        holder.currentChannel = null;
    }

    /**
     * Resumes playback only when onStop marked the player as in background; inBackground is
     * cleared and a view model task launched first.
     */
    @Override
    public final void onStart() {
        super.onStart();
        MainViewModel viewModel = getViewModel();
        PlaybackController playback = viewModel.playback;
        if (playback.inBackground) {
            playback.inBackground = false;
            Coroutines.launch(ViewModelScopes.of(viewModel), null, null, new ViewModelTask(viewModel, null, 14), 3);
            // With a saved URL there are two paths: a timeshift away longer than resumeTimeoutSec
            // seconds restarts from catch-up, anything else reloads the saved URL at the saved
            // position.
            if (playback.currentUrl.getValue() != null) {
                // Terlalu lama di background saat timeshift: lanjutkan lewat URL catchup di posisi terakhir
                if ((Boolean) playback.timeshiftActive.getValue() && playback.backgroundedAtMs > 0L
                        && System.currentTimeMillis() - playback.backgroundedAtMs > playback.player.resumeTimeoutSec * 1000L) {
                    Channel channel = (Channel) playback.channelSource.state.flow.getValue();
                    if (channel != null) {
                        // The catch-up start is the base in seconds plus the played position in
                        // whole seconds. With a base of 5000 s and a position of 90500 ms,
                        // startSec is 5090 and the last 500 ms are dropped.
                        long baseSec = ((Number) playback.timeshiftBaseSec.getValue()).longValue();
                        if (baseSec > 0L) {
                            String catchupType = channel.getCatchupType();
                            if (catchupType != null && !StringChecks.isBlank(catchupType)) {
                                long positionMs = playback.savedPositionMs;
                                long msPerSec = 1000;
                                long startSec = positionMs / msPerSec + baseSec;
                                String url = Checks.catchupUrl(channel, startSec);
                                // Without a catch-up URL the channel's live stream URL is played
                                // with -1 as position.
                                if (url == null) {
                                    MediaPlayerController player = playback.player;
                                    String streamUrl = channel.getStreamUrl();
                                    channel.getName();
                                    player.playUrl(-1L, streamUrl);
                                    playback.backgroundedAtMs = 0L;
                                    return;
                                }
                                // Switching to catch-up clears timeshift and its base, records the
                                // start in seconds and milliseconds, stores the URL and sets the
                                // player's catch-up mode before playing and launching CatchupTask.
                                StateHolder timeshiftActive = playback.timeshiftActive;
                                Boolean inactive = Boolean.FALSE;
                                timeshiftActive.update(null, inactive);
                                StateHolder timeshiftBase = playback.timeshiftBaseSec;
                                Long noBase = 0L;
                                timeshiftBase.update(null, noBase);
                                StateHolder catchupStart = playback.catchupStartSec;
                                Long start = startSec;
                                catchupStart.update(null, start);
                                StateHolder currentUrl = playback.currentUrl;
                                currentUrl.update(null, url);
                                playback.catchupStartMs = msPerSec * startSec;
                                playback.player.catchupMode = true;
                                MediaPlayerController player = playback.player;
                                channel.getName();
                                player.playUrl(-1L, url);
                                Coroutines.launch(playback.scope, null, null, new CatchupTask(channel, viewModel, startSec, null, 1), 3);
                                playback.backgroundedAtMs = 0L;
                                return;
                            }
                        }
                        // A zero base or a blank catch-up type plays the live stream URL instead.
                        MediaPlayerController player = playback.player;
                        String streamUrl = channel.getStreamUrl();
                        channel.getName();
                        player.playUrl(-1L, streamUrl);
                    }
                    playback.backgroundedAtMs = 0L;
                    return;
                }
                // A shorter absence, or no timeshift, resumes the saved URL at the saved position.
                String url = (String) playback.currentUrl.getValue();
                if (url != null) {
                    Channel channel = (Channel) playback.channelSource.state.flow.getValue();
                    MediaPlayerController player = playback.player;
                    if (channel != null) {
                        channel.getName();
                    }
                    player.playUrl(playback.savedPositionMs, url);
                }
                playback.backgroundedAtMs = 0L;
                return;
            }
            // With no saved URL the selected channel's live stream starts again; with no channel
            // nothing plays.
            Channel channel = (Channel) playback.channelSource.state.flow.getValue();
            if (channel != null) {
                MediaPlayerController player = playback.player;
                String streamUrl = channel.getStreamUrl();
                channel.getName();
                player.playUrl(-1L, streamUrl);
                playback.backgroundedAtMs = 0L;
                return;
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        PlaybackController playback = getViewModel().playback;
        // A second stop without a start in between does nothing.
        if (playback.inBackground) {
            return;
        }
        playback.inBackground = true;
        // Time and position are saved only when something was playing; the player is released in
        // every case.
        if (playback.currentUrl.getValue() != null) {
            playback.pausePlayback();
            playback.backgroundedAtMs = System.currentTimeMillis();
            ExoPlayer exoPlayer = playback.player.player;
            playback.savedPositionMs = exoPlayer != null ? exoPlayer.getCurrentPosition() : 0L;
        }
        playback.player.releasePlayer();
    }

    /**
     * Rebuilds the UI for the saved language: updates locale and layout direction, drops every
     * panel and overlay so each inflates again, relabels the built-in categories, and relaunches
     * the screen that was current.
     */
    public final void resetScreen() {
        String language = DisplayUtils.getSavedLanguage(this);
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        // The views on screen take the new language's direction at once (Hebrew is right to left).
        binding.root.setLayoutDirection(configuration.getLayoutDirection());
        // Read before the teardown; it is the screen handed to ScreenTask at the end.
        Screen currentScreen = (Screen) getViewModel().screenState.flow.getValue();

        ((FrameLayout) binding.frameContainer).removeAllViews();
        ((FrameLayout) binding.overlayContainer).removeAllViews();
        // Panel views are removed and their bindings nulled so the next showScreen inflates them
        // against the updated resources.
        channelPanel = null;
        menuPanel = null;
        categoryPanel = null;
        channelInfoPanel = null;

        // The EPG controller drops its animator, load job, pending update, callbacks, binding and
        // programs before the field is nulled.
        EpgPanelController epg = epgController;
        int count = 0;
        if (epg != null) {
            Animator animator = epg.animator;
            if (animator != null) {
                animator.cancel();
            }
            epg.animator = null;
            Job loadJob = epg.loadJob;
            if (loadJob != null) {
                loadJob.cancel(null);
            }
            epg.loadJob = null;
            Runnable pendingUpdate = epg.pendingUpdate;
            if (pendingUpdate != null) {
                EpgPanelBinding epgPanel = epg.binding;
                if (epgPanel != null) {
                    View root = epgPanel.root;
                    if (root != null) {
                        root.removeCallbacks(pendingUpdate);
                    }
                }
            }
            epg.pendingUpdate = null;
            epg.onItemClick = null;
            epg.onLongClick = null;
            epg.onChannelClick = null;
            epg.onInfoClick = null;
            epg.binding = null;
            epg.visible = false;
            epg.focusedChannel = null;
            epg.programs = EmptyLists.INSTANCE;
        }
        epgController = null;

        SearchController svc = searchController;
        if (svc != null) {
            svc.destroy();
        }
        // Panel and overlay controllers are nulled so each is rebuilt on its next show.
        searchController = null;
        settingsPanel = null;
        accountPanel = null;
        serverPanel = null;
        sortProfilePanel = null;
        fundPaymentPanel = null;
        languagePanel = null;
        levelSelector = null;
        onboardingOverlay = null;
        scrollPanel = null;
        filterHelper = null;
        bannerOverlay = null;
        // timerUiController is only dismissed, not nulled, because it is reused after the rebuild.
        timerUiController.dismiss();

        // The resume overlay's countdown is cancelled and its view removed from its container
        // before its actions are cleared.
        ResumeOverlay overlay = resumeOverlay;
        if (overlay != null) {
            kotlinx.coroutines.Job job = overlay.countdownJob;
            if (job != null) {
                job.cancel(null);
            }
            FrameLayout overlayView = overlay.root;
            if (overlayView != null) {
                overlay.container.removeView(overlayView);
            }
            overlay.root = null;
            overlay.continueAction = null;
            overlay.startOverAction = null;
            overlay.closeAction = null;
        }
        resumeOverlay = null;

        ChannelOverlayBinder overlayBinder = channelOverlay;
        if (overlayBinder != null) {
            overlayBinder.destroy();
        }
        ((FrameLayout) binding.bannerContainer).removeAllViews();
        channelOverlay = null;

        // Label kategori bawaan dibuat ulang dengan bahasa yang baru
        ChannelRepository repo = getViewModel().channelRepository;
        // Built-in categories are rebuilt from a context in the new language and keep their
        // channel counts; other categories are left as they are. The new list replaces the old one
        // in the state.
        Context ctx = DisplayUtils.wrapContext(repo.appContext);
        StateHolder flow = repo.categories;
        ArrayList list = CollectionUtils.toMutableList((Collection) flow.getValue());
        int count1 = list.size();
        for (; count < count1; count++) {
            switch (((Category) list.get(count)).getId()) {
                case "__search__":
                    list.set(count, Category.Companion.search(ctx));
                    break;

                case "__favorites__":
                    list.set(count, Category.Companion.favorites(ctx, ((Category) list.get(count)).getChannelCount()));
                    break;

                case "__all__":
                    list.set(count, Category.Companion.all(ctx, ((Category) list.get(count)).getChannelCount()));
                    break;

                case "__recent__":
                    list.set(count, Category.Companion.recent(ctx, ((Category) list.get(count)).getChannelCount()));
                    break;

                default:
                    break;
            }
        }
        flow.update(null, list);
        // ScreenTask receives the screen read before the teardown.
        Coroutines.launch(LifecycleScopes.of(this), null, null, new ScreenTask(this, currentScreen, null, 2), 3);
    }

    /**
     * Inflates the channel panel into frameContainer on the first call and returns the cached
     * binding afterwards. A missing view is reported by its ID and null is returned, which callers
     * treat as no panel.
     */
    public final ChannelItemBinding inflateChannelPanel() {
        if (channelPanel == null) {
            LayoutInflater inflater = getLayoutInflater();
            View v = inflater.inflate(R.layout.panel_channels, (FrameLayout) binding.frameContainer, false);
            LinearLayout root = (LinearLayout) v;
            int missingId = R.id.etSearch;
            EditText etSearch = (EditText) ViewFinder.find(v, R.id.etSearch);
            if (etSearch != null) {
                missingId = R.id.llChannelHeader;
                LinearLayout llChannelHeader = (LinearLayout) ViewFinder.find(v, R.id.llChannelHeader);
                if (llChannelHeader != null) {
                    missingId = R.id.llSearchHeader;
                    LinearLayout llSearchHeader = (LinearLayout) ViewFinder.find(v, R.id.llSearchHeader);
                    if (llSearchHeader != null) {
                        missingId = R.id.rvChannels;
                        RecyclerView rvChannels = (RecyclerView) ViewFinder.find(v, R.id.rvChannels);
                        if (rvChannels != null) {
                            missingId = R.id.tvChannelBadge;
                            TextView tvChannelBadge = (TextView) ViewFinder.find(v, R.id.tvChannelBadge);
                            if (tvChannelBadge != null) {
                                missingId = R.id.tvChannelTitle;
                                TextView tvChannelTitle = (TextView) ViewFinder.find(v, R.id.tvChannelTitle);
                                if (tvChannelTitle != null) {
                                    missingId = R.id.tvSearchCount;
                                    TextView tvSearchCount = (TextView) ViewFinder.find(v, R.id.tvSearchCount);
                                    if (tvSearchCount != null) {
                                        ChannelItemBinding b = new ChannelItemBinding(root, root, etSearch,
                                                llChannelHeader, llSearchHeader, rvChannels, tvChannelBadge,
                                                tvChannelTitle, tvSearchCount);

                                        // RecyclerView + persistent adapter — set sekali, tidak per-show
                                        rvChannels.setLayoutManager(new LinearLayoutManager(this));
                                        rvChannels.setHasFixedSize(true);
                                        rvChannels.setItemViewCacheSize(15);
                                        rvChannels.setItemAnimator(null);
                                        rvChannels.setAdapter(channelAdapter);

                                        // Tambahkan ke frameContainer
                                        ((FrameLayout) binding.frameContainer).addView(root);

                                        channelPanel = b;
                                        return channelPanel;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Errors.fail("Missing required view with ID: ".concat(v.getResources().getResourceName(missingId)));
            return null;
        }
        return channelPanel;
    }

    public final void showChannelSearch() {
        // The search needs the channel panel; without it nothing opens.
        ChannelItemBinding panel = inflateChannelPanel();
        if (panel == null) return;
        SearchController svc = searchController;

        // The search controller is created once with the channel and EPG DAOs, the player state
        // and callbacks into the activity.
        if (svc == null) {
            AppDatabase db = AppDatabase.Companion.getInstance(this);
            svc = new SearchController(this,
                    db.channelDao(), db.epgDao(), getViewModel().playerState, LifecycleScopes.of(this));
            searchController = svc;
            svc.onChannelSelected = new MainActivityAction(8, this);
            svc.onProgramSelected = new MainActivityListener(3, this);
            svc.onClose = new MainActivityListener(4, this);
        }

        // Each open starts fresh: all channels as source, history shown, empty query, first index
        // and no results.
        svc.channels = getViewModel().channelRepository.allChannels;
        svc.active = true;
        svc.showHistory = true;
        svc.panel = panel;
        svc.query = "";
        svc.selectedIndex = 0;
        svc.programResults = svc.channelResults = EmptyLists.INSTANCE;
        svc.programCount = 0;

        // Panel dilebarkan ke 42% layar selama pencarian; lebar lama disimpan untuk dipulihkan
        View header = (LinearLayout) panel.panelRoot;
        // The panel width is saved and set to 42 percent of the screen, 806 px on a 1920 px
        // screen. hideChannelSearch restores it only when the saved width is positive, so a
        // match_parent or wrap_content width is not put back.
        svc.savedWidth = header.getLayoutParams().width;
        int searchWidth = (int) (svc.context.getResources().getDisplayMetrics().widthPixels * 0.42f);
        header.getLayoutParams().width = searchWidth;
        header.requestLayout();

        ((LinearLayout) panel.channelHeader).setVisibility(View.GONE);
        ((LinearLayout) panel.searchHeader).setVisibility(View.VISIBLE);

        RecyclerView list = (RecyclerView) panel.channelList;
        list.setFocusable(true);
        list.setFocusableInTouchMode(true);
        EditText searchInput = (EditText) panel.searchInput;
        searchInput.setText("");
        panel.searchCount.setVisibility(View.GONE);

        if (svc.adapter == null) {
            svc.adapter = new SearchAdapter(new Mapper(6, svc), new Action(3, svc), new Mapper(7, panel), new ItemAction(10, svc));
        }

        // The search adapter replaces the channel adapter until hideChannelSearch puts it back;
        // selection -1 means no row is picked.
        list.setAdapter(svc.adapter);
        SearchAdapter searchAdapter = svc.adapter;
        if (searchAdapter != null) searchAdapter.setSelection(-1);

        // The text watcher is added on every open and removed on close, so opening twice without
        // closing adds it twice.
        searchInput.addTextChangedListener(svc.watcher);
        searchInput.setOnEditorActionListener(new SearchEditorListener(svc));
        Coroutines.launch(svc.scope, null, null, new SearchTask(svc, null, 23), 3);
        svc.refresh();

        searchInput.requestFocus();
        // Focus is requested now and again after 200 ms; an earlier pending focus runnable is
        // removed first, so only one is queued.
        FocusRunnable pendingFocus = svc.focusRunnable;
        if (pendingFocus != null) searchInput.removeCallbacks(pendingFocus);
        searchInput.postDelayed(svc.focusRunnable = new FocusRunnable(svc, 1, searchInput), 200L);
    }

    public final void hideChannelSearch() {
        // Does nothing unless search is active. It cancels both search jobs, detaches the watcher,
        // restores the headers, the channel adapter and the saved width, and records a non-blank
        // query in the history.
        SearchController svc = searchController;
        if (svc != null) {
            boolean active = svc.active;
            if (active) {
                ChannelAdapter regularAdapter = channelAdapter;
                int idx = 0;
                if (active) {
                    svc.active = false;

                    Job searchJob = svc.searchJob;
                    if (searchJob != null) searchJob.cancel(null);
                    svc.searchJob = null;

                    Job programJob = svc.programJob;
                    if (programJob != null) programJob.cancel(null);
                    svc.programJob = null;

                    ChannelItemBinding panel = svc.panel;
                    if (panel != null) {
                        View header = (LinearLayout) panel.panelRoot;
                        RecyclerView list = (RecyclerView) panel.channelList;

                        ((EditText) panel.searchInput).removeTextChangedListener(svc.watcher);

                        ((LinearLayout) panel.searchHeader).setVisibility(View.GONE);
                        ((LinearLayout) panel.channelHeader).setVisibility(View.VISIBLE);
                        svc.hideKeyboard();
                        list.setAdapter(regularAdapter);
                        list.setFocusable(true);
                        list.setFocusableInTouchMode(true);

                        if (svc.savedWidth > 0) {
                            header.getLayoutParams().width = svc.savedWidth;
                            header.requestLayout();
                        }

                        if (!StringChecks.isBlank(svc.query))
                            svc.history.add(svc.query);

                        svc.panel = null;
                    }
                }

                // Kembali ke kategori __all__
                getViewModel().channelRepository.selectCategory("__all__");
                // Closing search returns to __all__ and moves the index to it when it is listed.
                Iterator iter = ((List) getViewModel().channelRepository.categories.flow.getValue()).iterator();
                while (true) {
                    if (!iter.hasNext()) {
                        idx = -1;
                        break;
                    }
                    if (Checks.areEqual(((Category) iter.next()).getId(), "__all__")) {
                        break;
                    }
                    idx++;
                }
                if (idx >= 0) {
                    getViewModel().channelRepository.setCategoryIndex(idx);
                }
                return;
            }
        }
    }

    public final ChannelContextMenu getContextMenu() {
        // Builds the context menu once on popupContainer with the icon store from configLazy and
        // callbacks for delete, reorder, adult confirmation and changes.
        ChannelContextMenu overlay = contextMenu;
        if (overlay == null) {
            FrameLayout frame = (FrameLayout) binding.popupContainer;
            MainViewModel viewModel = getViewModel();
            LifecycleCoroutineScope scope = LifecycleScopes.of(this);
            CategoryIconStore value = (CategoryIconStore) configLazy.getValue();
            ChannelContextMenu newOverlay = new ChannelContextMenu(this, frame, viewModel, scope, value);
            contextMenu = newOverlay;

            newOverlay.deleteCallback = new Action(1, this);
            newOverlay.reorderCallback = new MainActivityAction(3, this);
            newOverlay.adultConfirmCallback = new MainActivityAction(6, this);
            newOverlay.changeListener = new Dismisser(12, this);
            return newOverlay;
        }
        return overlay;
    }

    public final EpgPanelController getEpgController() {
        // Builds the EPG controller once on frameContainer with the program adapter from onCreate
        // and four callbacks into the activity.
        EpgPanelController controller = epgController;
        if (controller == null) {
            FrameLayout container = (FrameLayout) binding.frameContainer;
            MainViewModel epgVm = getViewModel();
            DimensHelper dims = dpHelper;
            EpgAdapter adapter = epgAdapter;
            EpgPanelController overlay = new EpgPanelController(this, container, epgVm, dims, adapter);
            epgController = overlay;

            overlay.onItemClick = new MainActivityAction(2, this);
            overlay.onLongClick = new MainActivityListener(0, this);
            overlay.onChannelClick = new MainActivityListener(1, this);
            overlay.onInfoClick = new MainActivityListener(2, this);
            return overlay;
        }
        return controller;
    }

    /** The channel search is open in the channel panel. */
    public final boolean isSearchActive() {
        SearchController search = searchController;
        return search != null && search.active;
    }

    /** The search row at position is a section header, which the arrows skip. */
    public final boolean isSectionHeader(int position) {
        SearchController search = searchController;
        SearchAdapter adapter = search != null ? search.adapter : null;
        return adapter != null && position >= 0 && position < adapter.getItemCount() && adapter.getItem(position) instanceof HeaderItem;
    }

    /** Keeps the focused category in view after the arrows moved the focus. */
    public final void onCategoryFocusChanged() {
        scrollToPositionWhenLaidOut(((Number) getViewModel().channelRepository.categoryIndex.getValue()).intValue());
    }

    /** Slides the menu out toward its side. */
    public final void hideMenuPanel() {
        // A missing or hidden menu is left alone, so repeated calls do not restart the slide-out.
        MenuPanel panel = menuPanel;
        if (panel == null || panel.root.getVisibility() != View.VISIBLE) {
            return;
        }
        float width = dpHelper.menuWidth();
        if (DisplayUtils.isRtl(this)) {
            PanelAnimations.slideOutToRight(panel.root, width);
        } else {
            PanelAnimations.slideOutToLeft(panel.root, width);
        }
    }

    public final MainViewModel getViewModel() {
        // The first call creates the view model through viewModelLazy; later calls return the same
        // one.
        return (MainViewModel) viewModelLazy.getValue();
    }

    public final void animateHideInfoPanel() {
        // Slides a visible info panel toward negative x by density times the dimension scale and
        // fades it over 200 ms, giving the panel to the end action; a hidden or missing panel is
        // left alone.
        ChannelInfoBinding panel = channelInfoPanel;
        if (panel != null) {
            View container = (LinearLayout) panel.container;
            if (container.getVisibility() == View.VISIBLE) {
                float screenW = DisplayUtils.density(this);
                container.animate().cancel();
                ViewPropertyAnimator animator = container.animate();
                float translation = -screenW;
                animator.translationX(dpHelper.getScale() * translation).alpha(0f).setDuration(200L)
                        .setInterpolator(new DecelerateInterpolator(1.5f)).withEndAction(new EndAction(this, panel, 0)).start();
                return;
            }
        }
    }
}
