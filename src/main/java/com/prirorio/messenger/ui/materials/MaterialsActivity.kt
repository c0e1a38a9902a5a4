/*
 * Hosts a tabbed pager of materials (files and similar pages) for one conversation, whose id
 * arrives in the "JID_key" extra. onCreate builds the MaterialsPagerAdapter once, passes it that
 * id and links the tab layout to the pager. As a DownloadActivity it receives download progress
 * and hands it only to the page being shown. Every exit, including the toolbar's home button, runs
 * finish with a slide-back animation.
 */
package com.prirorio.messenger.ui.materials

import android.os.Bundle
import android.view.MenuItem
import com.prirorio.messenger.R
import app.chat.entity.MediaItem
import app.ui.binding.ActivityMaterialsBinding
import app.di.component.AnonymousSheetHost
import app.chat.ui2.ViewBindingProperty
import app.materials.MaterialsPagerAdapter
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import com.prirorio.messenger.ui.base.view.activity.DownloadFragment

class MaterialsActivity : DownloadActivity(), AnonymousSheetHost {

    private val bindingProperty = ViewBindingProperty<MaterialsActivity, ActivityMaterialsBinding>(R.layout.activity_materials)
    private val binding: ActivityMaterialsBinding by bindingProperty

    var pagerAdapter: MaterialsPagerAdapter? = null


    /**
     * Progress goes only to the visible page, and only when that page's cached fragment is a
     * DownloadFragment; otherwise the update is dropped.
     */
    override fun onProgressChanged(progress: Int, media: MediaItem?) {
        val pageAdapter = this.pagerAdapter
        val fragment = if (pageAdapter != null) { pageAdapter.fragmentCache[binding.mViewPager.currentItem] } else null
        if (fragment is DownloadFragment) {
            fragment.onProgressChanged(progress, media)
        }
    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the data-bound layout follow LiveData values for as long as this activity is alive.
        binding.setLifecycleOwner(this)

        setSupportActionBar(binding.mToolbar)

        binding.mTabLayout.setupWithViewPager(binding.mViewPager)


        // The adapter is built once and keeps the conversation id for its pages.
        if (pagerAdapter == null) {
            pagerAdapter = MaterialsPagerAdapter(supportFragmentManager, this).also { adapter ->
                adapter.jid = intent.getStringExtra("JID_key")
            }
        }
        binding.mViewPager.adapter = pagerAdapter
    }

    override fun finish() {
        super.finish()
        // Set after super.finish so every way out, not just the home button, uses the reverse
        // slide.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}
