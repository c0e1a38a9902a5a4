package app.xmpp.presence

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import androidx.exifinterface.media.ExifInterface
import app.chat.ChatRepository
import app.chat.MessageRepository
import app.chat.entity.MediaItem
import app.chat.model.attachment.Attachment
import app.chat.model.attachment.ContactAttachment
import app.chat.model.attachment.FileAttachment
import app.chat.model.attachment.ImageAttachment
import app.chat.model.attachment.LocationAttachment
import app.chat.model.attachment.StickerAttachment
import app.chat.model.attachment.TextAttachment
import app.chat.model.attachment.VideoAttachment
import app.chat.system.ActionRunnable
import app.chat.system.AppExecutors
import app.chat.system.MentionParser
import app.discover.ClusterItemRenderer
import app.media.files.FileUtils
import app.roster.ChatMessage
import app.roster.GroupInfo
import app.roster.GroupType
import xmpp.stanza.parse.DelegatingTcpConnection
import chat.message.ext.ContactList
import chat.message.ext.LocationList
import chat.message.ext.MediaAttachment
import chat.message.ext.MediaContent
import chat.message.ext.MediaMessage
import chat.message.ext.Reply
import chat.message.ext.Sticker
import chat.message.ext.UserList
import com.prirorio.messenger.R
import sticker.model.StickerThumb
import user.model.BaseInfo
import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.packet.Stanza
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class ConnectionListener : d1.s.b.c.b {

    lateinit var pendingMessages: Pair<String, List<ClusterItemRenderer>>

    lateinit var application: Application

    val rosterStore: ChatRepository

    val contactProjection: Array<String>

    lateinit var listener: PresenceStanzaListener

    lateinit var connection: DelegatingTcpConnection

    lateinit var executor: AppExecutors

    lateinit var pendingStanzas: ConcurrentLinkedDeque<Stanza>

    lateinit var pendingJids: List<String>

    lateinit var stanzaFilter: StanzaFilter

    lateinit var pendingTasks: MutableList<Future<*>>

    val accountStore: MessageRepository

    companion object ChatLogTag

    fun sendItem(attachment: Attachment, roster: GroupInfo) {
        val ownJid = currentJid() ?: return

        var body: String? = null
        var bodyMarkedUp: String? = null
        val chatMessage = ChatMessage(id = 0L, consumed = true)

        when (attachment.type.ordinal) {
            0 -> {
                val textItem = attachment as TextAttachment
                body = textItem.text
                val mediaContent = MediaContent()

                val quote = textItem.quote
                if (quote != null) {
                    val replyContent = Reply()
                    val quotedInfo = quote.info
                    val contact = quotedInfo.contactInfo

                    if (contact != null) {
                        replyContent.nick = contact.nickName
                        replyContent.jid =
                            if (roster.type == GroupType.DIRECT) contact.jid else roster.jid + "/" + contact.jid
                    } else {
                        replyContent.nick = quotedInfo.message?.nameSender
                        replyContent.jid = quotedInfo.message?.senderJid
                    }

                    val quotedMessage = quotedInfo.message
                    if (quotedMessage != null) {
                        replyContent.id = quotedMessage.serverId.toString()
                        chatMessage.replyId = replyContent.id

                        val date = quotedMessage.date
                        replyContent.stamp = if (date != null) {
                            val format =
                                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                            format.timeZone = TimeZone.getTimeZone("UTC")
                            format.format(date)
                        } else {
                            null
                        }

                        replyContent.body = quotedMessage.body?.replace("&", "")

                        if (!TextUtils.isEmpty(quotedMessage.subject)) {
                            replyContent.content = quotedMessage.subject?.replace("&", "")
                        }
                    }
                    mediaContent.reply = replyContent
                    chatMessage.replyMe = false
                }

                val senderInfos: ArrayList<BaseInfo> = ArrayList()
                val userList = UserList()

                MentionParser.forEachMention(
                    textItem.text,
                    WordLookupLambda(
                        roster.jid,
                        this,
                        textItem,
                        senderInfos,
                        roster,
                        userList,
                        mediaContent,
                        chatMessage
                    )
                )

                if (senderInfos.isNotEmpty()) {
                    for (user in senderInfos) {
                        val userContent = MediaMessage()
                        userContent.name = user.nickName
                        userContent.jid = user.jid
                        userContent.id = user.userId
                        userList.users.add(userContent)
                    }
                    mediaContent.users = userList
                    chatMessage.mentionMe = false
                }

                if (mediaContent.users != null || mediaContent.reply != null) {
                    bodyMarkedUp = mediaContent.toXml().toString().replace(">", "")
                        .replace("<", "").replace("\"", "&quot;")
                }

            }
            1 -> {
                val contactItem = attachment as ContactAttachment
                val mediaContent = MediaContent()
                val contacts = ContactList()
                val bd = MediaMessage()
                bd.name = contactItem.contact.nickName
                bd.jid = contactItem.contact.jid
                bd.userId = contactItem.contact.userId
                bd.type = "contact"
                contacts.contacts.add(bd)
                mediaContent.contacts = contacts
                bodyMarkedUp = mediaContent.toXml().toString().replace(">", "")
                    .replace("<", "").replace("\"", "&quot;")
                body = String.format(
                    application.resources.getString(R.string.message_send_contact),
                    contactItem.contact.nickName
                )
            }
            2 -> {
                val fileItem = attachment as FileAttachment
                var fileName = fileItem.fileName
                if (fileName == null) {
                    fileName = fileItem.uri.toString()
                }

                val cleanedName: String? = FileUtils.getFileName(application, fileItem.uri)
                    .replace(Regex(""), "")
                    .trim { it <= ' ' }
                // Falls back to a generated name when no display name is available
                val name = cleanedName ?: ("file-" + System.currentTimeMillis() + "." +
                        FileUtils.getMimeType(application, fileItem.uri))
                body = name

                val multimedia = MediaAttachment()
                multimedia.width = "0"
                multimedia.height = "0"
                multimedia.url = fileItem.fileName
                multimedia.type = "file"
                multimedia.mime = ""
                multimedia.name = body
                val mediaContent = MediaContent()
                mediaContent.data = multimedia
                bodyMarkedUp = mediaContent.toXml().toString().replace(">", "")
                    .replace("<", "").replace("\"", "&quot;")
                send(
                    chatMessage,
                    body,
                    bodyMarkedUp,
                    roster,
                    ownJid,
                    true,
                    media = multimedia
                )

                executor.executeOnDisk(
                    FileUploadTask(
                        multimedia, name, this, fileItem, body, bodyMarkedUp,
                        chatMessage, roster, ownJid
                    )
                )
                return
            }
            3 -> {
                val image = attachment as ImageAttachment
                val imageName = "image-" + System.currentTimeMillis() + ".jpg"
                body = image.caption ?: imageName

                val path = image.path
                if (path != null) {
                    val absolutePath = File(path).absolutePath
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(absolutePath, options)
                    var imgDimen = Pair(options.outWidth, options.outHeight)
                    if (imgDimen.first == 0 && imgDimen.second == 0) {
                        // The file could not be decoded directly, read the bounds through the content resolver
                        imgDimen = application.contentResolver.openInputStream(image.uri)?.use { stream ->
                            val streamOptions = BitmapFactory.Options()
                            streamOptions.inJustDecodeBounds = true
                            BitmapFactory.decodeStream(stream, null, streamOptions)
                            Pair(streamOptions.outWidth, streamOptions.outHeight)
                        } ?: Pair(0, 0)
                    }

                    val multimedia = MediaAttachment()
                    val widthStr = imgDimen.first.toString()
                    val heightStr = imgDimen.second.toString()

                    var width = widthStr
                    var height = heightStr

                    try {
                        val exif = ExifInterface(path)
                        val orientation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED
                        )
                        // Rotated photos report swapped dimensions
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            val temp = width
                            width = height
                            height = temp
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    multimedia.includeDescription = !TextUtils.isEmpty(image.caption)
                    multimedia.width = width
                    multimedia.height = height
                    multimedia.url = path
                    multimedia.type = "file"
                    multimedia.mime = "image/"

                    multimedia.name = imageName
                    val mediaContent = MediaContent()
                    mediaContent.data = multimedia
                    bodyMarkedUp = mediaContent.toXml().toString().replace(">", "")
                        .replace("<", "").replace("\"", "&quot;")

                    send(
                        chatMessage,
                        body,
                        bodyMarkedUp,
                        roster,
                        ownJid,
                        true,
                        media = multimedia
                    )

                    val mediaItem = rosterStore.getMultimedia(chatMessage.id)
                    if (mediaItem != null) {
                        mediaItem.uploadProgress = 0
                        mediaItem.downloadState = MediaItem.DownloadState.UPLOADING
                        rosterStore.updateUploadProgress(
                            mediaItem.id,
                            mediaItem.uploadProgress,
                            mediaItem.downloadState
                        )
                    }

                    executor.executeOnDisk(
                        ImageUploadTask(
                            multimedia,
                            this,
                            image,
                            attachment,
                            imageName,
                            bodyMarkedUp,
                            chatMessage,
                            body,
                            roster,
                            ownJid
                        )
                    )
                }
                return
            }
            4 -> {
                val video = attachment as VideoAttachment
                val path = video.path
                if (path != null) {
                    val mmr = MediaMetadataRetriever()
                    mmr.setDataSource(path)
                    val fileName = FileUtils.getFileName(application, video.uri)
                    body = video.caption ?: fileName

                    val multimedia = MediaAttachment()
                    val frameAtTime: Bitmap = mmr.getFrameAtTime(1)
                    multimedia.width = frameAtTime.width.toString()
                    val rotation: Int? =
                        Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))
                    val bitmap = FileUtils.scaleAndRotateBitmap(frameAtTime, rotation, 150, 150)
                    val base64String = FileUtils.encodeBitmapToBase64(bitmap)
                    multimedia.thumbnail = base64String
                    bitmap.recycle()
                    multimedia.height = frameAtTime.height.toString()
                    multimedia.includeDescription = !TextUtils.isEmpty(video.caption)
                    multimedia.url = path
                    multimedia.type = "file"
                    multimedia.mime = "video/"
                    multimedia.name = fileName
                    val duration =
                        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    multimedia.duration = if (duration != null) {
                        TimeUnit.MILLISECONDS.toSeconds(duration.toLong()).toString()
                    } else {
                        null
                    }
                    mmr.release()

                    val mediaContent = MediaContent()
                    mediaContent.data = multimedia
                    bodyMarkedUp = mediaContent.toXml().toString().replace(">", "")
                        .replace("<", "").replace("\"", "&quot;")

                    send(
                        chatMessage,
                        body,
                        bodyMarkedUp,
                        roster,
                        ownJid,
                        true,
                        media = multimedia
                    )

                    var uploadCallback: VideoUploadCallback? = null
                    val uploadTask = VideoUploadTask(
                        multimedia, fileName, uploadCallback,
                        this, video, body, attachment, bodyMarkedUp, chatMessage, roster, ownJid
                    )
                    val future: Future<*> = executor.diskExecutor.submit(ActionRunnable(uploadTask))
                    uploadCallback = VideoUploadCallback(
                        multimedia, future,
                        this, video, body, attachment, bodyMarkedUp, chatMessage, roster, ownJid
                    )
                    pendingTasks.add(future)
                }
                return
            }
            5 -> {
                val location = attachment as LocationAttachment
                val mediaContent = MediaContent()
                val locationList = LocationList()
                val bd = MediaMessage()
                bd.lon = location.longitude.toString()
                bd.lat = location.latitude.toString()
                bd.type = ""
                locationList.locations.add(bd)
                mediaContent.locations = locationList
                bodyMarkedUp = mediaContent.toXml().toString().replace(">", "")
                    .replace("<", "").replace("\"", "&quot;")
                body = String.format(
                    application.resources.getString(R.string.message_send_location),
                    location.address
                )
            }
            6 -> {
                val sticker = (attachment as StickerAttachment).sticker
                body = sticker?.emoji

                if (sticker != null) {
                    val multimedia =
                        MediaAttachment()
                    val stickerId = sticker.stickerId
                    val myStickers: StickerThumb? =
                        accountStore.stickerDao.getSticker(stickerId ?: 0)
                    var size = myStickers?.size

                    if (size == null) {
                        val stickerFile = sticker.fileName
                        size = if (stickerFile != null) FileUtils.getContentLength(stickerFile) else null
                    }
                    multimedia.size = (size ?: 0).toString()
                    multimedia.width = myStickers?.width?.toString()
                    multimedia.height = myStickers?.height?.toString()
                    multimedia.url = sticker.fileName
                    multimedia.type = "file"
                    multimedia.mime = "image/"

                    multimedia.name =
                        "sticker-" + sticker.stickerId + "-" + sticker.stickerSetId
                    multimedia.thumbnail = myStickers?.thumbnail

                    val stickerModel =
                        Sticker()
                    stickerModel.id = sticker.stickerId.toString()
                    stickerModel.set = sticker.stickerSetId?.toString()

                    multimedia.sticker = stickerModel

                    val mediaContent = MediaContent()
                    mediaContent.data = multimedia
                    bodyMarkedUp = mediaContent.toXml().toString().replace(">", "")
                        .replace("<", "").replace("\"", "&quot;")

                    send(
                        chatMessage,
                        body,
                        bodyMarkedUp,
                        roster,
                        ownJid,
                        false,
                        false,
                        multimedia
                    )

                }
                return
            }
            else -> return
        }

        send(
            chatMessage,
            body,
            bodyMarkedUp,
            roster,
            ownJid
        )
    }

    enum class ChatKind {
        CHAT, GROUP, CHANNEL, NEARBY
    }

}
