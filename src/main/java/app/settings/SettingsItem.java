/*
 * Groups one jid with its optional settings, each filled from the matching child element.
 */
package app.settings;

public final class SettingsItem {
  public String jid;
  public SettingElement personal;
  public SettingElement hideText;
  public SettingElement notifications;
  public SettingElement encryption;
  public SettingElement showNear;
}
