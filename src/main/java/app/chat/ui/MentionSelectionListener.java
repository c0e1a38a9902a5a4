/*
 * Replaces the word being typed at the cursor with an @-mention of the clicked member, moves the
 * cursor to the end of the text and records the member in the chat adapter's mentionedUsers. The
 * word bounds come from a line BreakIterator over the current text. Whether or not the text
 * changed, mentionQuery.l(null) is called at the end.
 */
package app.chat.ui;

import android.widget.EditText;

import app.chat.adapter.MentionUserAdapter;
import app.chat.model.TypedItem;
import app.chat.model.MemberInfo;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import java.text.BreakIterator;

public final class MentionSelectionListener implements MentionUserAdapter.UserClickListener {
    public final ChatViewActivity activity;

    public MentionSelectionListener(ChatViewActivity chatViewActivity) {
        this.activity = chatViewActivity;
    }

    @Override // app.chat.adapter.MentionUserAdapter.UserClickListener
    public void onUserClick(TypedItem typedItem) {
        t0.x.c.j.e(typedItem, "item");
        ChatViewActivity chatViewActivity = this.activity;
        kotlin.reflect.KProperty[] properties = ChatViewActivity.delegatedProperties;
        EditText messageTextEdit = chatViewActivity.getBinding().messageTextEdit;
        t0.x.c.j.d(messageTextEdit, "binding.messageTextEdit");
        String valueOf = String.valueOf(messageTextEdit.getText());
        BreakIterator instance = BreakIterator.getLineInstance();
        instance.setText(valueOf);
        EditText editText = this.activity.getBinding().messageTextEdit;
        t0.x.c.j.d(editText, "binding.messageTextEdit");
        // Bounds of the word under the cursor, which gets replaced by the mention
        int following = instance.following(editText.getSelectionStart() - 1);
        // previous steps back from the break that following found, giving the start of the word.
        int previous = instance.previous();
        int length = valueOf.length();
        // For "hi @jo" with the cursor at 6, following(5) gives 6 and previous gives 3, so "@jo"
        // is replaced and the text becomes "hi @" plus the nickname and a space. If either bound
        // falls outside the text, the text is left alone and nothing is added to mentionedUsers.
        if (following >= 0 && length >= following) {
            int length2 = valueOf.length();
            if (previous >= 0 && length2 > previous) {
                StringBuilder sb = new StringBuilder();
                String substring = valueOf.substring(0, previous);
                t0.x.c.j.d(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                sb.append(substring);
                sb.append('@');
                MemberInfo memberInfo = typedItem.payload;
                sb.append(memberInfo != null ? memberInfo.nickname : null);
                sb.append(' ');
                String substring2 = valueOf.substring(following);
                t0.x.c.j.d(substring2, "(this as java.lang.String).substring(startIndex)");
                sb.append(substring2);
                String sb2 = sb.toString();
                this.activity.getBinding().messageTextEdit.setText(sb2);
                // The cursor goes to the end of the whole text, not just after the mention, even
                // when more text followed the replaced word.
                this.activity.getBinding().messageTextEdit.setSelection(sb2.length());
                ChatViewActivity.getChatAdapter(this.activity).mentionedUsers.add(typedItem);
            }
        }
        this.activity.getViewModel().mentionQuery.l(null);
    }
}
