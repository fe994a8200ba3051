package bits;

/**
 * A fixed number of bits, all clear at first.
 */
public final class BitMask {

    private final int[] words;

    public BitMask(int size) {
        this.words = new int[(size + 31) / 32];
    }

    public void set(int i) {
        words[i / 32] |= 1 << (i & 0x1F);
    }
}
