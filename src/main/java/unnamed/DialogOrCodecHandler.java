/*
 * Handles messages in one of two modes, fixed by the constructor. Mode 0 runs dialog button clicks
 * and dismissals on the looper of the thread that built the handler. Mode 1 does codec work on the
 * given looper: queuing plain or secure input buffers, releasing, and setting parameters. Codec
 * call failures are caught and stored in the enqueuer's shared error reference, and used buffer
 * objects go back to a shared pool.
 */
package unnamed;

import android.content.DialogInterface;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

public final class DialogOrCodecHandler extends Handler {
    /**
     * 0 selects the dialog branch and 1 the codec branch; any other value would also take the
     * codec branch.
     */
    public final int mode;
    /**
     * In mode 0 this is read as a WeakReference to the dialog, and the no-arg constructor leaves
     * it null, so it has to be assigned before a click arrives. In mode 1 it holds the
     * CodecBufferEnqueuer.
     */
    public Object target;

    public DialogOrCodecHandler() {
        super();
        this.mode = 0;
    }

    public DialogOrCodecHandler(CodecBufferEnqueuer enqueuer, Looper looper) {
        super(looper);
        this.mode = 1;
        this.target = enqueuer;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0:
                int what = message.what;
                // These are DialogInterface's neutral (-3), negative (-2) and positive (-1) button
                // ids. The listener travels in obj, and the dialog passed to it may be null if the
                // weak reference was cleared.
                if (what == -3 || what == -2 || what == -1) {
                    ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) ((WeakReference) this.target).get(), message.what);
                    return;
                } else if (what == 1) {
                    ((DialogInterface) message.obj).dismiss();
                    return;
                } else {
                    return;
                }
            default:
                CodecBufferEnqueuer enqueuer = (CodecBufferEnqueuer) this.target;
                int code = message.what;
                QueuedInputBuffer buffer = null;
                // Code 1 queues a plain buffer, always from offset 0.
                if (code == 1) {
                    buffer = (QueuedInputBuffer) message.obj;
                    int index = buffer.index;
                    int size = buffer.size;
                    long presentationTimeUs = buffer.presentationTimeUs;
                    int flags = buffer.flags;
                    try {
                        enqueuer.codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
                    } catch (RuntimeException e) {
                        // compareAndSet fails once an error is stored. The loop retries only while
                        // the reference still reads null, so it ends as soon as this error or an
                        // earlier one is in place.
                        AtomicReference atomicReference = enqueuer.error;
                        // Only the first error is kept.
                        while (!atomicReference.compareAndSet(null, e) && atomicReference.get() == null) {}
                    }
                } else if (code == 2) {
                    // Code 2 queues an encrypted buffer. The lock is reached through the class, so
                    // secure queuing is serialized across every enqueuer.
                    buffer = (QueuedInputBuffer) message.obj;
                    int index = buffer.index;
                    MediaCodec.CryptoInfo cryptoInfo = buffer.cryptoInfo;
                    long presentationTimeUs = buffer.presentationTimeUs;
                    int flags = buffer.flags;
                    try {
                        synchronized (CodecBufferEnqueuer.lock) {
                            enqueuer.codec.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
                        }
                    } catch (RuntimeException e2) {
                        AtomicReference atomicReference2 = enqueuer.error;
                        while (!atomicReference2.compareAndSet(null, e2) && atomicReference2.get() == null) {}
                    }
                } else if (code == 3) {
                    // Code 3 carries no buffer, so nothing is returned to the pool.
                    enqueuer.releaser.release();
                } else if (code != 4) {
                    // Codes other than 1 to 4 record an IllegalStateException whose message is the
                    // code; what 7 gives "7".
                    AtomicReference atomicReference3 = enqueuer.error;
                    IllegalStateException illegalStateException = new IllegalStateException(String.valueOf(code));
                    while (!atomicReference3.compareAndSet(null, illegalStateException) && atomicReference3.get() == null) {}
                } else {
                    // Code 4 applies a Bundle of codec parameters.
                    Bundle bundle = (Bundle) message.obj;
                    try {
                        enqueuer.codec.setParameters(bundle);
                    } catch (RuntimeException e3) {
                        AtomicReference atomicReference4 = enqueuer.error;
                        while (!atomicReference4.compareAndSet(null, e3) && atomicReference4.get() == null) {}
                    }
                }
                // Only codes 1 and 2 set buffer. It is recycled whether queuing succeeded or
                // failed, under the pool's own lock because the pool is shared.
                if (buffer != null) {
                    ArrayDeque arrayDeque = CodecBufferEnqueuer.pool;
                    synchronized (arrayDeque) {
                        arrayDeque.add(buffer);
                    }
                }
                return;
        }
    }
}
