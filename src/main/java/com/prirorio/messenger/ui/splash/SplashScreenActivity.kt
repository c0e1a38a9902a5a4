/*
 * Shows the splash screen, then either opens the main screen for a logged-in user or shows the
 * login fragment and processes any deep link in the launch intent. onCreate sets up the optional
 * wave headers and the window bars, runs startup initialisation and observes the stored
 * "user_logged" flag. onAttachedToWindow schedules the logo animation and, when enabled, the wave
 * animation. runAfterMinimumDuration runs the next step at once if two seconds have passed since
 * onCreate. Otherwise it parks the step in callback, and whichever animation end listener is
 * active runs it: the logo spring when waves are off, the front wave when they are on. As
 * RegionSelectionListener, the activity opens the country list and copies the chosen country back
 * into the login fragment.
 */
package com.prirorio.messenger.ui.splash

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.hbb20.CCPCountry
import com.hbb20.CountryCodePicker
import com.prirorio.messenger.R
import app.chat.util.ChatUtilsKt.isServiceRunning
import app.xmpp.presence.ConnectionListener.ShowScreen as OnboardingStep
import com.prirorio.messenger.core.service.InSubConnectionService
import com.prirorio.messenger.core.service.LocationService
import com.prirorio.messenger.ui.base.extensions.dpToPx
import com.prirorio.messenger.ui.base.view.activity.BaseActivity
import com.prirorio.messenger.common.lifecycle.state.ForegroundLastStateChecker as StartupInitializer
import com.prirorio.messenger.ui.login.AuthFragment
import com.prirorio.messenger.ui.login.country_code.CountryCodeFragment
import com.prirorio.messenger.ui.login.country_code.CustomCountryCodePicker
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity
import app.roster.viewmodel.RosterViewModel
import app.roster.viewmodel2.RegionSelectionListener
import org.slf4j.LoggerFactory
import java.util.Calendar
import java.util.concurrent.TimeUnit

class SplashScreenActivity : BaseActivity(), RegionSelectionListener {
    /**
     * Set at the end of onCreate. Reading it in runAfterMinimumDuration is safe because LiveData
     * delivers the login flag only once the activity is started, which is after onCreate returns.
     */
    private lateinit var startTime: Calendar
    /**
     * Resolved on first use through viewModelFactory. Only onSelected reads it, while the deep
     * link and login paths use rosterViewModel.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this, viewModelFactory).get(RosterViewModel::class.java)
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(SplashScreenActivity::class.java)
        /**
         * Seconds, not milliseconds.
         */
        private const val minimumDuration = 2L

        /**
         * Runs the given callback right away if the splash screen has been shown for at least
         * [minimumDuration] seconds; otherwise keeps it to be run when the splash animation ends.
         */
        private fun runAfterMinimumDuration(
            activity: SplashScreenActivity,
            callback: () -> Unit
        ) {
            // Compared against the minimum duration converted to milliseconds; 2 seconds becomes
            // 2000.
            val elapsedMillis =
                (Calendar.getInstance().timeInMillis - activity.startTime.timeInMillis)
            if (elapsedMillis < TimeUnit.SECONDS.toMillis(minimumDuration)) {
                // Only one callback is held, so a later call replaces an earlier one that has not
                // run yet.
                activity.callback = callback
            } else {
                callback()
            }
        }

