/*
 * Handles one batch of parsed EPG programs during a load. Each call first checks cancellation,
 * converts the batch into database entities and inserts them, then records the running total in
 * progressState. Progress percentage and message flows are refreshed at most every 500 ms or on
 * every multiple of 5000 parsed, and the time of the last refresh is kept in lastUpdateTime
 * between calls. Each call ends by sleeping or yielding, and any exception is passed on unchanged
 * to the caller.
 */
package unnamed;

import android.content.Context;

import com.selsavel.player.R;
import com.selsavel.player.data.local.entity.EpgEntity;
import com.selsavel.player.data.model.EpgProgram;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ParseCallback implements Function2 {

    public final Job cancelToken;
    public final EpgRepository epgRepository;
    public final Ref.IntRef progressState;
    public final Ref.LongRef lastUpdateTime;
    public final CountingInputStream playlistInfo;
    public final Context context;

    public ParseCallback(Job job, EpgRepository epgRepository, Ref.IntRef counter, Ref.LongRef programCounter, CountingInputStream countingInputStream, Context context) {
        this.cancelToken = job;
        this.epgRepository = epgRepository;
        this.progressState = counter;
        this.lastUpdateTime = programCounter;
        this.playlistInfo = countingInputStream;
        this.context = context;
    }

    @Override
    public final Object invoke(Object batchArg, Object countArg) {
        try {
            List batch = (List) batchArg;
            int totalParsed = (Integer) countArg;

            Job job = cancelToken;
            // A null job means no cancellation check; an inactive job stops the parse by throwing
            // before this batch is written.
            if (job != null && !job.isActive()) {
                throw new CancellationException("EPG load cancelled");
            }

            // The list is sized from the batch up front, and each program is copied field by field
            // into an entity; a null program throws.
            ArrayList list = new ArrayList(CollectionUtils2.sizeHint(batch));
            Iterator iterator = batch.iterator();
            while (iterator.hasNext()) {
                EpgProgram existing = (EpgProgram) iterator.next();
                existing.getClass();
                list.add(new EpgEntity(
                        existing.getChannelId(),
                        existing.getStartTime(),
                        existing.getStopTime(),
                        existing.getTitle(),
                        existing.getDescription(),
                        existing.getCategory(),
                        existing.getIconUrl()
                ));
            }
            if (totalParsed <= 200) {
                batch.size();

                EpgProgram first = (EpgProgram) CollectionUtils.firstOrNull(batch);
                if (first != null) {
                    first.getChannelId();
                    first.getTitle();
                    first.getStartTime();
                    first.getStopTime();
                }
            }
            // The whole batch goes to the database in one insertAll call before progress is
            // updated.
            epgRepository.dao.insertAll(list);
            // progressState holds the running total reported by the parser, not the size of this
            // batch.
            progressState.element = totalParsed;
            long now = System.currentTimeMillis();
            // Refreshes when at least 500 ms have passed since the last refresh, or when the total
            // is an exact multiple of 5000, even if that comes sooner.
            if (now - lastUpdateTime.element >= 500L || totalParsed % 5000 == 0) {
                CountingInputStream stream = playlistInfo;
                long streamLen = stream.length;
                float progress = 0.0F;
                // If the stream length is unknown or zero, progress stays 0, which gives 10
                // percent.
                if (streamLen > 0) {
                    progress = MathUtils.min((float) stream.bytesRead / streamLen, 1.0F);
                }
                // Maps the read fraction onto the 10..99 percent range.
                int percent = (int) (MathUtils.min(progress, 0.99F) * 89) + 10;
                MutableStateFlow progressFlow = epgRepository.getProgressFlow();
                // The result already falls in 10..98: half read gives 0.5 * 89 = 44.5, truncated
                // to 44, plus 10 = 54; fully read is capped at 0.99, giving 88 + 10 = 98. The
                // clamp keeps it inside 10..99 in any case.
                Integer clampedPercent = MathUtils.coerceIn(percent, 10, 99);
                progressFlow.setValue(clampedPercent);
                MutableStateFlow messageFlow = epgRepository.getMessageFlow();
                // The count is shown in whole thousands, truncated: 12345 programs shows as 12K.
                String message = context.getString(R.string.epg_xml_parsing) + ": " + (totalParsed / 1000) + "K";
                messageFlow.setValue(message);
                lastUpdateTime.element = now;
            }

            // Every 400th program total pauses the parsing thread for 30 ms; other batches only
            // yield, so other threads still get a turn.
            if (totalParsed % 400 == 0) {
                Thread.sleep(30L);
            } else {
                Thread.yield();
            }

            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
