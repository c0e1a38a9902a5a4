/*
 * Builds display pieces for a chat app's contact screens: letter avatars from names, colored
 * online or last-seen lines, short date strings, letter-headed contact lists, bitmaps from
 * drawables, hex digests, phone checks and formatting, and dp-to-pixel sizes. The static wrappers
 * forward to letterAvatar or the status-text methods with an int mask whose bits swap chosen
 * arguments for defaults before any work is done. statusText and contactStatusText both color the
 * text returned by formatLastSeen. The class keeps no mutable state, and instance and INSTANCE are
 * the same object.
 */
package app.chat.system;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;

import androidx.core.content.ContextCompat;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.prirorio.messenger.R;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.chat.contacts.listeners.ContactAdapter;
import app.chat.entity.ContactPhoneEntity;
import kotlin.text.Regex;
import user.model.BaseInfo;
import user.model.MemberItem;

public final class DimensionUtils {
	/**
	 * The only object of the class; static wrappers use it when calling the instance methods, and
	 * INSTANCE is a second name for it.
	 */
	public static final DimensionUtils instance = new DimensionUtils();
	public static final DimensionUtils INSTANCE = instance;

	/** letterAvatar, for callers that pass the mask of defaulted arguments themselves. */
	public static TextDrawable createLetterAvatar$default(DimensionUtils dimensionUtils, String name, Integer color, boolean rounded, int radius, Integer size, boolean shaped, Context context, int mask) {
		// Passes every argument through unchanged, so the mask bits are applied once, in
		// letterAvatar.
		return letterAvatar(dimensionUtils, name, color, rounded, radius, size, shaped, context, mask);
	}

	/**
	 * Same forwarding as createLetterAvatar$default; the mask decides which arguments are replaced
	 * by defaults.
	 */
	public static TextDrawable createLetterAvatar(DimensionUtils dimensionUtils, String name, Integer color, boolean rounded, int radius, Integer size, boolean shaped, Context context, int mask) {
		return letterAvatar(dimensionUtils, name, color, rounded, radius, size, shaped, context, mask);
	}

	/**
	 * Identical forwarding; the name alone does not change which defaults apply, only the mask
	 * does.
	 */
	public static TextDrawable createLetterAvatarWithDefaults(DimensionUtils dimensionUtils, String name, Integer color, boolean rounded, int radius, Integer size, boolean shaped, Context context, int mask) {
		return letterAvatar(dimensionUtils, name, color, rounded, radius, size, shaped, context, mask);
	}

	/** A shaped letter avatar of the given color, with the default radius, size and context. */
	public static TextDrawable createLetterAvatar(String name, Integer color) {
		// Mask 120 sets bits 8, 16, 32 and 64: radius becomes 40, size and context become null and
		// shaped becomes true. Bit 4 is clear, so rounded stays false and an oval is built.
		return letterAvatar(instance, name, color, false, 0, null, true, null, 120);
	}

	/** A shaped letter avatar, rounded or oval, with the default radius, size and context. */
	public static TextDrawable createLetterAvatar(String name, Integer color, boolean rounded) {
		// With the same mask 120, a true rounded gives a rounded rectangle whose corner radius is
		// forced to 40.
		return letterAvatar(instance, name, color, rounded, 0, null, true, null, 120);
	}

	/** A shaped letter avatar, rounded with the given corner radius or oval. */
	public static TextDrawable createLetterAvatar(String name, Integer color, boolean rounded, int radius) {
		// Mask 112 leaves bit 8 clear, so the caller's radius survives while size and context are
		// still cleared.
		return letterAvatar(instance, name, color, rounded, radius, null, true, null, 112);
	}

	/** A shaped letter avatar, rounded with the given corner radius or oval, whose default color comes from context. */
	public static TextDrawable createLetterAvatar(String name, Integer color, boolean rounded, int radius, Context context) {
		// Mask 48 clears only size and forces shaped, so the given context is kept and a null
		// color falls back to R.color.dark_smoke.
		return letterAvatar(instance, name, color, rounded, radius, null, true, context, 48);
	}

	/**
	 * Same result as the four-argument createLetterAvatar, so the mask is 112 and the caller's
	 * radius is kept.
	 */
	public static TextDrawable createLetterDrawable(String name, Integer color, boolean rounded, int radius) {
		return createLetterAvatar(name, color, rounded, radius);
	}

