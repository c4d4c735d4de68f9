package com.selsavel.player;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavel.player.data.local.AppDatabase;
import com.selsavel.player.data.model.Category;
import com.selsavel.player.data.model.Channel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import unnamed.AccountPanel;
import unnamed.Action;
import unnamed.ActivityBinding;
import unnamed.AppComponent;
import unnamed.BannerOverlay;
import unnamed.BaseActivity;
import unnamed.CatchupTask;
import unnamed.CategoryPanel;
import unnamed.ChannelAdapter;
import unnamed.ChannelContextMenu;
import unnamed.ChannelItemBinding;
import unnamed.ChannelOverlayBinder;
import unnamed.ChannelRepository;
import unnamed.Checks;
import unnamed.CollectionUtils;
import unnamed.Coroutines;
import unnamed.Dimens;
import unnamed.Dismisser;
import unnamed.DisplayUtils;
import unnamed.Empty;
import unnamed.EndAction;
import unnamed.EpgAdapter;
import unnamed.EpgController;
import unnamed.EpgPanelBinding;
import unnamed.Errors;
import unnamed.ExoPlayerHolder;
import unnamed.FilterHelper;
import unnamed.FocusRunnable;
import unnamed.FundPaymentPanel;
import unnamed.GuidePanel;
import unnamed.InfoPanelBinding;
import unnamed.ItemAction;
import unnamed.LazyValue;
import unnamed.LevelSelector;
import unnamed.LifecycleScope;
import unnamed.LifecycleScopes;
import unnamed.MainActivityAction;
import unnamed.MainActivityListener;
import unnamed.Mapper;
import unnamed.MenuConfig;
import unnamed.MenuPanel;
import unnamed.OnboardingController;
import unnamed.OptionsPanel;
import unnamed.PendingRunnable;
import unnamed.PlaybackController;
import unnamed.PlayerController;
import unnamed.ResumeOverlay;
import unnamed.Screen;
import unnamed.ScreenTask;
import unnamed.SearchAdapter;
import unnamed.SearchController;
import unnamed.SearchEditorListener;
import unnamed.SearchTask;
import unnamed.SettingsPanel;
import unnamed.StateHolder;
import unnamed.StringChecks;
import unnamed.TaskHandle;
import unnamed.TimerUiController;
import unnamed.ViewFinder;
import unnamed.ViewModelDelegate;
import unnamed.ViewModelScopes;
import unnamed.ViewModelTask;

public final class MainActivity extends BaseActivity {

    public ActivityBinding binding;
    public Dimens dp;
    public TimerUiController timerUiCtrl;
    public ChannelItemBinding channelPanel;
    public MenuPanel menuPanel;
    public CategoryPanel categoryPanel;
    public InfoPanelBinding infoPanel;
    public EpgController epgController;
    public ChannelOverlayBinder channelOverlay;
    public SettingsPanel settingsPanel;
    public AccountPanel accountPanel;
    public GuidePanel guidePanel;
    public OptionsPanel optionsPanel;
    public FundPaymentPanel fundPaymentPanel;
    public ChannelContextMenu contextMenu;
    public OptionsPanel subOptionsPanel;
    public SearchController searchController;
    public ChannelAdapter channelAdapter;
    public EpgAdapter epgAdapter;
    public LevelSelector levelSelector;
    public OnboardingController onboarding;
    public InfoPanelBinding detailPanel;
    public FilterHelper filterHelper;
    public BannerOverlay bannerOverlay;
    public ResumeOverlay resumeOverlay;
    public final ViewModelDelegate viewModelDelegate;
    public final LazyValue menuConfig;

