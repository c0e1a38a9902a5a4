package stubs.xmpp;

/**
 * How the replacement XMPP server keeps a user's vCard: the app publishes a whole card at sign-up and later
 * single fields (LOGIN, HIDE_PHONE, ANONYMOUS_DISABLED, ... each as a card with only that field and the
 * JABBERID), so a stored card takes each element of a new one in place of the elements of that name.
 */
final class VCards {

  private VCards() {
  }

  /** The stored card with the update's elements put in place of the stored ones of the same name. */
  static XmlElement merge(XmlElement stored, XmlElement update) {
    XmlElement merged = stored.copy();
    for (XmlElement field : update.children) {
      merged.children.removeIf(old -> old.name.equals(field.name));
    }
    for (XmlElement field : update.children) {
      merged.add(field.copy());
    }
    return merged;
  }
}
