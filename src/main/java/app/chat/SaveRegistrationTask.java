/*
 * Saves a phone number, a token and a registration flag into the outer ContactManager's
 * preferences when invoked as a no-argument Kotlin function.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.prefs.PreferenceHelper;

import org.jivesoftware.smack.util.ParserUtils;

public final class SaveRegistrationTask extends Lambda<Unit> implements Function0<Unit> {
      public final ContactManager contactManager;
      public final String phone;
      public final String token;
      public final String registration;

      public SaveRegistrationTask(ContactManager outer, String phone, String token, String registration) {
          super(0);
          this.contactManager = outer;
          this.phone = phone;
          this.token = token;
          this.registration = registration;

      }

      @Override
      public Unit invoke() {
            // Phone and token are stored before the flag is parsed, so they are kept even when the
            // registration string is rejected.
            this.contactManager.customPreferenceHelper.putValue("user_phone", phone);
            this.contactManager.customPreferenceHelper.putValue("user_token", token);

            PreferenceHelper preferences = this.contactManager.customPreferenceHelper;
            // A value that cannot be parsed counts as not registered.
            boolean registered = false;
            try {
                  registered = ParserUtils.parseXmlBoolean(registration);
            } catch (Exception e) {
            }
            // The flag is written on every run, replacing any earlier value, whether parsing
            // succeeded or not.
            preferences.putValue("registration", registered);
            return Unit.INSTANCE;
      }


}
