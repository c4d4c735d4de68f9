/*
 * Base for named tasks holding a persistence flag, a mutable deadline starting at -1 and a parent
 * queue; subclasses supply computeValue.
 */
package unnamed;

public abstract class NamedTask {
    public final String name;
    public final boolean isPersistent;
    public long deadline;
    public okhttp3.internal.concurrent.TaskQueue parent;

    public NamedTask(String name, boolean isPersistent) {
        this.name = name;
        this.isPersistent = isPersistent;
        this.deadline = -1;
    }

    @Override
    public final String toString() {
        return name;
    }

    public abstract long computeValue();
}
