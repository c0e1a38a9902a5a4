/*
 * Turns chat message items into Spanned text for display: plain bodies, bodies with @-mentions,
 * and service events. formatText either wraps the display body or, when the item carries a mention
 * map, passes the raw body to linkifyMentions. linkifyMentions recursively replaces resolvable
 * @tokens with contact labels, and makes them clickable on request. formatSystemEvent and
 * formatSystemEventHtml both switch on the ordinal of the event type in the pair. They fill a
 * string resource with names resolved from groupContacts by JID, plus a group-or-channel word from
 * one of the three getRosterTypeLabel variants. All methods are static and share no state.
 */
package app.chat.system;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirorio.messenger.R;

import app.chat.adapter.FetchedContact;
import app.ui.chat.listener.MessageClickListener;
import app.chat.util.ChatUtilsKt;
import user.model.MentionedContact;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.ServiceMessageType;
import app.chat.model.message.ChatMessageItem;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.text.BreakIterator;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

/**
 * Utility methods for formatted text.
 */
public final class SystemMessageFormatter {

    /**
     * Builds the Spanned for an ordinary message. When item.attachments holds entries, it serves
     * as the mention map and the raw body goes through linkifyMentions; otherwise the text comes
     * from toDisplayBody. Every path returns a fresh SpannableStringBuilder, and a missing body
     * yields empty text rather than null.
     */
    @NonNull
    public static Spanned formatText(@NonNull Context context,
                                     @NonNull ChatMessageItem item,
                                     @Nullable MessageClickListener listener,
                                     @Nullable Map<String, FetchedContact> groupContacts,
                                     boolean allowClicks,
                                     @NonNull GroupType rosterType) {
        // Holds only the result of the non-mention branch; the mention branches return directly.
        CharSequence text;
        // A null message or body collapses to "", so the attachment branch never hands null to
        // linkifyMentions, which takes substrings of this string.
        String messageText = item.message != null && item.message.body != null ? item.message.body : "";
        // attachments is used as a Map<String, ? extends MentionedContact>; its keys and each
        // value's tag are the names an @token can match.
        if (item.attachments != null && !item.attachments.isEmpty()) {
            // An empty body returns an empty builder at once; linkifyMentions would also return
            // empty text for "", so this only skips the break iteration.
            if (TextUtils.isEmpty(messageText)) {
                return new SpannableStringBuilder(messageText);
            } else {
                // Links are built only when allowClicks is true; because no listener is passed
                // here, a click falls back to the mentioned contact's own state listener.
                return linkifyMentions(context, messageText, item.attachments, null, allowClicks);
            }
        } else {
            // toDisplayBody may return null, which is replaced so SpannableStringBuilder always
            // gets a non-null source.
            String body = ChatUtilsKt.toDisplayBody(item.message, context);
            if (body == null) {
                body = "";
            }
            text = new SpannableStringBuilder(body);
        }
        // Copies text into a new builder, so each call hands the caller its own instance.
        return (new SpannableStringBuilder(text));
    }

