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
import app.stickers.StickerSet;
import app.stickers.StickerSetsIq;

/** The app's providers read the server's XML into the app's objects; its IQs write what they read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProvidersTest {

  private static XmlPullParser parserFor(String xml) throws Exception {
    return PacketParserUtils.getParserFor(xml);
  }

  @Test
  public void stickerSetsAreReadWithTheirStickers() throws Exception {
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
    assertNull(cats.stickers.get(0).height);
    assertEquals(Integer.valueOf(48), cats.stickers.get(1).height);
    assertNull(iq.sets.get(1).id);
  }

  @Test
  public void stickerRequestAsksForTheSets() {
    String xml = new StickerSetsIq().toXML(null).toString();
    assertTrue(xml, xml.contains("<query xmlns='insub:stickers'><sets/></query>"));
  }

  @Test
  public void searchResultsKeepTheirFieldsAndTags() throws Exception {
    String xml = "<query xmlns='http://jabber.org/protocol/disco#items' node='search' search_id='s1'>"
        + "<item jid='cats@muc.chat.messenger.example' name='Cats' type='channel' access='public' members_count='12'>"
        + "<tags><tag>pets</tag><tag>cats</tag></tags></item>"
        + "<item jid='dogs@muc.chat.messenger.example' name='Dogs'><tag>ignored</tag></item>"
        + "</query>";
    SearchResult result = (SearchResult) new SearchResult.SearchItemsProvider().parse(parserFor(xml));

    assertEquals("search", result.getNode());
    assertEquals("s1", result.attributes.get("search_id"));
    assertEquals(2, result.getItems().size());
    SearchResult.SearchResultItem cats = (SearchResult.SearchResultItem) result.getItems().get(0);
    assertEquals("cats@muc.chat.messenger.example", cats.getEntityID().toString());
    assertEquals("channel", cats.type);
    assertEquals("12", cats.membersCount);
    assertEquals(java.util.Arrays.asList("pets", "cats"), cats.tags);
    // a tag outside a tags element is skipped
    assertNull(((SearchResult.SearchResultItem) result.getItems().get(1)).tags);

    String written = result.toXML(null).toString();
    assertTrue(written, written.contains("search_id='s1'"));
    assertTrue(written, written.contains("jid='cats@muc.chat.messenger.example'"));
  }
}
