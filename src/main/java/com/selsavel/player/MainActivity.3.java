package com.selsavel.player;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selsavel.player.data.model.Category;
import com.selsavel.player.data.model.Channel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import unnamed.ActivityBinding;
import unnamed.ApiClient;
import unnamed.AudioJobHolder;
import unnamed.AudioOutputItem;
import unnamed.AudioTrack;
import unnamed.AudioTrackAdapter;
import unnamed.AudioTrackItem;
import unnamed.BannerOverlay;
import unnamed.BaseActivity;
import unnamed.CategoryItemView;
import unnamed.CategoryRow;
import unnamed.ChannelContextMenu;
import unnamed.ChannelFavoriteContinuation;
import unnamed.ChannelListItem;
import unnamed.ChannelOverlayBinder;
import unnamed.ChannelState;
import unnamed.CloseAction;
import unnamed.DialogController;
import unnamed.DismissListener;
import unnamed.DividerItem;
import unnamed.EpgPresenter;
import unnamed.ExitCallback;
import unnamed.FilterState;
import unnamed.HeaderItem;
import unnamed.InfoPanelView;
import unnamed.ItemListener;
import unnamed.JobHandle;
import unnamed.LevelPanelViews;
import unnamed.LevelSelector;
import unnamed.ListController;
import unnamed.ListItem;
import unnamed.MainActivityAction;
import unnamed.MainActivityCoroutine3;
import unnamed.Mapper;
import unnamed.OnboardingController;
import unnamed.OnboardingViews;
import unnamed.PendingTracker;
import unnamed.PlayerState;
import unnamed.PlayerState2;
import unnamed.PlaylistSource;
import unnamed.ProgramListAdapter;
import unnamed.Repository;
import unnamed.ResumeOverlay;
import unnamed.Screen;
import unnamed.StateCheck;
import unnamed.StateProcessor;
import unnamed.TimerDialogViews;
import unnamed.TimerReset;
import unnamed.TimerScheduler;
import unnamed.ViewState;
import unnamed.co0;
import unnamed.dp1;
import unnamed.e62;
import unnamed.q11;
import unnamed.vl0;
import unnamed.vr1;
import unnamed.xm0;

/**
 * Actividad principal de la aplicación IPTV.
 * <p>
 * Coordina la navegación entre pantallas, el manejo de la tecla Atrás,
 * las teclas de color y los overlays (niveles, categorías, teclado numérico,
 * pistas de audio, temporizador).
 */
public final class MainActivity extends BaseActivity {

    public ActivityBinding binding;

    public PlayerState       epgController;
    public CategoryRow       categoryAdapter, categoryAdapter2;
    public ProgramListAdapter programAdapter;
    public OnboardingViews    timerUiCtrl;

    // ── Controladores por pantalla ─────────────────────────────────────────────

    public PlaylistSource         gridNavigator;
    public ChannelContextMenu categoryNavigator;
    public EpgPresenter         autoHideTimer;
    public DialogController epgController2;

    // ── Managers auxiliares ────────────────────────────────────────────────────

    public ChannelOverlayBinder channelOverlay;
    public Repository fundPanel;
    public OnboardingController    onboardingOverlay;
    public ResumeOverlay            infoOverlay;
    public BannerOverlay            bannerOverlay;
    public LevelSelector             levelSelector;
    public StateProcessor          audioTrackMenu;
    public FilterState           filterHelper;
    public dp1 programAdapter2;

    // ── Pending actions & utils ────────────────────────────────────────────────

    public long lastBackPressTime2;
    public Toast toast;
    public final ApiClient coroutineScope;
    public boolean      categorySelected;

    // ─── Overlay cleanup ──────────────────────────────────────────────────

