/*
 * Copies download progress and status from a delivered list of media items onto the media of the
 * messages the chat adapter currently holds, then calls the adapter's g for each updated entry. A
 * null or empty list is ignored. The work runs in two passes over the adapter's indexed items: the
 * first keeps the entries whose message media id matches an id in the incoming list, and the
 * second finds that match again and applies it.
 */
package app.chat.ui;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import app.chat.adapter.ChatViewState;
import app.chat.model.message.ChatMessageItem;
import app.chat.entity.MediaItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class MediaListUpdater<T> implements d1.r.w {
    public final ChatViewActivity activity;

    public MediaListUpdater(ChatViewActivity chatViewActivity) {
        this.activity = chatViewActivity;
    }

    @Override // d1.r.w
    public void a(Object obj) {
        List list = (List) obj;
        if (list != null && (!list.isEmpty())) {
            ChatViewState chatAdapter = ChatViewActivity.getChatAdapter(this.activity);
            Objects.requireNonNull(chatAdapter);
            t0.x.c.j.e(list, "mediaList");
            // When o() returns null, nothing is updated.
            d1.u.j<ChatMessageItem> o = chatAdapter.o();
            if (o != null) {
                Iterable indexed = t0.t.h.h0(o.y());
                ArrayList<t0.t.r> arrayList = new ArrayList<>();
                // Positions of the shown messages whose media appears in the updated list
                for (Object obj2 : (t0.t.s) indexed) {
                    t0.t.r rVar = (t0.t.r) obj2;
                    Object obj3 = null;
                    if (!list.isEmpty()) {
                        Iterator it = list.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Object next = it.next();
                            Integer value = ((MediaItem) next).id;
                            ChatMessageItem chatMessageItem = (ChatMessageItem) rVar.b;
                            MediaItem media = chatMessageItem != null ? chatMessageItem.getMedia() : null;
                            if (t0.x.c.j.a(value, media != null ? media.id : null)) {
                                obj3 = next;
                                break;
                            }
                        }
                    }
                    if (obj3 != null) {
                        arrayList.add(rVar);
                    }
                }
                // The matching item is searched again for each kept entry, so with 50 kept entries
                // and 3 incoming items this pass makes at most 150 comparisons.
                for (t0.t.r rVar2 : arrayList) {
                    Object next2 = null;
                    Iterator it2 = list.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            Object next3 = it2.next();
                            Integer value2 = ((MediaItem) next3).id;
                            ChatMessageItem chatMessageItem2 = (ChatMessageItem) rVar2.b;
                            MediaItem media2 = chatMessageItem2 != null ? chatMessageItem2.getMedia() : null;
                            if (t0.x.c.j.a(value2, media2 != null ? media2.id : null)) {
                                next2 = next3;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    MediaItem mediaItem2 = (MediaItem) next2;
                    if (mediaItem2 != null) {
                        ChatMessageItem chatMessageItem4 = (ChatMessageItem) rVar2.b;
                        if (chatMessageItem4 != null) {
                            MediaItem f3 = chatMessageItem4.getMedia();
                            if (f3 != null) {
                                // Progress and status are written into the message's own media
                                // object, so the adapter's data is already changed in place when g
                                // is called.
                                f3.progress = mediaItem2.progress;
                            }
                        }
                        ChatMessageItem chatMessageItem5 = (ChatMessageItem) rVar2.b;
                        if (chatMessageItem5 != null) {
                            MediaItem f4 = chatMessageItem5.getMedia();
                            if (f4 != null) {
                                f4.setStatus(mediaItem2.getStatus());
                            }
                        }
                        // g receives the entry's a_4 value and the new progress; for an incoming
                        // item with id 7 and progress 40, each shown message whose media id is 7
                        // gets progress 40 and g(a_4, 40) is called.
                        chatAdapter.g(rVar2.a_4, mediaItem2.progress);
                    }
                }
            }
        }
    }
}
