/*
 * Builds paged lists of ContactItem rows for a contact screen, and picks one of three branches for
 * each page. With the NEARBY filter it lists chat rooms fetched over the XMPP connection. With a
 * non-empty query it searches stored contacts, then phone-book contacts, then server profiles.
 * Otherwise it lists stored members. The constructor registers an observer with the database's
 * invalidation tracker so the source can be invalidated. loadPage keeps loadedItems,
 * loadedRoomCount, lastQuery and lastFilter between calls, and a call with offset 0 clears the
 * first two, so pages are expected to be requested starting from offset 0.
 */
package app.chat.contacts;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.chat.model.CellContactFull;
import app.chat.entity.ContactPhoneEntity;
import app.chat.entity.CellContactEntity;
import user.model.BaseInfo;
import user.model.MemberItem;
import user.model.ProfileData;
import user.model.VCardDetails;
import app.roster.GroupInfo;
import app.data.paging.OffsetPageSource;
import app.data.paging.QueryArgs;
import app.xmpp.presence.ConnectionListener;
import app.muc.iq.MucItem;
import app.chat.contacts.listeners.ContactPagerAdapter.ContactTab;
import app.chat.contacts.listeners.ContactAdapter.ItemType;
import app.chat.contacts.listeners.ContactAdapter.ContactItem;
import app.chat.system.DimensionUtils;
import t.s.a.CoroutineResults;

import com.prirorio.messenger.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.jivesoftware.smackx.vcardtemp.packet.VCard;

public final class ContactListLoader extends OffsetPageSource<ContactItem> {

	/**
	 * Every branch logs a warning through LOG with this TAG when a contact row ends up with an
	 * empty name.
	 */
	public static final n1.f.e TAG = n1.f.f.a(t0.x.c.t_2.a(ContactListLoader.class).b());
	public static final n1.f.b LOG = n1.f.c.d(ContactListLoader.class);

	/**
	 * Supplies the database, connection, repositories and context used by every branch; its
	 * canUpdate flag gates invalidation.
	 */
	public final TypeDataSourceFactory.Parameters params;
	public final d1.x.g.c tableObserver;
	/**
	 * lastQuery and lastFilter hold the query and filter of the last server profile search. A
	 * later page with the same pair skips that network search; offset 0 does not reset them.
	 */
	public String lastQuery;
	public ContactTab lastFilter;
	/**
	 * Public and mutable; items are appended in page order, and the query branch also appends rows
	 * that never reach the returned list.
	 */
	public List<ContactItem> loadedItems = new ArrayList<>();
	/**
	 * Counts the rooms the room search has returned since the last offset-0 call, whatever
	 * happened to them afterwards.
	 */
	private int loadedRoomCount;

	public ContactListLoader(TypeDataSourceFactory.Parameters parameters) {
		super(parameters.arg);
		this.params = parameters;
		// The observer is built over these three table names.
		String[] tables = {"user_entity", "roster", "cell_contacts"};
		this.tableObserver = new d1.x.g.c(tables) {
			@Override
			public void a(Set<String> tables) {
				// While canUpdate is false the callback does nothing, so the source is not
				// invalidated.
				if (params.canUpdate) {
					invalidate();
				}
			}
		};
		// The tracker is cast to the concrete type that offers addWeakObserver.
		d1.x.g tracker = (d1.x.g) parameters.database.getInvalidationTracker();
		tracker.addWeakObserver(tableObserver);
	}

	@Override
	@SuppressLint("RestrictedApi")
	public boolean e() {
		// Brings the tracker's version state up to date before delegating to the superclass.
		params.database.getInvalidationTracker().refreshVersionsSync();
		return super.e();
	}

