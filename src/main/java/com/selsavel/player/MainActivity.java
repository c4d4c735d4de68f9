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
import unnamed.ActivityCallback;
import unnamed.ActivityHandler;
import unnamed.ActivityInitializer;
import unnamed.ActivityScope;
import unnamed.AppCompatListener;
import unnamed.BannerOverlay;
import unnamed.BaseActivity;
import unnamed.CategoryAdapter;
import unnamed.ChangeListener;
import unnamed.ChannelAdapter;
import unnamed.ChannelContextMenu;
import unnamed.ChannelListController;
import unnamed.ClassRefs;
import unnamed.CollectionUtils2;
import unnamed.DateFormatting;
import unnamed.DelayedAction;
import unnamed.EmptyLists;
import unnamed.EpgController;
import unnamed.EpgLoader;
import unnamed.ErrorHandler;
import unnamed.FilterHelper;
import unnamed.Intrinsics;
import unnamed.KClassRef;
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
import unnamed.NumberInput;
import unnamed.OnboardingController;
import unnamed.OverlayManager;
import unnamed.ParentalPin;
import unnamed.PersistentList;
import unnamed.PlayerController;
import unnamed.PressTimer;
import unnamed.ProfileItem;
import unnamed.ProgramAdapter;
import unnamed.ProgramItem;
import unnamed.ResumeOverlay;
import unnamed.ScopeUtils;
import unnamed.SearchController;
import unnamed.SettingsPanel;
import unnamed.StateRegistry;
import unnamed.StreamInfo;
import unnamed.StringUtils;
import unnamed.SurfaceHelper;
import unnamed.TaggedHolder;
import unnamed.TaskHandle;
import unnamed.TimerKey;
import unnamed.TimerManager;
import unnamed.UrlBuilder;
import unnamed.ViewModelProducer;
import unnamed.ZapController;

public final class MainActivity extends BaseActivity {
    public static final int INITIAL_MODE;
    public boolean isMenuOpen;
    public boolean isSearchVisible;
    public boolean isPlaybackPaused;
    public long lastBackPressTime;
    public ActivityBinding binding;
    public boolean isLongPressHandled;
    public PlayerController playerController;
    public SurfaceHelper surfaceHelper;
    public TaskHandle refreshTask;
    public ChannelListController channelListController;
    public OverlayManager overlayManager;
    public TimerManager timerManager;
    public NumberInput numberInput;
    public TaskHandle epgTask;
    public EpgLoader epgLoader;
    public unnamed.CategoryController categoryController;
    public SettingsPanel settingsPanel;
    public SearchController searchController;
    public AccountPanel accountPanel;
    public ListController channelListHelper;
    public EpgController epgController;
    public ZapController zapController;
    public KeyHandler keyHandler;
    public ListController categoryListHelper;
    public ParentalPin parentalPin;
    public boolean categoryLongPressHandled;
    public CategoryAdapter categoryAdapter;
    public ChannelAdapter channelAdapter;
    public MenuAdapter menuAdapter;
    public ProgramAdapter programAdapter;
    public FilterHelper filterHelper;
    public OnboardingController onboardingController;
    public TaskHandle searchTask;
    public LevelSelector levelSelector;
    public BannerOverlay bannerOverlay;
    public ResumeOverlay resumeOverlay;
    public ErrorHandler errorHandler;
    public DelayedAction overlayHideAction;
    public long keyDownTime;
    public Toast toast;
    public TaggedHolder clockHelper;
    public DelayedAction menuHideAction;
    public int selectedTabIndex;
    public StreamInfo streamInfo;
    public ChannelContextMenu contextMenu;
    public String pendingChannelId;
    public long lastZapTime;
    public final TaggedHolder viewModelLazy;
    public final ActivityHandler activityHandler;
    public final PressTimer pressTimer;
    public final LazyValue configLazy;
    public boolean isFirstStart;
    public String layoutMode;
    public String quickStartAction;

    static {
        INITIAL_MODE = 0;
    }

