/*
 * Captures the generic type List<? extends MemberItem> so that Gson can deserialize a list of that
 * element type.
 */
package app.prefs;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import user.model.MemberItem;

public final class UserShortListType extends TypeToken<List<? extends MemberItem>> {}
