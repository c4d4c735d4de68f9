package com.selsavel.player;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.selsavel.player.data.model.AuthState;
import com.selsavel.player.data.model.Category;
import com.selsavel.player.data.model.Channel;
import com.selsavel.player.data.model.UserProfile;
import com.selsavel.player.util.AppIntegrityChecker;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import unnamed.AccountPanel;
import unnamed.ActivityBinding;
import unnamed.AppCoroutineScope;
import unnamed.AuthService;
import unnamed.BaseActivity;
import unnamed.CategoryAdapter;
import unnamed.ChannelAdapter;
import unnamed.ChannelContextMenu;
import unnamed.ChannelInfoLoadCoroutine;
import unnamed.ChannelListState;
import unnamed.ChannelObserver;
import unnamed.ChannelOverlayBinder;
import unnamed.ChannelState;
import unnamed.ChannelStateHolder;
import unnamed.ChannelViewHolder;
import unnamed.CollectionOps;
import unnamed.ContextCategories;
import unnamed.CoroutineJob;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineSuspendUtil;
import unnamed.DimensHelper;
import unnamed.EpgController;
import unnamed.EpgPresenter;
import unnamed.GetStringReference;
import unnamed.HandlerHolder;
import unnamed.JobHandle;
import unnamed.KeyHandler;
import unnamed.LaunchedJob;
import unnamed.LifecycleScopes;
import unnamed.ListUtils;
import unnamed.MainActivityAction;
import unnamed.MainActivityCoroutine3;
import unnamed.MathUtils;
import unnamed.MenuAdapter;
import unnamed.OnboardingViews;
import unnamed.PendingTask;
import unnamed.PendingTracker;
import unnamed.PlayerState2;
import unnamed.PrefKeys;
import unnamed.ProfileLoadCoroutine;
import unnamed.PulseCoroutine;
import unnamed.RuntimeChecks;
import unnamed.Screen;
import unnamed.SettingsPanel;
import unnamed.StateProcessor;
import unnamed.StatusPanel;
import unnamed.StreamState;
import unnamed.StringFormatter;
import unnamed.StringUtils;
import unnamed.TimeFormat;
import unnamed.VideoPlayer;
import unnamed.ViewFinder;
import unnamed.ZapController;

/**
 * Single-activity TV player host: owns the view binding, the panel and overlay controllers, and
 * the remote-key routing. Screen state lives in the view model; this class reads it on every key
 * event.
 */
public final class MainActivity extends BaseActivity {
    public boolean isSearchVisible;
    public boolean isMenuOpen;
    public boolean categoryLongPressHandled;
    // Long-press LEFT detection in video
    public long lastBackPressTime;
    public ActivityBinding binding;
    public boolean isPlaybackPaused;
    public DimensHelper dpHelper;
    public ZapController zapController;
    public AuthService helperOverlay;
    public OnboardingViews timerUiController;
    public ChannelViewHolder channelPanel;
    public PrefKeys channelInfoPanel;
    public AuthService hintOverlay;
    public ChannelOverlayBinder channelOverlay;
    public SettingsPanel gridNavigator;
    public AccountPanel accountPanel;
    public ChannelObserver channelObserver;
    public EpgController epgController;
    public StateProcessor audioTrackMenu;
    public ChannelContextMenu categoryNavigator;
    public EpgPresenter autoHideTimer;
    public boolean initialized;
    public ChannelAdapter channelAdapter;
    public CategoryAdapter categoryAdapter;
    public MenuAdapter menuAdapter;
    public ChannelListState epgAdapter;
    public HandlerHolder errorHandler;
    public LaunchedJob programAdapter;
    public Toast toast;
    public LaunchedJob epgAdapter2;
    public StatusPanel statusPanel;
    public Screen currentScreen;
    // Long-press OK detection
    public long keyDownTime;
    public final KeyHandler keyHandler;
    public boolean categorySelected;
    public String layoutMode;
    public String quickStartAction;

