// A small replacement for the kotlinx.android.synthetic accessor of the FloatingActionButton in layout fragment_discover_list
// (the kotlin-android-extensions compiler plugin runs only under Gradle, not served for this Maven build).
@file:Suppress("ObjectPropertyName", "unused")

package kotlinx.android.synthetic.main.fragment_discover_list

import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.prirorio.messenger.R

val Fragment.createChatFB: FloatingActionButton
    get() = requireView().findViewById<FloatingActionButton>(R.id.createChatFB)!!