    /**
     * Cierra todos los overlays abiertos (selector de nivel, panel de info,
     * onboarding, categorías, teclado numérico y contenedor genérico).
     */
    public final void clearOverlays() {
        // Level selection overlay
        if (levelSelector != null) {
            LevelPanelViews levelSelectionCtrl2 = levelSelector.panelViews;
            if (levelSelectionCtrl2 != null) {
                FrameLayout levelPanel = (FrameLayout) levelSelectionCtrl2.root;
                if (levelPanel != null) levelPanel.setVisibility(View.GONE);
            }
            // The animation is cancelled before its reference is dropped, so it cannot keep
            // running on a hidden panel.
            ValueAnimator levelAnim2 = levelSelector.animator;
            if (levelAnim2 != null) levelAnim2.cancel();
            levelSelector.animator = null;
        }

        // Info overlay
        if (bannerOverlay != null) {
            InfoPanelView infoOverlayCtrl2 = bannerOverlay.panel;
            if (infoOverlayCtrl2 != null) {
                FrameLayout infoOverlay = (FrameLayout) infoOverlayCtrl2.root;
                if (infoOverlay != null) infoOverlay.setVisibility(View.GONE);
            }
        }

        if (onboardingOverlay != null) onboardingOverlay.hide();

        // Category panel
        if (categoryAdapter2 != null) {
            CategoryItemView categoryOverlayCtrl2 = (CategoryItemView) categoryAdapter2.panel;
            if (categoryOverlayCtrl2 != null) {
                ((FrameLayout) categoryOverlayCtrl2.root).setVisibility(View.GONE);
            }
        }

        // Number input
        if (filterHelper != null) {
            View filterOverlay = filterHelper.overlay;
            if (filterOverlay != null) filterOverlay.setVisibility(View.GONE);
            int[] filterDigits2 = filterHelper.digits;
            // Resets the typed digits and their count, so an overlay opened later starts empty
            // rather than showing leftover input.
            Arrays.fill(filterDigits2, 0, filterDigits2.length, 0);
            filterHelper.digitCount = 0;
        }

        // Generic overlay
        ((FrameLayout) binding.overlayContainer).removeAllViews();
        ((FrameLayout) binding.overlayContainer).setVisibility(View.GONE);

        // Null out lazy controllers for overlays that were closed
        levelSelector      = null;
        onboardingOverlay  = null;
        categoryAdapter2 = null;
        filterHelper       = null;
        bannerOverlay   = null;
    }

    /**
     * Same number-input reset as in clearOverlays, but it also empties the shared overlay
     * container while keeping all other overlays.
     */
    public final void clearNumberInput() {
        if (filterHelper != null) {
            View filterOverlay = filterHelper.overlay;
            if (filterOverlay != null) filterOverlay.setVisibility(View.GONE);
            int[] filterDigits2 = filterHelper.digits;
            Arrays.fill(filterDigits2, 0, filterDigits2.length, 0);
            filterHelper.digitCount = 0;
        }
        ((FrameLayout) binding.overlayContainer).removeAllViews();
        ((FrameLayout) binding.overlayContainer).setVisibility(View.GONE);
        filterHelper = null;
    }

    public final boolean isPlaylistLoading() {
        return autoHideTimer != null && autoHideTimer.loading;
    }