    public final void reloadChannels() {
        ChannelAdapter adapter = this.channelAdapter;
        if (adapter == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("channelAdapter");
            throw null;
        } else {
            // The adapter list is cleared immediately, so the UI shows no channels until the
            // reload fills it again.
            java.util.List data = adapter.items;
            data.clear();
            ChannelState channelState = ((PlayerState2) getViewModel()).channelState;
            PendingTracker pendingTracker = ((PlayerState2) getViewModel()).pendingTracker;
            channelState.getClass();

            // The reload coroutine is started only when the tracker reports active or inactive
            // work. With a null tracker, or neither flag set, the list is just left empty.
            if (pendingTracker != null) {
                boolean hasActive = pendingTracker.hasActive;
                if (hasActive || pendingTracker.hasInactive) {
                    CoroutineLauncher.launch(channelState.scope, null, null,
                            new ProfileLoadCoroutine(pendingTracker, null, 2), 3);
                }
            }
        }
    }

    public final void updateHeader() {
        ChannelViewHolder channelHolder = this.channelPanel;
        if (channelHolder == null) return;

        List<Category> categories = (List<Category>) ((PlayerState2) getViewModel()).channelState.categories.flow.value();
        int selectedIndex = ((Number) ((PlayerState2) getViewModel()).channelState.selectedCategoryIndex.flow.value()).intValue();
        String categoryName;

        // The header name is looked up in order: the highlighted index while on the categories
        // screen, then the selected category id, then the current category id, and finally the
        // short "all" label.
        if (((PlayerState2) getViewModel()).screenState.flow.value() == Screen.Categories && selectedIndex >= 0 && selectedIndex < categories.size()) {
            Category cat = (Category) categories.get(selectedIndex);
            categoryName = cat.getName();
        } else {
            String selectedCatId = ((PlayerState2) getViewModel()).channelState.selectedCategoryId;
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
                Object currentCatId = ((PlayerState2) getViewModel()).channelState.currentCategoryId.flow.value();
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

        List<Channel> list = (List<Channel>) ((PlayerState2) getViewModel()).channelState.channels.flow.value();
        int channelCount = list.size();

        // The count is the size of the whole current channel list, not a count for the category
        // named in the header.
        channelHolder.categoryNameView.setText(categoryName);
        channelHolder.countView.setText(String.valueOf(channelCount));
    }

    public final void reloadSource() {
        PrefKeys panel = this.channelInfoPanel;
        if (panel == null) return;
        CoroutineJob existingJob = this.epgAdapter2;
        // Any earlier info load is cancelled first, so a slower old job cannot overwrite the panel
        // after a newer one.
        if (existingJob != null) {
            existingJob.cancel(null);
        }
        AppCoroutineScope scope = LifecycleScopes.lifecycleScope(this);
        this.epgAdapter2 = CoroutineLauncher.launch(scope, null, null,
                new ChannelInfoLoadCoroutine(this, panel, null), 3);
    }

    public final void updateUserInfo(AuthService ov) {
        AuthState authState = (AuthState) ((PlayerState2) getViewModel()).authState.flow.value();
        UserProfile userProfile = (UserProfile) ((PlayerState2) getViewModel()).userProfile.flow.value();
        boolean showInfo = ((Boolean) ((PlayerState2) getViewModel()).userInfoVisible.flow.value()).booleanValue();
        boolean isAuthenticated = authState instanceof AuthState.Authenticated;
        String empty = "";

        // Login and balance are shown only when the user is authenticated and the user-info toggle
        // is on; otherwise both are hidden and cleared.
        if (isAuthenticated && showInfo) {
            TextView loginView = (TextView) ov.loginView;
            TextView balanceView = (TextView) ov.balanceView;
            loginView.setVisibility(View.VISIBLE);
            balanceView.setVisibility(View.VISIBLE);

            String login = userProfile != null ? userProfile.getUserLogin() : null;
            // The login falls back to the session login when the profile is not loaded yet; the
            // cast is valid because this branch requires the Authenticated state.
            if (login == null) {
                AuthState.Authenticated authState2 = (AuthState.Authenticated) authState;
                login = authState2.getSession().getUserLogin();
            }
            ((TextView) ov.loginView).setText(login);

            String balance = userProfile != null ? userProfile.getUserBalance() : null;
            if (balance == null) balance = "";
            // A blank or missing balance leaves the balance line empty instead of showing a label
            // with no amount.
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
        if (context == null) {
            super.attachBaseContext(null);
            return;
        }
        Context ctx = ContextCategories.wrap(context);

        SharedPreferences prefs = ctx.getSharedPreferences("quick_start", Context.MODE_PRIVATE);
        // A missing or null preference value falls back to "standard", and layoutMode mirrors
        // whatever string was stored, even one not recognized below.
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
        // Width and height are taken as max and min of the display metrics, so portrait and
        // landscape reports yield the same landscape geometry.
        int screenW = Math.max(metrics.widthPixels, metrics.heightPixels);
        int screenH = Math.min(metrics.widthPixels, metrics.heightPixels);
        // The layout is drawn against a 960 dp wide reference; density is rescaled so the longer
        // side always spans 960 dp. Example: a 1920x1080 panel gives scaleX 2.0, densityDpi 320,
        // screenWidthDp 960 and both smallestScreenWidthDp and screenHeightDp 540.
        float referenceWidth = 960f;
        // A zero width would divide by zero below, so the context then keeps its stock
        // configuration, with only the preference lookup applied.
        if (screenW > 0) {
            float scaleX = (float) screenW / referenceWidth;
            // 160 is the baseline density at which one dp equals one pixel, so 160 times scaleX is
            // the dpi at which the screen is exactly 960 dp wide. Example: 1280 px gives scaleX
            // 1.333 and a dpi of 213.
            int virtualDpi = MathUtils.roundToInt(160f * scaleX);
            int swDp = MathUtils.roundToInt((float) screenH / scaleX);
            int wDp = MathUtils.roundToInt((float) screenW / scaleX);
            int hDp = MathUtils.roundToInt((float) screenH / scaleX);
            Object[] formatArgs = new Object[1];
            formatArgs[0] = scaleX;
            // The formatted string is discarded; this call has no effect on the configuration.
            String.format("%.3f", Arrays.copyOf(formatArgs, 1));
            Configuration config = new Configuration(ctx.getResources().getConfiguration());
            config.densityDpi = virtualDpi;
            config.smallestScreenWidthDp = swDp;
            config.screenWidthDp = wDp;
            config.screenHeightDp = hDp;
            // Font scale comes from the "ui_scale" preference: 0.85 for "compact", 1.15 for
            // "large", 1.0 for anything else, including unknown values.
            config.fontScale = fontScale;
            // The overridden configuration must be installed before super.attachBaseContext,
            // because resources resolved afterwards use the context handed to the base class.
            ctx = ctx.createConfigurationContext(config);
            ctx.getClass();
        }

        super.attachBaseContext(ctx);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        event.getClass();
        int keyCode = event.getKeyCode();
        // Key codes 23 and 66 are DPAD_CENTER and ENTER; both act as the OK key.
        boolean isOkKey = true;
        if (keyCode != 23) {
            isOkKey = (keyCode == 66);
        }

        // While a playlist loads and the presenter is enabled, only the arrow keys 19/20/21, BACK
        // (4) and ESCAPE (111) reach this activity's handling; every other key goes straight to
        // the default dispatch.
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

        if (isOkKey) {
            int action;
            Screen s = (Screen) getViewModel().screenState.flow.value();
            int act = event.getAction();

            if (act == 0) {
                ChannelContextMenu contextMenu = this.categoryNavigator;
                if (contextMenu != null) {
                    boolean visible = contextMenu.isMenuVisible;
                    if (visible) return true;
                }
                if (this.audioTrackMenu != null && this.audioTrackMenu.active) {
                    return true;
                }
                // The first DOWN of an OK press only records its start time and returns, so a
                // short press acts on UP and a held press is detected from auto-repeat events.
                if (event.getRepeatCount() == 0) {
                    this.keyDownTime = System.currentTimeMillis();
                    this.isSearchVisible = false;
                    return true;
                }
                long delta = System.currentTimeMillis() - this.keyDownTime;
                // A hold of 500 ms or more fires the long-press action once; isSearchVisible
                // latches it so later repeats and the final UP do nothing more.
                if (!this.isSearchVisible && delta >= 500) {
                    this.isSearchVisible = true;
                    // The branch uses Screen ordinals: 1 opens the audio track popup, 2 the
                    // channel context menu, 3 the category context menu. Reordering the Screen
                    // enum changes which menu a long press opens.
                    action = s.ordinal();
                    if (action != 1) {
                        if (action != 2) {
                            if (action != 3) return true;
                            this.categoryLongPressHandled = true;
                            // With the adult gate active the long press is consumed but no menu
                            // opens; the handled flag is set first so the UP that follows is still
                            // swallowed.
                            if (((Boolean) getViewModel().channelState.adultGate.flow.value()).booleanValue()) return true;
                            List<Category> cats = (List<Category>) getViewModel().channelState.categories.flow.value();
                            int idx = ((Number) getViewModel().channelState.selectedCategoryIndex.flow.value()).intValue();
                            Category cat = (Category) ListUtils.getOrNull(idx, cats);
                            if (cat == null) return true;
                            getPlayerOverlay().showCategoryMenu(cat);
                            return true;
                        }
                        if (isPlaylistLoading()) return true;
                        this.categoryLongPressHandled = true;
                        if (((Boolean) getViewModel().channelState.adultGate.flow.value()).booleanValue()) return true;
                        List<Channel> channels = (List<Channel>) getViewModel().channelState.channels.flow.value();
                        int idx2 = ((Number) getViewModel().channelState.selectedChannelIndex.flow.value()).intValue();
                        Channel ch = (Channel) ListUtils.getOrNull(idx2, channels);
                        if (ch == null) return true;
                        getPlayerOverlay().showChannelMenu(ch);
                        return true;
                    }
                    // isMenuOpen marks that the popup came from a long press, so the UP of that
                    // same press is consumed instead of selecting something inside the new popup.
                    this.isMenuOpen = true;
                    showAudioTrackPopup();
                    return true;
                }
                return true;
            }
            // Order matters on UP: the long-press flags are cleared first, then an open context or
            // audio menu takes the press, and only then does the key handler see an ordinary OK
            // click.
            if (act == 1) {
                if (this.isMenuOpen) {
                    this.isMenuOpen = false;
                    return true;
                }
                if (this.categoryLongPressHandled) {
                    this.categoryLongPressHandled = false;
                    return true;
                }
                ChannelContextMenu contextMenu = this.categoryNavigator;
                if (contextMenu != null && contextMenu.isMenuVisible) {
                    contextMenu.handleBack();
                    return true;
                }
                if (this.audioTrackMenu != null && this.audioTrackMenu.active) {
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

        // Key 21 is DPAD_LEFT. After a long-press LEFT has fired, isPlaybackPaused swallows the
        // rest of that press until its UP clears it.
        if (keyCode == 21) {
            if (this.isPlaybackPaused) {
                if (event.getAction() == 1) {
                    this.isPlaybackPaused = false;
                    return true;
                }
                return true;
            }
            // A long-press LEFT on the video screen jumps to the favorites or recent category,
            // depending on quickStartAction, unless that option is "off". A short press is passed
            // to the key handler on UP.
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
                        List<Category> cats = (List<Category>) getViewModel().channelState.categories.flow.value();
                        int foundIdx = -1;
                        int i = 0;
                        for (Category c : cats) {
                            if (RuntimeChecks.areEqual(c.getId(), target)) {
                                foundIdx = i;
                                break;
                            }
                            i++;
                        }
                        // If the target category is not in the current list, the press is consumed
                        // and the screen stays unchanged.
                        if (foundIdx < 0) return true;
                        this.categorySelected = true;
                        // Both the category id and its list index are set before the screen
                        // switch, so the channel screen opens already positioned on that category.
                        getViewModel().channelState.selectCategory(target);
                        getViewModel().channelState.selectCategoryIndex(foundIdx);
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

        // BACK (4), ESCAPE (111) and MENU (82) are always consumed. Only the first DOWN reaches
        // the key handler, so holding the key does not repeat the action and the system never sees
        // BACK.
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
            // Other keys go to the handler on every DOWN, including repeats, so held arrows keep
            // scrolling; unhandled keys fall through to default dispatch.
            if (event.getAction() == 0) {
                Screen s = (Screen) getViewModel().screenState.flow.value();
                if (keyHandler.handleKey(keyCode, s)) return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Verify app integrity before building the UI
        AppIntegrityChecker.INSTANCE.verify(this);

        // Each required child is looked up in turn and id tracks the current one, so the failure
        // message names the first view that is missing.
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
                                dpHelper = new DimensHelper(Objects.requireNonNull(resources));

                                // TimeFormat keeps the application context
                                DateTimeFormatter timeFmt = TimeFormat.INSTANCE;
                                Context appCtx = getApplicationContext();
                                TimeFormat.appContext = appCtx;

                                Object channelAdapterCompanion = ChannelAdapter.Companion;
                                MainActivityAction a9 = new MainActivityAction(9, this);
                                channelAdapter = new ChannelAdapter(a9);

                                Object categoryAdapterCompanion = CategoryAdapter.Companion;
                                MainActivityAction a10 = new MainActivityAction(10, this);
                                categoryAdapter = new CategoryAdapter(a10);

                                Object menuAdapterCompanion = MenuAdapter.Companion;
                                MainActivityAction a11 = new MainActivityAction(11, this);
                                menuAdapter = new MenuAdapter(a11);

                                Object epgAdapterCompanion = ChannelListState.Companion;
                                MainActivityAction a12 = new MainActivityAction(12, this);
                                epgAdapter = new ChannelListState(a12);

                                SurfaceView vs = (SurfaceView) binding.videoSurface;
                                // Both z-order flags are false, keeping the video surface behind
                                // the window so overlays and panels draw on top of it.
                                vs.setZOrderOnTop(false);
                                ((SurfaceView) binding.videoSurface).setZOrderMediaOverlay(false);

                                StreamState ps = getViewModel().playerController;
                                ps.window = getWindow();

                                StreamState ps2 = getViewModel().playerController;
                                SurfaceView sv = (SurfaceView) binding.videoSurface;
                                ps2.getClass();
                                ps2.surfaceView = sv;
                                VideoPlayer player = ps2.player;
                                // A player that already exists is re-pointed at the new surface;
                                // otherwise it picks up surfaceView when it is created.
                                if (player != null) {
                                    player.setSurfaceView(sv);
                                }

                                Object tf = ChannelOverlayBinder.boldTypeface;
                                FrameLayout fl = (FrameLayout) binding.overlayRoot;
                                PlayerState2 vm = getViewModel();
                                AppCoroutineScope scope = LifecycleScopes.lifecycleScope(this);
                                LayoutInflater inflater = getLayoutInflater();
                                inflater.getClass();
                                ChannelOverlayBinder css = new ChannelOverlayBinder(fl, vm, scope, inflater);
                                channelOverlay = css;
                                CoroutineJob pj = css.pulseJob;
                                // The pulse coroutine starts only when none is running, so a
                                // single pulse loop runs per overlay binder.
                                if (pj == null || !pj.isActive()) {
                                    css.pulseJob = CoroutineLauncher.launch(scope, null, null,
                                            new PulseCoroutine(css, null, 0), 3);
                                }

                                zapController = new ZapController(getViewModel(), LifecycleScopes.lifecycleScope(this), new JobHandle(17, this));

                                AuthService ov2 = new AuthService(getViewModel(), LifecycleScopes.lifecycleScope(this), new GetStringReference(1, this, MainActivity.class, "getString", "getString(I)Ljava/lang/String;", 0, 0, 2),
                                        new MainActivityAction(14, this));
                                helperOverlay = ov2;

                                FrameLayout tuc1container = (FrameLayout) binding.onboardingContainer;
                                tuc1container.getClass();
                                FrameLayout tuc2container = (FrameLayout) binding.onboardingContainer;
                                tuc2container.getClass();
                                PlayerState2 vm3 = getViewModel();
                                AppCoroutineScope scope4 = LifecycleScopes.lifecycleScope(this);
                                MainActivityAction onShow = new MainActivityAction(15, this);
                                StringFormatter formatter = new StringFormatter(5, this);
                                JobHandle saveTimerPattern = new JobHandle(0, this);
                                timerUiController = new OnboardingViews(this, tuc1container, tuc2container, vm3, scope4, onShow, formatter, saveTimerPattern);

                                AppCoroutineScope scope5 = LifecycleScopes.lifecycleScope(this);
                                CoroutineLauncher.launch(scope5, null, null, new MainActivityCoroutine3(this, null, 12), 3);

                                AppCoroutineScope scope6 = LifecycleScopes.lifecycleScope(this);
                                CoroutineLauncher.launch(scope6, null, null, new MainActivityCoroutine3(this, null, 14), 3);
                                return;
                            }
                        }
                    }
                }
            }
        }
        CoroutineSuspendUtil.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Clears callbacks, coroutine jobs and view references.
     */

    @Override
    public final void onDestroy() {
        // Pending error callbacks are removed before the references are dropped, so none run
        // against a destroyed activity.
        HandlerHolder handlerHolder = this.errorHandler;
        if (handlerHolder != null) {
            Handler handler = (Handler) handlerHolder.handler;
            PendingTask task = (PendingTask) handlerHolder.task;
            handler.removeCallbacks(task);
        }
        this.errorHandler = null;

        EpgPresenter timer = this.autoHideTimer;
        if (timer != null) {
            timer.detach();
        }
        this.autoHideTimer = null;

        ChannelOverlayBinder overlayCtrl = this.channelOverlay;
        // Animators and jobs are cancelled before the view references are cleared, so no running
        // callback writes to a released view.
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

            CoroutineJob nowJob = overlayCtrl.nowJob;
            if (nowJob != null) {
                nowJob.cancel(null);
            }
            overlayCtrl.nowJob = null;

            CoroutineJob nextJob = overlayCtrl.nextJob;
            if (nextJob != null) {
                nextJob.cancel(null);
            }
            overlayCtrl.nextJob = null;

            CoroutineJob pulseJob = overlayCtrl.pulseJob;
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
        this.statusPanel = null;
        this.currentScreen = null;

        // zapController and timerUiController are set in onCreate, so reaching onDestroy without
        // them throws.
        ZapController zapCtrl = this.zapController;
        if (zapCtrl == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("zapCtrl");
            throw null;
        }
        CoroutineJob zapPending = zapCtrl.pendingJob;
        if (zapPending != null) {
            zapPending.cancel(null);
        }
        CoroutineJob zapHint = zapCtrl.hintJob;
        if (zapHint != null) {
            zapHint.cancel(null);
        }

        OnboardingViews uiCtrl = this.timerUiController;
        if (uiCtrl == null) {
            RuntimeChecks.throwUninitializedPropertyAccessException("timerUiCtrl");
            throw null;
        }
        uiCtrl.release();

        CoroutineJob program = this.programAdapter;
        if (program != null) {
            program.cancel(null);
        }
        CoroutineJob epgJob = this.epgAdapter2;
        if (epgJob != null) {
            epgJob.cancel(null);
        }

        Toast t = this.toast;
        if (t != null) {
            t.cancel();
        }
        this.toast = null;

        // The view model can outlive this activity, so its window reference is cleared to avoid
        // holding the destroyed window.
        getViewModel().playerController.window = null;

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the activity clears the loading flag and the current channel, so on return the
        // channel is treated as not yet loaded.
        ChannelStateHolder holder = ((PlayerState2) getViewModel()).channelStateHolder;
        Boolean falseBool = Boolean.valueOf(false);
        holder.loadingFlag.update(null, falseBool);
        holder.currentChannel = null;
    }
}