	/** contactStatusTextWithDefaults under the name its callers use. */
	public static SpannableStringBuilder buildLastSeenSpanWithDefaults(DimensionUtils dimensionUtils, Context context, boolean online, int defaultColor, int offlineColor, BaseInfo contact, int mask) {
		return contactStatusTextWithDefaults(dimensionUtils, context, online, defaultColor, offlineColor, contact, mask);
	}

	public static SpannableStringBuilder buildLastSeenSpanWithDefaults$default(DimensionUtils dimensionUtils, Context context, boolean online, int defaultColor, int offlineColor, BaseInfo contact, int mask) {
		return contactStatusTextWithDefaults(dimensionUtils, context, online, defaultColor, offlineColor, contact, mask);
	}

	/** The online or last-seen line of a contact, in the default colors. */
	public static SpannableStringBuilder buildLastSeenSpanWithDefaults(Context context, boolean online, BaseInfo contact) {
		// Mask 12 sets bits 4 and 8, so the two zero colors are replaced by R.color.positive and
		// R.color.silver before use.
		return contactStatusTextWithDefaults(instance, context, online, 0, 0, contact, 12);
	}

	/** The online or last-seen line for a last-seen date, in the default colors. */
	public static SpannableStringBuilder buildStatusText(Context context, boolean online, Date lastSeen) {
		// The same mask 12 trick applies here, so the two zeros are never used as color resources.
		return statusText(instance, context, online, 0, 0, lastSeen, 12);
	}

	public static int toPx(int dp) {
		return dpToPx(dp);
	}

	public static int dp(int dp) {
		return dpToPx(dp);
	}

	public static Bitmap toBitmap(Drawable drawable) {
		return instance.drawableToBitmap(drawable);
	}
	
