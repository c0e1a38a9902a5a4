// A small replacement for the kotlinx.android.synthetic accessors of layout activity_roster. They are made by
// the kotlin-android-extensions compiler plugin, which runs only under Gradle, not served for this Maven
// build. Each finds its view by id in the fragment's view, typed as the layout declares it; the fragment
// must have its view.
@file:Suppress("ObjectPropertyName", "unused")

package kotlinx.android.synthetic.main.activity_roster

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.prirorio.messenger.R

/**
 * requireView() throws when the fragment has no view, and each access searches again. The plugin's
 * accessors cache views and give null in that case.
 */
val Fragment.toolbarRoster: Toolbar
    get() = requireView().findViewById<Toolbar>(R.id.toolbarRoster)!!

val Fragment.toolbarTitle: TextView
    get() = requireView().findViewById<TextView>(R.id.toolbarTitle)!!

val Fragment.connectStatusBlock: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.connectStatusBlock)!!

val Fragment.connectStatus: TextView
    get() = requireView().findViewById<TextView>(R.id.connectStatus)!!

val Fragment.progress: ProgressBar
    get() = requireView().findViewById<ProgressBar>(R.id.progress)!!

val Fragment.listBack: FrameLayout
    get() = requireView().findViewById<FrameLayout>(R.id.listBack)!!

val Fragment.chatsRV: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.chatsRV)!!

val Fragment.mapNearby: ImageView
    get() = requireView().findViewById<ImageView>(R.id.mapNearby)!!

val Fragment.createChatFB: FloatingActionButton
    get() = requireView().findViewById<FloatingActionButton>(R.id.createChatFB)!!
