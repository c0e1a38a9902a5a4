// A small replacement for the kotlinx.android.synthetic accessors of layout fragment_discover_list. They are
// made by the kotlin-android-extensions compiler plugin, which runs only under Gradle, not served for this
// Maven build. Each finds its view by id in the fragment's view, typed as the layout declares it; the
// fragment must have its view.
@file:Suppress("ObjectPropertyName", "unused")

package kotlinx.android.synthetic.main.fragment_discover_list

import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.prirorio.messenger.R

/**
 * requireView() throws when there is no view, where the plugin's accessors give null.
 */
val Fragment.toolbarRoster: Toolbar
    get() = requireView().findViewById<Toolbar>(R.id.toolbarRoster)!!

val Fragment.progress: ProgressBar
    get() = requireView().findViewById<ProgressBar>(R.id.progress)!!

val Fragment.tagsRV: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.tagsRV)!!

