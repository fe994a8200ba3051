package codec.table;

import com.google.zxing.oned.rss.DataCharacter;

/**
 * A pair of data characters; the second is null when the pair ends on a single character.
 */
final class BitMaskEntry {

    private final DataCharacter first;
    private final DataCharacter second;

    BitMaskEntry(DataCharacter first, DataCharacter second) {
        this.first = first;
        this.second = second;
    }

    DataCharacter getFirst() {
        return first;
    }

    DataCharacter getSecond() {
        return second;
    }
}