    /**
     * Renders a service event as plain text. Only messages whose senderJid equals the fixed
     * service JID count as events. For those, the ordinal of system.getFirst() picks a string
     * resource, whose arguments are display names looked up in groupContacts by the two JIDs in
     * system.getSecond(). A null pair or key, an ordinal above 11, or any other sender falls back
     * to toDisplayBody. The case numbers are enum ordinals, so reordering ServiceMessageType
     * constants changes which template each event gets.
     */
    @SuppressWarnings("deprecation")
    @NonNull
    public static Spanned formatSystemEvent(@NonNull Context context, @NonNull ChatMessageItem item, @SuppressWarnings("SpellCheckingInspection") @Nullable Pair<? extends ServiceMessageType, Pair<String, String>> system, @NonNull Map<String, FetchedContact> groupContacts, @NonNull GroupType rosterType) {
        CharSequence text;
        // Stays null until a case assigns it.
        String template = null;

        // equals is called on the sender only after both null checks, so a null message or sender
        // skips event formatting. The match is exact and case-sensitive; formatSystemEventHtml has
        // no such sender check.
        if (item.message != null && item.message.senderJid != null && item.message.senderJid.equals("0@chat.service.example")) {
            ServiceMessageType key = system != null ? system.getFirst() : null;
            if (key != null) {
                // A non-null key implies a non-null system, but cases 0 to 11 each call
                // system.getSecond() without a check, so every event needs a non-null inner pair.
                switch(key.ordinal()) {
                    case 0:
                        // Each name is looked up in groupContacts by the JID in the event pair:
                        // contactUser.label first, then the contact's own name. For a JID missing
                        // from the map or without a name, the argument is the JID itself, as in
                        // formatSystemEventHtml.
                        template = context.getResources().getString(R.string.message_system_added_channel, new Object[]{groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).contactUser != null && groupContacts.get(system.getSecond().getFirst()).contactUser.label != null ? groupContacts.get(system.getSecond().getFirst()).contactUser.label : (groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).name != null ? groupContacts.get(system.getSecond().getFirst()).name : system.getSecond().getFirst()), groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).contactUser != null && groupContacts.get(system.getSecond().getSecond()).contactUser.label != null ? groupContacts.get(system.getSecond().getSecond()).contactUser.label : (groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).name != null ? groupContacts.get(system.getSecond().getSecond()).name : system.getSecond().getSecond()), getRosterTypeLabel(context, rosterType)});
                        break;
                    case 1:
                        // Only the first JID is resolved here, plus the roster word. Example: a
                        // contact whose contactUser.label is "Ann" fills the name slot with "Ann"
                        // even if the contact also has a name.
                        template = context.getResources().getString(R.string.message_system_added_self_channel, new Object[]{groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).contactUser != null && groupContacts.get(system.getSecond().getFirst()).contactUser.label != null ? groupContacts.get(system.getSecond().getFirst()).contactUser.label : (groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).name != null ? groupContacts.get(system.getSecond().getFirst()).name : system.getSecond().getFirst()), getRosterTypeLabel(context, rosterType)});
                        break;
                    case 2:
                        template = context.getResources().getString(R.string.message_system_invited, new Object[]{groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).contactUser != null && groupContacts.get(system.getSecond().getFirst()).contactUser.label != null ? groupContacts.get(system.getSecond().getFirst()).contactUser.label : (groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).name != null ? groupContacts.get(system.getSecond().getFirst()).name : system.getSecond().getFirst()), groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).contactUser != null && groupContacts.get(system.getSecond().getSecond()).contactUser.label != null ? groupContacts.get(system.getSecond().getSecond()).contactUser.label : (groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).name != null ? groupContacts.get(system.getSecond().getSecond()).name : system.getSecond().getSecond()), getRosterTypeLabel(context, rosterType)});
                        break;
                    case 3:
                        // This event has no name argument at all; its only argument is the Alt
                        // roster word.
                        template = context.getResources().getString(R.string.message_system_added_self_channel_you, new Object[]{getRosterTypeLabelAlt(context, rosterType)});
                        break;
                    case 4:
                        template = context.getResources().getString(R.string.message_system_left_channel, new Object[]{groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).contactUser != null && groupContacts.get(system.getSecond().getFirst()).contactUser.label != null ? groupContacts.get(system.getSecond().getFirst()).contactUser.label : (groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).name != null ? groupContacts.get(system.getSecond().getFirst()).name : system.getSecond().getFirst()), getRosterTypeLabel(context, rosterType)});
                        break;
                    case 5:
                        // Cases 5 to 7 take the Second roster variant, while cases 0, 1, 2 and 4
                        // use getRosterTypeLabel.
                        template = context.getResources().getString(R.string.message_system_change_image, new Object[]{groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).contactUser != null && groupContacts.get(system.getSecond().getFirst()).contactUser.label != null ? groupContacts.get(system.getSecond().getFirst()).contactUser.label : (groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).name != null ? groupContacts.get(system.getSecond().getFirst()).name : system.getSecond().getFirst()), getRosterTypeLabelSecond(context, rosterType)});
                        break;
                    case 6:
                        // The second string of the pair goes into the template as it is, without a
                        // contact lookup.
                        template = context.getResources().getString(R.string.message_system_change_channel_topic, new Object[]{groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).contactUser != null && groupContacts.get(system.getSecond().getFirst()).contactUser.label != null ? groupContacts.get(system.getSecond().getFirst()).contactUser.label : (groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).name != null ? groupContacts.get(system.getSecond().getFirst()).name : system.getSecond().getFirst()), system.getSecond().getSecond(), getRosterTypeLabelSecond(context, rosterType)});
                        break;
                    case 7:
                        template = context.getResources().getString(R.string.message_system_removed, new Object[]{groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).contactUser != null && groupContacts.get(system.getSecond().getFirst()).contactUser.label != null ? groupContacts.get(system.getSecond().getFirst()).contactUser.label : (groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).name != null ? groupContacts.get(system.getSecond().getFirst()).name : system.getSecond().getFirst()), groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).contactUser != null && groupContacts.get(system.getSecond().getSecond()).contactUser.label != null ? groupContacts.get(system.getSecond().getSecond()).contactUser.label : (groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).name != null ? groupContacts.get(system.getSecond().getSecond()).name : system.getSecond().getSecond()), getRosterTypeLabelSecond(context, rosterType)});
                        break;
                    case 8:
                        // The revealer is the second JID. Only contactUser.label is consulted, not
                        // the contact's name; without a label, the anonymous_system string is
                        // formatted with parseUserId of that JID. template is still null at this
                        // point, so a null second JID leaves this argument null.
                        String revealedByName = groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).contactUser != null && groupContacts.get(system.getSecond().getSecond()).contactUser.label != null ? groupContacts.get(system.getSecond().getSecond()).contactUser.label : (system.getSecond().getSecond() != null ? String.format(context.getString(R.string.anonymous_system), Arrays.copyOf(new Object[]{StringUtilsKt.parseUserId(system.getSecond().getSecond())}, 1)) : template);
                        // For the revealed user, the lookup order is reversed: the contact's name,
                        // then contactUser.label, then the raw JID. So this argument is never null
                        // while the JID is non-null.
                        String revealedName = groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).name != null ? groupContacts.get(system.getSecond().getFirst()).name : (groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).contactUser != null && groupContacts.get(system.getSecond().getFirst()).contactUser.label != null ? groupContacts.get(system.getSecond().getFirst()).contactUser.label : system.getSecond().getFirst());
                        // The revealer fills the first slot and the revealed user the second, the
                        // reverse of their order in the pair.
                        template = context.getResources().getString(R.string.anonymous_system_revealed,
                                new Object[]{revealedByName, revealedName});
                        break;
                    case 9:
                        // The first string of the pair is inserted unresolved, with no lookup in
                        // groupContacts.
                        template = context.getResources().getString(R.string.anonymous_system_deleted, new Object[]{system.getSecond().getFirst()});
                        break;
                    case 10:
                        // Both JIDs are resolved in the label, name, raw-JID order, and no roster
                        // word is added.
                        template = context.getResources().getString(R.string.anonymous_switch_to, new Object[]{groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).contactUser != null && groupContacts.get(system.getSecond().getFirst()).contactUser.label != null ? groupContacts.get(system.getSecond().getFirst()).contactUser.label : (groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).name != null ? groupContacts.get(system.getSecond().getFirst()).name : system.getSecond().getFirst()), groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).contactUser != null && groupContacts.get(system.getSecond().getSecond()).contactUser.label != null ? groupContacts.get(system.getSecond().getSecond()).contactUser.label : (groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).name != null ? groupContacts.get(system.getSecond().getSecond()).name : system.getSecond().getSecond())});
                        break;
                    case 11:
                        // For the second JID only the contact's name is checked before the raw
                        // JID; contactUser.label is skipped, unlike for the first JID.
                        template = context.getResources().getString(R.string.anonymous_switch_back, new Object[]{groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).contactUser != null && groupContacts.get(system.getSecond().getFirst()).contactUser.label != null ? groupContacts.get(system.getSecond().getFirst()).contactUser.label : (groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).name != null ? groupContacts.get(system.getSecond().getFirst()).name : system.getSecond().getFirst()), groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).name != null ? groupContacts.get(system.getSecond().getSecond()).name : system.getSecond().getSecond()});
                        break;
                    default:
                        // An ordinal without its own case shows the message's normal display body.
                        template = ChatUtilsKt.toDisplayBody(item.message, context);
                        break;
                }
                // toDisplayBody gives null for a message without a body; such a text is shown as
                // empty, as formatText shows it.
                text = template;
            } else {
                // A pair whose key is null also shows the normal body.
                text = ChatUtilsKt.toDisplayBody(item.message, context);
            }
        } else {
            // Messages from any other sender are never treated as events, whatever system holds.
            text = ChatUtilsKt.toDisplayBody(item.message, context);
        }
        if (text == null) {
            text = "";
        }
        return (new SpannableStringBuilder(text));
    }

    /**
     * HTML counterpart of formatSystemEvent. The same ordinals choose *_bold resources, which are
     * filled with String.format and parsed by Html.fromHtml. Each contact-derived argument goes
     * through htmlArg, so characters such as < and & in names show literally instead of being read
     * as markup. Roster words come from resources and are inserted unescaped. Any item with a
     * non-null key is formatted, whoever sent it.
     */
    @SuppressWarnings("deprecation")
    @NonNull
    public static Spanned formatSystemEventHtml(@NonNull Context context,
                                                @NonNull ChatMessageItem item,
                                                @SuppressWarnings("SpellCheckingInspection") @Nullable Pair<? extends ServiceMessageType, Pair<String, String>> system,
                                                @NonNull Map<String, FetchedContact> groupContacts,
                                                @NonNull GroupType rosterType) {
        Spanned formattedHtml;
        String formattedLabel = null;
        // key is null when system is null, which routes to toDisplayBody below.
        ServiceMessageType key = system != null ? system.getFirst() : null;
        if (key != null) {
            switch(key.ordinal()) {
                case 0:
                    formattedLabel = context.getResources()
                            .getString(R.string.message_system_added_channel_bold);
                    // Here the name order is the contact's name, then contactUser.label, then the
                    // raw JID. A known JID therefore never yields a null argument. This is the
                    // reverse of the plain variant's order.
                    formattedLabel = String.format(formattedLabel, new Object[] {
                            htmlArg(groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).name != null ? groupContacts.get(system.getSecond().getFirst()).name :
                                    (groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).contactUser != null && groupContacts.get(system.getSecond().getFirst()).contactUser.label != null ? groupContacts.get(system.getSecond().getFirst()).contactUser.label : system.getSecond().getFirst())),
                            htmlArg(groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).name != null ? groupContacts.get(system.getSecond().getSecond()).name
                                    : (groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).contactUser != null && groupContacts.get(system.getSecond().getSecond()).contactUser.label != null ? groupContacts.get(system.getSecond().getSecond()).contactUser.label : system.getSecond().getSecond())),
                            getRosterTypeLabel(context, rosterType)});
                    break;
                case 1:
                    formattedLabel = context.getResources()
                            .getString(R.string.message_system_added_self_channel_bold);
                    // Here the roster word comes from getRosterTypeLabelAlt, while the plain
                    // variant uses getRosterTypeLabel for the same ordinal.
                    formattedLabel = String.format(formattedLabel, new Object[]{
                            htmlArg(groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).name != null ? groupContacts.get(system.getSecond().getFirst()).name :
                                (groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).contactUser != null && groupContacts.get(system.getSecond().getFirst()).contactUser.label != null ? groupContacts.get(system.getSecond().getFirst()).contactUser.label : system.getSecond().getFirst())),
                            getRosterTypeLabelAlt(context, rosterType)});
                    break;
                case 2:
                    formattedLabel = context.getResources()
                            .getString(R.string.message_system_invited_bold);
                    formattedLabel = String.format(formattedLabel, new Object[] {
                            htmlArg(groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).name != null ? groupContacts.get(system.getSecond().getFirst()).name :
                                    (groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).contactUser != null && groupContacts.get(system.getSecond().getFirst()).contactUser.label != null ? groupContacts.get(system.getSecond().getFirst()).contactUser.label : system.getSecond().getFirst())),
                            htmlArg(groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).name != null ? groupContacts.get(system.getSecond().getSecond()).name
                                    : (groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).contactUser != null && groupContacts.get(system.getSecond().getSecond()).contactUser.label != null ? groupContacts.get(system.getSecond().getSecond()).contactUser.label : system.getSecond().getSecond())),
                            getRosterTypeLabel(context, rosterType)});
                    break;
                case 3:
                    formattedLabel = context.getResources().
                            getString(R.string.message_system_added_self_channel_you_bold);
                    // No name argument; only the Alt roster word fills the template.
                    formattedLabel = String.format(formattedLabel, new Object[] {getRosterTypeLabelAlt(context, rosterType)});
                    break;
                case 4:
                    formattedLabel = context.getResources()
                            .getString(R.string.message_system_left_channel_bold);
                    formattedLabel = String.format(formattedLabel, new Object[] {
                            htmlArg(groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).name != null ? groupContacts.get(system.getSecond().getFirst()).name :
                                    (groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).contactUser != null && groupContacts.get(system.getSecond().getFirst()).contactUser.label != null ? groupContacts.get(system.getSecond().getFirst()).contactUser.label : system.getSecond().getFirst())),
                            getRosterTypeLabel(context, rosterType)});
                    break;
                case 5:
                    formattedLabel = context.getResources()
                            .getString(R.string.message_system_change_image_bold);
                    formattedLabel = String.format(formattedLabel, new Object[] {
                    htmlArg(groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).name != null ? groupContacts.get(system.getSecond().getFirst()).name :
                            (groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).contactUser != null && groupContacts.get(system.getSecond().getFirst()).contactUser.label != null ? groupContacts.get(system.getSecond().getFirst()).contactUser.label : system.getSecond().getFirst())),
                    getRosterTypeLabelSecond(context, rosterType)});
                    break;
                case 6:
                    formattedLabel = context.getResources()
                            .getString(R.string.message_system_change_channel_topic_bold);
                    // The pair's second string is escaped but not looked up in groupContacts.
                    formattedLabel = String.format(formattedLabel,new Object[] {
                            htmlArg(groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).name != null ? groupContacts.get(system.getSecond().getFirst()).name :
                                    (groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).contactUser != null && groupContacts.get(system.getSecond().getFirst()).contactUser.label != null ? groupContacts.get(system.getSecond().getFirst()).contactUser.label : system.getSecond().getFirst())),
                            htmlArg(system.getSecond().getSecond()),
                            getRosterTypeLabelSecond(context, rosterType)});
                    break;
                case 7:
                    formattedLabel = context.getResources()
                            .getString(R.string.message_system_removed_bold);
                    formattedLabel = String.format(formattedLabel, new Object[] {
                            htmlArg(groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).name != null ? groupContacts.get(system.getSecond().getFirst()).name :
                                (groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).contactUser != null && groupContacts.get(system.getSecond().getFirst()).contactUser.label != null ? groupContacts.get(system.getSecond().getFirst()).contactUser.label : system.getSecond().getFirst())),
                            htmlArg(groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).name != null ? groupContacts.get(system.getSecond().getSecond()).name :
                                (groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).contactUser != null && groupContacts.get(system.getSecond().getSecond()).contactUser.label != null ? groupContacts.get(system.getSecond().getSecond()).contactUser.label : system.getSecond().getSecond())),
                            getRosterTypeLabelSecond(context, rosterType)});
                    break;
                case 8:
                    formattedLabel = context.getResources()
                            .getString(R.string.anonymous_system_revealed_bold); // During Reveal: Who by who
                    // First slot is the revealer (second JID), resolved by name, then label, then
                    // the anonymous_system text built from parseUserId. Second slot is the
                    // revealed user (first JID). The anonymous text is escaped by htmlArg like any
                    // name.
                    formattedLabel = String.format(formattedLabel, new Object[] {
                            htmlArg(groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).name != null? groupContacts.get(system.getSecond().getSecond()).name :
                                (groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).contactUser != null && groupContacts.get(system.getSecond().getSecond()).contactUser.label != null ? groupContacts.get(system.getSecond().getSecond()).contactUser.label : (system.getSecond().getSecond() != null ? String.format(context.getString(R.string.anonymous_system), Arrays.copyOf(new Object[]{StringUtilsKt.parseUserId(system.getSecond().getSecond())}, 1)) : null))),
                            htmlArg(groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).name != null ? groupContacts.get(system.getSecond().getFirst()).name :
                                (groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).contactUser != null && groupContacts.get(system.getSecond().getFirst()).contactUser.label != null ? groupContacts.get(system.getSecond().getFirst()).contactUser.label : system.getSecond().getFirst()))});
                    break;
                case 9:
                    formattedLabel = context.getResources()
                            .getString(R.string.anonymous_system_deleted_bold); // on Delete message
                    // Escaped but not resolved, as in the plain variant's case 9.
                    formattedLabel = String.format(formattedLabel, new Object[] {htmlArg(system.getSecond().getFirst())});
                    break;
                case 10:
                    formattedLabel = context.getResources()
                            .getString(R.string.anonymous_switch_to_bold); // Switch to Anonymous
                    formattedLabel = String.format(formattedLabel, new Object[] {
                            htmlArg(groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).name != null? groupContacts.get(system.getSecond().getFirst()).name :
                                (groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).contactUser != null && groupContacts.get(system.getSecond().getFirst()).contactUser.label != null ? groupContacts.get(system.getSecond().getFirst()).contactUser.label : system.getSecond().getFirst())),
                            htmlArg(groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).name != null ? groupContacts.get(system.getSecond().getSecond()).name :
                                (groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).contactUser != null && groupContacts.get(system.getSecond().getSecond()).contactUser.label != null ? groupContacts.get(system.getSecond().getSecond()).contactUser.label : system.getSecond().getSecond()))});
                    break;
                case 11:
                    formattedLabel = context.getResources()
                            .getString(R.string.anonymous_switch_back_bold); // Switch back to Normal
                    // For the second JID the lookup is name, then raw JID, with no label step, as
                    // in the plain variant's case 11.
                    formattedLabel = String.format(formattedLabel, new Object[] {
                            htmlArg(groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).name != null ? groupContacts.get(system.getSecond().getFirst()).name :
                                (groupContacts.get(system.getSecond().getFirst()) != null && groupContacts.get(system.getSecond().getFirst()).contactUser != null && groupContacts.get(system.getSecond().getFirst()).contactUser.label != null ? groupContacts.get(system.getSecond().getFirst()).contactUser.label : system.getSecond().getFirst())),
                            htmlArg(groupContacts.get(system.getSecond().getSecond()) != null && groupContacts.get(system.getSecond().getSecond()).name != null ? groupContacts.get(system.getSecond().getSecond()).name : system.getSecond().getSecond())});
                    break;
                default:
                    // In this branch the display body is itself the HTML source; it does not pass
                    // through htmlArg.
                    formattedLabel = ChatUtilsKt.toDisplayBody(item.message, context);
                    break;
            }
        } else {
            formattedLabel = ChatUtilsKt.toDisplayBody(item.message, context);
        }
        int androidOS = Build.VERSION.SDK_INT;
        // On API 24 and above, a null label (a message without a body) is parsed as empty, as in
        // the else branch. 63 combines the FROM_HTML_SEPARATOR_LINE_BREAK_* flags.
        if (androidOS >= 24) {
            if (formattedLabel == null) {
                formattedLabel = "";
            }
            formattedHtml = Html.fromHtml(formattedLabel, 63);
        } else {
            // Below API 24, a null label is first replaced by the raw message body and only then
            // by "", so these versions can show the raw body where API 24 and above show empty
            // text.
            if (formattedLabel == null) {
                formattedLabel = item.message.body;
            }
            if (formattedLabel == null) {
                formattedLabel = "";
            }
            // Inside this branch SDK_INT is below 24, so the one-argument legacy Html.fromHtml is
            // the call that runs.
            formattedHtml = androidOS >= 24 ? Html.fromHtml(formattedLabel, 0) : Html.fromHtml(formattedLabel);
        }
        return formattedHtml;
    }

    @NonNull
    public static SpannableStringBuilder linkifyMentions(@NonNull Context context, @NonNull String text, @NonNull Map<String, ? extends MentionedContact> mentioned, @Nullable final MessageClickListener listener, boolean allowClicks) {
        // tail receives the recursively formatted text after the mention; builderToReturn collects
        // the final output.
        SpannableStringBuilder tail = new SpannableStringBuilder();
        SpannableStringBuilder builderToReturn = new SpannableStringBuilder();
        // Find token starting from first @character
        Pair<String, Integer> pair = null;
        // A line-instance BreakIterator splits at line-wrap opportunities, so each segment is a
        // word with its trailing whitespace; "hi @bob ok" gives "hi ", "@bob " and "ok".
        BreakIterator breakIterator = BreakIterator.getLineInstance();
        breakIterator.setText(text);
        int start = 0;
        // first() returns 0, so the first substring is empty and skipped; next() returns
        // BreakIterator.DONE, which is -1, after the last boundary, ending the loop.
        int end = breakIterator.first();
        while (end != -1) {
            String token = text.substring(start, end);
            boolean hasTokenText;
            if (token != null) {
                hasTokenText = token.length() > 0;
            } else {
                hasTokenText = false;
            }
            if (hasTokenText) {
                boolean isLetterOrDigit;
                // A one-character token counts only if it is a letter or digit, so a lone "@" is
                // never taken as a mention.
                if (token.length() == 1) {
                    isLetterOrDigit = Character.isLetterOrDigit(token.charAt(0));
                } else {
                    // end is exclusive
                    int left = 0, right = token.length() - 1;
                    {
                        // Trims characters up to ' ' from both ends: scan from the left to the
                        // first non-space character, then from the right. For the all-space token
                        // "  ", left ends at 2 and right at 1, giving an empty substring. For
                        // "@bob ", the range becomes 0 to 3, giving "@bob".
                        boolean leftSpace = false;
                        do {
                            char ch = leftSpace ? token.charAt(right) : token.charAt(left);
                            boolean tokenSpace = ch <= ' ';
                            if (leftSpace) {
                                if (!tokenSpace) break;
                                right--;
                            } else {
                                if (tokenSpace) {
                                    left++;
                                } else {
                                    leftSpace = true;
                                }
                            }
                        } while (left <= right);
                        // Despite its name, the flag only means the trimmed token is non-empty; it
                        // is true for "@bob " and for punctuation alike.
                        isLetterOrDigit = !Intrinsics.areEqual("", token.subSequence(left, right + 1).toString());
                    }
                }
                // StringsKt.first reads the untrimmed token, so '@' must be its very first
                // character.
                if (isLetterOrDigit && StringsKt.first(token) == '@') {
                    int atCount = 0;
                    for (int i = 0; i < token.length(); i++) {
                        if (token.charAt(i) == '@') {
                            atCount++;
                        }
                    }
                    // Requiring exactly one '@' rejects tokens such as "@a@b". The first
                    // qualifying token stops the scan whether or not its name is in the map.
                    if (atCount == 1) {
                        // The name is the token minus its '@', trimmed, so trailing spaces stay in
                        // the text after it. start is the token's offset in text.
                        pair = new Pair<>(StringsKt.trim((CharSequence) token.substring(1)).toString(), Integer.valueOf(start));
                        break;
                    }
                }
            }
            start = end;
            end = breakIterator.next();
        }
        if (pair != null) {
            // Offset just past the name: for "hi @bob ok", 3 + 1 + 3 = 7, so the tail is " ok"
            // with its leading space kept.
            int startIndex = ((Number) pair.getSecond()).intValue() + 1 + ((String) pair.getFirst()).length();
            int endIndex = text.length();
            String subSequence = text.substring(startIndex, endIndex);

            // The recursion handles later mentions, one call deeper per qualifying @token. The
            // tail is built even when this mention then finds no label, in which case the result
            // is discarded.
            tail.append(linkifyMentions(context, subSequence, mentioned, listener, allowClicks));

            // Linear scan that stops at the first entry whose key or value.tag equals the name;
            // when nothing matches, obj ends as null. With several matches, the map's iteration
            // order decides.
            Iterator iterator = mentioned.entrySet().iterator();
            Object obj;
            Map.Entry entry;

            do {
                if (!iterator.hasNext()) {
                    obj = null;
                    break;
                }

                obj = iterator.next();
                entry = (Map.Entry)obj;
            } while(!Intrinsics.areEqual(pair.getFirst(), entry.getKey()) && !Intrinsics.areEqual(pair.getFirst(), ((MentionedContact) entry.getValue()).tag));

            Map.Entry mentionEntry = (Map.Entry)obj;
            MentionedContact userMentioned = mentionEntry != null ? (MentionedContact)mentionEntry.getValue() : null;
            String label = null;
            if (userMentioned != null) {
                // The display label prefers MentionedContact.value (the name) over tag (the login).
                if (userMentioned.value!=null) {
                    label = userMentioned.value;
                } else {
                    label = userMentioned.tag;
                }
            }

            // Without a label, the mention stays as typed: the whole original text is appended, so
            // mentions later in it are not linked either.
            if (label != null) {
                // Text before the mention token; the '@' itself is not carried into the output.
                builderToReturn.append(text.substring(0, ((Number)pair.getSecond()).intValue()));
                Object built;
                // With clicks, the label goes to makeLinkSpan with a click handler; without them
                // it becomes a SpannableString with no spans.
                if (allowClicks) {
                    final MentionedContact mentioned1  = userMentioned;
                    built = StringUtilsKt.makeLinkSpan(label, context, new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // The click builds a GroupInfo from the contact's key as JID and its
                            // value, or passes null when the contact has no key.
                            GroupInfo userInfo = null;
                            if (mentioned1 != null && mentioned1.key != null) {
                                String userJid = mentioned1.key;
                                userInfo = new GroupInfo(userJid, null, null, null, null, null, null, 0, false, mentioned1.value, null, null, null, null, null, 0.0, 0.0, null, null, null, null, null, false, false, false, false, null, null, null, null, null, null, null, null, null, null, -514, 15);
                            }

                            // The listener passed to linkifyMentions takes precedence; otherwise
                            // the contact's own state listener is used, and with neither the click
                            // does nothing.
                            MessageClickListener listener1 = null;
                            if (listener != null) {
                                listener1 = listener;
                            } else if (mentioned1 != null) {
                                listener1 = mentioned1.state;
                            }

                            if (listener1 != null) {
                                listener1.onGroupClick(userInfo);
                            }

                        }
                    },  false, 0,  8);
                } else {
                    built = new SpannableString(label);
                }

                // Order matters: prefix, then the label, then the recursively formatted tail.
                builderToReturn.append((CharSequence)built);
                builderToReturn.append((CharSequence)tail);
            } else {
                builderToReturn.append(text);
            }

            return builderToReturn;
        } else {
            // With no qualifying @token, the text comes back unchanged in a new builder.
            SpannableStringBuilder appended = builderToReturn.append((CharSequence)text);
            return appended;
        }
    }

    /**
     * Returns the channel word only for GroupType ordinal 3; every other ordinal, 2 included,
     * gives the group word, because the ordinal-2 test is implied by the ordinal-3 one. Used by
     * cases 0, 2 and 4 of both formatters and by case 1 of the plain one.
     */
    @NonNull
    public static String getRosterTypeLabel(@NonNull Context context, @NonNull GroupType rosterType) {
        return rosterType.ordinal() != 2 && rosterType.ordinal() == 3 ? context.getString(R.string.message_system_channel)
                : context.getString(R.string.message_system_group);
    }

    /**
     * Same ordinal rule with the _3 strings; used by case 3 of both formatters and by case 1 of
     * the HTML one.
     */
    @NonNull
    public static String getRosterTypeLabelAlt(@NonNull Context context, @NonNull GroupType rosterType) {
        return rosterType.ordinal() != 2 && rosterType.ordinal() == 3 ? context.getString(R.string.message_system_channel_3)
                : context.getString(R.string.message_system_group_3);
    }

    /**
     * Same ordinal rule with the _2 strings; used by cases 5 to 7 of both formatters.
     */
    @NonNull
    public static String getRosterTypeLabelSecond(@NonNull Context context, @NonNull GroupType rosterType) {
        return rosterType.ordinal() != 2 && rosterType.ordinal() == 3 ? context.getString(R.string.message_system_channel_2)
                : context.getString(R.string.message_system_group_2);
    }

    /**
     * Escapes a contact-derived value with TextUtils.htmlEncode before it enters an HTML template;
     * a null value stays null instead of being encoded.
     */
    @Nullable
    private static String htmlArg(@Nullable String value) {
        return value != null ? TextUtils.htmlEncode(value) : null;
    }
}
