package unnamed;

/**
 * Posted to a panel's root after it was made visible, so it runs after layout. Kind 2 slides the
 * server panel in and highlights its first row.
 */
public final class DeferredTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object owner;

    public DeferredTask(Object target, int kind, Object owner) {
        this.target = target;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        // Only the server panel case is run: target must be its binding and owner its controller.
        ServerPanelBinding binding = (ServerPanelBinding) this.target;
        ServerPanelController controller = (ServerPanelController) this.owner;
        // The panel slides from its current offset to 0 and fades in over 200 ms.
        binding.root.animate().translationX(0.0F).alpha(1.0F).setDuration(200L).start();
        controller.selectedRow = 0;
        // Clearing the pending flag keeps the first row from being selected a second time.
        controller.autoSelectPending = false;
        controller.updateRowBackgrounds();
    }
}
