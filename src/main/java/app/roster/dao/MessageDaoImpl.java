/*
 * Answers the chat screen's message queries against the messages table: writes and counts run as
 * raw SQL through Room, while pages and single messages are loaded by the roster DAO reached
 * through the same AppDatabase. Every write goes through execute, which runs one statement inside
 * a transaction. The two counts add three subqueries: all rows of the roster, the distinct local
 * days among messages not removed and either outgoing or not abused, and whether the marker
 * message is one of those. findLastMessage and searchMessages first select server ids, then load
 * each message through getById once the cursor is closed.
 */
package app.roster.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.List;

import app.chat.model.message.ChatMessageItem;
import app.roster.ChatMessage;
import com.prirorio.messenger.core.database.AppDatabase;

/**
 * MessageDao over the messages table. The page itself is RosterDao.getPage; the counts below
 * follow the three branches of that query, so a positional source sized by countAll sees exactly
 * the rows getPage returns.
 */
public final class MessageDaoImpl extends MessageDao {
    public final RoomDatabase database;
    public final AppDatabase appDatabase;

    /**
     * Both fields hold the same object: database supplies Room's query plumbing, and appDatabase
     * supplies getRosterDao.
     */
    public MessageDaoImpl(AppDatabase database) {
        this.database = database;
        this.appDatabase = database;
    }

    @Override
    public void deleteForRoster(String rosterJid) {
        execute("DELETE FROM messages WHERE rosterJID = ?", rosterJid);
    }

    @Override
    public void deleteRange(String rosterJid, long first, long last) {
        // BETWEEN includes both ends, so the messages with serverId first and serverId last are
        // deleted too; when first is greater than last, no row matches.
        execute("DELETE FROM messages WHERE rosterJID = ? AND serverId BETWEEN ? AND ?", rosterJid, first, last);
    }

    @Override
    public void clearFlag(String rosterJid) {
        // Clears both flags on every message of the roster, read or not.
        execute("UPDATE messages SET replyMe = 0, mentionMe = 0 WHERE rosterJID = ?", rosterJid);
    }

    /**
     * Binds args to the placeholders in order. A statement that throws leaves the transaction
     * unmarked, so Room rolls it back and the exception reaches the caller.
     */
    private void execute(final String sql, final Object... args) {
        database.runInTransaction(new Runnable() {
            @Override
            public void run() {
                database.getOpenHelper().getWritableDatabase().execSQL(sql, args);
            }
        });
    }

    @Override
    public int countAll(String jid) {
        // Worked example: a roster has 5 rows, one of them removed, and the other 4 fall on 2
        // local days; the earliest unread incoming message is among those 4. The total is 5 + 2 +
        // 1 = 8. When no message is unread, the inner select yields NULL, serverId = NULL is never
        // true, and the last term is 0.
        final String sql = "SELECT (SELECT count(*) FROM messages WHERE rosterJID = ?) "
                + "+ (SELECT count(DISTINCT datetime(date/1000, 'unixepoch','localtime','start of day')) FROM messages "
                + "WHERE rosterJID = ? AND isRemoved = 0 AND (isOutputMessage OR isAbused = 0)) "
                + "+ (SELECT count(*) FROM messages WHERE rosterJID = ? AND isRemoved = 0 AND (isOutputMessage OR isAbused = 0) "
                + "AND serverId = (SELECT serverId FROM messages WHERE rosterJID = ? AND isRead = 0 AND isOutputMessage = 0 ORDER BY date ASC LIMIT 1))";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 4);
        // The jid fills all four placeholders. A null jid is bound as NULL, which matches no row,
        // so the total is 0.
        for (int i = 1; i <= 4; i++) {
            if (jid == null) {
                query.bindNull(i);
            } else {
                query.bindString(i, jid);
            }
        }
        // Room's guard against running this blocking read inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // The outer scalar select always returns exactly one row, so the 0 fallback only
            // covers an empty cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Integer countSince(String jid, long since) {
        // The size of the list getPage returns with this marker: every message, one separator per
        // day, and the marker row when the marker message is there.
        final String sql = "SELECT (SELECT count(*) FROM messages WHERE rosterJID = ?) "
                + "+ (SELECT count(DISTINCT datetime(date/1000, 'unixepoch','localtime','start of day')) FROM messages "
                + "WHERE rosterJID = ? AND isRemoved = 0 AND (isOutputMessage OR isAbused = 0)) "
                + "+ (SELECT count(*) FROM messages WHERE rosterJID = ? AND isRemoved = 0 AND (isOutputMessage OR isAbused = 0) "
                + "AND serverId = CASE WHEN ? = -1 THEN (SELECT serverId FROM messages WHERE rosterJID = ? AND isRead = 0 AND isOutputMessage = 0 ORDER BY date ASC LIMIT 1) ELSE ? END)";
        // Slot 4 takes since for the -1 test and slot 6 takes it as an explicit serverId. With
        // since 42, the marker row counts only when message 42 belongs to this roster, is not
        // removed, and is either outgoing or not abused.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 6);
        int[] jidSlots = {1, 2, 3, 5};
        for (int i : jidSlots) {
            if (jid == null) {
                query.bindNull(i);
            } else {
                query.bindString(i, jid);
            }
        }
        query.bindLong(4, since);
        query.bindLong(6, since);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<ChatMessageItem> queryMessages(String jid, Integer limit, Integer offset, Long since) {
        // The counts above mirror the branches of RosterDao.getPage, so a change to either side
        // must be made to the other.
        return appDatabase.getRosterDao().getPage(jid, limit, offset, since);
    }

    @Override
    public ChatMessage findLastMessage(String rosterJid) {
        // Ties on date go to the highest id. Removed rows are not filtered out here.
        final String sql = "SELECT serverId FROM messages WHERE rosterJID = ? ORDER BY date DESC, id DESC LIMIT 1";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        if (rosterJid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, rosterJid);
        }
        database.assertNotSuspendingTransaction();
        Long id = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // A row whose serverId is NULL is treated the same as having no message.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                id = cursor.getLong(0);
            }
        } finally {
            cursor.close();
            query.release();
        }
        // The message is loaded only after the cursor is released, in a second query by server id.
        return id != null ? appDatabase.getRosterDao().getById(id) : null;
    }

    @Override
    public List<ChatMessage> searchMessages(String jid, String text) {
        // The text sits between % wildcards, so a % or _ inside it also acts as a wildcard.
        // SQLite's LIKE ignores ASCII case. Rows sort newest first by local time to the second,
        // with id breaking ties.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT serverId FROM messages WHERE rosterJID = ? AND body LIKE '%' || ? || '%' ORDER BY datetime(date/1000, 'unixepoch','localtime') DESC, id DESC", 2);
        query.bindString(1, jid);
        query.bindString(2, text);
        database.assertNotSuspendingTransaction();
        List<ChatMessage> hits = new java.util.ArrayList<>();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            while (cursor.moveToNext()) {
                // Each hit costs one more query through getById, so n hits run n + 1 queries in
                // all.
                hits.add(appDatabase.getRosterDao().getById(cursor.getLong(0)));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return hits;
    }

    @Override
    public ChatMessage getById(Long serverId) {
        return appDatabase.getRosterDao().getById(serverId);
    }
}