    @Override
    public final void onStart() {
        super.onStart();
        AppComponent viewModel = getViewModel();
        PlaybackController playback = viewModel.playback;
        // inBackground is set only by onStop, so resume logic runs once per stop/start pair and
        // never on the first start.
        if (playback.inBackground) {
            playback.inBackground = false;
            Coroutines.launch(ViewModelScopes.of(viewModel), null, null, new ViewModelTask(viewModel, null, 14), 3);
            if (playback.currentUrl.getValue() != null) {
                // Terlalu lama di background saat timeshift: lanjutkan lewat URL catchup di posisi terakhir
                if ((Boolean) playback.timeshiftActive.getValue() && playback.backgroundedAtMs > 0L
                        && System.currentTimeMillis() - playback.backgroundedAtMs > playback.player.resumeTimeoutSec * 1000L) {
                    Channel channel = (Channel) playback.channelSource.state.flow.getValue();
                    if (channel != null) {
                        long baseSec = ((Number) playback.timeshiftBaseSec.getValue()).longValue();
                        if (baseSec > 0L) {
                            String catchupType = channel.getCatchupType();
                            if (catchupType != null && !StringChecks.isBlank(catchupType)) {
                                long positionMs = playback.savedPositionMs;
                                long msPerSec = 1000;
                                // Resume point in epoch seconds: timeshift base plus the saved
                                // offset. Example: baseSec 1700000000 and savedPositionMs 90500
                                // give 1700000090, since the division truncates the 500 ms.
                                long startSec = positionMs / msPerSec + baseSec;
                                String url = Checks.catchupUrl(channel, startSec);
                                // With no catchup URL for this channel and start time, playback
                                // falls back to the live stream from its default position (-1).
                                if (url == null) {
                                    PlayerController player = playback.player;
                                    String streamUrl = channel.getStreamUrl();
                                    channel.getName();
                                    player.play(-1L, streamUrl);
                                    playback.backgroundedAtMs = 0L;
                                    return;
                                }
                                // Timeshift state is cleared before catchup state is set, so
                                // timeshiftActive and catchupStartSec are never both set after
                                // this point.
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
                                // Same start kept in milliseconds for the player; 1700000090 s
                                // becomes 1700000090000 ms.
                                playback.catchupStartMs = msPerSec * startSec;
                                playback.player.catchupMode = true;
                                PlayerController player = playback.player;
                                channel.getName();
                                player.play(-1L, url);
                                Coroutines.launch(playback.scope, null, null, new CatchupTask(channel, playback, startSec, null, 1), 3);
                                playback.backgroundedAtMs = 0L;
                                return;
                            }
                        }
                        // Reached when there is no timeshift base or the channel has no catchup
                        // type: the live stream restarts from its default position.
                        PlayerController player = playback.player;
                        String streamUrl = channel.getStreamUrl();
                        channel.getName();
                        player.play(-1L, streamUrl);
                    }
                    // Cleared on every exit path so a later onStart cannot compare against a stale
                    // background time.
                    playback.backgroundedAtMs = 0L;
                    return;
                }
                String url = (String) playback.currentUrl.getValue();
                if (url != null) {
                    Channel channel = (Channel) playback.channelSource.state.flow.getValue();
                    PlayerController player = playback.player;
                    if (channel != null) {
                        channel.getName();
                    }
                    // savedPositionMs was taken in onStop; it is 0 when no player existed then.
                    player.play(playback.savedPositionMs, url);
                }
                playback.backgroundedAtMs = 0L;
                return;
            }
            // No URL was playing at onStop, so the selected channel, if any, starts live.
            Channel channel = (Channel) playback.channelSource.state.flow.getValue();
            if (channel != null) {
                PlayerController player = playback.player;
                String streamUrl = channel.getStreamUrl();
                channel.getName();
                player.play(-1L, streamUrl);
                playback.backgroundedAtMs = 0L;
                return;
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        PlaybackController playback = getViewModel().playback;
        // Guards against a second onStop without a matching onStart overwriting the saved position
        // and timestamp.
        if (playback.inBackground) {
            return;
        }
        playback.inBackground = true;
        // Position and time are recorded only when something was playing; otherwise onStart goes
        // straight to the live channel.
        if (playback.currentUrl.getValue() != null) {
            playback.pausePlayback();
            playback.backgroundedAtMs = System.currentTimeMillis();
            ExoPlayerHolder exoPlayer = playback.player.exoPlayer;
            playback.savedPositionMs = exoPlayer != null ? exoPlayer.getCurrentPosition() : 0L;
        }
        // The player is released on every stop; onStart always calls play again to rebuild it.
        playback.player.release();
    }

    /**
     * Applies the app language to the resources and the default locale, then discards every
     * inflated panel so each is rebuilt lazily with strings in the new language.
     */
    public final void resetScreen() {
        String language = DisplayUtils.languageCode(this);
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        Screen currentScreen = (Screen) getViewModel().screenState.flow.getValue();

        ((FrameLayout) binding.frameContainer).removeAllViews();
        ((FrameLayout) binding.overlayContainer).removeAllViews();
        // Nulling these makes the lazy getters such as inflateChannelPanel inflate fresh views
        // into the emptied container.
        channelPanel = null;
        menuPanel = null;
        categoryPanel = null;
        infoPanel = null;

        EpgController epg = epgController;
        int count = 0;
        if (epg != null) {
            // The animator, load job and pending update are stopped before the panel reference is
            // dropped; pendingUpdate can only be removed while the panel root is still reachable.
            Animator animator = epg.animator;
            if (animator != null) {
                animator.cancel();
            }
            epg.animator = null;
            TaskHandle loadJob = epg.loadJob;
            if (loadJob != null) {
                loadJob.cancel(null);
            }
            epg.loadJob = null;
            PendingRunnable pendingUpdate = epg.pendingUpdate;
            if (pendingUpdate != null) {
                EpgPanelBinding epgPanel = epg.panel;
                if (epgPanel != null) {
                    View root = epgPanel.root;
                    if (root != null) {
                        root.removeCallbacks(pendingUpdate);
                    }
                }
            }
            epg.pendingUpdate = null;
            // Callbacks hold the activity; clearing them keeps the discarded controller from
            // calling back into it.
            epg.onItemClick = null;
            epg.onLongClick = null;
            epg.onChannelClick = null;
            epg.onInfoClick = null;
            epg.panel = null;
            epg.visible = false;
            epg.focusedChannel = null;
            epg.programs = Empty.LIST;
        }
        epgController = null;

        SearchController svc = searchController;
        if (svc != null) {
            svc.destroy();
        }
        searchController = null;
        settingsPanel = null;
        accountPanel = null;
        guidePanel = null;
        optionsPanel = null;
        fundPaymentPanel = null;
        subOptionsPanel = null;
        levelSelector = null;
        onboarding = null;
        detailPanel = null;
        filterHelper = null;
        bannerOverlay = null;
        // timerUiCtrl is only dismissed, not nulled, because it is reused after the rebuild.
        timerUiCtrl.dismiss();

        ResumeOverlay overlay = resumeOverlay;
        if (overlay != null) {
            // The overlay job is cancelled before its view is removed so it cannot touch a
            // detached view.
            TaskHandle job = overlay.job;
            if (job != null) {
                job.cancel(null);
            }
            FrameLayout overlayView = overlay.view;
            if (overlayView != null) {
                overlay.container.removeView(overlayView);
            }
            overlay.view = null;
            overlay.resumeAction = null;
            overlay.restartAction = null;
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
        ChannelRepository repo = getViewModel().channelRepo;
        Context ctx = DisplayUtils.context(repo.appContext);
        StateHolder flow = repo.categories;
        // Works on a mutable copy and publishes it in one update, so observers see either all old
        // or all new labels.
        ArrayList list = CollectionUtils.toMutableList((Collection) flow.getValue());
        int count1 = list.size();
        for (; count < count1; count++) {
            // Only the built-in ids are replaced; user categories keep their names, and their
            // channel counts are carried over.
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
        // The screen captured before teardown is reopened once the views are rebuilt.
        Coroutines.launch(LifecycleScopes.of(this), null, null, new ScreenTask(this, currentScreen, null, 2), 3);
    }

    /**
     * Inflates the channel panel once and caches it; later calls return the same binding until
     * resetScreen clears it.
     */
    public final ChannelItemBinding inflateChannelPanel() {
        if (channelPanel == null) {
            LayoutInflater inflater = getLayoutInflater();
            View v = inflater.inflate(R.layout.panel_channels, (FrameLayout) binding.frameContainer, false);
            LinearLayout root = (LinearLayout) v;
            // missingId follows each lookup so the failure message names the first view absent
            // from the layout.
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
                                        // Item animations are off and a larger view cache is kept,
                                        // so fast remote scrolling does not stall on rebinding.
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
            // Reached only when a required view id is absent; returns null so callers must check
            // the result.
            Errors.fail("Missing required view with ID: ".concat(v.getResources().getResourceName(missingId)));
            return null;
        }
        return channelPanel;
    }

    public final void showChannelSearch() {
        ChannelItemBinding panel = inflateChannelPanel();
        // A null panel means inflation failed; search is not opened.
        if (panel == null) return;
        SearchController svc = searchController;

        // The search controller is built once and reused; each call below resets its query,
        // results and selection.
        if (svc == null) {
            AppDatabase db = AppDatabase.Companion.getInstance(this);
            svc = new SearchController(this,
                    db.channelDao(), db.programDao(), getViewModel().playerState, LifecycleScopes.of(this));
            searchController = svc;
            svc.onChannelSelected = new MainActivityAction(8, this);
            svc.onProgramSelected = new MainActivityListener(3, this);
            svc.onClose = new MainActivityListener(4, this);
        }

        svc.channels = getViewModel().channelRepo.allChannels;
        svc.active = true;
        svc.showHistory = true;
        svc.panel = panel;
        svc.query = "";
        svc.selectedIndex = 0;
        svc.programResults = svc.channelResults = Empty.LIST;
        svc.programCount = 0;

        // Panel dilebarkan ke 42% layar selama pencarian; lebar lama disimpan untuk dipulihkan
        View header = (LinearLayout) panel.panelRoot;
        // The width before widening is stored so hideChannelSearch can restore it. Example: 1920
        // px wide screen gives a search width of 806 px.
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

        list.setAdapter(svc.adapter);
        SearchAdapter searchAdapter = svc.adapter;
        // -1 starts with nothing highlighted until results arrive.
        if (searchAdapter != null) searchAdapter.setSelection(-1);

        // Added on each show and removed in hideChannelSearch; a show without a matching hide
        // would register the watcher twice.
        searchInput.addTextChangedListener(svc.watcher);
        searchInput.setOnEditorActionListener(new SearchEditorListener(svc));
        Coroutines.launch(svc.scope, null, null, new SearchTask(svc, null, 23), 3);
        svc.refresh();

        searchInput.requestFocus();
        FocusRunnable pendingFocus = svc.focusRunnable;
        // Any earlier delayed focus request is dropped, so only one is pending at a time.
        if (pendingFocus != null) searchInput.removeCallbacks(pendingFocus);
        // The 200 ms delay lets layout settle after the width change before focusing the field.
        searchInput.postDelayed(svc.focusRunnable = new FocusRunnable(svc, 1, searchInput), 200L);
    }

    /**
     * Does nothing unless search is active; otherwise stops both search jobs, restores the normal
     * header, adapter and width, and returns to the all-channels category.
     */
    public final void hideChannelSearch() {
        SearchController svc = searchController;
        if (svc != null) {
            boolean active = svc.active;
            if (active) {
                ChannelAdapter regularAdapter = channelAdapter;
                int idx = 0;
                if (active) {
                    svc.active = false;

                    TaskHandle searchJob = svc.searchJob;
                    if (searchJob != null) searchJob.cancel(null);
                    svc.searchJob = null;

                    TaskHandle programJob = svc.programJob;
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

                        // A saved width of 0 or less means nothing to restore, so the current
                        // width is kept.
                        if (svc.savedWidth > 0) {
                            header.getLayoutParams().width = svc.savedWidth;
                            header.requestLayout();
                        }

                        // Only non-blank queries are added to history.
                        if (!StringChecks.isBlank(svc.query))
                            svc.history.add(svc.query);

                        svc.panel = null;
                    }
                }

                // Kembali ke kategori __all__
                getViewModel().channelRepo.selectCategory("__all__");
                // Finds the position of "__all__" in the visible category list; idx stays -1 when
                // it is absent, and no position is then selected.
                Iterator iter = ((List) getViewModel().channelRepo.categoryList.flow.getValue()).iterator();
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
                    getViewModel().channelRepo.selectCategoryAt(idx);
                }
                return;
            }
        }
    }

    /**
     * Creates the context menu on first use and caches it; its callbacks are wired once at
     * creation.
     */
    public final ChannelContextMenu getContextMenu() {
        ChannelContextMenu overlay = contextMenu;
        if (overlay == null) {
            FrameLayout frame = (FrameLayout) binding.popupContainer;
            AppComponent viewModel = getViewModel();
            LifecycleScope scope = LifecycleScopes.of(this);
            MenuConfig value = (MenuConfig) menuConfig.getValue();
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

    /**
     * Created on first use; resetScreen nulls it so the next call builds a new one.
     */
    public final EpgController getEpgController() {
        EpgController controller = epgController;
        if (controller == null) {
            FrameLayout container = (FrameLayout) binding.frameContainer;
            AppComponent epgVm = getViewModel();
            Dimens dims = dp;
            EpgAdapter adapter = epgAdapter;
            EpgController overlay = new EpgController(this, container, epgVm, dims, adapter);
            epgController = overlay;

            overlay.onItemClick = new MainActivityAction(2, this);
            overlay.onLongClick = new MainActivityListener(0, this);
            overlay.onChannelClick = new MainActivityListener(1, this);
            overlay.onInfoClick = new MainActivityListener(2, this);
            return overlay;
        }
        return controller;
    }

    public final AppComponent getViewModel() {
        return (AppComponent) viewModelDelegate.getValue();
    }

    /**
     * Slides the info panel off to the left while fading it out; an absent or non-visible panel is
     * left as is.
     */
    public final void animateHideInfoPanel() {
        InfoPanelBinding panel = infoPanel;
        if (panel != null) {
            View container = (LinearLayout) panel.container;
            if (container.getVisibility() == View.VISIBLE) {
                float screenW = DisplayUtils.density(this);
                // Cancelling first stops a running animation from fighting the new one.
                container.animate().cancel();
                ViewPropertyAnimator animator = container.animate();
                float translation = -screenW;
                animator.translationX(dp.getScale() * translation).alpha(0f).setDuration(200L)
                        .setInterpolator(new DecelerateInterpolator(1.5f)).withEndAction(new EndAction(this, panel, 0)).start();
                return;
            }
        }
    }
}
