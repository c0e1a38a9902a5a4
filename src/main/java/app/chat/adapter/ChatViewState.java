/*
 * Turns the paged message rows of one chat into RecyclerView rows. getItemViewType sorts each row
 * into one of seventeen kinds: day divider, unread marker, system line, plain or cited text, and
 * sent or received media. onCreateViewHolder inflates the layout for that kind, and
 * onBindViewHolder fills it, handing media kinds to bindMedia and then bindMessage. Long presses
 * and error taps resolve the row's message through findMessage and open showPopup, which builds
 * the message menu from boolean flags. The static methods that take a mask expand default-argument
 * calls into the instance methods.
 */
package app.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.databinding.ViewDataBinding;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.prirorio.messenger.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.chat.entity.MediaItem;
import app.chat.model.Flags;
import app.chat.model.message.ChatMessageItem;
import app.chat.util.ChatUtilsKt;
import app.roster.AvatarViewState;
import app.roster.ChatMessage;
import app.roster.GroupType;
import app.ui.binding.ChatMessageBinding;
import app.ui.binding.ClockWidgetBinding;
import app.ui.binding.TitleBinding;
import app.ui.binding.ReceiveMessageLayoutStickerBinding;
import app.ui.binding.SendMessageLayoutStickerBinding;
import app.ui.binding.ClockBinding;
import app.ui.binding.ClockMapBinding;
import app.ui.binding.MessageSystemGroupBinding;
import app.ui.binding.MessageTimeDividerBinding;
import app.ui.binding.MessageUnreadDividerBinding;
import app.ui.binding.ReceiveMessageLayoutCitedBinding;
import app.ui.binding.ReceiveMessageLayoutContactBinding;
import app.ui.binding.ReceiveMessageLayoutFileBinding;
import app.ui.binding.ReceiveMessageLayoutImageBinding;
import app.ui.binding.ReceiveMessageLayoutLocationBinding;
import app.ui.binding.ReceiveMessageLayoutTextBinding;
import app.ui.binding.SendMessageLayoutCitedBinding;
import app.ui.binding.SendMessageLayoutContactBinding;
import app.ui.binding.SendMessageLayoutFileBinding;
import app.ui.binding.SendMessageLayoutImageBinding;
import app.ui.binding.SendMessageLayoutLocationBinding;
import app.ui.binding.SendMessageLayoutTextBinding;
import app.ui.chat.listener.AttachmentBinder;
import chat.message.ext.MediaContent;
import chat.message.ext.MediaMessage;
import chat.message.ext.Reply;
import com.google.android.gms.maps.model.LatLng;
import unnamed.FileActionListener;
import kotlin.Unit;
import unnamed.ImageErrorClickListener;
import unnamed.ItemLongClickListener;
import user.model.VCardDetails;

/**
 * The chat screen's message list (ChatViewActivity.getChatAdapter): the paged rows of one chat,
 * newest first, as MessageDataSource reads them. A row whose message id is -1 is a day divider,
 * one with a status is the unread marker, a message from the service sender is a system line, and
 * the others are sent or received texts, with the cited message above a reply. A long press or the
 * error icon opens the message menu, whose items go to actionListener.openChatItem.
 */
public class ChatViewState extends PagedListAdapter<ChatMessageItem, ChatViewState.MessageItem> {

    /** The sender of service events (group joins, leaves, renames), as MessageDataSource names it. */
    public static final String SERVICE_JID = "0@chat.service.example";

    /**
     * The numbering is load-bearing. Every kind from ROW_SENT_IMAGE upward is a media row, because
     * onCreateViewHolder and onBindViewHolder test viewType >= ROW_SENT_IMAGE. Any new non-media
     * kind must therefore be numbered below ROW_SENT_IMAGE.
     */
    static final int ROW_DIVIDER = 0;
    static final int ROW_UNREAD = 1;
    static final int ROW_SYSTEM = 2;
    static final int ROW_SENT = 3;
    static final int ROW_SENT_CITED = 4;
    static final int ROW_RECEIVED = 5;
    static final int ROW_RECEIVED_CITED = 6;
    // the media rows (bindMedia): image or video, file, location, contact card, sticker, each sent or received
    static final int ROW_SENT_IMAGE = 7;
    /**
     * Each received media kind is its sent kind plus one, since mediaRowType returns sent + 1 for
     * an incoming message. Each sent/received pair must stay adjacent and in this order. For
     * example, an incoming file gives ROW_SENT_FILE + 1, which is ROW_RECEIVED_FILE.
     */
    static final int ROW_RECEIVED_IMAGE = 8;
    static final int ROW_SENT_FILE = 9;
    static final int ROW_RECEIVED_FILE = 10;
    static final int ROW_SENT_LOCATION = 11;
    static final int ROW_RECEIVED_LOCATION = 12;
    static final int ROW_SENT_CONTACT = 13;
    static final int ROW_RECEIVED_CONTACT = 14;
    static final int ROW_SENT_STICKER = 15;
    static final int ROW_RECEIVED_STICKER = 16;

