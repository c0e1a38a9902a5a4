/*
 * Fills a full-screen pager either with one avatar image passed as bytes or with the group images
 * the view model loads, then moves to the requested page. The gallery arrives through contactsLive
 * after loadMessages is called with the group's jid, and each item's text fills both image fields.
 */
package com.prirorio.messenger.ui.profile_group.preview

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.group.adapters.ImageAdapter
import app.group.profile.GroupProfileViewModel
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity

/**
 * Shows a group's photos full screen, as opened from the group profile's image pager: the
 * group's gallery (JID_key) from the tapped photo (POSITION_EXTRA), or, for a group with no
 * gallery, its avatar (AVATAR_EXTRA). A tap closes it.
 */
class GroupPreviewActivity : DownloadActivity() {

    private val viewModel: GroupProfileViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(GroupProfileViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_preview)
        val pager = findViewById<ViewPager>(R.id.previewPager)
        val adapter = ImageAdapter(false, this, object : ImageAdapter.ImageClickCallback {
            override fun onImageClick(image: ImageAdapter.ImageItem, position: Int) = finish()
        })
        pager.adapter = adapter

        val avatar = intent?.getByteArrayExtra("AVATAR_EXTRA")
        // An avatar extra wins: the early return skips both the observer and loadMessages.
        if (avatar != null) {
            adapter.setItems(listOf(ImageAdapter.ImageItem(null, null, avatar, null)))
            return
        }
        val position = intent?.getIntExtra("POSITION_EXTRA", 0) ?: 0
        // Each emitted list replaces all pager items; a null list gives an empty pager.
        viewModel.contactsLive.observe(this, Observer { items ->
            adapter.setItems(items.orEmpty().map { ImageAdapter.ImageItem(it.text, it.text, null, null) })
            // The start page is applied only once enough pages exist: with 3 images,
            // POSITION_EXTRA 5 leaves the pager on page 0, and every later emission moves it back
            // to the requested page.
            if (position < adapter.count) pager.currentItem = position
        })
        viewModel.loadMessages(intent?.getStringExtra("JID_key"))
    }
}
