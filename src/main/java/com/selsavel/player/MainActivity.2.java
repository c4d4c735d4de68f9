package com.selsavel.player;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selsavel.player.data.model.Category;
import com.selsavel.player.data.model.Channel;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Iterator;
import java.util.List;
import unnamed.AccountPanel;
import unnamed.AccountPanelBinding;
import unnamed.ActivityAction;
import unnamed.ActivityBinding;
import unnamed.ActivityCallback;
import unnamed.ActivityCoroutine;
import unnamed.ActivityScope;
import unnamed.AuthService;
import unnamed.BaseActivity;
import unnamed.BoundRunnable;
import unnamed.CategoryAdapter;
import unnamed.ChannelContextMenu;
import unnamed.ChannelInfoBinding;
import unnamed.ChannelItemBinding;
import unnamed.ChannelOverlayBinder;
import unnamed.Checks;
import unnamed.CoroutineTask;
import unnamed.Coroutines;
import unnamed.DateFormatting;
import unnamed.Dimens;
import unnamed.DisplayUtils;
import unnamed.EpgCoroutine;
import unnamed.EpgPanelBinding;
import unnamed.EpgPanelController;
import unnamed.EpgProgramAdapter;
import unnamed.Errors;
import unnamed.FundPanelBinding;
import unnamed.FundPaymentPanel;
import unnamed.ImageFetcher;
import unnamed.ImageLoaders;
import unnamed.ImageRequestSpec;
import unnamed.ImageScale;
import unnamed.LifecycleScopes;
import unnamed.ListPanelBinding;
import unnamed.MainActivityCoroutine;
import unnamed.MainController;
import unnamed.MainViewModel;
import unnamed.Mapper;
import unnamed.MathUtils;
import unnamed.MenuAdapter;
import unnamed.MenuRunnable;
import unnamed.MultiViewBinding;
import unnamed.MutableValue;
import unnamed.PanelAnimations;
import unnamed.PanelCallback;
import unnamed.PanelController;
import unnamed.PanelRunnable;
import unnamed.PositionRunnable;
import unnamed.ProfileLoadCoroutine;
import unnamed.Screen;
import unnamed.ServerPanel;
import unnamed.ServerPanelBinding;
import unnamed.SettingsPanel;
import unnamed.StateCheck;
import unnamed.StringUtils;
import unnamed.TaskHandle;
import unnamed.ViewFinder;
import unnamed.ViewModelScopes;

/**
 * Hosts the main screen's overlay panels. Each panel field stays null until the first time its
 * screen is shown, and it is then created and kept for reuse.
 */
public final class MainActivity extends BaseActivity {
    public ActivityBinding binding;
    public Dimens dp;
    public MainController controller;
    public ChannelItemBinding channelPanel;
    public ChannelInfoBinding channelInfoPanel;
    public ListPanelBinding categoryPanel;
    public MultiViewBinding menuPanel;
    public EpgPanelController epgController;
    public ChannelOverlayBinder channelOverlay;
    public SettingsPanel settingsPanel;
    public AccountPanel accountPanel;
    public ServerPanel serverPanel;
    public PanelController sortProfilePanel;
    public FundPaymentPanel fundPanel;
    public ChannelContextMenu channelMenu;
    public PanelController languagePanel;
    public CategoryAdapter categoryAdapter;
    public MenuAdapter menuAdapter;
    public boolean categorySelected;

