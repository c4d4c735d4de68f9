/*
 * Callbacks that mostly act on the holder's target, cast to whatever type their role needs. The
 * list checks compare a snapshot's old and new items through the differ's item callback, and menu
 * events are forwarded to a presenter's or view's callback. The merged media period gathers its
 * children's track groups once every child has prepared. The protobuf writers frame bytes and
 * groups.
 */
package unnamed;

/*
 * The members of ProxyHolder that nothing reaches, kept as the first commit wrote them: its callbacks for
 * appcompat menus, list diffing, image loading, DRM and loaders. Only kinds 7, 10, 16, 19 and 27 are built, and these
 * members read library internals under other names that no file holds, so this file stays out of the build
 * (left-out.txt).
 */
final class ProxyHolderKinds {
    public static final InfoFactoryImpl fallbackFactory = new InfoFactoryImpl(1);

    /**
     * Stores the bottom sheet as the target and builds a kind 1 SheetStateCallback around this
     * holder.
     */
    public ProxyHolder(BottomSheetBehavior bottomSheetBehavior) {
        this.target = bottomSheetBehavior;
        new SheetStateCallback(1, this);
    }

    /**
     * Two null items count as the same and a null paired with a non-null item is an
     * AssertionError; two present items go to the differ's item callback.
     */
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        DiffSnapshot snapshot = (DiffSnapshot) this.target;
        Object oldItem = snapshot.oldItems.get(oldPosition);
        Object newItem = snapshot.newItems.get(newPosition);
        if (oldItem != null && newItem != null) {
            return ((ItemDiffer) snapshot.differ.config.itemCallback).areItemsTheSame(oldItem, newItem);
        } else if (oldItem != null || newItem != null) {
            throw new AssertionError();
        }
        return true;
    }

    /**
     * Null items match only each other; two present items are compared by the differ's item
     * callback.
     */
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        DiffSnapshot snapshot = (DiffSnapshot) this.target;
        Object oldItem = snapshot.oldItems.get(oldPosition);
        Object newItem = snapshot.newItems.get(newPosition);
        if (oldItem == null || newItem == null) {
            return oldItem == null && newItem == null;
        }
        return ((ItemDiffer) snapshot.differ.config.itemCallback).areContentsTheSame(oldItem, newItem);
    }

    /**
     * The getClass calls throw NullPointerException on a null source; otherwise the outcome is
     * NONE.
     */
    public ResolveOutcome resolveNothing(ResolveRequest request) {
        request.source.getClass();
        request.source.getClass();
        return ResolveOutcome.NONE;
    }

    /**
     * With a host attached, clears the saved and stopped flags, then calls StateCheck.notifyChild
     * once if the store holds any non-null fragment.
     */
    public void noteStateNotSaved() {
        FragmentRegistry manager = ((FragmentHostController) this.target).manager;
        if (manager.host != null) {
            manager.stateSaved = false;
            manager.stopped = false;
            manager.nonConfig.getClass();
            for (Object fragment : manager.store.getFragments()) {
                if (fragment == null) {
                    continue;
                }
                StateCheck.notifyChild();
                return;
            }
        }
    }

    /**
     * Unlike the other two checks, a null item on either side is an AssertionError here.
     */
    public Object getChangePayload(int oldPosition, int newPosition) {
        DiffSnapshot snapshot = (DiffSnapshot) this.target;
        Object oldItem = snapshot.oldItems.get(oldPosition);
        Object newItem = snapshot.newItems.get(newPosition);
        if (oldItem == null || newItem == null) {
            throw new AssertionError();
        }
        return ((ItemDiffer) snapshot.differ.config.itemCallback).getChangePayload(oldItem, newItem);
    }

    @Override
    public void onCloseMenu(MenuModel fromMenu, boolean allMenusAreClosing) {
        // Closing from a submenu first closes the whole menu tree from its root.
        if (fromMenu instanceof SubMenuModel) {
            ((SubMenuModel) fromMenu).parentMenu.getRootMenu().close(false);
        }
        MenuPresenterCallback callback = ((MenuPresenterBase) this.target).callback;
        if (callback != null) callback.onCloseMenu(fromMenu, allMenusAreClosing);
    }

    @Override
    public boolean onOpenSubMenu(MenuModel subMenu) {
        MenuPresenterBase actionMenuItem = (MenuPresenterBase) this.target;
        // The presenter's own menu is never reported as an opened submenu; other submenus go to
        // the callback, and the result is false when there is none.
        if (subMenu != actionMenuItem.menu) {
            ((SubMenuModel) subMenu).item.getClass();
            MenuPresenterCallback callback = actionMenuItem.callback;
            return callback != null && callback.onOpenSubMenu(subMenu);
        }
        return false;
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {
        ToolbarMenuCallbacks callbacks = ((ActionMenuView) this.target).z;
        if (callbacks != null) {
            callbacks.onMenuModeChange(menu);
        }
    }

    @Override
    public void onContinueLoadingRequested(LoadableSource generatorAdapter) {
        ChildMediaPeriod child = (ChildMediaPeriod) generatorAdapter;
        MergedMediaPeriod minimumWindowSizeChange = (MergedMediaPeriod) this.target;
        // A child's request is reported as a request from the merged period itself.
        minimumWindowSizeChange.callback.onContinueLoadingRequested(minimumWindowSizeChange);
    }

    public void onPrepared() {
        MergedMediaPeriod period = (MergedMediaPeriod) this.target;
        // Each child's preparation lowers the count; only the last one builds the combined track
        // groups.
        if (--period.pendingPrepareCount > 0) {
            return;
        }
        ChildMediaPeriod[] children = period.periods;
        // The first pass sizes the array: for example, children with 2 and 3 tracks give 5 groups.
        int total = 0;
        for (ChildMediaPeriod child : children) {
            child.assertPrepared();
            total += child.tracks.length;
        }
        MediaTrackGroup[] groups = new MediaTrackGroup[total];
        ChildMediaPeriod[] allChildren = period.periods;
        int next = 0;
        // The second pass copies the groups in child order, so in that example the first child
        // fills indexes 0 to 1 and the second fills 2 to 4.
        for (ChildMediaPeriod child : allChildren) {
            child.assertPrepared();
            int count = child.tracks.length;
            int index = 0;
            while (index < count) {
                child.assertPrepared();
                groups[next] = child.tracks.get(index);
                index++;
                next++;
            }
        }
        period.trackGroups = new MediaTrackGroups(groups);
        // The merged period reports itself prepared only after its track groups are set.
        period.callback.onPrepared(period);
    }

    public void writeMessage(int fieldNumber, ByteChunk value) {
        ((ProtoOutputStream) this.target).writeBytes(fieldNumber, value);
    }

    public void writeGroup(int fieldNumber, Object value, MessageSchema writeSchema) {
        final ProtoOutputStream codedOutputStream = (ProtoOutputStream) this.target;
        final androidx.datastore.preferences.protobuf.a message = (androidx.datastore.preferences.protobuf.a) value;
        // A group is framed by a start tag (wire type 3) and an end tag (wire type 4) with the
        // same field number, and the message body is written between them.
        codedOutputStream.writeTag(fieldNumber, 3);
        writeSchema.writeTo(message, codedOutputStream.writer);
        codedOutputStream.writeTag(fieldNumber, 4);
    }

    @Override
    public void onItemHoverEnter(MenuModel menu, MenuItemModel item) {
        CascadingPopup animatedContentTracker = (CascadingPopup) this.target;
        Handler handler = animatedContentTracker.subMenuHoverHandler;
        // Any pending hover action is cancelled before a new one is posted.
        handler.removeCallbacksAndMessages(null);
        List<ShownMenu> tracked = animatedContentTracker.showingMenus;
        ShownMenu trackedAnimation = null;
        int trackedAnimationIndex = -1;
        for (int i = 0, tracked_size = tracked.size(); i < tracked_size; i++) {
            if (menu == tracked.get(i).menu) {
                trackedAnimationIndex = i;
                break;
            }
        }
        // A menu that isn't among the showing ones gets no hover action.
        if (trackedAnimationIndex == -1) {
            return;
        }
        // The menu shown after this one goes to the runnable, or null when this menu is the last.
        int nextIndex = trackedAnimationIndex + 1;
        if (nextIndex < tracked.size()) {
            trackedAnimation = tracked.get(nextIndex);
        }
        // Runs 200 ms later with the menu as the token, so the next hover's
        // removeCallbacksAndMessages(null) cancels it if it hasn't run yet.
        handler.postAtTime(new HoverEnterRunnable(this, trackedAnimation, item, menu), menu, SystemClock.uptimeMillis() + 200L);
    }

}