    /**
     * The app-compat state provider and the context listener are registered in the constructor,
     * before any lifecycle callback, so they are in place when saved state is restored.
     */
    public MainActivity() {
        ((StateRegistry) savedStateController.registry).registerProvider("androidx:appcompat", new AppCompatListener(this));
        addContextAvailableListener(new ActivityCallback(this));
        ViewModelProducer factoryProducer = new ViewModelProducer(0, this);
        KClassRef viewModelClass = ClassRefs.of(MainViewModel.class);
        ViewModelProducer storeProducer = new ViewModelProducer(1, this);
        ViewModelProducer extrasProducer = new ViewModelProducer(2, this);
        // lazily created view model holder
        TaggedHolder lazyHolder = new TaggedHolder(0);
        lazyHolder.first = viewModelClass;
        lazyHolder.second = storeProducer;
        lazyHolder.third = factoryProducer;
        lazyHolder.fourth = extrasProducer;
        viewModelLazy = lazyHolder;
        activityHandler = new ActivityHandler(2, this);
        PressTimer timer = new PressTimer();
        // The press timer times out after 10 seconds.
        timer.timeoutMs = 10000L;
        pressTimer = timer;
        ActivityInitializer initializer = new ActivityInitializer(16, this);
        configLazy = new LazyValue(initializer);
        // These are the starting values before any stored settings apply: the first-start flag,
        // the standard layout and the recent quick-start action.
        isFirstStart = true;
        layoutMode = "standard";
        quickStartAction = "recent";
    }

    /**
     * Scrolls the list so that the given position sits in the vertical middle.
     */
    public static final void centerItemAt(RecyclerView r, LinearLayoutManager lm, int target) {
        // The height of the first visible child serves as the item height, and 0 when the list is
        // empty. For example, a list 1000 high with items 100 high gives an offset of 450, which
        // centers the target.
        View view = r.getChildAt(0);
        int h = view != null ? view.getHeight() : 0;
        lm.scrollToPositionWithOffset(target, (r.getHeight() - h) / 2);
    }

    /**
     * Wraps EPG programs with their live state, progress and timer flags.
     */
    public static final ArrayList buildProgramItems(MainActivity activity, List programs, long now, long liveTime, boolean showLive, List timers, Set markedStarts) {
        HashSet timerKeys = new HashSet<>(timers.size());
        // Builds the timer lookup set once, so the per-program check below is a hash lookup
        // instead of a scan of every timer. A timer matches a program only when both the channel
        // id and the start time are equal.
        for (ProgramTimer timer : (List<ProgramTimer>) timers) {
            String channelId = timer.getChannelId();
            Long startTime = timer.getStartTime();
            timerKeys.add(new TimerKey(channelId, startTime));
        }
        // The list is pre-filled with a copy of the programs, so the returned list holds those
        // entries first, followed by one ProgramItem per program.
        ArrayList items = new ArrayList<>(CollectionUtils2.copyList(programs));
        for (EpgProgram program : (List<EpgProgram>) programs) {
            boolean isLive;
            if (showLive) {
                long startTime = program.getStartTime();
                // The live window is half-open: a program is live from its start time inclusive
                // until its stop time exclusive. When two programs abut, the one ending at
                // liveTime is therefore not live and the one starting at liveTime is.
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
                // A program with zero or negative duration keeps progress 0, which avoids dividing
                // by zero. For example, start 1000, stop 2000 and liveTime 1500 give 50.0; the
                // result is capped at 100.
                long duration = program.getStopTime() - program.getStartTime();
                if (duration > 0L) {
                    progress = MathUtils.coerceAtMost((float) (liveTime - program.getStartTime()) / duration * 100.0F, 100.0F);
                }
            }
            String channelId = program.getChannelId();
            Long startTime = program.getStartTime();
            boolean hasTimer = timerKeys.contains(new TimerKey(channelId, startTime));
            // The mark lookup uses the start time alone, so marked starts are not tied to a
            // channel.
            boolean isMarked = markedStarts.contains(program.getStartTime());
            // The isNow and isPast flags are computed against now, while the live flag and
            // progress use liveTime. The two times can differ, for instance when playback is
            // time-shifted.
            items.add(new ProgramItem(program, program.isNow(now), program.isPast(now), isLive, progress, hasTimer, isMarked));
        }
        return items;
    }

