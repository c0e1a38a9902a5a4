/*
 * Holds one named setting whose non-null flags and sound are written as attributes on a
 * self-closing element; the push and settings queries use it.
 */
package app.settings;

import org.jivesoftware.smack.util.XmlStringBuilder;

public final class SettingElement {
  public String name;
  public Boolean enabled;
  public Boolean alert;
  public String sound;
  public Boolean hideText;

  // Bit 2 of the mask drops the given enabled value; alert, sound and hideText always start out null
  public SettingElement(String name, Boolean enabled, Boolean alert, String sound, Boolean hideText, int i) {
    // With i = 30, 30 & 2 = 2, so enabled starts null; with i = 0 the given value is kept.
    enabled = (i & 2) != 0 ? null : enabled;
    this.name = name;
    this.enabled = enabled;
    this.alert = null;
    this.sound = null;
    this.hideText = null;
  }

  public SettingElement(String name, Boolean enabled, Boolean alert, String sound, Boolean hideText) {
    this.name = name;
    this.enabled = enabled;
    this.alert = alert;
    this.sound = sound;
    this.hideText = hideText;
  }

  /**
   * Returns the builder itself; each attribute appears only when its field is non-null, so an
   * element with all four values null is written as its bare name, self-closed.
   */
  public final CharSequence toXml() {
    XmlStringBuilder builder = new XmlStringBuilder();
    builder.halfOpenElement(this.name);
    Boolean enabled = this.enabled;
    if (enabled != null) {
      builder.attribute("enabled", enabled.booleanValue());
    }
    Boolean alert = this.alert;
    if (alert != null) {
      builder.attribute("alert", alert.booleanValue());
    }
    String sound = this.sound;
    if (sound != null) {
      builder.attribute("sound", sound);
    }
    Boolean hideText = this.hideText;
    if (hideText != null) {
      // hide_text is written as the string true or false rather than through the boolean attribute
      // overload used above.
      builder.attribute("hide_text", hideText.booleanValue() ? "true" : "false");
    }
    builder.closeEmptyElement();
    return builder;
  }
}
