/*
 * Builds an outgoing push query whose one named child carries the value as escaped text, tagged
 * with the platform and the device language, and optionally followed by a setting element.
 */
package app.settings;

import android.text.TextUtils;

import java.util.Locale;

import org.jivesoftware.smack.packet.IQ;

public final class PushIq extends IQ {
  public final String element;
  public final SettingElement settings;
  public final String value;

  public PushIq(String element, String value, SettingElement settings) {
    super("query", "insub:push");
    this.element = element;
    this.value = value;
    this.settings = settings;
  }

  @Override
  public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
    xml.rightAngleBracket();
    xml.halfOpenElement(this.element);
    xml.optAttribute("os", "android");
    String language = Locale.getDefault().getLanguage();
    // Falls back to "en" when the default locale has an empty language.
    xml.optAttribute("lang", TextUtils.isEmpty(language) ? "en" : language);
    xml.rightAngleBracket();
    xml.escape(this.value);
    xml.closeElement(this.element);
    SettingElement settingElement = this.settings;
    if (settingElement != null) {
      // The setting goes after the named child, as its sibling inside the query.
      xml.append(settingElement.toXml());
    }
    return xml;
  }
}
