/*
 * Loads one page of a group chat's members from the server, filters them, and fills each one in
 * from locally stored contact data before wrapping it as a member list item. Arguments are
 * positional: the chat JID, a light-chat flag, an optional search string and a domain to hide. The
 * members list collects every raw item fetched since position 0, and its size is sent as the
 * offset of the next request, so pages have to be loaded in order starting at position 0. A search
 * string triggers two queries merged by JID; otherwise one query runs.
 */
package app.roster.members;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.prirorio.messenger.core.database.AppDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jivesoftware.smackx.muc.MUCRole;

import app.roster.dao.CellContactDao;
import app.roster.dao.RosterDao;
import user.model.UserFullList;
import user.model.VCardDetails;
import app.roster.mapper.VCardMapper;
import app.data.paging.OffsetPageSource;
import app.data.paging.QueryArgs;
import app.chat.model.ItemType;
import app.chat.model.MemberInfo;
import app.chat.model.TypedItem;
import app.xmpp.presence.ConnectionListener;
import app.muc.iq.MucItem;
import chat.xmpp.provider.MucUserProvider;
import app.prefs.PreferenceHelper;

/**
 * Позиционный список участников текущего MUC/LightMUC:
 * - если query пустой: один запрос участников;
 * - если query не пустой: два запроса с query, результаты объединяются без дублей.
 */
public final class MemberDataSource extends OffsetPageSource<TypedItem> {

    public final CellContactDao userDao;
    public final AppDatabase database;
    public final ConnectionListener connection;

    /**
     * Raw items received since the last load at position 0, including ones later filtered out; its
     * size is the server offset for the next page.
     */
    public List<MucItem> members = new ArrayList<>();

    public MemberDataSource (
            @NotNull Context context,
            @NotNull CellContactDao userDao,
            @NotNull RosterDao rosterDao,
            @NotNull AppDatabase db,
            @NotNull ConnectionListener connection,
            @NotNull PreferenceHelper customPreferenceHelper,
            @Nullable QueryArgs queryArgs
    ) {
        super(queryArgs);
        this.userDao = userDao;
        this.database = db;
        this.connection = connection;
    }

    @SuppressLint("RestrictedApi")
    @Override public boolean e() {
        // синхронизируем трекер изменений базы перед проверкой
        database.e_3.d();
        return super.e();
    }

