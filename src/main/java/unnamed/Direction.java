package unnamed;

/** A directional key; MainActivity switches on the ordinals (0 up, 1 down, 2 left, 3 right). */
public enum Direction {
    /**
     * Keep this order, because callers switch on ordinal() and reordering changes which key does
     * what.
     */
    UP,
    DOWN,
    LEFT,
    RIGHT
}
