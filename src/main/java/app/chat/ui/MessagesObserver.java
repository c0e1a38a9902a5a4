/*
 * Handles each new paged list of chat messages for the activity. It switches between the
 * empty-state view and the message list, records whether the adapter was empty and registers the
 * activity's paged-list callback. It also sets a download progress value on messages whose media
 * has no local path. If the adapter holds no items yet, it sets the view model's reload flags and
 * invalidates the message data source. Last, it submits the list to the chat adapter and replaces
 * the view model's messages with a snapshot.
 */
package app.chat.ui;

import android.view.View;
import android.text.TextUtils;
import androidx.paging.DataSource;
import androidx.paging.PagedList;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prirorio.messenger.ui.base.view.activity.DownloadActivity;
import com.prirorio.messenger.ui.chat.ChatViewActivity;

import app.chat.entity.MediaItem;
import app.chat.model.message.ChatMessageItem;
import app.download.work.DownloadTracker;
import app.messages.paging.XmlMessageDataSourceFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public final class MessagesObserver<T> implements d1.r.w {
    public final ChatViewActivity activity;

    public MessagesObserver(ChatViewActivity chatViewActivity) {
        this.activity = chatViewActivity;
    }

    @Override // d1.r.w
    public void a(Object obj) {
        PagedList<ChatMessageItem> jVar = (PagedList<ChatMessageItem>) obj;
        String str = this.activity.jid;
        // The empty state is shown only when jid passes the check against "near" and the list has
        // no items; otherwise the message list is restored.
        if (str != null && t0.c0.o.c(str, "near", false, 2) && jVar.isEmpty()) {
            RelativeLayout relativeLayout = this.activity.getBinding().emptyState;
            t0.x.c.j.d(relativeLayout, "binding.emptyState");
            relativeLayout.setVisibility(View.VISIBLE);
            ViewGroup viewGroup = this.activity.getBinding().chatViewRV;
            t0.x.c.j.d(viewGroup, "binding.chatViewRV");
            viewGroup.setVisibility(View.GONE);
        } else {
            ViewGroup viewGroup2 = this.activity.getBinding().chatViewRV;
            t0.x.c.j.d(viewGroup2, "binding.chatViewRV");
            // 0 is View.VISIBLE, so the views are toggled only when the list is not already shown.
            if (viewGroup2.getVisibility() != 0) {
                RelativeLayout relativeLayout2 = this.activity.getBinding().emptyState;
                t0.x.c.j.d(relativeLayout2, "binding.emptyState");
                relativeLayout2.setVisibility(View.GONE);
                ViewGroup viewGroup3 = this.activity.getBinding().chatViewRV;
                t0.x.c.j.d(viewGroup3, "binding.chatViewRV");
                viewGroup3.setVisibility(View.VISIBLE);
            }
        }
        ChatViewActivity chatViewActivity = this.activity;
        // This is read before submitList below, so it reflects the adapter's contents from the
        // previous delivery, and it is true while the adapter is still empty.
        chatViewActivity.chatWasEmpty = ChatViewActivity.getChatAdapter(chatViewActivity).getItemCount() == 0;
        // A weak callback does not keep the activity's callback alive through the list; the null
        // argument passes no earlier snapshot.
        jVar.addWeakCallback(null, this.activity.pagedListCallback);
        Objects.requireNonNull(ChatViewActivity.Companion);
        ChatViewActivity.LOGGER.debug("getMessages");
        t0.x.c.j.d(jVar, "it");
        ArrayList<ChatMessageItem> arrayList = new ArrayList<>();
        // Messages whose first media has no local file yet
        for (Object obj2 : jVar) {
            ChatMessageItem chatMessageItem = (ChatMessageItem) obj2;
            boolean z;
            if (chatMessageItem != null) {
                Collection list = chatMessageItem.multimediaList;
                if (list != null && !list.isEmpty()) {
                    List<MediaItem> mediaList = chatMessageItem.multimediaList;
                    MediaItem first;
                    String localPath;
                    if (mediaList != null && (first = t0.t.h.o(mediaList)) != null) {
                        localPath = first.uri;
                    } else {
                        localPath = null;
                    }
                    z = TextUtils.isEmpty(localPath);
                } else {
                    z = false;
                }
            } else {
                z = false;
            }
            if (z) {
                arrayList.add(chatMessageItem);
            }
        }
        // For each such message, a media item from its list is matched by id against the keys of
        // the download tracker's request map. The progress of the request that p picks from the
        // matches is stored in the message's type field, or 0 when no request matches.
        for (ChatMessageItem chatMessageItem2 : arrayList) {
            if (chatMessageItem2 != null) {
                List<MediaItem> list2 = chatMessageItem2.multimediaList;
                if (list2 != null) {
                    MediaItem q = t0.t.h.q(list2);
                    if (q != null) {
                        DownloadTracker fileDownloadManager = this.activity.getFileDownloadManager();
                        Objects.requireNonNull(fileDownloadManager);
                        t0.x.c.j.e(q, "media");
                        Map<DownloadActivity.MediaProgressInfo, UUID> downloadTracks = fileDownloadManager.getUuidsByRequest();
                        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
                        for (Map.Entry entry : downloadTracks.entrySet()) {
                            if (t0.x.c.j.a(((DownloadActivity.MediaProgressInfo) entry.getKey()).data.id, q.id)) {
                                linkedHashMap.put(entry.getKey(), entry.getValue());
                            }
                        }
                        DownloadActivity.MediaProgressInfo request = (DownloadActivity.MediaProgressInfo) t0.t.h.p(linkedHashMap.keySet());
                        chatMessageItem2.type = request != null ? request.progress : 0;
                    }
                }
            }
        }
        // With an empty adapter, reloadRequested and canUpdate are set and the factory's current
        // data source is invalidated, which makes paging stop using it and load from a new one.
        if (ChatViewActivity.getChatAdapter(this.activity).getItemCount() == 0) {
            ChatViewModel viewModel = this.activity.getViewModel();
            viewModel.reloadRequested = true;
            XmlMessageDataSourceFactory xmlMessageDataSourceFactory = (XmlMessageDataSourceFactory) viewModel.messageRepository.session;
            if (xmlMessageDataSourceFactory != null) {
                xmlMessageDataSourceFactory.parameters.canUpdate = true;
                DataSource<Integer, ChatMessageItem> fVar = xmlMessageDataSourceFactory.dataSource;
                if (fVar != null) {
                    fVar.invalidate();
                }
            }
        }
        // The adapter checks above run before this call, so they see the state before this list.
        ChatViewActivity.getChatAdapter(this.activity).submitList(jVar);
        // snapshot is a fixed copy of the items loaded so far, so the view model's list does not
        // change as paging loads more.
        this.activity.getViewModel().messages.clear();
        List list3 = this.activity.getViewModel().messages;
        List y = jVar.snapshot();
        t0.x.c.j.d(y, "it.snapshot()");
        list3.addAll(y);
    }
}
