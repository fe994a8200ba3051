/*
 * Packs the 12-bit values of a list of BitMaskEntry pairs into one BitMask, back to back, most
 * significant bit first. The first entry contributes only its second value; each later entry
 * contributes its first value and, when present, its second.
 */
package codec.table;

import bits.BitMask;

import java.util.List;

abstract class BitMaskBuilder {

    static BitMask buildBitMask(final List<BitMaskEntry> list) {
        // Example with three entries, each having a second value: 2*3-1 = 5 values (1 + 2 + 2); if
        // only the last lacks a second, 2*3-2 = 4. An empty list throws at list.get.
        int length =  2 * list.size();
        final BitMaskEntry last = list.get(list.size() - 1);
        if (last.getSecond() == null) {
            length -= 2;
        } else {
            length -= 1;
        }
        // every value contributes 12 bits, most significant bit first
        final BitMask mask = new BitMask(12 * length);
        // j is the next bit position to write and carries across every loop.
        int j = 0;
        int i = list.get(0).getSecond().getValue();
        // Only bits 11 down to 0 are copied, so higher bits of a value are dropped.
        for (int k = 11; k >= 0; --k) {
            if ((i & 1 << k) != 0x0) {
                mask.set(j);
            }
            ++j;
        }
        for (int m = 1; m < list.size(); ++m) {
            final BitMaskEntry entry = list.get(m);
            i = entry.getFirst().getValue();
            for (int n = 11; n >= 0; --n) {
                if ((i & 1 << n) != 0x0) {
                    mask.set(j);
                }
                ++j;
            }
            if (entry.getSecond() != null) {
                i = entry.getSecond().getValue();
                for (int n = 11; n >= 0; --n) {
                    if ((i & 1 << n) != 0x0) {
                        mask.set(j);
                    }
                    ++j;
                }
            }
        }
        return mask;
    }

}
