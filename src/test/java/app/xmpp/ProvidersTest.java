/*
 * Parses sample server XML with the app's Smack providers and checks the resulting objects.
 * Several tests also serialize the objects and either look for exact fragments or parse the output
 * again. The cases cover sticker sets, disco search results, extended content, member queries and
 * settings, including malformed, missing and out-of-place input. Every parser comes from
 * PacketParserUtils and starts on the root start tag that the provider expects.
 */
package app.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.jivesoftware.smack.util.PacketParserUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import app.disco.SearchResult;
import app.muc.iq.MembersQuery;
import app.muc.iq.MucItem;
import app.settings.SettingElement;
import app.settings.SettingsIq;
import app.settings.SettingsItem;
import app.xmpp.extension.ExtendedContentExtension;
import chat.xmpp.provider.MucUserProvider;
import app.stickers.StickerSet;
import app.stickers.StickerSetsIq;

/** The app's providers read the server's XML into the app's objects; its IQs write what they read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProvidersTest {

  private static XmlPullParser parserFor(String xml) throws Exception {
    // Smack's getParserFor returns a parser already standing on the first start tag, which is
    // where a provider's parse begins.
    return PacketParserUtils.getParserFor(xml);
  }

  @Test
  public void stickerSetsAreReadWithTheirStickers() throws Exception {
    // The first sticker has a non-numeric height, and the second set has no id. The expected
    // results of both cases are checked below.
    String xml = "<query xmlns='insub:stickers'><sets>"
        + "<set id='3' title='Cats' thumbnail='t.png'>"
        + "<sticker id='31' emoji=':)' width='128' height='x' file='31.webp'/>"
        + "<sticker id='32' emoji=':(' width='64' height='48' file='32.webp'/>"
        + "</set><set title='No id'/></sets></query>";
    StickerSetsIq iq = (StickerSetsIq) new StickerSetsIq.StickerSetsProvider().parse(parserFor(xml));

    assertEquals(2, iq.sets.size());
    StickerSet cats = iq.sets.get(0);
    assertEquals(Integer.valueOf(3), cats.id);
    assertEquals("Cats", cats.title);
    assertEquals(2, cats.stickers.size());
    assertEquals(31, (int) cats.stickers.get(0).id);
    // a malformed height keeps the width that was read before it
    assertEquals(Integer.valueOf(128), cats.stickers.get(0).width);
    // The unreadable height becomes null rather than failing the whole parse.
    assertNull(cats.stickers.get(0).height);
    assertEquals(Integer.valueOf(48), cats.stickers.get(1).height);
    // A set without an id attribute still appears in the list, with a null id.
    assertNull(iq.sets.get(1).id);
  }

  @Test
  public void stickerRequestAsksForTheSets() {
    String xml = new StickerSetsIq().toXML(null).toString();
    // An empty request writes an empty sets element inside the stickers query.
    assertTrue(xml, xml.contains("<query xmlns='insub:stickers'><sets/></query>"));
  }

  @Test
  public void searchResultsKeepTheirFieldsAndTags() throws Exception {
    // The second item has a tag directly under the item rather than inside tags, so that tag
    // should be ignored.
    String xml = "<query xmlns='http://jabber.org/protocol/disco#items' node='search' search_id='s1'>"
        + "<item jid='cats@muc.chat.messenger.example' name='Cats' type='channel' access='public' members_count='12'>"
        + "<tags><tag>pets</tag><tag>cats</tag></tags></item>"
        + "<item jid='dogs@muc.chat.messenger.example' name='Dogs'><tag>ignored</tag></item>"
        + "</query>";
    SearchResult result = (SearchResult) new SearchResult.SearchItemsProvider().parse(parserFor(xml));

    assertEquals("search", result.getNode());
    // search_id is not a standard disco attribute. It survives only in the attributes map, which
    // toXML writes back out.
    assertEquals("s1", result.attributes.get("search_id"));
    assertEquals(2, result.getItems().size());
    SearchResult.SearchResultItem cats = (SearchResult.SearchResultItem) result.getItems().get(0);
    assertEquals("cats@muc.chat.messenger.example", cats.getEntityID().toString());
    assertEquals("channel", cats.type);
    assertEquals("12", cats.membersCount);
    // Tags keep their document order.
    assertEquals(java.util.Arrays.asList("pets", "cats"), cats.tags);
    // a tag outside a tags element is skipped
    assertNull(((SearchResult.SearchResultItem) result.getItems().get(1)).tags);

    String written = result.toXML(null).toString();
    assertTrue(written, written.contains("search_id='s1'"));
    assertTrue(written, written.contains("jid='cats@muc.chat.messenger.example'"));
  }

  @Test
  public void extendedContentKeepsItsTextAndItsChildElements() throws Exception {
    ExtendedContentExtension.Provider provider = new ExtendedContentExtension.Provider();
    // escaped text, as the app sends content that carries data
    ExtendedContentExtension escaped = provider.parse(parserFor(
        "<extended-content xmlns='com.prirorio.extended-content'>&lt;content&gt;&lt;data/&gt;&lt;/content&gt;</extended-content>"));
    // The escaped text comes back as the unescaped markup string.
    assertEquals("<content><data/></content>", escaped.getContent());
    // content sent as stored arrives as child elements
    ExtendedContentExtension stored = provider.parse(parserFor(
        "<extended-content xmlns='com.prirorio.extended-content'><content><users><user jid='a@b'/></users></content></extended-content>"));
    assertTrue(stored.getContent(), stored.getContent().startsWith("<content"));
    // Either quote style is accepted, since the serializer chooses how to quote the re-serialized
    // child elements.
    assertTrue(stored.getContent(), stored.getContent().contains("jid='a@b'") || stored.getContent().contains("jid=\"a@b\""));

    String written = new ExtendedContentExtension(stored.getContent()).toXML(null).toString();
    // Writing the content and reading it back must give the same string.
    assertEquals(stored.getContent(), provider.parse(parserFor(written)).getContent());
  }

  @Test
  public void membersQuerySendsOnlyItsFiltersAndReadsItsItems() throws Exception {
    MembersQuery request = new MembersQuery();
    request.nameFilter = "";
    request.loginFilter = "ann";
    request.maxItems = 0;
    String xml = request.toXML(null).toString();
    // An empty name filter is left out, but a max of 0 is still written. An empty string counts as
    // unset; zero does not.
    assertTrue(xml, xml.contains("<query xmlns='http://jabber.org/protocol/muc#members'><login>ann</login><max>0</max></query>"));

    MembersQuery result = (MembersQuery) new MembersQuery.MembersProvider().parse(parserFor(
        "<query xmlns='http://jabber.org/protocol/muc#members'>"
            + "<item affiliation='OWNER' role='moderator' user_id='u1' anonymous='2' is_contact='1' photo='p1.png'/>"
            + "<item affiliation='member' user_id='u2'><actor jid='x@chat.messenger.example'/><reason>r</reason></item>"
            + "</query>"));
    assertEquals(2, result.items.size());
    MucItem owner = result.items.get(0);
    // The uppercase OWNER is expected to map to the lowercase enum constant.
    assertEquals(MucUserProvider.MucAffiliation.owner, owner.userElement);
    assertEquals("u1", owner.nick);
    assertEquals(Integer.valueOf(2), owner.position);
    assertEquals(Boolean.TRUE, owner.approved);
    // The test expects user_id in nick, anonymous in position, is_contact as approved and photo in
    // jid.
    assertEquals("p1.png", owner.jid);
    MucItem member = result.items.get(1);
    assertEquals("u2", member.nick);
    // With no is_contact attribute, approved is FALSE rather than null.
    assertEquals(Boolean.FALSE, member.approved);
    // The reason is read from the child element, while the actor element does not stop the item
    // from parsing.
    assertEquals("r", member.getReason());
  }

  @Test
  public void settingsQuerySendsNotificationsOnlyAndReadsEachSetting() throws Exception {
    SettingsIq request = new SettingsIq();
    request.version = 3;
    SettingsItem item = new SettingsItem();
    item.jid = "ann@chat.messenger.example";
    item.notifications = new SettingElement("notifications", false, null, null, null);
    item.personal = new SettingElement("personal", true, null, null, null);
    request.items.add(item);
    String xml = request.toXML(null).toString();
    assertTrue(xml, xml.contains("version='3' compat='1'"));
    // Only notifications is written. The personal setting set on the item never reaches the XML.
    assertTrue(xml, !xml.contains("personal"));

    SettingsIq read = (SettingsIq) new SettingsIq.SettingsIqProvider().parse(parserFor(
        xml.substring(xml.indexOf("<query"), xml.indexOf("</query>") + 8)));
    assertEquals(Integer.valueOf(3), read.version);
    assertEquals("1", read.compat);
    assertEquals("ann@chat.messenger.example", read.items.get(0).jid);
    assertEquals(Boolean.FALSE, read.items.get(0).notifications.enabled);

    SettingsIq server = (SettingsIq) new SettingsIq.SettingsIqProvider().parse(parserFor(
        "<query xmlns='insub:settings'><item jid='b@c'><show_near enabled='true'/><hide_text/></item></query>"));
    // The server's form has no version or compat attributes, so both come back null.
    assertNull(server.version);
    assertNull(server.compat);
    assertEquals(Boolean.TRUE, server.items.get(0).showNear.enabled);
    // An element with no enabled attribute, such as hide_text here, reads as disabled.
    assertEquals(Boolean.FALSE, server.items.get(0).hideText.enabled);
  }
}