    /**
     * Created on first use and cached on the activity, so later calls return the same holder. The
     * binding must already be set, or an uninitialized-property exception is thrown.
     */
    public static final TaggedHolder getClockHelper(MainActivity activity) {
        TaggedHolder clockHelper = activity.clockHelper;
        if (clockHelper == null) {
            ActivityBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView clockView = (TextView) binding.clockText;
            ActivityScope scope = ScopeUtils.scopeOf(activity);
            TaggedHolder holder = new TaggedHolder(0);
            holder.first = clockView;
            holder.second = scope;
            Locale locale = Locale.getDefault();
            // The clock format is 24-hour, using the device's default locale.
            holder.fourth = new SimpleDateFormat("HH:mm", locale);
            activity.clockHelper = holder;
            return holder;
        }
        return clockHelper;
    }

    /**
     * Rebuilds the menu entries with their current status descriptions.
     */
    public static final void buildMenuItems(MainActivity activity, MenuState category) {
        Boolean bool = (Boolean) activity.getViewModel().expandedMenu.state.getValue();
        PersistentList list = activity.getViewModel().buildMenu(activity, bool.booleanValue());
        
        // The items are seeded with a copy of the menu list, so the adapter receives those entries
        // followed by one MenuEntry per menu item.
        List items = new ArrayList(CollectionUtils2.copyList(list));
        ListIterator menuIterator = list.listIterator(0);
        while (menuIterator.hasNext()) {
            AppMenuItem item = (AppMenuItem) menuIterator.next();
            MenuEntry entry;
            switch (item.getId()) {
                case "server":
                    UserProfile profile = category.profile;
                    Iterable servers = profile != null ? profile.getServers() : null;
                    Object serverObj = null;
                    // With no profile or no server list, no server can be found and the label
                    // falls back below.
                    if (servers == null) {
                        servers = EmptyLists.INSTANCE;
                    } else {
                        Iterator iter = servers.iterator();
                        while (iter.hasNext()) {
                            Object next = iter.next();
                            // The server whose id equals the profile's group id is the one chosen;
                            // if none matches, the display name falls back to the unknown-server
                            // string.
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
                    int tier = ((Number) activity.getViewModel().sortProfileId.state.getValue()).intValue();
                    List profiles = (List) activity.getViewModel().sortProfiles.state.getValue();
                    String desc = null;
                    // A tier of 0 means the default sort. Any other id is looked up by exact match
                    // in the sort profiles. A profile that is missing or whose name is blank is
                    // shown as the generic label with the numeric id.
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
                    // A LOADING state shows the message, or a progress percentage when the message
                    // is blank. An ERROR state shows the error string. Otherwise the last update
                    // time is shown, and the item's own description when no update has happened
                    // yet.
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
                    if (!showProgress) {
                        // A progress of -1 is passed when not loading, so the entry never shows a
                        // stale percentage.
                        progress2 = -1;
                    }
                    entry = new MenuEntry(item, desc2, progress2, false, 8);
                    break;
                
                case "refresh":
                    String desc3 = null;
                    if (category.isRefreshing) {
                        desc3 = activity.getString(R.string.menu_updating);
                    } else if (category.lastRefreshTime > 0) {
                        desc3 = "✓ " + DateFormatting.formatTime(category.lastRefreshTime);
                    } else {
                        desc3 = item.getDesc();
                    }
                    // The fourth argument is set while refreshing, and the check-update entry sets
                    // it while checking, so it tracks an operation in progress.
                    entry = new MenuEntry(item, desc3, 0, category.isRefreshing, 4);
                    break;
                
                case "check_update":
                    boolean checkUpdate = (Boolean) activity.getViewModel().checkingUpdate.state.getValue();
                    Object updateObj = activity.getViewModel().availableUpdate.state.getValue();
                    // The version text shown in the menu is this fixed literal, not a value read
                    // at runtime.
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
        // The adapter must have been assigned before this runs; otherwise an
        // uninitialized-property exception is thrown.
        ChangeListener adapter = activity.menuAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuAdapter");
            throw null;
        }
        adapter.submitList(items);
    }
}
