/*
 * Abstract binding base for a search screen with a NewChatType view model. It holds references to
 * the toolbar, the search and text input fields, the results list and the surrounding views. The
 * constructor stores these views once, so callers reach them through fields instead of looking
 * them up. The view model is set through the abstract setViewModel, which a subclass implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.newchat.NewChatType;

public abstract class SearchScreenBinding
     extends ViewDataBinding {

     @NonNull
     public final TextView titleText;

     /**
      * One of three editable text fields held here, along with messageInput and nameInput;
      * inputLayout is a TextInputLayout that is passed separately.
      */
     @NonNull
     public final TextInputEditText searchQuery;

     /**
      * Typed as a plain View, so only generic View methods apply without a cast.
      */
     @NonNull
     public final View divider;

     @NonNull
     public final RelativeLayout searchContainer;

     @NonNull
     public final ImageView searchIcon;

     @NonNull
     public final ImageView clearIcon;

     @NonNull
     public final LinearLayout resultsContainer;

     @NonNull
     public final TextInputEditText messageInput;

     @NonNull
     public final TextView emptyText;

     /**
      * The result list is kept as a RecyclerView, so callers attach its adapter and layout through
      * this field.
      */
     @NonNull
     public final RecyclerView resultsList;

     @NonNull
     public final Toolbar toolbar;

     @NonNull
     public final TextInputEditText nameInput;

     @NonNull
     public final ImageView avatarIcon;

     @NonNull
     public final ImageButton actionButton;

     @NonNull
     public final ImageView closeIcon;

     /**
      * Kept as a TextInputLayout, apart from the three edit text fields.
      */
     @NonNull
     public final TextInputLayout inputLayout;

     @NonNull
     public final TextView footerText;

     /**
      * Starts null; nothing in this class assigns it.
      */
     @Nullable
     public NewChatType viewModel;

     public SearchScreenBinding(Object bindingComponent,
                                @NonNull View root,
                                int localFieldCount,
                                @NonNull TextView titleText,
                                @NonNull RelativeLayout searchLayout,
                                @NonNull TextInputEditText searchQuery,
                                @NonNull RelativeLayout mainLayout,
                                @NonNull TextInputLayout queryLayout,
                                @NonNull TextView subtitleText,
                                @NonNull View divider,
                                @NonNull AppBarLayout appBarLayout,
                                @NonNull RelativeLayout searchContainer,
                                @NonNull ImageView searchIcon,
                                @NonNull ImageView clearIcon,
                                @NonNull LinearLayout resultsContainer,
                                @NonNull TextInputEditText messageInput,
                                @NonNull TextView emptyText,
                                @NonNull RecyclerView resultsList,
                                @NonNull Toolbar toolbar,
                                @NonNull TextInputEditText nameInput,
                                @NonNull ImageView avatarIcon,
                                @NonNull ImageButton actionButton,
                                @NonNull ImageView closeIcon,
                                @NonNull TextInputLayout inputLayout,
                                @NonNull TextView footerText) {
         // Stores the references as given, without null checks; the @NonNull marks are only
         // annotations.
         super(bindingComponent, root, localFieldCount);
         this.titleText = titleText;
         this.searchQuery = searchQuery;
         this.divider = divider;
         this.searchContainer = searchContainer;
         this.searchIcon = searchIcon;
         this.clearIcon = clearIcon;
         this.resultsContainer = resultsContainer;
         this.messageInput = messageInput;
         this.emptyText = emptyText;
         this.resultsList = resultsList;
         this.toolbar = toolbar;
         this.nameInput = nameInput;
         this.avatarIcon = avatarIcon;
         this.actionButton = actionButton;
         this.closeIcon = closeIcon;
         this.inputLayout = inputLayout;
         this.footerText = footerText;
     }

     /**
      * Takes a nullable NewChatType, so an implementation must accept null.
      */
     public abstract void setViewModel(
             @Nullable NewChatType viewModel);
}
