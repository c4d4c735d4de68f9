/*
 * Supplies the three parts the activity's view-model lazy needs, chosen by kind, each read from
 * the activity when invoke runs rather than when the producer is built.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/** The producers of the activity's view-model lazy: 0 the factory, 1 the store, 2 the creation extras. */
public final class ViewModelProducer implements Function0<Object> {
    public final int kind;
    public final ComponentActivity activity;

    public ViewModelProducer(int kind, ComponentActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 or 1 takes the default branch, so 2 and, say, 7 both return the
        // creation extras.
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
