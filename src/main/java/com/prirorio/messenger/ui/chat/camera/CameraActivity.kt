/*
 * Camera screen for attachments built on CameraView: a facing toggle, a photo/video mode switcher
 * and a record button drive the camera, and camera callbacks update those controls and the
 * recording timer. A finished photo or video goes to a preview activity through a static field,
 * and that activity is started with request code 1000. Whatever the preview returns is passed
 * straight back, and this screen finishes. Video recording waits until LastMediaLoader, run on
 * appExecutors, delivers the target file. Request code 16 covers the record-audio permission; its
 * answer sets camera audio and may open the camera.
 */
package com.prirorio.messenger.ui.chat.camera

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import com.prirorio.messenger.ui.chat.camera.view.MediaActionSwitchView
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Mode

import kotlinx.android.synthetic.main.activity_attach_camera.*

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import app.chat.system.AppExecutors
import app.media.files.MediaFileResult

import app.ui.chat.camera.capture.LastMediaLoader
import app.ui.chat.camera.timer.CountDownTimer2
import app.ui.chat.camera.timer.CountDownTimerImpl
import javax.inject.Inject

class CameraActivity : DownloadActivity() {

    private var rosterName: String? = null

    /**
     * Must be injected before the record button is pressed in video mode, or reading it throws.
     */
    @Inject lateinit var appExecutors: AppExecutors

    private val facingClickListener = View.OnClickListener {
        // Switching is ignored while a capture is in progress.
        if (camera.isTakingPicture || camera.isTakingVideo) return@OnClickListener

        // The icon is set for the facing about to be selected: ordinal 0 switches to FRONT with
        // the front icon, and ordinal 1 switches to BACK with the back icon.
        when (camera.facing.ordinal) {
            0 -> front_back_camera_switcher.setImageDrawable(front_back_camera_switcher.frontIcon)
            1 -> front_back_camera_switcher.setImageDrawable(front_back_camera_switcher.backIcon)
            else -> {
            }
        }
        try {
            when (camera.facing.ordinal) {
                0 -> camera.facing = Facing.FRONT
                1 -> camera.facing = Facing.BACK
            }
            camera.facing
        } catch (e: Exception) {
            // A failed switch is only logged; the icon has already changed by this point.
            logger.info("Camera error facing: ", e)
        }
    }

    private val recordClickListener = View.OnClickListener {
        when (photo_video_camera_switcher.state.ordinal) {
            0 -> {
                if (camera.isTakingPicture) return@OnClickListener

                camera.takePicture()
                // Only onCameraError re-enables the button; after a successful shot, the preview's
                // result finishes this screen instead.
                record_button.isEnabled = false
            }
            1 -> {
                if (camera.isTakingPicture || camera.isTakingVideo) return@OnClickListener

                // Recording starts once the loader has delivered the target file
                val liveData = d1.r.v<MediaFileResult>()
                appExecutors.execute(LastMediaLoader(this, liveData))
                // The observer is bound to this activity's lifecycle, so a value delivered after
                // the activity is destroyed starts no recording.
                liveData.observe(this, object : Observer<MediaFileResult> {
                    override fun onChanged(result: MediaFileResult) {
                        camera.takeVideo(result.file)
                    }
                })
            }
            2 -> {
                // The recorded file arrives later through onVideoTaken.
                camera.stopVideo()
            }
        }
    }

