/*
 * Maps each page of a paged Room query into chat message models that combine message details with
 * an optional attachment. Room's LimitOffsetDataSource applies the limit and offset and hands the
 * cursor to convertRows, which builds one ChatMessageModel per row. Media comes from sixteen
 * attachment columns; date, author, legend and owner come from four more message columns. The
 * stored provider's converters turn the type, status and date values into model types.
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

public class AttachmentMessageDataSource extends LimitOffsetDataSource<ChatMessageModel> {
	/**
	 * Supplies the converters used for every row, both media and date; set once in the
	 * constructor.
	 */
	public final LocationDaoImpl provider;

	@Override
	public List<ChatMessageModel> convertRows(Cursor cursor) {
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
		// These four message columns take no part in the all-null check below, so a message row
		// with no attachment still gets its date, author and legend.
		int messageDateIndex = d1.v.f.r(cursor, "messageDate");
		int authorIndex = d1.v.f.r(cursor, "author");
		int legendIndex = d1.v.f.r(cursor, "legend");
		int isOwnerIndex = d1.v.f.r(cursor, "isOwner");
		// One model per row, so the list size equals the number of rows in the page.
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
					// Example: if only the url column is set, an item is still built, with id,
					// messageId, width and height null.
					MediaItem item = new MediaItem();
					Integer value;
					if (cursor.isNull(idIndex)) {
						value = null;
					} else {
						value = cursor.getInt(idIndex);
					}

					item.id = value;
					// messageId is declared inside the loop body, so a null column leaves it null
					// for this row alone.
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
					item.type = provider.converters.parseStateEnum(type);
					boolean includeDescription;
					// Nonzero is true; only zero is false.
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
					// Skips the media = null assignment below.
					break readMedia;
				}

				// Reached only when all sixteen media columns are null.
				media = null;
			}

			model = new ChatMessageModel();
			Long messageDate;
			// A null date column reaches toDate as null rather than as 0.
			if (cursor.isNull(messageDateIndex)) {
				messageDate = null;
			} else {
				messageDate = cursor.getLong(messageDateIndex);
			}

			model.messageDate = provider.converters.toDate(messageDate);
			model.author = cursor.getString(authorIndex);
			model.legend = cursor.getString(legendIndex);
			Integer isOwner;
			Boolean owner;
			if (cursor.isNull(isOwnerIndex)) {
				isOwner = null;
			} else {
				isOwner = cursor.getInt(isOwnerIndex);
			}

			// owner is tri-state: a null column gives null, 0 gives false, and any other value,
			// such as 1, gives true.
			if (isOwner == null) {
				owner = null;
			} else {
				if (isOwner != 0) {
					owner = true;
				} else {
					owner = false;
				}
			}

			model.owner = owner;
			// Set after the message fields; a row with no attachment leaves media null but keeps
			// its message data.
			model.media = media;
			list.add(model);
		}

		return list;
	}

	/**
	 * The arguments other than provider go straight to Room's base class.
	 */
	public AttachmentMessageDataSource(LocationDaoImpl provider, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
		super(database, query, inTransaction, tables);
		this.provider = provider;
	}
}
