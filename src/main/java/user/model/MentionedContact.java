/*
 * Holds a mention's key, value and tag, together with the MessageClickListener stored by setState.
 */
package user.model;

import app.ui.chat.listener.MessageClickListener;

public class MentionedContact {
   public String key;
   public String value;
   public MessageClickListener state;
   public String tag;

   public void setState(MessageClickListener state) {
      this.state = state;
   }
}
