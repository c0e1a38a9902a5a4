/*
 * Helpers for chat strings: pulling a login from profile links, building clickable coloured text,
 * MD5 hex digests, and parsing XML message payloads through a caller-supplied XmlPullParser into
 * SystemMessage and MediaContent objects. The two parsers reset the given parser with setInput, so
 * it is reused rather than shared across concurrent calls. Checked exceptions from setup and
 * hashing escape unchecked through sneakyThrow, while errors during parsing are logged and end the
 * parse.
 */
package app.chat.system;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import chat.message.ext.ContactList;
import chat.message.ext.MediaAttachment;
import chat.message.ext.MediaMessage;
import chat.message.ext.LocationList;
import chat.message.ext.MediaContent;
import chat.message.ext.Reply;
import chat.message.ext.UserList;
import app.xmpp.extension.SystemMessage;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.mainscreen.DeepLinks;

import java.io.StringReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class StringUtilsKt {
   /**
    * Username rule: 3 to 128 characters of letters, digits, dot or underscore, not starting with a
    * digit, underscore or dot; the lookaheads and anchors make it test the whole string.
    */
   public static final Regex USERNAME_PATTERN;

   public static final String login(String $this$login) {
      Iterator<String> iterator = new Regex("\\s+").split($this$login, 0).iterator();
      String login = null;
      boolean valid = true;
      while (iterator.hasNext()) {
         String link = iterator.next();
         Uri uri = Uri.parse(link);
         Collection segments = uri.getPathSegments();
         int segmentsSize = segments.size();
         if ("chat.example".equals(uri.getHost()) && segmentsSize == 1) {
            String userName = uri.getPathSegments().get(segmentsSize - 1);
            // Segments that are app deep-link paths or contain the link prefix are not treated as
            // user names.
            if (!DeepLinks.deepLinkPaths.contains(userName)) {
               String prefix = DeepLinks.appleLinkPrefix;
               // Because the pattern is anchored, a nonzero match count means the whole segment is
               // a valid username.
               if (!StringsKt.contains(userName, prefix, false) && SequencesKt.count(USERNAME_PATTERN.findAll(userName, 0)) > 0) {
                  login = userName;
               }
            }
            // A link on the right host with a rejected segment leaves the result valid but unset,
            // so it yields null only if no other token supplied a login.
            continue;
         }
         valid = false;
      }

      if (!valid) {
         return null;
      } else {
         return TextUtils.isEmpty(login) ? null : login;
      }
   }

   /**
    * Bits 2, 4 and 8 of defaultsMask select defaults for listener, underline and colour; bit 1 is
    * never read, so context is always used. color is a colour resource id, resolved through
    * ContextCompat.getColor.
    */
   public static SpannableString makeLinkSpan(String $this$makeLinkSpan, Context context, View.OnClickListener listener, boolean underlineText, int color, int defaultsMask) {
      // Each set bit of defaultsMask replaces the matching argument with its default
      if ((defaultsMask & 2) != 0) {
         listener = null;
      }

      if ((defaultsMask & 4) != 0) {
         underlineText = true;
      }

      if ((defaultsMask & 8) != 0) {
         color = R.color.colorPrimary;
      }

      SpannableString spannable = new SpannableString($this$makeLinkSpan);
      // 17 is SPAN_INCLUSIVE_EXCLUSIVE: both spans cover the whole text, and text inserted at its
      // start is covered while text appended at its end is not.
      spannable.setSpan(new LinkClickableSpan(listener, underlineText), 0, $this$makeLinkSpan.length(), 17);
      spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), 0, $this$makeLinkSpan.length(), 17);
      return spannable;
   }

   /** A link span with the default underline and colour (makeLinkSpan's Kotlin defaults). */
   public static SpannableString makeLinkSpan(String $this$makeLinkSpan, Context context, View.OnClickListener listener) {
      return makeLinkSpan($this$makeLinkSpan, context, listener, true, R.color.colorPrimary, 0);
   }

   /**
    * Returns the lowercase 32-character hex MD5 of the UTF-8 bytes.
    */
   public static final String md5(String $this$md5) {
      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         byte[] bytes = $this$md5.getBytes(Charsets.UTF_8);
         byte[] hash = digest.digest(bytes);
         // Signum 1 keeps the value positive, but BigInteger drops leading zero digits: a hash
         // whose first byte is 0x0a prints 31 digits, so padStart restores the leading zero.
         String hex = (new BigInteger(1, hash)).toString(16);
         return StringsKt.padStart(hex, 32, '0');
      } catch (NoSuchAlgorithmException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Reads attributes of the first element only; empty or null input returns null without touching
    * the parser. Attributes missing from the element come back as null fields.
    */
   public static final SystemMessage system(String $this$system, XmlPullParser xmppParser) {
      if (!TextUtils.isEmpty($this$system)) {
         try {
            // A failure to set the input is rethrown unchecked instead of being logged.
            xmppParser.setInput(new StringReader($this$system));
         } catch (XmlPullParserException e) {
            throw sneakyThrow(e);
         }
         new SystemMessage.Parser();
         try {
            // The first next() after setInput is taken to be the root start tag; any parse error
            // in this step is logged and the method falls through to null.
            xmppParser.next();
            return new SystemMessage(xmppParser.getAttributeValue("", "from"),
                    xmppParser.getAttributeValue("", "from_nickname"), xmppParser.getAttributeValue("", "to"),
                    xmppParser.getAttributeValue("", "to_nickname"), xmppParser.getAttributeValue("", "code"));
         } catch (Exception e) {
            org.slf4j.LoggerFactory.getLogger(SystemMessage.class).error("RootExtension parse error", e);
         }
      }

      return null;
   }

   /**
    * Empty input returns null; otherwise the result is always a MediaContent, partly filled if
    * parsing fails midway, with fields left unset for elements that never appear.
    */
   public static final MediaContent root(String $this$root, XmlPullParser xmppParser) {
      if (!TextUtils.isEmpty($this$root)) {
         // Removes both the two-character sequence backslash-n and real newlines before
         // unescaping.
         String content = StringsKt.replace(StringsKt.replace($this$root, "\\n", "", false), "\n", "", false);
         // Undo the entity escaping of the embedded XML
         String decoded = StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(content, "&gt;", ">", false), "&lt;", "<", false), "&apos;", "'", false), "&quot;", "\"", false), "&amp;lt;", "<", false), "&amp;gt;", ">", false);
         try {
            xmppParser.setInput(new StringReader(decoded));
         } catch (XmlPullParserException e) {
            throw sneakyThrow(e);
         }
         MediaContent mediaContent = new MediaContent();
         try {
            while (true) {
               int event = xmppParser.next();
               if (event == XmlPullParser.START_TAG) {
                  String name = xmppParser.getName();
                  if (name == null) {
                     continue;
                  }
                  switch (name) {
                     case "locations": {
                        LocationList locations = new LocationList();
                        // Collect <item> children until the closing tag of this element
                        while (true) {
                           int itemEvent = xmppParser.next();
                           if (itemEvent != XmlPullParser.START_TAG) {
                              // Depth 2 means the parser is back at this element's own end tag
                              // (root is depth 1); the end of the document also ends the list,
                              // while text between items is skipped. The same rule holds for
                              // contacts and users.
                              if (itemEvent == XmlPullParser.END_DOCUMENT || (itemEvent == XmlPullParser.END_TAG && xmppParser.getDepth() == 2)) {
                                 mediaContent.locations = locations;
                                 break;
                              }
                              continue;
                           }
                           if ("item".equals(xmppParser.getName())) {
                              // ItemParser consumes the item; leftover end tags at depth 3 fail
                              // the depth-2 test and are skipped.
                              locations.locations.add(new MediaMessage.ItemParser().parse(xmppParser));
                           }
                        }
                        continue;
                     }
                     case "contacts": {
                        ContactList contacts = new ContactList();
                        while (true) {
                           int itemEvent = xmppParser.next();
                           if (itemEvent != XmlPullParser.START_TAG) {
                              if (itemEvent == XmlPullParser.END_DOCUMENT || (itemEvent == XmlPullParser.END_TAG && xmppParser.getDepth() == 2)) {
                                 mediaContent.contacts = contacts;
                                 break;
                              }
                              continue;
                           }
                           if ("item".equals(xmppParser.getName())) {
                              contacts.contacts.add(new MediaMessage.ItemParser().parse(xmppParser));
                           }
                        }
                        continue;
                     }
                     case "data":
                        // Data and reply parsing are delegated whole, and the loop resumes after
                        // whatever those parsers consumed.
                        mediaContent.data = new MediaAttachment.DataParser().parse(xmppParser, 2);
                        continue;
                     case "reply":
                        mediaContent.reply = new Reply.ReplyParser().parse(xmppParser);
                        continue;
                     case "users": {
                        UserList users = new UserList();
                        while (true) {
                           int itemEvent = xmppParser.next();
                           if (itemEvent != XmlPullParser.START_TAG) {
                              if (itemEvent == XmlPullParser.END_DOCUMENT || (itemEvent == XmlPullParser.END_TAG && xmppParser.getDepth() == 2)) {
                                 mediaContent.users = users;
                                 break;
                              }
                              continue;
                           }
                           if ("item".equals(xmppParser.getName())) {
                              users.users.add(new MediaMessage.ItemParser().parse(xmppParser));
                           }
                        }
                        continue;
                     }
                     default:
                        // Unknown elements are skipped and their children are scanned as if they
                        // were top-level.
                        continue;
                  }
               }
               // The root end tag at depth 1 or the end of the document ends the loop; text
               // between elements is skipped.
               if (event == XmlPullParser.END_DOCUMENT || (event == XmlPullParser.END_TAG && xmppParser.getDepth() == 1)) {
                  return mediaContent;
               }
            }
         } catch (Exception e) {
            MediaContent.LOG.real.error("RootExtension parse error", e);
         }
         return mediaContent;
      } else {
         return null;
      }
   }

   /**
    * Formats the resource string, then swaps each argument's plain text for the argument itself
    * when it is a CharSequence, so styled arguments keep their spans. For "Hi %1$s" with a bold
    * "Ann", the text "Hi Ann" is found at 3 and replaced by the bold span.
    */
   public static final Spanned getStringSpanned(Context $this$getStringSpanned, int id, Object... formatArgs) {
      String resultString = $this$getStringSpanned.getString(id, Arrays.copyOf(formatArgs, formatArgs.length));
      SpannableStringBuilder spannableStr = new SpannableStringBuilder(resultString);
      int startIndex = 0;

      for (Object arg : formatArgs) {
         // A null argument fails here with a NullPointerException.
         String textInResString = arg.toString();
         // Searching from the end of the previous match pairs repeated text with arguments in
         // order. After a miss, startIndex is -1, which the CharSequence search treats as 0, so
         // the next argument is searched from the start.
         startIndex = StringsKt.indexOf(spannableStr, textInResString, startIndex, false);
         if (startIndex != -1) {
            CharSequence replaceTextOrNull;
            if (!(arg instanceof CharSequence)) {
               replaceTextOrNull = null;
            } else {
               replaceTextOrNull = (CharSequence) arg;
            }

            if (replaceTextOrNull != null) {
               spannableStr.replace(startIndex, startIndex + textInResString.length(), replaceTextOrNull);
            }

            startIndex += textInResString.length();
         }
      }

      return spannableStr;
   }

   public static final boolean isAnonymous(String $this$isAnonymous) {
      // Case-sensitive substring test.
      return StringsKt.contains($this$isAnonymous, "anonymous", false);
   }

   public static final boolean isInternalFile(String $this$isInternalFile) {
      // Case-sensitive, so "https" links also count as external; an empty string counts as
      // internal.
      return !StringsKt.startsWith($this$isInternalFile, "http", false);
   }

   public static final Boolean parseBoolean(String $this$stringValueAsBool) {
      // Only "1" gives true; any other integer gives false and non-numeric text throws
      // NumberFormatException.
      return Integer.parseInt($this$stringValueAsBool) == 1;
   }

   public static final Integer parseUserId(String $this$userID) {
      int atIndex = StringsKt.indexOf($this$userID, "@", 0, false);
      String idPart;
      if (atIndex != -1) {
         idPart = $this$userID.substring(0, atIndex);
      } else {
         idPart = null;
      }

      return idPart != null ? Integer.valueOf(Integer.parseInt(idPart)) : null;
   }

   /** login, under the name its callers use. */
   public static final String extractLogin(String text) {
      return login(text);
   }

   /** system, under the names its callers use. */
   public static final SystemMessage parseSystemMessage(String xml, XmlPullParser xmppParser) {
      return system(xml, xmppParser);
   }

   public static final SystemMessage parseSystemExtension(String xml, XmlPullParser xmppParser) {
      return system(xml, xmppParser);
   }

   /** root, under the names its callers use. */
   public static final MediaContent parseMediaContent(String xml, XmlPullParser xmppParser) {
      return root(xml, xmppParser);
   }

   public static final MediaContent parseRootExtension(String xml, XmlPullParser xmppParser) {
      return root(xml, xmppParser);
   }

   /** parseBoolean, under the name its callers use. */
   public static final Boolean toBooleanOrNull(String value) {
      return parseBoolean(value);
   }

   public static final double ratio(int $this$ratio, int secondArg) {
      // The cast makes the division fractional, so 1 and 2 give 0.5; a zero divisor gives
      // Infinity, or NaN for 0 over 0.
      return (double)$this$ratio / secondArg;
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at call sites and the cast is erased, so the original
      // checked exception propagates; the return type only lets callers write "throw".
      throw (T) thrown;
   }

   static {
      USERNAME_PATTERN = new Regex("^(?=.{3,128}$)(?![0-9_.])[a-zA-Z0-9._]+$");
   }
}
