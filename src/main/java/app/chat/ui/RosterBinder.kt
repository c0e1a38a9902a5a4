/*
 * Receives roster state changes for an open chat and applies them to the chat activity's fields,
 * its message adapter and its bound views. Each emission is merged with the activity's cached
 * rosterFull one field at a time, so a value missing from the update falls back to the cached one.
 * If there is neither an update nor a cache, nothing happens. The merged data then sets, in order:
 * the adapter's chat type, the floating buttons, the title, the header, the mute/join/close action
 * button and its visibility, and finally the avatar. The activity's last* fields carry state
 * between calls, so repeated identical emissions skip header and title work.
 */
package app.chat.ui

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.chat.ChatViewActivity
import com.prirorio.messenger.ui.chat.adapter.ChatMessageAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Timer

/**
 * T is unconstrained, but onChanged casts every value to AvatarViewState, so this observer only
 * works on data of that type or on null.
 */
class RosterBinder<T>(val activity:ChatViewActivity): Observer<T>{
    override fun onChanged(value: T)
    {
        // The cast is to a nullable type: a null value passes through, while a value of any other
        // type throws ClassCastException.
        val update=value as AvatarViewState?
        val rosterData=update ?: activity.rosterFull ?: return

        // A null or empty name in the update keeps the cached one. For example, update name "" and
        // cached "Team" gives "Team".
        rosterData.roster?.name=if(update?.roster?.name.isNullOrEmpty()) activity.rosterFull?.roster?.name else update?.roster?.name
        rosterData.roster?.access=update?.roster?.access ?: activity.rosterFull?.roster?.access
        rosterData.roster?.rosterType=update?.roster?.rosterType ?: activity.rosterFull?.roster?.rosterType

        // When the chat type changes, the diff callback's displayMode is kept equal to the
        // adapter's chatType before listUpdater.b() runs. The cast throws if diffCallback is not a
        // CustomItemCallback.
        if(activity.getChatAdapter().chatType!=rosterData.roster?.rosterType)
        {
            activity.getChatAdapter().chatType=rosterData.roster?.rosterType
            (activity.getChatAdapter().diffCallback as ChatMessageAdapter.CustomItemCallback).displayMode=activity.getChatAdapter().chatType
            activity.getChatAdapter().listUpdater.b()
        }


        rosterData.roster?.role=update?.roster?.role ?: activity.rosterFull?.roster?.role
        rosterData.photo=update?.photo ?: activity.rosterFull?.photo
        // A null position leaves the previous anonymousNumber in place.
        if(rosterData.position!=null)
        {
            activity.anonymousNumber = rosterData.position
        }


        if(rosterData.roster?.access==null)
        {
            rosterData.roster?.access=activity.rosterFull?.roster?.access
        }

        // Only the first roster type seen is stored. Once activity.rosterType is set, later types
        // neither replace it nor recreate onRosterTypeAction.
        if(activity.rosterType==null && activity.rosterType!=rosterData.roster?.rosterType)
        {
            activity.rosterType=rosterData.roster?.rosterType
            activity.onRosterTypeAction=RosterActionCallback(0,this,rosterData)
        }


        // The buttons are rebuilt only when the value they depend on has changed: subscription for
        // direct chats, affiliation for all other types. Both values are saved to the activity
        // inside the block, so a repeat emission with the same values skips it.
        if ((rosterData.roster?.subscription!=activity.shareMode && rosterData.roster?.rosterType==GroupType.DIRECT)
            ||
            (  rosterData.roster?.rosterType!=GroupType.DIRECT && activity.affiliation!=rosterData.roster?.affiliation))
        {
            val rosterType=if(rosterData.roster?.rosterType==null)  null else rosterData.roster?.rosterType
            val affiliation=if(rosterData.roster?.affiliation==null)  null else rosterData.roster?.affiliation
            val  cellContact=rosterData.cellContact==true
            // This flag checks the jid's text prefix. It is separate from the isAnonymous() check
            // used for the spam actions and blocking.
            val anonymous=rosterData.roster?.jid?.startsWith("anonymous")==true
            activity.shareMode=if(rosterData.roster?.subscription==null)  null else rosterData.roster?.subscription
            activity.affiliation=affiliation
            when( rosterType )
            {
                GroupType.DIRECT ->
                {
                    // Spam actions need all three: cellContact false, shareMode TO, and a jid that
                    // is not isAnonymous().
                    activity.binding.showSpamActions=(!cellContact && activity.shareMode==ShareMode.TO && !(rosterData.roster?.jid?.isAnonymous() ?: false))

                    // isBlocked is cleared only in these two cases; otherwise it keeps its current
                    // value.
                    if(cellContact && activity.shareMode==ShareMode.TO)
                    {
                        activity.viewModel.isBlocked=(false)
                    }
                    else if((rosterData.roster?.jid?.isAnonymous() ?: false))
                    {
                        activity.viewModel.isBlocked=(false)
                    }
                    // The text and icon are chosen as a pair from the same prefix flag, so they
                    // always match.
                    activity.binding.newChatFab.setText(if(anonymous)   R.string.message_not_spam   else R.string.message_add_to_contacts)
                    activity.binding.newChatFab.setIconResource(if(anonymous)  R.drawable.ic_not_spam else R.drawable.ic_add_contact   )
                    activity.binding.newChatFab.setOnClickListener(ChatActionClickListener(0,activity))
                    activity.binding.voiceFab.setOnClickListener(ChatActionClickListener(1,activity))
                }
                // Any other roster type, including null, changes no buttons, although shareMode
                // and affiliation have already been stored.
                GroupType.CHANNEL, GroupType.GROUP ->
                {
                    // Each run of this branch registers another lifecycle-bound ChatInfoObserver,
                    // using the reason, cellContact, pendingApproval and affiliation values of
                    // that moment.
                    activity.viewModel.chatInfoLiveData.observe(activity,  ChatInfoObserver(activity,rosterData.roster?.reason,cellContact
                            ,rosterData.roster?.pendingApproval, affiliation ))
                    activity.binding.newChatFab.setText(R.string.message_not_spam)
                    activity.binding.newChatFab.setIconResource(R.drawable.ic_not_spam)
                    activity.binding.newChatFab.setOnClickListener(ChatActionClickListener(2,activity))
                    activity.binding.voiceFab.setOnClickListener(ChatActionClickListener(3,activity))
                }

            }
        }

        // A count of -1 queues a ChatTitleTask for this jid; the same value is still bound to the
        // view just below.
        if(rosterData.roster?.unreadCount==-1)
        {
            activity.viewModel.taskQueue.post(ChatTitleTask(activity.viewModel,rosterData.roster?.jid))
        }
        // From here on, the roster is asserted non-null, and a null roster throws.
        activity.binding.unreadCount=rosterData.roster!!.unreadCount
        activity.getChatAdapter().currentRoster=rosterData
        // The title changes only when the resolved name differs from the shown one, is non-empty,
        // and the chat is not NEARBY.
        if(resolveParticipantName(rosterData)!=activity.displayName && rosterData.roster?.rosterType!=GroupType.NEARBY &&  !TextUtils.isEmpty(resolveParticipantName(rosterData) ))
        {
            activity.displayName=resolveParticipantName(rosterData)
            activity.binding.timeText.text=activity.displayName
        }
        // isRecording is false only for channels where the role is not MODERATOR. The presenter's
        // visible flag below is its exact inverse.
        activity.getChatAdapter().isRecording=rosterData.roster?.rosterType!=GroupType.CHANNEL || rosterData.roster?.role==MemberRole.MODERATOR
        if(activity.presenter!=null)
        {
            activity.presenter!!.visible=rosterData.roster?.rosterType==GroupType.CHANNEL && rosterData.roster?.role!=MemberRole.MODERATOR
        }

        // These four values, plus update?.state, are compared with the activity's last* fields to
        // decide whether the header needs rebuilding.
        val anonymousSelf=isAnonymousSelf(rosterData.roster!!)
        val anonymousOrHidden=anonymousSelf || rosterData.roster!!.hidden
        val starred=rosterData.roster!!.starred
        val active=rosterData.roster!!.active
        // the header is rebuilt only when one of its inputs changed since the last bind
        val headerUpdated:Boolean
        // A null update gives a null state, so the comparison matches only when the previous state
        // was also null.
        if(!activity.forceHeaderUpdate && activity.lastAnonymousSelf==anonymousSelf && anonymousOrHidden==activity.lastAnonymousOrHidden
            && starred==activity.lastStarred && activity.lastState==update?.state)
        {
            // When the header is unchanged, last seen is still refreshed for a null or changed
            // position, but only if its view is visible, showLastSeen is set, and the chat is not
            // DIRECT.
            if(rosterData.position==null || activity.shownPosition!=rosterData.position)
            {
                if(activity.binding.lastSeenTv.visibility==View.VISIBLE && activity.showLastSeen && rosterData.roster?.rosterType!=GroupType.DIRECT)
                {
                    activity.updateLastSeen(activity.lastOnline ?: false,activity.showLastSeen,rosterData,null)
                }
            }
            headerUpdated=false
        }
        else
        {
            // Saving the inputs and clearing forceHeaderUpdate makes the next identical emission
            // take the skip path.
            activity.lastAnonymousSelf=anonymousSelf
            activity.lastAnonymousOrHidden=anonymousOrHidden
            activity.lastStarred=starred
            activity.forceHeaderUpdate=false
            activity.lastState=update?.state
            activity.bindHeader(rosterData)
            headerUpdated=true
        }
        // Becoming active without a rebuild above binds the header at once and schedules a
        // RefreshHeaderTask after 1000 ms on a new java.util.Timer thread. Becoming inactive only
        // records the flag.
        if(active!=activity.lastActive)
        {
            activity.lastActive=active
            if(active && !headerUpdated)
            {
                activity.bindHeader(rosterData)
                Timer().schedule(RefreshHeaderTask(this),1000L)
            }
        }

        // Null settings count as muted; only notificationsEnabled == true unmutes.
        activity.isMuted=!(rosterData.getSettings()?.notificationsEnabled ?: false)
        // This test uses activity.rosterType, which is the first type stored above, not
        // necessarily the current roster's type.
        if(activity.rosterType==GroupType.CHANNEL && rosterData.roster?.role==MemberRole.PARTICIPANT)
        {
            activity.binding.chatActionBtn.setIconResource(0)
            activity.binding.chatActionBtn.setTextColor(ContextCompat.getColor(activity,R.color.colorPrimary))
            activity.binding.chatActionBtn.setBackgroundColor(ContextCompat.getColor(activity,R.color.dark_snow))
            activity.binding.chatActionBtn.setText(if(activity.isMuted) R.string.roster_action_unmute else R.string.roster_action_mute)
            activity.onMuteAction=MuteAction(this)
            if(activity.onMuteAction!=null)
            {
                activity.binding.chatActionBtn.setOnClickListener(ActionButtonClickListener(1,this))
            }
        }
        ChatViewActivity.logger.j("*******------- ${rosterData.roster!!.rosterType} ${rosterData.roster!!.role} ${rosterData.roster!!.affiliation}")
        ChatViewActivity.logger.j("*******-------*** $update ${activity.rosterFull} $rosterData")

        // This applies to a public group or channel where the user has no role or affiliation
        // beyond VISITOR or NONE. The button offers join for groups and subscribe for channels.
        if((rosterData.roster!!.rosterType==GroupType.GROUP || rosterData.roster!!.rosterType==GroupType.CHANNEL)
            && rosterData.roster!!.access==ChannelPrivacy.PUBLIC
            && (rosterData.roster!!.role==null || rosterData.roster!!.role==MemberRole.NONE || rosterData.roster!!.role==MemberRole.VISITOR)
            && (rosterData.roster!!.affiliation==Affiliation.VISITOR || rosterData.roster!!.affiliation==Affiliation.NONE || rosterData.roster!!.affiliation==null))
        {
            activity.binding.chatActionBtn.setIconResource(R.drawable.ic_chat_with)
            activity.binding.chatActionBtn.setText(if(rosterData.roster!!.rosterType==GroupType.GROUP) R.string.group_profile_title_action_join
                else R.string.group_profile_title_action_subscribe)
            // With an update, room info is requested only for a NONE or null affiliation, so
            // VISITOR is skipped. With the cached roster, it is always requested.
            if(update!=null)
            {
                if(rosterData.roster?.affiliation==Affiliation.NONE || rosterData.roster?.affiliation==null)
                {
                    activity.viewModel.requestRoomInfo(rosterData.roster!!.jid)
                }
            }
            else
            {
                activity.viewModel.requestRoomInfo(rosterData.roster!!.jid)
            }
            activity.onJoinAction=RosterActionCallback(1,this,rosterData)
            if(activity.onJoinAction!=null)
            {
                activity.binding.chatActionBtn.setOnClickListener(ActionButtonClickListener(2,this))
            }
        }

        // A hidden direct chat with subscription NONE turns the action button into a close button.
        // Because this requires DIRECT, it never overlaps the join setup.
        if(rosterData.roster!!.rosterType==GroupType.DIRECT && rosterData.roster!!.subscription==ShareMode.NONE && rosterData.roster!!.hidden)
        {
            activity.binding.chatActionBtn.setText(R.string.chats_view_close)
            activity.binding.chatActionBtn.setIconResource(R.drawable.ic_close_chat)
            activity.onCloseAction=RosterActionCallback(2,this,rosterData)
            if(activity.onCloseAction!=null)
            {
                activity.binding.chatActionBtn.setOnClickListener(ActionButtonClickListener(0,this))
            }
        }

        // The starting value is true only for a starred roster that is anonymous-self or hidden.
        var showAction=(isAnonymousSelf(rosterData.roster!!) || rosterData.roster?.hidden==true ) && rosterData.roster?.starred==true


        val isAnonymous=(rosterData.roster?.rosterType==GroupType.CHANNEL && rosterData.roster?.role==MemberRole.PARTICIPANT)

        val anonymousWithComplaints=rosterData.roster?.hidden==true && rosterData.roster?.rosterType==GroupType.DIRECT && rosterData.roster?.subscription==ShareMode.NONE


        // As in the join setup above, a VISITOR role counts here.
        val complaintNewChat=(rosterData.roster?.rosterType==GroupType.GROUP || rosterData.roster?.rosterType==GroupType.CHANNEL)
                && rosterData.roster?.access==ChannelPrivacy.PUBLIC && (rosterData.roster?.role==null || rosterData.roster?.role== MemberRole.NONE || rosterData.roster?.role== MemberRole.VISITOR)
                && (rosterData.roster?.affiliation== Affiliation.VISITOR || rosterData.roster?.affiliation== Affiliation.NONE || rosterData.roster?.affiliation==null)


        // By De Morgan this is an OR of four flags. For example, a channel PARTICIPANT has
        // isAnonymous true, which makes showAction true even when the first flag is false.
        showAction= !(!showAction && !isAnonymous && !complaintNewChat && !anonymousWithComplaints )

        val state=if(showAction)  View.VISIBLE else View.GONE
        // The selected flag and the bottom bar always take the opposite state of the action
        // button.
        activity.binding.selected=if(showAction)  false else true
        activity.binding.chatViewBottomLL.visibility=if(showAction)  View.GONE else View.VISIBLE
        // Visibility and padding change only when the state differs. A button that is currently
        // INVISIBLE is left untouched, padding included.
        if(state!=activity.binding.chatActionBtn.visibility && activity.binding.chatActionBtn.visibility!=View.INVISIBLE)
        {
            activity.binding.chatActionBtn.visibility=state

            if((state==View.VISIBLE) && isAnonymous)
            {
                // After 5 s, if the button is still visible, the list's bottom margin is set to 72
                // dp and the button slides up from its own height over 800 ms. fillAfter keeps the
                // end position. Work on lifecycleScope stops when the activity's lifecycle ends.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    delay(5000)
                    launch(Dispatchers.Main)
                    {
                        if(activity.binding.chatActionBtn.visibility==View.VISIBLE)
                        {

                            val params=activity.binding.messageList.layoutParams as ViewGroup.MarginLayoutParams
                            params.bottomMargin= DimensionUtils.dpToPx(72)

                            val translateAnimation = TranslateAnimation(0f,0f,activity.binding.chatActionBtn.height.toFloat() ,0f)
                            translateAnimation.duration = 800
                            translateAnimation.fillAfter=true
                            activity.binding.chatActionBtn.visibility=View.VISIBLE
                            activity.binding.chatActionBtn.startAnimation(translateAnimation)
                            activity.binding.messageList.requestLayout()
                        }


                    }
                }

            }
            if(showAction)
            {
                // The 72 dp padding matches the margin used with the slide-in animation.
                activity.binding.messageList.setPadding(0,0,0, DimensionUtils.dpToPx(72))
            }
            else
            {
                activity.binding.messageList.setPadding(0,0,0,0)
            }

        }

