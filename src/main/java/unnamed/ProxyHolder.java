package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.datastore.preferences.protobuf.Internal;

/**
 * One adapter class for many callback interfaces; each method casts target to the type it expects,
 * so an instance is only valid for the callbacks matching how target was set.
 */
public class ProxyHolder implements MenuPresenter.Callback, MenuBuilder.Callback, ListUpdateCallback, ImageLoadCallback, MenuItemHoverListener, CueSource, RecyclerView.OnScrollListener, DrmSessionHandle, LoaderCallback {
    public Object target;

    public static final InfoFactoryImpl fallbackFactory = new InfoFactoryImpl(1);

    /**
     * kind picks the object stored in target; any kind not listed builds the protobuf message-info
     * lookup chain.
     */
    public ProxyHolder(int kind) {
        switch (kind) {
            case 7:
                this.target = new AtomicInteger(0);
                return;
            case 10:
                this.target = new CopyOnWriteArrayList();
                return;
            case 16:
                this.target = new HashMap();
                return;
            case 18:
                ConnectionPoolCore lazy = new ConnectionPoolCore(TaskScheduler.INSTANCE);
                this.target = lazy;
                return;
            case 19:
                this.target = new Object();
                return;
            case 27:
                this.target = new OrderedCache(5, 1.0f, false);
                return;
            default:
                MessageInfoLookup descriptorMessageInfoFactory;
                try {
                    // Looked up reflectively so the class works whether or not the
                    // descriptor-based factory is present; any failure falls back to
                    // fallbackFactory.
                    final Class<?> orm = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
                    final Method method = orm.getDeclaredMethod("getInstance", new Class[0]);
                    descriptorMessageInfoFactory = (MessageInfoLookup) method.invoke(null, new Object[0]);
                }
                catch (final Exception e) {
                    descriptorMessageInfoFactory = ProxyHolder.fallbackFactory;
                }
                // Order matters: the composite lookup tries InfoFactoryImpl.DEFAULT before the
                // descriptor factory.
                final MessageInfoLookup[] factories = ((MessageInfoLookup[]) new MessageInfoLookup[] { InfoFactoryImpl.DEFAULT, descriptorMessageInfoFactory });
                final CompositeInfoLookup composite = new CompositeInfoLookup();
                composite.lookups = factories;
                // reading the field makes sure Internal is initialized
                Charset utf8 = Internal.UTF_8;
                this.target = composite;
        }
    }

    public ProxyHolder(Object obj) {
       this.target = obj;
    }

    public ProxyHolder() {

    }

