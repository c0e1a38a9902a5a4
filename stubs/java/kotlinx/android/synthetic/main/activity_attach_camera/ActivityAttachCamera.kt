// A small replacement for the kotlinx.android.synthetic accessors of layout activity_attach_camera. They are
// made by the kotlin-android-extensions compiler plugin, which runs only under Gradle, not served for this
// Maven build. Each finds its view by id in the activity's content, typed as the layout declares it; the
// activity must have set that layout.
@file:Suppress("ObjectPropertyName", "unused")

package kotlinx.android.synthetic.main.activity_attach_camera

import android.app.Activity
import android.widget.TextView
import com.otaliastudios.cameraview.CameraView
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.chat.camera.view.CameraSwitchView
import com.prirorio.messenger.ui.chat.camera.view.MediaActionSwitchView
import com.prirorio.messenger.ui.chat.camera.view.RecordButton

/**
 * Each access searches the views again, and !! throws when the view is missing. The plugin's
 * accessors cache views per activity and give null.
 */
val Activity.camera: CameraView
    get() = findViewById<CameraView>(R.id.camera)!!

val Activity.record_duration_text: TextView
    get() = findViewById<TextView>(R.id.record_duration_text)!!

val Activity.photo_video_camera_switcher: MediaActionSwitchView
    get() = findViewById<MediaActionSwitchView>(R.id.photo_video_camera_switcher)!!

val Activity.record_button: RecordButton
    get() = findViewById<RecordButton>(R.id.record_button)!!

val Activity.front_back_camera_switcher: CameraSwitchView
    get() = findViewById<CameraSwitchView>(R.id.front_back_camera_switcher)!!