    /**
     * Receives link taps and automatic download requests from onBindViewHolder and bindMessage,
     * and location opens from the location row's click.
     */
    public final AttachmentBinder actionListener;
    /**
     * May be null; onCurrentListChanged only forwards when it is set.
     */
    public final ActionsListener listListener;
    /**
     * The same instance the constructor hands to the PagedListAdapter super constructor, so the
     * field and the adapter's diffing share one callback.
     */
    public final CustomItemCallback diffCallback;
    /**
     * The single shared RecycledViewListener.INSTANCE, the same object for every adapter of this
     * class.
     */
    public final RecyclerView.RecyclerListener recyclerListener = RecycledViewListener.INSTANCE;
    public Flags flags;
    /** The open roster; a group's type shows each sender's name above the text. */
    public AvatarViewState chatStatus;
    /**
     * Read by onBindViewHolder only. A null value or GroupType.DIRECT hides the author line of
     * received text rows.
     */
    public GroupType chatType;
    /** The search hits of the chat and the one shown (ChatNavigationClickListener steps through them). */
    public final List<ChatMessageItem> items = new ArrayList<>();
    public Integer selectedIndex;
    public String draftText;
    public VCardDetails currentUser;
    public final List<Object> mentionedUsers = new ArrayList<>();
    public Boolean isRecording;

    /**
     * Creates a fresh CustomItemCallback and passes it through the private constructor, so the
     * diff callback always equals the diffCallback field.
     */
    public ChatViewState(AttachmentBinder actionListener, ActionsListener listListener) {
        this(new CustomItemCallback(), actionListener, listListener);
    }

    private ChatViewState(CustomItemCallback diffCallback, AttachmentBinder actionListener, ActionsListener listListener) {
        // The callback must be given to super first. The adapter uses it to diff each new
        // PagedList against the shown one.
        super(diffCallback);
        this.diffCallback = diffCallback;
        this.actionListener = actionListener;
        this.listListener = listListener;
    }

    /** What the screen does when a new page list replaces the shown one. */
    public interface ActionsListener {
        /**
         * Forwarded unchanged from the PagedListAdapter callback, where previousList is null on
         * the first submission.
         */
        void onCurrentListChanged(PagedList<ChatMessageItem> previousList, PagedList<ChatMessageItem> currentList);
    }

    /** A row of the list, over the binding of its layout. */
    public static class MessageItem extends RecyclerView.ViewHolder {
        /**
         * The concrete layout binding made by onCreateViewHolder. bindMedia, bindMessage and
         * stickerPart cast it according to the view type, so its class must match the kind the
         * holder was created for.
         */
        public final ViewDataBinding binding;
        /** The map of a location row, cleared when the row is recycled (RecycledViewListener). */
        public GoogleMap googleMap;
        /**
         * Starts at -1 and is rewritten on every bind, including placeholder binds. findMessage
         * returns null for -1, so a long press on an unloaded row opens no menu.
         */
        long messageId = -1L;

        public MessageItem(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /** The id of the message the row shows. */
        public long getId() {
            // handleLongClick and handleExtendedLongClick look up the message by this id rather
            // than by adapter position. A menu opened after the list shifted still targets the
            // message the row shows.
            return messageId;
        }
    }

    /** Rows are the same when they stand for the same message (or divider); a display mode change redraws all. */
    public static class CustomItemCallback extends DiffUtil.ItemCallback<ChatMessageItem> {
        public GroupType displayMode;

        @Override
        public boolean areItemsTheSame(@NonNull ChatMessageItem oldItem, @NonNull ChatMessageItem newItem) {
            // A row without a message (a placeholder) matches only another row without one.
            ChatMessage a = oldItem.message;
            ChatMessage b = newItem.message;
            if (a == null || b == null) {
                // True only when both are null; a placeholder and a loaded row are never the same
                // item.
                return a == b;
            }
            // Identity is id plus serverId plus status. The unread marker carries a status and the
            // message it shares an id with does not, so DiffUtil keeps them as separate items. A
            // changed serverId makes DiffUtil treat the row as removed and inserted rather than
            // changed.
            return a.id == b.id && a.serverId == b.serverId && Objects.equals(oldItem.status, newItem.status);
        }

        @Override
        public boolean areContentsTheSame(@NonNull ChatMessageItem oldItem, @NonNull ChatMessageItem newItem) {
            ChatMessage a = oldItem.message;
            ChatMessage b = newItem.message;
            if (a == null || b == null) {
                return a == b;
            }
            // Compares the fields the text row displays. For example, when the other side reads an
            // own message, isRead flips from false to true, so the row is rebound and bindState
            // swaps the sent mark for the read mark.
            return a.isRead == b.isRead && a.isSend == b.isSend && a.hasSentError == b.hasSentError
                    && a.isRemoved == b.isRemoved && a.isModified == b.isModified
                    && Objects.equals(a.body, b.body) && Objects.equals(a.date, b.date)
                    && TextUtils.equals(oldItem.spannedText, newItem.spannedText);
        }
    }

    @Override
    public void onCurrentListChanged(PagedList<ChatMessageItem> previousList, PagedList<ChatMessageItem> currentList) {
        // Without a listener the new list is still shown; only the notification is skipped.
        if (listListener != null) {
            listListener.onCurrentListChanged(previousList, currentList);
        }
    }

    /** The row at position (CiteMessageListener reads it); null while the row is not loaded. */
    @Override
    public ChatMessageItem getItem(int position) {
        // PagedListAdapter returns null for a position whose page is not loaded yet, and it may
        // trigger loading of nearby pages.
        return super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The order of the checks decides the kind. A missing message or id -1 makes a divider, a
        // non-null status makes the unread marker, the service sender makes a system line, and
        // only then are media and citation checked. For example, an item for message 42 with
        // status "3" is the unread marker, not message 42.
        ChatMessageItem item = getItem(position);
        ChatMessage message = item != null ? item.message : null;
        if (message == null || message.id == -1L) {
            return ROW_DIVIDER;
        }
        if (item.status != null) {
            return ROW_UNREAD;
        }
        if (SERVICE_JID.equals(message.senderJid)) {
            return ROW_SYSTEM;
        }
        // mediaRowType returns -1 for a non-media message, and any value from 0 upward is already
        // the final row kind.
        int media = mediaRowType(item, message.isOutputMessage);
        if (media >= 0) {
            return media;
        }
        // A row counts as cited only when its primary label carries a reply. Media rows are
        // decided earlier, so a media reply never gets a cited text layout.
        boolean cited = item.primaryLabel != null && item.primaryLabel.reply != null;
        if (message.isOutputMessage) {
            return cited ? ROW_SENT_CITED : ROW_SENT;
        }
        return cited ? ROW_RECEIVED_CITED : ROW_RECEIVED;
    }

