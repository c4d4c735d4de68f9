/*
 * Shared flow of integer values. adjustLastValue reads the newest buffered value, adds a delta and
 * emits the sum, all while holding this object's lock.
 */
package unnamed;

public final class CountingStateFlow extends EventBuffer implements SharedFlowContract {

	public final void adjustLastValue(int value) {
		synchronized (this) {
			Object[] items = this.buffer;
			// Index of the last replayed value in the circular buffer.
			int lastIndex = (int) (replayIndex + (int) (getHead() + bufferSize - replayIndex) - 1L) & (items.length - 1);
			tryEmit(((Number) items[lastIndex]).intValue() + value);
		}
	}

	public CountingStateFlow(int replay, int capacity, OverflowPolicy bufferOverflow) {
		super(replay, capacity, bufferOverflow);
	}
}
