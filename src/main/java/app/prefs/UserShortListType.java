package app.prefs;

import java.util.List;

import user.model.MemberItem;

/**
 * Empty subclass: its class signature keeps the List<? extends MemberItem> type argument.
 */
public final class UserShortListType extends t.i.d.w.a<List<? extends MemberItem>> {}
