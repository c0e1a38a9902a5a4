/*
 * Maps each page of a paged Room query into chat message models that hold only an attachment.
 * Room's LimitOffsetDataSource applies the limit and offset and passes the cursor to convertRows.
 * convertRows builds one ChatMessageModel per row and fills its media from sixteen attachment
 * columns. The DAO given to the constructor is kept as provider, and its converters turn the
 * stored type and status strings into the item's typed fields.
 */
package app.roster.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import app.chat.entity.MediaItem;
import app.chat.model.message.ChatMessageModel;

import java.util.ArrayList;
import java.util.List;

public class AttachmentDataSource extends LimitOffsetDataSource<ChatMessageModel> {
	/**
	 * Its converters are read for every row that has media, so it is set once in the constructor,
	 * before Room can call convertRows.
	 */
	public final LocationDaoImpl provider;

	@Override
	public List<ChatMessageModel> convertRows(Cursor cursor) {
		// Column positions are fetched once, before the loop, and reused for every row.
		int idIndex = d1.v.f.r(cursor, "id");
		int messageIdIndex = d1.v.f.r(cursor, "messageId");
		int rosterJidIndex = d1.v.f.r(cursor, "rosterJid");
		int uriIndex = d1.v.f.r(cursor, "uri");
		int thumbnailIndex = d1.v.f.r(cursor, "thumbnail");
		int urlIndex = d1.v.f.r(cursor, "url");
		int nameIndex = d1.v.f.r(cursor, "name");
		int sizeIndex = d1.v.f.r(cursor, "size");
		int durationIndex = d1.v.f.r(cursor, "duration");
		int widthIndex = d1.v.f.r(cursor, "width");
		int heightIndex = d1.v.f.r(cursor, "height");
		int typeIndex = d1.v.f.r(cursor, "type");
		int includeDescriptionIndex = d1.v.f.r(cursor, "includeDescription");
		int statusIndex = d1.v.f.r(cursor, "status");
		int uniqueHashIndex = d1.v.f.r(cursor, "uniqueHash");
		int uploadProgressIndex = d1.v.f.r(cursor, "uploadProgress");
		// The list gets exactly one model per row, so its size matches the rows in the page, even
		// where a row has no attachment.
		ArrayList<ChatMessageModel> list = new ArrayList<>(cursor.getCount());

		while (cursor.moveToNext()) {
			MediaItem media;
			ChatMessageModel model;
			String status;
			readMedia:
			{
				Long messageId = null;
				// a row whose media columns are all null carries no attachment
				if (!cursor.isNull(idIndex) || !cursor.isNull(messageIdIndex) || !cursor.isNull(rosterJidIndex) || !cursor.isNull(uriIndex) || !cursor.isNull(thumbnailIndex) || !cursor.isNull(urlIndex) || !cursor.isNull(nameIndex) || !cursor.isNull(sizeIndex) || !cursor.isNull(durationIndex) || !cursor.isNull(widthIndex) || !cursor.isNull(heightIndex) || !cursor.isNull(typeIndex) || !cursor.isNull(includeDescriptionIndex) || !cursor.isNull(statusIndex) || !cursor.isNull(uniqueHashIndex) || !cursor.isNull(uploadProgressIndex)) {
					// Example: if only the uri column is set, an item is still built, with id,
					// messageId, width and height left null.
					MediaItem item = new MediaItem();
					Integer value;
					// id, width and height are nullable Integers, so a null column stays null
					// instead of turning into 0.
					if (cursor.isNull(idIndex)) {
						value = null;
					} else {
						value = cursor.getInt(idIndex);
					}

					item.id = value;
					if (!cursor.isNull(messageIdIndex)) {
						messageId = Long.valueOf(cursor.getLong(messageIdIndex));
					}

					item.messageId = messageId;
					item.rosterJid = cursor.getString(rosterJidIndex);
					item.uri = cursor.getString(uriIndex);
					item.thumbnail = cursor.getString(thumbnailIndex);
					item.url = cursor.getString(urlIndex);
					item.name = cursor.getString(nameIndex);
					item.size = cursor.getString(sizeIndex);
					item.duration = cursor.getString(durationIndex);
					if (cursor.isNull(widthIndex)) {
						value = null;
					} else {
						value = cursor.getInt(widthIndex);
					}

					item.width = value;
					if (cursor.isNull(heightIndex)) {
						value = null;
					} else {
						value = cursor.getInt(heightIndex);
					}

					item.height = value;
					String type = cursor.getString(typeIndex);
					// The raw type and status strings go to the provider's converters; what they
					// map to is up to those converters.
					item.type = provider.converters.parseStateEnum(type);
					boolean includeDescription;
					// Any nonzero value, such as 1 or 2, counts as true; only 0 gives false.
					if (cursor.getInt(includeDescriptionIndex) != 0) {
						includeDescription = true;
					} else {
						includeDescription = false;
					}

					item.includeDescription = includeDescription;
					status = cursor.getString(statusIndex);
					item.status = provider.converters.toDownloadState(status);
					item.uniqueHash = cursor.getString(uniqueHashIndex);
					item.setUploadProgress(cursor.getInt(uploadProgressIndex));
					media = item;
					// Leaves the labeled block with media set, skipping the null assignment below.
					break readMedia;
				}

				// Reached only when all sixteen media columns are null.
				media = null;
			}

			model = new ChatMessageModel();
			model.media = media;
			list.add(model);
		}

		return list;
	}

	/**
	 * The arguments other than provider go straight to the Room base class.
	 */
	public AttachmentDataSource(LocationDaoImpl provider, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
		super(database, query, inTransaction, tables);
		this.provider = provider;
	}
}
