/*
 * Abstract base whose subclasses supply a ControllerConfig and react when attached to or detached
 * from an AttachTarget.
 */
package unnamed;

public abstract class BaseController {
    public BaseController() {
        this(new ControllerConfig());
    }

    // no-op
    public final void reset() {}

    public BaseController(ControllerConfig config) {}

    public abstract ControllerConfig getConfig();

    public abstract void onAttach(AttachTarget target);

    public abstract void onDetach(AttachTarget target);
}
