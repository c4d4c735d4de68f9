/*
 * One class that implements many small interfaces, with the mode field, fixed at construction,
 * choosing the behaviour of create, toString and onEvent. Most interface methods give fixed
 * answers: callbacks do nothing, start and end time queries throw, load errors are not retried,
 * and parser creation fails. Static helpers do a binary search over sorted newline-separated
 * entries, encode protocol names with length prefixes, build request bodies with a charset, and
 * convert strings or files to FilePath. updateElapsedClock and isFileCountOk work on shared static
 * state in NetUtils and FdCounter under those classes' locks.
 */
package unnamed;

import android.os.SystemClock;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Implements several small interfaces at once; {@link #mode} selects the behaviour where they
 * differ.
 */
public final class MultiModeHandler implements SharingStrategy, Capability, Feature, ChunkIterator, EventHandler, LoadCallback, LoadTask, HardwareBitmapPolicy, ParserFactory {

    public final int mode;

    public MultiModeHandler(Options options) {
        // The options argument is ignored; mode 18 matches no specific case, so create, toString
        // and onEvent take their default branches.
        this.mode = 18;
    }

    /**
     * Binary search over the newline-separated entries in {@code bytes} for the labels starting at
     * {@code labelIndex}, joined by dots. Returns the matching entry, or null.
     */
    public static final String binarySearchDomain(byte[] bytes, byte[][] labels, int labelIndex) {
        // low and high are byte offsets into bytes, not entry indexes; each probe lands inside an
        // entry and then moves back to that entry's start.
        int high = bytes.length;
        int low = 0;
        while (low < high) {
            int mid;
            // Move back to the newline that ends the previous entry.
            for (mid = (low + high) / 2; mid > -1 && bytes[mid] != 10; mid--) {}
            int lineStart = mid + 1;
            int lineLength = 1;
            int lineEnd;
            // Scans forward to the newline that ends the entry, so every entry, including the
            // last, must be followed by byte 10 or the scan runs past the array. The scan starts
            // at length 1 and so takes entries to be non-empty.
            while (true) {
                lineEnd = lineStart + lineLength;
                if (bytes[lineEnd] == 10) {
                    break;
                }
                lineLength++;
            }
            int publicSuffixLength = lineEnd - lineStart;
            int currentLabel = labelIndex;
            int expectDot = 0;
            int labelByteIndex = 0;
            int publicSuffixByteIndex = 0;
            int compareResult;
            // Compares the labels, joined with '.' (byte 46), against the entry one unsigned byte
            // at a time. Example: labels {"b","c"} are fed as 'b', '.', 'c'.
            while (true) {
                int labelByte;
                if (expectDot != 0) {
                    labelByte = 46;
                    expectDot = 0;
                } else {
                    byte b = labels[currentLabel][labelByteIndex];
                    labelByte = b & 0xff;
                }
                byte b = bytes[lineStart + publicSuffixByteIndex];
                compareResult = labelByte - (b & 0xff);
                if (compareResult != 0) {
                    break;
                }
                publicSuffixByteIndex++;
                labelByteIndex++;
                if (publicSuffixByteIndex == publicSuffixLength) {
                    break;
                }
                if (labels[currentLabel].length != labelByteIndex) {
                    continue;
                }
                if (currentLabel == labels.length - 1) {
                    break;
                }
                // Continue with the next label, separated by a dot.
                currentLabel++;
                // Set to -1 because the increment after the dot is compared brings it to 0, the
                // first byte of the next label.
                labelByteIndex = -1;
                expectDot = 1;
            }
            // A positive difference means the labels sort after this entry, so the search
            // continues past the entry's newline. A negative difference moves high down to mid.
            if (compareResult >= 0) {
                if (compareResult > 0) {
                    low = lineEnd + 1;
                    continue;
                }
                int publicSuffixBytesLeft = publicSuffixLength - publicSuffixByteIndex;
                int labelBytesLeft = labels[currentLabel].length - labelByteIndex;
                currentLabel++;
                int labelCount = labels.length;
                for (; currentLabel < labelCount; currentLabel++) {
                    labelBytesLeft += labels[currentLabel].length;
                }
                // On an equal prefix, the leftover lengths decide the result. More label bytes
                // left means the labels sort later, and fewer means they sort earlier. Equal
                // leftovers mean an exact match, and the entry is returned as UTF-8. Example:
                // labels {"b","c"} against the entry "b.c" leave 0 and 0 and return "b.c".
                if (labelBytesLeft >= publicSuffixBytesLeft) {
                    if (labelBytesLeft <= publicSuffixBytesLeft) {
                        Charset charset = StandardCharsets.UTF_8;
                        return new String(bytes, lineStart, publicSuffixLength, charset);
                    }
                    low = lineEnd + 1;
                    continue;
                }
            }
            high = mid;
        }
        return null;
    }

    public static final boolean isNotClassFile(FilePath path) {
        return !Strings.endsWith(path.name(), ".class", true);
    }

    /**
     * Drops every HTTP_1_0 entry, then maps each remaining Protocol to its value string, keeping
     * the input order.
     */
    public static ArrayList toProtocolNames(List protocols) {
        ArrayList filtered = new ArrayList<>();
        Iterator iterator = protocols.iterator();
        while (iterator.hasNext()) {
            Object protocol = iterator.next();
            if ((Protocol) protocol != Protocol.HTTP_1_0) {
                filtered.add(protocol);
            }
        }
        ArrayList names = new ArrayList<>(CollectionHelper.sizeOrDefault(filtered));
        int size = filtered.size();
        int i = 0;
        while (i < size) {
            Object protocol = filtered.get(i);
            i++;
            names.add(((Protocol) protocol).value);
        }
        return names;
    }

    public static byte[] encodeProtocols(List protocols) throws EOFException {
        DataBuffer buffer = new DataBuffer();
        ArrayList names = toProtocolNames(protocols);
        int size = names.size();
        int i = 0;
        while (i < size) {
            Object item = names.get(i);
            i++;
            String name = (String) item;
            // Each name is written with a one-byte length prefix.
            buffer.writeByte(name.length());
            buffer.writeUtf8(name);
        }
        // Reads back everything written. Example: ["h2"] yields the byte 2 followed by 'h' and
        // '2'.
        return buffer.readByteArray(buffer.size);
    }

    public static ByteArrayBody createRequestBody(String content, MediaType mediaType) {
        Charset charset = Charsets.UTF_8;
        // A null media type keeps UTF-8 and no type. A declared charset is used as is. Otherwise
        // "; charset=utf-8" is appended and the type is parsed again, and if that parse fails the
        // body has no media type but is still encoded as UTF-8.
        if (mediaType != null) {
            Charset declared = mediaType.charset(null);
            if (declared == null) {
                String withCharset = mediaType + "; charset=utf-8";
                try {
                    mediaType = NetUtils.parseMediaType(withCharset);
                } catch (IllegalArgumentException e) {
                    mediaType = null;
                }
            } else {
                charset = declared;
            }
        }
        byte[] bytes = content.getBytes(charset);
        int length = bytes.length;
        IoUtils.checkOffsetAndCount(bytes.length, 0, length);
        return new ByteArrayBody(mediaType, length, bytes);
    }

    public static FilePath pathFromString(String text, boolean normalize) {
        DataBuffer buffer = new DataBuffer();
        buffer.writeUtf8(text);
        return PathParser.toPath(buffer, normalize);
    }

    public static FilePath pathFromFile(File file) {
        String text = file.toString();
        return pathFromString(text, false);
    }

    /**
     * Checks the java.vm.name system property against "Dalvik".
     */
    public static boolean isDalvik() {
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    private final void handleEvent(int type, Object value) {}

    @Override
    public IExecutorHelper create(CountingStateFlow subscriptionCount) {
        // Mode 26 returns a fresh UrlEncoder(24). Every other mode wraps the subscription count in
        // a SharingConfig inside a DiffHashedSequence.
        switch (this.mode) {
            case 26:
                return new UrlEncoder(24);
            default:
                {
                    SharingConfig intercepted = new SharingConfig(subscriptionCount, null, 25);
                    return new DiffHashedSequence(intercepted);
                }
        }
    }

    @Override
    public long getStartTimeUs() {
        throw new NoSuchElementException();
    }

    @Override
    public void updateElapsedClock() {
        // valueLock is held for the whole call, so only one thread at a time computes the offset.
        // The initialized check under loaderLock makes later calls return without loading it
        // again.
        synchronized (NetUtils.valueLock) {
            Object loaderLock = NetUtils.loaderLock;
            synchronized (loaderLock) {
                if (NetUtils.initialized) {
                    return;
                }
            }
            long offset = NetUtils.loadTimeOffset();
            synchronized (loaderLock) {
                SystemClock.elapsedRealtime();
                NetUtils.timeOffsetMs = offset;
                NetUtils.initialized = true;
            }
        }
    }

    @Override
    public boolean isFileCountOk() {
        boolean hasCapacity;
        synchronized (FdCounter.lock) {
            // Count again after 30 calls or 30 seconds.
            if (FdCounter.checkCount++ >= 30 || SystemClock.uptimeMillis() > FdCounter.lastCheckTime + 30000) {
                FdCounter.checkCount = 0;
                FdCounter.lastCheckTime = SystemClock.uptimeMillis();
                String[] files = FdCounter.directory.list();
                FdCounter.hasCapacity = (files == null ? new String[0] : files).length < 800;
            }
            hasCapacity = FdCounter.hasCapacity;
        }
        return hasCapacity;
    }

    @Override
    public void onLoadCanceled(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, boolean released) {}

    @Override
    public long getEndTimeUs() {
        throw new NoSuchElementException();
    }

    @Override
    public ByteDecoder createParser(TrackFormat format) {
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public boolean areBothStreamsLong(ImageSize size) {
        Dimension width = size.width;
        boolean isPixels = width instanceof PixelDimension;
        int fallback = Integer.MAX_VALUE;
        // Sides that are not given in pixels count as unbounded.
        if ((isPixels ? ((PixelDimension) width).px : Integer.MAX_VALUE) > 100) {
            Dimension height = size.height;
            if ((height instanceof PixelDimension ? ((PixelDimension) height).px : fallback) > 100) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void cancelLoad() {}

    @Override
    public int getFormatSupport(TrackFormat format) {
        return 1;
    }

    @Override
    public boolean next() {
        return false;
    }

    @Override
    public void onLoadCompleted(LoadTask task, long elapsedRealtimeMs, long loadDurationMs) {}

    public HandlerWrapper wrap() {
        return new HandlerWrapper(this);
    }

    @Override
    public boolean supportsFormat(TrackFormat format) {
        return false;
    }

    @Override
    public String toString() {
        // Modes 26 and 27 print as the SharingStarted Eagerly and Lazily names; any other mode
        // uses Object's default string.
        switch (this.mode) {
            case 26:
                return "SharingStarted.Eagerly";
            case 27:
                return "SharingStarted.Lazily";
            default:
                return super.toString();
        }
    }

    @Override
    public RetryAction onLoadError(LoadTask task, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        return TaskLoader.DONT_RETRY;
    }

    @Override
    public void onEvent(int type, Object value) {
        switch (this.mode) {
            case 11:
                break;
            default:
                {
                    // For event types 6, 7 and 8, the value is cast to Throwable, which throws
                    // ClassCastException if it is anything else. Mode 11 skips even that cast.
                    if (type != 6 && type != 7 && type != 8) {
                        break;
                    }
                    Throwable error = (Throwable) value;
                    break;
                }
        }
    }

    public MultiModeHandler(int mode) {
        this.mode = mode;
    }
}
