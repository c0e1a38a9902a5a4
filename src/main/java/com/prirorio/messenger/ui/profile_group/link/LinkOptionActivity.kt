/*
 * Lets the user set start and end dates and times for a group join link and then request that
 * link. onCreate loads the link options for the JID passed in the intent and binds a fresh
 * DateFields object to the layout. It then hooks each date or time field to a picker dialog, whose
 * result is copied into a new Calendar and stored with setStartDate or setEndDate. The action
 * button validates the fields when allDay is true, then runs createLink, which hands a
 * CreateLinkTask to the view model's executors and observes the LiveData it fills.
 */
package com.prirorio.messenger.ui.profile_group.link

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.group.profile.CreateLinkTask
import app.group.profile.GroupProfileViewModel
import app.group.profile.link.CreateLinkObserver
import t.a.a.a.n.linkoption.DateSetListener
import t.a.a.a.n.linkoption.TimeSetListener
import app.chat.ui2.ViewBindingProperty
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prirorio.messenger.R
import app.ui.binding.ActivityLinkOptionBinding
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import java.util.Calendar
import unnamed.LinkOptionClickListener

class LinkOptionActivity : DownloadActivity() {
    companion object {
        /** The activity's delegated properties (its binding), as its Java neighbours read them. */
        @JvmField val properties: Array<kotlin.reflect.KProperty<*>> = arrayOf(LinkOptionActivity::binding)

        /**
         * Opens a date dialog preset to the date in all, with every day before min disabled; the
         * chosen value is cast to Calendar and passed to setDate.
         */
        private fun showDatePicker(
                context: Context,
                all: Calendar,
                min: Calendar,
                setDate: (date: Calendar) -> Unit
        ) {
            val c = Calendar.getInstance()
            c.time = all.time
            // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the month passes
            // through unchanged.
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            val day = c.get(Calendar.DAY_OF_MONTH)

            val datePickerDialog = DatePickerDialog(
                    context,
                    DateSetListener { setDate(it as Calendar) },
                    year,
                    month,
                    day,
            )

            //disable dates before the minimum date in DatePicker
            datePickerDialog.datePicker.minDate = min.timeInMillis
            datePickerDialog.show()
        }

        /**
         * Opens a time dialog in 12-hour mode (the false flag), preset to the hour and minute of
         * all; TimeSetListener is also given all, and its result reaches setDate as a Calendar.
         */
        private fun showTimePicker(
                context: Context,
                all: Calendar,
                setDate: (date: Calendar) -> Unit
        ) {
            val c = Calendar.getInstance()
            c.time = all.time
            val hour = c.get(Calendar.HOUR_OF_DAY)
            val minute = c.get(Calendar.MINUTE)
            TimePickerDialog(
                    context,
                    TimeSetListener(all) { setDate(it as Calendar) },
                    hour, minute,
                    false
            ).show()
        }
    }