    /**
     * Brings every overlay panel in line with the given screen. The steps run in a fixed order:
     * channels, channel info, categories, menu, EPG, settings, account, server, sort profile,
     * fund, language, then overlay visibility and overlay extras. Each step either shows its
     * panel, creating it if needed, or hides a panel that already exists. A missing view in a
     * freshly inflated layout reports through Errors.fail and returns, so the steps after it do
     * not run on that call.
     */
    public static final void showScreen(MainActivity activity, Screen screen) {
        EpgPanelController currentEpg;
        // EPG mode holds only when the screen shows the EPG and the existing EPG panel is
        // expanded. In that mode the channel panel is kept on screen, as if the screen showed
        // channels.
        boolean isEpgMode = StateCheck.showsEpg(screen) && (currentEpg = activity.epgController) != null
                && currentEpg.expanded;
        // This sign comes from the layout direction. It flips every horizontal offset below, so
        // panels slide from the side that matches a right-to-left layout.
        float direction = DisplayUtils.directionSign(activity);
        float categoryWidth;
        // On the categories screen the channel panel sits one category-panel width across, beside
        // the category list. On every other screen it rests at zero.
        if (screen == Screen.Categories) {
            Dimens dp = activity.dp;
            if (dp == null) {
                Checks.throwUninitialized("dp");
                throw null;
            }
            categoryWidth = dp.resources.getDimensionPixelSize(R.dimen.panel_category_width) * direction;
        } else {
            categoryWidth = 0.0f;
        }
        ChannelItemBinding channelBinding2 = activity.channelPanel;
        View channelRoot;
        float channelX;
        if (channelBinding2 != null && (channelRoot = channelBinding2.root) != null) {
            channelX = channelRoot.getTranslationX();
        } else {
            // NaN marks a channel panel that does not exist yet. Any comparison with NaN fails, so
            // this case counts as "not in place".
            channelX = Float.NaN;
        }
        ChannelItemBinding channelBinding3 = activity.channelPanel;
        View channelRoot2;
        boolean panelTranslationOff;
        // The channel panel counts as already in place only when it is visible and its offset is
        // within 1 px of where it should rest. In every other case the info panel fade further
        // down waits 90 ms, so it starts after the channel panel has begun moving in.
        if (channelBinding3 != null && (channelRoot2 = channelBinding3.root) != null && channelRoot2.getVisibility() == 0
                && !Float.isNaN(channelX) && !(Math.abs(channelX - categoryWidth) > 1.0f)) {
            panelTranslationOff = false;
        } else {
            panelTranslationOff = true;
        }
        // Leaving the channel list: close the number input, the search and the context menu, then
        // slide the channel panel out.
        if (!StateCheck.showsChannels(screen) && !isEpgMode) {
            if (activity.isPlaylistLoading()) {
                activity.clearNumberInput();
            }
            if ((Boolean) activity.getViewModel().channelState.searchOpen.flow.value()) {
                activity.getViewModel().channelState.closeSearch();
            }
            ChannelContextMenu channelMenu = activity.channelMenu;
            if (channelMenu != null) {
                channelMenu.hide();
            }
            Coroutines.launch(LifecycleScopes.get(activity), null, null, new MainActivityCoroutine(activity, null, 0), 3);
            ChannelItemBinding channelBinding = activity.channelPanel;
            if (channelBinding != null) {
                View channelView = channelBinding.root;
                if (channelView.getVisibility() == 0) {
                    channelView.animate().cancel();
                    float direction2 = DisplayUtils.directionSign(activity);
                    ViewPropertyAnimator animator = channelView.animate();
                    float translationX = channelView.getTranslationX();
                    Dimens dp = activity.dp;
                    if (dp == null) {
                        Checks.throwUninitialized("dp");
                        throw null;
                    }
                    // The panel slides one channel-panel width further toward its hidden side
                    // while it fades out. For example, at a width of 300 px and a direction of 1,
                    // an offset of 0 ends at -300. The end action runs once the 200 ms animation
                    // finishes.
                    animator.translationX(translationX
                            - direction2 * dp.resources.getDimensionPixelSize(R.dimen.panel_channel_width)).alpha(0.0f)
                            .setDuration(200L).setInterpolator(new DecelerateInterpolator(1.5f))
                            .withEndAction(new BoundRunnable(activity, 18, channelBinding)).start();
                }
            }
        } else {
            // This creates the channel panel on first use. It may return null, and in that case
            // the whole channel step is skipped.
            ChannelItemBinding channelBinding4 = activity.ensureChannelPanel();
            if (channelBinding4 != null) {
                View channelView = channelBinding4.root;
                // If nothing is loading and the selected category yields no channels, fall back to
                // the "__all__" category. "__all__" and "__search__" are themselves excluded, so
                // this cannot loop or undo a search.
                if (((List) activity.getViewModel().channelState.channels.flow.value()).isEmpty()
                        && !activity.isPlaylistLoading()) {
                    String selectedId = (String) activity.getViewModel().channelState.selectedCategoryId.flow.value();
                    if (!Checks.areEqual(selectedId, "__all__") && !Checks.areEqual(selectedId, "__search__")) {
                        activity.getViewModel().channelState.selectCategory("__all__");
                        // This is a linear search for the position of "__all__" in the category
                        // list. When it is absent, index ends as -1 and the stored position is
                        // left unchanged.
                        Iterator iterator = ((List) activity.getViewModel().channelState.categories.flow.value()).iterator();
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
                            activity.getViewModel().channelState.setCategoryIndex(index);
                        }
                    }
                }
                // The category flag must be set before reloadChannels runs.
                activity.categorySelected = true;
                activity.reloadChannels();
                float direction3 = DisplayUtils.directionSign(activity);
                channelView.animate().cancel();
                // A hidden panel first jumps to one panel width behind its resting spot with zero
                // alpha. Only then does it animate, so it always slides in rather than popping in.
                // For example, with a category width of 240, a channel width of 300 and a
                // direction of 1, it starts at -60 and ends at 240.
                if (channelView.getVisibility() != 0) {
                    Dimens dp = activity.dp;
                    if (dp == null) {
                        Checks.throwUninitialized("dp");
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
                // Scrolling to the saved channel is posted so that it runs after the list has laid
                // out with its new data.
                int intValue = ((Number) activity.getViewModel().channelState.channelPosition.flow.value()).intValue();
                ((RecyclerView) channelBinding4.channelList).post(new PositionRunnable(activity, intValue, 0));
            }
        }
        ChannelInfoBinding infoPanel = activity.channelInfoPanel;
        if (screen == Screen.Channels) {
            // The channel info panel is inflated on first use
            inflateInfo:
            if (infoPanel == null) {
                // The layout is inflated without attaching it, so every required view can be
                // checked first. It is added to the overlay container only when every view is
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
                // Before each lookup, missingId is set to the ID about to be searched. If that
                // lookup fails, the error message names the exact ID that was missing.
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
                                                                            ((FrameLayout) binding2.overlayContainer).addView(scrollView);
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
                // This line is reached only when some lookup returned null. A successful lookup of
                // every view breaks out of the labelled block above this line.
                Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return;
            }
            ChannelInfoBinding infoBinding = activity.channelInfoPanel;
            if (infoBinding != null) {
                View infoView = (ScrollView) infoBinding.root;
                infoView.animate().cancel();
                // The info panel does not slide. Its offset is reset here in case an earlier
                // animation moved it.
                infoView.setTranslationX(0.0f);
                if (infoView.getVisibility() != 0) {
                    infoView.setVisibility(0);
                    infoView.setAlpha(0.0f);
                }
                // The start delay is reset on every show. The animator is reused, so a delay left
                // over from an earlier call would otherwise carry into this one.
                infoView.animate().alpha(1.0f).setStartDelay(panelTranslationOff ? 90L : 0L).setDuration(200L)
                        .setInterpolator(new DecelerateInterpolator(1.5f)).start();
                activity.updateChannelInfo();
            }
        } else if (infoPanel != null) {
            View infoView = (ScrollView) infoPanel.root;
            if (infoView.getVisibility() == 0) {
                infoView.animate().cancel();
                // Hiding uses a shorter 160 ms fade with no delay. The end action then runs on the
                // panel after the fade completes.
                infoView.animate().alpha(0.0f).setStartDelay(0L).setDuration(160L)
                        .setInterpolator(new DecelerateInterpolator(1.5f))
                        .withEndAction(new PanelRunnable(20, infoPanel)).start();
            }
        }
        boolean categoriesVisible = screen == Screen.Categories;
        ListPanelBinding categoryBinding4 = activity.categoryPanel;
        if (categoriesVisible) {
            if (categoryBinding4 == null) {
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
                ListPanelBinding categoryBinding5 = new ListPanelBinding(categoryLayout, recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                // Fixed size is enabled, along with a larger view cache and no item animator. This
                // keeps D-pad scrolling through categories from re-laying out the list or
                // animating rows.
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
                ((FrameLayout) binding2.overlayContainer).addView(categoryLayout);
                activity.categoryPanel = categoryBinding5;
            }
            ListPanelBinding categoryBinding2 = activity.categoryPanel;
            if (categoryBinding2 != null) {
                View categoryView = categoryBinding2.root;
                Dimens dp = activity.dp;
                if (dp == null) {
                    Checks.throwUninitialized("dp");
                    throw null;
                }
                float width = dp.resources.getDimensionPixelSize(R.dimen.panel_category_width);
                // A layout direction of 1 means right-to-left, so the category panel enters from
                // the right instead of the left.
                if (categoryView.getLayoutDirection() == 1) {
                    PanelAnimations.slideInFromRight(categoryView, width);
                } else {
                    PanelAnimations.slideInFromLeft(categoryView, width);
                }
                int intValue2 = ((Number) activity.getViewModel().channelState.categoryPosition.flow.value()).intValue();
                // Scrolling to the saved category position is posted so that it happens after
                // layout.
                categoryBinding2.list.post(new PositionRunnable(activity, intValue2, 1));
            }
        } else if (categoryBinding4 != null) {
            View categoryView = categoryBinding4.root;
            Dimens dp = activity.dp;
            if (dp == null) {
                Checks.throwUninitialized("dp");
                throw null;
            }
            float width = dp.resources.getDimensionPixelSize(R.dimen.panel_category_width);
            if (categoryView.getLayoutDirection() == 1) {
                PanelAnimations.slideOutToRight(categoryView, width);
            } else {
                PanelAnimations.slideOutToLeft(categoryView, width);
            }
        }
        if (StateCheck.MENU_SCREENS.contains(screen)) {
            if (activity.menuPanel == null) {
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                ActivityBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                View inflate2 = layoutInflater.inflate(R.layout.panel_menu, (FrameLayout) binding.overlayContainer, false);
                // Each lookup reuses i2 for the ID being checked, so the failure message names the
                // missing view. Some views are only checked for presence and are not kept in the
                // binding.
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
                MultiViewBinding menuBinding = new MultiViewBinding(linearLayout, recyclerView2, textView, textView4, 14);
                recyclerView2.setLayoutManager(new LinearLayoutManager(activity));
                // The menu list is not fixed-size. Its items may change its extent, unlike the
                // category and EPG lists.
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
                ((FrameLayout) binding2.overlayContainer).addView(linearLayout);
                activity.menuPanel = menuBinding;
            }
            MultiViewBinding menuPanel = activity.menuPanel;
            if (menuPanel != null) {
                View menuView = (LinearLayout) menuPanel.root;
                AuthService authService = activity.getViewModel().auth;
                // Opening the menu starts a profile load in the auth service's own scope. That
                // load is not tied to this activity's lifecycle.
                Coroutines.launch(authService.scope, null, null, new ProfileLoadCoroutine(authService, null, 1), 3);
                activity.updateUserInfo(menuPanel);
                float menuDirection = DisplayUtils.directionSign(activity);
                menuView.animate().cancel();
                if (menuView.getVisibility() != 0) {
                    // A hidden menu starts one menu width off-screen, on the side opposite the
                    // layout direction, and then slides to zero.
                    float start = -menuDirection;
                    Dimens dp = activity.dp;
                    if (dp == null) {
                        Checks.throwUninitialized("dp");
                        throw null;
                    }
                    menuView.setTranslationX(dp.menuWidth() * start);
                    menuView.setAlpha(0.0f);
                    menuView.setVisibility(0);
                }
                activity.refreshHintIfVisible();
                menuView.animate()
                        .translationX(0.0f).alpha(1.0f)
                        .setDuration(200L).setInterpolator(new DecelerateInterpolator(1.5f))
                        .withEndAction(new MenuRunnable(menuPanel, activity)).start();
                ((RecyclerView) menuPanel.list).post(new MenuRunnable(activity, menuPanel, 2));
            }
        } else {
            activity.hideMenuPanel();
        }
        if (StateCheck.showsEpg(screen)) {
            EpgPanelController epg = activity.ensureEpgPanel();
            EpgProgramAdapter programAdapter = epg.adapter;
            Context context = epg.context;
            ViewGroup container = epg.container;
            Dimens epgDimens = epg.dp;
            MainViewModel viewModel = epg.viewModel;
            // The EPG load runs in the view model's scope, so it is not cancelled when this panel
            // is hidden.
            Coroutines.launch(ViewModelScopes.get(viewModel), null, null, new EpgCoroutine(epg, null, 12), 3);
            Channel channel = epg.currentChannel();
            long time = epg.currentTime();
            ZoneId zone = ZoneId.systemDefault();
            // This computes how many whole days ago the current time fell, in the device's time
            // zone. Future times clamp to 0.
            LocalDate date = Instant.ofEpochMilli(time).atZone(zone).toLocalDate();
            LocalDate today = LocalDate.now(zone);
            int daysAgo = (int) ChronoUnit.DAYS.between(date, today);
            if (daysAgo < 0) {
                daysAgo = 0;
            }
            int dayCount = epg.archiveDayCount(channel);
            // The day index is daysAgo plus one, clamped into the channel's archive range. The
            // offset passed to the repository is then 1 minus that index. For example, today gives
            // an index of 1 and an offset of 0; yesterday gives an index of 2 and an offset of -1.
            // With only one archive day, the index clamps to 0 and the offset is 1.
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
            // The selected day is stored in the view model. The day-loaded flag is set before the
            // panel binding exists.
            epgDay.update(null, dayValue);
            epg.dayLoaded = true;
            if (channel != null) {
                String epgId = channel.getEpgId();
                if (epgId != null) {
                    // EPG data is requested only for channels that have an EPG id.
                    viewModel.epgRepository.loadDay(epgId, dayOffset);
                }
            }
            EpgPanelBinding epgBinding = epg.binding;
            // The EPG panel is inflated on first use
            inflateEpg:
            if (epgBinding == null) {
                View inflate3 = LayoutInflater.from(context).inflate(R.layout.panel_epg, container, false);
                // Before each lookup, i3 holds the ID about to be searched, so a failure reports
                // the missing one. infoProgressBg is required to exist but is not kept.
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
                                                                                                                recyclerView3.setLayoutManager(
                                                                                                                        new LinearLayoutManager(recyclerView3.getContext()));
                                                                                                                recyclerView3.setHasFixedSize(true);
                                                                                                                recyclerView3.setItemViewCacheSize(10);
                                                                                                                recyclerView3.setItemAnimator(null);
                                                                                                                recyclerView3.setAdapter(programAdapter);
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
            // In expanded mode the EPG fills the screen width minus the channel panel, and it
            // starts just past that panel. Its list takes 58% and the info panel takes the rest.
            // For example, on a 1920 px screen with a 300 px channel panel, the EPG is 1620 px
            // wide: the list gets 939 px and the info panel gets 681 px.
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
                    // New layout params are created only when the current ones are not FrameLayout
                    // params. Either way, the width, height, gravity and margin are all
                    // overwritten.
                    layoutParams = new FrameLayout.LayoutParams(totalEpgWidthInitial, -1);
                }
                layoutParams.width = totalEpgWidthInitial;
                layoutParams.height = -1;
                // 8388611 is Gravity.START and 8388613 is Gravity.END, so the gravity follows the
                // layout direction.
                layoutParams.gravity = 8388611;
                layoutParams.setMarginStart(channelWidthPx);
                epgView.setLayoutParams(layoutParams);
                int listWidth = (int) (totalEpgWidthInitial * 0.58f);
                listContainer.getLayoutParams().width = listWidth;
                infoPanelView.getLayoutParams().width = totalEpgWidthInitial - listWidth;
            } else {
                ViewGroup.LayoutParams currentParams = epgView.getLayoutParams();
                FrameLayout.LayoutParams layoutParams4;
                if (currentParams instanceof FrameLayout.LayoutParams) {
                    layoutParams4 = (FrameLayout.LayoutParams) currentParams;
                } else {
                    layoutParams4 = null;
                }
                if (layoutParams4 == null) {
                    // In compact mode the panel wraps its content at the end edge. The list and
                    // the info panel get their fixed dimension widths.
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
                // In expanded mode the channel number appears before the name, separated by two
                // spaces.
                epgBinding.channelName.setText(epg.expanded ? channel.getNumber() + "  " + channel.getName() : channel.getName());
                String logoUrl = channel.getLogoUrl();
                // The logo view is shown and loaded only for a non-blank URL. Otherwise it is set
                // to GONE, so it takes no space.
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
            epgBinding.date.setText(DateFormatting.dayLabel(dayOffset));
            // This must be read before the slide-in changes visibility. The delayed show runnable
            // is posted only when the panel was hidden on entry.
            boolean epgOn = epgView.getVisibility() != 0;
            int panelWidth;
            if (epg.expanded) {
                ViewGroup.LayoutParams layoutParams = epgView.getLayoutParams();
                if (layoutParams != null) {
                    int width = layoutParams.width;
                    Integer widthValue = width;
                    // A width of zero or less, which includes MATCH_PARENT and WRAP_CONTENT, is
                    // not a usable pixel count. In that case the slide distance falls back to the
                    // list width.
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
            // The EPG slides in from the end edge, which is the left edge under right-to-left
            // layout. This is the opposite side from the categories.
            if (epgView.getLayoutDirection() == 1) {
                PanelAnimations.slideInFromLeft(epgView, panelWidthF);
            } else {
                PanelAnimations.slideInFromRight(epgView, panelWidthF);
            }
            if (epgOn) {
                // The delay is 220 ms, which is just over the 200 ms slide. The runnable is stored
                // so that hiding the panel can remove it before it fires.
                epgView.postDelayed(epg.showRunnable = new BoundRunnable(epgBinding, 13, epg), 220L);
            }
        } else {
            EpgPanelController epg = activity.epgController;
            if (epg != null) {
                Dimens epgDimens = epg.dp;
                TaskHandle loadJob = epg.loadJob;
                if (loadJob != null) {
                    // Leaving the EPG cancels its pending load and the delayed show. This keeps a
                    // late runnable from reopening the panel after it has been hidden.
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
                    // Collapsing happens after the slide-out width has been taken. The next time
                    // the panel opens, it starts in compact mode.
                    epg.expanded = false;
                    epg.pendingProgram = null;
                }
            }
        }
        // The settings panel stays up under the language screen, so language opens on top of
        // settings.
        if (screen != Screen.Settings && screen != Screen.Language) {
            SettingsPanel settingsPanel = activity.settingsPanel;
            if (settingsPanel != null) {
                settingsPanel.hide();
            }
        } else {
            SettingsPanel settingsPanel = activity.settingsPanel;
            if (settingsPanel == null) {
                ActivityBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                FrameLayout frameLayout2 = (FrameLayout) binding.overlayContainer;
                MainViewModel viewModel = activity.getViewModel();
                ActivityScope scope = LifecycleScopes.get(activity);
                Dimens dp = activity.dp;
                if (dp == null) {
                    Checks.throwUninitialized("dp");
                    throw null;
                }
                settingsPanel = new SettingsPanel(activity, frameLayout2, viewModel, scope, dp);
                activity.settingsPanel = settingsPanel;
                settingsPanel.onClose = new ActivityCallback(4, activity);
                settingsPanel.onNavigate = new ActivityCallback(5, activity);
                settingsPanel.onSelect = new PanelCallback(settingsPanel, 2, activity);
                settingsPanel.onRefresh = new ActivityCallback(6, activity);
                settingsPanel.onResult = new ActivityAction(4, activity);
            }
            settingsPanel.show();
        }
        AccountPanel accountPanel2 = activity.accountPanel;
        if (screen == Screen.Account) {
            if (accountPanel2 == null) {
                ActivityBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                FrameLayout frameLayout3 = (FrameLayout) binding.overlayContainer;
                MainViewModel viewModel2 = activity.getViewModel();
                ActivityScope scope = LifecycleScopes.get(activity);
                Dimens dp = activity.dp;
                if (dp == null) {
                    Checks.throwUninitialized("dp");
                    throw null;
                }
                accountPanel2 = new AccountPanel(activity, frameLayout3, viewModel2, scope, dp);
                activity.accountPanel = accountPanel2;
                accountPanel2.onClose = new ActivityCallback(13, activity);
            }
            accountPanel2.show();
        } else if (accountPanel2 != null) {
            // The account, server, sort and fund panels hide at once. They cancel any running
            // animation and set alpha 0 and GONE, without a fade.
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
        ServerPanel serverPanel = activity.serverPanel;
        if (screen == Screen.Server) {
            if (serverPanel == null) {
                ActivityBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                FrameLayout frameLayout4 = (FrameLayout) binding.overlayContainer;
                MainViewModel viewModel3 = activity.getViewModel();
                ActivityScope scope = LifecycleScopes.get(activity);
                Dimens dp = activity.dp;
                if (dp == null) {
                    Checks.throwUninitialized("dp");
                    throw null;
                }
                serverPanel = new ServerPanel(activity, frameLayout4, viewModel3, scope, dp);
                activity.serverPanel = serverPanel;
            }
            serverPanel.show();
        } else if (serverPanel != null) {
            ServerPanelBinding serverBinding = serverPanel.binding;
            if (serverBinding != null) {
                View serverView = serverBinding.root;
                if (serverView.getVisibility() == 0) {
                    serverView.animate().cancel();
                    serverView.setAlpha(0.0f);
                    serverView.setVisibility(8);
                }
                // Hiding also resets the server panel and clears its shown flag, so the next show
                // starts fresh.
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
                FrameLayout frameLayout5 = (FrameLayout) binding.overlayContainer;
                MainViewModel viewModel4 = activity.getViewModel();
                ActivityScope scope = LifecycleScopes.get(activity);
                Dimens dp = activity.dp;
                if (dp == null) {
                    Checks.throwUninitialized("dp");
                    throw null;
                }
                sortProfilePanel = new PanelController(activity, frameLayout5, viewModel4, scope, dp);
                activity.sortProfilePanel = sortProfilePanel;
            }
            MainActivity panelActivity = sortProfilePanel.activity;
            ViewGroup panelContainer = sortProfilePanel.container;
            ListPanelBinding categoryBinding6 = (ListPanelBinding) sortProfilePanel.binding;
            if (categoryBinding6 == null) {
                View inflate4 = LayoutInflater.from(panelActivity).inflate(R.layout.panel_sort_profile, panelContainer, false);
                RecyclerView recyclerView4 = (RecyclerView) ViewFinder.find(inflate4, R.id.rvSortProfiles);
                if (recyclerView4 == null) {
                    Errors.fail("Missing required view with ID: "
                            .concat(inflate4.getResources().getResourceName(R.id.rvSortProfiles)));
                    return;
                }
                LinearLayout sortLayout = (LinearLayout) inflate4;
                categoryBinding6 = new ListPanelBinding(sortLayout, recyclerView4);
                panelContainer.addView(sortLayout);
                sortProfilePanel.binding = categoryBinding6;
            }
            RecyclerView recyclerView5 = categoryBinding6.list;
            View sortView = categoryBinding6.root;
            // The sort-profile adapter and layout manager are attached once per panel, not on
            // every show.
            if (sortProfilePanel.adapter == null) {
                Mapper itemCallback = new Mapper(9, sortProfilePanel);
                sortProfilePanel.adapter = new MenuAdapter(itemCallback, '\0');
                recyclerView5.setLayoutManager(new LinearLayoutManager(panelActivity));
                recyclerView5.setHasFixedSize(true);
                recyclerView5.setAdapter((MenuAdapter) sortProfilePanel.adapter);
            }
            sortProfilePanel.refresh();
            // Any earlier profile load is cancelled before a new one starts. This keeps two loads
            // from racing to fill the list.
            TaskHandle job4 = (CoroutineTask) sortProfilePanel.job;
            if (job4 != null) {
                job4.cancel(null);
            }
            sortProfilePanel.job = Coroutines.launch((ActivityScope) sortProfilePanel.holder, null, null,
                    new ProfileLoadCoroutine(sortProfilePanel, null, 8), 3);
            float sortDirection = DisplayUtils.directionSign(panelActivity);
            float initialTranslation = sortProfilePanel.dp.menuWidth() * sortDirection;
            sortView.animate().cancel();
            // The sort panel is placed at one menu width times the direction, whether it is newly
            // shown or already visible. A hidden panel also fades in from alpha 0 and has a
            // runnable posted for after layout.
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
            TaskHandle job6 = (CoroutineTask) sortProfilePanel.job;
            if (job6 != null) {
                job6.cancel(null);
            }
            sortProfilePanel.job = null;
            ListPanelBinding categoryBinding7 = (ListPanelBinding) sortProfilePanel.binding;
            if (categoryBinding7 != null) {
                View sortView = categoryBinding7.root;
                if (sortView.getVisibility() == 0) {
                    sortView.animate().cancel();
                    sortView.setAlpha(0.0f);
                    sortView.setVisibility(8);
                }
            }
        }
        FundPaymentPanel fundPaymentPanel2 = activity.fundPanel;
        if (screen == Screen.Fund) {
            if (fundPaymentPanel2 == null) {
                ActivityBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                FrameLayout frameLayout6 = (FrameLayout) binding.overlayContainer;
                MainViewModel viewModel5 = activity.getViewModel();
                ActivityScope scope = LifecycleScopes.get(activity);
                Dimens dp = activity.dp;
                if (dp == null) {
                    Checks.throwUninitialized("dp");
                    throw null;
                }
                fundPaymentPanel2 = new FundPaymentPanel(activity, frameLayout6, viewModel5, scope, dp);
                activity.fundPanel = fundPaymentPanel2;
            }
            fundPaymentPanel2.show();
        } else if (fundPaymentPanel2 != null) {
            TaskHandle loadJob = fundPaymentPanel2.loadJob;
            if (loadJob != null) {
                loadJob.cancel(null);
            }
            fundPaymentPanel2.loadJob = null;
            FundPanelBinding fundBinding = fundPaymentPanel2.binding;
            if (fundBinding != null) {
                View fundView = (LinearLayout) fundBinding.root;
                if (fundView.getVisibility() == 0) {
                    fundView.animate().cancel();
                    fundView.setAlpha(0.0f);
                    fundView.setVisibility(8);
                }
                Bitmap bitmap = fundPaymentPanel2.bitmap;
                if (bitmap != null) {
                    // The bitmap is recycled and dropped when the fund panel is hidden, so its
                    // memory is released. The next show has to produce it again.
                    bitmap.recycle();
                }
                fundPaymentPanel2.bitmap = null;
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
                FrameLayout frameLayout7 = (FrameLayout) binding.overlayContainer;
                MainViewModel viewModel6 = activity.getViewModel();
                Dimens dp = activity.dp;
                if (dp == null) {
                    Checks.throwUninitialized("dp");
                    throw null;
                }
                languagePanel = new PanelController(activity, frameLayout7, viewModel6, dp);
                activity.languagePanel = languagePanel;
            }
            languagePanel.show();
        } else if (languagePanel != null) {
            // The language panel's root view is read from its holder field, and that field may be
            // null.
            View languageView = (LinearLayout) languagePanel.holder;
            if (languageView != null && languageView.getVisibility() == 0) {
                languageView.animate().cancel();
                languageView.setAlpha(0.0f);
                languageView.setVisibility(8);
            }
        }
        // Overlay screens make the overlay container visible. Every other screen starts a
        // coroutine in the activity scope instead.
        if (StateCheck.isOverlay(screen)) {
            ActivityBinding binding = activity.binding;
            if (binding == null) {
                Checks.throwUninitialized("binding");
                throw null;
            }
            ((FrameLayout) binding.overlayContainer).setVisibility(0);
        } else {
            Coroutines.launch(LifecycleScopes.get(activity), null, null, new ActivityCoroutine(activity, null, 15), 3);
        }
        // A few screen ordinals get their own overlay: 8 help, 10 login, 18 onboarding, and 16
        // resets the screen. Ordinal 15 does nothing here. Any other ordinal clears overlays. The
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
                            activity.resetScreen();
                        }
                    }
                } else {
                    activity.showOnboardingOverlay();
                }
            } else {
                activity.showLoginOverlay();
            }
        } else {
            activity.showHelpOverlay();
        }
        // The idle timer restarts only for overlay screens and the listed full-screen prompts.
        // Other screens leave it running.
        if (!StateCheck.isOverlay(screen) && screen != Screen.Help && screen != Screen.Login
                && screen != Screen.Onboarding && screen != Screen.ParentalPin && screen != Screen.Update) {
            return;
        }
        activity.getViewModel().idleTimer.restart();
    }
}