	/**
	 * defaultColor and offlineColor are color resource ids, resolved through
	 * ContextCompat.getColor, not packed color values. The result is null when the contact is
	 * offline and date is null.
	 */
	public static SpannableStringBuilder statusText(DimensionUtils dimens, Context context, boolean online, int defaultColor, int offlineColor, Date date, int mask) {
		if ((mask & 4) != 0) {
            defaultColor = R.color.positive;
        }
        if ((mask & 8) != 0) {
            offlineColor = R.color.silver;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
		if(online){
			SpannableString spannableString = new SpannableString(context.getString(R.string.roster_search_online));
			spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, defaultColor)), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			builder.append(spannableString);
		} else if (date != null) {
			// The absolute value keeps the gap positive even when date is later than the current
			// time.
			long diff = Math.abs(new Date().getTime() - date.getTime());
			SpannableString spannableString = new SpannableString(dimens.formatLastSeen(context, date, diff));
			spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, offlineColor)), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			builder.append(spannableString);
		} else {
			builder = null;
		}
		return builder;
	}

	/**
	 * Each set bit in mask replaces one argument with a default before anything is built: 2 clears
	 * color, 4 clears rounded, 8 sets radius to 40, 16 clears size, 32 forces shaped and 64 clears
	 * context. A null name gives a null drawable.
	 */
	public static TextDrawable letterAvatar(DimensionUtils dimensionUtils, String name, Integer color, boolean rounded, int radius, Integer size, boolean shaped, Context context, int mask) {
        if ((mask & 2) != 0) {
            color = null;
        }
        if ((mask & 4) != 0) {
            rounded = false;
        }
        if ((mask & 8) != 0) {
            radius = 40;
        }
        if ((mask & 16) != 0) {
            size = null;
        }
        if ((mask & 32) != 0) {
            shaped = true;
        }
        if ((mask & 64) != 0) {
            context = null;
        }
        if (name != null) {
            String substring = name;
			// Any character that is neither a word character nor a dot marks the name as several
			// words.
			Pattern compile = Pattern.compile("[^\\w.]");
            if (compile.matcher(substring).find()) {
                // first letters of up to two words
                Iterator<String> parts = new Regex("[^\\w.]").split(name, 0).iterator();
                substring = "";
                while (parts.hasNext()) {
                    String part = parts.next();
                    if (substring.length() < 2 && part.length() > 0) {
                        substring = substring + part.substring(0, 1);
                    }
                }
            } else {
                // A single word keeps its first two characters, for example "alice" gives "al". A
                // one-character name keeps that character and an empty name gives "".
                substring = substring.length() >= 2 ? substring.substring(0, 2) : substring.length() > 0 ? substring.substring(0, 1) : "";
            }
			Pattern compile2 = Pattern.compile("\\p{Punct}+");
			// Punctuation is stripped after the letters are picked, so the result can be shorter
			// than two letters. Example: "a.b" has no separator, its first two characters "a."
			// lose the dot, and only "a" remains.
			String replaceAll = compile2.matcher(substring).replaceAll("");
            String sanitizedSubstring = replaceAll;
            if (color == null) {
                // Colors are chosen in order: the caller's color, then R.color.dark_smoke when a
                // context is given, then the fixed constant below.
                color = context != null ? Integer.valueOf(ContextCompat.getColor(context, R.color.dark_smoke)) : null;
            }
            int intValue = color != null ? color.intValue() : -7829368;
            TextDrawable.IConfigBuilder builder = TextDrawable.builder().beginConfig();
            // Without a size, width and height are left at the TextDrawable builder's defaults.
            if (size != null) {
				builder.width(size);
				builder.height(size);
            }
			// The no-argument toUpperCase follows the device's default locale.
			String upperCase = sanitizedSubstring.toUpperCase();
            // When shaped is false a plain rectangle is built, and both rounded and radius are
            // ignored.
            if (shaped) {
                if (rounded) {
                    // Each of the four corners gets radius as both its x and its y radius.
                    return builder.endConfig().buildRoundRect(upperCase, intValue, radius);
                }
                return builder.endConfig().buildRound(upperCase, intValue);
            }

            return builder.endConfig().buildRect(upperCase, intValue);
        } else {
            return null;
        }
    }

	/**
	 * Groups items by the first character of their nickname, keeping the order in which each
	 * character first appears, with no sorting or case folding. Example: Anna, Bob, Alex gives
	 * header A, Anna, Alex, header B, Bob. Items with no info or no nickname share a null key, and
	 * their header has null text.
	 */
	public final List<ContactAdapter.ContactItem> groupByFirstLetter(List<ContactAdapter.ContactItem> list) {
        ArrayList arrayList = new ArrayList();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        List<ContactAdapter.ContactItem> arrayList2 = list;
        for (ContactAdapter.ContactItem contactItem : arrayList2) {
            MemberItem info = contactItem.info;
            String str = info != null ? info.nickName : null;
            Character valueOf = str != null ? Character.valueOf(str.charAt(0)) : null;
            Object obj = linkedHashMap.get(valueOf);
            List arrayList3 = obj == null ? new ArrayList() : (List) obj;
            // The list is put back into the map on every pass, so a newly created list is stored
            // the first time its key is seen.
            linkedHashMap.put(valueOf, arrayList3);
            arrayList3.add(contactItem);
        }
        Iterator it = linkedHashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Character ch2 = (Character) entry.getKey();
			// Each group starts with a LETTER-type header item that carries only the letter text,
			// followed by the group's members.
			arrayList.add(new ContactAdapter.ContactItem(null, ch2 != null ? String.valueOf(ch2.charValue()) : null, ContactAdapter.ItemType.LETTER, null, false, false, null, null));
			arrayList.addAll((Collection) entry.getValue());
        }
        return arrayList;
    }


	public final String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        String result = sdf.format(date);
        return t0.c0.o.a(result);
    }
	
        /**
         * A BitmapDrawable hands back the bitmap it holds. Any other drawable is drawn onto a new
         * ARGB_8888 bitmap of its intrinsic size, with 96 used for any side that is zero or
         * negative.
         */
        public final Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {

			Bitmap bitmap2 = ((BitmapDrawable) drawable).getBitmap();
			bitmap = bitmap2;
            
        } else {
            int intrinsicWidth = ((TextDrawable) drawable).getIntrinsicWidth() <= 0 ? 96 : ((TextDrawable) drawable).getIntrinsicWidth();
            int intrinsicHeight = ((TextDrawable) drawable).getIntrinsicHeight() <= 0 ? 96 : ((TextDrawable) drawable).getIntrinsicHeight();
			Bitmap createBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            bitmap = createBitmap;
            Canvas canvas = new Canvas(bitmap);
            // setBounds changes the drawable's own bounds to match the canvas, and they stay that
            // way after this call returns.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        
        return bitmap;
    }

    /**
     * millisDiff comes from the caller and is not recomputed, so the caller decides how the gap is
     * measured. Steps: today gives "now", minutes or hours; yesterday gives a time; two or more
     * calendar years back gives a fixed long text; otherwise a dd.MM.yy date.
     */
    public final String formatLastSeen(Context context, Date date, long millisDiff) {
        String obj;
        String fmtString;
        String format;
        String format2 = "";
		if (DateUtils.isToday(date.getTime())) {
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
			long minutes = timeUnit.toMinutes(millisDiff);
			// Example: a gap of 45 minutes gives minutes 45 and hours 0, so the minutes plural is
			// used. A gap of 3 h 10 min gives hours 3.
			if (minutes < 1) {
                Object[] objArr = new Object[0];
                String string = context.getString(R.string.roster_search_last_seen_now);
                obj = String.format(string, Arrays.copyOf(objArr, 0));
            } else {
                long hours = timeUnit.toHours(millisDiff);
				if (hours < 1) {
					Object[] objArr2 = new Object[1];
					objArr2[0] = context.getResources().getQuantityString(R.plurals.minutes, (int) minutes, Integer.valueOf((int) minutes));
                    fmtString = context.getString(R.string.roster_search_last_seen);
                    Object[] args = objArr2;
                    obj = String.format(fmtString, Arrays.copyOf(args, args.length));
                } else {
					Object[] objArr3 = new Object[1];
					objArr3[0] = context.getResources().getQuantityString(R.plurals.hours, (int) hours, Integer.valueOf((int) hours));
                    fmtString = context.getString(R.string.roster_search_last_seen);
                    Object[] args2 = objArr3;
                    obj = String.format(fmtString, Arrays.copyOf(args2, args2.length));
                }
            }
            format2 = obj;
        } else {
			// Adding one day of milliseconds lands on today exactly when the date fell on
			// yesterday.
			if (DateUtils.isToday(86400000 + date.getTime())) {
                String str = context.getString(R.string.roster_search_last_seen_yesterday);
                Object[] objArr4 = new Object[1];
				SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                objArr4[0] = dateFormat.format(date);
                String format3 = String.format(str, Arrays.copyOf(objArr4, objArr4.length));
                fmtString = format3;
                format = context.getString(R.string.roster_search_last_seen);
                Object[] args3 = {fmtString};
                format2 = String.format(format, Arrays.copyOf(args3, args3.length));
            } else {
                // Calendar field 1 is YEAR. If the current year is Y, a date in year Y-2 or
                // earlier gets the long text, while one in Y-1 that is not yesterday gets
                // dd.MM.yy.
                int year = Calendar.getInstance().get(1);
                Calendar targetCalendar = Calendar.getInstance();
                targetCalendar.setTime(date);
				if (targetCalendar.get(1) <= year - 2) {
					String string2 = context.getString(R.string.roster_search_last_seen_long);
					format2 = string2;
				} else {
					fmtString = context.getString(R.string.roster_search_last_seen);
					Object[] args4 = new Object[1];
					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());
					TimeZone timeZone = TimeZone.getDefault();
					sdf.setTimeZone(timeZone);
					args4[0] = sdf.format(date);
					format2 = String.format(fmtString, Arrays.copyOf(args4, args4.length));
				}
			}
        }
        return format2;
    }


			/**
			 * Bits 4 and 8 of mask swap the two colors for R.color.positive and R.color.silver,
			 * then the work goes to the instance method.
			 */
			public static SpannableStringBuilder contactStatusTextWithDefaults(DimensionUtils dimensionUtils, Context context, boolean online, int defaultColor, int offlineColor, BaseInfo contact, int mask) {
		if ((mask & 4) != 0) {
            defaultColor = R.color.positive;
        }
        if ((mask & 8) != 0) {
            offlineColor = R.color.silver;
        }

		return dimensionUtils.contactStatusText(context, online, defaultColor, offlineColor, contact);
	}

		/**
		 * Same steps as statusText, but the date comes from contact.lastSeen. The result is null
		 * when the contact is offline and either the contact or its lastSeen is null.
		 */
		public final SpannableStringBuilder contactStatusText(Context context, boolean online, int defaultColor, int offlineColor, BaseInfo contact) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		if(online){
			SpannableString text = new SpannableString(context.getString(R.string.roster_search_online));
			ForegroundColorSpan spannable = new ForegroundColorSpan(ContextCompat.getColor(context, defaultColor));
			text.setSpan(spannable, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			builder.append(text);
			return builder;
		} else if (contact != null && contact.lastSeen != null) {
			long currentTime = new Date().getTime();
			Date date = contact.lastSeen;
			long diff = Math.abs(currentTime - date.getTime());
			Date date2 = contact.lastSeen;
			SpannableString text = new SpannableString(formatLastSeen(context, date2, diff));
			ForegroundColorSpan spannable = new ForegroundColorSpan(ContextCompat.getColor(context, offlineColor));
			text.setSpan(spannable, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			builder.append(text);
			return builder;
		} else {
			return null;
		}
	}


	/**
	 * Today's dates show only the time, as 24-hour or 12-hour clock per the device setting.
	 * Calendar fields 3 and 1 are WEEK_OF_YEAR and YEAR: the same week and year gives the weekday
	 * name, the same year gives dd.MM, and any other year gives dd.MM.yy.
	 */
	public final String formatContactDate(Date date, Context context) {
		if (DateUtils.isToday(date.getTime())) {
            Locale locale = Locale.getDefault();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, DateFormat.is24HourFormat(context) ? "Hm" : "hm"), locale);
            return simpleDateFormat.format(date);
        }
        Calendar calendar2 = Calendar.getInstance();
        int i = calendar2.get(3);
        int i2 = calendar2.get(1);
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(date);
        return formatDate(date, i2 == targetCalendar.get(1) ? i == targetCalendar.get(3) ? "EEE" : "dd.MM" : "dd.MM.yy");
    }

	/**
	 * Returns null for null or empty input and for an algorithm name MessageDigest does not know.
	 */
	public final String digestHex(byte[] bytes, String algorithm) {
        if (bytes != null) {
			if (bytes.length == 0) {
                return null;
            }

			try {
				MessageDigest instance = MessageDigest.getInstance(algorithm);
				MessageDigest digest = instance;
                // Signum 1 reads the digest as a positive number, and toString(16) drops leading
                // zeros, so a digest starting with byte 0x0f yields text starting with "f" and can
                // be shorter than two characters per byte.
                return new BigInteger(1, digest.digest(bytes)).toString(16);
            } catch (NoSuchAlgorithmException unused) {
                return null;
            }
        } else {
            return null;
        }
    }

	// True when the phone is valid and matches none of the given numbers.
	public final boolean isNewValidPhone(List<ContactPhoneEntity> phoneNumbers, String phone) {
		// Empty text, or text that Patterns.PHONE does not fully match, counts as not new.
		if (TextUtils.isEmpty(phone) || !Patterns.PHONE.matcher(phone).matches()) {
            return false;
        }
		else {
        
		for (ContactPhoneEntity contactPhoneEntity : phoneNumbers) {
            String str = contactPhoneEntity.phone;
            if (str != null) {
                boolean z = true;
                // A stored number counts as a match when it equals phone exactly, or its t0.c0.o.t
                // form does, or the shorter of that form and phone equals the tail of the longer.
                // Example: a form "5551234" and phone "+15551234" compare the last seven
                // characters and match.
                if (!str.equals(phone)) {
					String replaceAll = t0.c0.o.t(str, "", "", false, 4);
                    if (!replaceAll.equals(phone)) {
                        if (replaceAll.length() <= phone.length()) {
                            String takeLast = phone.substring(phone.length() - replaceAll.length());
							z = replaceAll.equals(takeLast);
                        } else {
                            String takeLast2 = replaceAll.substring(replaceAll.length() - phone.length());
							z = phone.equals(takeLast2);
                        }
                    }
                }
                // A single match is enough to reject the phone as already present.
                if (z) {
                    return false;
                }
            }
        }
        
    }
	
	// Reached only when no stored number matched.
	return true;
	}

        /**
         * Uses the system display density and rounds half up. Example: density 1.5 and 15 dp give
         * 22.5, which rounds to 23.
         */
        public static final int dpToPx(int i) {
		Resources system = Resources.getSystem();
		return Math.round(system.getDisplayMetrics().density * ((float) i));
	}
	
	  public final String formatPhoneNumber(String phoneNumber, PhoneNumberUtil.PhoneNumberFormat format) {
        PhoneNumberUtil instance = PhoneNumberUtil.getInstance();
        try {
            Locale locale = Locale.getDefault();
			// The country of the default locale is the region for numbers written without an
			// international prefix.
			phoneNumber = instance.format(instance.parse(phoneNumber, locale.getCountry()), format);
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e);
        }

        // When parsing fails, the input is returned unchanged.
        return phoneNumber;
    }
}
