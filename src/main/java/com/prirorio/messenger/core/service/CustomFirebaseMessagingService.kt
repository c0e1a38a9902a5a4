/*
 * Receives push messages and token refreshes, and turns each message into a system notification,
 * an in-app event or a cancellation of earlier notifications. onMessageReceived reads the
 * payload's "action" key and picks a branch; every branch except READ refreshes the launcher badge
 * from the payload first. The branches share pendingMessageIds, which tracks message ids that
 * already have a notification, and badgeCount, the last badge value received. A blocking
 * foreground check decides whether to post a MessageGetEvent or show a notification, and
 * notifications open MainScreenActivity with a parcelled SenderInfo as an extra. onCreate must run
 * the injection and build the notification helper before any message is handled.
 */
package com.prirorio.messenger.core.service

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import androidx.core.app.NotificationManagerCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.prirorio.messenger.InSubApp
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity

import java.util.UUID
import java.util.concurrent.ExecutionException

import javax.inject.Inject

import me.leolin.shortcutbadger.ShortcutBadger

import org.jivesoftware.smack.util.ParserUtils

import app.chat.system.AppExecutors
import app.roster.GroupType
import app.event.MessageGetEvent
import app.insub.service.tasks.InsertChatTask
import app.insub.service.tasks.NotificationHelper
import app.insub.service.tasks.RosterRevealTask
import app.chat.ChatRepository
import app.chat.ContactManager
import app.xmpp.presence.ConnectionListener

/**
 * Injected fields and notificationHelper are only ready after onCreate, so every handler depends
 * on that call having run first.
 */
class CustomFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        private val TAG: n1.f.e = n1.f.f.a(CustomFirebaseMessagingService::class.simpleName)
        val logger: n1.f.b = n1.f.c.d(CustomFirebaseMessagingService::class.java)
        /**
         * Forwards to showNotification with null for the jid and the roster jid, so the title is
         * always nameOrJid and no group name is looked up.
         */
        private fun showSimpleNotification(service: CustomFirebaseMessagingService,
                                           text: String,
                                           nameOrJid: String?,
                                           pendingIntent: PendingIntent,
                                           notifyId: Int,
                                           messageOriginId: String?,
                                           useDefaultSound: Boolean,
                                           rosterOriginId: String?) {
            service.showNotification(
                text,
                nameOrJid,
                pendingIntent,
                notifyId,
                null,
                useDefaultSound,
                null
            )
        }

    }

    /**
     * Notification action name
     */
    enum class NotificationAction(val action: String) {
        /**
         * Each value is compared with the payload's "action" string, and any other action falls
         * through to an empty branch.
         */
        NEW_MESSAGE("new_message"),
        READ("message_read"),
        CHAT_INVITE("chat_invite"),
        ANONYMOUS_REVEAL("anonymous_reveal")
    }

    /**
     * Chat to open when the notification is tapped
     */
    class SenderInfo(
        val senderId: String?,
        val rosterJid: String?,
        val anonymous: Boolean?,
        val type: GroupType
    ) : Parcelable {
        /**
         * The nullable flag is written as a presence int followed by the value only when it is
         * present: null gives [0], true gives [1, 1] and false gives [1, 0]. createFromParcel must
         * read the fields in exactly this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(senderId)
            parcel.writeString(rosterJid)
            parcel.writeInt(anonymous?.let { 1 } ?: 0)
            anonymous?.let { parcel.writeInt(if (it) 1 else 0) }
            // The enum is stored by name and restored with valueOf, so renaming a GroupType
            // constant breaks parcels that are already pending.
            parcel.writeString(type.name)
        }

        override fun describeContents(): Int = 0

        /**
         * Compares all four fields, and hashCode combines the same four, so the two stay
         * consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SenderInfo) return false
            return senderId == other.senderId
                    && rosterJid == other.rosterJid
                    && anonymous == other.anonymous
                    && type == other.type
        }

        override fun hashCode(): Int {
            var result = senderId?.hashCode() ?: 0
            result = 31 * result + (rosterJid?.hashCode() ?: 0)
            result = 31 * result + (anonymous?.hashCode() ?: 0)
            result = 31 * result + type.hashCode()
            return result
        }

        override fun toString(): String {
            return "SenderInfo(id=$senderId, rosterJid=$rosterJid, anonymous=$anonymous, type=$type)"
        }

        companion object CREATOR : Parcelable.Creator<SenderInfo> {
            override fun createFromParcel(parcel: Parcel) = SenderInfo(
                parcel.readString(), parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                GroupType.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<SenderInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Filled by AndroidInjection in onCreate. Reading any of these fields before then throws.
     */
    @Inject
    lateinit var messageStore: ConnectionListener

    @Inject
    lateinit var rosterRepository: ChatRepository

    @Inject
    lateinit var userRepository: ContactManager

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Holds the last "badge" value from a payload, or 0 when the key is absent. It is passed with
     * every notification.
     */
    private var badgeCount: Int = 0
    /**
     * Ids of messages whose notifications may still be showing. Its size minus one is passed to
     * cancelNotification as the number of notifications that remain.
     */
    private val pendingMessageIds = ArrayList<Int>()

    private var notificationHelper: NotificationHelper? = null


    override fun onCreate() {
        super.onCreate()
        // Must run before the injected repositories and executors are used.
        dagger.android.AndroidInjection.inject(this)
        val appContext = applicationContext
        val manager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationHelper = NotificationHelper(this, NotificationManagerCompat.from(appContext), manager)
        // Notification channels only exist from Android O onward, so the channel is created only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationHelper?.createChannel(false)
        }
        if (ShortcutBadger.isBadgeCounterSupported(applicationContext)) {
            ShortcutBadger.applyCount(applicationContext, badgeCount)
            // On these devices the badge is attached through a notification object rather than a
            // count alone.
            if (Build.MANUFACTURER.equals("Xiaomi", true)) {
                ShortcutBadger.applyNotification(applicationContext, notificationHelper?.buildNotification(), 0)
            }
        }
    }

    /**
     * New message received
     * TODO add error checking/validation !!
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        logger.w(TAG, "From: " + remoteMessage.from)
        logger.w(TAG, "Message data payload: " + remoteMessage.data)
        val data = remoteMessage.data
        val groupId = data["group_id"]
        var showForegroundNotification = false
        // A "group_id" of "0" is treated the same as an absent one and means a direct chat. For
        // example, "7" is a group chat and "0" is not.
        val isGroupChat = !groupId.isNullOrEmpty() && groupId != "0"
        val app = application as? InSubApp

        when (data["action"]) {
            NotificationAction.NEW_MESSAGE.action -> {
                // "message_id" must parse as an Int. It serves as the notification id and as the
                // PendingIntent request code.
                val messageId = data["message_id"]?.toInt()
                updateBadge(data)
                if (messageId != null) {
                    // A repeated id counts as already notified. Its notification is cancelled and
                    // it stops being tracked.
                    if (pendingMessageIds.contains(messageId)) {
                        // The size is taken before removal, so when this id is the only one
                        // pending the value 0 is passed and the summary notification is cancelled
                        // too.
                        cancelNotification(messageId, pendingMessageIds.size - 1)
                        pendingMessageIds.remove(messageId)
                    } else if (isGroupChat && data["group_id"] == null ||
                        !isGroupChat && data["sender_id"] == null
                    ) {
                        logger.p(TAG, "Message data payload chat: " + remoteMessage.data)

                    } else {
                        pendingMessageIds.add(messageId)
                        val body = data["body"]
                        val sender = data["sender_id"]
                        val sender_anonymous = data["sender_anonymous"]
                        val anonymous_id = data["anonymous_id"]
                        val sender_name = data["sender_name"]
                        val group_name = data["group_name"]

                        val intent = Intent(this, MainScreenActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        // Stays null when "sender_anonymous" is absent. In that case neither
                        // anonymous domain branch below treats the sender as anonymous.
                        val anonymous = sender_anonymous?.let {
                            ParserUtils.parseXmlBoolean(it)
                        }
                        val id =
                            when {
                                !sender.isNullOrEmpty() && group_name == "Near"
                                -> "near.chat.messenger.example"

                                !sender.isNullOrEmpty() && (groupId.isNullOrEmpty() || groupId == "0")
                                -> if (anonymous_id.isNullOrEmpty()) {
                                    "$sender${if (anonymous == true) "@anonymous.chat.messenger.example" else "@chat.messenger.example"}"

                                } else {
                                    "$anonymous_id@anonymous.chat.messenger.example"
                                }

                                groupId == null
                                -> null

                                else
                                -> "$groupId@muc.chat.messenger.example"
                            }

                        // Group chats and the "Near" group are passed under the "group_id" extra
                        // as GROUP. Everything else is passed under "sender_id" as DIRECT.
                        val param = if (!groupId.isNullOrEmpty() && groupId != "0" || group_name == "Near") {
                            Pair("group_id",
                                SenderInfo(groupId, id, anonymous, GroupType.GROUP))
                        } else {
                            Pair("sender_id",
                                SenderInfo(sender, id, anonymous, GroupType.DIRECT))
                        }
                        intent.putExtra(param.first, param.second)
                        // Using the message id as the request code gives each message its own
                        // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras if the same id
                        // arrives again.
                        val pendingIntent =
                            PendingIntent
                                .getActivity(this, messageId, intent, PendingIntent.FLAG_UPDATE_CURRENT)

                        // The elvis operator binds tighter than !=, so this part passes when
                        // either "anonymous_id" or "sender_id" is non-null.
                        if (body != null && sender_name != null && anonymous_id ?: sender != null) {
                            try {
                                // Blocks until the background check finishes. If it throws, the
                                // flag stays false and a notification is shown.
                                showForegroundNotification =
                                    ForegroundCheckTask().execute(this).get() as Boolean
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            } catch (e: ExecutionException) {
                                e.printStackTrace()
                            }
                            val anon = sender_anonymous?.let { ParserUtils.parseXmlBoolean(it) }
                            // True when "sender_anonymous" parses as true or an "anonymous_id" is
                            // present. Example: "sender_anonymous" "false" with "anonymous_id" "9"
                            // gives true.
                            val anonymousEnabled = !(anon != true && anonymous_id.isNullOrEmpty())
                            val destinationName = "$sender" +
                                    when (anonymousEnabled) {
                                        true -> "@anonymous.chat.messenger.example"
                                        false -> "@chat.messenger.example"
                                    }

                            // Uses the same rules as id above, except that the domain choice
                            // depends on anonymousEnabled rather than only on "sender_anonymous".
                            val rosterJid = when {
                                !sender.isNullOrEmpty() && group_name == "Near"
                                -> "near.chat.messenger.example"

                                !sender.isNullOrEmpty() && (groupId.isNullOrEmpty() || groupId == "0")
                                -> if (anonymous_id.isNullOrEmpty()) {
                                    "$sender${if (anonymousEnabled) "@anonymous.chat.messenger.example" else "@chat.messenger.example"}"
                                } else {
                                    "$anonymous_id@anonymous.chat.messenger.example"
                                }

                                groupId == null
                                -> null

                                else
                                -> "$groupId@muc.chat.messenger.example"
                            }

                            if (showForegroundNotification) {
                                // When the app is in the foreground, a MessageGetEvent is handed
                                // to n1.c.a.c.b().f instead of showing a system notification.
                                n1.c.a.c.b().f(MessageGetEvent(rosterJid,
                                    destinationName,
                                    sender_name,
                                    body,
                                    anonymousEnabled))
                            } else {
                                // A roster jid is passed only for "Near" or a real group, so
                                // direct messages show no group name.
                                showNotification(
                                    body,
                                    sender_name,
                                    pendingIntent,
                                    messageId,
                                    destinationName,
                                    false,
                                    if (group_name == "Near") "near.chat.messenger.example"
                                    else if (!groupId.isNullOrEmpty() && groupId != "0") rosterJid else null
                                )
                            }
                        }
                    }
                }
            }
            NotificationAction.CHAT_INVITE.action -> {
                updateBadge(data)
                if (isGroupChat && data["group_id"] == null ||
                    !isGroupChat && data["sender_id"] == null
                ) {
                    logger.p(TAG, "Message data payload chat: " + remoteMessage.data)
                } else {
                    val sender_name = data["sender_name"]
                    val group_name = data["group_name"]
                    val owner_anonymous = data["sender_anonymous"]
                    // Stays null without a "group_id", so SenderInfo then carries no roster jid.
                    val id = groupId?.let { "$groupId@muc.chat.messenger.example" }
                    val intent = Intent(this, MainScreenActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    val param = Pair("group_id",
                        SenderInfo(groupId, id, owner_anonymous?.let { ParserUtils.parseXmlBoolean(it) }, GroupType.GROUP))
                    intent.putExtra(param.first, param.second)
                    // A random request code with FLAG_ONE_SHOT gives each invite a separate
                    // PendingIntent that can be used only once.
                    val pendingIntent =
                        PendingIntent.getActivity(this, UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_ONE_SHOT)
                    // The pattern receives the sender name first and the group name second.
                    val pattern = getResources().getString(R.string.notification_invite)
                    val text =
                        String.format(pattern,
                            sender_name,
                            group_name)

                    // Without a group name no notification is shown. The badge has already been
                    // updated above.
                    if (group_name != null) {
                        showSimpleNotification(this, text, group_name, pendingIntent,
                            UUID.randomUUID().hashCode(), null, false, null)
                    }
                }
            }
            NotificationAction.ANONYMOUS_REVEAL.action -> {
                updateBadge(data)
                if (isGroupChat && data["group_id"] == null ||
                    !isGroupChat && data["sender_id"] == null
                ) {
                    logger.p(TAG, "Message data payload chat: " + remoteMessage.data)
                } else {
                    val sender = data["sender_id"]
                    val sender_name = data["sender_name"]
                    val owner = data["owner_id"]
                    val owner_name = data["owner_name"]
                    // The revealed user is always addressed under the anonymous domain, and is
                    // null when "sender_id" is empty.
                    val id =
                        if (!TextUtils.isEmpty(sender)) {
                            "$sender@anonymous.chat.messenger.example"
                        } else {
                            null
                        }
                    val intent = Intent(this, MainScreenActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    val param = Pair("sender_id",
                        SenderInfo(sender,
                            id,
                            true,
                            GroupType.DIRECT))
                    intent.putExtra(param.first, param.second)
                    // The same random value is used as the request code and as the notification
                    // id.
                    val notifyId = UUID.randomUUID().hashCode()
                    val pendingIntent =
                        PendingIntent.getActivity(this,
                            notifyId,
                            intent,
                            PendingIntent.FLAG_ONE_SHOT)
                    try {
                        showForegroundNotification = ForegroundCheckTask().execute(this).get() as Boolean
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    } catch (e: ExecutionException) {
                        e.printStackTrace()
                    }

                    // The owner name fills the first placeholder and the sender name the second.
                    val text = getString(R.string.anonymous_system_revealed, owner_name,
                        sender_name)

                    if (showForegroundNotification) {
                        n1.c.a.c.b().f(MessageGetEvent(id,
                            id,
                            sender_name,
                            text,
                            true))
                    } else {
                        showSimpleNotification(this, text, sender_name, pendingIntent,
                            notifyId, null, false, null)
                    }
                    // Queued whether or not a notification was shown, with the owner id and the
                    // anonymous jid.
                    appExecutors.executeOnDisk(RosterRevealTask(this, owner, id))
                }
            }
            // A read receipt clears every tracked notification whose id is at or below the read
            // id.
            NotificationAction.READ.action -> {
                val messageId = data["message_id"]?.toInt()
                if (messageId != null) {
                    updateBadge(data)
                    if (pendingMessageIds.contains(messageId)) {
                        // Iterates over a copy because pendingMessageIds is changed inside the
                        // loop.
                        ArrayList(pendingMessageIds)
                            .filter { it <= messageId }
                            .forEach {
                                // The size is re-read on each pass. With pending [5, 7, 9] and a
                                // read of 7, id 5 is cancelled with 2 and id 7 with 1. Id 9 stays
                                // and the summary is kept.
                                cancelNotification(it, pendingMessageIds.size - 1)
                                pendingMessageIds.remove(it)
                            }
                    } else {
                        // An untracked id is added and then cancelled at once, with the size taken
                        // after the add.
                        pendingMessageIds.add(messageId)
                        cancelNotification(messageId, pendingMessageIds.size - 1)
                    }
                }
            }
            else -> {
            }
        }

        // Check if message contains a notification payload.
        val notification = remoteMessage.notification
        // A notification payload is only logged. All handling above comes from the data map.
        if (notification != null) {
            logger.w(TAG, "Message Notification Body: " + notification.body)
        }

    }

    /**
     * Token update received
     */
    override fun onNewToken(token: String) {
        // The token is handed to InsertChatTask on the disk executor rather than handled on this
        // thread.
        logger.w(TAG, "Refreshed token")
        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the app server, send the
        // Instance ID token to your app server.
        appExecutors.executeOnDisk(InsertChatTask(this, token))
    }

    /**
     * Cancel the notification of a message and, once no badge is left, the summary notification
     */
    private fun cancelNotification(messageId: Int, badge: Int) {
        notificationHelper?.notificationManager?.cancel(messageId)
        // A value of 0 or less means no other message is pending, so notification id 0 is removed
        // as well.
        if (badge <= 0) {
            notificationHelper?.notificationManager?.cancel(0)
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private fun showNotification(
        text: String,
        nameOrJid: String?,
        pendingIntent: PendingIntent,
        messageId: Int? = null,
        jid: String? = null,
        useDefaultSound: Boolean,
        rosterJid: String? = null
    ) {

        // When a jid is given, the title comes from getOwnerJid, then getAnonymousRosterJid, then
        // nameOrJid, taking the first non-null result.
        val name = if (jid != null) (userRepository.getOwnerJid(jid) ?: userRepository.getAnonymousRosterJid(jid)) ?: nameOrJid else nameOrJid
        // The Near pseudo-jid maps to a localized label, other roster jids to their stored name,
        // and null to no group name.
        val groupName = if (rosterJid == "near.chat.messenger.example")
            resources.getString(R.string.chat_list_nearby)
        else if (rosterJid != null) rosterRepository.rosterDao.findNameById(rosterJid) else null
        // Passes badgeCount as last set by updateBadge, which every action except READ calls
        // before reaching this point.
        notificationHelper?.notify(
            messageId,
            text,
            name,
            groupName,
            pendingIntent,
            badgeCount,
            useDefaultSound
        )
    }

    private fun updateBadge(data: Map<String, String>) {
        // A missing "badge" key resets the count to 0, which also clears the launcher badge where
        // one is supported.
        badgeCount = data["badge"]?.toInt() ?: 0
        if (ShortcutBadger.isBadgeCounterSupported(applicationContext)) {
            ShortcutBadger.applyCount(applicationContext, badgeCount)
            if (Build.MANUFACTURER.equals("Xiaomi", true)) {
                ShortcutBadger.applyNotification(applicationContext, notificationHelper?.buildNotification(), badgeCount)
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private inner class ForegroundCheckTask : AsyncTask<Context, Any, Any>() {

        /**
         * Returns true only if a running process with this package name reports
         * IMPORTANCE_FOREGROUND. A null process list gives false. params[0] must be a non-null
         * Context.
         */
        override fun doInBackground(vararg params: Context?): Any {

            val context = params[0]!!.applicationContext
            val activityManager = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val appProcesses = activityManager
                .runningAppProcesses
            if (appProcesses != null) {
                val packageName = context.packageName
                return appProcesses.any { appProcess ->
                    (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && appProcess.processName == packageName)
                }
            } else {
                return false
            }
        }
    }

}
