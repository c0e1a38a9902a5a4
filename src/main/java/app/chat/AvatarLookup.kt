package app.chat

import app.chat.model.message.ChatMessageItem
import org.jivesoftware.smackx.vcardtemp.packet.VCard
import org.jxmpp.jid.impl.JidCreate

/**
 * Runs as a plain function value; invoking it sets the avatar hash on the message's first contact.
 */
class AvatarLookup(val message:ChatMessageItem, val context: MessageListMapper<*, *>, val senders:List<ChatMessageItem>) : ()->Unit{

    fun setAvatarHash(repository:MessageRepository) {
        // Locking the repository makes the cache check and vCard query one step, so concurrent
        // lookups for one sender query only once.
        synchronized(repository) {
            // use the cached avatar hash if known, otherwise query the sender's vCard and cache it
            if (repository.avatars.containsKey(message.message?.senderJid) ){
                //set cached avatar data
                message.firstContact()?.avatarHash = context.repository.avatars[message.message?.senderJid]
                //update ui live data
                context.liveData.postValue(message)
            }else if(message.message!=null){

                var vCard2:VCard? = null
                val jidQuery:String? = message.message?.senderJid

                jidQuery?.substringBefore("@")
                val jid = JidCreate.entityBareFrom(jidQuery)
                vCard2 = context.cache.getVCard(jid)

                //fetch query response
                if(vCard2!=null) {
                    // Check for vCard avatar photo hash
                    val hash = vCard2.getField("PHOTO_HASH")
                    // Without a PHOTO_HASH field nothing is cached, so later messages from this
                    // sender query the vCard again.
                    if (hash != null) {
                        try {
                            message.firstContact()?.avatarHash = hash
                            jidQuery?.let { repository.cacheAvatar(it, hash) }
                            //update ui live data
                            context.liveData.postValue(message)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    override fun invoke():Unit {
        this.setAvatarHash(context.repository)
    }
}
