/*
 * Compares two strings with separate indices i and j, because a whole digit run is consumed at
 * once. Runs such as "007" and "7" leave the indices at different offsets. Other characters
 * compare one at a time, lowercased.
 */
package utils;

/**
 * 自然顺序比较：数字段按数值比较，如 "file2" 排在 "file10" 之前；其余字符不区分大小写比较。
 */
public abstract class NaturalOrderUtils {

    /**
     * @return 负数、0、正数分别表示 a 在 b 之前、相同、之后；null 排在最前
     */
    public static int compareNatural(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        int i = 0;
        int j = 0;
        while (i < a.length() && j < b.length()) {
            char ca = a.charAt(i);
            char cb = b.charAt(j);
            if (Character.isDigit(ca) && Character.isDigit(cb)) {
                // Compare whole digit runs by value: skip leading zeros, then the longer run is
                // bigger, then the first differing digit decides.
                int si = i;
                int sj = j;
                while (si < a.length() && a.charAt(si) == '0') si++;
                while (sj < b.length() && b.charAt(sj) == '0') sj++;
                int ei = si;
                int ej = sj;
                while (ei < a.length() && Character.isDigit(a.charAt(ei))) ei++;
                while (ej < b.length() && Character.isDigit(b.charAt(ej))) ej++;
                int lenA = ei - si;
                int lenB = ej - sj;
                if (lenA != lenB) {
                    // Fewer significant digits means a smaller number: "file9" against "file10"
                    // compares runs of length 1 and 2 and returns -1.
                    return lenA - lenB;
                }
                for (int k = 0; k < lenA; k++) {
                    int d = a.charAt(si + k) - b.charAt(sj + k);
                    if (d != 0) {
                        return d;
                    }
                }
                // Runs of equal value continue after their digits, so leading zeros alone never
                // decide the order.
                i = ei;
                j = ej;
            } else {
                int d = Character.toLowerCase(ca) - Character.toLowerCase(cb);
                if (d != 0) {
                    return d;
                }
                i++;
                j++;
            }
        }
        // Once either string runs out, the one with more characters left sorts later; "a1" against
        // "a01" leaves nothing on either side and returns 0.
        return (a.length() - i) - (b.length() - j);
    }
}