    @NonNull
    @Override
    public MessageItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // All media kinds share createMediaBinding, so the switch below only covers the text-like
        // kinds.
        if (viewType >= ROW_SENT_IMAGE) {
            return new MessageItem(createMediaBinding(inflater, parent, viewType));
        }
        ViewDataBinding binding;
        switch (viewType) {
            case ROW_UNREAD:
                binding = new MessageUnreadDividerBinding(null, inflater.inflate(R.layout.message_unread_divider, parent, false));
                break;
            case ROW_SYSTEM:
                binding = new MessageSystemGroupBinding(null, inflater.inflate(R.layout.message_system_group, parent, false));
                break;
            case ROW_SENT:
                binding = new SendMessageLayoutTextBinding(null, inflater.inflate(R.layout.send_message_layout_text, parent, false));
                break;
            case ROW_SENT_CITED:
                binding = new SendMessageLayoutCitedBinding(null, inflater.inflate(R.layout.send_message_layout_cited, parent, false));
                break;
            case ROW_RECEIVED:
                binding = new ReceiveMessageLayoutTextBinding(null, inflater.inflate(R.layout.receive_message_layout_text, parent, false));
                break;
            case ROW_RECEIVED_CITED:
                binding = new ReceiveMessageLayoutCitedBinding(null, inflater.inflate(R.layout.receive_message_layout_cited, parent, false));
                break;
            // Reached by ROW_DIVIDER. onBindViewHolder later casts this binding to TitleBinding
            // for the day label.
            default:
                binding = new MessageTimeDividerBinding(null, inflater.inflate(R.layout.message_time_divider, parent, false));
                break;
        }
        return new MessageItem(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageItem holder, int position) {
        // For a placeholder, item is null. The holder keeps whatever views it had, and only
        // messageId is reset.
        ChatMessageItem item = getItem(position);
        View root = holder.itemView;
        Context context = root.getContext();
        ChatMessage message = item != null ? item.message : null;
        // Set before the early return so a recycled holder never keeps the id of the message it
        // showed before.
        holder.messageId = message != null ? message.id : -1L;
        if (message == null) {
            return;
        }
        // The kind the holder was created with. It agrees with getItemViewType for this position
        // because RecyclerView only binds holders of the matching type.
        int viewType = holder.getItemViewType();
        if (viewType == ROW_DIVIDER) {
            // through the binding: its pending rebind (invalidateAll) would write its own title over the text
            TitleBinding title = (TitleBinding) holder.binding;
            title.setTitle(message.date != null ? dayLabel(context, message.date.getTime()) : "");
            title.executePendingBindings();
            return;
        }
        if (viewType == ROW_UNREAD) {
            // The unread count comes from item.status, used as the argument of the
            // chat_unread_messages string.
            TextView count = root.findViewById(R.id.count_message);
            count.setText(context.getString(R.string.chat_unread_messages, item.status));
            return;
        }
        if (viewType == ROW_SYSTEM) {
            TextView body = root.findViewById(R.id.messageBody);
            // The prepared spannedText wins over the raw body when both exist.
            body.setText(item.spannedText != null ? item.spannedText : message.body);
            return;
        }
        // Media rows skip the text, author and citation steps below and bind everything in
        // bindMedia.
        if (viewType >= ROW_SENT_IMAGE) {
            bindMedia(holder, item, viewType);
            return;
        }
        boolean outgoing = message.isOutputMessage;
        TextView text = root.findViewById(R.id.messageText);
        // A removed message shows the deleted placeholder and gets no link handlers.
        if (message.isRemoved) {
            text.setText(R.string.message_deleted);
        } else {
            text.setText(item.spannedText != null ? item.spannedText : (message.body != null ? message.body : ""));
            // A link opens LinkActionFragment through the screen (LINK); a long press on it opens the menu.
            ChatUtilsKt.setupLinkHandlers(text, url -> {
                actionListener.bindAttachment(item, null, MediaCallback.LINK, null, url, text);
                return Unit.INSTANCE;
            }, url -> {
                showPopup(item, text, Gravity.START, message.hasSentError, true, true, true, true, !outgoing);
                return Unit.INSTANCE;
            });
        }
        TextView time = root.findViewById(R.id.countText);
        // Formats the time as hours and minutes in the default locale, or leaves it empty when the
        // message has no date.
        time.setText(message.date != null ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(message.date) : "");
        if (message.isModified && !message.isRemoved) {
            // An edited, not removed message shows the formatted time as the argument of
            // chat_message_edited. For example, "14:05" becomes that string with 14:05 filled in.
            time.setText(context.getString(R.string.chat_message_edited, time.getText()));
        }
        TextView author = root.findViewById(R.id.author);
        // Only some text layouts contain an author view, hence the null check.
        if (author != null) {
            // Only a group shows who wrote each received message.
            boolean showSender = !outgoing && chatType != null && chatType != GroupType.DIRECT;
            // item.text is preferred over the message's nameSender as the shown author.
            author.setText(showSender ? (item.text != null ? item.text : message.nameSender) : null);
            author.setVisibility(showSender ? View.VISIBLE : View.GONE);
        }
        bindState(root, message, outgoing);
        // The cited card views are only looked up when a reply exists, since only the cited
        // layouts contain them.
        Reply cited = item.primaryLabel != null ? item.primaryLabel.reply : null;
        if (cited != null) {
            TextView citedTitle = root.findViewById(R.id.citedTitle);
            citedTitle.setText(cited.nick);
            TextView citedText = root.findViewById(R.id.citedSubtitle);
            citedText.setText(cited.body);
            // A tap on the quoted card goes to CitedClick with this row's item.
            root.findViewById(R.id.citedCard).setOnClickListener(new CitedClick(this, item));
        }
        // Maps the four text kinds to 0 to 3: ROW_SENT is 0, ROW_SENT_CITED is 1, ROW_RECEIVED is
        // 2, and the remaining ROW_RECEIVED_CITED is 3.
        int kind = viewType == ROW_SENT ? 0 : viewType == ROW_SENT_CITED ? 1 : viewType == ROW_RECEIVED ? 2 : 3;
        text.setOnTouchListener(new MessageTouchListener(kind, holder.binding));
        // One listener serves both the row and the text view, because a long press on the text
        // view would otherwise not reach the row.
        ItemLongClickListener longClick = new ItemLongClickListener(0, this, holder.binding, holder);
        root.setOnLongClickListener(longClick);
        text.setOnLongClickListener(longClick);
        // The error icon exists only in some layouts. It is shown only for an own message whose
        // send failed. Its click kind is 0 for a plain sent row and 1 for every other text kind.
        ImageView error = root.findViewById(R.id.errorIV);
        if (error != null) {
            error.setVisibility(outgoing && message.hasSentError ? View.VISIBLE : View.GONE);
            error.setOnClickListener(new ImageErrorClickListener(viewType == ROW_SENT ? 0 : 1, this, holder, holder.binding));
        }
    }

