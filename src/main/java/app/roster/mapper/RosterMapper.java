/*
 * Turns roster data from an XMPP server into GroupInfo entities. The inputs are roster items,
 * presence stanzas, service-discovery room info and bookmark-style result lists. Two methods,
 * applyRosterItem and applyRoomInfo, write into a GroupInfo the caller passes in and return that
 * same object; the other three build new entities from one fixed constructor call. String
 * attributes are parsed with Long, Integer, parseXmlBoolean or enum switches, and timestamps go
 * through parseDate in UTC. The builders catch every Throwable and rethrow it through sneakyThrow,
 * so the checked ParseException escapes without a throws clause.
 */
package app.roster.mapper;

import android.text.TextUtils;

import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jivesoftware.smack.util.ParserUtils;
import org.jivesoftware.smackx.disco.packet.DiscoverInfo;
import org.jivesoftware.smackx.xdata.FormField;
import org.jivesoftware.smackx.xdata.packet.DataForm;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import app.roster.Affiliation;
import app.roster.ChannelPrivacy;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.MemberRole;
import app.roster.ShareMode;
import user.model.BaseInfo;
import xmpp.stanza.parse.PresencePacket;
import app.bookmarks.ItemData;
import app.bookmarks.ResultData;
import app.roster2.RosterWrapper;
import app.roster2.RosterQuery.RosterItem;
import app.chat.system.StringUtilsKt;

/**
 * Has only static methods and no fields, so calls share no state and can come in any order.
 */
public final class RosterMapper {

    /**
     * Updates the given entity in place and returns it. An attribute that is absent leaves the
     * matching field as it was, unlike the builders below, which write null or 0. A non-numeric id
     * or unread value throws NumberFormatException to the caller.
     */
    public static final GroupInfo applyRosterItem(GroupInfo rosterEntity, BaseInfo info, RosterItem item) {
        // Runs before the hidden check below, because that fallback reads alias. When the
        // condition holds but there is no "jid" attribute, alias becomes null.
        if (item.explicitJid != null || !TextUtils.isEmpty(item.getJid())) {
            rosterEntity.alias = item.attributes.get("jid");
        }
        String lastReadId = item.attributes.get("last_read_id");
        if (lastReadId != null) {
            rosterEntity.createdAt = Long.parseLong(lastReadId);
        }
        String lastContactReadId = item.attributes.get("last_contact_read_id");
        if (lastContactReadId != null) {
            rosterEntity.updatedAt = Long.parseLong(lastContactReadId);
        }
        String unread = item.attributes.get("unread");
        if (unread != null) {
            rosterEntity.sortOrder = Integer.parseInt(unread);
        }
        String owner = item.attributes.get("owner");
        // The owner is written into the separate BaseInfo only when both the attribute and info
        // are present; otherwise it is dropped.
        if (owner != null && info != null) {
            info.ownerJid = owner;
        }
        String anonymous = item.attributes.get("anonymous");
        // An explicit "anonymous" attribute decides hidden no matter what alias holds. Without it,
        // hidden needs both the domain suffix and an empty alias.
        if (anonymous != null) {
            rosterEntity.hidden = ParserUtils.parseXmlBoolean(anonymous);
        } else {
            rosterEntity.hidden = rosterEntity.jid.endsWith("anonymous.chat.messenger.example")
                    && TextUtils.isEmpty(rosterEntity.alias);
        }
        String anonymousOpen = item.attributes.get("anonymous_open");
        if (anonymousOpen != null) {
            rosterEntity.starred = ParserUtils.parseXmlBoolean(anonymousOpen);
        }
        // With no item type, subscription keeps its old value. The default branch maps "none", and
        // any other type, to NONE.
        if (item.getItemType() != null) {
            RosterPacket.ItemType itemType = item.getItemType();
            ShareMode shareMode;
            switch (itemType) {
                case to:
                    shareMode = ShareMode.TO;
                    break;
                case from:
                    shareMode = ShareMode.FROM;
                    break;
                case both:
                    shareMode = ShareMode.BOTH;
                    break;
                case remove:
                    shareMode = ShareMode.REMOVE;
                    break;
                default:
                    shareMode = ShareMode.NONE;
                    break;
            }
            rosterEntity.subscription = shareMode;
        }
        return rosterEntity;
    }

