package com.prirorio.messenger.ui.profile_group.edit

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.group.profile.GroupProfileViewModel
import app.roster.ChatItem
import app.ui.binding.FragmentEditGroupBinding
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity

/**
 * Edits a group's name. GroupFragment opens it with the group's jid ("JID_key") and its current
 * item ("ROSTER"); saving sends the changes through GroupProfileViewModel.saveChanges and returns
 * RESULT_OK to the group profile.
 */
class EditGroupActivity : DownloadActivity() {

    private val viewModel: GroupProfileViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(GroupProfileViewModel::class.java)
    }

    private lateinit var binding: FragmentEditGroupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_edit_group)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel.rosterItem = intent?.getParcelableExtra<ChatItem>("ROSTER")
        viewModel.loadRoster(intent?.getStringExtra("JID_key"))

        val nameEdit = binding.root.findViewById<EditText>(R.id.nameEV)
        nameEdit?.setText(viewModel.rosterItem?.roster?.name)
        nameEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The name goes to the item saveChanges sends; it is marked changed only when it
                // differs from the stored one.
                val roster = (viewModel.rosterLive.value ?: viewModel.rosterItem)?.roster ?: return
                val name = s?.toString()
                if (roster.name != name) {
                    roster.name = name
                    viewModel.changes.name = true
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.save_profile -> {
                // saveChanges works on rosterLive; before the stored group arrives the launch item
                // stands in.
                if (viewModel.rosterLive.value == null) {
                    viewModel.rosterItem?.let { viewModel.rosterLive.value = it }
                }
                viewModel.saveChanges().observe(this, Observer {
                    setResult(Activity.RESULT_OK)
                    finish()
                })
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
