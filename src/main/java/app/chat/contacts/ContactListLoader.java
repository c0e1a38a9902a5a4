package app.chat.contacts;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.messenger.client.data.cell.CellGroup;
import app.messenger.client.data.chat.ObserverRegistration;
import app.messenger.client.data.chat.entity.CellContact;
import app.messenger.client.data.chat.entity.CellInfo;
import user.model.BaseInfo;
import user.model.MemberItem;
import user.model.ProfileData;
import user.model.VCardDetails;
import app.roster.GroupInfo;
import app.messenger.client.data.chat.loader.BaseLoader;
import app.data.paging.QueryArgs;
import app.messenger.client.data.chat.loader.contacts.params.LoaderParams;
import app.xmpp.presence.ConnectionListener;
import app.muc.iq.MucItem;
import app.chat.contacts.listeners.ContactPagerAdapter.Filter;
import app.messenger.client.ui.contacts.list.ItemType;
import app.messenger.client.ui.contacts.list.ListItem;
import app.chat.system.DimensionUtils;
import t.s.a.CoroutineResults;

import com.prirorio.messenger.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.jivesoftware.smackx.vcardtemp.packet.VCard;

public final class ContactListLoader extends BaseLoader<ListItem> {

	public static final n1.f.e TAG = n1.f.f.a(t0.x.c.t_2.a(ContactListLoader.class).b());
	public static final n1.f.b LOG = n1.f.c.d(ContactListLoader.class);

	public final LoaderParams params;
	public final d1.x.g.c tableObserver;
	public String lastQuery;
	public Filter lastFilter;
	public List<ListItem> loadedItems = new ArrayList<>();

	/**
	 * Reloads when any of the three tables changes, but only if params.autoReload is set;
	 * otherwise the list stays as loaded until the next explicit load.
	 */
	public ContactListLoader(LoaderParams parameters) {
		super(parameters.context);
		this.params = parameters;
		String[] tables = {"user_entity", "roster", "cell_contacts"};
		this.tableObserver = new d1.x.g.c(tables) {
			@Override
			public void a(Set<String> tables) {
				if (params.autoReload) {
					reload();
				}
			}
		};
		d1.x.g tracker = parameters.database.invalidationTracker;
		tracker.a(new ObserverRegistration(tracker, tableObserver, tables));
	}

	@Override
	@SuppressLint("RestrictedApi")
	public boolean forceLoad() {
		// Runs against the database's invalidation tracker before the load starts.
		params.database.invalidationTracker.d();
		return super.forceLoad();
	}

