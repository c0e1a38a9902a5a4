/*
 * Shows a bottom sheet of attachment choices for a chat and sends whatever the user picks.
 * onCreateView copies the roster name and message text from the arguments and gets the
 * ChatViewModel from the activity, and onViewCreated fills the list and wires each item to a
 * permission check and a screen started for a result. Each screen returns through
 * onActivityResult, keyed by request code: 1 for the system document picker, 2 for
 * SelectImageActivity, 4 for CameraActivity and any other code for imagePicker. Picked items are
 * mapped to paths and passed to ChatViewModel send calls, after which the sheet dismisses itself.
 */
package com.prirorio.messenger.ui.chat.attachment

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.loader.content.CursorLoader

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirorio.messenger.InSubApp
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.chat.ChatViewActivity
import com.prirorio.messenger.ui.chat.camera.CameraActivity
import com.prirorio.messenger.ui.chat.location.LocationMapFragment
import com.prirorio.messenger.ui.chat.shareContact.ShareContactFragment
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import java.net.URLDecoder
import java.util.Locale

import javax.inject.Inject

import kotlin.math.min

import kotlinx.android.synthetic.main.layout_attach_bottom_sheet.*

import o1.a.a.f

import app.main.client.ui.chat.ChatSendObserver
import app.chat.ui.ChatViewModel
import app.chat.ui.sendFiles
import app.chat.ui.sendMediaFile
import app.chat.attach.AttachmentAdapter
import app.chat.attach.AttachmentAdapter.AttachmentItemType
import app.chat.attach.AttachmentAdapter.AttachmentItemListener
import app.chat.system.ImageLoadEngine
import app.chat.system.DimensionUtils
import app.media.files.FileUtils
import app.media.files.MediaFileResult
import app.chat.ui2.SpaceItemDecoration
import app.list.adapter.AttachmentHost
import app.chat.model.attachment.MediaType
import app.di.component.AnonymousSheetHost

