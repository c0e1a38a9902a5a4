/*
 * Data layer for chat messages that wraps the message DAO and related DAOs, preferences and the
 * executors. It keeps two in-memory maps shared with the list mapper: parsed message items keyed
 * by message id, and avatar hashes keyed by sender JID. currentJid records which account the
 * message map belongs to, and the mapper clears the map when that changes. Reads and writes go
 * straight to the DAOs, while cacheAvatar and updateMediaInCachedMessages also touch the maps. It
 * also counts messages for a roster, inserts locally made system messages and decodes downsampled
 * bitmaps.
 */
package app.chat;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.chat.entity.MediaItem;
import app.chat.model.message.ChatMessageItem;
import app.chat.system.AddressResolver;
import app.chat.system.AppExecutors;
import app.prefs.PreferenceHelper;
import app.roster.ChatMessage;
import app.roster.dao.CellContactDao;
import app.roster.dao.DraftDao;
import app.roster.dao.LocationDao;
import app.roster.dao.RosterDao;
import app.roster.dao.RosterMediaDao;
import app.roster.dao.SettingsRosterDao;
import com.prirorio.messenger.core.database.AppDatabase;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class MessageRepository {
      public final Application application;
      public final AppExecutors appExecutors;
      public final RosterDao messageDao;
      public final SettingsRosterDao rosterContactsDao;
      public final LocationDao multimediaDao;
      public final CellContactDao userDao;
      public final DraftDao draftDao;
      public final RosterMediaDao stickerDao;
      public final RosterDao rosterDao;
      public final PreferenceHelper preferences;
      public final AppDatabase database;
      public androidx.paging.DataSource.Factory<Integer, ChatMessageItem> session;
      public final XmlPullParserFactory parserFactory;
      /**
       * Keyed by ChatMessage.id, the same key the list mapper looks up.
       */
      public final ConcurrentHashMap<Long, ChatMessageItem> cachedMessagesMap;
      /**
       * Account that owns the entries in cachedMessagesMap. It is volatile, so a change made on
       * one thread is seen by the mapper on another. It stays null until the mapper first sets it.
       */
      public volatile String currentJid;
      /**
       * Avatar hash per sender JID; the mapper reads it and cacheAvatar writes it.
       */
      public final ConcurrentHashMap<String, String> avatars;

      public MessageRepository(Application context,
            AppExecutors appExecutors,
            RosterDao messageDao,
            SettingsRosterDao rosterContactsDao,
            LocationDao multimediaDao,
            CellContactDao userDao,
            DraftDao draftDao,
            RosterMediaDao stickerDao,
            RosterDao rosterDao,
            PreferenceHelper customPreferenceHelper,
            AddressResolver geocoderUtil,
            AppDatabase db) {
            // Each dependency is checked for null before any field is set, so a missing one fails
            // with an exception naming the parameter.
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(appExecutors, "appExecutors");
            Intrinsics.checkNotNullParameter(messageDao, "messageDao");
            Intrinsics.checkNotNullParameter(rosterContactsDao, "rosterContactsDao");
            Intrinsics.checkNotNullParameter(multimediaDao, "multimediaDao");
            Intrinsics.checkNotNullParameter(userDao, "userDao");
            Intrinsics.checkNotNullParameter(draftDao, "draftDao");
            Intrinsics.checkNotNullParameter(stickerDao, "stickerDao");
            Intrinsics.checkNotNullParameter(rosterDao, "rosterDao");
            Intrinsics.checkNotNullParameter(customPreferenceHelper, "customPreferenceHelper");
            Intrinsics.checkNotNullParameter(geocoderUtil, "geocoderUtil");
            Intrinsics.checkNotNullParameter(db, "db");
            this.application = context;
            this.appExecutors = appExecutors;
            this.messageDao = messageDao;
            this.rosterContactsDao = rosterContactsDao;
            this.multimediaDao = multimediaDao;
            this.userDao = userDao;
            this.draftDao = draftDao;
            this.stickerDao = stickerDao;
            this.rosterDao = rosterDao;
            this.preferences = customPreferenceHelper;
            this.database = db;
            XmlPullParserFactory newInstance;
            // If the factory cannot be created, the constructor fails with an unchecked
            // RuntimeException wrapping the parser exception.
            try {
                  newInstance = XmlPullParserFactory.newInstance();
            } catch (XmlPullParserException e) {
                  throw new RuntimeException(e);
            }
            Intrinsics.checkNotNullExpressionValue(newInstance, "XmlPullParserFactory.newInstance()");
            this.parserFactory = newInstance;
            // This is set on the factory, where it applies to the parsers the factory creates
            // afterwards.
            this.parserFactory.setNamespaceAware(true);
            this.cachedMessagesMap = new ConcurrentHashMap<>();
            this.avatars = new ConcurrentHashMap<>();

      }

      /** What the statistics request (insub:messages:statistics) asks from. */
      public final StatisticsStore statisticsStore = new StatisticsStore();

      /**
       * An inner class, so it can read the enclosing repository's messageDao. Each call asks the
       * DAO again, with no caching.
       */
      public final class StatisticsStore {
            /** The newest message id the server confirmed, or null before any. */
            public Long lastId() {
                  return messageDao.getLastId();
            }
      }

      /**
       * Returns whatever the DAO gives for this id; no in-memory map is consulted.
       */
      public final ChatMessage getMessage(long serverId) {
            return this.messageDao.getById(serverId);
      }

      /**
       * Counts messages in the given message's roster. It passes the roster JID and server id to
       * countExcluding, together with the keys from userDao.listKeys plus the stored account JID
       * when one is set.
       */
      public final int queryMessages(ChatMessage messageEntity) {
            Intrinsics.checkNotNullParameter(messageEntity, "messageEntity");

            // Typed preference read of the stored account JID.
            PreferenceHelper helper = this.preferences;
            KClass type = Reflection.getOrCreateKotlinClass(String.class);
            String jid;
            // The requested type is String, so the getString branch is the one taken. A missing
            // key gives null, and then no JID is added to the list.
            if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
                  jid = helper.store.sharedPreferences.getString("JID_key", null);
            } else {
                  Object value;
                  if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                        value = helper.store.sharedPreferences.getInt("JID_key", -1);
                  } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                        value = helper.store.sharedPreferences.getBoolean("JID_key", false);
                  } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                        value = helper.store.sharedPreferences.getFloat("JID_key", -1.0F);
                  } else {
                        if (!Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                              throw new UnsupportedOperationException("Not yet implemented");
                        }
                        value = helper.store.sharedPreferences.getLong("JID_key", -1L);
                  }
                  jid = (String) value;
            }

            List<String> listSettings = userDao.listKeys();
            if (jid != null) {
                  // add needs listKeys to return a mutable list; an unmodifiable one throws
                  // UnsupportedOperationException here.
                  listSettings.add(jid);
            }

            return this.messageDao.countExcluding(messageEntity.rosterJid, messageEntity.serverId, listSettings);
      }

      /**
       * Builds a local message for the given roster, marked as sent, read and package, and only
       * inserts it through messageDao.
       */
      public final void sendSystemMessage(String rosterJid, String body) {
            Intrinsics.checkNotNullParameter(rosterJid, "rosterJid");
            Intrinsics.checkNotNullParameter(body, "body");
            // Starts from a message built with zero ids and default values; the fields that matter
            // are set below.
            ChatMessage message = new ChatMessage(0L, 0L, null, null, "0@chat.messenger.example", null, null, null, null, false, false, false, false, false, false, false, false, null, null, null, null, null, 4161519);
            // Epoch milliseconds do not depend on the calendar's time zone. The same value becomes
            // both id and serverId.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance(TimeZone.getTimeZone(\"UTC\"))");
            Date date = calendar.getTime();
            Intrinsics.checkNotNullExpressionValue(date, "Calendar.getInstance(Tim\u2026.getTimeZone(\"UTC\")).time");
            message.date = date;
            // With a clock reading of t milliseconds, both id and serverId become t, so two calls
            // within one millisecond get equal ids.
            message.id = date.getTime();
            message.serverId = message.date.getTime();
            message.body = body;
            message.isSend = true;
            message.isPackage = true;
            message.isRead = true;
            message.rosterJid = rosterJid;
            this.messageDao.insert(message);
      }

      /**
       * Writes the in-memory map first, so the mapper sees the avatar at once, and then stores it
       * through userDao.updateConfig.
       */
      public final void cacheAvatar(String senderJid, String avatar) {
            Intrinsics.checkNotNullParameter(senderJid, "senderJid");
            Intrinsics.checkNotNullParameter(avatar, "avatar");
            this.avatars.put(senderJid, avatar);
            this.userDao.updateConfig(senderJid, avatar);
      }

      public final void insertMessage(ChatMessage message) {
            Intrinsics.checkNotNullParameter(message, "message");
            // The single message is wrapped in a list because mergeMessages takes a collection.
            this.messageDao.mergeMessages(CollectionsKt.arrayListOf(message));

      }

      /**
       * Decodes the stream with an integer sample size taken from the given image and box sizes,
       * not from the stream itself. The stream is always closed, so the caller must not reuse it.
       */
      public final Bitmap decodeSampledBitmap(InputStream inputStream, int maxWidth, int maxHeight, int imageWidth, int imageHeight) {
            Intrinsics.checkNotNullParameter(inputStream, "s");
            BufferedInputStream s = new BufferedInputStream(inputStream, 32768);
            try {
                  BitmapFactory.Options options = new BitmapFactory.Options();
                  if (maxWidth > 0 && maxHeight > 0) {
                        // inSampleSize is the smaller of the integer ratios imageWidth/maxWidth
                        // and imageHeight/maxHeight, raised to at least 1. Example: a 4000x3000
                        // image into a 1000x1000 box gives ratios 4 and 3, so the sample size is
                        // 3; a 500x500 image gives 0 and 0, so it is 1. If either maximum is zero
                        // or negative, no sample size is set.
                        if ((imageHeight / maxHeight > imageWidth / maxWidth ? imageWidth / maxWidth : imageHeight / maxHeight) >= 1) {
                              options.inSampleSize = imageHeight / maxHeight > imageWidth / maxWidth ? imageWidth / maxWidth : imageHeight / maxHeight;
                        } else {
                              options.inSampleSize = 1;
                        }
                  }
                  // BitmapFactory returns null when the stream cannot be decoded, and that null is
                  // passed back to the caller.
                  return BitmapFactory.decodeStream((InputStream) s, null, options);
            } finally {
                  try {
                        s.close();
                  } catch (IOException e) {
                  }
            }

      }

      public final void updateMediaInCachedMessages(MediaItem media) {
            Intrinsics.checkNotNullParameter(media, "media");

            // Cached items are updated only when the media's message still exists in the database;
            // nothing is written to the database here.
            if (this.messageDao.getById(media.messageId) != null) {
                  // Cached messages whose first attachment is this media item.
                  ArrayList<ChatMessageItem> matching = new ArrayList<>();
                  for (ChatMessageItem item : this.cachedMessagesMap.values()) {
                        // Items are matched only by the message id of their first attachment; an
                        // item with no attachments is skipped.
                        if (!item.multimediaList.isEmpty()
                                    && Intrinsics.areEqual(((MediaItem) item.multimediaList.get(0)).messageId, media.messageId)) {
                              matching.add(item);
                        }
                  }
                  for (ChatMessageItem item : matching) {
                        // Each match gets a new one-element list holding the given media, which
                        // drops any other attachments it had.
                        item.multimediaList = CollectionsKt.arrayListOf(media);
                  }
            }
      }

}
