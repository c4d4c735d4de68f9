package unnamed;

/**
 * Controller of the day-list screen (Screen ordinal 12): a list with days (dayIndex of dayCount, changed with up and
 * down) and an options list (optionAdapter, optionIndex) that opens over it; Back leaves an edit, left goes to the
 * menu.
 */
public final class EpgListController {
    public final MainViewModel viewModel;
    public CategoryPanelBinding panel;
    public OptionAdapter optionAdapter;
    public int optionIndex;
    public boolean optionsOpen;
    public boolean editing;
    public boolean loading;
    public kotlinx.coroutines.Job loadJob;
    public int dayIndex;
    public int dayCount;
    public String serverLabel;

    public EpgListController(MainViewModel viewModel, CategoryPanelBinding panel) {
        this.viewModel = viewModel;
        this.panel = panel;
    }

    /** Leaves edit mode: the option selection goes back to the top. */
    public final void cancelEdit() {
        optionIndex = 0;
    }

    public final void closeOptions() {
        optionIndex = 0;
        if (optionAdapter != null) {
            optionAdapter.setSelected(0);
        }
    }

    /**
     * Shows the options while they are open; the days have no rows of their own (only dayIndex of
     * dayCount), so with the options closed the list is cleared.
     */
    public final void render() {
        CategoryPanelBinding binding = panel;
        if (binding == null) {
            return;
        }
        binding.recyclerView.setAdapter(optionsOpen ? optionAdapter : null);
        if (optionsOpen) {
            binding.recyclerView.scrollToPosition(optionIndex);
        }
    }

    public final void refresh() {
        render();
    }

    /** The session's server changed: the label is taken again when the screen is drawn. */
    public final void updateCurrentServerLabel() {
        serverLabel = null;
        render();
    }
}
