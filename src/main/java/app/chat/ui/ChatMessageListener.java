/*
 * Handles taps from chat message rows for the chat activity. openChatItem maps a menu item id to
 * cite, copy, edit, remove, report, forward or resend. bindAttachment dispatches on the ordinal of
 * a ChatViewState.MediaCallback to open a profile, media, a preview, a link, a contact's chat or a
 * replied-to message. Media cases observe the view model's getMedia LiveData with a
 * MessageObserver, whose mode picks the action. A tap on the current user's own jid leaves the
 * chat for the main screen's SETTING tab instead of opening a chat.
 */
package app.chat.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.maps.model.LatLng;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.ChatViewActivity;
import com.prirorio.messenger.ui.chat.location.LocationMapFragment;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;

import app.chat.adapter.ChatViewState;
import app.ui.chat.listener.AttachmentBinder;
import app.chat.system.ChatNavigator;
import app.roster.ChatMessage;
import app.core.LiveDataUtils;
import app.roster.GroupType;
import app.roster.ShareMode;
import app.roster.GroupInfo;
import app.chat.model.message.ChatMessageItem;
import app.xmpp.presence.ConnectionListener;
import chat.message.ext.MediaMessage;
import app.mainscreen.listeners.MainTab;
import kotlin.jvm.internal.Intrinsics;

public final class ChatMessageListener implements AttachmentBinder {
  public final ChatViewActivity activity;

  public ChatMessageListener(ChatViewActivity chatViewActivity) {
    this.activity = chatViewActivity;
  }

  /**
   * itemId is cast to int and compared with resource ids. A null item, or an id matching none of
   * the cases, does nothing.
   */
  @Override
  public void openChatItem(long itemId, ChatMessageItem chatItem) {
    if (chatItem != null) {
      switch ((int) itemId) {
        case R.id.message_cite: {
          // Cite only records the item with the CITE action through the activity. The input text
          // is left unchanged.
          ChatViewActivity.postMediaState(this.activity, chatItem, ConnectionListener.MessageAction.CITE);
          break;
        }
        case R.id.message_copy: {
          ClipboardManager systemService = (ClipboardManager) this.activity.getSystemService("clipboard");
          // The copied text is the message body under the label message_body. If the clipboard
          // service is unavailable, nothing is copied.
          ClipData clip = ClipData.newPlainText("message_body", chatItem.message.body);
          if (systemService != null) {
            systemService.setPrimaryClip(clip);
          }
          break;
        }
        case R.id.message_edit: {
          // Edit records the item with REPLACE and then loads the old body into the input with the
          // cursor at its end. For example, a 5-character body puts the cursor at 5. A missing
          // message leaves the input empty with the cursor at 0.
          ChatViewActivity.postMediaState(this.activity, chatItem, ConnectionListener.MessageAction.REPLACE);
          ChatMessage message = chatItem.message;
          String body = message != null ? message.body : null;
          this.activity.getBinding().messageInput.setText(body);
          this.activity.getBinding().messageInput.setSelection(body != null ? body.length() : 0);
          this.activity.getBinding().messageInput.requestFocus();
          break;
        }
        case R.id.message_remove: {
          ChatViewModel viewModel = this.activity.getViewModel();
          ChatMessage msg = chatItem.message;
          // Remove, report and resend are each handed to the view model's executor as a task.
          viewModel.executor.execute(new DeleteMessageAction(viewModel, msg));
          break;
        }
        case R.id.message_report: {
          ChatViewModel viewModel = this.activity.getViewModel();
          ChatMessage msg = chatItem.message;
          viewModel.executor.execute(new ReportAbuseAction(viewModel, msg));
          break;
        }
        case R.id.message_forward: {
          // Forwarding is left entirely to the activity.
          this.activity.forwardMessage(chatItem);
          break;
        }
        case R.id.message_resend: {
          ChatViewModel viewModel = this.activity.getViewModel();
          ChatMessage msg = chatItem.message;
          viewModel.executor.execute(new ResendMessageAction(viewModel, msg));
          break;
        }
        default:
          break;
      }
    }
  }

  @Override
  public void openLocation(LatLng location, String jid, String type) {
    // Opens a view-only location map dialog for the given point, jid and type, with no extra
    // location name. It is shown under the tag location_dialog.
    LocationMapFragment.newInstance(
            LocationMapFragment.OwnerType.USER,
            LocationMapFragment.Mode.VIEW,
            new LocationMapFragment.LocationInfo(null, location, jid, type),
            false
    ).show(activity.getSupportFragmentManager(), "location_dialog");
  }

