package unnamed;

/**
 * What a BaseController attaches to and detaches from.
 */
public interface AttachTarget {
}
