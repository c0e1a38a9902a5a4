/*
 * Abstract binding for a form layout. It holds final references to a toolbar, two layouts and four
 * text inputs, and declares setters for a ProfileData and an EditType value that a subclass
 * applies to those views. The constructor passes the binding component, root view and
 * observed-field count to ViewDataBinding before storing the views, since Java requires the base
 * call first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileNameActivity;
import user.model.ProfileData;

public abstract class EditProfileNameBinding extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public ProfileData profile;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public EditProfileNameActivity.EditType nameEditor;

  public final LinearLayout contentLayout;

  public final TextInputEditText firstNameInput;

  public final LinearLayout firstNameLayout;

  public final TextInputEditText lastNameInput;

  public final TextInputEditText displayNameInput;

  public final Toolbar toolbar;

  public final LinearLayout saveLayout;

  public final TextInputEditText nameInput;

  /**
   * Both model fields have no initializer, so they are null until written, and nothing in this
   * class copies them into the inputs.
   */
  public ProfileData mProfile;

  public EditProfileNameActivity.EditType mNameEditor;

  /**
   * Every final field must be assigned exactly once in this constructor, so adding a view means
   * adding a parameter and an assignment together.
   */
  public EditProfileNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, LinearLayout contentLayout, TextInputEditText firstNameInput,
      LinearLayout firstNameLayout, TextInputEditText lastNameInput,
      TextInputEditText displayNameInput, Toolbar toolbar, LinearLayout saveLayout,
      TextInputEditText nameInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.firstNameInput = firstNameInput;
    this.firstNameLayout = firstNameLayout;
    this.lastNameInput = lastNameInput;
    this.displayNameInput = displayNameInput;
    this.toolbar = toolbar;
    this.saveLayout = saveLayout;
    this.nameInput = nameInput;
  }

  /**
   * Takes a nullable reference; whether a null profile clears the inputs or leaves them as they
   * are is decided by the subclass.
   */
  public abstract void setProfile(ProfileData profile);

  /**
   * EditType is nested in EditProfileNameActivity, so this binding depends on that activity class
   * at compile time.
   */
  public abstract void setNameEditor(EditProfileNameActivity.EditType nameEditor);
}
