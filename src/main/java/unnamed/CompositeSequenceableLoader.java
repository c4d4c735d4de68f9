/*
 * Wraps a list of loaders, each paired by index with its list of flags in a ForwardingTimedPlayer,
 * and answers every query by combining what the delegates report. The buffered position is the
 * smallest position that any delegate reports. continueLoading keeps asking the lagging loaders to
 * load until a whole pass makes no progress. The next load position prefers loaders whose flags
 * contain 1, 2 or 4, and caches that value in lastSeekPositionUs for later calls. seekToUs goes
 * through each wrapper's seekTo rather than straight to the delegate.
 */
package unnamed;

import java.util.List;

/**
 * Combines several loaders and forwards calls to each of them.
 */
public final class CompositeSequenceableLoader implements TimedPlayer {

  public final ArrayBackedList loaders;
  /**
   * Starts at -9223372036854775807L, the value getNextLoadPositionUs checks for "not set"; only
   * getNextLoadPositionUs writes it, when a flagged loader reports a position.
   */
  public long lastSeekPositionUs;

  /**
   * @param loaders A list of loaders to wrap.
   * @param loaderFlags The flags of each loader, in the same order.
   */
  public CompositeSequenceableLoader(List loaders, List loaderFlags) {
    ListBuilder builder = ImmutableList.builder();
    // The two lists must have the same size because loader i is paired with flag list i; unequal
    // sizes fail here, before any wrapper is built.
    Checks.checkArgument(loaders.size() == loaderFlags.size());
    for (int i = 0; i < loaders.size(); i++) {
      builder.add(new ForwardingTimedPlayer((TimedPlayer) loaders.get(i), (List) loaderFlags.get(i)));
    }
    this.loaders = builder.build();
    lastSeekPositionUs = -9223372036854775807L;
  }

  @Override
  public final boolean isLoading() {
    for (int i = 0; i < loaders.count; i++) {
      if (((ForwardingTimedPlayer) loaders.get(i)).delegate.isLoading()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final long getBufferedPositionUs() {
    // Long.MAX_VALUE is a start value that any real position replaces; delegates that return
    // Long.MIN_VALUE have no position and are skipped.
    long bufferedPositionUs = Long.MAX_VALUE;
    for (int i = 0; i < loaders.count; i++) {
      long loaderBufferedPositionUs = ((ForwardingTimedPlayer) loaders.get(i)).delegate.getBufferedPositionUs();
      if (loaderBufferedPositionUs != Long.MIN_VALUE) {
        bufferedPositionUs = Math.min(bufferedPositionUs, loaderBufferedPositionUs);
      }
    }
    // If every delegate was skipped, or there are no loaders, the result is Long.MIN_VALUE.
    // Example: delegates at 5000, MIN_VALUE and 3000 give 3000.
    return bufferedPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : bufferedPositionUs;
  }

  @Override
  public final boolean continueLoading(LoadingState configuration) {
    boolean madeProgress = false;
    boolean madeProgressThisIteration;
    // Each pass works only on loaders at the current minimum buffered position or at or behind the
    // playback position, so the slowest loaders catch up first. The loop repeats while any of them
    // made progress.
    do {
      madeProgressThisIteration = false;
      long bufferedPositionUs = getBufferedPositionUs();
      // No loader has a buffered position, so there is nothing to advance.
      if (bufferedPositionUs == Long.MIN_VALUE) {
        break;
      }
      for (int i = 0; i < loaders.count; i++) {
        long loaderBufferedPositionUs = ((ForwardingTimedPlayer) loaders.get(i)).delegate.getBufferedPositionUs();
        boolean isLoaderBehind =
            (loaderBufferedPositionUs != Long.MIN_VALUE)
                && (loaderBufferedPositionUs <= configuration.playbackPositionUs);
        if (loaderBufferedPositionUs == bufferedPositionUs || isLoaderBehind) {
          madeProgressThisIteration |= ((ForwardingTimedPlayer) loaders.get(i)).delegate.continueLoading(configuration);
        }
      }
      madeProgress |= madeProgressThisIteration;
    } while (madeProgressThisIteration);
    return madeProgress;
  }

  @Override
  public final long getNextLoadPositionUs() {
    long nextLoadMinPositionUs = Long.MAX_VALUE;
    long nextLoadMaxPositionUs = Long.MAX_VALUE;
    for (int i = 0; i < loaders.count; i++) {
      ForwardingTimedPlayer audioSinkErrorUnloader = (ForwardingTimedPlayer) loaders.get(i);
      long loaderNextLoadPositionUs = audioSinkErrorUnloader.delegate.getNextLoadPositionUs();
      boolean usesFlag =
          audioSinkErrorUnloader.items.contains(1)
              || audioSinkErrorUnloader.items.contains(2)
              || audioSinkErrorUnloader.items.contains(4);
      // Only loaders flagged 1, 2 or 4 feed the minimum that this method prefers; every loader
      // with a position feeds the fallback maximum.
      if (loaderNextLoadPositionUs != Long.MIN_VALUE && usesFlag) {
        nextLoadMinPositionUs = Math.min(nextLoadMinPositionUs, loaderNextLoadPositionUs);
      }
      if (loaderNextLoadPositionUs != Long.MIN_VALUE) {
        nextLoadMaxPositionUs = Math.min(nextLoadMaxPositionUs, loaderNextLoadPositionUs);
      }
    }
    // Example: a flagged loader at 7000 and an unflagged one at 2000 return 7000 and cache it. A
    // later call where only the unflagged loader reports returns the cached 7000, not 2000.
    if (nextLoadMinPositionUs != Long.MAX_VALUE) {
      lastSeekPositionUs = nextLoadMinPositionUs;
      return nextLoadMinPositionUs;
    } else if (nextLoadMaxPositionUs != Long.MAX_VALUE) {
      return lastSeekPositionUs != -9223372036854775807L ? lastSeekPositionUs : nextLoadMaxPositionUs;
    }
    return Long.MIN_VALUE;
  }

  @Override
  public final void seekToUs(long positionUs) {
    for (int i = 0; i < loaders.count; i++) {
      ((ForwardingTimedPlayer) loaders.get(i)).seekTo(positionUs);
    }
  }

}