    val binding by ViewBindingProperty<LinkOptionActivity, ActivityLinkOptionBinding>(R.layout.activity_link_option)
    private val viewModel by lazy {
        // The provider scopes this instance to this activity only, so it is not shared with
        // the group profile screens.
        ViewModelProvider(this, viewModelFactory).get(GroupProfileViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        val groupJid = intent.getStringExtra("JID_key")
        viewModel.apply {
            loadLinkOptions(groupJid)

            //start with default link options
            this.dateFields = GroupProfileViewModel.DateFields()
            binding.setModel(dateFields)
        }

        //pick start date
        binding.startDateField.setOnClickListener {
            // The minimum is the current moment, so days before today can't be chosen as the
            // start.
            viewModel.dateFields.startCalendar.also { startDate ->
                showDatePicker(this@LinkOptionActivity, startDate, Calendar.getInstance()) { date: Calendar ->
                    viewModel.dateFields.apply {
                        // The picked value is copied into a fresh Calendar, so the stored start is
                        // a separate object from the one the dialog produced.
                        val new = Calendar.getInstance()
                        new.time = date.time
                        setStartDate(new)
                    }
                }
            }
        }

        //pick start time
        binding.startTimeField.setOnClickListener {
            viewModel.dateFields.startCalendar.also { startDate ->
                showTimePicker(this@LinkOptionActivity, startDate) { date: Calendar ->
                    viewModel.dateFields.apply {
                        val new = Calendar.getInstance()
                        new.time = date.time
                        setStartDate(new)
                    }
                }
            }
        }

        //pick expire date
        binding.endDateField.setOnClickListener {
            viewModel.dateFields.endCalendar.also { endDate ->
                val minDate = viewModel.dateFields.startCalendar ?: Calendar.getInstance()
                showDatePicker(this@LinkOptionActivity, endDate, minDate) { date: Calendar ->
                    viewModel.dateFields.apply {
                        val new = Calendar.getInstance()
                        new.time = date.time
                        setEndDate(new)
                    }
                }
            }
        }

        //pick expire time
        binding.endTimeField.setOnClickListener {
            viewModel.dateFields.endCalendar.also { endDate ->
                showTimePicker(this@LinkOptionActivity, endDate) { date: Calendar ->
                    viewModel.dateFields.apply {
                        val new = Calendar.getInstance()
                        new.time = date.time
                        setEndDate(new)
                    }
                }
            }
        }

        // Each call creates a new LiveData and observer for one request; passing ::createLink lets
        // CreateLinkObserver invoke this function again.
        fun createLink() {
            val call = MutableLiveData<ApiResult<ApiResponse<GroupJoinLink>>>()
            viewModel.executors.execute(
                CreateLinkTask(
                    viewModel,
                    call
                )
            )
            call.observe(this@LinkOptionActivity, CreateLinkObserver(this@LinkOptionActivity, ::createLink))
        }

        binding.actionBtn.setOnClickListener {
            // The button is disabled before validation; the branches that end with neither a
            // request nor a dialog enable it again.
            binding.actionBtn.isEnabled = false

            val linkOptions = viewModel.dateFields
            val startDate = linkOptions?.startCalendar
            val endDate = linkOptions?.endCalendar
            // repeatRule is read as a member-limit number and is checked only in the allDay
            // branch.
            val memberLimit = linkOptions?.repeatRule
            if (linkOptions?.allDay == true) {
                if (startDate != null && endDate != null){
                    when {
                        // after is strict, so an end equal to the start is also rejected; for
                        // example, start and end both at 10:00 on the same day show the date
                        // error.
                        !endDate.after(startDate) -> {
                            val dialog = MaterialAlertDialogBuilder(
                                    this@LinkOptionActivity,
                                    R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                            )
                            dialog.apply {
                                setTitle(R.string.link_options_error_title)
                                setMessage(R.string.link_options_error_validation_date)
                                setPositiveButton(R.string.button_ok, LinkOptionClickListener(1, this@LinkOptionActivity))
                                show()
                            }
                        }
                        else -> {
                            try {
                                // Worked cases: "5" creates the link; "0", "-3" or null just
                                // re-enable the button; "abc" makes parseInt throw, which reaches
                                // the catch and shows the number error dialog.
                                if (memberLimit != null) {
                                    if (Integer.parseInt(memberLimit) > 0) {
                                        createLink()
                                    } else {
                                        binding.actionBtn.isEnabled = true
                                    }
                                } else {
                                    binding.actionBtn.isEnabled = true
                                }
                                return@setOnClickListener
                            } catch (e: Exception) {
                                val dialog = MaterialAlertDialogBuilder(
                                        this@LinkOptionActivity,
                                        R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                                )
                                dialog.apply {
                                    setTitle(R.string.link_options_error_title)
                                    setMessage(R.string.link_options_error_validation_number)
                                    setPositiveButton(R.string.button_ok, LinkOptionClickListener(0, this@LinkOptionActivity))
                                    show()
                                }
                            }
                        }
                    }
                } else {
                    binding.actionBtn.isEnabled = true
                }
            } else {
                // When allDay is not true, including when linkOptions is null, no checks run and
                // the link is requested directly.
                createLink()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow behaves as back; other items are passed to the superclass.
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
