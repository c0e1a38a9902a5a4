/*
 * Converts domain values to storable column values and back: enum constants to and from their
 * constant names, Date to and from epoch milliseconds, and string lists to and from one
 * comma-separated string. Every converter maps a null input to null. The methods from
 * parseStateEnum down repeat the enum pattern for MediaItem's own type or only delegate to earlier
 * converters, so both spellings of a conversion give identical results.
 */
package app.roster.mapper;

import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import app.roster.ChannelPrivacy;
import app.roster.Affiliation;
import app.roster.GroupType;
import app.roster.MemberRole;
import app.roster.ShareMode;
import app.chat.model.attachment.MediaType;
import app.chat.entity.MediaItem;
import app.chat.entity.MediaItem.DownloadState;
import user.model.BaseInfo.PresenceStatus;

import t0.c0.o;
import t0.t.h;
import app.util.array.j;

/**
 * Преобразует перечисления, даты и списки строк в строки и числа и обратно.
 * Пустая или неизвестная строка даёт null.
 */
public final class TypeConverter {
    /**
     * Stores the instant as epoch milliseconds, so a Date at the epoch gives 0; toDate reverses
     * this exactly, so fromDate(toDate(x)) equals x.
     */
    public final Long fromDate(Date date) {
        return date != null ? Long.valueOf(date.getTime()) : null;
    }
    public final MediaType toMediaType(String str) {
        try {
            // TextUtils.isEmpty is true for both null and "", so neither reaches valueOf and both
            // return null without an exception.
            if (!TextUtils.isEmpty(str)) {
                j.c(str);
                // valueOf needs the exact, case-sensitive constant name. A lowercase or unknown
                // name throws IllegalArgumentException, which the catch below turns into null, so
                // bad column data never fails a read.
                return MediaType.valueOf(str);
            }
            return null;
        }
        catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * Same guard-then-valueOf pattern as toMediaType, with the same null result for empty or
     * unrecognised names.
     */
    public final MemberRole toMemberRole(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                j.c(str);
                return MemberRole.valueOf(str);
            }
            return null;
        }
        catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * parseDirectionEnum delegates here, so both give the same result for any input.
     */
    public final DownloadState toDownloadState(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                j.c(str);
                return DownloadState.valueOf(str);
            }
            return null;
        }
        catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    public final Affiliation toAffiliation(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                j.c(str);
                return Affiliation.valueOf(str);
            }
            return null;
        }
        catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * Both parseFlagEnum and toStatus delegate here.
     */
    public final PresenceStatus toPresenceStatus(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                j.c(str);
                return PresenceStatus.valueOf(str);
            }
            return null;
        }
        catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    public final String fromList(List<String> list) {
        if (list != null) {
            return h.x(list, ",", null, null, 0, null, null, 62);
        }
        return null;
    }

    public final Date toDate(Long l) {
        if (l != null) {
            return new Date(l.longValue());
        }
        return null;
    }

    /**
     * name() is the exact inverse of valueOf in the to-converters, so any constant written by a
     * from-converter parses back to itself.
     */
    public final String fromMediaType(MediaType mediaType) {
        if (mediaType != null) {
            return mediaType.name();
        }
        return null;
    }

    public final String fromDownloadState(DownloadState downloadState) {
        if (downloadState != null) {
            return downloadState.name();
        }
        return null;
    }

    public final List<String> toList(String str) {
        if (str != null) {
            // A null string gives null rather than an empty list, keeping a missing column value
            // distinct.
            return o.u(str, new String[]{","}, false, 0, 6);
        }
        return null;
    }

    public final ChannelPrivacy toChannelPrivacy(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                j.c(str);
                return ChannelPrivacy.valueOf(str);
            }
            return null;
        }
        catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    public final String fromMemberRole(MemberRole memberRole) {
        if (memberRole != null) {
            return memberRole.name();
        }
        return null;
    }

    public final String fromAffiliation(Affiliation affiliation) {
        if (affiliation != null) {
            return affiliation.name();
        }
        return null;
    }

    public final ShareMode toShareMode(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                j.c(str);
                return ShareMode.valueOf(str);
            }
            return null;
        }
        catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * An unknown group type name reads back as null, so callers must handle null even when a value
     * was stored.
     */
    public final GroupType toGroupType(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                j.c(str);
                return GroupType.valueOf(str);
            }
            return null;
        }
        catch (IllegalArgumentException ignored) {
            return null;
        }
    }
    public final String fromShareMode(ShareMode shareMode) {
        if (shareMode != null) {
            return shareMode.name();
        }
        return null;
    }

    /** The multimedia type column as the DAOs read it: MediaItem's own type, by constant name. */
    public final MediaItem.MediaType parseStateEnum(String str) {
        try {
            // Parses into MediaItem.MediaType, a separate enum from the attachment MediaType
            // handled by toMediaType. A column must be read with the converter matching the enum
            // it was written from.
            return TextUtils.isEmpty(str) ? null : MediaItem.MediaType.valueOf(str);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * Inverse of parseStateEnum: name() here and valueOf there round-trip every constant.
     */
    public final String stateEnumName(MediaItem.MediaType type) {
        return type != null ? type.name() : null;
    }

    /** The multimedia status column: MediaItem's download state, by constant name. */
    public final DownloadState parseDirectionEnum(String str) {
        return toDownloadState(str);
    }

    public final String directionEnumName(DownloadState state) {
        return fromDownloadState(state);
    }

    /** The user_entity status column. */
    public final PresenceStatus parseFlagEnum(String str) {
        // Gives the same result as toStatus because both call toPresenceStatus.
        return toPresenceStatus(str);
    }

    public final PresenceStatus toStatus(String str) {
        return toPresenceStatus(str);
    }

    /**
     * Alias of toDate: the Long is read as epoch milliseconds and null stays null.
     */
    public final Date fromTimestamp(Long l) {
        return toDate(l);
    }
}
