/*
 * Statistics for one chat; when parsed, any field whose attribute was absent stays null.
 */
package app.statistics;

import java.util.Date;

public final class MessageStatisticsItem {
    public String jid;
    public Integer unreadCount;
    public Long lastId;
    public Date lastTime;
    public Long firstUnreadId;
    public Integer messagesCount;
}
