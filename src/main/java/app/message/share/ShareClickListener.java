/*
 * Handles the share button of ShareWithBottomFragment by choosing one of four actions from the
 * view model's state, checked in a fixed order. A pending message id forwards messages, and a
 * pending roster media id forwards an attachment. A draft sends files or a caption. Otherwise each
 * selected roster is sent as a contact. In every case the adapter's selectedItems are the
 * recipients, and in the first two cases an empty selection goes to checkStoragePermission instead
 * of sending.
 */
package app.message.share;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.chat.ChatRepository;
import app.media.files.FileUtils;
import app.roster.GroupInfo;
import app.roster.RosterWithContacts;

public final class ShareClickListener implements View.OnClickListener {
    public final ShareWithBottomFragment fragment;

    @Override
    public final void onClick(View view) {
        ProfileViewModel messageViewModel = this.fragment.viewModel;
        List list = null;
        // The message id is read twice. Only a value that is non-null and not 0 takes this branch;
        // an id of 0 falls through to the media and draft checks.
        Long value = messageViewModel != null && messageViewModel.messageId != null
                ? (Long) messageViewModel.messageId.e() : null;
        if (value != null) {
            ProfileViewModel messageViewModel2 = this.fragment.viewModel;
            Long value2 = messageViewModel2 != null && messageViewModel2.messageId != null
                    ? (Long) messageViewModel2.messageId.e() : null;
            if (value2 == null || value2.longValue() != 0) {
                ShareWithAdapter shareWithAdapter = this.fragment.adapter;
                if (shareWithAdapter != null) {
                    Collection itemList = shareWithAdapter.selectedItems;
                    if (itemList != null && !itemList.isEmpty()) {
                        ProfileViewModel viewModel = this.fragment.viewModel;
                        if (viewModel != null) {
                            ShareWithAdapter shareWithAdapter2 = this.fragment.adapter;
                            // Forwarding runs on the disk executor with the selected list, and the
                            // sheet is dismissed at once without waiting for it.
                            viewModel.appExecutors.executeOnDisk(new ForwardMessagesTask(viewModel,
                                    shareWithAdapter2 != null ? shareWithAdapter2.selectedItems : list));
                        }
                        this.fragment.dismiss();
                        return;
                    }
                }
                // Reached when the selection is missing or empty; the fragment is not dismissed on
                // this path.
                ShareWithBottomFragment.checkStoragePermission(this.fragment);
                return;
            }
        }
        ProfileViewModel mediaViewModel = this.fragment.viewModel;
        d1.r.v<Long> liveData = mediaViewModel != null ? mediaViewModel.rosterMediaId : null;
        // This is the second case, a roster media id; a null value or 0 skips it just as for the
        // message id.
        if (liveData != null && liveData.e() != null) {
            ProfileViewModel mediaViewModel2 = this.fragment.viewModel;
            d1.r.v<Long> liveData2 = mediaViewModel2 != null ? mediaViewModel2.rosterMediaId : null;
            Long value3 = liveData2 != null ? liveData2.e() : null;
            if (value3 == null || value3.longValue() != 0) {
                ShareWithAdapter shareWithAdapter3 = this.fragment.adapter;
                Collection itemList;
                if (shareWithAdapter3 == null || (itemList = shareWithAdapter3.selectedItems) == null || itemList.isEmpty()) {
                    ShareWithBottomFragment.checkStoragePermission(this.fragment);
                    return;
                }
                ProfileViewModel viewModel2 = this.fragment.viewModel;
                if (viewModel2 != null) {
                    ShareWithAdapter shareWithAdapter4 = this.fragment.adapter;
                    if (shareWithAdapter4 != null) {
                        list = shareWithAdapter4.selectedItems;
                    }
                    Long value4 = viewModel2.rosterMediaId.e();
                    // The id is checked again so the Number cast and unboxing below see a non-null
                    // value; an id of 0 only dismisses.
                    if (value4 != null && value4.longValue() != 0) {
                        ChatRepository repository = viewModel2.rosterRepository;
                        Object mediaIdValue = viewModel2.rosterMediaId.e();
                        long mediaId = ((Number) mediaIdValue).longValue();
                        // The attachment is loaded as LiveData from multimediaDao and passed to
                        // mediator.m with an ImageShareObserver that carries the recipients, so
                        // the forward depends on data that may arrive after the sheet is
                        // dismissed.
                        LiveData multimediaLiveData = repository.multimediaDao.getAttachmentMessageLive(mediaId);
                        viewModel2.mediator.m(multimediaLiveData, new ImageShareObserver<>(viewModel2, multimediaLiveData, list));
                    }
                }
                this.fragment.dismiss();
                return;
            }
        }
        ProfileViewModel shareViewModel = this.fragment.viewModel;
        ProfileViewModel.MessageDraft draft = shareViewModel != null ? shareViewModel.draft : null;
        // This is the third case, a draft. It returns without dismissing the sheet, unlike the
        // forwarding and contact paths.
        if (draft != null) {
            ShareWithAdapter adapter = this.fragment.adapter;
            if (adapter != null) {
                list = adapter.selectedItems;
            }
            if (list != null) {
                Collection objectList = list;
                ArrayList<String> accountJids = new ArrayList<>(t.s.a.b.E(objectList, 10));
                for (Object first : objectList) {
                    // Only each selected roster's JID is kept as a recipient.
                    accountJids.add(((RosterWithContacts) first).roster.jid);
                }
                // every selected roster gets either the draft's files or its caption
                for (String tag : accountJids) {
                    // Ordinal 0 sends the draft's caption as text, and any other type sends each
                    // of the draft's URIs as media.
                    int type = draft.type.ordinal();
                    if (type != 0) {
                        for (Uri uri : draft.uris) {
                            // If FileUtils cannot map a URI to a file path, the URI's string form
                            // is used instead, so observeRosterMedia never gets a null path.
                            String filePathViaUri = FileUtils.INSTANCE.getPathFromUri(shareViewModel.application, uri);
                            if (filePathViaUri == null) {
                                filePathViaUri = uri.toString();
                            }
                            shareViewModel.observeRosterMedia(tag, uri, filePathViaUri, draft.type);
                        }
                    } else {
                        String text = draft.caption;
                        if (text != null) {
                            LiveData rosterData;
                            ChatRepository rosterRepository2 = shareViewModel.rosterRepository;
                            // The caption is forwarded only once the roster row for this JID is
                            // looked up, through a ForwardObserver on that LiveData; a null
                            // caption sends nothing.
                            rosterData = rosterRepository2.findRosterByJid(tag);

                            shareViewModel.mediator.m(rosterData,
                                    new ForwardObserver<>(rosterData, shareViewModel, tag, text));
                        }
                    }
                }
            }
            return;
        }
        // This is the fourth case, sharing contacts. It is also reached when the view model is
        // null, and then only dismiss runs.
        if (shareViewModel != null) {
            ShareWithAdapter selectionAdapter = this.fragment.adapter;
            if (selectionAdapter != null) {
                list = selectionAdapter.selectedItems;
            }
            if (list != null) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    GroupInfo contact = ((RosterWithContacts) iterator.next()).roster;
                    // jidLive is read on each pass, and a null or empty value ends the loop before
                    // that contact is sent, so an empty value at the start sends no contacts.
                    if (TextUtils.isEmpty(shareViewModel.jidLive.e())) {
                        break;
                    }
                    shareViewModel.appExecutors.executeOnNetwork(new SendContactTask(contact, shareViewModel));
                }
            }
        }
        this.fragment.dismiss();
    }

    public ShareClickListener(ShareWithBottomFragment fragment) {
        this.fragment = fragment;
    }
}
