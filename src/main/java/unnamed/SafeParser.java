/*
 * Parses decimal strings into Integer or Long, returning null instead of throwing when the text is
 * empty, has a stray character, is only a sign, or falls outside the type's range. Both methods
 * build the value as a negative number and flip the sign at the end for positive input. They do
 * this because the negative range reaches one further than the positive one.
 */
package unnamed;

/** Utilities for safe parsing. */
public abstract class SafeParser {

    /**
     * @param str the string that should be parsed
     * @return the parsed value or null if it isn't a valid decimal [Int]
     */
    public static Integer parseInteger(String str) {
        vl0.i(10);
        // str must not be null; its length is read before any check.
        int len = str.length();
        if (len != 0) {
            int result = 0;
            char firstChar = str.charAt(0);
            int cmp = vl0.l(firstChar, 48);
            int limit = -2147483647;
            int i;
            boolean isNegative;
            // A negative cmp marks a leading character that is taken as a sign; anything other
            // than + or - in that position is rejected.
            if (cmp < 0) {
                i = 1;
                if (len == 1) {
                    return null;
                }
                if (firstChar != '+') {
                    if (firstChar != '-') {
                        return null;
                    }
                    // Negative input may reach Integer.MIN_VALUE; positive input is bounded by
                    // -Integer.MAX_VALUE.
                    limit = Integer.MIN_VALUE;
                    isNegative = true;
                } else {
                    isNegative = false;
                }
            } else {
                isNegative = false;
                i = 0;
            }
            // Starts at the bound for radix 36 and is narrowed to limit / 10 when first reached.
            int multmin = -59652323;
            for (; i < len; i++) {
                int digit = Character.digit((int) str.charAt(i), 10);
                if (digit < 0) {
                    return null;
                }
                // A result below multmin means multiplying by 10 would overflow, so this is
                // checked before the multiplication.
                if (result < multmin) {
                    if (multmin != -59652323) {
                        return null;
                    }
                    multmin = limit / 10;
                    if (result < multmin) {
                        return null;
                    }
                }
                int scaled = result * 10;
                // Catches overflow from adding the last digit. For "2147483648" the limit is
                // -2147483647, scaled is -2147483640 and limit + 8 is -2147483639, so the result
                // is null. For "-2147483648" the limit is Integer.MIN_VALUE, and -2147483648 is
                // kept.
                if (scaled < limit + digit) {
                    return null;
                }
                result = scaled - digit;
            }
            if (isNegative) {
                return result;
            }
            // Negating cannot overflow here, since a positive input never went below
            // -Integer.MAX_VALUE.
            return -result;
        }
        return null;
    }

    /**
     * @param str the string that should be parsed
     * @return the parsed value or null if it isn't a valid decimal [Long]
     */
    public static Long parseLong(String str) {
        vl0.i(10);
        int len = str.length();
        if (len != 0) {
            int i = 0;
            char firstChar = str.charAt(0);
            int cmp = vl0.l(firstChar, 48);
            long limit = -9223372036854775807L;
            boolean isNegative;
            // isNegative is set early and cleared again for a leading +.
            if (cmp < 0) {
                isNegative = true;
                if (len == 1) {
                    return null;
                }
                if (firstChar != '+') {
                    if (firstChar != '-') {
                        return null;
                    }
                    limit = Long.MIN_VALUE;
                    i = 1;
                } else {
                    isNegative = false;
                    i = 1;
                }
            } else {
                isNegative = false;
            }
            long result = 0L;
            // Starts at the bound for radix 36 and is narrowed to limit / 10 when first reached.
            long multmin = -256204778801521550L;
            for (; i < len; i++) {
                int digit = Character.digit((int) str.charAt(i), 10);
                if (digit < 0) {
                    return null;
                }
                if (result < multmin) {
                    if (multmin != -256204778801521550L) {
                        return null;
                    }
                    multmin = limit / 10;
                    if (result < multmin) {
                        return null;
                    }
                }
                long scaled = result * 10;
                long digitValue = digit;
                // Same last-digit overflow check as parseInteger, against Long.MIN_VALUE or
                // -Long.MAX_VALUE.
                if (scaled < limit + digitValue) {
                    return null;
                }
                result = scaled - digitValue;
            }
            if (isNegative) {
                return result;
            }
            return -result;
        }
        return null;
    }
}
