/*
 * Three plain constants with no fields. Their declared order fixes the ordinals, so inserting a
 * constant shifts those after it.
 */
package app.chat.model;

/**
 * What a contact row of the chat lists stands for (missing in the first commit; named by
 * ItemContactBinding): a phone-book contact cell, a title (letter or section header), or a user of
 * the app itself (INSUB). A row shows the icon for a title, the time for anything but INSUB.
 */
public enum CellType {
    CELL,
    TITLE,
    INSUB
}