    public ProxyHolder(BottomSheetBehavior bottomSheetBehavior) {
        this.target = bottomSheetBehavior;
        new SheetStateCallback(1, this);
    }



    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        DiffSnapshot snapshot = (DiffSnapshot) this.target;
        Object oldItem = snapshot.oldItems.get(oldPosition);
        Object newItem = snapshot.newItems.get(newPosition);
        // Two non-null items go to the item callback; exactly one null is treated as impossible
        // and asserts; both null count as the same item.
        if (oldItem != null && newItem != null) {
            return ((ItemDiffer) snapshot.differ.config.itemCallback).areItemsTheSame(oldItem, newItem);
        } else if (oldItem != null || newItem != null) {
            throw new AssertionError();
        }
        return true;
    }

    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        DiffSnapshot snapshot = (DiffSnapshot) this.target;
        Object oldItem = snapshot.oldItems.get(oldPosition);
        Object newItem = snapshot.newItems.get(newPosition);
        // A null pair matches only when both sides are null; one null means the contents differ.
        if (oldItem == null || newItem == null) {
            return oldItem == null && newItem == null;
        }
        return ((ItemDiffer) snapshot.differ.config.itemCallback).areContentsTheSame(oldItem, newItem);
    }

    public ResolveOutcome resolveNothing(ResolveRequest request) {
        request.source.getClass();
        request.source.getClass();
        return ResolveOutcome.NONE;
    }

    public void noteStateNotSaved() {
        FragmentRegistry manager = ((FragmentHostController) this.target).manager;
        if (manager.host != null) {
            manager.stateSaved = false;
            manager.stopped = false;
            manager.nonConfig.getClass();
            // Only the first non-null fragment triggers notifyChild, then the method returns; null
            // entries are skipped.
            for (Object fragment : manager.store.getFragments()) {
                if (fragment == null) {
                    continue;
                }
                StateCheck.notifyChild();
                return;
            }
        }
    }

    @Override
    public boolean requiresSecureDecoder(String mimeType) {
        return false;
    }

    @Override
    public void onValueChanged(int value) {

    }

    @Override
    public void onInserted(int position, int count) {
        ((AdapterListUpdateCallback) this.target).adapter.notifyRangeInserted(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        ((AdapterListUpdateCallback) this.target).adapter.notifyMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        ((AdapterListUpdateCallback) this.target).adapter.notifyRangeChanged(position, count, payload);
    }

    @Override
    public void onRemoved(int position, int count) {
        ((AdapterListUpdateCallback) this.target).adapter.notifyRangeRemoved(position, count);
    }

    @Override
    public void onProgressChanged(int index, float progress) {

    }

    /**
     * Only called for pairs already judged the same item, so a null on either side asserts.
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
    public void acquire(DrmEventDispatcher dispatcher) {

    }

    @Override
    public void release(DrmEventDispatcher dispatcher) {

    }

    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getState() {
        return 1;
    }

    @Override
    public boolean playClearSamplesWithoutKeys() {
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder fromMenu, boolean allMenusAreClosing) {
        // Closing a submenu closes its whole root menu before the outer callback hears about it.
        if (fromMenu instanceof SubMenuModel) {
            ((SubMenuModel) fromMenu).parentMenu.getRootMenu().close(false);
        }
        MenuPresenter.Callback callback = ((MenuPresenterBase) this.target).callback;
        if (callback != null) callback.onCloseMenu(fromMenu, allMenusAreClosing);
    }

    @Override
    public CachedImage peekCached(ImageRequest request) {
        return null;
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        MenuPresenterBase actionMenuItem = (MenuPresenterBase) this.target;
        // Opening the presenter's own menu is refused; other submenus are forwarded to the
        // callback, false when none is set.
        if (subMenu != actionMenuItem.menu) {
            ((SubMenuModel) subMenu).item.getClass();
            MenuPresenter.Callback callback = actionMenuItem.callback;
            return callback != null && callback.onOpenSubMenu(subMenu);
        }
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        ItemClickListener listener = ((ActionMenuView) this.target).E;
        if (listener != null) {
            ((ToolbarMenuCallbacks) listener).toolbar.menuHost.invalidateMenu();
        }
        return false;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        ToolbarMenuCallbacks callbacks = ((ActionMenuView) this.target).z;
        if (callbacks != null) {
            callbacks.onMenuModeChange(menu);
        }
    }

    @Override
    public void onContinueLoadingRequested(LoadableSource generatorAdapter) {
        ChildMediaPeriod child = (ChildMediaPeriod) generatorAdapter;
        MergedMediaPeriod minimumWindowSizeChange = (MergedMediaPeriod) this.target;
        minimumWindowSizeChange.callback.onContinueLoadingRequested(minimumWindowSizeChange);
    }

    /**
     * Runs once per child; only the call that takes pendingPrepareCount to zero merges the tracks.
     */
    public void onPrepared() {
        MergedMediaPeriod period = (MergedMediaPeriod) this.target;
        if (--period.pendingPrepareCount > 0) {
            return;
        }
        ChildMediaPeriod[] children = period.periods;
        // First pass sizes the array, e.g. children with 2 and 3 track groups give total 5, filled
        // in child order by the second pass.
        int total = 0;
        for (ChildMediaPeriod child : children) {
            child.assertPrepared();
            total += child.tracks.length;
        }
        MediaTrackGroup[] groups = new MediaTrackGroup[total];
        ChildMediaPeriod[] allChildren = period.periods;
        int next = 0;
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
        // Track groups must be set before the callback so the listener sees them.
        period.trackGroups = new MediaTrackGroups(groups);
        period.callback.onPrepared(period);
    }

    @Override
    public List getCues(long timeUs) {
        // The same cue list applies at every non-negative time; negative times get no cues.
        if (timeUs >= 0) {
            return (List) this.target;
        }
        return Collections.EMPTY_LIST;
    }

    @Override
    public long getEventTime(int checkedMask) {
        Checks.checkArgument(checkedMask == 0);
        return 0;
    }

    /**
     * Index 0 marks the single event at time 0 for times before it; -1 means no later event.
     */
    @Override
    public int getNextEventTimeIndex(long timeUs) {
        if (timeUs < 0) {
            return 0;
        }
        return -1;
    }

    public void writeMessage(int fieldNumber, ByteChunk value) {
        ((ProtoOutputStream) this.target).writeBytes(fieldNumber, value);
    }

    public void writeGroup(int fieldNumber, Object value, MessageSchema writeSchema) {
        final ProtoOutputStream codedOutputStream = (ProtoOutputStream) this.target;
        final androidx.datastore.preferences.protobuf.MessageLite message = (androidx.datastore.preferences.protobuf.MessageLite) value;
        // A group is framed by a start tag (wire type 3) and end tag (wire type 4) of the same
        // field number around the message body.
        codedOutputStream.writeTag(fieldNumber, 3);
        writeSchema.writeTo(message, codedOutputStream.writer);
        codedOutputStream.writeTag(fieldNumber, 4);
    }

    @Override
    public UUID getSchemeUuid() {
        return MediaConstants.UUID_NIL;
    }

    @Override
    public DecryptConfig getCryptoConfig() {
        return null;
    }

    @Override
    public void onBitmapLoaded(ImageRequest request, Bitmap bitmap, Map headers) {
        ((ImageDispatcher) this.target).deliver(request, bitmap, headers, BitmapUtils.infoOf(bitmap));
    }

    @Override
    public void onItemHoverExit(MenuBuilder menu, MenuItem item) {
        ((CascadingPopup) this.target).subMenuHoverHandler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onItemHoverEnter(MenuBuilder menu, MenuItemModel item) {
        CascadingPopup animatedContentTracker = (CascadingPopup) this.target;
        Handler handler = animatedContentTracker.subMenuHoverHandler;
        // Clears all pending hover work, not just for this menu, so only the newest hover runs.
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
        // A menu not among the showing menus gets no delayed action.
        if (trackedAnimationIndex == -1) {
            return;
        }
        int nextIndex = trackedAnimationIndex + 1;
        if (nextIndex < tracked.size()) {
            trackedAnimation = tracked.get(nextIndex);
        }
        // Posted with menu as the token so onItemHoverExit can cancel it; it fires 200 ms after
        // the hover starts.
        handler.postAtTime(new HoverEnterRunnable(this, trackedAnimation, item, menu), menu, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public DrmSessionError getError() {
        return (DrmSessionError)target;
    }


}
