/*
 * Builds a link request from the view model's group and link options, sends it over the view
 * model's connection, and blocks the calling thread until the matching reply or the default reply
 * timeout. Every outcome ends as exactly one value posted to call: a missing group, an unparsable
 * option, no reply or a dropped connection give Failure, and any reply gives Success. postValue
 * lets this run off the main thread.
 */
package app.group.profile

import androidx.lifecycle.MutableLiveData
import app.links.query.LinksQuery
import app.xmpp.presence.ConnectionListener
import com.prirorio.messenger.ui.profile_group.link.ApiResponse
import com.prirorio.messenger.ui.profile_group.link.ApiResult
import com.prirorio.messenger.ui.profile_group.link.GroupJoinLink
import org.jivesoftware.smack.SmackConfiguration
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.StanzaCollector
import org.jivesoftware.smack.filter.StanzaIdFilter
import org.jivesoftware.smack.packet.IQ
import org.jxmpp.util.XmppStringUtils

/**
 * Asks the server for a join link of the view model's group (jidLive) with the link options the
 * screen holds (dateFields): with expiry on, the start and end dates and the member limit go with
 * it; otherwise only the group. Sends a set-type LinksQuery and waits for the reply to it; the
 * outcome is posted to call.
 */
class CreateLinkTask(
    private val viewModel: GroupProfileViewModel,
    private val call: MutableLiveData<ApiResult<ApiResponse<GroupJoinLink>>>
) : () -> Unit {

    override fun invoke() {
        var collector: StanzaCollector? = null
        try {
            // A missing group jid throws into the catch below, so the caller gets a Failure rather
            // than a crash.
            val groupJid = viewModel.jidLive.value ?: throw IllegalStateException("no group to make a link for")
            val options = viewModel.dateFields
            // With expiry on, the trimmed repeatRule is parsed as an int. Text that is not a
            // number throws NumberFormatException and ends as a Failure.
            val query = LinksQuery()
            // The server names groups by the room's local part, as in its replies.
            query.item = if (options.allDay) LinksQuery.LinkItem(
                XmppStringUtils.parseLocalpart(groupJid), null, Integer.parseInt(options.repeatRule.trim()),
                options.startCalendar.time, options.endCalendar.time, null, null, 0x62
            ) else LinksQuery.LinkItem(
                XmppStringUtils.parseLocalpart(groupJid), null, null, null, null, null, null, 0x7e
            )
            // A set-type IQ is a request the server must answer with a result or an error.
            query.type = IQ.Type.set
            val connection = viewModel.connection.connection
            // The collector is created before sending so a fast reply cannot be missed.
            collector = connection.createStanzaCollector(StanzaIdFilter(query.stanzaId))
            connection.sendStanza(query)
            // nextResult returns null on timeout. Turning that into NoResponseException sends the
            // no-reply case down the same Failure path.
            val reply = collector.nextResult<IQ>(SmackConfiguration.getDefaultReplyTimeout().toLong())
                ?: throw SmackException.NoResponseException.newWith(connection, collector)
            ConnectionListener.LOGGER.w(ConnectionListener.TAG, "Create link result: $reply")
            // An error reply still counts as Success here. It carries the error condition's text,
            // or "error" when there is none, so the observer shows it instead of offering a retry.
            val response = if (reply.type == IQ.Type.error) {
                ApiResponse<GroupJoinLink>(null, reply.error?.condition?.toString() ?: "error")
            } else {
                // A reply that is not a LinksQuery, or has no item, gives a response with null
                // data, which the observer receives as no link.
                val item = (reply as? LinksQuery)?.item
                ApiResponse(item?.let { GroupJoinLink(it.group, it.link) })
            }
            call.postValue(ApiResult.Success(response))
        } catch (e: Exception) {
            ConnectionListener.LOGGER.o(ConnectionListener.TAG, "createLink: ", e)
            // Any exception becomes a Failure, which the observer answers with the retry dialog.
            call.postValue(ApiResult.Failure(e))
        } finally {
            // Runs in every case to detach the collector from the connection; it is null only when
            // the failure came before it was created.
            collector?.cancel()
        }
    }
}