    /** The media row of a message (-1: none): by its contact card, its location, or the type of its first media. */
    static int mediaRowType(ChatMessageItem item, boolean outgoing) {
        // Precedence decides a mixed message. A contact card wins over a location, which wins over
        // a sticker, then an image or video, then a file. For example, an outgoing message with a
        // location gives ROW_SENT_LOCATION and an incoming one gives ROW_RECEIVED_LOCATION. Any
        // other media type returns -1 and the message shows as a text row.
        MediaContent content = item.primaryLabel;
        MediaItem media = item.firstMultimedia();
        int sent;
        if (content != null && content.contacts != null && !content.contacts.contacts.isEmpty()) {
            sent = ROW_SENT_CONTACT;
        } else if (content != null && content.locations != null && !content.locations.locations.isEmpty()) {
            sent = ROW_SENT_LOCATION;
        } else if (media != null && media.type == MediaItem.MediaType.STICKER) {
            sent = ROW_SENT_STICKER;
        } else if (media != null && (media.type == MediaItem.MediaType.IMAGE || media.type == MediaItem.MediaType.VIDEO)) {
            sent = ROW_SENT_IMAGE;
        } else if (media != null && media.type == MediaItem.MediaType.FILE) {
            sent = ROW_SENT_FILE;
        } else {
            return -1;
        }
        // The received kind is the sent kind plus one, which relies on the pairing of the ROW
        // constants.
        return outgoing ? sent : sent + 1;
    }

    /** The row layout of a media row, its part (item_message_*) included in the sent or received frame. */
    static ViewDataBinding createMediaBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Each case must create the binding class that bindMedia, bindMessage and stickerPart
        // later cast to for the same kind.
        switch (viewType) {
            case ROW_SENT_IMAGE:
                return new SendMessageLayoutImageBinding(null, inflater.inflate(R.layout.send_message_layout_image, parent, false));
            case ROW_RECEIVED_IMAGE:
                return new ReceiveMessageLayoutImageBinding(null, inflater.inflate(R.layout.receive_message_layout_image, parent, false));
            case ROW_SENT_FILE:
                return new SendMessageLayoutFileBinding(null, inflater.inflate(R.layout.send_message_layout_file, parent, false));
            case ROW_RECEIVED_FILE:
                return new ReceiveMessageLayoutFileBinding(null, inflater.inflate(R.layout.receive_message_layout_file, parent, false));
            case ROW_SENT_LOCATION:
                return new SendMessageLayoutLocationBinding(null, inflater.inflate(R.layout.send_message_layout_location, parent, false));
            case ROW_RECEIVED_LOCATION:
                return new ReceiveMessageLayoutLocationBinding(null, inflater.inflate(R.layout.receive_message_layout_location, parent, false));
            case ROW_SENT_CONTACT:
                return new SendMessageLayoutContactBinding(null, inflater.inflate(R.layout.send_message_layout_contact, parent, false));
            case ROW_SENT_STICKER:
                return new SendMessageLayoutStickerBinding(null, inflater.inflate(R.layout.send_message_layout_sticker, parent, false));
            case ROW_RECEIVED_STICKER:
                return new ReceiveMessageLayoutStickerBinding(null, inflater.inflate(R.layout.receive_message_layout_sticker, parent, false));
            // Reached by ROW_RECEIVED_CONTACT, the only media kind without its own case.
            default:
                return new ReceiveMessageLayoutContactBinding(null, inflater.inflate(R.layout.receive_message_layout_contact, parent, false));
        }
    }

