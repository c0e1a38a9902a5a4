/*
 * Declares six constants naming alert kinds, with no behaviour attached.
 */
package app.chat.system

public enum class AlertType {
  ALERT_OK,
  ALERT_CONFIRM,
  ALERT_OK_CANCEL,
  ALERT_CONFIRM_WITH_BACK,
  ALERT_YES_NO,
  ALERT_CUSTOM,
}
