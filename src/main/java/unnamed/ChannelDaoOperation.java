/*
 * Runs one channels-table statement on a SQLiteConnection, chosen by mode. Mode 0 sets a channel's
 * number, mode 1 looks up one channel by playlist and number, and any other mode sets a channel's
 * favSortOrder. The two int/long fields change meaning with the mode, and each branch prepares,
 * uses and closes its own statement within one invoke call.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.selsavel.player.data.local.entity.ChannelEntity;

public final class ChannelDaoOperation implements Function1 {
   /**
    * 0 updates number, 1 looks up a channel, and any other value updates favSortOrder.
    */
   public final int mode;
   /**
    * Holds the new number or favSortOrder for the updates, and the channel number to match for the
    * lookup.
    */
   public final int number;
   /**
    * Holds the channel row id for the updates, and the playlist id for the lookup.
    */
   public final long id;

   /**
    * Shortcut for the lookup: mode is fixed to 1, so id is read as the playlist id and number as
    * the channel number.
    */
   public ChannelDaoOperation(int number, long id) {
      this.mode = 1;
      this.id = id;
      this.number = number;
   }

   public ChannelDaoOperation(int number, int mode, long id) {
      this.mode = mode;
      this.number = number;
      this.id = id;
   }

   /**
    * The argument must be an SQLiteConnection. Returns the matching ChannelEntity or null in mode
    * 1, and Unit in the other modes. Every branch closes its statement in finally, so it is
    * released even when binding or stepping throws.
    */
   public final Object invoke(Object arg) {
      try {
         switch(this.mode) {
         case 0: {
            SQLiteConnection connection = (SQLiteConnection)arg;
            SQLiteStatement statement = connection.prepare("UPDATE channels SET number = ? WHERE id = ?");
            try {
               // Bind indices are 1-based and follow the order of the placeholders: value first,
               // then row id.
               statement.bindLong(1, (long)this.number);
               statement.bindLong(2, this.id);
               statement.step();
            } finally {
               statement.close();
            }
            break;
         }
         case 1: {
            long playlistId = this.id;
            int number = this.number;
            SQLiteConnection connection = (SQLiteConnection)arg;
            SQLiteStatement statement = connection.prepare("SELECT * FROM channels WHERE playlistId = ? AND number = ? LIMIT 1");
            Object entity = null;
            try {
               statement.bindLong(1, playlistId);
               statement.bindLong(2, number);
               // Each column index is looked up by name before stepping, so the reads below do not
               // depend on the table's column order.
               int idIndex = RuntimeUtils.getColumnIndexOrThrow(statement, "id");
               int playlistIdIndex = RuntimeUtils.getColumnIndexOrThrow(statement, "playlistId");
               int numberIndex = RuntimeUtils.getColumnIndexOrThrow(statement, "number");
               int nameIndex = RuntimeUtils.getColumnIndexOrThrow(statement, "name");
               int logoUrlIndex = RuntimeUtils.getColumnIndexOrThrow(statement, "logoUrl");
               int streamUrlIndex = RuntimeUtils.getColumnIndexOrThrow(statement, "streamUrl");
               int groupIndex = RuntimeUtils.getColumnIndexOrThrow(statement, "group");
               int epgIdIndex = RuntimeUtils.getColumnIndexOrThrow(statement, "epgId");
               int catchupTypeIndex = RuntimeUtils.getColumnIndexOrThrow(statement, "catchupType");
               int catchupSourceIndex = RuntimeUtils.getColumnIndexOrThrow(statement, "catchupSource");
               int catchupDaysIndex = RuntimeUtils.getColumnIndexOrThrow(statement, "catchupDays");
               int userAgentIndex = RuntimeUtils.getColumnIndexOrThrow(statement, "userAgent");
               int referrerIndex = RuntimeUtils.getColumnIndexOrThrow(statement, "referrer");
               int drmLicenseUrlIndex = RuntimeUtils.getColumnIndexOrThrow(statement, "drmLicenseUrl");
               int isFavoriteIndex = RuntimeUtils.getColumnIndexOrThrow(statement, "isFavorite");
               int backendChannelIdIndex = RuntimeUtils.getColumnIndexOrThrow(statement, "backendChannelId");
               int isAdultIndex = RuntimeUtils.getColumnIndexOrThrow(statement, "isAdult");
               int groupSortOrderIndex = RuntimeUtils.getColumnIndexOrThrow(statement, "groupSortOrder");
               int favSortOrderIndex = RuntimeUtils.getColumnIndexOrThrow(statement, "favSortOrder");
               // LIMIT 1 means at most one row is read. When no channel matches, entity stays null
               // and null is returned.
               if (statement.step()) {
                  long channelId = statement.getLong(idIndex);
                  long channelPlaylistId = statement.getLong(playlistIdIndex);
                  // Integer columns are read as long and narrowed to int.
                  int channelNumber = (int)statement.getLong(numberIndex);
                  String name = statement.getText(nameIndex);
                  // Nullable text columns are checked with isNull first, so SQL NULL becomes Java
                  // null. name, streamUrl and group are read without that check.
                  String logoUrl = statement.isNull(logoUrlIndex) ? null : statement.getText(logoUrlIndex);
                  String streamUrl = statement.getText(streamUrlIndex);
                  String group = statement.getText(groupIndex);
                  String epgId = statement.isNull(epgIdIndex) ? null : statement.getText(epgIdIndex);
                  String catchupType = statement.isNull(catchupTypeIndex) ? null : statement.getText(catchupTypeIndex);
                  String catchupSource = statement.isNull(catchupSourceIndex) ? null : statement.getText(catchupSourceIndex);
                  int catchupDays = (int)statement.getLong(catchupDaysIndex);
                  String userAgent = statement.isNull(userAgentIndex) ? null : statement.getText(userAgentIndex);
                  String referrer = statement.isNull(referrerIndex) ? null : statement.getText(referrerIndex);
                  String drmLicenseUrl = statement.isNull(drmLicenseUrlIndex) ? null : statement.getText(drmLicenseUrlIndex);
                  // Boolean flags are stored as integers; any non-zero value reads as true.
                  boolean isFavorite = (int)statement.getLong(isFavoriteIndex) != 0;
                  long backendChannelId = statement.getLong(backendChannelIdIndex);
                  boolean isAdult = (int)statement.getLong(isAdultIndex) != 0;
                  int groupSortOrder = (int)statement.getLong(groupSortOrderIndex);
                  int favSortOrder = (int)statement.getLong(favSortOrderIndex);
                  entity = new ChannelEntity(channelId, channelPlaylistId, channelNumber, name, logoUrl, streamUrl, group, epgId, catchupType, catchupSource, catchupDays, userAgent, referrer, drmLicenseUrl, isFavorite, backendChannelId, isAdult, groupSortOrder, favSortOrder);
               }
            } finally {
               statement.close();
            }
            return entity;
         }
         default: {
            SQLiteConnection connection = (SQLiteConnection)arg;
            SQLiteStatement statement = connection.prepare("UPDATE channels SET favSortOrder = ? WHERE id = ?");
            try {
               statement.bindLong(1, (long)this.number);
               statement.bindLong(2, this.id);
               statement.step();
            } finally {
               statement.close();
            }
            break;
         }
         }
         // Both update branches end here and return Unit; the result of step is not used.
         return Unit.INSTANCE;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions from the statement without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