    /**
     * Despite its name, this returns true only when the position is within range and the item
     * there is a ChannelListItem. A negative or out-of-range position, or no adapter or list,
     * gives false.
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
        if (audioTrackMenu == null) {
            FrameLayout anchor = (FrameLayout) binding.popupHost;
            // Crear popup controller por primera vez
            PlayerState2 vm = getViewModel();

            co0 sc = q11.y(this);
            audioTrackMenu = new StateProcessor(this, anchor, vm, sc);

            audioTrackMenu.onClose = new JobHandle(14, this);

            ctrlJ = audioTrackMenu;
        } else {
            ctrlJ = audioTrackMenu;
        }

        List tracks = ((PlayerState2) ctrlJ.viewModel).audioTrackSource.getTracks();
        // The track section is added only when there are at least 2 tracks; a single track gives
        // nothing to choose from.
        boolean hasTracks = tracks.size() > 1;

        View wv3 = (View) ctrlJ.popupView;
        if (wv3 == null || wv3.getParent() == null) {
            View v = (View) ctrlJ.popupView;
            if (v != null) {
                ViewParent parent = v.getParent();
                ViewGroup vg = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (vg != null) {
                    // A detached or stale popup view is removed from any old parent before
                    // inflating again, so the container never holds two copies.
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
            // The adapter is cleared because it belonged to the old view; it is recreated below
            // and attached to the new RecyclerView.
            ctrlJ.adapter = null;
        }

        View wv = (View) ctrlJ.popupView;
        if (wv != null) {
            if ((AudioTrackAdapter) ctrlJ.adapter == null) {
                Mapper action = new Mapper(1, ctrlJ);

                ctrlJ.adapter = new AudioTrackAdapter(action);
                RecyclerView rv = (RecyclerView) wv.findViewById(R.id.rvAudioTracks);
                rv.setLayoutManager(new LinearLayoutManager(this));
                rv.setAdapter((AudioTrackAdapter) ctrlJ.adapter);
                rv.setItemAnimator(null);
            }

            String currentCode = ((PlayerState2) ctrlJ.viewModel).audioOutput;
            ArrayList all = new ArrayList();
            all.add(new HeaderItem(Objects.requireNonNull(((MainActivity) ctrlJ.activity).getString(R.string.settings_audio_output))));

            int l = ctrlJ.outputIds.length;
            for (int i = 0; i < l; i++) {
                String tag = ctrlJ.outputIds[i];
                // Labels are read by the same index as outputIds, so both arrays must have the
                // same length and order.
                String code = ((String[]) ((vr1) ctrlJ.outputLabels).getValue())[i];
                boolean isSelected = vl0.b(ctrlJ.outputIds[i], currentCode);

                all.add(new AudioOutputItem(tag, code, isSelected));
            }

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

                adapter.differ.submit(all, callback);

                wv.setVisibility(View.VISIBLE);
                wv.setAlpha(0f);
                wv.animate().alpha(1f).setDuration(200L).start();
                ctrlJ.visible = true;

                AudioJobHolder audioCtrl = ((PlayerState2) ctrlJ.viewModel).overlayTimer;
                // Any pending auto-hide job is cancelled while the popup is showing, so the
                // overlay does not hide underneath it.
                xm0 audioJob = audioCtrl.hideJob;
                if (audioJob != null) {
                    audioJob.f(null);
                }
                audioCtrl.hideJob = null;

                ctrlJ.onShown();
            }
        }
    }

    // ─── Single Back handler ─────────────────────────────────────────

    public final void handleBack() {
        // Guard: let infoCtrl handle it first
        if (infoOverlay != null && infoOverlay.root != null
                && infoOverlay.root.getVisibility() == View.VISIBLE) {
            if (infoOverlay != null) {
                if (infoOverlay.countdownJob != null) infoOverlay.countdownJob.f(null);
                CloseAction onClose = infoOverlay.onClose;
                if (onClose != null) onClose.invoke();
            }
            return;
        }

        // Guard: timer dialog open → cerrar el diálogo del temporizador
        TimerDialogViews sheetDialog = (TimerDialogViews) timerUiCtrl.timerDialog;
        if (sheetDialog != null && sheetDialog.root != null && sheetDialog.root.getVisibility() == View.VISIBLE) {
            TimerDialogViews dialog = (TimerDialogViews) timerUiCtrl.timerDialog;
            if (dialog != null) {
                DismissListener cb = dialog.onDismiss;
                if (cb != null) cb.invoke();
            }
            return;
        }

        // Guard: timer active (top bar visible) → cancel timer
        ActivityBinding timerBanner = (ActivityBinding) timerUiCtrl.timerBanner;
        if (timerBanner != null) {
            View timerBar = (View) timerBanner.timerBar;
            if (timerBar != null && timerBar.getVisibility() == View.VISIBLE) {
                TimerScheduler timerScheduler = getViewModel().timerScheduler;
                e62.B(timerScheduler.scope, null, null, new TimerReset(timerScheduler, null), 3);
                ActivityBinding banner = (ActivityBinding) timerUiCtrl.timerBanner;
                if (banner != null) banner.hideTimer();
                return;
            }
        }

        // Guard: reorder mode active → cancel
        boolean reorderActive = (Boolean) getViewModel().channelState.reorderMode.f.f();
        if (reorderActive) {
            getViewModel().channelState.cancelReorder();
            Toast.makeText(this, getString(R.string.ctx_reorder_cancelled),
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }

        ChannelContextMenu ctxCtrl = categoryNavigator;
        if (ctxCtrl != null && ctxCtrl.open) {
            // Inside a submenu, Back returns to the parent menu for the remembered category or
            // channel instead of closing everything. The menu is dismissed only when no submenu is
            // open, or when the submenu has nothing to return to.
            if (ctxCtrl.categorySubmenu) {
                ctxCtrl.categorySubmenu = false;
                ctxCtrl.selection = null;
                Category cat = ctxCtrl.category;
                if (cat != null) {
                    ctxCtrl.showForCategory(cat);
                    return;
                }
            }
            if (ctxCtrl.channelSubmenu) {
                ctxCtrl.channelSubmenu = false;
                Channel ch = ctxCtrl.channel;
                Category cat = ctxCtrl.category;
                if (ch != null) {
                    ((Number) ctxCtrl.viewModel.channelState.currentTab.f.f()).intValue();
                    ctxCtrl.showForChannel(ch);
                    return;
                }
                if (cat != null) {
                    ctxCtrl.showForCategory(cat);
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
        switch (ordinal) {
            case 0: {
                long currentTimeMillis = System.currentTimeMillis();
                boolean inChannel = (Boolean) getViewModel().timeshiftActive.f.f();
                long lastPress = this.lastBackPressTime2;
                if (inChannel) {
                    // Timeshift exit needs two Back presses within 1500 ms: the first stores the
                    // time and shows a hint toast, the second (for example at 1000 ms later)
                    // returns to live. Resetting the stored time to 0 afterwards means the next
                    // Back starts a fresh pair instead of counting as a quick repeat.
                    if (currentTimeMillis - lastPress < 1500L) {
                        if (this.toast != null) this.toast.cancel();
                        getViewModel().playback.goLive();
                        getViewModel().overlayTimer.show();
                        if (this.channelOverlay != null) this.channelOverlay.dismiss();
                        this.lastBackPressTime2 = 0L;
                        return;
                    }
                    this.lastBackPressTime2 = currentTimeMillis;

                    String message = getString(R.string.toast_press_again_live);
                    // The previous toast is cancelled before a new one is shown, so quick repeated
                    // presses never queue toasts that would keep appearing after the user stops.
                    if (this.toast != null) this.toast.cancel();
                    Toast newToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
                    newToast.show();
                    this.toast = newToast;
                    return;
                }
                // Outside timeshift the same 1500 ms double-press rule closes the activity. A
                // press 2000 ms after the previous one only re-arms the timer and shows the exit
                // hint again.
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
                    xm0 programAdapter2Ctrl = this.programAdapter2;
                    // The job stored in programAdapter2 marks the double-press window on this
                    // screen. While it reports active, a second Back returns to live, and the job
                    // is cancelled and cleared so a later Back does not see it as still running.
                    if (programAdapter2Ctrl != null && programAdapter2Ctrl.a()) {
                        xm0 programAdapter2Ctrl2 = this.programAdapter2;
                        if (programAdapter2Ctrl2 != null) programAdapter2Ctrl2.f(null);
                        this.programAdapter2 = null;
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
                    // The first Back only starts the window job and shows the hint. The window
                    // ends when that job finishes, not after a fixed millisecond count as on the
                    // video screen.
                    this.programAdapter2 = e62.B(q11.y(this), null, null, new MainActivityCoroutine3(this, null, 13), 3);
                    return;
                }
                getViewModel().overlayTimer.hide();
                getViewModel().navigate(Screen.Video);
                return;

            case 2:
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
                // Flag set before switching back to the channel list, marking that a category was
                // just chosen from this screen.
                this.categorySelected = true;
                String lastCatId = (String) getViewModel().channelState.lastCategoryId.f.f();
                getViewModel().channelState.selectCategory(lastCatId);

                int found = -1;
                int i = 0;
                for (Category c2 : (List<Category>) getViewModel().channelState.categories.f.f()) {
                    if (vl0.b(c2.getId(), lastCatId)) {
                        found = i;
                        break;
                    }
                    i++;
                }
                // If the last category id is not in the current list, for example because it was
                // removed, index 0 is used so the selected index always points at a valid entry.
                int index = found >= 0 ? found : 0;
                getViewModel().channelState.setCategoryIndex(index);
                getViewModel().navigate(Screen.Channels);
                return;
            }

            case 4:
                getViewModel().navigate(Screen.Video);
                return;

            case 5:
            case 6: {
                PlayerState episodeCtrl = epgController;
                if (episodeCtrl != null) {
                    boolean fromZap = episodeCtrl.fromZap;
                    MainActivityAction cb = episodeCtrl.callback;
                    // The episode/EPG screens return to where they were opened from: to the
                    // channel list when opened from zapping, otherwise to video. When a controller
                    // exists but has no callback, break falls to the end without navigating.
                    if (fromZap) {
                        if (cb != null) {
                            cb.navigate(Screen.Channels);
                            return;
                        }
                        break;
                    }
                    if (cb != null) {
                        cb.navigate(Screen.Video);
                        return;
                    }
                    break;
                }
                getViewModel().navigate(Screen.Video);
                return;
            }

            case 8:
                if ((Boolean) getViewModel().overlayTimer.visible.f.f()) {
                    getViewModel().overlayTimer.hide();
                }
                getViewModel().goBack();
                return;

            case 9: {
                PlaylistSource episodeCtrl = gridNavigator;
                // While editing, Back cancels the edit and refreshes the list instead of leaving
                // the screen, so unsaved changes are dropped.
                if (episodeCtrl != null && episodeCtrl.editing) {
                    episodeCtrl.cancelEdit();
                    episodeCtrl.editing = false;
                    episodeCtrl.refresh();
                    return;
                }
                getViewModel().navigate(Screen.Menu);
                return;
            }

            case 10: {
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
                DialogController dialogCtrl = epgController2;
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
                Repository fundCtrl2 = fundPanel;
                // Only the RESULT and COIN_SELECT steps go back inside the panel; from any other
                // state Back leaves for the account screen.
                if (fundCtrl2 != null && (fundCtrl2.state == ViewState.RESULT || fundCtrl2.state == ViewState.COIN_SELECT)) {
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
                FilterState filterCtrl = this.filterHelper;
                if (filterCtrl != null) {
                    int count = filterCtrl.digitCount;
                    // Back first removes the last typed digit (3 digits becomes 2). Only when no
                    // digits remain does it leave the number input through its exit callback.
                    if (count > 0) {
                        // Borra el último dígito introducido
                        filterCtrl.digitCount = count - 1;
                        filterCtrl.updateDisplay();
                        return;
                    }
                    ExitCallback onExit = filterCtrl.onExit;
                    if (onExit != null) {
                        onExit.invoke();
                        return;
                    }
                }
                break;
            }

            case 16: {
                BannerOverlay banner = this.bannerOverlay;
                if (banner != null) {
                    // While the banner is locked, Back is ignored and the banner stays open.
                    if (banner.locked) {
                        break;
                    }
                    JobHandle onClose = banner.onClose;
                    if (onClose != null) {
                        onClose.invoke();
                    }
                }
                getViewModel().closeBanner();
                return;
            }

            case 17:
                getViewModel().navigate(Screen.Settings);
                return;

            case 18: {
                OnboardingController episodeCtrl = onboardingOverlay;
                if (episodeCtrl != null) {
                    xm0 holder = episodeCtrl.job;
                    if (holder != null) holder.f(null);
                    episodeCtrl.active = false;
                    episodeCtrl.hide();
                    JobHandle onExit = episodeCtrl.onExit;
                    if (onExit != null) {
                        onExit.invoke();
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
        // Color keys are ignored on the login, onboarding and parental PIN screens.
        if (getViewModel().screenState.f.f() == Screen.Login
                || getViewModel().screenState.f.f() == Screen.Onboarding
                || getViewModel().screenState.f.f() == Screen.ParentalPin) {
            return;
        }
        switch (color) {
            case "red": {
                ChannelState channelsCtrl = getViewModel().channelState;
                PendingTracker holder = getViewModel().pendingTracker;

                Channel current = (Channel) channelsCtrl.selectedChannel.f();

                if (current == null) return;

                // Red toggles favorite status: it adds the channel when it is not a favorite and
                // removes it otherwise. With no selected channel it does nothing.
                boolean adding = !current.isFavorite();

                e62.B(channelsCtrl.scope, null, null, new ChannelFavoriteContinuation(channelsCtrl, current, adding, holder, null, 0), 3
                );
            }
            break;
            case "green": {
                Channel ch = (Channel) getViewModel().channelState.playingChannel.f.f();
                // Green opens the EPG list only for a playing channel that has an EPG id, and
                // clears any earlier zap origin and pending program first.
                if (ch != null && ch.getEpgId() != null) {
                    getEpgOverlay().fromZap = false;
                    getEpgOverlay().pendingProgram = null;
                    this.getViewModel().navigate(Screen.EpgList);
                }
            }
            break;
            case "yellow": {
                Channel current = getViewModel().channelState.lastChannel;
                if (current != null) {
                    ChannelOverlayBinder overlay = channelOverlay;
                    if (overlay != null) overlay.hide();
                    boolean started = getViewModel().restartChannel(current);
                    // The overlay timer and OSD are shown only when the restart actually started.
                    // If already on the OSD, it does not navigate there again.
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
                Screen s = (Screen) getViewModel().screenState.f.f();
                // Blue toggles between browsing and video: from a browsing screen it goes to
                // video, otherwise to the channel list.
                if (StateCheck.isBrowsingScreen(s)) getViewModel().navigate(Screen.Video);
                else getViewModel().navigate(Screen.Channels);
            }
            break;
        }
    }
}
