/*
 * Three interchangeable accessors for a view model's coroutine scope. scopeOf, get and of all call
 * ViewModelKt.getViewModelScope, so each returns that view model's viewModelScope, which is
 * cancelled when the view model is cleared.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.CoroutineScope;

/** The code's name for androidx.lifecycle.ViewModelKt.getViewModelScope. */
public final class ViewModelScopes {
    private ViewModelScopes() {
    }

    public static CoroutineScope scopeOf(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    public static CoroutineScope get(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    public static CoroutineScope of(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
}