        // pendingLiveData is cleared on every call that reaches this point.
        activity.viewModel.pendingLiveData=null
        if(rosterData.roster==null)
        {
            return
        }
        val lastTitle=this.activity.lastTitle
        // The avatar step is skipped when the title equals the last one, is not empty, and the
        // roster is not hidden. A repeated null title also returns early. For example, "Team"
        // twice returns early, but a hidden roster is refreshed every time.
        if((lastTitle==null || lastTitle.isNotEmpty()) && lastTitle==rosterData.roster!!.title && lastTitle!="" && !rosterData.roster!!.hidden)
        {
            return
        }
        this.activity.lastTitle=rosterData.roster!!.title

        // ordinal 1 takes the contact's avatar, ordinals 0, 2, 3 and 4 the roster's own
        val avatar=when(rosterData.roster!!.rosterType?.ordinal)
        {
            0, 2, 3, 4 -> rosterData.roster?.avatar
            // Whether the alternate or the main contact list is used depends on whether group is
            // set. The same choice is made for the avatar hash passed to updateAvatar below. Other
            // or null ordinals give no avatar.
            1 -> if(rosterData.roster?.group!=null) rosterData.getFirstAltContact()?.avatarFile else rosterData.getFirstContact()?.avatarFile
            else -> null
        }
        // A join is requested only when there is no avatar, no photo, a non-empty title, and a
        // type other than DIRECT. Its result is observed for the activity's lifecycle.
        if(TextUtils.isEmpty(avatar) && ( rosterData.photo==null || rosterData.photo?.isEmpty()==true ) && !TextUtils.isEmpty(this.activity.lastTitle)&& rosterData.roster?.rosterType!=GroupType.DIRECT )
        {
            activity.viewModel.joinRoster(rosterData.roster?.jid,rosterData).observe(activity,JoinObserver( this, rosterData))
        }

        // updateAvatar runs on every call that gets past the title check, even when avatar is
        // null.
        activity.updateAvatar(rosterData,avatar,if(rosterData.roster?.group==null)  rosterData.getFirstContact()?.avatarHash else rosterData.getFirstAltContact()?.avatarHash)
    }
}
