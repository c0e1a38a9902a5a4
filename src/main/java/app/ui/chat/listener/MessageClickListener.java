/*
 * Receives a click on a group, passed as its GroupInfo.
 */
package app.ui.chat.listener;

import app.roster.GroupInfo;

public interface MessageClickListener {
    void onGroupClick(GroupInfo groupInfo);
}