class AttachmentFragment :
    BottomSheetDialogFragment(),
    AnonymousSheetHost {

    /**
     * Must be injected before onCreateView runs, because that method reads it to build the
     * ChatViewModel; reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Activity-scoped ChatViewModel, set in onCreateView only when the fragment has an activity.
     * Every send below uses a safe call, so while this is null those sends are silently skipped.
     */
    private var attachmentViewModel: ChatViewModel? = null

    /**
     * Set in onViewCreated only when an activity is present. Results with request codes outside 1
     * to 4 go to it, and nothing happens for them while it is null.
     */
    private var imagePicker: o1.a.a.c? = null

    /**
     * Built once per fragment instance and handed to the AttachmentAdapter in onViewCreated.
     */
    private val attachHost = AttachmentHost(this)

    /**
     * Copied from the MESSAGE_TEXT argument in onCreateView and forwarded as-is to
     * SelectImageActivity. It is null when the argument is missing.
     */
    private var messageText: String? = null

    /**
     * Copied from the ROSTER_NAME argument. It is always passed to SelectImageActivity, but passed
     * to CameraActivity only when it is non-null.
     */
    private var rosterName: String? = null

    override fun onStart() {
        super.onStart()
        // Returns early when the dialog has no window yet, so none of the styling below runs
        // before the dialog exists.
        if (dialog?.window == null) return
        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists from API 26, hence the version gate. On those
        // versions the container view stops fitting system windows and the navigation bar gets
        // light styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val window = dialog?.window
            window?.findViewById<View>(R.id.container)?.setFitsSystemWindows(false)
            window?.decorView?.let {
                // OR-ing keeps whatever flags the decor view already carries and only adds the
                // light navigation bar bit.
                it.systemUiVisibility = it.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
    }

    /**
     * Runs after onCreateView, so the attachRV synthetic view and the fields copied from the
     * arguments are already set. One listener handles every item and branches on its type.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            val progressTitle = getString(R.string.attach_file_compress_progress)
            // the dialog is built but never shown
            val progressDialog = ProgressDialog(it)
            // Kept in imagePicker so that onActivityResult can later hand it the request codes not
            // matched by the other branches.
            imagePicker =
                o1.a.a.c.b(requireActivity()).run {
                    b(o1.a.a.a.CAMERA_AND_DOCUMENTS)
                    a()
                }
        }

        // Only LOCATION and CONTACT dismiss the sheet at once. The FILE, PHOTO and CAMERA launches
        // leave it open until onActivityResult handles what comes back.
        val attachmentAdapter =
            AttachmentAdapter(
                attachHost,
                object : AttachmentItemListener {
                    override fun onItemClick(type: AttachmentItemType) {
                        when (type) {
                            AttachmentItemType.FILE -> {
                                // The InSubApp flag is set before leaving for the system picker.
                                // If starting the intent throws, for example when no activity can
                                // handle it, the exception is only printed and the sheet stays
                                // open.
                                try {
                                    (activity?.application as? InSubApp)?.disconnectPending = true
                                    val intent = Intent("android.intent.action.GET_CONTENT")
                                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                                    intent.type = "*/*"
                                    startActivityForResult(intent, 1)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            AttachmentItemType.PHOTO -> {
                                // Gallery picking needs WRITE_EXTERNAL_STORAGE. When it is already
                                // granted the picker opens directly. Otherwise o1.b.a.a.c gets a
                                // callback whose a() shows the permission warning and whose b()
                                // opens the same picker.
                                if ((
                                    ContextCompat.checkSelfPermission(
                                            requireContext(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        )
                                        == PackageManager.PERMISSION_GRANTED
                                    )
                                ) {
                                    openMatisse(this@AttachmentFragment)
                                } else {
                                    o1.b.a.a.c(
                                        this@AttachmentFragment,
                                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                        object : o1.b.a.b {
                                            override fun a() {
                                                Toast.makeText(
                                                    requireContext(),
                                                    R.string.permission_warning,
                                                    Toast.LENGTH_LONG
                                                ).show()
                                            }

                                            override fun b() {
                                                openMatisse(this@AttachmentFragment)
                                            }
                                        }
                                    )
                                }
                            }
                            // LOCATION and CONTACT show their dialog on the activity's fragment
                            // manager, not this sheet's child manager, so the new dialog outlives
                            // the dismissal that follows. With no activity nothing is shown, but
                            // the sheet still closes.
                            AttachmentItemType.LOCATION -> {
                                val locationFragment = LocationMapFragment.FACTORY
                                    .newInstance(LocationMapFragment.OwnerType.USER, LocationMapFragment.Mode.CREATE, null, true)
                                activity?.supportFragmentManager?.let { locationFragment.show(it, "location_dialog") }
                                dismissAllowingStateLoss()
                            }
                            AttachmentItemType.CONTACT -> {
                                val contactFragment = ShareContactFragment()
                                activity?.supportFragmentManager?.let { contactFragment.show(it, "contacts_dialog") }
                                dismissAllowingStateLoss()
                            }
                            // The camera needs both the storage and the camera permission. If
                            // either is missing, both are requested together.
                            AttachmentItemType.CAMERA -> {
                                val havePermissionStorage =
                                    ContextCompat.checkSelfPermission(
                                        requireContext(),
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    ) == PackageManager.PERMISSION_GRANTED
                                val havePermissionCamera =
                                    ContextCompat.checkSelfPermission(
                                        requireContext(),
                                        Manifest.permission.CAMERA
                                    ) == PackageManager.PERMISSION_GRANTED

                                if (havePermissionStorage && havePermissionCamera) {
                                    startActivityForResult(
                                        Intent(activity, CameraActivity::class.java).apply {
                                            // The extra is added only when rosterName is non-null.
                                            // Request code 4 routes the result to the camera
                                            // branch of onActivityResult.
                                            rosterName?.let { roserName -> putExtra("ROSTER_NAME", roserName) }
                                        },
                                        4
                                    )
                                    // The same launch and transition code is repeated in the
                                    // permission callback below, so any change must be made in
                                    // both copies.
                                    activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
                                } else {
                                    o1.b.a.a.c(
                                        this@AttachmentFragment,
                                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                                        object : o1.b.a.b {
                                            override fun a() {
                                                Toast.makeText(
                                                    context,
                                                    R.string.permission_warning,
                                                    Toast.LENGTH_LONG
                                                ).show()
                                            }

                                            override fun b() {
                                                startActivityForResult(
                                                    Intent(activity, CameraActivity::class.java).apply {
                                                        rosterName?.let { roserName -> putExtra("ROSTER_NAME", roserName) }
                                                    },
                                                    4
                                                )
                                                activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
                                            }
                                        }
                                    )
                                }
                            }
                            else -> return
                        }
                    }
                }
            )

        // attachRV comes from the synthetic layout import and resolves against the view returned
        // by onCreateView, so it cannot be used before that method returns.
        attachRV.adapter = attachmentAdapter
        // Spacing of 8 dp, converted to pixels by DimensionUtils.
        attachRV.addItemDecoration(SpaceItemDecoration(DimensionUtils.dpToPx(8), true))

        // The order of this list is the order on screen. Item types other than these five fall to
        // the else branch of the listener and do nothing.
        attachmentAdapter.setItems(
            listOf(
                    AttachmentItemType.CAMERA,
                    AttachmentItemType.PHOTO,
                    AttachmentItemType.FILE,
                    AttachmentItemType.LOCATION,
                    AttachmentItemType.CONTACT
                )
        )
    }

    /**
     * dismissAllowingStateLoss is used throughout because a plain dismiss can throw
     * IllegalStateException once the instance state has been saved, and results can be delivered
     * around that point.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The result code is not checked here. When data is null neither branch runs, and the
            // sheet stays open.
            1 -> {
                // A single selection arrives in data.data and is checked first, so clipData is
                // read only when there is no single uri.
                if (data?.data != null) {
                    context?.let {
                        // 104857600 bytes is 100 × 1024 × 1024, matching the 100 passed to the
                        // size-limit message. A file over that size is dropped with that toast,
                        // and the sheet stays open.
                        if (FileUtils.getFileSize(it, data.data!!) <= 104857600) {
                            sendAttachments(listOf(data.data!!))
                        } else {
                            Toast.makeText(
                                context,
                                getString(R.string.attach_file_limit_size, 100),
                                Toast.LENGTH_LONG
                            )?.show()
                        }
                    }
                } else if (data?.clipData != null) {
                    val clipData = data.clipData

                    if (clipData!!.itemCount > 0) {
                        val pathList = arrayListOf<Uri>()
                        // Picking more than 6 items only shows a warning. The loop below still
                        // takes the first 6 in picker order.
                        if (clipData.itemCount > 6) {
                            Toast.makeText(
                                context,
                                getString(R.string.attach_file_limit_count, 6),
                                Toast.LENGTH_LONG
                            )?.show()
                        }
                        var sizeBigger = false
                        // Example: 8 items picked, 2 of the first 6 over the limit. The count
                        // toast and the size toast are both shown, and 4 uris are sent. If every
                        // item taken is too big, pathList is empty and sendAttachments returns
                        // without dismissing.
                        for (index in 0 until min(clipData.itemCount, 6)) {
                            val item = clipData.getItemAt(index)
                            val uri: Uri = item.uri
                            context?.let {
                                // When the context is null, an item is neither flagged as too big
                                // nor added to the list.
                                if (FileUtils.getFileSize(it, uri) > 104857600) {
                                    sizeBigger = true
                                } else {
                                    pathList.add(uri)
                                }
                            }
                        }
                        if (sizeBigger) {
                            Toast.makeText(
                                context,
                                getString(R.string.attach_file_limit_size, 100),
                                Toast.LENGTH_LONG
                            )?.show()
                        }
                        sendAttachments(pathList)
                    }
                }
            }
            // A non-OK result, a missing extra_result_selection list or an empty list all return
            // before the final dismissal, which leaves the sheet open.
            2 -> {
                if (resultCode != Activity.RESULT_OK) return
                val uriList = data!!.getParcelableArrayListExtra<Uri>("extra_result_selection") ?: return
                val legendText = data.getStringExtra("extra_legend_text")
                if (uriList.isEmpty()) return

                // Maps each picked uri to a path. Because keys are uris, a uri picked twice
                // appears only once. Without a context, the uri string is stored as the path.
                val selection = mutableMapOf<Uri, String?>()
                uriList.forEach { uri ->
                    uri?.let {
                        context?.let { context ->
                            val cursor = CursorLoader(context, uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null).loadInBackground()
                            // With a cursor, the path is the DATA column of the first row. Without
                            // one, it is uri.path. If either is null, the uri string is used.
                            // getColumnIndexOrThrow throws IllegalArgumentException when the
                            // provider has no DATA column.
                            val fileName =
                                if (cursor != null) {
                                    val index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                                    // An empty cursor yields null, which falls back to the uri
                                    // string.
                                    if (cursor.moveToFirst()) cursor.getString(index) else null
                                } else {
                                    uri.path
                                } ?: uri.toString()
                            selection[uri] = fileName
                        } ?: run {
                            selection[uri] = uri.toString()
                        }
                    }
                }

                // This branch sends through the activity's own getChatViewModel and
                // ChatSendObserver, not through attachmentViewModel. Outside ChatViewActivity
                // nothing is sent, but the sheet is still dismissed.
                if (activity is ChatViewActivity) {
                    val activity = activity as ChatViewActivity
                    activity.getChatViewModel().sendFiles(
                        files = selection,
                        legendText = legendText
                    ).observe(activity, ChatSendObserver(activity))
                }
                dismissAllowingStateLoss()
            }
            // Request code 3 only closes the sheet.
            3 -> dismissAllowingStateLoss()
            // The dismissal at the end of this branch runs for every result code, so even a
            // cancelled camera closes the sheet.
            4 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The send always uses the file of this MediaFileResult. Its uri only decides
                    // which media type, if any, is sent.
                    val result = data?.getParcelableExtra<MediaFileResult>("TEMP_FILE_EXTRA")
                    if (result != null) {
                        val legendText = result.legendText
                        // The input state is reset for any returned result, even when no branch
                        // below sends anything.
                        if (activity is ChatViewActivity) (activity as ChatViewActivity).updateInputState(0)
                        // A content uri is typed by the ContentResolver. A MIME type containing
                        // image sends IMAGE, one containing video sends VIDEO, and any other type,
                        // or none, sends nothing.
                        if (result.uri.scheme == ContentResolver.SCHEME_CONTENT) {
                            val type = context?.contentResolver?.getType(result.uri)
                            if (type != null) {
                                when {
                                    type.contains("image") -> {
                                        attachmentViewModel?.sendMediaFile(
                                            mediaFileUri = Uri.fromFile(result.file),
                                            path = result.file.absolutePath,
                                            mediaType = MediaType.IMAGE,
                                            message = legendText
                                        )
                                        (activity as? ChatViewActivity)?.onMessageSent()
                                        dismissAllowingStateLoss()
                                    }
                                    type.contains("video") -> {
                                        attachmentViewModel?.sendMediaFile(
                                            mediaFileUri = Uri.fromFile(result.file),
                                            path = result.file.absolutePath,
                                            mediaType = MediaType.VIDEO,
                                            message = legendText
                                        )
                                        (activity as? ChatViewActivity)?.onMessageSent()
                                        dismissAllowingStateLoss()
                                    }
                                }
                            }
                        } else {
                            // Other schemes are typed by file extension. Example: a uri ending in
                            // clip.MP4 gives the extension MP4, which is lowercased to mp4, mapped
                            // to video/mp4 and sent as VIDEO. Only video types lead to a send in
                            // this branch.
                            val extension: String = MimeTypeMap.getFileExtensionFromUrl(result.uri.toString())
                            val mimeType: String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.getDefault()))
                            if (mimeType != null && mimeType.contains("video")) {
                                attachmentViewModel?.sendMediaFile(
                                    mediaFileUri = Uri.fromFile(result.file),
                                    path = result.file.absolutePath,
                                    mediaType = MediaType.VIDEO,
                                    message = legendText
                                )
                                (activity as? ChatViewActivity)?.onMessageSent()
                                dismissAllowingStateLoss()
                            }
                        }
                    }
                }
                dismissAllowingStateLoss()
            }
            else -> {
                // Any other request code goes to imagePicker, along with an object whose b()
                // receives the returned array. If imagePicker is null, nothing happens and the
                // sheet stays open.
                imagePicker?.c(
                    requestCode,
                    resultCode,
                    data,
                    requireActivity(),
                    object : o1.a.a.b {
                        override fun b(
                            imageFiles: Array<out f>,
                            imageSource: o1.a.a.g
                        ) {
                            // An empty array sends nothing and leaves the sheet open. Otherwise
                            // only the first entry is sent, as an IMAGE with no caption, and the
                            // rest are ignored.
                            if (imageFiles.isNotEmpty()) {
                                if (activity is ChatViewActivity) (requireActivity() as ChatViewActivity).updateInputState(0)

                                val firstObject = imageFiles[0]
                                attachmentViewModel?.sendMediaFile(
                                    mediaFileUri = Uri.fromFile(firstObject.g),
                                    path = firstObject.g.absolutePath,
                                    mediaType = MediaType.IMAGE,
                                    message = null
                                )
                                (activity as? ChatViewActivity)?.onMessageSent()
                                dismissAllowingStateLoss()
                            }
                        }
                    }
                )
            }
        }
    }

    // Only fills the shared selection spec; the picker screen itself is SelectImageActivity.
    private fun openMatisse(fragment: AttachmentFragment) {
        // maxSelectable(6) matches the 6-item cap applied to document-picker results.
        Matisse.from(fragment)
            .choose(MimeType.ofAll(), false)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .countable(true)
            .maxOriginalSize(100)
            .maxSelectable(6)
            .showPreview(true)
            .imageEngine(ImageLoadEngine())
        // messageText and rosterName are passed as extras even when they are null.
        val intent = Intent(fragment.activity, SelectImageActivity::class.java)
        intent.putExtra("MESSAGE_TEXT", fragment.messageText)
        intent.putExtra("ROSTER_NAME", fragment.rosterName)
        // Starting from the fragment sends the result back to this fragment's onActivityResult
        // with request code 2.
        fragment.startActivityForResult(intent, 2)
    }

    /**
     * Every permission result, whatever its request code, is passed to o1.b.a.a.g. This fragment
     * handles none of them itself.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        o1.b.a.a.g(requestCode, permissions, grantResults)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which happens after onCreate. Only
        // then does the ChatBottomSheetDialog style apply to this sheet.
        setStyle(STYLE_NORMAL, R.style.ChatBottomSheetDialog)
    }

    /**
     * Besides inflating the layout, this gets the ChatViewModel from the host activity's ViewModel
     * store through the injected factory, then copies both arguments into fields.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_attach_bottom_sheet, container, false)

        activity?.run {
            attachmentViewModel =
                ViewModelProviders.of(
                        this,
                        viewModelFactory
                    )[ChatViewModel::class.java]
        }

        // let is called without a safe call, so it also runs when the arguments are missing, and
        // rosterName is then set to null. The same holds for messageText below.
        arguments?.getString("ROSTER_NAME").let { userName ->
            rosterName = userName
        }

        arguments?.getString("MESSAGE_TEXT").let { text ->
            messageText = text
        }

        return view
    }

    /**
     * Turns document-picker uris into a uri-to-path map, sends it as FILE and dismisses the sheet.
     * An empty list returns before the dismissal, so the sheet stays open.
     */
    private fun sendAttachments(uriList: List<Uri?>) {
        if (uriList.isEmpty()) return

        val files = mutableMapOf<Uri?, String?>()

        // The path comes from FileUtils.getPath on the original uri. If that returns null or there
        // is no context, the uri string is used instead. A null uri gives a null path and is
        // skipped below.
        uriList.forEach { uri ->
            val fileActualPath =
                uri?.let { uri2 ->
                    context?.let { context ->
                        FileUtils.getPath(context, uri2) ?: uri2.toString()
                    } ?: uri2.toString()
                }
            uri?.let { uri2 ->
                var fileUri: Uri = uri2
                // Google Photos wraps the original content uri between "/1/" and "/ACTUAL"
                if (uri2.toString().contains("com.google.android.apps.photos.contentprovider")) {
                    try {
                        val idSplit = "/1/".toRegex().split(uri2.toString()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val id = idSplit[1]
                        val actualIndex = id.indexOf("/ACTUAL")
                        if (actualIndex != -1) {
                            val contentUri: Uri? = Uri.parse(URLDecoder.decode(id.substring(0, actualIndex), "UTF-8"))
                            if (contentUri != null) {
                                fileUri = contentUri
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The key is the rewritten uri, but the path was taken from the original one. Two
                // uris that map to the same key keep only the last path.
                files[fileUri] = fileActualPath
            }
        }
        val chatActivity = activity as? ChatViewActivity
        // The result is observed with the activity as owner when it is a ChatViewActivity, and
        // with the view lifecycle otherwise. The callback acts only on a true result with a
        // ChatViewActivity, then resets the input state and reports the sent message.
        attachmentViewModel?.sendFiles(
            files = files,
            sendType = MediaType.FILE
        )?.observe(
            chatActivity ?: viewLifecycleOwner,
            Observer<Boolean> { uploadResult ->
                if (uploadResult && chatActivity != null) {
                    chatActivity.updateInputState(0)
                    chatActivity.onMessageSent()
                }
            }
        )
        // The sheet closes as soon as the send starts, without waiting for the upload result.
        dismissAllowingStateLoss()
    }
}
