/*
 * Abstract base that keeps one label view and declares setters for chat state flags, a title and
 * message fields. The setters with matching fields here leave storing the values to subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseSettingsBinding extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean mMuted;

    public final TextView label;
    public Boolean mArchived;
    public Boolean mNotificationsEnabled;
    public Boolean mPinned;
    public String mTitle;

    public abstract void setArchived(Boolean ar);

    public abstract void setNotificationsEnabled(Boolean mute);

    public abstract void setPinned(Boolean pin);

    public abstract void setTitle(String title);

    /**
     * setUnboundFlag has no backing field in this class.
     */
    public abstract void setUnboundFlag(Boolean flag);

    public abstract void setMuted(Boolean muted);

    public BaseSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }

    /**
     * The message, selection, anonymity, sender-name and deletion setters below also have no
     * backing fields here, so subclasses hold those values themselves.
     */
    public abstract void setMessage(app.chat.model.message.ChatMessageItem message);

    public abstract void setIsSelected(Boolean isSelected);

    public abstract void setIsAnonymous(Boolean isAnonymous);

    public abstract void setSenderName(String senderName);

    public abstract void setIsDeleted(Boolean isDeleted);
}
