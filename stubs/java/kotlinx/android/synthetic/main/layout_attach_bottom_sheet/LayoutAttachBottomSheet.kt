// A small replacement for the kotlinx.android.synthetic accessors of layout layout_attach_bottom_sheet. They
// are made by the kotlin-android-extensions compiler plugin, which runs only under Gradle, not served for
// this Maven build. Each finds its view by id in the fragment's view, typed as the layout declares it; the
// fragment must have its view.
@file:Suppress("ObjectPropertyName", "unused")

package kotlinx.android.synthetic.main.layout_attach_bottom_sheet

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.prirorio.messenger.R

/**
 * This throws when there is no view, where the plugin's accessor gives null.
 */
val Fragment.attachRV: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.attachRV)!!
