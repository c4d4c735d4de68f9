package unnamed;

/** Array helpers the code calls under a short name. */
public final class r9 {
    private r9() {
    }

    /** The digits written one after another, e.g. {1, 2, 3, 4} gives "1234". */
    public static String k0(int[] digits) {
        return kotlin.collections.ArraysKt.joinToString(digits, "", "", "", -1, "", null);
    }
}
