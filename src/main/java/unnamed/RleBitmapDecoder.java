/*
 * Decodes run-length coded 2-bit pixels into an int pixel buffer. decodeIntoBuffer reads
 * variable-length run codes from a BitReader and fills every other row of the region with colors
 * from codeTable. getClamped and packColor are static helpers for color lookup and ARGB packing.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Arrays;

public final class RleBitmapDecoder {
    public final int[] codeTable = new int[4];
    public boolean isInterlaced;
    public boolean isRle;
    public int[] colorTable;
    public int rowOffset;
    public int rowStride;
    public Rect region;
    public int lastIndex = -1;
    public int currentIndex = -1;

    public static int getClamped(int[] colors, int index) {
        // An index outside the array falls back to entry 0. An empty array throws.
        return index >= 0 && index < colors.length ? colors[index] : colors[0];
    }

    public static int packColor(int rgbValue, int alpha) {
        // Keeps the low 24 RGB bits and scales a 4-bit alpha by 17 into the top byte. For example,
        // alpha 15 becomes 255 and alpha 8 becomes 136.
        return rgbValue & 16777215 | (alpha * 17 << 24);
    }

    public final void decodeIntoBuffer(BitReader reader, boolean isInterlaced, Rect region, int[] pixelBuffer) {
        int width = region.width();
        int height = region.height();
        // Rows advance by two, so true fills rows 0, 2, 4 and so on, and false fills rows 1, 3, 5
        // and so on.
        int yOffset = isInterlaced ? 0 : 1;
        int destIndex = yOffset * width;

        while (true) {
            int xOffset = 0;

            while (true) {
                // Variable-length run code: nibbles are read until the value reaches the current threshold
                int length = 1;
                int run = 0;
                int colorIndex;
                int runLength;

                while (true) {
                    // Each nibble multiplies the threshold by 4. Example: nibble 1 gives run 1,
                    // which is below 4, so another nibble is read. Nibble 5 makes run 0x15, which
                    // is 21 and at least 16. So the color index is 21&3 = 1 and the run covers
                    // 21>>2 = 5 pixels. A run value below 4 fills the rest of the row.
                    if (run >= length || length > 64) {
                        colorIndex = run & 3;
                        runLength = run < 4 ? width : run >> 2;
                        break;
                    }

                    // When the input runs out, decoding stops and the remaining pixels are left
                    // as they are.
                    if (reader.bitsRemaining() < 4) {
                        return;
                    }

                    run = run << 4 | reader.readBits(4);
                    length <<= 2;
                }

                // Runs are cut at the row end, so a run never spills into the next row.
                int pixelCount = Math.min(runLength, width - xOffset);
                if (pixelCount > 0) {
                    int end = destIndex + pixelCount;
                    Arrays.fill(pixelBuffer, destIndex, end, this.codeTable[colorIndex]);
                    xOffset += pixelCount;
                    destIndex = end;
                }

                if (xOffset >= width) {
                    yOffset += 2;
                    if (yOffset >= height) {
                        return;
                    }

                    destIndex = yOffset * width;
                    // Each row's codes start on a byte boundary.
                    reader.byteAlign();
                    break;
                }
            }
        }
    }
}
