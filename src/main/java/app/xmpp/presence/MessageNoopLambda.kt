/*
 * A message-change slot filled with a function that ignores its message and returns Unit.
 */
package app.xmpp.presence

import app.roster.ChatMessage

/** A cited message changes nothing on the server's side, so nothing is stored after the send. */
object MessageNoopLambda : (ChatMessage) -> Unit? {
    override fun invoke(message: ChatMessage): Unit? = Unit
}
