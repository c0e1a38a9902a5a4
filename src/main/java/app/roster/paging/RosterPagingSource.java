/*
 * Loads group members page by page as typed list items for a paging list. Each loadPage call reads
 * a lookup key and a direction flag from the query arguments, asks the connection listener for up
 * to 50 members, drops non-members when not paging forward, and fills each member from the local
 * contact store. The members list and memberLimit persist across calls on one instance: a load at
 * offset zero resets them, and later loads use members.size() both as the next start and to work
 * out how many remain.
 */
package app.roster.paging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.chat.model.ItemType;
import app.chat.model.MemberInfo;
import app.chat.model.TypedItem;
import app.data.paging.OffsetPageSource;
import app.data.paging.QueryArgs;
import app.muc.iq.MucItem;
import app.prefs.PreferenceHelper;
import app.roster.GroupInfo;
import app.roster.dao.CellContactDao;
import app.roster.dao.RosterDao;
import app.roster.mapper.VCardMapper;
import app.xmpp.presence.ConnectionListener;
import chat.xmpp.provider.MucUserProvider;
import com.prirorio.messenger.core.database.AppDatabase;
import java.util.ArrayList;
import java.util.List;
import org.jivesoftware.smackx.muc.MUCRole;
import user.model.UserFullList;
import user.model.VCardDetails;

public final class RosterPagingSource extends OffsetPageSource<TypedItem> {

    public final CellContactDao userDao;
    public final RosterDao rosterDao;
    public final AppDatabase db;
    public final ConnectionListener inSubConnection;

    /**
     * Every raw member fetched since the last offset-zero load, including ones later filtered out;
     * its size feeds the next query start and the remaining count.
     */
    public List<MucItem> members = new ArrayList<>();
    /**
     * Total member count read from the group's priority at offset zero, or 0 when the group or
     * value is missing, which means no MORE item is ever added.
     */
    public int memberLimit;

    public RosterPagingSource(Context context,
                              CellContactDao userDao,
                              RosterDao rosterDao,
                              AppDatabase db,
                              ConnectionListener inSubConnection,
                              PreferenceHelper customPreferenceHelper,
                              QueryArgs args) {
        super(args);
        this.userDao = userDao;
        this.rosterDao = rosterDao;
        this.db = db;
        this.inSubConnection = inSubConnection;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean e() {
        db.e_3.d();
        return super.e();
    }

    @Override
    public List<TypedItem> loadPage(int position, int offset, QueryArgs args) {
        // The first argument is the key for both the group lookup and the member query; a missing
        // or non-string value makes the page empty.
        Object first = (args != null && args.args != null) ? args.args.get(0) : null;
        String filerText = first instanceof String ? (String) first : null;
        int argCount = (args != null && args.args != null) ? args.args.size() : 0;
        Object second = argCount >= 2 ? args.args.get(1) : null;
        // A missing or non-Boolean second argument means false, which turns on both the ADD item
        // and the non-member filter.
        boolean forward = second instanceof Boolean ? (Boolean) second : false;
        ArrayList<TypedItem> items = new ArrayList<>();
        if (filerText == null) return items;

        if (offset == 0) {
            // Offset zero restarts the listing, so members from earlier pages must not count
            // toward the next start or the remaining total.
            members.clear();

            // 처음에 ...아이콘과 "초대하기"를 한다.
            if (!forward) {
                TypedItem add = new TypedItem(null, ItemType.ADD);
                items.add(add);
            }

            // 멤버 제한 개수를 읽는다.
            GroupInfo group = rosterDao.findMessage(filerText);
            Integer storePriority = group != null ? group.priority : null;
            this.memberLimit = storePriority != null ? storePriority : 0;
        }

        // 멤버 50개를 읽는다.
        List<MucItem> cachedItems = ConnectionListener.queryMembers(inSubConnection, filerText, null, String.valueOf(members.size()), position, null, null, forward, 50);
        List<MucItem> loadedItems = cachedItems;

        // 비회원의 그룹채팅자를 제외한다.
        if (!forward) {
            loadedItems = new ArrayList<>();
            for (MucItem item : cachedItems) {
                // Skips entries with no affiliation or a none affiliation, and entries with no
                // role, a none role or a visitor role.
                if (item.userElement == null || item.userElement == MucUserProvider.MucAffiliation.none || item.getRole() == null || item.getRole() == MUCRole.none || item.getRole() == MUCRole.visitor) continue;
                loadedItems.add(item);
            }
        }

        if (!loadedItems.isEmpty()) {
            // Adds the unfiltered batch, so the count advances by every fetched entry even when
            // some were dropped above.
            members.addAll(cachedItems);

            // 로딩된 멤버를 항목으로 변환한다.
            List<MucItem> shownItems = new ArrayList<>();
            for (MucItem item : loadedItems) {
                // Entries whose position equals 1 are left out of the list while still counting in
                // members.
                if (item.position == null || item.position != 1) {
                    shownItems.add(item);
                }
            }
            List<TypedItem> peopleItems = new ArrayList<>(shownItems.size());
            for (MucItem xp : shownItems) {
                MemberInfo vcard = VCardMapper.mucItemToOccupant(xp);

                TypedItem item = new TypedItem(vcard, ItemType.MEMBER);
                // Filling in details needs a jid; without one the mapped member is shown as it
                // came from the mapper.
                if (item.payload != null && item.payload.jid != null) {
                    UserFullList user = userDao.findInfo(item.payload.jid);

                    // These fields are overwritten, becoming null when the contact has no stored
                    // base info.
                    item.payload.avatarFile = user != null && user.baseInfo != null ? user.baseInfo.avatarFile : null;
                    item.payload.avatarHash = user != null && user.baseInfo != null ? user.baseInfo.avatarHash : null;
                    item.payload.lastSeen = user != null && user.baseInfo != null ? user.baseInfo.lastSeen : null;
                    VCardDetails firstUser = user != null ? user.getFirstUser() : null;
                    item.payload.phone = firstUser != null ? firstUser.phone : null;
                    item.payload.status = user != null && user.baseInfo != null ? user.baseInfo.status : null;

                    // 키가 비어 있지 않으면 키를, 아니면 제목, 그래도 없으면 기존 이름을 쓴다.
                    String key = userDao.resolveKey(item.payload.jid);
                    // Example: an empty key falls back to the stored title, then to the current
                    // name; a key such as "Ann" is used directly.
                    if (key != null) {
                        String title = TextUtils.isEmpty(key) ? userDao.findTitle(item.payload.jid) : key;
                        if (TextUtils.isEmpty(title)) title = item.payload.name;
                        // Reached only when the title and the existing name were both empty, so
                        // the stored title is looked up once more.
                        if (title == null) title = userDao.findTitle(item.payload.jid);
                        item.payload.name = title != null ? title : item.payload.name;
                    } else {
                        String title = userDao.findTitle(item.payload.jid);
                        item.payload.name = title != null ? title : item.payload.name;
                    }

                }

                peopleItems.add(item);
            }
            items.addAll(peopleItems);

            // 계속하여 더 읽을것이 있는지?
            if (members.size() < memberLimit) {
                // Example: memberLimit 120 with 50 members fetched gives a MORE item with count
                // 70; no MORE item is added once members reaches or passes the limit.
                Integer count = memberLimit - members.size();

                TypedItem more = new TypedItem(null, ItemType.MORE, count);
                items.add(more);
            }
        }

        // When the filtered batch is empty, the page holds at most the ADD item and members is
        // left unchanged.
        return items;
    }
}
