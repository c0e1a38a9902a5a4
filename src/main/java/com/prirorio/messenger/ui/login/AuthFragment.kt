/*
 * Builds the phone-login screen from a legal-agreement text with two tappable links, a country
 * picker bound to the phone field, and a button that checks the number and asks the view model for
 * a code. onCreateView inflates the layout and gets the view model from the injected factory, and
 * onViewCreated then wires the views. AuthClickListener holds a type code and a back-reference to
 * the fragment, and it reads views and the view model from that fragment at click time. Results
 * come back through greenrobot EventBus subscriber methods on the main thread. A successful
 * authorize event opens OTPCodeActivity, and a failure shows a toast.
 */
package com.prirorio.messenger.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment
import com.prirorio.messenger.ui.login.country_code.CustomCountryCodePicker

import app.chat.system.StringUtilsKt.getStringSpanned
import app.chat.system.StringUtilsKt.makeLinkSpan
import app.chat.util.ChatUtilsKt.enableLinkMovement

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.login.otp.SettingsViewModel as AuthViewModel
import app.roster.viewmodel2.RegionSelectionListener
import app.event.LoginErrorEvent as ConnectionEvent
import app.event.AuthorizeEvent as LoginResultEvent

import unnamed.LegalLinkClickListener

/**
 * Fragment that lets the user pick a country, enter a phone number and request a verification code.
 */
class AuthFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, and it must be set before the type-1 click handler calls
     * requestOTP and loginWithPhone on it.
     */
    lateinit var viewModel: AuthViewModel
    /**
     * Has to be injected before onCreateView runs, because the view model lookup there reads it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Set in onAttach only when the host context implements RegionSelectionListener. When it is
     * null, the region-selection click just hides the keyboard.
     */
    var activityListener: RegionSelectionListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val checkTV = requireView().findViewById<TextView>(R.id.checkText)
        val context = context
        // Stays null while the fragment has no context, which leaves the agreement text view
        // empty.
        val checkTxt = if (context != null) {
            val privacyPolicy = getString(R.string.auth_agreement_privacy_policy)
            val terms = getString(R.string.auth_agreement_Terms)
            // Fills R.string.auth_agreement with two link spans. The privacy-policy text gets a
            // LegalLinkClickListener with index 0, and the terms text gets one with index 1.
            val termsString = getStringSpanned(
                context, R.string.auth_agreement,
                makeLinkSpan(
                    privacyPolicy,
                    context,
                    LegalLinkClickListener(0, this)
                ),
                makeLinkSpan(
                    terms,
                    context, LegalLinkClickListener(1, this)
                )
            )
            termsString

        } else null
        checkTV.text = checkTxt
        enableLinkMovement(checkTV)
        val countryCodeFP = requireView().findViewById<CustomCountryCodePicker>(R.id.loginCCP)
        val selectCountryTV = requireView().findViewById<TextView>(R.id.loginSelectCountryRL)
        // Shows the picker's current country name and dial code as the starting values of the two
        // text views.
        selectCountryTV.setText(countryCodeFP.selectedCountryName, TextView.BufferType.EDITABLE)
        val countryCodeTV = requireView().findViewById<TextView>(R.id.loginCountryCodeTV)
        countryCodeTV.setText(countryCodeFP.selectedCountryCodeWithPlus, TextView.BufferType.EDITABLE)
        // Type 0 is the region-selection branch of AuthClickListener, and the button below uses
        // type 1, the validate-and-request branch.
        selectCountryTV.setOnClickListener(AuthClickListener(0, this))
        // Binds the phone EditText to the picker, so fullNumberWithPlus, read later in onClick and
        // onMessageEvent, combines the dial code with the typed digits.
        countryCodeFP.registerCarrierNumberEditText(requireView().findViewById(R.id.loginPhoneET))
        requireView().findViewById<MaterialButton>(R.id.loginNextTV).setOnClickListener(AuthClickListener(1, this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.acitivity_auth, container, false)
        // The background is applied only when a context is present.
        context?.apply {
            view.background = getDrawable(R.drawable.background_rectangle)
        }

        // The provider is scoped to this fragment, so repeated lookups for the same fragment
        // return the same view model instance.
        viewModel = ViewModelProvider(this, viewModelFactory)[AuthViewModel::class.java]
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginResultEvent) {

        // Counts as success only when hasError is false and the stanza carries no error. A null
        // stanza also counts as success.
        if (!event.hasError && event.stanza?.error == null) {
            val activity = activity
            val register = Intent(activity, OTPCodeActivity::class.java)
            val ccp = requireView().findViewById<CustomCountryCodePicker>(R.id.loginCCP)
            val phone = ccp.fullNumberWithPlus
            val countryCode = ccp.selectedCountryCode
            val intent = activity?.intent

            // These keys are written before the launching intent's extras are copied. If those
            // extras also hold USER_PHONE or COUNTRY_CODE, their values replace the ones set here.
            register.putExtra("USER_PHONE", phone)
            register.putExtra("COUNTRY_CODE", countryCode)
            // Forward the launching intent's extras and data to the code screen
            if (intent != null) {
                val b = intent.extras
                if (b != null) {
                    register.putExtras(b)
                }
                val data = intent.data
                if (data != null) {
                    register.data = data
                }
            }
            // Relies on the fragment still being attached to an activity when the event arrives.
            activity!!.startActivity(register)
            activity.overridePendingTransition(
                R.anim.enter_from_right,
                R.anim.exit_to_left
            )
        } else {
            // Reached when hasError is set or the stanza has an error. The toast text is that
            // error's condition text.
            Toast.makeText(context, event.stanza?.error?.conditionText, Toast.LENGTH_SHORT).show()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ConnectionEvent) {
        // Only the exact value "connection_error" produces a toast, and every other error value is
        // ignored here.
        if (event.error == "connection_error") {
            Toast.makeText(
                context,
                resources.getString(R.string.internet_connection_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Click handler for the login screen: type 0 opens the region selection,
     * type 1 validates the phone number and requests the code.
     */
    class AuthClickListener(private val type: Int, private val fragment: AuthFragment) :
            View.OnClickListener {
        override fun onClick(v: View) {
            if (type == 1) {
                // A click while the fragment has no context does nothing.
                val context = fragment.context ?:return
                val checkAgreement = fragment.requireView().findViewById<CheckBox>(R.id.checkAgreement)
                // A null messageRes means the code was requested, and any other value is the
                // dialog message. For example, an unchecked agreement gives auth_error_confirm
                // whatever the number is, and a checked box with an invalid number gives
                // error_validation_login.
                val messageRes = if (checkAgreement.isChecked) {
                    val loginPhoneET = fragment.requireView().findViewById<EditText>(R.id.loginPhoneET)
                    // Short-circuits, so makePhoneNumberValid runs only for non-empty input.
                    if (loginPhoneET.text.isNotEmpty() && fragment.makePhoneNumberValid()) {
                        val activity = fragment.activity
                        if (activity != null) {
                            // Hides the soft keyboard from whichever view holds focus, and skips
                            // this when nothing is focused.
                            val view = activity.currentFocus
                            if (view != null) {
                                val imm =
                                    view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                                imm?.hideSoftInputFromWindow(view.windowToken, 0)
                            }
                        }
                        val ccp = fragment.requireView().findViewById<CustomCountryCodePicker>(R.id.loginCCP)
                        val phone = ccp.fullNumberWithPlus
                        // Both calls receive the same full number in this order. The outcome
                        // arrives later as a LoginResultEvent, not as a return value.
                        fragment.viewModel.requestOTP(phone)
                        fragment.viewModel.loginWithPhone(phone)


                        null
                    } else {
                        R.string.error_validation_login
                    }
                } else {
                    R.string.auth_error_confirm
                }
                if (messageRes != null) {
                    // Builds a single-button dialog whose OK button has no handler, so tapping it
                    // only closes the dialog.
                    val dialog = MaterialAlertDialogBuilder(context, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                    dialog.setTitle(R.string.auth_confirm_dialog_title)
                    dialog.setMessage(messageRes)
                    dialog.setPositiveButton(R.string.button_ok, null)
                    dialog.show()
                }
            } else {
                val activity = fragment.activity
                if (activity != null) {
                    val view = activity.currentFocus
                    if (view != null) {
                        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        imm?.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
                // The picker's language is passed on only when a host listener exists.
                val l = fragment.activityListener
                if (l != null) {
                    val ccp = fragment.requireView().findViewById<CustomCountryCodePicker>(R.id.loginCCP)
                    val lang = ccp.getLanguageToApply()
                    l.onSelected(lang)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Clears the listener when the new host does not implement RegionSelectionListener, so a
        // listener from an earlier host is not kept.
        activityListener = if (context is RegionSelectionListener) context else null
    }

    /**
     * Checks whether the entered number, prefixed with the selected country code, is a valid phone number.
     */
    private fun makePhoneNumberValid(): Boolean {
        // Any NumberParseException from parse turns into false instead of propagating.
        return try {
            if (requireView().findViewById<EditText>(R.id.loginPhoneET).text != null && requireView().findViewById<EditText>(R.id.loginPhoneET).text.isNotEmpty()) {
                val phoneUtil = PhoneNumberUtil.createInstance(context)
                val number: Phonenumber.PhoneNumber
                val ccp = requireView().findViewById<CustomCountryCodePicker>(R.id.loginCCP)
                val countryCode = ccp.selectedCountryCode
                // With country code 44 and typed text 7911123456, this builds "+447911123456".
                // Because the string starts with '+', parse takes the country from it, and the
                // picker's name code acts only as the default region.
                val phoneNumberString = "+$countryCode" + requireView().findViewById<EditText>(R.id.loginPhoneET).text.toString()
                number = phoneUtil.parse(phoneNumberString, ccp.selectedCountryNameCode)
                // Returns true only when libphonenumber's metadata accepts the parsed number's
                // length and prefix for its country.
                PhoneNumberUtil.createInstance(context).isValidNumber(number)
            } else {
                // Empty text returns false without a toast, and the toast appears only when the
                // text is null.
                if (requireView().findViewById<EditText>(R.id.loginPhoneET).text == null) {
                    Toast.makeText(
                        context,
                        "No editText for Carrier number found.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                false
            }
        } catch (e: NumberParseException) {
            false
        }
    }
}
