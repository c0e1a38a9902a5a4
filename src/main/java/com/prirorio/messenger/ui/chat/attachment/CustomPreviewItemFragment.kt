/*
 * Shows one picked media item full screen, either as a playable video or as a zoomable image,
 * based on the Item parcel stored under "args_item" in the arguments. onAttach takes the host as
 * the interaction listener, onCreateView inflates the layout, and onViewCreated then hides the
 * unused block and wires the visible one. Every view lookup goes through findCachedView, whose
 * cache lives from the first lookup until onDestroyView clears it. Taps on the video and on the
 * play icon both go through togglePlayback, while completion, play/pause and image single taps are
 * handed to listener classes that receive this fragment.
 */
package com.prirorio.messenger.ui.chat.attachment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView

import androidx.fragment.app.Fragment

import app.chat.attach.CompletionListener as PreviewCompletionListener
import app.chat.attach.VideoControlListener as PreviewPlayPauseListener
import app.chat.attach.ImageTouchListener as PreviewSingleTapListener

import com.prirorio.messenger.R
import com.prirorio.messenger.ui.preview.CustomVideoView

import it.sephiroth.android.library.imagezoom.ImageViewTouch
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase

import java.util.HashMap

class CustomPreviewItemFragment : Fragment() {

    /**
     * Set in onAttach from the context and cleared in onDetach, so it is non-null only while the
     * fragment is attached.
     */
    var interactionListener: com.zhihu.matisse.listener.OnFragmentInteractionListener? = null

    // Looks views up by id once and caches them until the view is destroyed.
    fun findCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![i]
        if (view == null) {
            // Without a root view, before onCreateView returns or after the view is destroyed, the
            // lookup returns null and caches nothing.
            val rootView = this.view ?: return null
            view = rootView.findViewById<View>(i)
            // An id that is not found stores null, which the next call treats as a miss and looks
            // up again.
            viewCache!!.put(i, view)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments are required and their absence fails fast, while a missing item just leaves
        // the layout as inflated.
        val arguments = arguments ?: throw IllegalStateException("Fragment $this does not have any arguments.")
        val item = arguments.getParcelable<com.zhihu.matisse.internal.entity.Item>("args_item")
        if (item != null) {
            // Exactly one block is visible: a video item shows videoBlock and hides image_view,
            // and an image item does the reverse.
            findCachedView(R.id.videoBlock)!!.visibility = if (item.isVideo) View.VISIBLE else View.GONE
            findCachedView(R.id.image_view)!!.visibility =
                if (!item.isVideo) View.VISIBLE else View.GONE
            if (item.isVideo) {
                val videoView = (findCachedView(R.id.video_view) as CustomVideoView?)!!
                // Tapping the video surface and tapping the play icon do the same thing: start if
                // paused, pause if playing.
                videoView.setOnClickListener {
                    togglePlayback(this)
                }

                findCachedView(R.id.playIcon)!!.setOnClickListener {
                    togglePlayback(this)
                }

                // Shows the play icon once the player has prepared the source.
                videoView.setOnPreparedListener {
                    (findCachedView(R.id.playIcon) as FrameLayout?)!!.visibility = View.VISIBLE
                }

                videoView.setOnCompletionListener(PreviewCompletionListener(this))

                videoView.playPauseListener = PreviewPlayPauseListener(this)

                // Setting the URI starts preparation, so the prepared listener is registered
                // before this call to be in place when preparation finishes.
                videoView.setVideoURI(item.uri)
                videoView.requestFocus()

            } else {
                // Image loading goes through the image engine held by the shared SelectionSpec
                // instance.
                val strategy = com.zhihu.matisse.internal.entity.SelectionSpec.getInstance()
                val imageView = findCachedView(R.id.image_view) as ImageViewTouch?
                imageView!!.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)
                (findCachedView(R.id.image_view) as ImageViewTouch?)!!.setSingleTapListener(
                    PreviewSingleTapListener(
                        this
                    )
                )
                // The bitmap size read from the URI supplies the width and height passed to the
                // engine as the target size.
                val size = com.zhihu.matisse.internal.utils.PhotoMetadataUtils.getBitmapSize(item.uri, context)
                // GIFs use the engine's animated loader; every other image uses the static one.
                if (item.isGif) {
                    strategy!!.imageEngine.loadGifImage(
                        activity,
                        size.x,
                        size.y,findCachedView(R.id.image_view) as ImageViewTouch?,
                        item.uri
                    )
                } else {
                    strategy!!.imageEngine.loadImage(
                        activity, size.x, size.y,
                        findCachedView(R.id.image_view) as ImageViewTouch?, item.uri
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache makes a recreated view hierarchy be looked up afresh instead of
        // reusing views from the destroyed one.
        viewCache?.clear()
    }

    override fun onDetach() {
        super.onDetach()
        interactionListener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_preview_item, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnFragmentInteractionListener; attaching to any other context
        // throws.
        interactionListener = if (context is com.zhihu.matisse.listener.OnFragmentInteractionListener) {
            context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    companion object {
        fun togglePlayback(fragment: CustomPreviewItemFragment) {
            // Reads the current state first: a playing video is paused, and one that is not
            // playing is started.
            val playing = (fragment.findCachedView(R.id.video_view) as VideoView?)!!.isPlaying
            val videoView = fragment.findCachedView(R.id.video_view) as CustomVideoView
            if (!playing) {
                videoView.start()
            } else {
                videoView.pause()
            }
        }
    }

    /**
     * Null until the first findCachedView call; keys are view ids.
     */
    var viewCache: HashMap<Int, View?>? = null
}
