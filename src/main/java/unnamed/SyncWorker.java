package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;

import kotlin.jvm.functions.Function1;

/**
 * The activity's helper that MainActivity creates in onCreate (helperOverlay): the view model and
 * scope it works in, how it resolves strings (getString) and how it shows a message (a toast).
 */
public final class SyncWorker {
    public final MainViewModel viewModel;
    public final LifecycleCoroutineScope scope;
    /**
     * A raw Function1, so callers pass its argument and cast its result themselves.
     */
    public final Function1 strings;
    public final MainActivityAction toast;

    public SyncWorker(MainViewModel viewModel, LifecycleCoroutineScope scope, Function1 strings, MainActivityAction toast) {
        this.viewModel = viewModel;
        this.scope = scope;
        this.strings = strings;
        this.toast = toast;
    }
}
