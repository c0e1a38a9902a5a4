/*
 * Turns a typed word into a mention. It finds the first member whose nickname equals the word,
 * copies that member's jid, avatar URL and nickname into a ContactInfo, and appends it to the view
 * model's mentions. When no member matches, nothing is appended.
 */
package app.chat.ui;

import app.chat.entity.info.ContactInfo;
import app.chat.model.MemberInfo;
import app.chat.model.TypedItem;

import java.util.Iterator;
import java.util.List;

public final class WordLookupAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.p<String, Integer, kotlin.Unit> {
    public final ChatViewModel viewModel;
    public final List members;

    public WordLookupAction(ChatViewModel chatViewModel, List list) {
        super(2);
        this.viewModel = chatViewModel;
        this.members = list;
    }

    @Override // t0.x.b.p
    public kotlin.Unit e(String o, Integer o1) {
        Object obj;
        String str2 = (String) o;
        ((Number) o1).intValue();
        t0.x.c.j.e(str2, "word");
        Iterator it = this.members.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            Object next = it.next();
            MemberInfo memberInfo = ((TypedItem) next).payload;
            if (t0.x.c.j.a(memberInfo != null ? memberInfo.nickname : null, str2)) {
                obj = next;
                break;
            }
        }
        TypedItem t = (TypedItem) obj;
        Object obj2 = null;
        if (t != null) {
            MemberInfo memberInfo2 = t.payload;
            String str3 = memberInfo2 != null ? memberInfo2.jid : null;
            // A member without a jid still gives a ContactInfo, with an empty string as its jid.
            if (str3 == null) {
                str3 = "";
            }
            ContactInfo contactInfo = new ContactInfo(str3);
            contactInfo.avatarUrl = memberInfo2 != null ? memberInfo2.avatarUrl : null;
            contactInfo.nickname = memberInfo2 != null ? memberInfo2.nickname : null;
            obj2 = contactInfo;
        }
        // The members list is cleared on every call, matched or not. It is the same list object
        // passed to the constructor, so the caller's list empties too, and later calls find no
        // nickname.
        this.members.clear();
        if (obj2 != null) {
            ((List) this.viewModel.mentions).add(obj2);
        }
        return kotlin.Unit.INSTANCE;
    }
}
