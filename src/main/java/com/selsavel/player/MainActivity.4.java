package com.selsavel.player;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.selsavel.player.data.model.Category;
import com.selsavel.player.data.model.Channel;
import java.util.ArrayList;
import java.util.List;
import unnamed.ActionRow;
import unnamed.BannerOverlay;
import unnamed.BannerViews;
import unnamed.BaseActivity;
import unnamed.CancellableJob;
import unnamed.CategoryPanelBinding;
import unnamed.ChangeListener;
import unnamed.ChannelContextMenu;
import unnamed.ChannelItemBinding;
import unnamed.ChannelRepository;
import unnamed.CollectionUtils;
import unnamed.ContextAdapter;
import unnamed.DeferredAction;
import unnamed.Direction;
import unnamed.EpgListController;
import unnamed.EpgPanelController;
import unnamed.Errors;
import unnamed.FundPaymentPanel;
import unnamed.KeyHandler;
import unnamed.LevelSelector;
import unnamed.ListPicker;
import unnamed.ListUtils;
import unnamed.MainViewModel;
import unnamed.OnboardingController;
import unnamed.OptionAdapter;
import unnamed.OptionRow;
import unnamed.PinEntry;
import unnamed.PressTimer;
import unnamed.PurchaseOptionsPanel;
import unnamed.ResumeOverlay;
import unnamed.Screen;
import unnamed.ScrollPanel;
import unnamed.SearchController;
import unnamed.SeekOverlay;
import unnamed.SettingsBinding;
import unnamed.SettingsPanel;
import unnamed.SettingsRow;
import unnamed.StateProcessor;
import unnamed.StringUtils;
import unnamed.TimerDialogContext;
import unnamed.TimerDialogViews;
import unnamed.ValueFlow;
import unnamed.ZapController;

public final class MainActivity extends BaseActivity {
    public ZapController zapController;
    public TimerDialogContext timerUiController;
    public ChannelItemBinding channelPanel;
    public CategoryPanelBinding categoryPanel;
    public EpgPanelController epgController;
    public SeekOverlay seekOverlay;
    public SettingsPanel gridNavigator;
    public PurchaseOptionsPanel accountPanel;
    public EpgListController epgController2;
    public ListPicker listPanel;
    public FundPaymentPanel fundPanel;
    public StateProcessor audioTrackMenu;
    public ChannelContextMenu categoryNavigator;
    public ListPicker settingsListPanel;
    public SearchController searchController;
    public LevelSelector levelSelector;
    public OnboardingController onboardingOverlay;
    public ScrollPanel scrollPanel;
    public PinEntry pinEntry;
    public BannerOverlay bannerOverlay;
    public ResumeOverlay infoOverlay;
    public final KeyHandler keyHandler;
    public final PressTimer pressTimer;
    public boolean categorySelected;

