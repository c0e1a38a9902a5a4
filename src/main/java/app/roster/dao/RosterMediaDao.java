/*
 * Declares abstract operations over sticker model records: inserts that return a Long, updates, a
 * LiveData list of StickerSetFull, and lookups by an Integer id that return a name, a StickerThumb
 * or a StickerSet.
 */
package app.roster.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import sticker.model.StickerItem;
import sticker.model.StickerSet;
import sticker.model.StickerSetFull;
import sticker.model.StickerThumb;

public abstract class RosterMediaDao {

  public abstract Long insertAvatar(StickerThumb contact);
  public abstract Long insertPresence(StickerSet contact);
  public abstract Long insertSession(StickerItem session);
  public abstract void updateAvatar(StickerThumb contact);
  public abstract void updatePresence(StickerSet contact);
  public abstract void updateSession(StickerItem session);

  public abstract LiveData<List<StickerSetFull>> observeContacts();

  public abstract String getNameById(Integer bareJid);
  public abstract StickerThumb getAvatarById(Integer bareJid);
  public abstract StickerSet getPresenceById(Integer bareJid);
}