	/**
	 * Loads one page. args.values holds the query at index 0 and the filter at index 1; a missing
	 * query or one that is not a String becomes "", and a non-Filter value becomes null.
	 * loadedItems collects every item handed out since the last offset-0 call, and later pages use
	 * it for deduplication and for deciding whether a section header was already shown.
	 */
	@Override
	public List<ListItem> loadItems(int limit, int offset, QueryArgs args) {
		Object queryArg = args != null && args.values != null ? args.values.get(0) : null;
		String query = queryArg instanceof String ? (String) queryArg : null;
		if (query == null) query = "";

		Object filterArg = args != null && args.values != null ? args.values.get(1) : null;
		Filter filter = filterArg instanceof Filter ? (Filter) filterArg : null;

		// A first page starts a new list, so earlier pages must not suppress headers or
		// duplicates.
		if (offset == 0) loadedItems.clear();
		List<ListItem> result = new ArrayList<>();
		if (filter == Filter.NEARBY) {

			// The paging position sent to the room search is the number of items already loaded,
			// not the offset argument. Items dropped below, such as the own account, therefore do
			// not shift later pages.
			List<MucItem> loadedRooms = ConnectionListener.loadMucRooms(params.connectionListener, "", null, String.valueOf(loadedItems.size()), limit, null, null, true, 50);
			if (!loadedRooms.isEmpty()) {
				// skip the entry of the own account
				ArrayList<MucItem> otherRooms = new ArrayList<>();
				for (MucItem room : loadedRooms) {
					n1.d.a.h roomJid = room.getJid();
					n1.d.a.a bareJid;
					String bare;
					if ((roomJid != null) && (bareJid = roomJid.Z()) != null) {
						bare = bareJid.toString();
					} else {
						bare = null;
					}

					if (!Objects.equals(bare, params.contactSource.getOwnJid())) {
						otherRooms.add(room);
					}
				}

				// Every room becomes a CONTACT row. Stored presence, affiliation, role,
				// subscription and display name replace the room's own values only when the
				// contact source knows the jid.
				ArrayList<ListItem> roomItems = new ArrayList<>(CoroutineResults.sizeOrDefault(otherRooms, 10));
				for (MucItem room : otherRooms) {
					ProfileData profile = new ProfileData();
					BaseInfo roomInfo = new BaseInfo();
					roomInfo.jid = room.getJid().Z().toString();
					roomInfo.login = room.login;
					n1.d.a.j.c nick = room.getNick();
					roomInfo.name = nick != null ? nick.f : null;
					profile.setBaseInfo(roomInfo);
					BaseInfo currentInfo = profile.getBaseInfo();
					String jid = currentInfo != null ? currentInfo.jid : null;
					if (jid != null) {
						BaseInfo storedInfo = params.contactSource.findBaseInfo(jid);
						if (storedInfo != null) {
							profile.getBaseInfo().presence = storedInfo.presence;
							profile.getBaseInfo().affiliation = storedInfo.affiliation;
							profile.getBaseInfo().role = storedInfo.role;
							profile.getBaseInfo().subscription = storedInfo.subscription;
							BaseInfo targetInfo = profile.getBaseInfo();
							String displayName = params.contactSource.getDisplayName(jid);
							// Falls back to the room's nick when no display name is stored.
							if (displayName == null) {
								BaseInfo ownInfo = profile.getBaseInfo();
								displayName = ownInfo != null ? ownInfo.name : null;
							}
							targetInfo.name = displayName;
						}
					}

					MemberItem itemOut = new MemberItem();
					BaseInfo baseInfo1 = profile.getBaseInfo();
					itemOut.jid = baseInfo1 != null ? baseInfo1.jid : null;
					BaseInfo baseInfo2 = profile.getBaseInfo();
					itemOut.name = baseInfo2 != null ? baseInfo2.name : null;
					BaseInfo baseInfo3 = profile.getBaseInfo();
					itemOut.login = baseInfo3 != null ? baseInfo3.login : null;
					BaseInfo baseInfo4 = profile.getBaseInfo();
					itemOut.presence = baseInfo4 != null ? baseInfo4.presence : null;
					BaseInfo baseInfo5 = profile.getBaseInfo();
					itemOut.subscription = baseInfo5 != null ? baseInfo5.subscription : null;
					BaseInfo baseInfo6 = profile.getBaseInfo();
					itemOut.affiliation = baseInfo6 != null ? baseInfo6.affiliation : null;
					BaseInfo baseInfo7 = profile.getBaseInfo();
					itemOut.role = baseInfo7 != null ? baseInfo7.role : null;
					Boolean selectedFlag = room.selected;
					boolean selected = selectedFlag != null ? selectedFlag : false;
					roomItems.add(new ListItem(itemOut,
						null, ItemType.CONTACT, null, false, selected, null, null, 218
					));
				}

				ArrayList<ListItem> selectedItems = new ArrayList<>();
				for (ListItem item : roomItems) {
					if (item.selected) {
						selectedItems.add(item);
					}
				}

				// The header is added only if no earlier page already produced a selected item.
				// This keeps one header per section across pages.
				if (!selectedItems.isEmpty()) {
					ListItem firstSelected = null;
					for (ListItem loaded : loadedItems) {
						if (loaded.selected) {
							firstSelected = loaded;
							break;
						}
					}
					if (firstSelected == null) {
						result.add(new ListItem(null, params.resources.getString(R.string.new_chat_contacts), ItemType.LETTER, null, false, false, null, null, 249));
					}
					result.addAll(selectedItems);
				}

				ArrayList<ListItem> otherItems = new ArrayList<>();
				for (ListItem item : roomItems) {
					if (!item.selected) {
						otherItems.add(item);
					}
				}

				// The same rule applies to the unselected section: its header appears only on the
				// first page that has such items.
				if (!otherItems.isEmpty()) {
					ListItem firstOther = null;
					for (ListItem loaded : loadedItems) {
						if (!loaded.selected) {
							firstOther = loaded;
							break;
						}
					}
					if (firstOther == null) {
						result.add(new ListItem(null, params.resources.getString(R.string.new_chat_global_search), ItemType.LETTER, null, false, false, null, null, 249));
					}

					for (ListItem it : otherItems) {
						MemberItem itInfo = it.info;
						// Each unselected row makes a vCard request. The login comes from the
						// vCard's LOGIN field, or is derived from its jabber id if that field is
						// missing. A missing vCard leaves the login as it was.
						n1.d.a.d entityJid = n1.d.a.i.d.c(itInfo != null ? itInfo.jid : null);
						VCard loadVCard = params.connectionListener.loadVCard(entityJid);
						if (loadVCard != null) {
							MemberItem info = it.info;
							if (info != null) {
								String field = loadVCard.getField("LOGIN");
								if (field == null) {
									String jabberId = loadVCard.getJabberId();
									if (jabberId != null) {
										field = t0.c0.o.D(jabberId, '@', null, 2);
									} else {
										field = null;
									}
								}
								info.login = field;
							}
						}
					}
					result.addAll(otherItems);
				}
			}
			// Only the NEARBY branch records the header rows in loadedItems as well. Those rows
			// have null info and are unselected, so they count as "unselected" for the header
			// check above.
			loadedItems.addAll(result);
		} else if (!TextUtils.isEmpty(query)) {
			ArrayList<ListItem> contactItems = new ArrayList<>();
			// When the '@' check on the query passes, the first character is dropped for the jid
			// search and the name search is skipped entirely (nameQuery is null).
			String jidQuery = t0.c0.o.x(query, "@", false, 2) ? query.substring(1) : query;
			String nameQuery = t0.c0.o.x(query, "@", false, 2) ? null : query;

			List<MemberItem> contactsSearchResult = params.contactSource.searchContacts(nameQuery, jidQuery, limit, offset);
			if (contactsSearchResult != null) {
				ArrayList<ListItem> foundContacts = new ArrayList<>(CoroutineResults.sizeOrDefault(contactsSearchResult, 10));
				for (MemberItem contact : contactsSearchResult) {
					String name = contact.name;
					// Roster name is used when the search result has none. A name that is still
					// missing becomes "" and is logged rather than dropped.
					if (name == null) {
						GroupInfo rosterEntry = params.chatRepository.getRoster(contact.jid);
						name = rosterEntry != null ? rosterEntry.name : null;
					}

					contact.name = name != null ? name : "";
					if (TextUtils.isEmpty(contact.name)) {
						LOG.w(TAG, "Empty contact: " + contact.jid);
					}
					foundContacts.add(new ListItem(contact, null, ItemType.CONTACT, null, false, true, null, null, 218));
				}
				contactItems.addAll(foundContacts);
			}
			loadedItems.addAll(contactItems);

			if (!contactItems.isEmpty()) {
				// The "contacts" header is shown only on the first page.
				if (offset == 0) {
					result.add(new ListItem(null, params.resources.getString(R.string.contacts), ItemType.LETTER, null, false, false, null, null, 249));
				}
				result.addAll(contactItems);
			}
			// Cell groups are searched only when the contact search returned less than a full
			// page, or returned nothing.
			if ((contactsSearchResult == null) || (contactsSearchResult.size() < limit)) {
				ArrayList<ListItem> cellItems = new ArrayList<>();
				List<CellGroup> cellGroups = params.contactSource.searchCellGroups(nameQuery, limit, offset);
				if (cellGroups != null) {
					ArrayList<ListItem> allCellItems = new ArrayList<>();
					for (CellGroup group : cellGroups) {
						Iterable<CellContact> contacts = group.contacts;
						ArrayList<ListItem> groupItems = new ArrayList<>(CoroutineResults.sizeOrDefault(contacts, 10));
						// Every contact in a group is shown under the group's name. The contact's
						// own name travels separately in the item, and its id is kept as a string.
						for (CellContact contact : contacts) {
							MemberItem cellInfo = new MemberItem();
							CellInfo groupInfo = group.info;
							cellInfo.name = groupInfo != null ? groupInfo.name : null;
							if (TextUtils.isEmpty(cellInfo.name)) {
								// Logged before the jid is assigned, so this message always shows
								// a null jid.
								LOG.w(TAG, "Empty cell contact: " + cellInfo.jid);
							}

							String contactJid = contact.jid;
							if (contactJid != null) {
								cellInfo.jid = contactJid;
							}
							groupItems.add(new ListItem(cellInfo, null, ItemType.CONTACT, String.valueOf(contact.id), false, true, null, contact.name, 82));
						}
						t0.t.h.b(allCellItems, groupItems);
					}

					ArrayList<ListItem> cellItemsWithJid = new ArrayList<>();
					for (ListItem item : allCellItems) {
						MemberItem info = item.info;
						if ((info != null ? info.jid : null) != null) {
							cellItemsWithJid.add(item);
						}
					}

					// an already loaded item with the same jid takes the cell contact's name
					for (ListItem cellItem : cellItemsWithJid) {
						ListItem loadedItem = null;
						for (ListItem candidate : loadedItems) {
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
								loadedInfo.name = cellInfo != null ? cellInfo.name : null;
							}
						}
					}

					// Cell rows are shown only for Filter.ALL, and only those whose jid matches no
					// loaded item. Items with a null jid match loaded rows that have null info,
					// such as headers. For any other filter, cellItems stays empty.
					if (filter == Filter.ALL) {
						ArrayList<ListItem> notLoadedItems = new ArrayList<>();
						for (ListItem cellItem : allCellItems) {
							ListItem loadedItem = null;
							for (ListItem candidate : loadedItems) {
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
					loadedItems.addAll(cellItems);
					result.addAll(cellItems);
				}

				// The remote profile search runs only when the cell page was short and the query
				// or filter changed since the last search. lastQuery and lastFilter are updated
				// before the search, so a repeated call with the same pair, including a later
				// page, skips it even if this search returns nothing.
				if ((cellGroups == null || cellGroups.size() < limit) && (!Objects.equals(lastQuery, query) || lastFilter != filter)) {
					lastQuery = query;
					lastFilter = filter;
					ArrayList<ListItem> globalItems = new ArrayList<>();

					if (!TextUtils.isEmpty(nameQuery)) {
						ArrayList<ProfileData> loadedProfiles = (ArrayList<ProfileData>) ConnectionListener.searchProfilesByName(params.connectionListener, nameQuery, null, 2);

						if (!loadedProfiles.isEmpty()) {
							ArrayList<ProfileData> newProfiles = new ArrayList<>();
							// A profile is kept only if its jid is in neither loadedItems nor the
							// global results gathered so far. This also drops duplicates within
							// one response.
							for (ProfileData profile : loadedProfiles) {
								boolean alreadyLoaded = false;
								if (!loadedItems.isEmpty()) {
									for (ListItem loaded : loadedItems) {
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
										for (ListItem found : globalItems) {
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
							ArrayList<ListItem> profileItems = new ArrayList<>(CoroutineResults.sizeOrDefault(firstProfiles, 10));
							for (ProfileData profile : firstProfiles) {
								MemberItem itemOut = new MemberItem();
								BaseInfo baseInfo3 = profile.getBaseInfo();
								itemOut.jid = baseInfo3 != null ? baseInfo3.jid : null;
								BaseInfo baseInfo4 = profile.getBaseInfo();
								itemOut.name = baseInfo4 != null ? baseInfo4.name : null;
								BaseInfo baseInfo5 = profile.getBaseInfo();
								itemOut.login = baseInfo5 != null ? baseInfo5.login : null;
								BaseInfo baseInfo6 = profile.getBaseInfo();
								itemOut.presence = baseInfo6 != null ? baseInfo6.presence : null;
								BaseInfo baseInfo7 = profile.getBaseInfo();
								itemOut.subscription = baseInfo7 != null ? baseInfo7.subscription : null;
								BaseInfo baseInfo8 = profile.getBaseInfo();
								itemOut.affiliation = baseInfo8 != null ? baseInfo8.affiliation : null;
								BaseInfo baseInfo9 = profile.getBaseInfo();
								itemOut.role = baseInfo9 != null ? baseInfo9.role : null;
								VCardDetails vCardDetails = profile.details;
								itemOut.nickname = vCardDetails != null ? vCardDetails.nickname : null;
								profileItems.add(new ListItem(itemOut,
									null, ItemType.CONTACT, null, false, false, null, null, 218
								));
							}
							globalItems.addAll(profileItems);
						}
					}

					if (!TextUtils.isEmpty(jidQuery)) {
						// Runs after the name search, so a profile found by both searches appears
						// only once.
						ArrayList<ProfileData> loadedProfiles = (ArrayList<ProfileData>) ConnectionListener.searchProfilesByJid(params.connectionListener, jidQuery, null, 2);
						if (!loadedProfiles.isEmpty()) {
							ArrayList<ProfileData> newProfiles = new ArrayList<>();
							for (ProfileData profile : loadedProfiles) {
								boolean alreadyLoaded = false;
								if (!loadedItems.isEmpty()) {
									for (ListItem loaded : loadedItems) {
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
										for (ListItem found : globalItems) {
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
							ArrayList<ListItem> profileItems = new ArrayList<>(CoroutineResults.sizeOrDefault(firstProfiles, 10));
							for (ProfileData profile : firstProfiles) {
								MemberItem info10 = new MemberItem();

								BaseInfo baseInfo11 = profile.getBaseInfo();
								info10.jid = baseInfo11 != null ? baseInfo11.jid : null;
								BaseInfo baseInfo12 = profile.getBaseInfo();
								info10.name = baseInfo12 != null ? baseInfo12.name : null;
								BaseInfo baseInfo13 = profile.getBaseInfo();
								info10.login = baseInfo13 != null ? baseInfo13.login : null;
								BaseInfo baseInfo14 = profile.getBaseInfo();
								info10.presence = baseInfo14 != null ? baseInfo14.presence : null;
								BaseInfo baseInfo15 = profile.getBaseInfo();
								info10.subscription = baseInfo15 != null ? baseInfo15.subscription : null;
								BaseInfo baseInfo16 = profile.getBaseInfo();
								info10.affiliation = baseInfo16 != null ? baseInfo16.affiliation : null;
								BaseInfo baseInfo17 = profile.getBaseInfo();
								info10.role = baseInfo17 != null ? baseInfo17.role : null;
								profileItems.add(new ListItem(info10,
									null, ItemType.CONTACT, null, false, false, null, null, 218
								));
							}
							globalItems.addAll(profileItems);
						}
					}

					// The global-search header is added whenever there are global results,
					// regardless of offset.
					if (!globalItems.isEmpty()) {
						result.add(new ListItem(null, params.resources.getString(R.string.new_chat_global_search), ItemType.LETTER, null, false, false, null, null, 249));
						List<ListItem> firstItems = t0.t.h.V(globalItems, 20);
						result.addAll(firstItems);
						loadedItems.addAll(firstItems);
					}

				}
			}

		} else {

			ArrayList<ListItem> destination = new ArrayList<>();
			List<MemberItem> loadedContacts;
			// Any filter other than INSUB, including null and ALL, loads the nearby contacts.
			if (filter == Filter.INSUB) {
				loadedContacts = params.contactSource.loadInsubContacts(limit, offset);
			} else {
				loadedContacts = params.contactSource.loadNearbyContacts(limit, offset);
			}
			if (loadedContacts != null) {
				ArrayList<ListItem> contactItems = new ArrayList<>(CoroutineResults.sizeOrDefault(loadedContacts, 10));
				for (MemberItem contact : loadedContacts) {
					String name;
					// A contact without a jid keeps its own name. Otherwise the roster name is
					// tried first, then the vCard name, then the contact's own name.
					if (contact.jid == null) {
						name = contact.name;
					} else {
						name = params.contactSource.getRosterName(contact.jid);
						if (name == null) {
							name = params.contactSource.getVCardName(contact.jid);
						}
						if (name == null) {
							name = contact.name;
						}
					}

					// An unresolved name becomes "" instead of null; the row is still shown and
					// the case is logged.
					contact.name = name != null ? name : "";
					if (TextUtils.isEmpty(contact.name)) {
						LOG.w(TAG, "Empty contact: " + contact.jid);
					}
					contactItems.add(new ListItem(contact, null, ItemType.CONTACT, null, false, true, null, null, 218));
				}

				ArrayList<ListItem> itemsWithJid = new ArrayList<>();
				for (ListItem item : contactItems) {
					MemberItem info = item.info;
					if (!TextUtils.isEmpty(info != null ? info.jid : null)) {
						itemsWithJid.add(item);
					}
				}

				// keep only the first item for each jid
				HashSet<String> seenJids = new HashSet<>();
				ArrayList<ListItem> distinctItems = new ArrayList<>();
				for (ListItem item : itemsWithJid) {
					MemberItem info = item.info;
					String jid = info != null ? info.jid : null;
					if (seenJids.add(jid)) {
						distinctItems.add(item);
					}
				}
				destination.addAll(distinctItems);

				ArrayList<ListItem> itemsWithoutJid = new ArrayList<>();
				for (ListItem item : contactItems) {
					MemberItem info = item.info;
					String jid = info != null ? info.jid : null;
					if (TextUtils.isEmpty(jid)) {
						itemsWithoutJid.add(item);
					}
				}
				destination.addAll(itemsWithoutJid);
			}
			// The add-nearby action row appears on the first page even when it is empty, and on
			// later pages only if they have items.
			if (!destination.isEmpty() || offset == 0) {
				result.add(new ListItem(null, params.resources.getString(R.string.contacts_tab_add_nearby), ItemType.ACTION, null, false, false, R.drawable.ic_nearby_add, null, 185));
			}
			// The rows are arranged only in the returned result. loadedItems receives them in
			// their unarranged order, and it does not receive the action row.
			result.addAll(DimensionUtils.instance.arrange(destination));
			loadedItems.addAll(destination);
		}
		return result;
	}
}