    /**
     * Routes one directional key press to whichever panel owns focus. Modal overlays are checked
     * first (the resume overlay, then the timer dialog, then the quick list, the context menu and
     * the audio menu), and only when none of them is showing does the current screen decide.
     * Across every branch, ordinal 0 moves back by one, ordinal 1 moves forward by one, and
     * ordinals 2 and 3 are the sideways pair.
     */
    public final void handleDirectionalKey(Direction direction) {
        ResumeOverlay infoOv = this.infoOverlay;
        // This shared counter is reused as a zero start value in several branches: the category
        // search loop, the first non-header search result, and the wrap-to-first index when the
        // channel list is at its end. It must stay 0 until one of those branches uses it.
        int i = 0;
        if (infoOv != null) {
            View root = infoOv.root;
            // A visibility of 0 is View.VISIBLE. While the resume overlay is on screen it takes
            // every key, and vertical keys are dropped so that focus cannot leak to the panels
            // behind it.
            if (root != null && root.getVisibility() == 0) {
                ResumeOverlay resumeOverlay = this.infoOverlay;
                if (resumeOverlay != null) {
                    int ordinal = direction.ordinal();
                    if (ordinal != 2 && ordinal != 3) {
                        return;
                    }
                    // The overlay has exactly two buttons, so either sideways key toggles between
                    // index 0 and index 1. No wrap arithmetic is needed for this.
                    resumeOverlay.focusedButton = resumeOverlay.focusedButton == 0 ? 1 : 0;
                    // The two setButtonFocus calls are given opposite flags, so exactly one button
                    // shows focus after every press.
                    ResumeOverlay.setButtonFocus(resumeOverlay.primaryButton, resumeOverlay.focusedButton != 1, true);
                    ResumeOverlay.setButtonFocus(resumeOverlay.secondaryButton, resumeOverlay.focusedButton == 1, false);
                    return;
                }
                return;
            }
        }
        TimerDialogContext timerContext = timerUiController;
        Object tag = null;
        if (timerContext == null) {
            // The timer controller must be created before any key reaches this method. When it is
            // missing, the method throws instead of falling through to the screen handlers.
            CollectionUtils.throwUninitialized("timerUiCtrl");
            throw null;
        }
        TimerDialogViews dialogViews = (TimerDialogViews) timerContext.dialogViews;
        if (dialogViews != null) {
            View root = dialogViews.root;
            // The timer dialog is handled the same way as the resume overlay. While it is visible,
            // only sideways keys act on it, and they toggle between its two buttons.
            if (root != null && root.getVisibility() == 0) {
                TimerDialogContext timerContext2 = timerUiController;
                if (timerContext2 == null) {
                    CollectionUtils.throwUninitialized("timerUiCtrl");
                    throw null;
                }
                TimerDialogViews timerViews = (TimerDialogViews) timerContext2.dialogViews;
                if (timerViews != null) {
                    int ordinal = direction.ordinal();
                    if (ordinal != 2 && ordinal != 3) {
                        return;
                    }
                    timerViews.focusedButton = timerViews.focusedButton == 0 ? 1 : 0;
                    TimerDialogViews.setButtonFocus(timerViews.primaryButton, timerViews.focusedButton != 1, true);
                    TimerDialogViews.setButtonFocus(timerViews.secondaryButton, timerViews.focusedButton == 1, false);
                    return;
                }
                return;
            }
        }
        // When the quick list is open it owns the vertical keys, and sideways keys do nothing here
        // beyond the deferred refresh below.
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
            // The refresh is posted instead of run directly, so the list and category views update
            // only after the selection change has been applied and laid out.
            if (listBinding != null) {
                ((RecyclerView) listBinding.listView).post(new DeferredAction(0, this));
            }
            CategoryPanelBinding categoryBinding = categoryPanel;
            if (categoryBinding != null) {
                categoryBinding.recyclerView.post(new DeferredAction(1, this));
                // Returning here stops the key from also reaching the screen handlers. When the
                // category panel binding is null, control falls out of the branch without acting
                // further.
                return;
            }
        } else {
            ChannelContextMenu contextMenu = categoryNavigator;
            // The context menu has two modes. In actions mode the adapter is a grid that moves on
            // both axes. In options mode it is a vertical list, and a sideways key confirms the
            // current choice.
            if (contextMenu != null && contextMenu.visible) {
                View menuView = contextMenu.view;
                RecyclerView recycler;
                if (menuView != null) {
                    // The recycler may be null when the menu view is not inflated. The selection
                    // still moves in that case and only the scroll-to-position step is skipped.
                    recycler = (RecyclerView) menuView.findViewById(com.selsavel.player.R.id.rvContextItems);
                } else {
                    recycler = null;
                }
                if (contextMenu.actionsMode) {
                    ContextAdapter adapter = contextMenu.actionAdapter;
                    if (adapter != null) {
                        int ordinal = direction.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal == 3) {
                                        adapter.moveHorizontal(1);
                                        if (recycler != null) {
                                            // The list is scrolled to the new adapter position
                                            // before updateSelection, so the highlighted row is
                                            // already on screen when it is redrawn.
                                            recycler.a0(adapter.position);
                                        }
                                        contextMenu.updateSelection();
                                        return;
                                    }
                                    // Directions outside the four handled ordinals reach this
                                    // exhaustiveness guard.
                                    Errors.noWhenBranch();
                                    return;
                                }
                                adapter.moveHorizontal(-1);
                                if (recycler != null) {
                                    recycler.a0(adapter.position);
                                }
                                contextMenu.updateSelection();
                                return;
                            }
                            adapter.moveVertical(1);
                            if (recycler != null) {
                                recycler.a0(adapter.position);
                            }
                            contextMenu.updateSelection();
                            return;
                        }
                        adapter.moveVertical(-1);
                        if (recycler != null) {
                            recycler.a0(adapter.position);
                        }
                        contextMenu.updateSelection();
                        return;
                    }
                } else {
                    OptionAdapter adapter = contextMenu.optionAdapter;
                    if (adapter != null) {
                        int ordinal = direction.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2 && ordinal != 3) {
                                    Errors.noWhenBranch();
                                    return;
                                }
                                // In options mode, both sideways keys confirm. They do not move
                                // the selection.
                                contextMenu.confirm();
                                return;
                            }
                            adapter.moveBy(1);
                            if (recycler != null) {
                                recycler.a0(adapter.selectedPosition);
                            }
                            contextMenu.updateSelection();
                            return;
                        }
                        adapter.moveBy(-1);
                        if (recycler != null) {
                            recycler.a0(adapter.selectedPosition);
                        }
                        contextMenu.updateSelection();
                        return;
                    }
                }
            }
            StateProcessor audioMenu = audioTrackMenu;
            // In the audio menu, vertical keys move the selection and ordinal 2 closes the menu.
            // Ordinal 3 is not handled here, so it falls through to the screen handling below
            // while the menu stays open.
            if (audioMenu != null && audioMenu.visible) {
                OptionAdapter adapter = (OptionAdapter) audioMenu.adapter;
                if (adapter != null) {
                    View menuView = (View) audioMenu.view;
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
                            recycler.a0(adapter.selectedPosition);
                        }
                        audioMenu.updateSelection();
                        return;
                    }
                    if (ordinal == 1) {
                        adapter.moveBy(1);
                        if (recycler != null) {
                            recycler.a0(adapter.selectedPosition);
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
            // From here on the action depends on the current screen ordinal. Each case reads that
            // screen's own panel field, and the case does nothing when that field is null.
            int screenOrdinal = ((Screen) getViewModel().screen.flow.getValue()).ordinal();
            Screen channels = Screen.Channels;
            Screen epgList = Screen.EpgList;
            Screen categories = Screen.Categories;
            Screen menu = Screen.Menu;
            switch (screenOrdinal) {
                // Screen ordinal 0: vertical keys change the playing channel by the zap step, and
                // the sideways keys open either the category list or the programme guide.
                case 0:
                    {
                        int ordinal = direction.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal == 3) {
                                        Channel channel = (Channel) getViewModel().channelRepository.currentChannel.flow.getValue();
                                        // The guide is opened only for a channel that has an EPG
                                        // id, because otherwise there would be nothing to list.
                                        // fromChannelList is false because the guide is opened for
                                        // the playing channel rather than a channel picked from a
                                        // list.
                                        if ((channel != null ? channel.getEpgId() : null) != null) {
                                            getEpgOverlay().fromChannelList = false;
                                            getEpgOverlay().targetChannel = null;
                                            getViewModel().navigate(epgList);
                                        }
                                        break;
                                    }
                                    Errors.noWhenBranch();
                                    return;
                                }
                                // The category to show is chosen in this order: the already
                                // selected category id, then the current channel's group, then
                                // "__all__". Blank values count as absent at each step. For
                                // example, a channel whose group is "  " falls back to "__all__".
                                categorySelected = true;
                                ChannelRepository repository = getViewModel().channelRepository;
                                ValueFlow selectedCategory = repository.selectedCategoryId;
                                CharSequence categoryId = (CharSequence) selectedCategory.getValue();
                                if (StringUtils.isBlank(categoryId)) {
                                    Channel channel = (Channel) repository.currentChannelState.getValue();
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
                                repository.applyCategory(id);
                                // This loop finds the position of the chosen id in the category
                                // list so the category cursor can match it. When the id is not
                                // found, foundIndex stays -1 and the stored index is left
                                // unchanged.
                                for (Category category : (List<Category>) repository.categories.getValue()) {
                                    if (CollectionUtils.areEqual(category.getId(), id)) {
                                        foundIndex = i;
                                        break;
                                    }
                                    i++;
                                }
                                if (foundIndex >= 0) {
                                    ValueFlow indexState = repository.categoryIndexState;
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
                            // zap.step() gives the step size, and ordinal 1 zaps forward by that
                            // step.
                            zap.zap(zap.step());
                            return;
                        }
                        ZapController zap = zapController;
                        if (zap == null) {
                            CollectionUtils.throwUninitialized("zapCtrl");
                            throw null;
                        }
                        // Ordinal 0 zaps by the same step with the sign flipped, so it moves
                        // backwards.
                        zap.zap(zap.step() * -1);
                        return;
                    }
                // Screen ordinal 1: sideways keys seek, and the step comes from pressTimer, so
                // repeated presses can move further. Vertical keys zap the same way as on screen
                // 0.
                case 1:
                    {
                        int ordinal = direction.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                PressTimer timer = pressTimer;
                                if (ordinal != 2) {
                                    if (ordinal == 3) {
                                        long step = timer.nextStep();
                                        // After a seek succeeds, the press timer goes back to its
                                        // first step, a 10000 ms step with a repeat count of 0.
                                        // This means the next separate burst of presses starts
                                        // small again.
                                        if (getViewModel().seekBy(step)) {
                                            timer.repeatCount = 0;
                                            timer.stepMs = 10000L;
                                        } else if (!(Boolean) getViewModel().isSeeking.flow.getValue()) {
                                            Channel channel = (Channel) getViewModel().channelRepository.currentChannel.flow.getValue();
                                            if ((channel != null ? channel.getEpgId() : null) != null) {
                                                getEpgOverlay().fromChannelList = false;
                                                getEpgOverlay().targetChannel = null;
                                                getViewModel().navigate(epgList);
                                            }
                                        }
                                        // The overlay timer is restarted whether or not the seek
                                        // succeeded, so the overlay stays up while the user keeps
                                        // pressing keys.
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
                                long step = timer.nextStep();
                                // The backward seek uses the same timer step, negated. It has no
                                // guide fallback, and its reset happens after the overlay timer
                                // restart.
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
                        // Screen ordinal 2 has two modes. While search is active, keys move
                        // through the search results and skip section headers. Otherwise they move
                        // through the channel list.
                        if (isSearchActive()) {
                            SearchController search = this.searchController;
                            if (search == null) {
                                break;
                            }
                            // Without a results adapter the count is 0, so none of the moves below
                            // can select anything.
                            ChangeListener resultsAdapter = search.resultsAdapter;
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
                                    closeSearch();
                                    getViewModel().navigate(categories);
                                    return;
                                }
                                // Moving forward from the input field selects the first result
                                // that is not a header. If every row is a header, or the list is
                                // empty, nothing is selected.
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
                                    // The scan stops at the last row, so next never goes past
                                    // count - 1. The header check after the loop is still needed
                                    // because the last row itself may be a header.
                                    for (next = selected + 1; next < last && isSectionHeader(next); next++) {}
                                    if (!isSectionHeader(next)) {
                                        search.selectResult(next);
                                    }
                                }
                                // near the end: show the next page of results
                                if (selected >= count - 3 && search.shownCount < ((List) search.results).size()) {
                                    search.shownCount = Math.min(search.shownCount + 10, ((List) search.results).size());
                                    ChangeListener adapter = search.resultsAdapter;
                                    if (adapter != null) {
                                        adapter.setItems(search.visibleResults());
                                        return;
                                    }
                                }
                                break;
                            }
                            int selected = search.selectedIndex;
                            if (selected > 0) {
                                int previous;
                                // The backward scan stops at row 0. If it lands on a header there,
                                // focus returns to the input field instead of selecting a header.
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
                        List channelList = (List) getViewModel().channelRepository.channelList.flow.getValue();
                        int index = ((Number) getViewModel().channelRepository.channelIndex.flow.getValue()).intValue();
                        int ordinal = direction.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal == 3) {
                                        List currentList = (List) getViewModel().channelRepository.channelList.flow.getValue();
                                        // The index is read again from the repository here.
                                        // getOrNull gives null when the index is out of range, so
                                        // an empty list will not open the guide.
                                        Channel channel = (Channel) ListUtils.getOrNull(((Number) getViewModel().channelRepository.channelIndex.flow.getValue()).intValue(), currentList);
                                        if ((channel != null ? channel.getEpgId() : null) != null) {
                                            EpgPanelController epgPanel = getEpgOverlay();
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
                            // Moving forward from the last channel wraps to index 0, taken from
                            // the zero counter.
                            int next = index < channelList.size() - 1 ? index + 1 : i;
                            getViewModel().channelRepository.setChannelIndex(next);
                            return;
                        }
                        // Moving back from the first channel wraps to the last one. For an empty
                        // list this produces -1, and that value goes to setChannelIndex.
                        int previous = index > 0 ? index - 1 : channelList.size() - 1;
                        getViewModel().channelRepository.setChannelIndex(previous);
                        return;
                    }
                case 3:
                    {
                        // Screen ordinal 3: vertical keys move the category cursor with
                        // wrap-around, select the category under it straight away, and then notify
                        // focus listeners.
                        List categoryList = (List) getViewModel().channelRepository.categoryList.flow.getValue();
                        int index = ((Number) getViewModel().channelRepository.categoryIndex.flow.getValue()).intValue();
                        int ordinal = direction.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal == 3) {
                                        List currentList = (List) getViewModel().channelRepository.categoryList.flow.getValue();
                                        int current = ((Number) getViewModel().channelRepository.categoryIndex.flow.getValue()).intValue();
                                        // The bounds check guards against a stale index when the
                                        // category list has shrunk. Navigation to the channels
                                        // screen still happens when the index is out of range.
                                        if (current >= 0 && current < currentList.size()) {
                                            categorySelected = true;
                                            getViewModel().channelRepository.selectCategory(((Category) currentList.get(current)).getId());
                                            // The "__search__" category opens the search input on
                                            // top of the channel screen.
                                            if (CollectionUtils.areEqual(((Category) currentList.get(current)).getId(), "__search__")) {
                                                openSearch();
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
                            if (index < categoryList.size() - 1) {
                                // This wraps forward to 0 through the zero counter when the last
                                // category is focused.
                                i = index + 1;
                            }
                            getViewModel().channelRepository.setCategoryIndex(i);
                            // This check is needed for an empty list. In that case i is 0, which
                            // is not a valid index, so nothing gets selected.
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
                            // Wrapping back from 0 gives size - 1. When the list is empty that is
                            // -1, and the bounds check below skips the selection.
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
                        // The menu item count is recomputed on every key through buildMenu,
                        // because the entries depend on the login state. There is no wrap-around
                        // here: the menu index stops at 0 and at itemCount - 1.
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
                                ValueFlow selection = getViewModel().menuState.selectedIndex;
                                Integer next = menuIndex + 1;
                                selection.updateState(null, next);
                                return;
                            }
                            break;
                        }
                        if (menuIndex > 0) {
                            ValueFlow selection = getViewModel().menuState.selectedIndex;
                            Integer previous = menuIndex - 1;
                            selection.updateState(null, previous);
                            return;
                        }
                        break;
                    }
                // Screen ordinals 5 and 6 both hand all keys to the same EPG panel controller.
                case 5:
                    {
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
                // The scroll distance is 40% of the visible height, with a minimum of 80 px. For
                // example, a 150 px view scrolls 80 px, and a 500 px view scrolls 200 px.
                case 8:
                    {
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
                        // In the settings panel, while an option list is open, the keys move
                        // through that list, and ordinal 2 applies the chosen option and closes
                        // the list. Ordinal 3 does nothing.
                        SettingsPanel settings = gridNavigator;
                        if (settings != null) {
                            MainViewModel viewModel = settings.viewModel;
                            if (settings.optionsOpen) {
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
                                        settings.applyOption();
                                        settings.optionsOpen = false;
                                        settings.render();
                                        return;
                                    }
                                    ChangeListener options = settings.optionAdapter;
                                    // The move is limited by the adapter's item count. Without an
                                    // adapter the index does not move.
                                    if (options != null && settings.optionIndex < options.itemCount() - 1) {
                                        int next = ++settings.optionIndex;
                                        OptionAdapter adapter = settings.optionAdapter;
                                        if (adapter != null) {
                                            adapter.setSelected(next);
                                        }
                                        SettingsBinding binding = settings.binding;
                                        if (binding != null) {
                                            ((RecyclerView) binding.optionList).a0(settings.optionIndex);
                                            return;
                                        }
                                    }
                                    break;
                                }
                                int current = settings.optionIndex;
                                if (current > 0) {
                                    int previous = settings.optionIndex = current - 1;
                                    OptionAdapter adapter = settings.optionAdapter;
                                    if (adapter != null) {
                                        adapter.setSelected(previous);
                                    }
                                    SettingsBinding binding = settings.binding;
                                    if (binding != null) {
                                        ((RecyclerView) binding.optionList).a0(settings.optionIndex);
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
                                            SettingsRow row = (SettingsRow) ListUtils.getOrNull(settings.rowIndex, (List) settings.rows);
                                            if (row instanceof OptionRow) {
                                                boolean[] disabledRows = settings.disabledRows;
                                                int key = ((OptionRow) row).index;
                                                // disabledRows is indexed by the option row's own
                                                // index, not by the row's position. A disabled row
                                                // ignores the key.
                                                if (!disabledRows[key]) {
                                                    settings.openOptions(key);
                                                    return;
                                                }
                                                break;
                                            }
                                            // Rows that are not option rows run their action
                                            // instead of opening a list.
                                            settings.activateRow();
                                            return;
                                        }
                                        Errors.noWhenBranch();
                                        return;
                                    }
                                    SettingsRow row = (SettingsRow) ListUtils.getOrNull(settings.rowIndex, (List) settings.rows);
                                    if (row instanceof OptionRow) {
                                        viewModel.navigate(menu);
                                        return;
                                    }
                                    if (row instanceof ActionRow) {
                                        viewModel.navigate(menu);
                                        return;
                                    }
                                    break;
                                }
                                if (settings.rowIndex < ((List) settings.rows).size() - 1) {
                                    settings.rowIndex++;
                                    settings.render();
                                    return;
                                }
                                break;
                            }
                            int row = settings.rowIndex;
                            if (row > 0) {
                                settings.rowIndex = row - 1;
                                settings.render();
                                return;
                            }
                        }
                        break;
                    }
                case 10:
                    {
                        // The level selector grid is 3 rows by 4 columns (row 0–2, column 0–3).
                        // Vertical keys change the column and sideways keys change the row, and
                        // the selector clamps at the edges instead of wrapping. A locked selector
                        // ignores all keys.
                        LevelSelector selector = this.levelSelector;
                        if (selector != null && !selector.locked) {
                            int ordinal = direction.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal != 3) {
                                            Errors.noWhenBranch();
                                            return;
                                        }
                                        int row = selector.row;
                                        if (row < 2) {
                                            selector.row = row + 1;
                                        }
                                    } else {
                                        int row = selector.row;
                                        if (row > 0) {
                                            selector.row = row - 1;
                                        }
                                    }
                                } else {
                                    int column = selector.column;
                                    if (column < 3) {
                                        selector.column = column + 1;
                                    }
                                }
                            } else {
                                int column = selector.column;
                                if (column > 0) {
                                    selector.column = column - 1;
                                }
                            }
                            selector.refresh();
                            return;
                        }
                        break;
                    }
                case 11:
                    {
                        PurchaseOptionsPanel purchase = accountPanel;
                        if (purchase != null) {
                            ArrayList focusables = purchase.focusables;
                            int ordinal = direction.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal == 3) {
                                            // Sideways keys change a value only when the focused
                                            // view is tagged as a selector. On any other view,
                                            // ordinal 2 goes back to the menu and ordinal 3 does
                                            // nothing.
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
                            // In the EPG list, while options are open, the keys move through the
                            // option list. Otherwise vertical keys change the day, clamped to 0
                            // through dayCount - 1.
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
                                            binding.recyclerView.a0(controller.optionIndex);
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
                                        binding.recyclerView.a0(controller.optionIndex);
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
                                    // Any pending load is cancelled and the loading flag is
                                    // cleared before leaving, so a late result cannot arrive after
                                    // navigation away from this screen.
                                    CancellableJob job = controller.loadJob;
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
                        FundPaymentPanel fund = fundPanel;
                        if (fund != null) {
                            ArrayList focusables = fund.focusables;
                            int ordinal = direction.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal == 3) {
                                            // tag stays null when nothing is focused, so none of
                                            // the selector tags match.
                                            View view = (View) ListUtils.getOrNull(fund.focusIndex, focusables);
                                            if (view != null) {
                                                tag = view.getTag();
                                            }
                                            if (CollectionUtils.areEqual(tag, "ps_selector")) {
                                                fund.changePaymentSystem(1);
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
                                    View view = (View) ListUtils.getOrNull(fund.focusIndex, focusables);
                                    if (view != null) {
                                        tag = view.getTag();
                                    }
                                    if (CollectionUtils.areEqual(tag, "ps_selector")) {
                                        fund.changePaymentSystem(-1);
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
                                if (fund.focusIndex < focusables.size() - 1) {
                                    fund.focusIndex++;
                                    fund.updateFocus();
                                    return;
                                }
                                break;
                            }
                            int current = fund.focusIndex;
                            if (current > 0) {
                                fund.focusIndex = current - 1;
                                fund.updateFocus();
                                return;
                            }
                        }
                        break;
                    }
                case 14:
                    {
                        ListPicker picker = listPanel;
                        if (picker != null) {
                            // Navigation here is bounded by the adapter's item count and does not
                            // wrap. When there is no adapter, every key is ignored.
                            ChangeListener adapter = (OptionAdapter) picker.content;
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
                                        OptionAdapter options = (OptionAdapter) picker.content;
                                        if (options != null) {
                                            options.setSelected(next);
                                        }
                                        CategoryPanelBinding binding = (CategoryPanelBinding) picker.binding;
                                        if (binding != null) {
                                            binding.recyclerView.a0(picker.selectedIndex);
                                            return;
                                        }
                                    }
                                    break;
                                }
                                int current = picker.selectedIndex;
                                if (current > 0) {
                                    int previous = picker.selectedIndex = current - 1;
                                    OptionAdapter options = (OptionAdapter) picker.content;
                                    if (options != null) {
                                        options.setSelected(previous);
                                    }
                                    CategoryPanelBinding binding = (CategoryPanelBinding) picker.binding;
                                    if (binding != null) {
                                        binding.recyclerView.a0(picker.selectedIndex);
                                        return;
                                    }
                                }
                            }
                        }
                        break;
                    }
                case 15:
                    {
                        int ordinal = direction.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal == 3) {
                                        PinEntry pin = this.pinEntry;
                                        if (pin != null) {
                                            int cursor = pin.cursor;
                                            // The PIN has four digits, so the cursor is limited to
                                            // 0–3.
                                            if (cursor < 3) {
                                                pin.cursor = cursor + 1;
                                                pin.render();
                                                return;
                                            }
                                        }
                                        break;
                                    }
                                    Errors.noWhenBranch();
                                    return;
                                }
                                PinEntry pin = this.pinEntry;
                                if (pin != null) {
                                    int cursor = pin.cursor;
                                    if (cursor > 0) {
                                        pin.cursor = cursor - 1;
                                        pin.render();
                                        return;
                                    }
                                }
                                break;
                            }
                            PinEntry pin = this.pinEntry;
                            if (pin != null) {
                                int[] digits = pin.digits;
                                int cursor = pin.cursor;
                                // Adding 9 modulo 10 steps the digit down with wrap, so 0 becomes
                                // 9. Adding 9 instead of subtracting 1 keeps the result from going
                                // negative.
                                digits[cursor] = (digits[cursor] + 9) % 10;
                                pin.render();
                                return;
                            }
                            break;
                        }
                        PinEntry pin = this.pinEntry;
                        if (pin != null) {
                            int[] digits = pin.digits;
                            int cursor = pin.cursor;
                            // Each digit steps up with wrap, so 9 becomes 0.
                            digits[cursor] = (digits[cursor] + 1) % 10;
                            pin.render();
                            return;
                        }
                        break;
                    }
                case 16:
                    {
                        BannerOverlay banner = this.bannerOverlay;
                        if (banner != null) {
                            BannerViews views = banner.views;
                            if (views == null) {
                                break;
                            }
                            // A visibility of 0 is View.VISIBLE. Focus moves between the banner
                            // buttons only when both are visible. With a single button, or none,
                            // the keys do nothing.
                            int firstVisible = ((TextView) views.primaryButton).getVisibility() == 0 ? 1 : 0;
                            int secondVisible = ((TextView) views.secondaryButton).getVisibility() == 0 ? 1 : 0;
                            if (firstVisible == 0 && secondVisible == 0) {
                                break;
                            }
                            int ordinal = direction.ordinal();
                            if (ordinal != 2) {
                                if (ordinal != 3 || firstVisible == 0 || secondVisible == 0 || banner.focusedButton != 0) {
                                    break;
                                }
                                banner.focusedButton = 1;
                                banner.render();
                                return;
                            }
                            if (firstVisible != 0 && secondVisible != 0 && banner.focusedButton == 1) {
                                banner.focusedButton = 0;
                                banner.render();
                                return;
                            }
                        }
                        break;
                    }
                case 17:
                    {
                        ListPicker picker = this.settingsListPanel;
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
                                // Each move in this list also applies the selection right away, so
                                // the setting changes while the user browses.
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
                        // The onboarding overlay has focus rows 0–2. Ordinal 3 moves down a row,
                        // stopping at 2. Ordinal 2 moves up, or jumps to row 1 from row 0 on every
                        // step except step 1.
                        OnboardingController onboarding = this.onboardingOverlay;
                        if (onboarding != null) {
                            ArrayList options = onboarding.options;
                            int ordinal = direction.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        if (ordinal == 3) {
                                            int row = onboarding.focusRow;
                                            if (row >= 0 && row < 2) {
                                                onboarding.focusRow = row + 1;
                                                onboarding.render();
                                                return;
                                            }
                                            break;
                                        }
                                        Errors.noWhenBranch();
                                        return;
                                    }
                                    int row = onboarding.focusRow;
                                    if (row > 0) {
                                        onboarding.focusRow = row - 1;
                                        onboarding.render();
                                        return;
                                    }
                                    if (onboarding.step != 1) {
                                        onboarding.focusRow = 1;
                                        onboarding.render();
                                        return;
                                    }
                                    break;
                                }
                                // What ordinal 1 does depends on the step. On step 0 it moves
                                // through the items, on step 2 through the options, and on step 1
                                // it goes straight to row 2. Once the last item or option is
                                // reached, focus drops to row 2.
                                int step = onboarding.step;
                                if (step != 0) {
                                    if (step != 1) {
                                        if (step != 2) {
                                            break;
                                        }
                                        int last = options.size() - 1;
                                        int current = onboarding.optionIndex;
                                        if (current < last) {
                                            int next = current + 1;
                                            if (next >= 0 && next < options.size()) {
                                                onboarding.optionIndex = next;
                                                onboarding.updateOption();
                                                onboarding.bindOptions(onboarding.optionViews, options, onboarding.optionIndex);
                                                return;
                                            }
                                            break;
                                        }
                                        onboarding.focusRow = 2;
                                        onboarding.render();
                                        return;
                                    }
                                    onboarding.focusRow = 2;
                                    onboarding.render();
                                    return;
                                }
                                if (onboarding.itemIndex < onboarding.items.size() - 1) {
                                    onboarding.moveItem(1);
                                    return;
                                }
                                onboarding.focusRow = 2;
                                onboarding.render();
                                return;
                            }
                            // Ordinal 0 first returns focus to row 0. Only when focus is already
                            // on row 0 does it move back through the items or options, and at
                            // option 0 it stays put.
                            if (onboarding.focusRow > 0) {
                                onboarding.focusRow = 0;
                                onboarding.render();
                                return;
                            }
                            int step = onboarding.step;
                            if (step != 0) {
                                if (step != 2) {
                                    break;
                                }
                                int previous = onboarding.optionIndex - 1;
                                if (previous >= 0 && previous < options.size()) {
                                    onboarding.optionIndex = previous;
                                    onboarding.updateOption();
                                    onboarding.bindOptions(onboarding.optionViews, options, onboarding.optionIndex);
                                    return;
                                }
                                break;
                            }
                            onboarding.moveItem(-1);
                            return;
                        }
                        break;
                    }
                default:
                    break;
            }
        }
    }
}