        /**
         * Only links that fail the check below are processed. A path of /invite/abc sets lastJid
         * to "abc" and the "code" extra; a single segment /abc sets pendingJid and the "user_id"
         * extra instead.
         */
        private fun handleDeepLink(activity: SplashScreenActivity, uri: Uri) {

            // The last path segment is the key, and a URI without a path falls back to its whole
            // string form.
            val host = uri.lastPathSegment ?: uri.toString()
            // Both matches are case-sensitive because ignoreCase is false. A key that passes them
            // takes the empty branch and is not processed here.
            val processQueryString =
                (MainScreenActivity.deepLinkPaths.contains(host) || host.contains(MainScreenActivity.appleLinkPrefix, false))
                        && !host.startsWith("insub://", false)

            LOG.info("processLink error: $processQueryString")
            when (processQueryString) {
                true -> {
                }
                else -> {
                    activity.rosterViewModel.apply {
                        // Both ids are cleared first so values from an earlier link cannot carry
                        // over into this one.
                        lastJid = null
                        pendingJid = null

                        // Any path segment equal to "invite" marks an invitation. Otherwise the
                        // last segment, when present, becomes the pending id.
                        when (uri.pathSegments?.find { it == "invite" } != null) {
                            true -> lastJid = uri.lastPathSegment
                            else -> uri.lastPathSegment?.let { pendingJid = it }
                        }

                        val tempJid = lastJid ?: pendingJid
                        activity.intent.putExtra(
                            "code",
                            lastJid
                        )
                        activity.intent.putExtra(
                            "user_id",
                            pendingJid
                        )
                        activity.customPreferenceHelper.apply {
                            putValue("DEEP_LINK_VALUE", host)
                        }
                        // tempJid may be null here, whereas onSelected skips its call when no id
                        // is set.
                        activity.rosterViewModel.applyAction(OnboardingStep.REGISTRATION, tempJid)
                    }
                }
            }
        }
    }

    /**
     * Pending navigation step, set by runAfterMinimumDuration and run by the active animation end
     * listener. It stays null when the minimum duration had already passed.
     */
    private var callback: (() -> Unit)? = null
    /**
     * Read from a resource in onCreate; it decides which animation end releases the callback.
     */
    private var showWaves = false

    /**
     * Copies the chosen country into the AuthFragment in login_content: the picker selection, the
     * formatted dial code and the name. Nothing happens if that container holds another fragment
     * or none, and requireView throws if the fragment has no view.
     */
    override fun onResult(country: CCPCountry) {

        (supportFragmentManager.findFragmentById(R.id.login_content) as? AuthFragment)?.apply {
            requireView().findViewById<CustomCountryCodePicker>(R.id.loginCCP)
                .cselectedCCPCountry = country
            requireView().findViewById<TextView>(R.id.loginCountryCodeTV).setText(
                String.format(
                    getString(R.string.auth_country_code),
                    country.phoneCode
                ),
                TextView.BufferType.EDITABLE
            )
            requireView().findViewById<TextView>(R.id.loginSelectCountryRL).setText(
                country.name,
                TextView.BufferType.EDITABLE
            )
        }
    }

    /**
     * Pops the country list pushed by onSelected, since that transaction was added to the back
     * stack.
     */
    override fun onCancel() {
        onBackPressed()
    }

    /**
     * Opens the country list for the chosen language in region_content. If a deep link left an id,
     * it reports the SELECT_COUNTRY step for that id. Any exception from the transaction or the
     * view model is logged and swallowed.
     */
    override fun onSelected(language: CountryCodePicker.Language) {
        try {
            val loginFragment = CountryCodeFragment()
            val bundle = Bundle().apply {
                putString("LANGUAGE", language.name)
            }

            loginFragment.arguments = bundle

            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.slide_in_up,
                R.anim.slide_out_up,
                R.anim.slide_out_down,
                R.anim.slide_in_down
            )
            transaction.replace(R.id.region_content, loginFragment)
            // The back stack entry lets onCancel and the back key slide the list away again.
            transaction.addToBackStack(null)
            transaction.commit()

            viewModelLazy.value.apply {
                val tempJid = lastJid ?: pendingJid
                tempJid?.let { applyAction(OnboardingStep.SELECT_COUNTRY, it) }
            }
        } catch (e: Exception) {
            LOG.warn("onShowInit: ", e)
        }
    }

    /**
     * The logo starts on the text's side and the text starts 8 dp left of its rest position. Each
     * fades in while overshooting 20 dp, the logo leftward and the text rightward, then springs
     * back to where it was laid out.
     */
    private val logoAnimation = object : LogoAnimation {
        override fun start() {
            val logo = findViewById<AppCompatImageView>(R.id.logo)
            val logoText = findViewById<AppCompatImageView>(R.id.logo_text)

            // Hardware layers cover the fades and moves, and they are dropped only when the stored
            // callback runs.
            logo.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            logoText.setLayerType(View.LAYER_TYPE_HARDWARE, null)

            // The rest position is captured before the view is moved, so the spring settles where
            // the layout put the logo.
            val logoX = logo.x
            logo.x = logoText.x + 8.dpToPx()

            val animation = SpringAnimation(logo, DynamicAnimation.X, logoX).apply {
                spring.run {
                    setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY)
                    setStiffness(SpringForce.STIFFNESS_LOW)
                }

                // With waves shown, the wave listener releases the callback, so this listener does
                // nothing. If no callback is stored by the time the spring settles, nothing runs.
                addEndListener { _, _, _, _ ->
                    if (!showWaves) {
                        callback?.run {
                            logo.setLayerType(View.LAYER_TYPE_NONE, null)
                            logoText.setLayerType(View.LAYER_TYPE_NONE, null)

                            invoke()
                        }
                    }
                }
            }

            logo.visibility = View.VISIBLE
            logoText.visibility = View.VISIBLE
            logo.animate().setDuration(400)
                .setInterpolator(LinearInterpolator())
                .alpha(1f)
                .x(logoX - 20.dpToPx())
                .withEndAction(animation::start)
                .start()

            val logotextX = logoText.x
            logoText.x = logotextX - 8.dpToPx()

            // There is no end listener here, so only the logo's spring can release the callback.
            val animation2 = SpringAnimation(logoText, DynamicAnimation.X, logotextX).apply {
                spring.run {
                    setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY)
                    setStiffness(SpringForce.STIFFNESS_LOW)
                }
            }

            logoText.animate().setDuration(400)
                .setInterpolator(LinearInterpolator())
                .alpha(1f)
                .x(logotextX + 20.dpToPx())
                .withEndAction(animation2::start)
                .start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.n_activity_splash)

        o1.b.a.a.f(applicationContext)

        // Startup initialisation runs on every creation of this activity, using the application
        // context.
        StartupInitializer.getInstance(applicationContext).initialize()

        showWaves = resources.getBoolean(R.bool.show_wave)
        if (showWaves) {
            // Two newline-separated wave definitions, one per header view. The values are passed
            // through unchanged.
            var waves: List<String> = "70,15,1.1,1,-700\n85,5,1.1,1,-750".split("\n")

            // Display waves
            findViewById<CustomWave>(R.id.waveHeader).apply { visibility = View.VISIBLE }
            findViewById<CustomWave>(R.id.waveHeaderBack).apply { visibility = View.VISIBLE }

            findViewById<CustomWave>(R.id.waveHeader).setLayerType(
                View.LAYER_TYPE_HARDWARE,
                null
            )
            findViewById<CustomWave>(R.id.waveHeaderBack).setLayerType(
                View.LAYER_TYPE_HARDWARE,
                null
            )

            // Give each header one of the wave definitions
            findViewById<CustomWave>(R.id.waveHeader).setWaves(waves.subList(0, 1).joinToString(separator = "\n"))
            // subList(1, 2) keeps only the second line, so the back header gets the second
            // definition.
            findViewById<CustomWave>(R.id.waveHeaderBack).setWaves(waves.subList(1, 2)
                .joinToString(separator = "\n")
            )
        } else {
            // Without waves, a dark blue background is used instead of the headers.
            findViewById<CustomWave>(R.id.waveHeader).visibility = View.GONE
            findViewById<CustomWave>(R.id.waveHeaderBack).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.constraintLayout)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.dark_blue))
        }

        Color.parseColor("#40000000").also {
            window.apply {
                val attributes = attributes
                // From API 23 the status bar colour is 0, which is fully transparent; older
                // versions get the parsed colour. The navigation bar follows the same rule from
                // API 26.
                val statusColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 0 else it
                val navigationColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 0 else it
                // Lay out the content behind the status bar and navigation bar
                decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                // allows you to set the color of the status bar background and navigation bar background
                attributes.flags = attributes.flags and (
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION).inv()
                // statusBarColor only takes effect when the translucent flags are cleared, which
                // the mask above does.
                statusBarColor = statusColor
                navigationBarColor = navigationColor
                // The edited attributes must be written back for the flag change to apply.
                setAttributes(attributes)
            }
        }

        // Observe the stored login flag
        customPreferenceHelper.getLiveData("user_logged", false)
            .observe(this, { isLoggedIn ->
                if (isLoggedIn == true) {
                    // Bind the location service unless the connection service is already running
                    if (!isServiceRunning(
                            InSubConnectionService::
                            class.java, this
                        )
                    ) {
                        // BIND_AUTO_CREATE starts LocationService if it is not already running.
                        bindService(
                            Intent(
                                this,
                                LocationService::
                                class.java
                            ), locationServiceConnection, Context.BIND_AUTO_CREATE
                        )
                    }
                    // The empty observer only keeps stateLiveData active while this activity
                    // lives.
                    rosterViewModel.stateLiveData?.observe(this, Observer { })
                    // With the default wave setting off, the main screen opens when the logo
                    // spring ends, or at once if two seconds had already passed.
                    runAfterMinimumDuration(this) {
                        startActivity(Intent(this, MainScreenActivity::class.java))
                        finish()
                    }
                } else {
                    // Each emission of a false flag commits a fresh AuthFragment, replacing any
                    // earlier one.
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.login_content, AuthFragment())
                    transaction.commit()
                    runAfterMinimumDuration(this) {
                        // Deep links are processed only for logged-out users, and only when the
                        // launch intent carries a URI.
                        intent.data?.let { handleDeepLink(this, it) }
                    }
                }
            })

        // Set after the observer is registered; see the startTime field.
        startTime = Calendar.getInstance()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Handler() uses the current thread's looper, which here is the main thread. The logo
        // starts 1 s after attachment and the waves 200 ms after it.
        Handler().postDelayed(logoAnimation::start, 1000)
        if (showWaves) {
            Handler().postDelayed({
                val logo = findViewById<AppCompatImageView>(R.id.logo)
                val logoText = findViewById<AppCompatImageView>(R.id.logo_text)
                // Animate both waves to full progress over two seconds
                findViewById<CustomWave>(R.id.waveHeaderBack).apply {
                    t = 1f
                    a(
                        1f,
                        DecelerateInterpolator(),
                        TimeUnit.SECONDS.toMillis(2).toInt()
                    )
                }
                findViewById<CustomWave>(R.id.waveHeader).apply {
                    t = 1f
                    a(
                        1f,
                        DecelerateInterpolator(),
                        TimeUnit.SECONDS.toMillis(2).toInt()
                    )
                }
                findViewById<CustomWave>(R.id.waveHeader)?.apply {
                    // Only the front wave reports completion, so it alone releases the stored
                    // callback when waves are shown.
                    setProgressListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animator: Animator) {
                            // If the wave ends before any callback is stored, nothing runs and all
                            // four views keep their hardware layers.
                            callback?.run {
                                logo.setLayerType(View.LAYER_TYPE_NONE, null)
                                logoText.setLayerType(View.LAYER_TYPE_NONE, null)
                                findViewById<CustomWave>(R.id.waveHeader).setLayerType(
                                    View.LAYER_TYPE_NONE,
                                    null
                                )
                                // Looked up in the activity: inside apply, a bare findViewById would search
                                // the front wave view, which does not contain the back one.
                                this@SplashScreenActivity.findViewById<CustomWave>(R.id.waveHeaderBack).setLayerType(
                                    View.LAYER_TYPE_NONE,
                                    null
                                )

                                invoke()
                            }
                        }

                        // Cancellation runs nothing, so a cancelled wave leaves the callback
                        // pending.
                        override fun onAnimationCancel(animator: Animator) {

                        }

                        override fun onAnimationRepeat(animator: Animator) {}

                        override fun onAnimationStart(animator: Animator) {}
                    })
                }
            }, 200)
        }
    }
}
