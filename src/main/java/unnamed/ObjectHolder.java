/*
 * One class plays several unrelated roles, selected by type and by the constructor used. In each
 * role, data holds the payload and size holds a count, a track index, a theme or a mode. The roles
 * are: an object pool (release and pop), a growable long list (push and pushAll), a weak bitmap
 * cache (put and trimCache), an alert dialog builder, a codec adapter fetcher, a sample stream
 * over one track of a StreamingMediaPeriod, an EBML-style varint reader and a brand list printer.
 * Most methods cast data to the type their role expects, so calling one on a holder built for
 * another role throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController.RecycleListView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ObjectHolder implements Fetcher, SampleStream, StreamSource {
    public int type;
    /**
     * Payload whose runtime type depends on the role: Context, DialogParams, Object[], long[],
     * LinkedHashMap, ScratchBuffer, SampleSink, ArrayList, ImmutableIntArray, SegmentEntry[] or
     * StreamingMediaPeriod.
     */
    public Object data;
    /**
     * Element count for the pool and the long list, put counter for the cache, cursor for hasNext,
     * bytes consumed for readVarint, track index for the stream methods, async mode for fetch,
     * major brand for toString.
     */
    public int size;

    public ObjectHolder(Context context, int i) {
        this.type = i;
        switch (type) {
            case 1:
                // Size 0 selects fetch's automatic mode, which consults this context.
                this.data = context;
                size = 0;
                break;
            default:
                int theme = AppAlertDialog.resolveDialogTheme(context, 0);
                // The theme is resolved from 0, then resolved again for the wrapper; the first
                // result is kept in size for buildDialog.
                this.data = new DialogParams(new ContextThemeWrapper(context, AppAlertDialog.resolveDialogTheme(context, theme)));
                this.size = theme;
                break;
        }
    }

    public ObjectHolder(SampleSink sink, int i) {
        // Sets size to i through the type-7 branch, then replaces the null data with the sink.
        this(i, 7);
        data = sink;
    }

    public ObjectHolder(ArrayList arrayList) {
        this.type = 8;
        this.data = arrayList;
    }

    public ObjectHolder(int[] brands, int majorBrand) {
        this.type = 11;
        this.size = majorBrand;
        ImmutableIntArray immutableIntArray;
        // Null and empty input share the EMPTY instance; otherwise the array is copied, so later
        // changes to the caller's array do not show.
        if (brands != null) {
            immutableIntArray = ImmutableIntArray.EMPTY;
            if (brands.length != 0) {
                immutableIntArray = new ImmutableIntArray(Arrays.copyOf(brands, brands.length));
            }
        } else {
            immutableIntArray = ImmutableIntArray.EMPTY;
        }
        data = immutableIntArray;
    }

    public ObjectHolder(char c, int i) {
        this.type = i;
        switch (type) {
            case 10:
                // Eight scratch bytes cover readVarint's first byte plus up to seven more.
                this.data = new ScratchBuffer(8);
                break;
            default:
                this.data = new LinkedHashMap();
                break;
        }
    }

    public ObjectHolder(boolean z, boolean z2, boolean z3) {
        this.type = 4;
        // Size 1 forces the async path in fetch and size 0 leaves it automatic. With all three
        // flags false and data null, the automatic path is async only on SDK 31+.
        size = (z || z2 || z3) ? 1 : 0;
    }

    public ObjectHolder(int i, int i2, Object obj) {
        this.type = i2;
        this.data = obj;
        size = i;
    }

    public ObjectHolder(int i, SegmentEntry[] entries) {
        this.type = 12;
        this.size = i;
        this.data = entries;
    }

    public ObjectHolder(int i, int i2) {
        this.type = i2;
        switch (type) {
            case 5:
                if (i <= 0) {
                    // Pool capacity must be positive.
                    ErrorUtils.illegalArgument("The max pool size must be > 0");
                    throw null;
                }
                data = new Object[i];
                break;
            case 7:
                size = i;
                break;
            default:
                // Initial capacity of the long list; push and pushAll grow it.
                data = new long[i];
                break;
        }
    }

    public static void deleteDatabaseFile(String str) {
        boolean isWhitespace;
        // An in-memory database has no file to delete.
        if (str.equalsIgnoreCase(":memory:")) {
            return;
        }
        // trims leading and trailing whitespace before the blank check
        int length = str.length() - 1;
        int i = 0;
        boolean startFound = false;
        while (i <= length) {
            // Characters at or below the space code count as whitespace, scanned from the front
            // until a non-blank is found, then from the back.
            if (Intrinsics.compare(str.charAt(!startFound ? i : length), 32) <= 0) {
                isWhitespace = true;
            } else {
                isWhitespace = false;
            }
            if (!startFound) {
                if (!isWhitespace) {
                    startFound = true;
                } else {
                    i++;
                }
            } else if (!isWhitespace) {
                break;
            } else {
                length--;
            }
        }

        // For example, "   " leaves i past length, so the substring is empty and nothing is
        // deleted. The deletion itself uses the untrimmed str.
        if (str.subSequence(i, length + 1).toString().length() == 0) {
            return;
        }
        try {
            // Any failure during deletion is swallowed.
            SQLiteDatabase.deleteDatabase(new File(str));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void throwStoredError() {
        try {
            StreamingMediaPeriod period = (StreamingMediaPeriod) data;
            PlaybackError error = period.playbackException;
            if (error != null) {
                throw error;
            }
        } catch (Throwable undeclared) {
            // Rethrows whatever was caught, including checked throwables, without declaring them.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public CodecAdapter fetch(CodecConfiguration configuration) throws IOException {
        boolean useAsync;
        // Size 1 means always async, any other nonzero value never, and 0 means decide from the
        // SDK level and the stored Context.
        int i = size;
        if (i == 1) {
            useAsync = true;
        } else if (i != 0) {
            useAsync = false;
        } else {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 31) {
                useAsync = true;
            } else {
                Context context = (Context) data;
                // Below SDK 31, async is used only on SDK 28+ with a context that reports one
                // particular system feature.
                useAsync = context != null && sdk >= 28
                        && context.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen");
            }
        }
        if (!useAsync) {
            return new HttpClientFactory().fetch(configuration);
        }
        int trackType = MimeTypes.getTrackType(((AudioFormat) configuration.format).sampleMimeType);
        // Track types -2 to 6 get fixed labels, types from 10000 up are shown as custom with their
        // number, and anything else prints "?".
        ChannelFactory.log("Creating an asynchronous MediaCodec adapter for track type ".concat(trackType == -2 ? "none" : trackType == -1 ? "unknown" : trackType == 0 ? "default" : trackType == 1 ? "audio" : trackType == 2 ? "video" : trackType == 3 ? "text" : trackType == 4 ? "image" : trackType == 5 ? "metadata" : trackType == 6 ? "camera motion" : trackType >= 10000 ? HashUtils.join("custom (", ")", trackType) : "?"));
        // Separate suppliers for the callback thread (0) and the queueing thread (1), both tagged
        // with the track type.
        ThreadSupplier callbackSupplier = new ThreadSupplier(trackType, 0);
        ThreadSupplier queueingSupplier = new ThreadSupplier(trackType, 1);
        AsyncAdapterFactory factory = new AsyncAdapterFactory();
        factory.callbackThreadSupplier = callbackSupplier;
        factory.queueingThreadSupplier = queueingSupplier;
        factory.synchronousInteractions = true;
        factory.synchronousInteractions = true;
        return factory.fetch(configuration);
    }

    public Object pop() {
        Object[] objArr = (Object[]) data;
        int i = size;
        // An empty pool returns null instead of throwing.
        if (i <= 0) {
            return null;
        }
        int i2 = i - 1;
        Object obj = objArr[i2];
        obj.getClass();
        // The slot is cleared so the pool keeps no reference to an object it has handed out.
        objArr[i2] = null;
        size = i - 1;
        return obj;
    }

    @Override
    public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int flags) {
        StreamingMediaPeriod period = (StreamingMediaPeriod) data;
        int track = size;
        // While reads are suppressed, -3 is returned and the sample queue is left untouched.
        if (period.readSuppressed) {
            return -3;
        }
        LoaderWrapper wrapper = (LoaderWrapper) period.loaderWrappers.get(track);
        return wrapper.sampleQueue.read(formatHolder, buffer, flags, wrapper.loadingFinished);
    }

    public void push(long value) {
        int i = size;
        long[] values = (long[]) data;
        // A full array doubles, so pushing onto size 4 with capacity 4 copies into capacity 8.
        if (i == values.length) {
            data = Arrays.copyOf(values, i * 2);
        }
        long[] grown = (long[]) data;
        int i2 = size;
        size = i2 + 1;
        grown[i2] = value;
    }

    public void pushAll(long[] values) {
        int length = values.length + size;
        long[] current = (long[]) data;
        if (length > current.length) {
            // Grows to the larger of double and exactly needed: capacity 4 with size 3 plus 6
            // values needs 9 > 8, so the new capacity is 9.
            data = Arrays.copyOf(current, Math.max(current.length * 2, length));
        }
        System.arraycopy(values, 0, (long[]) data, size, values.length);
        size = length;
    }

    @Override
    public boolean isReady() {
        StreamingMediaPeriod period = (StreamingMediaPeriod) data;
        int track = size;
        // A period with suppressed reads never reports ready.
        if (period.readSuppressed) {
            return false;
        }
        LoaderWrapper wrapper = (LoaderWrapper) period.loaderWrappers.get(track);
        return wrapper.sampleQueue.isReady(wrapper.loadingFinished);
    }

    public void trimCache() {
        // Resets put's counter, so the next trim happens after ten more puts.
        size = 0;
        Iterator it = ((LinkedHashMap) data).values().iterator();
        while (it.hasNext()) {
            ArrayList arrayList = (ArrayList) it.next();
            int size = arrayList.size();
            if (size <= 1) {
                // A single-entry list is dropped when that entry's bitmap has been collected.
                WeakBitmapEntry entry = (WeakBitmapEntry) CollectionUtils.firstOrNull(arrayList);
                Bitmap bitmap = entry != null ? (Bitmap) entry.bitmapRef.get() : null;
                if (entry == null || bitmap == null) {
                    it.remove();
                }
            } else {
                int size2 = arrayList.size();
                int i = 0;
                for (int i2 = 0; i2 < size2; i2++) {
                    // i counts removals so far, shifting the index back. For [A cleared, B, C
                    // cleared]: A goes at index 0, B stays at index 0, C goes at index 1.
                    int i3 = i2 - i;
                    if (((WeakBitmapEntry) arrayList.get(i3)).bitmapRef.get() == null) {
                        arrayList.remove(i3);
                        i++;
                    }
                }
                // Lists emptied here are removed so their keys do not linger.
                if (arrayList.isEmpty()) {
                    it.remove();
                }
            }
        }
    }

    public AppAlertDialog buildDialog() {
        View view;
        DialogParams params = (DialogParams) data;
        AppAlertDialog dialog = new AppAlertDialog(params.context, this.size);
        DialogController controller = dialog.controller;
        // A custom title view takes the place of both title and icon.
        if (params.customTitleView != null) {
            view = params.customTitleView;
            controller.customTitleView = view;
        } else {
            CharSequence charSequence = params.title;
            if (charSequence != null) {
                controller.title = charSequence;
                TextView textView = controller.titleView;
                if (textView != null) {
                    textView.setText(charSequence);
                }
            }
            Drawable drawable = params.icon;
            if (drawable != null) {
                controller.icon = drawable;
                ImageView imageView = controller.iconView;
                if (imageView != null) {
                    // 0 is View.VISIBLE; the icon view is shown only once a drawable is set.
                    imageView.setVisibility(0);
                    controller.iconView.setImageDrawable(drawable);
                }
            }
        }
        if (params.adapter != null) {
            RecycleListView recycleListView = (RecycleListView) params.inflater.inflate(controller.listLayout, null);
            int i = params.singleChoice ? controller.singleChoiceItemLayout : controller.listItemLayout;
            Object obj = params.adapter;
            if (obj == null) {
                obj = new CheckedItemAdapter(params.context, i, android.R.id.text1, null);
            }
            controller.adapter = (ListAdapter) obj;
            controller.checkedItem = params.checkedItem;
            if (params.onClickListener != null) {
                recycleListView.setOnItemClickListener(new ListItemClickListener(params, controller));
            }
            if (params.singleChoice) {
                // 1 is ListView's single-choice mode.
                recycleListView.setChoiceMode(1);
            }
            controller.listView = recycleListView;
        }
        // Every built dialog is cancelable and starts with no cancel or dismiss listener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogKeyListener keyListener = params.onKeyListener;
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }

    public boolean hasNext() {
        // Size acts as the cursor into the wrapped list.
        return size < ((ArrayList) data).size();
    }

    public void outputSample(WritableDatabase writableDatabase, int i, int i2) {
        ((SampleSink) data).write(new WrappedDatabase(writableDatabase), i, i2);
    }

    public long readVarint(ExtractorInput input) {
        ScratchBuffer buffer = (ScratchBuffer) data;
        input.readFully(buffer.bytes, 0, 1, false);
        int i = buffer.bytes[0] & 255;
        // A zero first byte has no length marker and yields Long.MIN_VALUE, with nothing added to
        // size.
        if (i == 0) {
            return Long.MIN_VALUE;
        }
        // the position of the first set bit gives the number of extra bytes
        int i2 = 128;
        int i3 = 0;
        while ((i & i2) == 0) {
            i2 >>= 1;
            i3++;
        }
        // Clears the marker bit. For 0x41 followed by 0x23: one extra byte, the value bits are
        // 0x01, and the result is 0x0123 = 291.
        long i4 = i & (~i2);
        input.readFully(buffer.bytes, 1, i3, false);
        for (int i5 = 0; i5 < i3; i5++) {
            i4 = (i4 << 8) + (buffer.bytes[i5 + 1] & 255);
        }
        // Adds the bytes consumed, first byte included, to the running total.
        size += i3 + 1;
        return i4;
    }

    @Override
    public int skipData(long j) {
        StreamingMediaPeriod period = (StreamingMediaPeriod) data;
        int track = size;
        if (period.readSuppressed) {
            return -3;
        }
        LoaderWrapper wrapper = (LoaderWrapper) period.loaderWrappers.get(track);
        SampleQueue sampleQueue = wrapper.sampleQueue;
        // Asks the queue how many samples up to the position j can be skipped, then skips exactly
        // that many and returns the count.
        int r = sampleQueue.getSkipCount(j, wrapper.loadingFinished);
        sampleQueue.skip(r);
        return r;
    }

    public void release(Object obj) {
        Object[] objArr = (Object[]) data;
        obj.getClass();
        int i = size;
        // Duplicates are found by identity; a repeat is reported through ErrorUtils.illegalState
        // and never stored twice.
        for (int i2 = 0; i2 < i; i2++) {
            if (objArr[i2] == obj) {
                ErrorUtils.illegalState("Already in the pool!");
                return;
            }
        }
        int i3 = size;
        // When the pool is full, the object is dropped without error.
        if (i3 < objArr.length) {
            objArr[i3] = obj;
            size = i3 + 1;
        }
    }

    /**
     * Synchronized because callers may share one cache. Each key's list is kept in descending
     * generation order.
     */
    public synchronized void put(MemoryCacheKey lruCacheKey, Bitmap bitmap, Map metadata, int generation) {
        LinkedHashMap map = (LinkedHashMap) data;
        Object obj = map.get(lruCacheKey);
        if (obj == null) {
            obj = new ArrayList();
            map.put(lruCacheKey, obj);
        }
        ArrayList arrayList = (ArrayList) obj;
        int identityHashCode = System.identityHashCode(bitmap);
        WeakBitmapEntry entry = new WeakBitmapEntry(identityHashCode, new WeakReference(bitmap), metadata, generation);
        int size = arrayList.size();
        int i = 0;
        for (; i < size; i++) {
            WeakBitmapEntry existing = (WeakBitmapEntry) arrayList.get(i);
            // Entries whose size field is above generation are passed over. At the first one that
            // is not, the same bitmap (matching hash and reference) is replaced, and anything else
            // gets the new entry inserted in front of it.
            if (generation < existing.size) {
                continue;
            }
            if (existing.identityHashCode == identityHashCode && existing.bitmapRef.get() == bitmap) {
                arrayList.set(i, entry);
            } else {
                arrayList.add(i, entry);
            }
            break;
        }
        if (i >= size) {
            // Reached when every entry ranks higher, or the list is new, so the entry goes at the
            // end.
            arrayList.add(entry);
        }
        int i2 = this.size;
        this.size = i2 + 1;
        // The count before this put is checked, so the first trim runs on the 11th put. trimCache
        // then resets the counter.
        if (i2 >= 10) {
            trimCache();
        }
    }

    @Override
    public String toString() {
        switch (type) {
            case 11:
                ImmutableIntArray immutableIntArray = (ImmutableIntArray) data;
                ArrayList arrayList = new ArrayList(immutableIntArray.size);
                for (int i = 0; i < immutableIntArray.size; i++) {
                    MathUtils.checkElementIndex(i, immutableIntArray.size);
                    arrayList.add(ArrayUtil.fourCcToString(immutableIntArray.values[i]));
                }
                // Prints the major brand and each compatible brand as a four-character code.
                return "UnsupportedBrands{major=" + ArrayUtil.fourCcToString(size) + ", compatible=" + arrayList + "}";
            default:
                return super.toString();
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so any Throwable leaves the method unchecked.
        throw (T) thrown;
    }
}
