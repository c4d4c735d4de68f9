/*
 * Loads one chunk as a single sample into one track output. load resets the sample offset of every
 * output queue, sends the format to the track, and opens the source at loadPosition. It then feeds
 * data to the track until the input ends, and writes one sample at the chunk start time covering
 * all bytes loaded. loadPosition keeps its value between calls, so a later load reopens the source
 * at the byte reached. finished is set only after a full load.
 */
package unnamed;

public final class MediaChunkLoader extends ChunkBase {
   public final int trackType;
   public final AudioFormat format;
   public long loadPosition;
   public boolean finished;

   public MediaChunkLoader(DataSource dataSource, LoadSpec loadSpec, AudioFormat trackFormat, int selectionReason, Object selectionData, long startTimeUs, long endTimeUs, long chunkIndex, int trackType, AudioFormat format) {
      super(dataSource, loadSpec, trackFormat, selectionReason, selectionData, startTimeUs, endTimeUs, -9223372036854775807L, -9223372036854775807L, chunkIndex);
      this.trackType = trackType;
      this.format = format;
   }

   public final void cancelLoad() {
   }

   public final boolean isLoadCompleted() {
      return this.finished;
   }

   public final void load() throws ChunkLoadException, ChunkIoException {
      try {
         CountingDataSource source = this.statsSource;
         ChunkOutput output = this.output;
         SampleStore[] queues = (SampleStore[])output.sampleQueues;
         int result = 0;
         for (SampleStore queue : queues) {
            // Only queues with a non-zero offset are reset, and offsetChanged is raised with each
            // reset.
            if (queue.sampleOffsetUs != 0L) {
               queue.sampleOffsetUs = 0L;
               queue.offsetChanged = true;
            }
         }

         TrackWriter track = output.track(this.trackType);
         track.format(this.format);
         SourceInput input;
         try {
            long length = source.open(this.loadSpec.fromPosition(this.loadPosition));
            // An unknown length (-1) stays -1. Otherwise the end is made absolute: 500 bytes
            // opened at position 1000 end at 1500.
            long end = length != -1L ? length + this.loadPosition : length;
            input = new SourceInput(this.statsSource, this.loadPosition, end);
         } catch (Throwable e) {
            // The source is closed before the failure propagates, both here and in the read loop.
            MathUtils.closeQuietly(source);
            throw e;
         }

         try {
            // Read the whole sample until the input reports its end.
            while (result != -1) {
               // result holds the byte count from the previous read (0 on the first pass), so
               // loadPosition is advanced before reading again. A result of -1 ends the loop.
               this.loadPosition += result;
               result = track.sampleData(input, Integer.MAX_VALUE, true);
            }

            // The sample size is the total byte count reached, narrowed to int, and written at
            // offset 0.
            track.sampleMetadata(this.startTimeUs, 1, (int)this.loadPosition, 0, null);
         } catch (Throwable e) {
            MathUtils.closeQuietly(source);
            throw e;
         }

         MathUtils.closeQuietly(source);
         // Set only after the source has been closed on success.
         this.finished = true;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
