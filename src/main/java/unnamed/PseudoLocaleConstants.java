package unnamed;

import java.util.Locale;

/**
 * Constants related to the pseudo-locales en-XA and ar-XB.
 */
public abstract class PseudoLocaleConstants {
  /** No flags set. */
  public static final int FLAG_NONE;

  static {
    // Assigned in a static block, so the field is not a compile-time constant and is not inlined
    // into callers.
    FLAG_NONE = 0;
    // The locales are created but not kept.
    new Locale("en", "XA");
    new Locale("ar", "XB");
  }
}
