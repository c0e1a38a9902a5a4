/*
 * Inflates the contacts list's two row kinds through ContactAdapter inside a Robolectric activity
 * and binds one item to each. A member row should show the nickname as subtitle and the user-id
 * mention as a visible title, with an avatar drawable set. A letter header should show its letter.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.work.impl.WorkManagerImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.contacts.listeners.ContactAdapter;
import com.prirorio.messenger.R;
import user.model.MemberItem;

/** A contacts row binds a member, a letter header its letter (the tabs' layouts inflate through the mapper in StartScreensTest). */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

  @After
  public void forgetWorkManager() {
    // Clears WorkManager's static instance after each test, so an instance set up while one
    // activity was running does not carry over into the next test.
    WorkManagerImpl.setDelegate(null);
  }

  private static AppCompatActivity screen() {
    return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
  }

  @Test
  public void contactsRowsBindAMemberAndALetter() {
    AppCompatActivity activity = screen();
    // An empty DataBindingComponent is enough here because the test needs no custom binding
    // adapters.
    ContactAdapter adapter = new ContactAdapter(new DataBindingComponent() {}, null);
    FrameLayout parent = new FrameLayout(activity);

    // View type 1 is the member row and view type 2 the letter header, as the instanceof checks
    // below confirm.
    ViewDataBinding row = adapter.createBinding(parent, 1);
    assertTrue(row instanceof AvatarInfoBinding);
    MemberItem member = new MemberItem();
    member.jid = "bob@chat.messenger.example";
    member.nickName = "Bob";
    member.userId = "bob";
    // The member has no letter, and ItemType CONTACT selects the member branch of bindItem.
    adapter.bindItem(row, new ContactAdapter.ContactItem(member, null, ContactAdapter.ItemType.CONTACT, null, false, false, null, null), 0);
    AvatarInfoBinding contact = (AvatarInfoBinding) row;
    assertEquals("Bob", contact.subtitleText.getText().toString());
    // a member who is not a contact shows the mention of the user id
    assertEquals(activity.getString(R.string.message_contact_mention, "bob"), contact.titleText.getText().toString());
    assertEquals(View.VISIBLE, contact.titleText.getVisibility());
    assertNotNull(contact.avatarView.getDrawable());

    ViewDataBinding header = adapter.createBinding(parent, 2);
    assertTrue(header instanceof TextBaseBinding);
    adapter.bindItem(header, new ContactAdapter.ContactItem(null, "B", ContactAdapter.ItemType.LETTER, null, false, false, null, null), 1);
    // executePendingBindings applies the bound values at once, so the label can be read in the
    // same call instead of after the next frame.
    header.executePendingBindings();
    assertEquals("B", ((TextBaseBinding) header).label.getText().toString());
  }
}
