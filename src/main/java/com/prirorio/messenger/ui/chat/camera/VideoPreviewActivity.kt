/*
 * Previews a recorded video handed over through the companion's sPreviewVideo and returns it, with
 * a caption, as the activity result. onCreate finishes at once when no video is pending. Otherwise
 * it shows the roster name as the title and loads the file into the CustomVideoView.
 * VideoPreviewClickHandler instances tie attachBtn to a back press and the video view to play or
 * pause. The play, pause and completion listeners keep videoContainer hidden only while the video
 * plays. actionButton returns the original file with the caption. The pending video is cleared on
 * final destruction.
 */
package com.prirorio.messenger.ui.chat.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.prirorio.messenger.R
import app.media.files.MediaFileResult
import app.chat.ui2.ViewBindingProperty
import app.ui.binding.ActivityVideoPreviewBinding
import app.di.component.AnonymousSheetHost
import com.prirorio.messenger.ui.preview.CustomVideoView
import androidx.appcompat.app.AppCompatActivity as j
import androidx.core.content.ContextCompat
import com.otaliastudios.cameraview.VideoResult as r

class VideoPreviewActivity : j(), AnonymousSheetHost {

    private val bindingDelegate = ViewBindingProperty<VideoPreviewActivity, ActivityVideoPreviewBinding>(R.layout.activity_video_preview)

    val binding: ActivityVideoPreviewBinding
            by bindingDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The run block finishes the activity and yields null, so the trailing ?: return leaves
        // onCreate without further setup.
        val previewVideo: r = sPreviewVideo ?: run {
            finish()
            null
        } ?: return

        setSupportActionBar(binding.topToolbar)

        supportActionBar?.let {
            t.c.a.a.a.Q(it, false, false, false)
        }

        window.navigationBarColor = Color.BLACK
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)

        // also sets the title text only when the extra is present; rosterName stays null
        // otherwise.
        val rosterName = intent.getStringExtra("ROSTER_NAME")?.also {
            binding.titleText.text = it
        }

        binding.attachBtn.setOnClickListener(VideoPreviewClickHandler(VideoPreviewClickHandler.ID_SEND_BUTTON, this))

        binding.videoView.setOnClickListener(VideoPreviewClickHandler(VideoPreviewClickHandler.ID_VIDEO_VIEW_CLICK, this))
        // Looping is turned off so playback can end and the completion listener below fires.
        binding.videoView.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            public override fun onPrepared(mp:MediaPlayer) {
                binding.videoView.setPrepared(true)
                mp.isLooping = false
                binding.videoView.seekTo(1)
            }
        })

        // videoContainer is hidden while playing and shown on pause. Together with the completion
        // listener, it is visible whenever the video is not running.
        binding.videoView.playPauseListener = (object : CustomVideoView.PlayPauseListener {
            public override fun onPlay() {
                binding.videoContainer.setVisibility(View.GONE)
            }

            public override fun onPause() {
                binding.videoContainer.setVisibility(View.VISIBLE)
            }
        })
        binding.videoView.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            public override fun onCompletion(mp:MediaPlayer) {
                // Rewinds to the start after playback ends so the next play starts from the
                // beginning.
                binding.videoView.seekTo(0)
                binding.videoContainer.setVisibility(View.VISIBLE)
            }
        })
        binding.videoView.setVideoURI(Uri.fromFile(previewVideo.file))
        binding.videoView.requestFocus()
        // The file is returned as it is, with no save step, unlike the picture preview; the
        // caption is read at click time and may be null.
        binding.actionButton.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v:View) {
                val data = Intent()
                // The result carries both a file URI and the file from previewVideo.file, plus the
                // caption typed by the user.
                data.putExtra("TEMP_FILE_EXTRA", MediaFileResult(Uri.fromFile(previewVideo.file), previewVideo.file, binding.messageEdit.text?.toString()))
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        })
        // The same, possibly null, roster name is also passed to the binding's title.
        binding.setTitle(rosterName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Kept across configuration changes so the recreated activity can still find the video.
        if (!isChangingConfigurations) {
            sPreviewVideo = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object Companion {
        // Set before this screen is opened; cleared when the activity is finally destroyed.
        var sPreviewVideo:r? = null
    }
}