    private val countDownListener = object : CountDownTimer2.CountDownListener {
        override fun onActiveChanged(visible: Boolean) {
            record_duration_text.visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        override fun onTimeChanged(text: String) {
            record_duration_text.text = text
        }
    }

    private val cameraListener = object : CameraListener() {
        override fun onCameraError(exception: CameraException) {
            logger.info("CAMERA: ", exception)
            // Re-enables the record button that a picture press disabled.
            record_button.isEnabled = true
        }

        override fun onPictureTaken(result: PictureResult) {
            // The result goes through a static field rather than the Intent. The preview's result
            // comes back to onActivityResult, which ignores the request code.
            PicturePreviewActivity.sPendingPicture = result
            startActivityForResult(
                Intent(this@CameraActivity, PicturePreviewActivity::class.java).apply {
                    rosterName?.let { putExtra("ROSTER_NAME", it) }
                },
                1000
            )
            // The preview slides up over this screen, which stays in place.
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
        }

        override fun onVideoTaken(result: VideoResult) {
            VideoPreviewActivity.sPreviewVideo = result
            startActivityForResult(
                Intent(this@CameraActivity, VideoPreviewActivity::class.java)
                    .apply { rosterName?.let { putExtra("ROSTER_NAME", it) } },
                1000
            )
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
        }

        override fun onVideoRecordingStart() {
            photo_video_camera_switcher.state = MediaActionSwitchView.MediaActionState.VIDEO_START
            record_button.showStartVideo()
            // Starts the recording timer; countDownListener shows its text in
            // record_duration_text.
            countDownTimer.start()
        }

        override fun onVideoRecordingEnd() {
            photo_video_camera_switcher.state = MediaActionSwitchView.MediaActionState.VIDEO_STOP
            record_button.showStopVideo()
            countDownTimer.stop()
        }
    }

    private val mediaActionListener = object : MediaActionSwitchView.OnStateChangeListener {
        override fun onStateChanged(state: MediaActionSwitchView.MediaActionState) {
            when (state.ordinal) {
                0 -> {
                    camera.mode = Mode.PICTURE
                    if (!camera.isOpened) {
                        camera.open()
                    }
                    record_button.showPhoto()
                }
                1 -> {
                    // Without the record-audio permission the camera is not opened here;
                    // onRequestPermissionsResult opens it once every requested permission is
                    // granted. Video mode and the timer are set either way.
                    val audioPermission = ContextCompat.checkSelfPermission(this@CameraActivity, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                    if (!audioPermission) {
                        ActivityCompat.requestPermissions(this@CameraActivity, arrayOf("android.permission.RECORD_AUDIO"), 16)
                    } else if (!camera.isOpened) {
                        camera.open()
                    }
                    camera.mode = Mode.VIDEO
                    record_button.showStartVideo()
                    countDownTimer.start()
                }
                2 -> {
                    // This state only changes the record button and does not touch the camera.
                    record_button.showStopVideo()
                }
            }
        }
    }

    /**
     * Created in onCreate, which also registers the listeners that start and stop it.
     */
    private lateinit var countDownTimer: CountDownTimer2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the synthetic view properties below are read.
        setContentView(R.layout.activity_attach_camera)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)
        front_back_camera_switcher.setOnClickListener(facingClickListener)
        record_button.setOnClickListener(recordClickListener)
        photo_video_camera_switcher.setOnMediaActionStateChangeListener(mediaActionListener)
        countDownTimer = CountDownTimerImpl(countDownListener)
        // Binding the camera to this activity's lifecycle lets it open and close with the
        // activity; only mode switches and permission results open it directly.
        camera.setLifecycleOwner(this)
        camera.addCameraListener(cameraListener)
        // Every session starts on the back camera, with flash off, in picture mode.
        camera.facing = Facing.BACK
        camera.flash = Flash.OFF
        camera.mode = Mode.PICTURE
        rosterName = intent.getStringExtra("ROSTER_NAME")
    }

    override fun onActivityResult(requestCode: Int, resultCode : Int , data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result from a preview, including a cancel, is forwarded as this screen's result and
        // closes it.
        setResult(resultCode , data)
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            16 -> {
                // Audio is enabled only if the record-audio permission was not denied
                var audioPermissionResultIndex = -1
                // Case-insensitive search for RECORD_AUDIO in the returned permissions. The index
                // stays -1 when the array is empty or does not contain it.
                if (permissions.isNotEmpty()) {
                    val lastIndex = permissions.lastIndex
                    if (lastIndex >= 0) {
                        var j = 0
                        while (true) {
                            if (permissions[j].equals("android.permission.RECORD_AUDIO", true)) {
                                audioPermissionResultIndex = j
                                break
                            } else if (j != lastIndex) {
                                j += 1
                            } else {
                                audioPermissionResultIndex = -1
                                break
                            }
                        }
                    }
                }
                // -1 is PERMISSION_DENIED. For example, permissions [RECORD_AUDIO] with
                // grantResults [0] give index 0 and Audio.ON, while an empty grantResults fails
                // the size check and gives Audio.OFF.
                camera.audio = if (audioPermissionResultIndex >= 0 && grantResults.size > audioPermissionResultIndex && grantResults[audioPermissionResultIndex] != -1) {
                    Audio.ON
                } else {
                    Audio.OFF
                }
            }
        }
        // Runs for every request code. 0 is PERMISSION_GRANTED, so any denial keeps the camera
        // closed, while an empty grantResults leaves allSuccess true and opens the camera.
        var allSuccess = true
        grantResults.forEach {
            allSuccess = allSuccess && it == 0
        }
        if (allSuccess && !camera.isOpened) {
            camera.open()
        }
    }

    companion object {
        /**
         * Shared logger for camera errors and facing-switch errors.
         */
        private val logger: Logger = LoggerFactory.getLogger(CameraActivity::class.java)
    }
}
