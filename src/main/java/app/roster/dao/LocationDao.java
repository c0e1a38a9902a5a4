/*
 * Declares storage operations for attachments and attachment messages as abstract methods,
 * covering lookups, paged and live queries, counts and status updates. The only concrete methods
 * are upserts. Each upsert looks up every non-null entity one at a time and sorts it into an
 * update list or an insert list, copying the stored key onto entities that already exist. It then
 * issues one batch update followed by one batch insert, and all the lookups finish before either
 * write runs.
 */
package app.roster.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import app.chat.entity.MediaItem;
import app.chat.model.message.ChatMessageModel;
import app.roster.RosterMediaEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class LocationDao {

	public abstract void insertAttachmentMessages(List<RosterMediaEntity> entities);

	public abstract void insertAttachments(List<MediaItem> entities);

	public abstract void deleteAttachmentMessage(Long id);

	public abstract void deleteRosterMedia(Long id);

	public abstract void updateAttachmentMessages(List<RosterMediaEntity> message);

	public abstract void updateUrl(String oldUrl, String url);

	public abstract MediaItem findAttachment(Long id, String uri, MediaItem.MediaType type);

	public abstract void updateAttachments(List<MediaItem> message);

	public abstract void updateMetadata(Long id, String name, String size, String duration, String width, String height);

	public void upsertAttachmentMessage(RosterMediaEntity roster) {
		// Wraps the single entity in a list; a null entity is skipped by the loop, leaving both
		// batches empty.
		this.upsertAttachmentMessages(Collections.singletonList(roster));
	}

	public void upsertAttachmentMessages(List<RosterMediaEntity> rosterList) {
		List<RosterMediaEntity> toInsert = new ArrayList<>();
		List<RosterMediaEntity> toUpdate = new ArrayList<>();
		// A null list skips all work, so neither write is called; an empty list still calls both
		// writes with empty lists.
		if (rosterList != null) {
			for (RosterMediaEntity entity : rosterList) {
				if (entity != null) {
					// Looked up by the entity's own mediaId; when a row is found, its mediaId is
					// copied back before the entity joins the update batch.
					RosterMediaEntity local = this.getAttachmentMessage(entity.mediaId);
					if (local == null) {
						toInsert.add(entity);
					} else {
						entity.mediaId = local.mediaId;
						toUpdate.add(entity);
					}
				}
			}
			// update
			this.updateAttachmentMessages(toUpdate);
			// insert
			this.insertAttachmentMessages(toInsert);
		}

	}

	/**
	 * Matches attachments on messageId, url and type rather than on id.
	 */
	public void upsertAttachments(List<MediaItem> itemList) {
		List<MediaItem> toInsert = new ArrayList<>();
		List<MediaItem> toUpdate = new ArrayList<>();
		if (itemList != null) {
			for (MediaItem entity : itemList) {
				if (entity != null) {
					// Two new entries with the same messageId, url and type both miss here,
					// because nothing is written until the loop ends, so both go into the insert
					// batch.
					MediaItem local = this.findAttachment(entity.messageId, entity.url, entity.type);
					if (local == null) {
						toInsert.add(entity);
					} else {
						// Copying the stored id points the batch update at the existing row, since
						// the incoming entity's id can be null.
						entity.id = local.id;
						toUpdate.add(entity);
					}
				}
			}
			// update
			this.updateAttachments(toUpdate);
			// insert
			this.insertAttachments(toInsert);
		}

	}

	public abstract List<MediaItem> getAttachments(String rosterJid);

	public abstract DataSource.Factory<Integer, ChatMessageModel> getAttachmentsFactory(String rosterJid, List<MediaItem.MediaType> types);

	public abstract DataSource.Factory<Integer, ChatMessageModel> getAttachmentsFactoryFiltered(String rosterJid, List<MediaItem.MediaType> types, String like);

	public abstract MediaItem getAttachmentByMessage(Long messageId, Long id);

	public abstract RosterMediaEntity getAttachmentMessageByUid(String uid);

	public abstract MediaItem getAttachmentByUniqueHash(String uniqueHash);

	public abstract List<MediaItem> getAttachmentsByRosterJid(String rosterJid);

	public abstract MediaItem getAttachmentById(Integer id);

	public abstract MediaItem getAttachmentByUrl(String url);

	public abstract LiveData<MediaItem> observeAttachment(Long id);

	public abstract LiveData<List<MediaItem>> observeAttachments(String rosterJid, MediaItem.DownloadState status);

	public abstract LiveData<Integer> countAttachments(String rosterJid, List<MediaItem.MediaType> types);

	public abstract LiveData<Integer> countAttachmentsByMessage(Long messageId, String rosterJid, List<MediaItem.MediaType> types);

	public abstract RosterMediaEntity getAttachmentMessage(Long id);

	public abstract MediaItem getAttachment(Long id);

	public abstract LiveData<RosterMediaEntity> getAttachmentMessageLive(Long id);

	public abstract LiveData<MediaItem> getAttachmentLive(Long id);

	public abstract void updateStatusByUrl(String url, String uri, String uniqueHash, MediaItem.DownloadState status);

	public abstract void updateStatus(String uniqueHash, MediaItem.DownloadState status);

	public abstract void updateMessageId(Long id, Long messageId);

	public abstract void updateUploadProgress(Integer id, int uploadProgress);

	public abstract void updateStatusById(Integer id, int progress, MediaItem.DownloadState status);

	public abstract void updateRosterJid(Long newId, String entityId);

	public abstract void updateAttachmentStatus(Long messageId, String uri, int progress, MediaItem.DownloadState status);
}
