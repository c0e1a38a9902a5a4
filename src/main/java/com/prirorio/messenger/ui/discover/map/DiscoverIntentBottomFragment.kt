/*
 * Shows a bottom sheet that lists the installed apps able to open a map location passed in the
 * fragment arguments. When the dialog is shown, it builds a geo: view intent from the "LATLNG" and
 * "ADDRESS" arguments, queries the package manager for matching activities, sorts them by label
 * and appends a null entry. The result goes to an IntentChooserAdapter bound to the listRV
 * recycler view. Views are looked up through a per-fragment id cache that is cleared when the view
 * is destroyed, so lookups only work between onCreateView and onDestroyView.
 */
package com.prirorio.messenger.ui.discover.map

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.di.component.AnonymousSheetHost
import app.chat.system.DimensionUtils
import app.chat.ui2.SpaceItemDecoration
import app.list.adapter.AttachmentHost
import app.list.adapter.BaseRegionAdapter
import app.discover.map.IntentChooserAdapter
import app.discover.map.IntentChooserCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirorio.messenger.R
import java.util.Collections
import java.util.HashMap

class DiscoverIntentBottomFragment : BottomSheetDialogFragment(), AnonymousSheetHost {

    var viewModelFactory: ViewModelProvider.Factory? = null
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Lazily creates the cache, then returns the stored view for the id or looks it up under the
     * fragment root and stores the result; a stored null is looked up again on the next call.
     */
    private fun <T : View?> findViewCached(@IdRes id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            // Before onCreateView or after onDestroyView there is no root, so this returns null
            // without caching anything and a later call can still succeed.
            val root = this.view ?: return null
            view = root.findViewById<View>(id)
            viewCache!![id] = view
        }
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }

    private val intentResolver: AttachmentHost =
        AttachmentHost(this)

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing drops references to the destroyed hierarchy so a recreated view is never served
        // stale children.
        viewCache?.clear()
    }

    /**
     * Create the dialog and fill its list with the apps that can open the location.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnDismissListener(DismissListener)
        // Runs after the dialog is shown, by which time onCreateView has normally inflated the
        // layout; without a view, list setup is skipped but the sheet lookup below still runs.
        dialog.setOnShowListener { di ->
            if (view != null) {
                val latlng = arguments?.getParcelable<LatLng>("LATLNG")
                val addres = arguments?.getString("ADDRESS")
                if (latlng != null) {
                    activity?.let {
                        // Example: latitude 52.5, longitude 13.4 and address "Main St" give
                        // "geo:0,0?q=52.5,13.4(Main St)"; a null address is rendered by the string
                        // template as "(null)".
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("geo:0,0?q=${latlng.latitude},${latlng.longitude}(${addres})")
                        )
                        val pm: PackageManager = it.packageManager
                        // With no matching app, this list is empty and the adapter receives only
                        // the appended null entry.
                        val apps: MutableList<ResolveInfo?> = pm.queryIntentActivities(intent, 0)
                        // Sorts in place by each app's label as resolved through the same package
                        // manager.
                        Collections.sort(apps, ResolveInfo.DisplayNameComparator(pm))
                        apps.add(null)// Null entry appended after the resolved apps.
                        val adapter =
                            IntentChooserAdapter(
                                this.intentResolver,
                                pm,
                                IntentChooserCallback(intent, this, latlng, addres)
                            )
                        // The !! throws if listRV is absent from the layout or the view was
                        // destroyed in the meantime.
                        findViewCached<RecyclerView>(R.id.listRV)!!.adapter = adapter
                        findViewCached<RecyclerView>(R.id.listRV)!!.let { recyclerView ->
                            recyclerView
                                .apply {
                                    addItemDecoration(
                                        SpaceItemDecoration(
                                            DimensionUtils.dpToPx(8),
                                            true
                                        )
                                    )
                                }
                        }
                        // The submitted list holds the sorted apps followed by the trailing null.
                        adapter.submitList(apps as List<Any?>)
                    }
                }
            }

            // Look up the behavior of the sheet container; the result is not used.
            val layout = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (layout != null) {
                BottomSheetBehavior.from(layout)
            }
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, which runs before onCreateDialog builds the themed dialog.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching, because the dialog places the root view itself.
        return inflater.inflate(R.layout.layout_bottom_intent, container, false)
    }

    /**
     * A stateless singleton that does nothing when the dialog is dismissed.
     */
    object DismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {}
    }

    companion object {
        const val defaultValue = 0
    }

}