	/**
	 * Loads one page. args.args holds the query at index 0 and the filter at index 1; a missing
	 * query or one that is not a String becomes "", and a non-ContactTab value becomes null.
	 * loadedItems collects every item handed out since the last offset-0 call, and later pages use
	 * it for deduplication and for deciding whether a section header was already shown.
	 */
	@Override
	public List<ContactItem> loadPage(int limit, int offset, QueryArgs args) {
		// The query and filter are read by position, so callers must put them at indices 0 and 1.
		Object queryArg = args != null && args.args != null ? args.args.get(0) : null;
		String query = queryArg instanceof String ? (String) queryArg : null;
		if (query == null) query = "";

		Object filterArg = args != null && args.args != null ? args.args.get(1) : null;
		ContactTab filter = filterArg instanceof ContactTab ? (ContactTab) filterArg : null;

		// A first page starts a fresh pass, so dedup and header checks ignore rows from any
		// earlier pass.
		if (offset == 0) {
			loadedItems.clear();
			loadedRoomCount = 0;
		}
		List<ContactItem> result = new ArrayList<>();
		// The NEARBY branch ignores the query text entirely.
		if (filter == ContactTab.NEARBY) {

			// The paging position sent to the room search is the number of rooms it has returned
			// so far, not the offset argument. Header rows and rooms dropped below, such as the
			// own account, therefore do not shift later pages.
			List<MucItem> loadedRooms = ConnectionListener.loadMucRooms(params.connection, "", null, String.valueOf(loadedRoomCount), limit, null, null, true, 50);
			loadedRoomCount += loadedRooms.size();
			if (!loadedRooms.isEmpty()) {
				// skip the entry of the own account
				ArrayList<MucItem> otherRooms = new ArrayList<>();
				for (MucItem room : loadedRooms) {
					org.jxmpp.jid.Jid roomJid = room.getJid();
					org.jxmpp.jid.BareJid bareJid;
					String bare;
					// A room without a jid gets bare == null, and Objects.equals keeps it unless
					// getCurrentJid also returns null.
					if ((roomJid != null) && (bareJid = roomJid.asBareJid()) != null) {
						bare = bareJid.toString();
					} else {
						bare = null;
					}

					if (!Objects.equals(bare, params.userRepository.getCurrentJid())) {
						otherRooms.add(room);
					}
				}

				// Every room becomes a CONTACT row. Stored presence and display name replace the
				// room's own values only when the contact source knows the jid.
				ArrayList<ContactItem> roomItems = new ArrayList<>(CoroutineResults.sizeOrDefault(otherRooms, 10));
				for (MucItem room : otherRooms) {
					ProfileData profile = new ProfileData();
					BaseInfo roomInfo = new BaseInfo();
					roomInfo.jid = room.getJid().asBareJid().toString();
					// userId comes from the room's nick field and nickName from getNick(); the two
					// can differ.
					roomInfo.userId = room.nick;
					org.jxmpp.jid.parts.Resourcepart nick = room.getNick();
					roomInfo.nickName = nick != null ? nick.toString() : null;
					profile.addBaseInfo(roomInfo);
					BaseInfo currentInfo = profile.getBaseInfo();
					String jid = currentInfo != null ? currentInfo.jid : null;
					if (jid != null) {
						// Stored status and name are used only when findUser knows the jid. The
						// name comes from resolveKey, or falls back to the room's own nick when
						// that returns null.
						BaseInfo storedInfo = params.userRepository.findUser(jid);
						if (storedInfo != null) {
							profile.getBaseInfo().status = storedInfo.status;
							BaseInfo targetInfo = profile.getBaseInfo();
							String displayName = params.userRepository.userDao.resolveKey(jid);
							if (displayName == null) {
								BaseInfo ownInfo = profile.getBaseInfo();
								displayName = ownInfo != null ? ownInfo.nickName : null;
							}
							targetInfo.nickName = displayName;
						}
					}

					MemberItem itemOut = new MemberItem();
					BaseInfo baseInfo1 = profile.getBaseInfo();
					itemOut.jid = baseInfo1 != null ? baseInfo1.jid : null;
					BaseInfo baseInfo2 = profile.getBaseInfo();
					itemOut.nickName = baseInfo2 != null ? baseInfo2.nickName : null;
					BaseInfo baseInfo3 = profile.getBaseInfo();
					itemOut.userId = baseInfo3 != null ? baseInfo3.userId : null;
					BaseInfo baseInfo4 = profile.getBaseInfo();
					itemOut.status = baseInfo4 != null ? baseInfo4.status : null;
					// A null approved flag counts as not selected.
					Boolean selectedFlag = room.approved;
					boolean selected = selectedFlag != null ? selectedFlag : false;
					roomItems.add(new ContactItem(itemOut,
						null, ItemType.CONTACT, null, false, selected, null, null
					));
				}

				// Rows are split by isContact. Each group gets a header only when no item already
				// in loadedItems falls into the same group, so the header appears on the first
				// page that has such rows and is not repeated.
				ArrayList<ContactItem> selectedItems = new ArrayList<>();
				for (ContactItem item : roomItems) {
					if (item.isContact()) {
						selectedItems.add(item);
					}
				}

				if (!selectedItems.isEmpty()) {
					ContactItem firstSelected = null;
					for (ContactItem loaded : loadedItems) {
						if (loaded.isContact()) {
							firstSelected = loaded;
							break;
						}
					}
					if (firstSelected == null) {
						result.add(new ContactItem(null, params.context.getString(R.string.new_chat_contacts), ItemType.LETTER, null, false, false, null, null));
					}
					result.addAll(selectedItems);
				}

				ArrayList<ContactItem> otherItems = new ArrayList<>();
				for (ContactItem item : roomItems) {
					if (!item.isContact()) {
						otherItems.add(item);
					}
				}

				// Rows failing isContact get the global-search header and then a vCard lookup
				// each, which costs one network round trip per row.
				if (!otherItems.isEmpty()) {
					ContactItem firstOther = null;
					for (ContactItem loaded : loadedItems) {
						if (!loaded.isContact()) {
							firstOther = loaded;
							break;
						}
					}
					if (firstOther == null) {
						result.add(new ContactItem(null, params.context.getString(R.string.new_chat_global_search), ItemType.LETTER, null, false, false, null, null));
					}

					for (ContactItem it : otherItems) {
						MemberItem itInfo = it.info;
						org.jxmpp.jid.EntityBareJid entityJid = n1.d.a.i.d.c(itInfo != null ? itInfo.jid : null);
						VCard loadVCard = params.connection.loadVCard(entityJid);
						if (loadVCard != null) {
							MemberItem info = it.info;
							if (info != null) {
								// userId becomes the vCard LOGIN field, otherwise a value derived
								// from the Jabber id, otherwise null. When no vCard comes back,
								// the userId from the room stays.
								String field = loadVCard.getField("LOGIN");
								if (field == null) {
									String jabberId = loadVCard.getJabberId();
									if (jabberId != null) {
										field = t0.c0.o.D(jabberId, '@', null, 2);
									} else {
										field = null;
									}
								}
								info.userId = field;
							}
						}
					}
					result.addAll(otherItems);
				}
			}
			// Headers go into loadedItems too, which the isContact checks on later pages rely on.
			loadedItems.addAll(result);
		} else if (!TextUtils.isEmpty(query)) {
			ArrayList<ContactItem> contactItems = new ArrayList<>();
			// When the t0.c0.o.x test holds, the jid search uses the query minus its first
			// character and nameQuery is null, so only the jid searches run. Otherwise both get
			// the full query, e.g. "ann" feeds both the name and the jid search.
			String jidQuery = t0.c0.o.x(query, "@", false, 2) ? query.substring(1) : query;
			String nameQuery = t0.c0.o.x(query, "@", false, 2) ? null : query;

			// The current jid is passed in with the paging window; stored contact search is the
			// only source here that honours offset directly.
			List<MemberItem> contactsSearchResult = params.userRepository.userDao.searchSummaries(limit, offset, nameQuery, jidQuery, params.userRepository.getCurrentJid());
			if (contactsSearchResult != null) {
				ArrayList<ContactItem> foundContacts = new ArrayList<>(CoroutineResults.sizeOrDefault(contactsSearchResult, 10));
				for (MemberItem contact : contactsSearchResult) {
					String name = contact.nickName;
					// A missing nickname falls back to the roster name, then to "", so nickName is
					// never null afterwards.
					if (name == null) {
						GroupInfo rosterEntry = params.rosterRepository.getRoster(contact.jid);
						name = rosterEntry != null ? rosterEntry.name : null;
					}

					contact.nickName = name != null ? name : "";
					if (TextUtils.isEmpty(contact.nickName)) {
						LOG.w(TAG, "Empty contact: " + contact.jid);
					}
					foundContacts.add(new ContactItem(contact, null, ItemType.CONTACT, null, false, true, null, null));
				}
				contactItems.addAll(foundContacts);
			}
			// Contacts are recorded before any header is added, so loadedItems holds no "contacts"
			// header from this branch.
			loadedItems.addAll(contactItems);

			if (!contactItems.isEmpty()) {
				// The contacts header appears only on the first page, so later pages continue the
				// same section.
				if (offset == 0) {
					result.add(new ContactItem(null, params.context.getString(R.string.contacts), ItemType.LETTER, null, false, false, null, null));
				}
				result.addAll(contactItems);
			}
			// Phone-book contacts are queried only once stored results run short. For example,
			// with limit 20 and 7 hits, findGroups runs with the same limit and offset.
			if ((contactsSearchResult == null) || (contactsSearchResult.size() < limit)) {
				ArrayList<ContactItem> cellItems = new ArrayList<>();
				List<CellContactFull> cellGroups = params.userRepository.userDao.findGroups(nameQuery, limit, offset);
				if (cellGroups != null) {
					ArrayList<ContactItem> allCellItems = new ArrayList<>();
					for (CellContactFull group : cellGroups) {
						// Each phone of a group becomes its own row with the group's display name.
						// Its row id and phoneHash are passed to ContactItem, and the jid is set
						// only when the phone has one.
						Iterable<ContactPhoneEntity> contacts = group.phones;
						ArrayList<ContactItem> groupItems = new ArrayList<>(CoroutineResults.sizeOrDefault(contacts, 10));
						for (ContactPhoneEntity contact : contacts) {
							MemberItem cellInfo = new MemberItem();
							CellContactEntity groupInfo = group.contact;
							cellInfo.nickName = groupInfo != null ? groupInfo.displayName : null;
							if (TextUtils.isEmpty(cellInfo.nickName)) {
								LOG.w(TAG, "Empty cell contact: " + cellInfo.jid);
							}

							String contactJid = contact.jid;
							if (contactJid != null) {
								cellInfo.jid = contactJid;
							}
							groupItems.add(new ContactItem(cellInfo, null, ItemType.CONTACT, String.valueOf(contact.rowId), false, true, null, contact.phoneHash));
						}
						t0.t.h.b(allCellItems, groupItems);
					}

					// Only cell rows carrying a jid can rename earlier rows; the first loaded
					// match for each jid is renamed, even when the cell name is empty.
					ArrayList<ContactItem> cellItemsWithJid = new ArrayList<>();
					for (ContactItem item : allCellItems) {
						MemberItem info = item.info;
						if ((info != null ? info.jid : null) != null) {
							cellItemsWithJid.add(item);
						}
					}

					// an already loaded item with the same jid takes the cell contact's name
					for (ContactItem cellItem : cellItemsWithJid) {
						ContactItem loadedItem = null;
						for (ContactItem candidate : loadedItems) {
							MemberItem candidateInfo = candidate.info;
							String candidateJid = candidateInfo != null ? candidateInfo.jid : null;
							MemberItem cellInfo = cellItem.info;
							if (Objects.equals(candidateJid, cellInfo != null ? cellInfo.jid : null)) {
								loadedItem = candidate;
								break;
							}
						}
						if (loadedItem != null) {
							MemberItem loadedInfo = loadedItem.info;
							if (loadedInfo != null) {
								MemberItem cellInfo = cellItem.info;
								loadedInfo.nickName = cellInfo != null ? cellInfo.nickName : null;
							}
						}
					}

					// Cell rows are shown only for ContactTab.ALL, and only those whose jid matches no
					// loaded item. Items with a null jid match loaded rows that have null info,
					// such as headers. For any other filter, cellItems stays empty.
					if (filter == ContactTab.ALL) {
						ArrayList<ContactItem> notLoadedItems = new ArrayList<>();
						for (ContactItem cellItem : allCellItems) {
							ContactItem loadedItem = null;
							for (ContactItem candidate : loadedItems) {
								MemberItem candidateInfo = candidate.info;
								String candidateJid = candidateInfo != null ? candidateInfo.jid : null;
								MemberItem cellInfo = cellItem.info;
								if (Objects.equals(candidateJid, cellInfo != null ? cellInfo.jid : null)) {
									loadedItem = candidate;
									break;
								}
							}

							if (loadedItem == null) {
								notLoadedItems.add(cellItem);
							}
						}
						cellItems.addAll(notLoadedItems);
					}
					// With any filter other than ALL, nothing is added here and phone-book rows
					// never reach the result.
					loadedItems.addAll(cellItems);
					result.addAll(cellItems);
				}

				// Server profile search runs only when the phone-book rows also ran short and the
				// query or filter changed since the last search. For example, repeating "ann"
				// under ALL on the next page skips it.
				if ((cellGroups == null || cellGroups.size() < limit) && (!Objects.equals(lastQuery, query) || lastFilter != filter)) {
					lastQuery = query;
					lastFilter = filter;
					ArrayList<ContactItem> globalItems = new ArrayList<>();

					if (!TextUtils.isEmpty(nameQuery)) {
						// The returned list is cast to ArrayList, so this relies on
						// searchProfilesByName returning one.
						ArrayList<ProfileData> loadedProfiles = (ArrayList<ProfileData>) ConnectionListener.searchProfilesByName(params.connection, nameQuery, null, 2);

						if (!loadedProfiles.isEmpty()) {
							ArrayList<ProfileData> newProfiles = new ArrayList<>();
							// A profile is dropped when its jid is already among the loaded rows
							// or the global rows gathered so far, including rows from the name
							// search when this is the jid search.
							for (ProfileData profile : loadedProfiles) {
								boolean alreadyLoaded = false;
								if (!loadedItems.isEmpty()) {
									for (ContactItem loaded : loadedItems) {
										MemberItem loadedInfo = loaded.info;
										String loadedJid = loadedInfo != null ? loadedInfo.jid : null;
										BaseInfo baseInfo = profile.getBaseInfo();
										if (Objects.equals(loadedJid, baseInfo != null ? baseInfo.jid : null)) {
											alreadyLoaded = true;
											break;
										}
									}
								}

								if (!alreadyLoaded) {
									boolean alreadyFound = false;
									if (!globalItems.isEmpty()) {
										for (ContactItem found : globalItems) {
											MemberItem foundInfo = found.info;
											String foundJid = foundInfo != null ? foundInfo.jid : null;
											BaseInfo baseInfo = profile.getBaseInfo();
											if (Objects.equals(foundJid, baseInfo != null ? baseInfo.jid : null)) {
												alreadyFound = true;
												break;
											}
										}
									}

									if (!alreadyFound) {
										newProfiles.add(profile);
									}
								}
							}
							List<ProfileData> firstProfiles = t0.t.h.V(newProfiles, 20);
							ArrayList<ContactItem> profileItems = new ArrayList<>(CoroutineResults.sizeOrDefault(firstProfiles, 10));
							for (ProfileData profile : firstProfiles) {
								MemberItem itemOut = new MemberItem();
								BaseInfo baseInfo3 = profile.getBaseInfo();
								itemOut.jid = baseInfo3 != null ? baseInfo3.jid : null;
								BaseInfo baseInfo4 = profile.getBaseInfo();
								itemOut.nickName = baseInfo4 != null ? baseInfo4.nickName : null;
								BaseInfo baseInfo5 = profile.getBaseInfo();
								itemOut.userId = baseInfo5 != null ? baseInfo5.userId : null;
								BaseInfo baseInfo6 = profile.getBaseInfo();
								itemOut.status = baseInfo6 != null ? baseInfo6.status : null;
								// Server profiles become unselected CONTACT rows with jid,
								// nickName, userId and status copied from the profile's base info.
								profileItems.add(new ContactItem(itemOut,
									null, ItemType.CONTACT, null, false, false, null, null
								));
							}
							globalItems.addAll(profileItems);
						}
					}

					if (!TextUtils.isEmpty(jidQuery)) {
						// Same filtering and mapping as the name search, applied to the jid search
						// results; survivors are added after the name search rows.
						ArrayList<ProfileData> loadedProfiles = (ArrayList<ProfileData>) ConnectionListener.searchProfilesByJid(params.connection, jidQuery, null, 2);
						if (!loadedProfiles.isEmpty()) {
							ArrayList<ProfileData> newProfiles = new ArrayList<>();
							for (ProfileData profile : loadedProfiles) {
								boolean alreadyLoaded = false;
								if (!loadedItems.isEmpty()) {
									for (ContactItem loaded : loadedItems) {
										MemberItem loadedInfo = loaded.info;
										String loadedJid = loadedInfo != null ? loadedInfo.jid : null;
										BaseInfo baseInfo10 = profile.getBaseInfo();
										if (Objects.equals(loadedJid, baseInfo10 != null ? baseInfo10.jid : null)) {
											alreadyLoaded = true;
											break;
										}
									}
								}
								if (!alreadyLoaded) {
									boolean alreadyFound = false;
									if (!globalItems.isEmpty()) {
										for (ContactItem found : globalItems) {
											MemberItem foundInfo = found.info;
											String foundJid = foundInfo != null ? foundInfo.jid : null;
											BaseInfo baseInfo = profile.getBaseInfo();
											if (Objects.equals(foundJid, baseInfo != null ? baseInfo.jid : null)) {
												alreadyFound = true;
												break;
											}
										}
									}
									if (!alreadyFound) {
										newProfiles.add(profile);
									}
								}
							}

							List<ProfileData> firstProfiles = t0.t.h.V(newProfiles, 20);
							ArrayList<ContactItem> profileItems = new ArrayList<>(CoroutineResults.sizeOrDefault(firstProfiles, 10));
							for (ProfileData profile : firstProfiles) {
								MemberItem info10 = new MemberItem();

								BaseInfo baseInfo11 = profile.getBaseInfo();
								info10.jid = baseInfo11 != null ? baseInfo11.jid : null;
								BaseInfo baseInfo12 = profile.getBaseInfo();
								info10.nickName = baseInfo12 != null ? baseInfo12.nickName : null;
								BaseInfo baseInfo13 = profile.getBaseInfo();
								info10.userId = baseInfo13 != null ? baseInfo13.userId : null;
								BaseInfo baseInfo14 = profile.getBaseInfo();
								info10.status = baseInfo14 != null ? baseInfo14.status : null;
								profileItems.add(new ContactItem(info10,
									null, ItemType.CONTACT, null, false, false, null, null
								));
							}
							globalItems.addAll(profileItems);
						}
					}

					// The global-search header is added on every run that finds profiles; only the
					// profile rows, not the header, go into loadedItems.
					if (!globalItems.isEmpty()) {
						result.add(new ContactItem(null, params.context.getString(R.string.new_chat_global_search), ItemType.LETTER, null, false, false, null, null));
						List<ContactItem> firstItems = t0.t.h.V(globalItems, 20);
						result.addAll(firstItems);
						loadedItems.addAll(firstItems);
					}

				}
			}

		} else {

			ArrayList<ContactItem> destination = new ArrayList<>();
			List<MemberItem> loadedContacts;
			// INSUB reads findSummariesPaged; every other filter, including null, reads
			// findMembers.
			if (filter == ContactTab.INSUB) {
				loadedContacts = params.userRepository.userDao.findSummariesPaged(params.userRepository.getCurrentJid(), limit, offset);
			} else {
				loadedContacts = params.userRepository.userDao.findMembers(params.userRepository.getCurrentJid(), limit, offset);
			}
			if (loadedContacts != null) {
				ArrayList<ContactItem> contactItems = new ArrayList<>(CoroutineResults.sizeOrDefault(loadedContacts, 10));
				for (MemberItem contact : loadedContacts) {
					String name;
					// Rows with a jid take the roster name, then the vCard name, then their stored
					// nickname; rows without one keep their stored nickname. An empty result
					// becomes "".
					if (contact.jid == null) {
						name = contact.nickName;
					} else {
						name = params.userRepository.getRosterName(contact.jid);
						if (name == null) {
							name = params.userRepository.getVCardName(contact.jid);
						}
						if (name == null) {
							name = contact.nickName;
						}
					}

					contact.nickName = name != null ? name : "";
					if (TextUtils.isEmpty(contact.nickName)) {
						LOG.w(TAG, "Empty contact: " + contact.jid);
					}
					contactItems.add(new ContactItem(contact, null, ItemType.CONTACT, null, false, true, null, null));
				}

				// Rows with a jid, minus duplicate jids, come first and rows without a jid follow
				// in their original order; for example [a, b(no jid), a, c] becomes [a, c, b].
				ArrayList<ContactItem> itemsWithJid = new ArrayList<>();
				for (ContactItem item : contactItems) {
					MemberItem info = item.info;
					if (!TextUtils.isEmpty(info != null ? info.jid : null)) {
						itemsWithJid.add(item);
					}
				}

				// keep only the first item for each jid
				HashSet<String> seenJids = new HashSet<>();
				ArrayList<ContactItem> distinctItems = new ArrayList<>();
				for (ContactItem item : itemsWithJid) {
					MemberItem info = item.info;
					String jid = info != null ? info.jid : null;
					if (seenJids.add(jid)) {
						distinctItems.add(item);
					}
				}
				destination.addAll(distinctItems);

				ArrayList<ContactItem> itemsWithoutJid = new ArrayList<>();
				for (ContactItem item : contactItems) {
					MemberItem info = item.info;
					String jid = info != null ? info.jid : null;
					if (TextUtils.isEmpty(jid)) {
						itemsWithoutJid.add(item);
					}
				}
				destination.addAll(itemsWithoutJid);
			}
			// The add-nearby action row is added on the first page even when it has no contacts,
			// and on any later page that has rows.
			if (!destination.isEmpty() || offset == 0) {
				result.add(new ContactItem(null, params.context.getString(R.string.contacts_tab_add_nearby), ItemType.ACTION, null, false, false, R.drawable.ic_nearby_add, null));
			}
			// The result gets the rows as returned by groupByFirstLetter, while loadedItems gets
			// the ungrouped destination list.
			result.addAll(DimensionUtils.instance.groupByFirstLetter(destination));
			loadedItems.addAll(destination);
		}
		return result;
	}
}
