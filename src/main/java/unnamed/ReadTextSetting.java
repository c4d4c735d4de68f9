/*
 * Resume state for SettingReader.emit. On resume it stores the result, sets the top bit of label
 * and calls emit again with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ReadTextSetting extends Continuation2 {

    public final SettingReader owner;
    public Object result;
    public int label;

    public ReadTextSetting(SettingReader osc, Continuation c) {
        super(c);
        owner = osc;
    }

    @Override
    public final Object invokeSuspend(Object i) {
        this.result = i;
        // The result is stored before the label is marked and emit is re-entered, so both are set
        // by the time emit runs.
        label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
