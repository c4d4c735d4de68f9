package unnamed;

import android.view.Display;

import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.selsavel.player.data.local.entity.PlaylistEntity;
import com.selsavel.player.data.model.PaymentSystem;
import com.selsavel.player.util.AppIntegrityChecker;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One mapper per type code; the constructor argument picks which conversion or database query map
 * performs.
 */
public final class TaskDispatcher implements Function1 {
    public final int type;

    public TaskDispatcher(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object element) {
        try {
            switch (this.type) {
                case 0:
                    return AppIntegrityChecker.fromByte((Byte) element);
                case 1:
                    ContextElement contextElement = (ContextElement) element;
                    if (contextElement instanceof Dispatcher) {
                        return (Dispatcher) contextElement;
                    }
                    return null;
                case 2:
                    SQLiteConnection deleteConnection = (SQLiteConnection) element;
                    deleteConnection.getClass();
                    SQLiteStatement deleteStatement = deleteConnection.prepare("DELETE FROM epg");
                    try {
                        deleteStatement.step();
                        return Unit.INSTANCE;
                    } finally {
                        deleteStatement.close();
                    }
                case 3:
                    SQLiteConnection existsConnection = (SQLiteConnection) element;
                    existsConnection.getClass();
                    SQLiteStatement existsStatement = existsConnection.prepare("SELECT EXISTS(SELECT 1 FROM epg LIMIT 1)");
                    try {
                        // EXISTS yields 0 or 1; no row also counts as false.
                        return Boolean.valueOf((existsStatement.step() && ((int) existsStatement.getLong(0)) != 0));
                    } finally {
                        existsStatement.close();
                    }
                case 4:
                    SQLiteConnection rebuildConnection = (SQLiteConnection) element;
                    rebuildConnection.getClass();
                    // Inserting the 'rebuild' command into the FTS table rebuilds its full-text
                    // index from the content.
                    SQLiteStatement rebuildStatement = rebuildConnection.prepare("INSERT INTO epg_fts(epg_fts) VALUES('rebuild')");
                    try {
                        rebuildStatement.step();
                        return Unit.INSTANCE;
                    } finally {
                        rebuildStatement.close();
                    }
                case 5:
                    SQLiteConnection countConnection = (SQLiteConnection) element;
                    countConnection.getClass();
                    SQLiteStatement countStatement = countConnection.prepare("SELECT COUNT(*) FROM epg_fts_segdir");
                    try {
                        // An empty result counts as 0 rather than failing.
                        return Integer.valueOf(countStatement.step() ? (int) countStatement.getLong(0) : 0);
                    } finally {
                        countStatement.close();
                    }
                case 6:
                    RegexMatch regexMatch = (RegexMatch) element;
                    regexMatch.getClass();
                    // Groups 1 and 2 of the match are trimmed to form the option's two fields.
                    return new CoinOption(StringUtils.trim((String) ((GroupList) regexMatch.getGroups()).get(1)).toString(), StringUtils.trim((String) ((GroupList) regexMatch.getGroups()).get(2)).toString());
                case 7:
                    return ((PaymentSystem) element).getTypeId();
                case 8:
                    return ((PaymentSystem) element).getDisplayOrder();
                case 9:
                    Display.Mode mode = (Display.Mode) element;
                    return mode.getPhysicalWidth() + "x" + mode.getPhysicalHeight() + "@" + mode.getRefreshRate();
                case 10:
                    SQLiteConnection playlistConnection = (SQLiteConnection) element;
                    playlistConnection.getClass();
                    SQLiteStatement playlistStatement = playlistConnection.prepare("SELECT * FROM playlists ORDER BY id ASC");
                    try {
                        int idIndex = DbUtils.columnIndex(playlistStatement, "id");
                        int nameIndex = DbUtils.columnIndex(playlistStatement, "name");
                        int urlIndex = DbUtils.columnIndex(playlistStatement, "url");
                        int epgUrlIndex = DbUtils.columnIndex(playlistStatement, "epgUrl");
                        int lastUpdatedIndex = DbUtils.columnIndex(playlistStatement, "lastUpdated");
                        int channelCountIndex = DbUtils.columnIndex(playlistStatement, "channelCount");
                        ArrayList arrayList = new ArrayList();
                        // Rows come back in ascending id; a null epgUrl stays null instead of
                        // being read as text.
                        while (playlistStatement.step()) {
                            arrayList.add(new PlaylistEntity(playlistStatement.getLong(idIndex), playlistStatement.getText(nameIndex), playlistStatement.getText(urlIndex), playlistStatement.isNull(epgUrlIndex) ? null : playlistStatement.getText(epgUrlIndex), playlistStatement.getLong(lastUpdatedIndex), (int) playlistStatement.getLong(channelCountIndex)));
                        }
                        return arrayList;
                    } finally {
                        playlistStatement.close();
                    }
                case 11:
                    ((DatabaseArgument) element).getClass();
                    // This type always throws after checking the argument is not null.
                    throw new DatabaseException(0);
                case 12:
                    element.getClass();
                    RandomSource.COMPANION.getClass();
                    // Range is 65536 to 2147483647: 2147418112 plus 65536 equals
                    // Integer.MAX_VALUE, so no overflow.
                    return Integer.valueOf(RandomSource.PROVIDER.random().nextInt(2147418112) + 65536);
                case 13:
                    // Two lowercase hex digits with zero padding, e.g. byte 10 gives "0a".
                    return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) element}, 1));
                case 14:
                    SQLiteStatement stepStatement = (SQLiteStatement) element;
                    stepStatement.getClass();
                    return Boolean.valueOf(stepStatement.step());
                default:
                    // Every type above 14 lands here and collects the first column of each row as
                    // ints.
                    SQLiteStatement idStatement = (SQLiteStatement) element;
                    idStatement.getClass();
                    ResultList resultList = new ResultList();
                    while (idStatement.step()) {
                        resultList.add(Integer.valueOf((int) idStatement.getLong(0)));
                    }
                    return DbUtils.buildList(resultList);
            }
        } catch (Throwable thrown) {
            // Checked exceptions from statements pass through unchanged instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * This constructor always selects type 11, which ignores the database.
     */
    public TaskDispatcher(RoomDatabase appDatabase2) {
        this.type = 11;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