    /** Binds a media row: its media (bindMessage), then the menu on a long press and the error icon of a failed send. */
    void bindMedia(MessageItem holder, ChatMessageItem item, int viewType) {
        // Only called for media kinds, after onBindViewHolder has checked that the message is not
        // null.
        ChatMessage message = item.message;
        boolean outgoing = message.isOutputMessage;
        View root = holder.itemView;
        // Fills the media part first. The long-click listener set afterwards on the root does not
        // replace a click listener that bindMessage put on the root.
        bindMessage(item, item.primaryLabel, holder, holder.binding, false, outgoing, false);
        MediaItem media = item.firstMultimedia();
        // A removed message can be neither replied to nor forwarded, and a failed send cannot be
        // forwarded either.
        boolean reply = !message.isRemoved;
        boolean forward = !message.isRemoved && !message.hasSentError;
        if (viewType == ROW_SENT_IMAGE || viewType == ROW_RECEIVED_IMAGE) {
            // The sent and received image layouts expose their inner ChatMessageBinding under
            // different field names, so the cast follows the view type.
            ChatMessageBinding part = viewType == ROW_SENT_IMAGE ? ((SendMessageLayoutImageBinding) holder.binding).innerItem
                    : ((ReceiveMessageLayoutImageBinding) holder.binding).senderAvatarView;
            root.setOnLongClickListener(new MediaLongClick(this, media, item, part, reply, forward, true));
        } else if (viewType == ROW_SENT_FILE || viewType == ROW_RECEIVED_FILE) {
            ClockBinding part = viewType == ROW_SENT_FILE ? ((SendMessageLayoutFileBinding) holder.binding).emojiBinding
                    : ((ReceiveMessageLayoutFileBinding) holder.binding).headerBinding;
            root.setOnLongClickListener(new FileLongClick(this, item, part, reply, forward, true));
        } else if (viewType == ROW_SENT_LOCATION || viewType == ROW_RECEIVED_LOCATION) {
            ClockMapBinding part = viewType == ROW_SENT_LOCATION ? ((SendMessageLayoutLocationBinding) holder.binding).imageInclude
                    : (ClockMapBinding) ((ReceiveMessageLayoutLocationBinding) holder.binding).userItem;
            root.setOnLongClickListener(new ChatItemLongClick(this, item, part, reply, true));
        } else if (viewType == ROW_SENT_STICKER || viewType == ROW_RECEIVED_STICKER) {
            // Sticker rows use the part returned by stickerPart, the same part bindMessage draws
            // the sticker into.
            root.setOnLongClickListener(new MediaLongClickListener(this, item, stickerPart(holder.binding), reply, forward, true));
        } else {
            // Contact rows fall through to the generic long-click listener with kind 0.
            root.setOnLongClickListener(new ItemLongClickListener(0, this, holder.binding, holder));
        }
        ImageView error = root.findViewById(R.id.errorIV);
        if (error != null) {
            error.setVisibility(outgoing && message.hasSentError ? View.VISIBLE : View.GONE);
            // the kind names the sent row's binding that holds the icon
            int kind = viewType == ROW_SENT_IMAGE ? 3 : viewType == ROW_SENT_FILE ? 5 : viewType == ROW_SENT_CONTACT ? 6 : 7;
            // A sticker row shows the error icon for a failed send but sets no click listener on
            // it.
            if (viewType != ROW_SENT_STICKER) {
                error.setOnClickListener(new ImageErrorClickListener(kind, this, holder, holder.binding));
            }
        }
    }

    /** The sticker part (item_message_sticker) of a sticker row: its hourImage (stickerHour) shows the sticker. */
    static ClockWidgetBinding stickerPart(ViewDataBinding row) {
        // Any binding that is not a sent sticker binding is cast to the received one. Passing
        // another row's binding throws ClassCastException, so callers must only pass sticker rows.
        return row instanceof SendMessageLayoutStickerBinding ? ((SendMessageLayoutStickerBinding) row).headerBinding
                : ((ReceiveMessageLayoutStickerBinding) row).headerBinding;
    }

