/*
 * Handles one ZIP extra field, given its header id and data size, while reading a
 * central-directory entry, and reads from the shared source. Header 1 (Zip64) replaces any size or
 * offset that holds the 32-bit sentinel 0xFFFFFFFF with a 64-bit value from the data, and records
 * in entry that a Zip64 field was seen so a second one is rejected. Header 10 (NTFS) skips the
 * reserved bytes and hands the rest to a timestamp parser that fills the three time references. A
 * malformed field logs a warning and returns null; otherwise the result is Unit, and other header
 * ids change nothing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class Zip64ExtraParser extends SuspendLambda implements Function2 {
    public final ZipSource source;
    public final Gate entry;
    public final ProgramCounter compressedSize;
    public final ProgramCounter uncompressedSize;
    public final ProgramCounter localHeaderOffset;
    /**
     * Smallest Zip64 data size accepted; a shorter field is rejected before any value is read.
     */
    public final long minExtraLength;
    public final ObjectRef ntfsMtime;
    public final ObjectRef ntfsAtime;
    public final ObjectRef ntfsCtime;

    public Zip64ExtraParser(Gate gate, long minExtraLength, ProgramCounter programCounter, ZipSource zipSource, ProgramCounter programCounter2, ProgramCounter programCounter3, ObjectRef objectRef, ObjectRef objectRef2, ObjectRef objectRef3) {
        super(2);
        this.entry = gate;
        this.minExtraLength = minExtraLength;
        this.compressedSize = programCounter;
        this.source = zipSource;
        this.uncompressedSize = programCounter2;
        this.localHeaderOffset = programCounter3;
        this.ntfsMtime = objectRef;
        this.ntfsAtime = objectRef2;
        this.ntfsCtime = objectRef3;
    }

    @Override
    public final Object invoke(Object idArg, Object sizeArg) {
        int headerId = ((Number) idArg).intValue();
        long dataSize = ((Number) sizeArg).longValue();
        ZipSource zipSource = this.source;

        if (headerId == 1) {

            // A second Zip64 field for the same entry is rejected, and the flag is set before the
            // length check, so even a too-short first field counts as seen.
            if (this.entry.seen) {
                Logger.warn("bad zip: zip64 extra repeated");
                return null;
            }

            this.entry.seen = true;

            if (dataSize < this.minExtraLength) {
                Logger.warn("bad zip: zip64 extra too short");
                return null;
            }

            ProgramCounter programCounter = this.compressedSize;
            long compressed = programCounter.value;
            // Only a field that holds the sentinel consumes 8 bytes from the data; the others keep
            // their value. The three checks run in a fixed order, compressed, uncompressed, then
            // offset, so each readLong takes the next 8 bytes.
            if (compressed == 4294967295L) {
                compressed = zipSource.readLong();
            }
            programCounter.value = compressed;

            ProgramCounter programCounter2 = this.uncompressedSize;
            long uncompressed = programCounter2.value;
            programCounter2.value = uncompressed == 4294967295L ? zipSource.readLong() : uncompressed;

            ProgramCounter programCounter3 = this.localHeaderOffset;
            // The nested comparison is 0 only when the offset equals 0xFFFFFFFF, so only then is
            // the 64-bit offset read.
            programCounter3.value = ((programCounter3.value > 4294967295L) ? 1 : (programCounter3.value == 4294967295L) ? 0 : -1) == 0
                    ? zipSource.readLong() : programCounter3.value;

        } else if (headerId == 10) {
            // NTFS extra

            if (dataSize < 4L) {
                Logger.warn("bad zip: NTFS extra too short");
                return null;
            }
            // The first 4 bytes of NTFS data are skipped, and the remaining length is passed on as
            // an int for the attribute reader to walk.
            long remainingBytes = dataSize - 4;
            zipSource.skip(4L);

            ObjectRef objectRef = this.ntfsMtime;
            ObjectRef objectRef2 = this.ntfsAtime;
            ObjectRef objectRef3 = this.ntfsCtime;
            ExtraFieldReader.read(zipSource, (int) remainingBytes, new NtfsTimesParser(objectRef, zipSource, objectRef2, objectRef3));
        }
        return Unit.INSTANCE;
    }
}