  @Override
  public void bindAttachment(ChatMessageItem messageItem, MediaMessage sender, ChatViewState.MediaCallback type, GroupInfo contact, String content, View sourceView) {
    ChatMessage itemMessage;
    // The ordinal picks the action, so the case numbers depend on the declaration order of the
    // MediaCallback constants. Ordinals not listed, such as 1 to 3, 9 and 10, do nothing. Each
    // case reads only the arguments it needs.
    switch (type.ordinal()) {
      case 0: {
        // Ordinal 0 opens the sender. Nothing happens without a sender or without its jid.
        if (sender == null) {
          return;
        }
        String senderJid = sender.jid;
        if (senderJid == null) {
          return;
        }
        if (Intrinsics.areEqual(senderJid, (String) this.activity.getViewModel().currentUserJid.e())) {
          ChatViewActivity activity = this.activity;
          MainTab tab = MainTab.SETTING;
          if (activity == null) {
            return;
          }
          // move to other activity
          Intent intent = new Intent(activity, MainScreenActivity.class);
          // NEW_TASK with CLEAR_TOP brings the main screen forward and clears the activities above
          // it. The chat then finishes with a right-to-left slide, unless the activity is itself
          // the main screen.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          intent.putExtra("TAB_INITIAL", tab);
          activity.startActivity(intent);
          if ((Object) activity instanceof MainScreenActivity) {
            return;
          }
          activity.finish();
          activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
          return;
        }
        String senderName = sender.name;
        // Any other sender gets a direct-chat GroupInfo built from only its jid and name, with the
        // remaining arguments left at null, zero or false. It is passed to ChatNavigator to open
        // that chat.
        GroupInfo senderContact = new GroupInfo(senderJid, null, GroupType.DIRECT, ShareMode.NONE, null, null, null, 0, false, senderName, null, null, null, null, null, 0.0,
                0.0, null, null, null, null, null, false, false, false, false, null, null, null, null, null, null, null,
                null, null, null, -526, 15);
        ChatNavigator.openChat(this.activity, senderContact);
        return;
      }
      case 4:
        // Ordinals 4, 5 and 7 fetch the message's first multimedia item through getMedia. They
        // hand it to a MessageObserver in mode 0, 1 or 2 respectively; see that class for what
        // each mode does with the item.
        itemMessage = messageItem != null ? messageItem.message : null;
        if (itemMessage != null) {
          LiveDataUtils.observe(this.activity.getViewModel().getMedia(messageItem.firstMultimedia()), this.activity, new MessageObserver<>(0, this));
          return;
        }
        return;
      case 5:
        itemMessage = messageItem != null ? messageItem.message : null;
        if (itemMessage != null) {
          LiveDataUtils.observe(this.activity.getViewModel().getMedia(messageItem.firstMultimedia()), this.activity, new MessageObserver<>(1, this));
          return;
        }
        return;
      case 6: {
        if ((messageItem != null ? messageItem.message : null) != null) {
          // Ordinal 6 first requests storage write permission. The shown callback's a shows a
          // permission_warning toast, and its b opens the preview.
          o1.b.a.a.b(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new o1.b.a.b() {
            @Override
            public void a() {
              Toast.makeText(ChatMessageListener.this.activity, R.string.permission_warning, Toast.LENGTH_LONG).show();
            }

            @Override
            public void b() {
              ChatViewActivity.openPreview(ChatMessageListener.this.activity, messageItem, sourceView);
            }
          });
        }
        return;
      }
      case 7:
        itemMessage = messageItem != null ? messageItem.message : null;
        if (itemMessage != null) {
          LiveDataUtils.observe(this.activity.getViewModel().getMedia(messageItem.firstMultimedia()), this.activity, new MessageObserver<>(2, this));
          return;
        }
        return;
      case 8:
        // Ordinal 8 opens the preview directly, without the permission request that ordinal 6
        // makes.
        ChatViewActivity.openPreview(this.activity, messageItem, sourceView);
        return;
      case 11: {
        itemMessage = messageItem != null ? messageItem.message : null;
        // Ordinal 11 opens content as a link against the layout's parent view. It does so only
        // when both the message and content are present.
        if (itemMessage != null && content != null) {
          ConstraintLayout constraintLayout = this.activity.getBinding().parentView;
          ChatNavigator.INSTANCE.openLink(this.activity, constraintLayout, content);
        }
        return;
      }
      case 12: {
        // a contact card's tap (ContactClick) hands the card's contact as sender: the chat with that contact
        if (contact == null && sender != null && sender.jid != null) {
          contact = new GroupInfo(sender.jid, null, GroupType.DIRECT, ShareMode.NONE, null, null, null, 0, false, sender.name, null, null, null, null, null, 0.0,
                  0.0, null, null, null, null, null, false, false, false, false, null, null, null, null, null, null, null,
                  null, null, null, -526, 15);
        }
        // A given contact is used as is. With no contact and no sender jid, nothing happens. The
        // current user's own jid again leads to the SETTING tab.
        if (contact != null) {
          String jid = contact.jid;
          ChatViewActivity chatActivity = this.activity;
          if (Intrinsics.areEqual(jid, (String) chatActivity.getViewModel().currentUserJid.e())) {
            ChatViewActivity activity = this.activity;
            MainTab tab = MainTab.SETTING;
            if (activity != null) {
              // move to other activity
              Intent intent = new Intent(activity, MainScreenActivity.class);
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
              intent.putExtra("TAB_INITIAL", tab);
              activity.startActivity(intent);
              if (!((Object) activity instanceof MainScreenActivity)) {
                activity.finish();
                activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
              }
            }
            return;
          }
          ChatNavigator.openChat(this.activity, contact);
          return;
        }
        return;
      }
      case 13: {
        ChatViewActivity chatActivity = this.activity;
        if (messageItem != null) {
          ChatMessage reply = messageItem.message;
          if (reply != null && reply.replyId != null) {
            String messageId = reply.replyId;
            if (messageId != null) {
              // Ordinal 13 scrolls to the message this one replies to. replyId must be a decimal
              // number, for example "42" scrolls to id 42; otherwise Long.parseLong throws
              // NumberFormatException.
              chatActivity.scrollToMessage(Long.parseLong(messageId));
            }
          }
        }
        return;
      }
      default:
        return;
    }
  }
}