    /**
     * Binds the media part of a row (again once a download ends): an image with its caption, shown once it is on
     * this device and downloaded on a tap (or by itself where the settings say so for a received one); a file
     * with its name and size, downloaded or opened on a tap; a location's address, opening the map; a contact
     * card, opening that contact; a sticker's picture.
     */
    public void bindMessage(ChatMessageItem item, MediaContent content, MessageItem holder, ViewDataBinding binding,
                            boolean animate, boolean outgoing, boolean selected) {
        // Called from bindMedia with animate and selected false. The same item, content and
        // binding must belong to one row.
        View root = holder.itemView;
        Context context = root.getContext();
        MediaItem media = item.firstMultimedia();
        TextView time = root.findViewById(R.id.countText);
        // The time is only set when the layout has a time view and the message has a date;
        // otherwise the old text stays.
        if (time != null && item.message.date != null) {
            time.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(item.message.date));
        }
        if (content != null && content.contacts != null && !content.contacts.contacts.isEmpty()) {
            // Only the first contact of the card is shown, and its title falls back to the jid
            // when the name is null.
            MediaMessage contact = content.contacts.contacts.get(0);
            ((TextView) root.findViewById(R.id.mTitle)).setText(contact.name != null ? contact.name : contact.jid);
            ((TextView) root.findViewById(R.id.mText)).setText(contact.jid);
            // One ContactClick object serves both the button and the whole row.
            ContactClick open = new ContactClick(this, item, contact);
            root.findViewById(R.id.button).setOnClickListener(open);
            root.setOnClickListener(open);
            return;
        }
        if (content != null && content.locations != null && !content.locations.locations.isEmpty()) {
            // Only the first location is used. The message body serves both as the shown address
            // and as the label passed to openLocation.
            MediaMessage point = content.locations.locations.get(0);
            TextView name = root.findViewById(R.id.locationName);
            name.setText(item.message.body);
            root.setOnClickListener(v -> {
                // A point missing either coordinate makes the tap do nothing. A coordinate string
                // that is not a number makes parseDouble throw NumberFormatException.
                if (point.lat != null && point.lon != null) {
                    actionListener.openLocation(new LatLng(Double.parseDouble(point.lat), Double.parseDouble(point.lon)),
                            item.message.senderJid, item.message.body);
                }
            });
            return;
        }
        // A message with no first media and no card or location leaves the part as it was.
        if (media == null) {
            return;
        }
        // On the device means a local uri plus a DOWNLOADED or UPLOADED status. For example,
        // DOWNLOADED with an empty uri counts as not on the device, so the download action can
        // show again.
        boolean onDevice = !TextUtils.isEmpty(media.uri) && (media.status == MediaItem.DownloadState.DOWNLOADED
                || media.status == MediaItem.DownloadState.UPLOADED);
        boolean loading = media.status == MediaItem.DownloadState.DOWNLOADING || media.status == MediaItem.DownloadState.UPLOADING;
        // A sticker needs only its picture and returns before the caption, download and progress
        // views, which its layout does not contain.
        if (media.type == MediaItem.MediaType.STICKER) {
            // the thumbnail that the sending app stored for the sticker (fetchRoster), else the sticker's file
            ImageView picture = stickerPart(binding).hourImage;
            // A stored Base64 thumbnail is decoded in place. BitmapFactory returns null for
            // undecodable bytes, which clears the picture.
            if (!TextUtils.isEmpty(media.thumbnail)) {
                byte[] png = android.util.Base64.decode(media.thumbnail, android.util.Base64.DEFAULT);
                picture.setImageBitmap(android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length));
            } else {
                // Without a thumbnail, Glide loads the sticker from its remote url into the same
                // view.
                com.bumptech.glide.Glide.with(context).load(media.url).into(picture);
            }
            return;
        }
        // A null size leaves the subtitle empty. A size that is not a number makes Long.parseLong
        // throw NumberFormatException.
        if (media.type == MediaItem.MediaType.FILE) {
            ((TextView) root.findViewById(R.id.fileTitle)).setText(media.name);
            ((TextView) root.findViewById(R.id.fileSubtitle)).setText(media.size != null
                    ? android.text.format.Formatter.formatShortFileSize(context, Long.parseLong(media.size)) : null);
            root.findViewById(R.id.fileLoader).setVisibility(loading ? View.VISIBLE : View.GONE);
            // The listener captures onDevice as it was at bind time, so a finished download needs
            // a rebind to change what a tap does.
            root.setOnClickListener(new FileActionListener(0, this, item, media, onDevice));
            return;
        }
        TextView caption = root.findViewById(R.id.legendText);
        // The caption shows only when the media includes a description and the body is not empty.
        boolean hasCaption = media.includeDescription && !TextUtils.isEmpty(item.message.body);
        caption.setText(hasCaption ? item.message.body : null);
        caption.setVisibility(hasCaption ? View.VISIBLE : View.GONE);
        ImageView picture = root.findViewById(R.id.imageAttachIV);
        // Only an image already on the device is decoded from its uri. A video or a missing image
        // clears the view, so a recycled row never shows an older picture.
        if (onDevice && media.type == MediaItem.MediaType.IMAGE) {
            picture.setImageBitmap(android.graphics.BitmapFactory.decodeFile(media.uri));
        } else {
            picture.setImageDrawable(null);
        }
        // Picks the inner part of an image row, or the binding itself when it already is a
        // ChatMessageBinding. Any other binding gets no preview click.
        ChatMessageBinding part = binding instanceof SendMessageLayoutImageBinding ? ((SendMessageLayoutImageBinding) binding).innerItem
                : binding instanceof ReceiveMessageLayoutImageBinding ? ((ReceiveMessageLayoutImageBinding) binding).senderAvatarView
                : binding instanceof ChatMessageBinding ? (ChatMessageBinding) binding : null;
        if (part != null) {
            picture.setOnClickListener(new PreviewClick(this, media, item, part));
        }
        View download = root.findViewById(R.id.downloadAction);
        // For example, a received image with status NOT_FOUND never shows the download action, and
        // one that is DOWNLOADING shows the progress view instead.
        download.setVisibility(!onDevice && !loading && media.status != MediaItem.DownloadState.NOT_FOUND ? View.VISIBLE : View.GONE);
        download.setOnClickListener(new DownloadClick(this, media, item));
        View progress = root.findViewById(R.id.downloadProgress);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        // A tap on the progress view goes to StopDownloadClick, which gets the item.
        progress.setOnClickListener(new StopDownloadClick(this, item));
        // a received image or video comes down by itself when the data settings say so (once for each media)
        if (!outgoing && !onDevice && !loading && media.status != MediaItem.DownloadState.NOT_FOUND && media.id != null
                && autoLoad(context, media.type) && autoLoaded.add(media.id)) {
            // autoLoaded.add runs last in the condition and returns false for an id already
            // present. So each media id triggers at most one automatic request for the life of
            // this adapter, even when the row is bound many times.
            ChatUtilsKt.bindAttachment$default(actionListener, item, null, MediaCallback.AUTO_DOWNLOAD, null, null, null, 58, null);
        }
    }

    /** The media whose automatic download was asked for already. */
    private final java.util.Set<Integer> autoLoaded = new java.util.HashSet<>();

    /** The settings' automatic download of received images (image_auto_load) and videos (video_auto_load). */
    static boolean autoLoad(Context context, MediaItem.MediaType type) {
        // Reads the app's default preferences file (package name plus "_preferences", private mode
        // 0). Videos use video_auto_load, and every other type uses image_auto_load.
        android.content.SharedPreferences settings = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        String key = type == MediaItem.MediaType.VIDEO ? "video_auto_load" : "image_auto_load";
        Object value = settings.getAll().get(key);
        // A stored Boolean is used as is, and anything else is parsed as text. A missing key
        // becomes "null", which parses to false, so automatic download is off unless set.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    /** Kotlin's default form of bindMessage: bits 4 and 6 of mask leave animate and selected at false. */
    public static void bindMessage(ChatViewState state, ChatMessageItem item, MediaContent content, MessageItem holder,
                                   ViewDataBinding binding, boolean animate, boolean outgoing, boolean selected, int mask) {
        // Bit 16 forces animate to false and bit 64 forces selected to false, while outgoing
        // passes through. For example, mask 80 clears both.
        state.bindMessage(item, content, holder, binding, (mask & 16) == 0 && animate, outgoing, (mask & 64) == 0 && selected);
    }

    /** An own message shows a clock while it is sent, one mark when the server has it, the read mark after the other side read it. */
    private static void bindState(View root, ChatMessage message, boolean outgoing) {
        // Expects the layout to contain both the clock and the state view; a missing one makes the
        // calls below throw.
        View clock = root.findViewById(R.id.clockView);
        ImageView state = root.findViewById(R.id.messageState);
        // For example, an own message that is not yet sent and did not fail shows the clock and
        // hides the mark. A received message hides both.
        boolean sending = outgoing && !message.isSend && !message.hasSentError;
        clock.setVisibility(sending ? View.VISIBLE : View.GONE);
        if (!outgoing || sending) {
            state.setVisibility(View.GONE);
            state.setContentDescription(sending ? "sending" : null);
            return;
        }
        state.setVisibility(View.VISIBLE);
        // A failed send wins over read, and read wins over merely sent.
        if (message.hasSentError) {
            state.setImageResource(R.drawable.ic_resend);
            state.setContentDescription("failed");
        } else if (message.isRead) {
            state.setImageResource(R.drawable.ic_mes_read_blue);
            state.setContentDescription("read");
        } else {
            state.setImageResource(R.drawable.ic_unread_white);
            state.setContentDescription("sent");
        }
    }

    /** "Today", "Yesterday" or the date of a day divider. */
    static String dayLabel(Context context, long date) {
        // Tests today first. Then it checks whether the date plus one day falls today, which means
        // the date was yesterday.
        if (DateUtils.isToday(date)) {
            return context.getString(R.string.chat_today);
        }
        if (DateUtils.isToday(date + DateUtils.DAY_IN_MILLIS)) {
            return context.getString(R.string.chat_yesterday);
        }
        // Older days show their date with the year, formatted for the device locale.
        return DateUtils.formatDateTime(context, date, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    /** The shown message with this id (not its unread marker), or null when it is not in the list. */
    public static ChatMessageItem findMessage(ChatViewState state, long messageId) {
        // A missing list or the id -1 of an unbound row yields null at once.
        PagedList<ChatMessageItem> list = state.getCurrentList();
        if (list == null || messageId == -1L) {
            return null;
        }
        // Scans the snapshot of loaded rows in order and skips placeholders. It also skips the
        // unread marker that shares the message's id, because that row carries a non-null status.
        for (ChatMessageItem item : list.snapshot()) {
            if (item != null && item.message != null && item.message.id == messageId && item.status == null) {
                return item;
            }
        }
        return null;
    }

    public void handleLongClick(ViewDataBinding binding, MessageItem holder, boolean copyable) {
        // A row whose message is no longer in the list opens nothing.
        ChatMessageItem item = findMessage(this, holder.getId());
        if (item != null) {
            ChatMessage message = item.message;
            // For a removed message only delete stays on. Copy needs both the caller's flag and a
            // message that is not removed, and report is offered only for another's message.
            showPopup(item, binding.getRoot(), Gravity.START, message.hasSentError, copyable && !message.isRemoved,
                    !message.isRemoved, !message.isRemoved, true, !message.isOutputMessage && !message.isRemoved);
        }
    }

    /** Kotlin's default form: bit 2 of mask leaves copyable at false. */
    public static void handleLongClickDefault(ChatViewState state, ViewDataBinding binding, MessageItem holder, boolean copyable, int mask) {
        // Bit 4 of mask forces copyable to false.
        state.handleLongClick(binding, holder, (mask & 4) == 0 && copyable);
    }

    /** The menu of a media row: copy only with a caption, forward only when the media can be sent on. */
    public void handleExtendedLongClick(ViewDataBinding binding, MessageItem holder, boolean copyable, boolean forwardable) {
        // Unlike handleLongClick, copy and forward come straight from the caller, while reply
        // still depends on the message not being removed.
        ChatMessageItem item = findMessage(this, holder.getId());
        if (item != null) {
            ChatMessage message = item.message;
            showPopup(item, binding.getRoot(), Gravity.START, message.hasSentError, copyable, !message.isRemoved,
                    forwardable, true, !message.isOutputMessage && !message.isRemoved);
        }
    }

    /** Kotlin's default form: bits 2 and 3 of mask leave copyable and forwardable at false. */
    public static void handleExtendedLongClickDefault(ChatViewState state, ViewDataBinding binding, MessageItem holder,
                                                      boolean copyable, boolean forwardable, int mask) {
        // Bit 4 forces copyable to false and bit 8 forces forwardable to false.
        state.handleExtendedLongClick(binding, holder, (mask & 4) == 0 && copyable, (mask & 8) == 0 && forwardable);
    }

    /**
     * Opens the message menu at anchor: resend (a failed own message), copy, edit (an own text), reply, forward, delete
     * and report abuse (another's message), each shown when its flag is set. A chosen item goes to
     * actionListener.openChatItem with its id (ItemClickDismiss).
     */
    public void showPopup(ChatMessageItem item, View anchor, int gravity, boolean resend, boolean copy, boolean reply,
                          boolean forward, boolean delete, boolean report) {
        // Items are added in a fixed order, so the menu always reads resend, copy, edit, reply,
        // forward, delete, report, with absent ones skipped.
        Context context = anchor.getContext();
        ChatMenuAdapter adapter = new ChatMenuAdapter(context);
        if (resend) {
            adapter.getItems().add(new ChatMenuAdapter.ChatMenuItem(R.id.message_resend, R.string.chat_menu_resend, R.drawable.ic_resend));
        }
        if (copy) {
            adapter.getItems().add(new ChatMenuAdapter.ChatMenuItem(R.id.message_copy, R.string.chat_menu_copy, R.drawable.ic_copy_link));
        }
        // Edit: an own text that the server took (its number names it in the correction)
        ChatMessage message = item.message;
        // Edit is offered only for an own message the server acknowledged, not removed, and not a
        // media row. mediaRowType with outgoing set returns -1 only for text.
        if (message.isOutputMessage && message.isSend && !message.isRemoved && mediaRowType(item, true) < 0) {
            adapter.getItems().add(new ChatMenuAdapter.ChatMenuItem(R.id.message_edit, R.string.chat_menu_edit, R.drawable.ic_discover_comment));
        }
        if (reply) {
            adapter.getItems().add(new ChatMenuAdapter.ChatMenuItem(R.id.message_cite, R.string.chat_menu_reply, R.drawable.ic_profile_send_message));
        }
        if (forward) {
            adapter.getItems().add(new ChatMenuAdapter.ChatMenuItem(R.id.message_forward, R.string.chat_menu_forward, R.drawable.ic_profile_back_send_mess));
        }
        if (delete) {
            adapter.getItems().add(new ChatMenuAdapter.ChatMenuItem(R.id.message_remove, R.string.chat_menu_delete, R.drawable.ic_act_delete_white));
        }
        if (report) {
            adapter.getItems().add(new ChatMenuAdapter.ChatMenuItem(R.id.message_report, R.string.chat_menu_report, R.drawable.ic_unread_white));
        }
        // The modal popup takes the outside touch that dismisses it rather than passing it to the
        // list.
        ListPopupWindow popup = new ListPopupWindow(context);
        popup.setAnchorView(anchor);
        popup.setDropDownGravity(gravity);
        popup.setModal(true);
        popup.setAdapter(adapter);
        // The width is 220 dp, converted to pixels by dpToPx.
        popup.setWidth(ChatUtilsKt.dpToPx(220));
        // The listener gets the popup as well, so it can dismiss the menu after the chosen item is
        // handled.
        popup.setOnItemClickListener(new ItemClickDismiss(this, item, popup));
        popup.show();
    }

    /** Kotlin's default form of showPopup: a set bit of mask (from bit 3 on) takes that flag's default. */
    public static void showPopup(ChatViewState state, ChatMessageItem item, View anchor, int gravity, boolean resend,
                                 boolean copy, boolean reply, boolean forward, boolean delete, boolean report, int mask) {
        // Bits 8, 16, 32, 64 and 256 force resend, copy, reply, forward and report to false. Bit
        // 128 instead forces delete to true.
        state.showPopup(item, anchor, gravity, (mask & 8) == 0 && resend, (mask & 16) == 0 && copy,
                (mask & 32) == 0 && reply, (mask & 64) == 0 && forward, (mask & 128) != 0 || delete,
                (mask & 256) == 0 && report);
    }

    /** The long-press menu of a row part; the same menu as showPopup. */
    public static void showMessageMenu(ChatViewState state, ChatMessageItem item, View anchor, int gravity, boolean resend,
                                       boolean copy, boolean reply, boolean forward, boolean delete, boolean report, int mask) {
        // Passes every argument, mask included, to the static showPopup, so both names build the
        // same menu.
        showPopup(state, item, anchor, gravity, resend, copy, reply, forward, delete, report, mask);
    }

    /**
     * What a tap on a message part asks the chat screen to do. ChatMessageListener.showMessageMenu
     * branches on the ordinal, so the order is fixed: 0 opens the sender, 4 opens the media, 5
     * opens small images and videos by itself, 6 previews after the storage permission, 7 opens
     * the file, 8 previews at once, 11 opens a link, 12 a contact, 13 scrolls to the cited message.
     * 2 and 3 are the media viewer's delete and share (ChatControlListener). No caller names
     * ordinals 9 and 10; they keep their places under neutral names.
     */
    public enum MediaCallback {
        /**
         * The ordinal is the contract. Inserting, removing or reordering a constant changes what
         * ChatMessageListener does for every later one.
         */
        SENDER,
        STOP_DOWNLOAD,
        DELETE,
        SHARE,
        DOWNLOAD,
        AUTO_DOWNLOAD,
        PREVIEW,
        OPEN_FILE,
        OPEN_PREVIEW,
        /**
         * These two hold positions 9 and 10, so that LINK stays 11, CONTACT 12 and CITED 13.
         */
        UNUSED_9,
        UNUSED_10,
        LINK,
        CONTACT,
        CITED
    }
}
