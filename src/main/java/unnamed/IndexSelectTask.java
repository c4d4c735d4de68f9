/*
 * Tunes a channel by its displayed number as a coroutine body. create copies the activity, number
 * and kind into a fresh instance, invoke runs it, and invokeSuspend scans the view model's channel
 * list and tunes the first match.
 */
package unnamed;

import com.selsavel.player.MainActivity;
import com.selsavel.player.data.model.Channel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Kind 0: the channel number typed on the remote is tuned; the channel is looked up by its number in
 * the playlist. A number that no channel has is dropped.
 */
public final class IndexSelectTask extends SuspendLambdaBase implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final int number;
    public final int kind;

    /**
     * Arity 2 matches Function2's scope and continuation arguments.
     */
    public IndexSelectTask(MainActivity activity, int number, Continuation completion, int kind) {
        super(2, completion);
        this.activity = activity;
        this.number = number;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // The value argument is ignored; each run gets a new instance with the same captured
        // fields.
        return new IndexSelectTask(activity, number, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((IndexSelectTask) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        kotlin.ResultKt.throwOnFailure(result);
        MainViewModel viewModel = activity.getViewModel();
        // A linear scan in list order; break stops at the first match, so with channels numbered
        // 3, 5, 5 and number 5, only the first 5 is tuned.
        for (Channel channel : (List<Channel>) viewModel.channelRepository.allChannels) {
            if (channel.getNumber() == number) {
                viewModel.tuneChannel(channel);
                break;
            }
        }
        // Completes without suspending.
        return Unit.INSTANCE;
    }
}
