package unnamed;

import androidx.media3.common.util.ParsableBitArray;

/** The code's name for media3's ParsableBitArray (final, so wrapped): bitsRemaining is bitsLeft. */
public final class BitReader {
    public final ParsableBitArray bits;

    public BitReader(ParsableBitArray bits) {
        this.bits = bits;
    }

    /**
     * Plain pass-throughs: position, bounds and error behaviour are those of ParsableBitArray.
     */
    public int bitsRemaining() {
        return bits.bitsLeft();
    }

    public int readBits(int numBits) {
        return bits.readBits(numBits);
    }

    public void byteAlign() {
        bits.byteAlign();
    }
}
