/*
 * Draws the map markers for RosterItem entries, both single items and clusters, on top of the
 * maps-utils DefaultClusterRenderer. Single items get a round avatar drawn offscreen into a
 * bitmap. Normal items reuse one inflated markerView, and selected items inflate a larger layout
 * on each call. Cluster markers are a count bubble built by iconFactory and cached per size bucket
 * in iconCache. shouldRenderAsCluster also asks the loader to fetch avatars for small clusters and
 * clears avatars held by large ones.
 */
package app.discover.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.chat.system.DimensionUtils
import app.roster.GroupInfo
import app.roster.GroupType
import app.chat.util.ChatUtilsKt
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import com.google.maps.android.ui.SquareTextView
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView

class ClusterIconRenderer(
    private val context: Context,
    mMap: GoogleMap,
    mClusterManager: ClusterManager<RosterItem>,
    private val loader: MarkerIconLoader
) : DefaultClusterRenderer<RosterItem>(context, mMap, mClusterManager) {

    /**
     * Set up in init with a blue-ringed oval background and a padded square text view, so every
     * cluster icon shares one style.
     */
    private val iconFactory = IconGenerator(context)
    /**
     * One view shared by every non-selected item icon; createItemIcon overwrites its avatar image
     * on each call.
     */
    private val markerView =
        LayoutInflater.from(context).inflate(R.layout.layout_map_marker, null, false)
    /**
     * Keyed by the bucket from getBucket, so clusters in the same bucket share one descriptor
     * instead of building a new bitmap.
     */
    private val iconCache = SparseArray<BitmapDescriptor>()
    /**
     * getDimension returns pixels as a float, and toInt drops the fraction.
     */
    private var imageSize =
        context.resources.getDimension(R.dimen.custom_profile_image_32).toInt()


    init {

        val avatarIV = markerView.findViewById<PorterShapeImageView>(R.id.avatarIV)
        // The small shape is fixed once here, because markerView is reused for every item.
        avatarIV.setShape(R.drawable.ic_group_shape_small_32, imageSize, imageSize)

        val white = ShapeDrawable(OvalShape())
        white.paint.color = ContextCompat.getColor(context, R.color.white)
        val blue = ShapeDrawable(OvalShape())
        blue.paint.color = ContextCompat.getColor(context, R.color.colorPrimary)

        // Blue sits at index 0 underneath, and white at index 1 is inset below, so only a blue
        // ring shows around the white fill.
        val background = LayerDrawable(arrayOf(blue, white))

        // Two dp in pixels, for example 6 px at density 3, and this sets the width of the blue
        // ring.
        val strokeWidth = (context.resources.displayMetrics.density * 2).toInt()
        background.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth)
        iconFactory.setBackground(background)

        val inflate = SquareTextView(context)
        inflate.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // IconGenerator looks up the view with this id to place the text passed to makeIcon, so
        // without it the count would not appear.
        inflate.id = R.id.amu_text
        // Twelve dp in pixels, for example 24 px at density 2, padding the count on every side.
        val twelveDpi = (12 * context.resources.displayMetrics.density).toInt()
        inflate.setPadding(twelveDpi, twelveDpi, twelveDpi, twelveDpi)
        iconFactory.setContentView(inflate)

        iconFactory.setTextAppearance(R.style.ClusterIconTextAppearance)
    }

    /**
     * The selection flag picks the large or the small avatar icon when a marker is first created.
     */
    override fun onBeforeClusterItemRendered(
        item: RosterItem,
        markerOptions: MarkerOptions
    ) {
        markerOptions.icon(
            if (item.isSelected) createSelectedItemIcon(item)
            else createItemIcon(item)
        )
    }

    override fun onBeforeClusterRendered(cluster: Cluster<RosterItem>, markerOptions: MarkerOptions) {
        markerOptions.icon(getClusterIcon(cluster))
    }

    /**
     * Runs the same choice again when an item changes, so toggling isSelected swaps the marker
     * between the two styles.
     */
    override fun onClusterItemUpdated(item: RosterItem, marker: Marker) {
        marker.setIcon(
            if (item.isSelected) createSelectedItemIcon(item)
            else createItemIcon(item)
        )
    }

    override fun shouldRenderAsCluster(cluster: Cluster<RosterItem>): Boolean {
        // Items group only when there are at least two and every item has a jid, so one item
        // without a jid keeps the whole group as separate markers.
        val shouldRender = (cluster?.size ?: 0) > 1 && cluster?.items?.find { it.roster.jid == null } == null
        // small clusters preload their avatars, big ones release them
        val doPreloadAvatar = (cluster?.size ?: 0) <= 3
        // For a cluster of 3, items with no avatar but a statusText go to the loader, and an empty
        // list makes no call.
        cluster?.takeIf { doPreloadAvatar }?.items?.let { items ->
            val itemsToLoadAvatars = items
                .filter { it.avatar == null && it.roster.statusText != null }
            if(itemsToLoadAvatars.isNotEmpty()) {
                loader.onItemsChanged(itemsToLoadAvatars)
            }
        }
        // Sizes 4 to 9 neither load nor release avatars, and at 10 or more the avatars of items
        // with a statusText are set to null.
        val doFreeUpAvatars = (cluster?.size ?: 0) >= 10
        if(doFreeUpAvatars) {
            cluster?.items?.filter { it.avatar != null && it.roster.statusText != null }?.forEach { it.avatar = null }
        }
        return shouldRender
    }

    /**
     * The avatar source is chosen in order: an image file at the inviteCode path, then the avatar
     * bytes, then a letter avatar.
     */
    fun createItemIcon(info: RosterItem) : BitmapDescriptor {
        val groupInfo = info.roster
        val bytes = info.avatar

        val avatarIV = markerView.findViewById<PorterShapeImageView>(R.id.avatarIV)
        if(groupInfo.inviteCode?.isNotEmpty() == true) {
            val bitmap = BitmapFactory.decodeFile(groupInfo.inviteCode)
            if(bitmap != null)
                avatarIV.setImageBitmap(bitmap)
        } else if(bytes != null) {
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            avatarIV.setImageBitmap(bitmap)
        } else {
            // the avatar colour is derived from the group id only
            val icon = DimensionUtils.createLetterAvatar(
                groupInfo.name,
                ChatUtilsKt.getAvatarColor(GroupInfo(groupInfo.jid), context),
                groupInfo.rosterType != GroupType.DIRECT,
                DimensionUtils.dpToPx(8)
            )?.let { DimensionUtils.toBitmap(it) }
            avatarIV.setImageBitmap(icon)
        }
        // UNSPECIFIED lets the view take its wrapped content size, and measure plus layout must
        // run before draw so the bitmap has a size and the children have positions.
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        markerView.measure(spec, spec)
        markerView.layout(
            0,
            0,
            markerView.measuredWidth,
            markerView.measuredHeight
        )
        // ARGB_8888 keeps the alpha channel, so the area outside the round shape stays transparent
        // on the map.
        val bitmap = Bitmap.createBitmap(
            markerView.measuredWidth,
            markerView.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN)
        val drawable = markerView.background
        drawable?.draw(canvas)
        markerView.draw(canvas)

        return BitmapDescriptorFactory.fromBitmap(bitmap)

    }

    /**
     * Mirrors createItemIcon with the selected layout and the larger custom_profile_image shape,
     * but checks the bytes in the other order with the same result.
     */
    fun createSelectedItemIcon(info: RosterItem) : BitmapDescriptor {
        val groupInfo = info.roster
        val bytes = info.avatar

        // A fresh view on each call, so the larger shape never changes the shared small
        // markerView.
        val markerView =
            LayoutInflater.from(context).inflate(R.layout.layout_selected_map_marker, null, false)
        val avatarIV = markerView.findViewById<PorterShapeImageView>(R.id.avatarIV)

        val imageSize = context.resources.getDimension(R.dimen.custom_profile_image).toInt()
        avatarIV.setShape(R.drawable.ic_group_shape_64, imageSize, imageSize)

        if(groupInfo.inviteCode?.isNotEmpty() == true) {
            val bitmap = BitmapFactory.decodeFile(groupInfo.inviteCode)
            if(bitmap != null)
                avatarIV.setImageBitmap(bitmap)
        } else if(bytes == null) {
            val icon = DimensionUtils.createLetterAvatar(
                groupInfo.name,
                ChatUtilsKt.getAvatarColor(GroupInfo(groupInfo.jid), context),
                groupInfo.rosterType != GroupType.DIRECT,
                DimensionUtils.dpToPx(8)
            )?.let { DimensionUtils.toBitmap(it) }
            avatarIV.setImageBitmap(icon)
        } else {
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            avatarIV.setImageBitmap(bitmap)
        }

        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        markerView.measure(spec, spec)
        markerView.layout(
            0,
            0,
            markerView.measuredWidth,
            markerView.measuredHeight
        )
        val bitmap = Bitmap.createBitmap(
            markerView.measuredWidth,
            markerView.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN)
        val drawable = markerView.background
        drawable?.draw(canvas)
        markerView.draw(canvas)

        return BitmapDescriptorFactory.fromBitmap(bitmap)

    }

    /**
     * Rebuilds the icon when a cluster's contents change, because the bucket, and so the count
     * text, may differ.
     */
    override fun onClusterUpdated(cluster: Cluster<RosterItem>, marker: Marker) {
        marker.setIcon(getClusterIcon(cluster))
    }

    /**
     * A cache miss builds the icon from the bucket's label and stores it, so later clusters in the
     * same bucket reuse it.
     */
    private fun getClusterIcon(cluster: Cluster<RosterItem>): BitmapDescriptor {
        val bucket = getBucket(cluster)
        var descriptor = iconCache[bucket]
        if (descriptor == null) {
            descriptor = BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(getClusterText(bucket)))
            iconCache.put(bucket, descriptor)
        }
        return descriptor
    }

}
