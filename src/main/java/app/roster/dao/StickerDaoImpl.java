/*
 * Keeps place data in two tables: localized_location holds coordinate pairs, and location_item
 * holds named address parts per coordinate. The constructor builds one insert-or-replace adapter
 * and one delete-all statement per table. Reads match rows by exact latitude and longitude
 * equality. The type column stores the AddressField enum by its name and reads it back with
 * valueOf. getLocationInfo wraps the inherited two-step lookup between __db.c() and __db.g(), so
 * both reads share one bracket.
 */
package app.roster.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import app.chat.model.message.LocationInfo;
import app.location.AddressField;
import app.location.LocalizedLocation;
import app.location.LocalizedLocationItem;
import app.roster.mapper.TypeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class StickerDaoImpl extends StickerDao {
    public final d1.x.h __db;
    public final d1.x.c<LocalizedLocationItem> __insertionAdapterOfLocalizedLocationItem;
    public final d1.x.c<LocalizedLocation> __insertionAdapterOfLocalizedLocation;
    public final d1.x.m __preparedStmtOfDeleteAllItems;
    public final d1.x.m __preparedStmtOfDeleteAllLocalized;
    public final TypeConverter __typeConverter = new TypeConverter();

    public StickerDaoImpl(d1.x.h roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfLocalizedLocation = new d1.x.c<LocalizedLocation>(roomDatabase) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `localized_location` (`latitude`,`longitude`) VALUES (?,?)";
            }

            @Override
            public void d(d1.z.a.f.f statement, LocalizedLocation localizedLocation) {
                statement.f.bindDouble(1, localizedLocation.latitude);
                statement.f.bindDouble(2, localizedLocation.longitude);
            }
        };
        this.__insertionAdapterOfLocalizedLocationItem = new d1.x.c<LocalizedLocationItem>(roomDatabase) {
            @Override
            public String b() {
                // nullif(?, 0) writes an item_id of 0 as NULL, so 0 acts as "no id yet" and the id
                // column's own rule supplies the value.
                return "INSERT OR REPLACE INTO `location_item` (`id`,`latitude`,`longitude`,`type`,`itemName`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void d(d1.z.a.f.f statement, LocalizedLocationItem localizedLocationItem) {
                statement.f.bindLong(1, localizedLocationItem.item_id);
                statement.f.bindDouble(2, localizedLocationItem.latitude);
                statement.f.bindDouble(3, localizedLocationItem.longitude);
                AddressField type = localizedLocationItem.type;
                // The enum is stored by name(), and a null type is stored as NULL, so the read
                // side must accept both.
                Objects.requireNonNull(StickerDaoImpl.this.__typeConverter);
                String typeName = type != null ? type.name() : null;
                if (typeName == null) {
                    statement.f.bindNull(4);
                } else {
                    statement.f.bindString(4, typeName);
                }
                String str = localizedLocationItem.item_name;
                if (str == null) {
                    statement.f.bindNull(5);
                } else {
                    statement.f.bindString(5, str);
                }
            }
        };
        this.__preparedStmtOfDeleteAllItems = new d1.x.m(roomDatabase) {
            @Override
            public String b() {
                return "DELETE FROM location_item";
            }
        };
        this.__preparedStmtOfDeleteAllLocalized = new d1.x.m(roomDatabase) {
            @Override
            public String b() {
                return "DELETE FROM localized_location";
            }
        };
    }

    @Override
    public void insertLocalized(LocalizedLocation... localizedLocationArr) {
        this.__db.b();
        this.__db.c();
        try {
            // The whole array goes to g in one call inside a single c()/g() pair. If it throws,
            // m() is skipped for the entire batch.
            this.__insertionAdapterOfLocalizedLocation.g(localizedLocationArr);
            this.__db.m();
        } finally {
            this.__db.g();
        }
    }

    @Override
    public void insertItems(LocalizedLocationItem... localizedLocationItemArr) {
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfLocalizedLocationItem.g(localizedLocationItemArr);
            this.__db.m();
        } finally {
            this.__db.g();
        }
    }

    @Override
    public void deleteAllItems() {
        this.__db.b();
        // Same failure and success handling as in deleteAllLocalized below: the statement goes
        // back through c on a throw, and flag a is cleared only for the holder's own c.
        d1.z.a.f.f statement = this.__preparedStmtOfDeleteAllItems.a();
        this.__db.c();
        try {
            statement.f();
            this.__db.m();
        } catch (Throwable throwable) {
            this.__db.g();
            this.__preparedStmtOfDeleteAllItems.c(statement);
            throw throwable;
        }
        this.__db.g();
        d1.x.m sharedSQLiteStatement = this.__preparedStmtOfDeleteAllItems;
        if (statement == sharedSQLiteStatement.c) {
            sharedSQLiteStatement.a.set(false);
        }
    }

    @Override
    public void deleteAllLocalized() {
        this.__db.b();
        d1.z.a.f.f statement = this.__preparedStmtOfDeleteAllLocalized.a();
        this.__db.c();
        try {
            statement.f();
            this.__db.m();
        } catch (Throwable throwable) {
            this.__db.g();
            this.__preparedStmtOfDeleteAllLocalized.c(statement);
            throw throwable;
        }
        this.__db.g();
        d1.x.m sharedSQLiteStatement = this.__preparedStmtOfDeleteAllLocalized;
        if (statement == sharedSQLiteStatement.c) {
            sharedSQLiteStatement.a.set(false);
        }
    }

    @Override
    public LocalizedLocation findLocalizedAt(Double latitude, Double longitude) {
        LocalizedLocation localizedLocation;
        d1.x.j query = d1.x.j.m("SELECT * FROM localized_location WHERE latitude=? AND longitude=?", 2);
        // A null coordinate binds NULL. Because latitude=NULL is never true in SQL, such a lookup
        // returns no row.
        if (latitude == null) {
            query.w(1);
        } else {
            query.q(1, latitude.doubleValue());
        }
        if (longitude == null) {
            query.w(2);
        } else {
            query.q(2, longitude.doubleValue());
        }
        this.__db.b();
        Cursor cursor = d1.x.q.b.b(this.__db, query, false, null);
        try {
            int latitudeIndex = d1.v.f.r(cursor, "latitude");
            int longitudeIndex = d1.v.f.r(cursor, "longitude");
            // Only the first match is read. Matching is exact double equality, so a lookup with
            // 52.5200001 misses a row stored as 52.52.
            if (cursor.moveToFirst()) {
                localizedLocation = new LocalizedLocation(cursor.getDouble(latitudeIndex), cursor.getDouble(longitudeIndex));
            } else {
                localizedLocation = null;
            }
            return localizedLocation;
        } finally {
            cursor.close();
            // The query serves this one read only, so it is released with I() right after the
            // cursor closes.
            query.I();
        }
    }

    @Override
    public List<LocalizedLocationItem> findItemsAt(Double latitude, Double longitude) {
        d1.x.j query = d1.x.j.m("SELECT * FROM location_item WHERE latitude=? AND longitude=?", 2);
        if (latitude == null) {
            query.w(1);
        } else {
            query.q(1, latitude.doubleValue());
        }
        if (longitude == null) {
            query.w(2);
        } else {
            query.q(2, longitude.doubleValue());
        }
        this.__db.b();
        Cursor cursor = d1.x.q.b.b(this.__db, query, false, null);
        try {
            int idIndex = d1.v.f.r(cursor, "id");
            int latitudeIndex = d1.v.f.r(cursor, "latitude");
            int longitudeIndex = d1.v.f.r(cursor, "longitude");
            int typeIndex = d1.v.f.r(cursor, "type");
            int itemNameIndex = d1.v.f.r(cursor, "itemName");
            // The list is sized from the cursor count and filled in cursor order. No match gives
            // an empty list, not null.
            ArrayList<LocalizedLocationItem> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                double itemLatitude = cursor.getDouble(latitudeIndex);
                double itemLongitude = cursor.getDouble(longitudeIndex);
                String typeName = cursor.getString(typeIndex);
                Objects.requireNonNull(this.__typeConverter);
                AddressField type;
                // Unknown or empty type names map to null
                try {
                    if (!TextUtils.isEmpty(typeName)) {
                        type = AddressField.valueOf(typeName);
                    } else {
                        type = null;
                    }
                } catch (IllegalArgumentException e) {
                    type = null;
                }
                arrayList.add(new LocalizedLocationItem(id, itemLatitude, itemLongitude, type, cursor.getString(itemNameIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.I();
        }
    }

    @Override
    public LocationInfo getLocationInfo(LatLng latLng) {
        // Both inherited lookups run between c() and g(). If either throws, m() is skipped and the
        // exception reaches the caller.
        this.__db.c();
        try {
            LocationInfo locationInfo = super.getLocationInfo(latLng);
            this.__db.m();
            return locationInfo;
        } finally {
            this.__db.g();
        }
    }
}
