/*
 * Stores chat drafts in the `draft` table, with one rosterJid column and one text column. The
 * constructor builds three statement holders once: an insert-or-replace adapter and two delete
 * statements. Each write method calls __db.b() first, then brackets its statement between __db.c()
 * and __db.g(), and calls __db.m() only after the statement returned without throwing. observe
 * hands a bound query and a Callable to __db.e_3, which returns the LiveData, and the Callable
 * reads at most one matching row.
 */
package app.roster.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.roster.DraftEntity;

import java.util.concurrent.Callable;

public final class DraftDaoImpl extends DraftDao {
    public final d1.x.h __db;
    public final d1.x.c<DraftEntity> __insertionAdapterOfDraftEntity;
    public final d1.x.m __preparedStmtOfDeleteAll;
    public final d1.x.m __preparedStmtOfDeleteByJid;

    public DraftDaoImpl(d1.x.h roomDatabase) {
        this.__db = roomDatabase;
        // Binding follows the column order of the statement text: rosterJid goes to slot 1 and
        // text to slot 2. A null field is bound as SQL NULL rather than skipped, so a draft with
        // null text is still written.
        this.__insertionAdapterOfDraftEntity = new d1.x.c<DraftEntity>(roomDatabase) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `draft` (`rosterJid`,`text`) VALUES (?,?)";
            }

            @Override
            public void d(d1.z.a.f.f statement, DraftEntity draftEntity) {
                String rosterJid = draftEntity.rosterJid;
                if (rosterJid == null) {
                    statement.f.bindNull(1);
                } else {
                    statement.f.bindString(1, rosterJid);
                }
                String text = draftEntity.text;
                if (text == null) {
                    statement.f.bindNull(2);
                } else {
                    statement.f.bindString(2, text);
                }
            }
        };
        this.__preparedStmtOfDeleteByJid = new d1.x.m(roomDatabase) {
            @Override
            public String b() {
                return "DELETE FROM draft WHERE rosterJid = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new d1.x.m(roomDatabase) {
            @Override
            public String b() {
                return "DELETE FROM draft";
            }
        };
    }

    @Override
    public Long insert(DraftEntity draftEntity) {
        this.__db.b();
        this.__db.c();
        try {
            // The long that h returns is boxed below into the Long that the abstract insert
            // promises.
            long rowId = this.__insertionAdapterOfDraftEntity.h(draftEntity);
            this.__db.m();
            return Long.valueOf(rowId);
        } finally {
            // g runs in finally, so it follows c whether the insert returned or threw, while m is
            // reached only on success.
            this.__db.g();
        }
    }

    @Override
    public LiveData<DraftEntity> observe(String rosterJid) {
        // The bound query is shared by every run of call below, so its release through I() is
        // deferred to finalize instead of following each read.
        final d1.x.j query = d1.x.j.m("SELECT * FROM draft WHERE rosterJid = ?", 1);
        query.z(1, rosterJid);
        return this.__db.e_3.b(new String[]{"draft"}, false, new Callable<DraftEntity>() {
            @Override
            public void finalize() {
                query.I();
            }

            @Override
            public DraftEntity call() {
                DraftEntity draftEntity;
                Cursor cursor = d1.x.q.b.b(DraftDaoImpl.this.__db, query, false, null);
                try {
                    int rosterJidIndex = d1.v.f.r(cursor, "rosterJid");
                    int textIndex = d1.v.f.r(cursor, "text");
                    // Only the first row is read. With no draft for the jid the value is null,
                    // which observers must treat as having no draft.
                    if (cursor.moveToFirst()) {
                        draftEntity = new DraftEntity(cursor.getString(rosterJidIndex), cursor.getString(textIndex));
                    } else {
                        draftEntity = null;
                    }
                    return draftEntity;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public void deleteByJid(String rosterJid) {
        this.__db.b();
        d1.z.a.f.f statement = this.__preparedStmtOfDeleteByJid.a();
        statement.f.bindString(1, rosterJid);
        this.__db.c();
        try {
            statement.f();
            this.__db.m();
        } catch (Throwable throwable) {
            // On a throw, g still runs and the statement goes back through c before the exception
            // is rethrown, so the holder is not left half used.
            this.__db.g();
            this.__preparedStmtOfDeleteByJid.c(statement);
            throw throwable;
        }
        this.__db.g();
        d1.x.m sharedSQLiteStatement = this.__preparedStmtOfDeleteByJid;
        // On success the holder's flag a is cleared only when the statement used is the holder's
        // field c. Any other statement instance leaves the flag alone.
        if (statement == sharedSQLiteStatement.c) {
            sharedSQLiteStatement.a.set(false);
        }
    }

    @Override
    public void deleteAll() {
        // This is the same sequence as deleteByJid but with nothing to bind, so every draft row is
        // removed.
        this.__db.b();
        d1.z.a.f.f statement = this.__preparedStmtOfDeleteAll.a();
        this.__db.c();
        try {
            statement.f();
            this.__db.m();
        } catch (Throwable throwable) {
            this.__db.g();
            this.__preparedStmtOfDeleteAll.c(statement);
            throw throwable;
        }
        this.__db.g();
        d1.x.m sharedSQLiteStatement = this.__preparedStmtOfDeleteAll;
        if (statement == sharedSQLiteStatement.c) {
            sharedSQLiteStatement.a.set(false);
        }
    }
}