    /**
     * Builds a direct-chat entity from presence attributes. Absent ids and time become null,
     * absent unread becomes 0, and subscription, confirmed and rosterType are always fixed to TO,
     * true and DIRECT.
     */
    public static final GroupInfo entityFromPresence(PresencePacket presence) {
        try {
            // The same long default-argument call appears in all three builders, so a change to
            // GroupInfo's constructor has to be made in each of them.
            GroupInfo entity = new GroupInfo(null, null, null, null, null, null, null, 0, false, null, null, null,
                    null, null, null, 0.0, 0.0, null, null, null, null, null, false, false, false, false, null, null,
                    null, null, null, null, null, null, null, null, -1, 15);
            String jid = presence.getFrom().asBareJid().asUnescapedString();
            // A null bare-JID string is stored as "" so that the endsWith check below can run on
            // it.
            entity.jid = jid == null ? "" : jid;
            String lastReadId = presence.attributes.get("last_read_id");
            entity.createdAt = lastReadId != null ? Long.valueOf(Long.parseLong(lastReadId)) : null;
            String lastMessageId = presence.attributes.get("last_message_id");
            entity.lastSeen = lastMessageId != null ? Long.valueOf(Long.parseLong(lastMessageId)) : null;
            String lastContactReadId = presence.attributes.get("last_contact_read_id");
            entity.updatedAt = lastContactReadId != null
                    ? Long.valueOf(Long.parseLong(lastContactReadId)) : null;
            String lastMessageTime = presence.attributes.get("last_message_time");
            entity.createdDate = lastMessageTime != null ? parseDate(lastMessageTime) : null;
            String unread = presence.attributes.get("unread");
            entity.sortOrder = unread != null ? Integer.parseInt(unread) : 0;
            entity.subscription = ShareMode.TO;
            entity.confirmed = true;
            entity.name = presence.attributes.get("name");
            entity.rosterType = GroupType.DIRECT;
            String anonymous = presence.attributes.get("anonymous");
            // Here the empty-alias test applies to both branches, unlike applyRosterItem, so even
            // "anonymous=true" yields hidden only when alias is empty. This method never sets
            // alias, so the test sees whatever the constructor left.
            entity.hidden = (anonymous != null
                    ? ParserUtils.parseXmlBoolean(anonymous)
                    : entity.jid.endsWith("anonymous.chat.messenger.example"))
                    && TextUtils.isEmpty(entity.alias);
            String anonymousOpen = presence.attributes.get("anonymous_open");
            entity.starred = anonymousOpen != null ? ParserUtils.parseXmlBoolean(anonymousOpen) : false;
            return entity;
        } catch (Throwable throwable) {
            // Checked failures such as a ParseException from parseDate leave the method unchanged
            // through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Builds a direct-chat entity from a wrapped roster item. If the item has no "jid" attribute,
     * the entity comes back exactly as constructed and nothing else is read.
     */
    public static final GroupInfo entityFromRoster(RosterWrapper roster) {
        try {
            GroupInfo entity = new GroupInfo(null, null, null, null, null, null, null, 0, false, null, null, null,
                    null, null, null, 0.0, 0.0, null, null, null, null, null, false, false, false, false, null, null,
                    null, null, null, null, null, null, null, null, -1, 15);
            String jid = roster.item.attributes.get("jid");
            String me = roster.item.attributes.get("me");
            if (jid != null) {
                // With a "me" attribute, me becomes the entity jid and the jid attribute moves to
                // alias. For example, jid "a" and me "b" give jid "b" and alias "a". Without "me",
                // alias is not touched.
                entity.jid = me != null ? me : jid;
                if (me != null) {
                    entity.alias = jid;
                }
                entity.name = roster.item.attributes.get("name");
                String unread = roster.item.attributes.get("unread");
                entity.sortOrder = unread != null ? Integer.parseInt(unread) : 0;
                String lastReadId = roster.item.attributes.get("last_read_id");
                // Absent read ids become 0L here, whereas entityFromPresence stores null for the
                // same case.
                entity.createdAt = lastReadId != null ? Long.parseLong(lastReadId) : 0L;
                String lastContactReadId = roster.item.attributes.get("last_contact_read_id");
                entity.updatedAt = lastContactReadId != null ? Long.parseLong(lastContactReadId) : 0L;
                entity.rosterType = GroupType.DIRECT;
                entity.confirmed = true;
                String anonymous = roster.item.attributes.get("anonymous");
                entity.hidden = anonymous != null ? ParserUtils.parseXmlBoolean(anonymous) : false;
                String anonymousOpen = roster.item.attributes.get("anonymous_open");
                entity.starred = anonymousOpen != null ? ParserUtils.parseXmlBoolean(anonymousOpen) : false;
                String subscription = roster.item.attributes.get("subscription");
                ShareMode shareMode;
                if (subscription != null) {
                    switch (subscription) {
                        case "none":
                            shareMode = ShareMode.NONE;
                            break;
                        case "to":
                            shareMode = ShareMode.TO;
                            break;
                        case "from":
                            shareMode = ShareMode.FROM;
                            break;
                        case "both":
                            shareMode = ShareMode.BOTH;
                            break;
                        case "remove":
                            shareMode = ShareMode.REMOVE;
                            break;
                        // An unrecognised subscription string gives null, not NONE as the default
                        // in applyRosterItem does.
                        default:
                            shareMode = null;
                            break;
                    }
                } else {
                    shareMode = null;
                }
                entity.subscription = shareMode;
                String lastMessageId = roster.item.attributes.get("last_message_id");
                entity.lastSeen = lastMessageId != null ? Long.valueOf(Long.parseLong(lastMessageId)) : null;
                String lastMessageTime = roster.item.attributes.get("last_message_time");
                entity.createdDate = lastMessageTime != null ? parseDate(lastMessageTime) : null;
            }
            return entity;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Fills the entity from a disco#info reply. When a data form is present, every form-backed
     * field is overwritten, with null, false or 0.0 for missing fields, so earlier values are not
     * kept. Non-numeric occupant counts or coordinates throw NumberFormatException out of this
     * method.
     */
    public static final GroupInfo applyRoomInfo(String jid, DiscoverInfo packet, GroupInfo entity) {
        entity.jid = jid;
        // Only the first conference/text identity supplies the name; with none, name keeps its old
        // value.
        List<DiscoverInfo.Identity> identities = packet.getIdentities("conference", "text");
        if (identities != null && identities.size() > 0) {
            entity.name = identities.get(0).getName();
        }

        DataForm form = (DataForm) packet.getExtension("x", "jabber:x:data");
        // Without a jabber:x:data form, only jid and perhaps name change.
        if (form != null) {
            FormField descriptionField = form.getField("muc#roominfo_description");
            String description = descriptionField != null ? descriptionField.getFirstValue() : null;
            // An empty description is stored as null, so group is either null or non-empty.
            entity.group = description == null || description.length() == 0 ? null : description;

            FormField dataField = form.getField("muc#roominfo_data");
            String data = dataField != null ? dataField.getFirstValue() : null;
            String phone = null;
            if (data != null && data.length() != 0) {
                // the room data arrives as escaped XML
                String unescaped = unescape(unescape(data));
                try {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = factory.newPullParser();
                    parser.setInput(new StringReader(unescaped));
                    // The first next() moves off START_DOCUMENT onto the first real event.
                    parser.next();
                    while (true) {
                        String name = parser.getName();
                        int eventType = parser.getEventType();
                        if (eventType == XmlPullParser.START_TAG) {
                            if ("phone".equals(name)) {
                                // nextText leaves the parser on the phone END_TAG, and continue
                                // skips the next() below, so the following iteration hits that
                                // END_TAG and breaks. Only the first phone element is read.
                                phone = parser.nextText();
                                continue;
                            }
                        } else if (eventType == XmlPullParser.END_DOCUMENT
                                || (eventType == XmlPullParser.END_TAG && "phone".equals(name))) {
                            break;
                        }
                        parser.next();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            entity.comment = phone;

            if (entity.group != null && entity.group.length() == 0) {
                entity.group = null;
            }
            FormField photoHashField = form.getField("muc#photo_hash");
            entity.statusText = photoHashField != null ? photoHashField.getFirstValue() : null;
            FormField parentJidField = form.getField("muc#parent_jid");
            entity.note = parentJidField != null ? parentJidField.getFirstValue() : null;

            FormField tagsField = form.getField("muc#tags");
            ArrayList<String> tags = null;
            if (tagsField != null) {
                // Values are turned into strings and empty ones are dropped. For example, ["a",
                // "", "b"] gives ["a", "b"], while [""] leaves no tags and groups becomes null
                // instead of an empty list.
                List<? extends CharSequence> values = tagsField.getValues();
                if (values != null) {
                    ArrayList<String> strings = new ArrayList<>(values.size());
                    for (CharSequence value : values) {
                        strings.add(value.toString());
                    }
                    tags = new ArrayList<>();
                    for (String tag : strings) {
                        if (tag.length() > 0) {
                            tags.add(tag);
                        }
                    }
                    if (tags.isEmpty()) {
                        tags = null;
                    }
                }
            }
            entity.groups = tags;

            FormField anonymousDisabledField = form.getField("muc#anonymous_disabled");
            String anonymousDisabledValue = anonymousDisabledField != null
                    ? anonymousDisabledField.getFirstValue() : null;
            Boolean anonymousDisabled = anonymousDisabledValue != null
                    ? StringUtilsKt.toBooleanOrNull(anonymousDisabledValue) : null;
            // When the helper returns null for an unreadable value, false is stored, the same as
            // when the field is absent.
            entity.pinned = anonymousDisabled != null ? anonymousDisabled : false;

            FormField realOccupantsField = form.getField("muc#roominfo_real_occupants");
            String realOccupants = realOccupantsField != null ? realOccupantsField.getFirstValue() : null;
            // real_occupants goes to sortWeight and occupants to priority. Each is null when
            // absent.
            entity.sortWeight = realOccupants != null ? Integer.valueOf(Integer.parseInt(realOccupants)) : null;

            FormField occupantsField = form.getField("muc#roominfo_occupants");
            String occupants = occupantsField != null ? occupantsField.getFirstValue() : null;
            entity.priority = occupants != null ? Integer.valueOf(Integer.parseInt(occupants)) : null;

            FormField latField = form.getField("muc#lat");
            String lat = latField != null ? latField.getFirstValue() : null;
            // An absent or empty latitude becomes 0.0, and the same holds for longitude below.
            entity.latitude = lat != null && !TextUtils.isEmpty(lat) ? Double.parseDouble(lat) : 0.0;

            FormField lonField = form.getField("muc#lon");
            String lon = lonField != null ? lonField.getFirstValue() : null;
            entity.longitude = lon != null && !TextUtils.isEmpty(lon) ? Double.parseDouble(lon) : 0.0;

            FormField isGeoField = form.getField("muc#is_geo");
            String isGeoValue = isGeoField != null ? isGeoField.getFirstValue() : null;
            Boolean isGeo = isGeoValue != null ? StringUtilsKt.toBooleanOrNull(isGeoValue) : null;
            entity.admin = isGeo != null ? isGeo : false;

            FormField loginField = form.getField("muc#login");
            entity.tag = loginField != null ? loginField.getFirstValue() : null;

            FormField allHistoryField = form.getField("muc#all_history");
            String allHistoryValue = allHistoryField != null ? allHistoryField.getFirstValue() : null;
            Boolean allHistory = allHistoryValue != null ? StringUtilsKt.toBooleanOrNull(allHistoryValue) : null;
            entity.blocked = allHistory != null ? allHistory : false;

            FormField typeField = form.getField("muc#type");
            String type = typeField != null ? typeField.getFirstValue() : null;
            GroupType groupType = null;
            if (type != null) {
                // Any type other than "group" or "channel" leaves rosterType null, replacing any
                // earlier value. The access switch below works the same way.
                switch (type) {
                    case "group":
                        groupType = GroupType.GROUP;
                        break;
                    case "channel":
                        groupType = GroupType.CHANNEL;
                        break;
                    default:
                        break;
                }
            }
            entity.rosterType = groupType;

            FormField accessField = form.getField("muc#access");
            String access = accessField != null ? accessField.getFirstValue() : null;
            ChannelPrivacy channelPrivacy = null;
            if (access != null) {
                switch (access) {
                    case "public":
                        channelPrivacy = ChannelPrivacy.PUBLIC;
                        break;
                    case "private":
                        channelPrivacy = ChannelPrivacy.PRIVATE;
                        break;
                    default:
                        break;
                }
            }
            entity.access = channelPrivacy;
        }
        return entity;
    }

    /**
     * Items without a "jid" attribute are skipped. Insertion order is preserved. Whether
     * duplicates collapse depends on GroupInfo's equals and hashCode.
     */
    public static final Set<GroupInfo> entitiesFromData(ResultData data) {
        // The whole loop is inside the try, so one bad attribute in any item fails the entire call
        // and no partial set is returned.
        try {
            Set<GroupInfo> entities = new LinkedHashSet<>();
            for (ItemData rawItem : data.conferences) {
                // A new entity is built per item even when it is later skipped for lacking a jid.
                GroupInfo entity = new GroupInfo(null, null, null, null, null, null, null, 0, false, null, null,
                        null, null, null, null, 0.0, 0.0, null, null, null, null, null, false, false, false, false,
                        null, null, null, null, null, null, null, null, null, null, -1, 15);
                String jid = rawItem.attributes.get("jid");
                if (jid != null) {
                    entity.jid = jid;
                    entity.name = rawItem.attributes.get("name");
                    String description = rawItem.attributes.get("description");
                    entity.group = description == null || description.length() == 0 ? null : description;
                    entity.note = rawItem.attributes.get("parent_jid");
                    String unread = rawItem.attributes.get("unread");
                    entity.sortOrder = unread != null ? Integer.parseInt(unread) : 0;
                    entity.statusText = rawItem.attributes.get("avatar_hash");
                    entity.tag = rawItem.attributes.get("login");
                    String lastReadId = rawItem.attributes.get("last_read_id");
                    entity.createdAt = lastReadId != null ? Long.parseLong(lastReadId) : 0L;
                    String isGeo = rawItem.attributes.get("is_geo");
                    entity.admin = isGeo != null ? ParserUtils.parseXmlBoolean(isGeo) : false;

                    String isFolder = rawItem.attributes.get("is_folder");
                    GroupType groupType = null;
                    // A true is_folder gives FOLDER and the type attribute is then not read at
                    // all.
                    if (isFolder != null && ParserUtils.parseXmlBoolean(isFolder)) {
                        groupType = GroupType.FOLDER;
                    } else {
                        String type = rawItem.attributes.get("type");
                        if (type != null) {
                            switch (type) {
                                case "group":
                                    groupType = GroupType.GROUP;
                                    break;
                                case "channel":
                                    groupType = GroupType.CHANNEL;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    entity.rosterType = groupType;

                    String access = rawItem.attributes.get("access");
                    ChannelPrivacy channelPrivacy = null;
                    if (access != null) {
                        switch (access) {
                            case "public":
                                channelPrivacy = ChannelPrivacy.PUBLIC;
                                break;
                            case "private":
                                channelPrivacy = ChannelPrivacy.PRIVATE;
                                break;
                            default:
                                break;
                        }
                    }
                    entity.access = channelPrivacy;

                    // Coordinates are read only for geo entries; otherwise latitude and longitude
                    // keep the constructor's values. A present but empty lat throws here, unlike
                    // applyRoomInfo, which maps empty to 0.0.
                    if (Boolean.TRUE.equals(entity.admin)) {
                        String lat = rawItem.attributes.get("lat");
                        entity.latitude = lat != null ? Double.parseDouble(lat) : 0.0;
                        String lon = rawItem.attributes.get("lon");
                        entity.longitude = lon != null ? Double.parseDouble(lon) : 0.0;
                    }
                    String anonymousDisabledValue = rawItem.attributes.get("anonymous_disabled");
                    Boolean anonymousDisabled = anonymousDisabledValue != null
                            ? StringUtilsKt.toBooleanOrNull(anonymousDisabledValue) : null;
                    entity.pinned = anonymousDisabled != null ? anonymousDisabled : false;
                    String lastMessageId = rawItem.attributes.get("last_message_id");
                    entity.lastSeen = lastMessageId != null ? Long.valueOf(Long.parseLong(lastMessageId)) : null;
                    String lastMessageTime = rawItem.attributes.get("last_message_time");
                    entity.createdDate = lastMessageTime != null ? parseDate(lastMessageTime) : null;

                    String subscription = rawItem.attributes.get("subscription");
                    // These enum lookups uppercase the raw value. Unknown values throw
                    // IllegalArgumentException, which aborts the whole batch and not just this
                    // item. toUpperCase uses the root locale.
                    entity.subscription = subscription != null
                            ? ShareMode.valueOf(subscription.toUpperCase(Locale.ROOT)) : null;
                    String affiliation = rawItem.attributes.get("affiliation");
                    entity.affiliation = affiliation != null
                            ? Affiliation.valueOf(affiliation.toUpperCase(Locale.ROOT)) : null;
                    String role = rawItem.attributes.get("role");
                    entity.role = role != null ? MemberRole.valueOf(role.toUpperCase(Locale.ROOT)) : null;
                    // Only a VISITOR affiliation makes the entry unconfirmed; a missing
                    // affiliation still counts as confirmed.
                    entity.confirmed = entity.affiliation != Affiliation.VISITOR;
                    String notSpam = rawItem.attributes.get("not_spam");
                    // pendingApproval stays null both when not_spam is absent and when the helper
                    // cannot read it.
                    entity.pendingApproval = notSpam != null ? StringUtilsKt.toBooleanOrNull(notSpam) : null;
                    entity.reason = rawItem.attributes.get("inviter");
                    entities.add(entity);
                }
            }
            return entities;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Replacement order matters. Plain "&gt;" and "&lt;" are replaced before their
     * "&amp;"-prefixed forms, so "&amp;lt;" survives the first two replaces and is then mapped
     * straight to "<". A bare "&amp;" is never turned into "&".
     */
    private static String unescape(String s) {
        // Works on plain text, not XML, so entities outside this table, such as numeric character
        // references, pass through as they are.
        return s.replace("&gt;", ">")
                .replace("&lt;", "<")
                .replace("&apos;", "'")
                .replace("&quot;", "\"")
                .replace("&amp;lt;", "<")
                .replace("&amp;gt;", ">");
    }

    // Parses a UTC timestamp, falling back to the pattern with milliseconds
    private static Date parseDate(String date) throws ParseException {
        // Input with fractional seconds fails the first pattern at the '.' where the literal 'Z'
        // is expected, and so falls through to the second pattern. If both fail, the second
        // ParseException reaches the caller.
        try {
            // A new formatter is made on every call, so no SimpleDateFormat instance is shared
            // between threads.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(date);
        } catch (ParseException e) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(date);
        }
    }

    /**
     * T is inferred as RuntimeException at each call site, so the compiler sees no checked
     * exception. The cast is erased and the original throwable is thrown unchanged. The method
     * never returns, and its return type only lets callers write throw sneakyThrow(t) so the
     * compiler treats that branch as ending.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
