// A small replacement for the kotlinx.android.synthetic accessors of layout activity_main_screen. They are made
// by the kotlin-android-extensions compiler plugin, which runs only under Gradle, not served for this Maven
// build. Each finds its view by id in the activity, typed as the layout declares it.
@file:Suppress("ObjectPropertyName", "unused")

package kotlinx.android.synthetic.main.activity_main_screen

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.prirorio.messenger.R

/**
 * Not cached here, and !! throws where the plugin's accessors give null.
 */
val Activity.bottomNV: BottomNavigationView
    get() = findViewById<BottomNavigationView>(R.id.bottomNV)!!

val Activity.frame_container: FrameLayout
    get() = findViewById<FrameLayout>(R.id.frame_container)!!