    @NotNull
    @Override
    public List<TypedItem> loadPage(int _page, int position, @Nullable QueryArgs queryArgs) {

        // Without arguments, or when the first one is not a String, mucFullJid stays null and an
        // empty list is returned.
        final List<Object> args = queryArgs != null ? queryArgs.args : null;
        String mucFullJid = null;

        if (args != null && !args.isEmpty()) {
            final Object value = args.get(0);
            mucFullJid = value instanceof String ? (String) value : null;
        }


        boolean isLightMuc = false;

        // Second argument is the light-chat flag; a missing or non-Boolean value counts as false.
        if ((queryArgs != null && queryArgs.args != null ? queryArgs.args.size() : 0) >= 2) {

            final Object value = queryArgs != null && queryArgs.args != null ? queryArgs.args.get(1) : null;
            Boolean aBoolean = value instanceof Boolean ? (Boolean) value : null;

            isLightMuc = aBoolean != null ? aBoolean : false;

        }

        // Third argument is the search string and fourth is the domain to hide; each stays null
        // when it is missing or not a String.
        String queryMembers = null;
        if (args != null && args.size() >= 3) {

            final Object value = args.get(2);
            queryMembers = value instanceof String ? (String) value : null;

        }

        String domain = null;
        if (args != null && args.size() >= 4) {

            final Object value = args.get(3);
            domain = value instanceof String ? (String) value : null;

        }

        List<TypedItem> lst = new ArrayList<>();

        if (mucFullJid != null) {
            // Position 0 starts a fresh list, so the offset sent to the server restarts at 0.
            if (position == 0) {
                members.clear();
            }
            List<MucItem> items;

            // A null or empty search string takes the single-query branch.
            if (!TextUtils.isEmpty(queryMembers)) {

                List<MucItem> items1 = new ArrayList<>();

                // The search string goes in a different slot in each of the two calls, and each
                // call has its own final code; both use the same offset and page.
                items1.addAll(ConnectionListener.queryMembers(connection, mucFullJid, null, String.valueOf(members.size()), _page, queryMembers, null, isLightMuc, 34));
                items1.addAll(ConnectionListener.queryMembers(connection, mucFullJid, null, String.valueOf(members.size()), _page, null, queryMembers, isLightMuc, 18));

                // Deduplicates by JID, and the first occurrence wins: with A and B from the first
                // query and B and C from the second, the result is A, B, C.
                HashSet<Object> membersHashSet = new HashSet<>();
                items = new ArrayList<>();

                for (MucItem it : items1) {

                    if (membersHashSet.add(it.getJid())) {
                        items.add(it); // только уникальные
                    }
                }


            } else {
                // Passes queryMembers, which is null or empty here, in both slots.
                items = ConnectionListener.queryMembers(connection, mucFullJid, null, String.valueOf(members.size()), _page, queryMembers, queryMembers, isLightMuc, 2);
            }


            List<MucItem> visibleItems = items;
            // Regular chats show only items with an affiliation other than none and a role other
            // than none or visitor; light chats show every item.
            if (!isLightMuc) {
                List<MucItem> onMembers = new ArrayList<>();

                for(MucItem it: items) {
                    if (it.userElement != null && it.userElement != MucUserProvider.MucAffiliation.none && it.getRole() != null && it.getRole() != MUCRole.none && it.getRole() != MUCRole.visitor) {
                        onMembers.add(it);
                    }
                }

                visibleItems = onMembers;
            }

            // If everything was filtered out, members is not extended and the offset stays put for
            // this page; for example, 20 fetched with 5 visitors dropped shows 15 but moves the
            // offset by 20.
            if (!visibleItems.isEmpty()) {

                // смещение считается по всем полученным, включая отфильтрованных
                members.addAll(items);

                // Items with position 1 are dropped. So are items whose bare JID string equals the
                // domain, and a null bare JID matches a null domain.
                List<MucItem> list1 = new ArrayList<>();
                for(MucItem m: visibleItems){
                    // An item with a null position is kept.
                    if(m.position == null || m.position != 1) {
                        if (!Objects.equals(m.getJid() != null && m.getJid().asBareJid() != null ? m.getJid().asBareJid().toString() : null, domain)) {
                            list1.add(m);
                        }
                    }
                }

                List<TypedItem> lst1 = new ArrayList<>();


                for(MucItem it: list1) {

                    // Each remaining item becomes a MEMBER item built from the mapper's
                    // MemberInfo; an item with no payload or no JID is added as it is, without
                    // enrichment.
                    TypedItem occ = new TypedItem(VCardMapper.mucItemToOccupant(it), ItemType.MEMBER, null,4);

                    MemberInfo info = occ.payload;
                    if(info != null && info.jid != null) {


                        // Avatar file, hash, URL and status come from the contact's base info, and
                        // about comes from its first vCard; if either is missing, those fields are
                        // set to null, replacing whatever the mapper filled in.
                        final UserFullList contact = userDao.findInfo(info.jid);




                        if (contact != null) {
                            info.avatarFile = contact.baseInfo != null ? contact.baseInfo.avatarFile : null;
                            info.avatarHash = contact.baseInfo != null ? contact.baseInfo.avatarHash : null;
                            info.avatarUrl = contact.baseInfo != null ? contact.baseInfo.avatarUrl : null;
                            final VCardDetails details = contact.getFirstUser();
                            info.about = details != null ? details.about : null;
                            info.status = contact.baseInfo != null ? contact.baseInfo.status : null;

                        }


                        // The display name comes from resolveKey, then from findTitle; if both
                        // return null, the name from the mapper stays.
                        String nickOut = userDao.resolveKey(info.jid);
                        if (nickOut == null) {
                            nickOut = userDao.findTitle(info.jid);
                        }

                        if (nickOut != null) {
                            info.name = nickOut;
                        }

                    }

                    lst1.add(occ);
                }


                lst.addAll(lst1);

            }


        }

        // Empty when no chat JID was given or when no item survives the filters.
        return lst;
    }


}
