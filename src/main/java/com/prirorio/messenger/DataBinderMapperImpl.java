/*
 * Turns an Android layout resource id plus an inflated root view into the data binding object for
 * that layout, and turns a root view's tag string back into a layout resource id. Each layout
 * resource id is first mapped to a compact local number from 1 to 151 through a static
 * SparseIntArray. That number picks a switch block of 50 ids and then a case. Each case checks the
 * root view's tag against the expected "layout/<name>_0" string before it calls the binding
 * constructor. A second static HashMap runs the other way, from tag string to resource id. Unknown
 * ids and tags give null or 0, so other mappers can take them.
 */
package com.prirorio.messenger;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.binding.ActivityAddContactsBinding;
import app.ui.binding.ActivityOtherProfileEditNameBinding;
import app.ui.binding.FragmentDiscoverListBinding;
import app.ui.binding.ItemChatListBinding;
import app.ui.binding.ItemMessageFileBinding;
import app.ui.binding.LayoutAnonymousBottomSettingsBinding;
import app.ui.binding.LayoutEditTextBinding;
import app.ui.binding.LayoutItemChatsSearchBinding;
import app.ui.binding.LayoutItemSearchTitleBinding;
import app.ui.binding.LayoutRegionCountryBinding;
import app.ui.binding.MessageUnreadDividerBinding;
import app.ui.binding.SendMessageLayoutContactBinding;
import app.ui.binding.ActivityAddMemberBinding;
import app.ui.binding.ActivityPicturePreviewBinding;
import app.ui.binding.FragmentEditDescriptionBindingImpl;
import app.ui.binding.ItemContactBinding;
import app.ui.binding.ItemMessageImageBinding;
import app.ui.binding.LayoutAnonymousDialogBinding;
import app.ui.binding.LayoutFileMessageBinding;
import app.ui.binding.LayoutItemEditGroupSelectBinding;
import app.ui.binding.LayoutLinkActionItemBinding;
import app.ui.binding.LayoutShareBinding;
import app.ui.binding.ReceiveMessageLayoutBinding;
import app.ui.binding.SendMessageLayoutEmojiBinding;
import app.ui.binding.ActivityAvatarPreviewBinding;
import app.ui.binding.ActivityPreviewBinding;
import app.ui.binding.FragmentEditGroupBinding;
import app.ui.binding.ItemFullScreenPhotoBinding;
import app.ui.binding.ItemMessageLocationBinding;
import app.ui.binding.LayoutAnonymousListBinding;
import app.ui.binding.LayoutFlexbox1Binding;
import app.ui.binding.LayoutItemEditGroupTextBinding;
import app.ui.binding.LayoutLocationDialogBinding;
import app.ui.binding.LayoutShareWithItemBinding;
import app.ui.binding.ReceiveMessageLayoutCitedBinding;
import app.ui.binding.SendMessageLayoutFileBinding;
import app.ui.binding.ActivityChatMessagesViewBinding;
import app.ui.binding.ActivityProfileEditNameBinding;
import app.ui.binding.FragmentGroupNearbyProfileBinding;
import app.ui.binding.ItemGroupActionBinding;
import app.ui.binding.ItemMessageStickerBinding;
import app.ui.binding.LayoutAttachContactsBinding;
import app.ui.binding.LayoutGroupDescriptionBinding;
import app.ui.binding.LayoutItemNearbyBinding;
import app.ui.binding.LayoutLocationMessageBinding;
import app.ui.binding.LayoutStickerItemBinding;
import app.ui.binding.ReceiveMessageLayoutContactBinding;
import app.ui.binding.SendMessageLayoutImageBinding;
import app.ui.binding.ActivityChatViewBinding;
import app.ui.binding.ActivityRegionBinding;
import app.ui.binding.FragmentGroupProfileBinding;
import app.ui.binding.ItemGroupAddMembersBinding;
import app.ui.binding.ItemMessageTextBinding;
import app.ui.binding.LayoutBottomDiscoverBinding;
import app.ui.binding.LayoutGroupLeaveBinding;
import app.ui.binding.LayoutItemNewChatActionBinding;
import app.ui.binding.LayoutLocationTitleBinding;
import app.ui.binding.LayoutStickerListItemBinding;
import app.ui.binding.ReceiveMessageLayoutEmojiBinding;
import app.ui.binding.SendMessageLayoutLocationBinding;
import app.ui.binding.ActivityChatsSearchBinding;
import app.ui.binding.ActivitySelectImagePreviewBinding;
import app.ui.binding.FragmentMaterialsLinearBindingImpl;
import app.ui.binding.ItemGroupAddTagBinding;
import app.ui.binding.ItemMessageTextCitedBinding;
import app.ui.binding.LayoutBottomIntentBinding;
import app.ui.binding.LayoutGroupLocationBinding;
import app.ui.binding.LayoutItemNewChatContactBinding;
import app.ui.binding.LayoutMaterialsItemFileBinding;
import app.ui.binding.LayoutStickerSetAddBinding;
import app.ui.binding.ReceiveMessageLayoutFileBinding;
import app.ui.binding.SendMessageLayoutStickerBinding;
import app.ui.binding.ActivityDiscoverMapBinding;
import app.ui.binding.ActivityVideoPreviewBinding;
import app.ui.binding.FragmentMaterialsMediaBindingImpl;
import app.ui.binding.ItemGroupMemberBinding;
import app.ui.binding.ItemMessageTextDateBinding;
import app.ui.binding.LayoutCitedMessageBinding;
import app.ui.binding.LayoutGroupReadmoreBinding;
import app.ui.binding.LayoutItemNewChatDefaultBinding;
import app.ui.binding.LayoutMaterialsItemLinkBinding;
import app.ui.binding.LayoutStickerSetBinding;
import app.ui.binding.ReceiveMessageLayoutImageBinding;
import app.ui.binding.SendMessageLayoutTextBinding;
import app.ui.binding.ActivityEditInfoBinding;
import app.ui.binding.ActivityYourInfoBinding;
import app.ui.binding.FragmentNewChatBindingImpl;
import app.ui.binding.ItemGroupMemberOtherBinding;
import app.ui.binding.ItemMessageVideoBinding;
import app.ui.binding.LayoutContactMessageBinding;
import app.ui.binding.LayoutImageMessageBinding;
import app.ui.binding.LayoutItemNewChatLetterBinding;
import app.ui.binding.LayoutMaterialsItemMediaBinding;
import app.ui.binding.LayoutTextMessageBinding;
import app.ui.binding.ReceiveMessageLayoutLocationBinding;
import app.ui.binding.SendMessageLayoutVideoBinding;
import app.ui.binding.ActivityEditOptionsBinding;
import app.ui.binding.ChatPopupLayoutBinding;
import app.ui.binding.FragmentProfileBinding;
import app.ui.binding.ItemGroupSettingsBinding;
import app.ui.binding.ItemUnreadCountBinding;
import app.ui.binding.LayoutDefaultChatsSearchBinding;
import app.ui.binding.LayoutIntentChooserBinding;
import app.ui.binding.LayoutItemNotifBinding;
import app.ui.binding.LayoutMentionTagBinding;
import app.ui.binding.LayoutVideoMessageBinding;
import app.ui.binding.ReceiveMessageLayoutStickerBinding;
import app.ui.binding.FragmentChatsBinding;
import app.ui.binding.ItemAnonymousCreateBinding;
import app.ui.binding.ItemGroupTagBinding;
import app.ui.binding.LayoutAnonymousAvatarBinding;
import app.ui.binding.LayoutDiscoverItemBinding;
import app.ui.binding.LayoutItemActionBinding;
import app.ui.binding.LayoutItemNotifMessageBinding;
import app.ui.binding.LayoutMentionUserBinding;
import app.ui.binding.MessageEmptyBinding;
import app.ui.binding.ReceiveMessageLayoutTextBinding;
import app.ui.binding.ActivityFolderListBinding;
import app.ui.binding.ActivityLinkOptionBinding;
import app.ui.binding.FragmentCreateGroupInfoBinding;
import app.ui.binding.ItemAnonymousDialogBinding;
import app.ui.binding.ItemListMessageProgressBinding;
import app.ui.binding.LayoutAnonymousBottomAvatarBinding;
import app.ui.binding.LayoutDiscoverMapTagBinding;
import app.ui.binding.LayoutItemAddMemberBinding;
import app.ui.binding.LayoutItemRosterAnonBinding;
import app.ui.binding.LayoutProfileBannerBinding;
import app.ui.binding.MessageSystemGroupBinding;
import app.ui.binding.ReceiveMessageLayoutVideoBinding;
import app.ui.binding.ActivityMaterialsBinding;
import app.ui.binding.FragmentCreateGroupMapBinding;
import app.ui.binding.ItemAnonymousListBinding;
import app.ui.binding.ItemMessageContactBinding;
import app.ui.binding.LayoutAnonymousBottomAvatarTabBinding;
import app.ui.binding.LayoutDiscoverTagBinding;
import app.ui.binding.LayoutItemAnonymousBottomBinding;
import app.ui.binding.LayoutItemRosterBinding;
import app.ui.binding.LayoutProfileTextBinding;
import app.ui.binding.MessageTimeDividerBinding;
import app.ui.binding.SendMessageLayoutBinding;
import app.ui.binding.ActivityNearbyContactsBinding;
import app.ui.binding.FragmentCreateGroupMembersBinding;
import app.ui.binding.ItemAttachBottomSheetBinding;
import app.ui.binding.ItemMessageEmojiBinding;
import app.ui.binding.LayoutAnonymousBottomButtonBinding;
import app.ui.binding.LayoutEditSwitchBinding;
import app.ui.binding.LayoutItemChatAnonMenuBinding;
import app.ui.binding.LayoutItemRosterDirectBinding;
import app.ui.binding.LayoutRegionAlphabetBinding;
import app.ui.binding.MessageTimeDividerOverBinding;
import app.ui.binding.SendMessageLayoutCitedBinding;

/**
 * Holds no instance state, so one instance can serve every call. All lookups read the two static
 * tables, which are filled once during class initialization. A layout added to the app needs four
 * matching edits here: a LAYOUT_ constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a case in the right
 * dispatch block, and an sKeys entry whose key is exactly the string that the case compares
 * against.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These compact ids run from 1 to 151 without gaps, and the dispatch in getDataBinder depends on
   * that. The block index is (id - 1) / 50, so ids 1 to 50 fall in block 0, 51 to 100 in block 1,
   * 101 to 150 in block 2, and 151 alone in block 3. The value 0 is never used, because the lookup
   * table returns 0 for a missing key. The fields must stay static final compile-time constants,
   * since they are used as switch case labels.
   */
  private static final int LAYOUT_ACTIVITYADDCONTACTS = 1;
  private static final int LAYOUT_ACTIVITYADDMEMBER = 2;
  private static final int LAYOUT_ACTIVITYAVATARPREVIEW = 3;
  private static final int LAYOUT_ACTIVITYCHATMESSAGESVIEW = 4;
  /**
   * This constant is declared above LAYOUT_ACTIVITYCHATVIEW but holds the larger value, 6 against
   * 5. The numbering follows the sorted layout file names, where activity_chat_view comes before
   * activity_chats_search, and not the order of these declarations. Swapping the two values would
   * still compile, but the lookup entries and the dispatch cases would then have to be swapped to
   * match.
   */
  private static final int LAYOUT_ACTIVITYCHATSEARCH = 6;
  private static final int LAYOUT_ACTIVITYCHATVIEW = 5;
  private static final int LAYOUT_ACTIVITYDISCOVERMAP = 7;
  private static final int LAYOUT_ACTIVITYEDITINFO = 8;
  private static final int LAYOUT_ACTIVITYEDITOPTIONS = 9;
  private static final int LAYOUT_ACTIVITYFOLDERLIST = 10;
  private static final int LAYOUT_ACTIVITYLINKOPTION = 11;
  private static final int LAYOUT_ACTIVITYMATERIALS = 12;
  private static final int LAYOUT_ACTIVITYNEARBYCONTACTS = 13;
  private static final int LAYOUT_ACTIVITYOTHERPROFILEEDITNAME = 14;
  private static final int LAYOUT_ACTIVITYPICTUREPREVIEW = 15;
  private static final int LAYOUT_ACTIVITYPREVIEW = 16;
  private static final int LAYOUT_ACTIVITYPROFILEEDITNAME = 17;
  private static final int LAYOUT_ACTIVITYREGION = 18;
  private static final int LAYOUT_ACTIVITYSELECTIMAGEPREVIEW = 19;
  private static final int LAYOUT_ACTIVITYVIDEOPREVIEW = 20;
  private static final int LAYOUT_ACTIVITYYOURINFO = 21;
  private static final int LAYOUT_CHATPOPUPLAYOUT = 22;
  /**
   * Fragment layouts take ids 23 to 35. They stay inside block 0 with the activity layouts, so
   * they are all handled by the first inner switch of getDataBinder.
   */
  private static final int LAYOUT_FRAGMENTCHATS = 23;
  private static final int LAYOUT_FRAGMENTCREATEGROUPINFO = 24;
  private static final int LAYOUT_FRAGMENTCREATEGROUPMAP = 25;
  private static final int LAYOUT_FRAGMENTCREATEGROUPMEMBERS = 26;
  private static final int LAYOUT_FRAGMENTDISCOVERLIST = 27;
  private static final int LAYOUT_FRAGMENTEDITDESCRIPTION = 28;
  private static final int LAYOUT_FRAGMENTEDITGROUP = 29;
  private static final int LAYOUT_FRAGMENTGROUPNEARBYPROFILE = 30;
  private static final int LAYOUT_FRAGMENTGROUPPROFILE = 31;
  private static final int LAYOUT_FRAGMENTMATERIALSLINEAR = 32;
  private static final int LAYOUT_FRAGMENTMATERIALSMEDIA = 33;
  private static final int LAYOUT_FRAGMENTNEWCHAT = 34;
  private static final int LAYOUT_FRAGMENTPROFILE = 35;
  private static final int LAYOUT_ITEMANONYMOUSCREATE = 36;
  private static final int LAYOUT_ITEMANONYMOUSDIALOG = 37;
  private static final int LAYOUT_ITEMANONYMOUSLIST = 38;
  private static final int LAYOUT_ITEMATTACHBOTTOMSHEET = 39;
  private static final int LAYOUT_ITEMCHATLIST = 40;
  private static final int LAYOUT_ITEMCONTACT = 41;
  private static final int LAYOUT_ITEMFULLSCREENPHOTO = 42;
  private static final int LAYOUT_ITEMGROUPACTION = 43;
  private static final int LAYOUT_ITEMGROUPADDMEMBERS = 44;
  private static final int LAYOUT_ITEMGROUPADDTAG = 45;
  private static final int LAYOUT_ITEMGROUPMEMBER = 46;
  private static final int LAYOUT_ITEMGROUPMEMBEROTHER = 47;
  private static final int LAYOUT_ITEMGROUPSETTINGS = 48;
  private static final int LAYOUT_ITEMGROUPTAG = 49;
  /**
   * Id 50 is the last id of block 0, because (50 - 1) / 50 = 0. The next constant, 51, begins
   * block 1, because (51 - 1) / 50 = 1. Renumbering across this boundary means moving the matching
   * case to the other inner switch.
   */
  private static final int LAYOUT_ITEMLISTMESSAGEPROGRESS = 50;
  /**
   * First id of block 1, which is the second inner switch in getDataBinder. That block runs up to
   * LAYOUT_LAYOUTITEMNOTIF at 100.
   */
  private static final int LAYOUT_ITEMMESSAGECONTACT = 51;
  private static final int LAYOUT_ITEMMESSAGEEMOJI = 52;
  private static final int LAYOUT_ITEMMESSAGEFILE = 53;
  private static final int LAYOUT_ITEMMESSAGEIMAGE = 54;
  private static final int LAYOUT_ITEMMESSAGELOCATION = 55;
  private static final int LAYOUT_ITEMMESSAGESTICKER = 56;
  private static final int LAYOUT_ITEMMESSAGETEXT = 57;
  private static final int LAYOUT_ITEMMESSAGETEXTCITED = 58;
  private static final int LAYOUT_ITEMMESSAGETEXTDATE = 59;
  private static final int LAYOUT_ITEMMESSAGEVIDEO = 60;
  private static final int LAYOUT_ITEMUNREADCOUNT = 61;
  private static final int LAYOUT_LAYOUTANONYMOUSAVATAR = 62;
  private static final int LAYOUT_LAYOUTANONYMOUSBOTTOMAVATAR = 63;
  private static final int LAYOUT_LAYOUTANONYMOUSBOTTOMAVATARTAB = 64;
  private static final int LAYOUT_LAYOUTANONYMOUSBOTTOMBUTTON = 65;
  private static final int LAYOUT_LAYOUTANONYMOUSBOTTOMSETTINGS = 66;
  private static final int LAYOUT_LAYOUTANONYMOUSDIALOG = 67;
  private static final int LAYOUT_LAYOUTANONYMOUSLIST = 68;
  private static final int LAYOUT_LAYOUTATTACHCONTACTS = 69;
  private static final int LAYOUT_LAYOUTBOTTOMDISCOVER = 70;
  private static final int LAYOUT_LAYOUTBOTTOMINTENT = 71;
  private static final int LAYOUT_LAYOUTCITEDMESSAGE = 72;
  /**
   * Six ids use constructors that take a View array, not a single View: 73 here, and also 80, 81,
   * 86, 88 and 108. Only these six also have cases in the View[] overload of getDataBinder.
   */
  private static final int LAYOUT_LAYOUTCONTACTMESSAGE = 73;
  private static final int LAYOUT_LAYOUTDEFAULTCHATSSEARCH = 74;
  private static final int LAYOUT_LAYOUTDISCOVERITEM = 75;
  private static final int LAYOUT_LAYOUTDISCOVERMAPTAG = 76;
  private static final int LAYOUT_LAYOUTDISCOVERTAG = 77;
  private static final int LAYOUT_LAYOUTEDITSWITCH = 78;
  private static final int LAYOUT_LAYOUTEDITTEXT = 79;
  private static final int LAYOUT_LAYOUTFILEMESSAGE = 80;
  private static final int LAYOUT_LAYOUTFLEXBOX1 = 81;
  private static final int LAYOUT_LAYOUTGROUPDESCRIPTION = 82;
  private static final int LAYOUT_LAYOUTGROUPLEAVE = 83;
  private static final int LAYOUT_LAYOUTGROUPLOCATION = 84;
  private static final int LAYOUT_LAYOUTGROUPREADMORE = 85;
  private static final int LAYOUT_LAYOUTIMAGEMESSAGE = 86;
  private static final int LAYOUT_LAYOUTINTENTCHOOSER = 87;
  private static final int LAYOUT_LAYOUTITEMACTION = 88;
  private static final int LAYOUT_LAYOUTITEMADDMEMBER = 89;
  private static final int LAYOUT_LAYOUTITEMANONYMOUSBOTTOM = 90;
  private static final int LAYOUT_LAYOUTITEMCHATANONMENU = 91;
  private static final int LAYOUT_LAYOUTITEMCHATSSEARCH = 92;
  private static final int LAYOUT_LAYOUTITEMEDITGROUPSELECT = 93;
  private static final int LAYOUT_LAYOUTITEMEDITGROUPTEXT = 94;
  private static final int LAYOUT_LAYOUTITEMNEARBY = 95;
  private static final int LAYOUT_LAYOUTITEMNEWCHATACTION = 96;
  private static final int LAYOUT_LAYOUTITEMNEWCHATCONTACT = 97;
  private static final int LAYOUT_LAYOUTITEMNEWCHATDEFAULT = 98;
  private static final int LAYOUT_LAYOUTITEMNEWCHATLETTER = 99;
  /**
   * Id 100 closes block 1, because (100 - 1) / 50 = 1. The constant after it, 101, is the first id
   * that getDataBinder hands to createBindingForTag.
   */
  private static final int LAYOUT_LAYOUTITEMNOTIF = 100;
  /**
   * Ids 101 to 150 are dispatched by createBindingForTag and not inline. For id 101 the block
   * index is (101 - 1) / 50 = 2, which selects the delegating case.
   */
  private static final int LAYOUT_LAYOUTITEMNOTIFMESSAGE = 101;
  private static final int LAYOUT_LAYOUTITEMROSTER = 102;
  private static final int LAYOUT_LAYOUTITEMROSTERANON = 103;
  private static final int LAYOUT_LAYOUTITEMROSTERDIRECT = 104;
  private static final int LAYOUT_LAYOUTITEMSEARCHTITLE = 105;
  private static final int LAYOUT_LAYOUTLINKACTIONITEM = 106;
  private static final int LAYOUT_LAYOUTLOCATIONDIALOG = 107;
  private static final int LAYOUT_LAYOUTLOCATIONMESSAGE = 108;
  private static final int LAYOUT_LAYOUTLOCATIONTITLE = 109;
  private static final int LAYOUT_LAYOUTMATERIALSITEMFILE = 110;
  private static final int LAYOUT_LAYOUTMATERIALSITEMLINK = 111;
  private static final int LAYOUT_LAYOUTMATERIALSITEMMEDIA = 112;
  private static final int LAYOUT_LAYOUTMENTIONTAG = 113;
  private static final int LAYOUT_LAYOUTMENTIONUSER = 114;
  private static final int LAYOUT_LAYOUTPROFILEBANNER = 115;
  private static final int LAYOUT_LAYOUTPROFILETEXT = 116;
  private static final int LAYOUT_LAYOUTREGIONALPHABET = 117;
  private static final int LAYOUT_LAYOUTREGIONCOUNTRY = 118;
  private static final int LAYOUT_LAYOUTSHARE = 119;
  private static final int LAYOUT_LAYOUTSHAREWITHITEM = 120;
  private static final int LAYOUT_LAYOUTSTICKERITEM = 121;
  private static final int LAYOUT_LAYOUTSTICKERLISTITEM = 122;
  private static final int LAYOUT_LAYOUTSTICKERSET = 123;
  private static final int LAYOUT_LAYOUTSTICKERSETADD = 124;
  private static final int LAYOUT_LAYOUTTEXTMESSAGE = 125;
  private static final int LAYOUT_LAYOUTVIDEOMESSAGE = 126;
  private static final int LAYOUT_MESSAGEEMPTY = 127;
  private static final int LAYOUT_MESSAGESYSTEMGROUP = 128;
  private static final int LAYOUT_MESSAGETIMEDIVIDER = 129;
  private static final int LAYOUT_MESSAGETIMEDIVIDEROVER = 130;
  private static final int LAYOUT_MESSAGEUNREADDIVIDER = 131;
  private static final int LAYOUT_RECEIVEMESSAGELAYOUT = 132;
  private static final int LAYOUT_RECEIVEMESSAGELAYOUTCITED = 133;
  private static final int LAYOUT_RECEIVEMESSAGELAYOUTCONTACT = 134;
  private static final int LAYOUT_RECEIVEMESSAGELAYOUTEMOJI = 135;
  private static final int LAYOUT_RECEIVEMESSAGELAYOUTFILE = 136;
  private static final int LAYOUT_RECEIVEMESSAGELAYOUTIMAGE = 137;
  private static final int LAYOUT_RECEIVEMESSAGELAYOUTLOCATION = 138;
  private static final int LAYOUT_RECEIVEMESSAGELAYOUTSTICKER = 139;
  private static final int LAYOUT_RECEIVEMESSAGELAYOUTTEXT = 140;
  private static final int LAYOUT_RECEIVEMESSAGELAYOUTVIDEO = 141;
  private static final int LAYOUT_SENDMESSAGELAYOUT = 142;
  private static final int LAYOUT_SENDMESSAGELAYOUTCITED = 143;
  private static final int LAYOUT_SENDMESSAGELAYOUTCONTACT = 144;
  private static final int LAYOUT_SENDMESSAGELAYOUTEMOJI = 145;
  private static final int LAYOUT_SENDMESSAGELAYOUTFILE = 146;
  private static final int LAYOUT_SENDMESSAGELAYOUTIMAGE = 147;
  private static final int LAYOUT_SENDMESSAGELAYOUTLOCATION = 148;
  private static final int LAYOUT_SENDMESSAGELAYOUTSTICKER = 149;
  private static final int LAYOUT_SENDMESSAGELAYOUTTEXT = 150;
  /**
   * Id 151 is the only id in block 3, because (151 - 1) / 50 = 3. A 152nd layout would also land
   * in block 3, and that block's inner switch would need a case for it, or getDataBinder would
   * return null for the new layout.
   */
  private static final int LAYOUT_SENDMESSAGELAYOUTVIDEO = 151;

  /**
   * Maps R.layout resource ids, which are large and sparse, to the compact 1 to 151 numbers above.
   * SparseIntArray keeps its keys sorted and finds them by binary search, and get returns 0 for a
   * key it does not hold. That is why no compact id is 0. The initial capacity of 151 equals the
   * number of entries put below, so filling it needs no growth.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(151);

  static {
    // Every one of the 151 constants is put exactly once, keyed by its layout resource. A layout
    // with a LAYOUT_ constant but no entry here can never be dispatched, because the lookup
    // returns 0 and getDataBinder returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_add_contacts, LAYOUT_ACTIVITYADDCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_add_member, LAYOUT_ACTIVITYADDMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_avatar_preview, LAYOUT_ACTIVITYAVATARPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_chat_messages_view, LAYOUT_ACTIVITYCHATMESSAGESVIEW);
    // The entry for activity_chat_view gets 5 and the entry for activity_chats_search on the next
    // line gets 6. This agrees with the constants, although the constants are declared in the
    // opposite order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_chat_view, LAYOUT_ACTIVITYCHATVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_chats_search, LAYOUT_ACTIVITYCHATSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_discover_map, LAYOUT_ACTIVITYDISCOVERMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_edit_info, LAYOUT_ACTIVITYEDITINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_edit_options, LAYOUT_ACTIVITYEDITOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_folder_list, LAYOUT_ACTIVITYFOLDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_link_option, LAYOUT_ACTIVITYLINKOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_materials, LAYOUT_ACTIVITYMATERIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_nearby_contacts, LAYOUT_ACTIVITYNEARBYCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_other_profile_edit_name, LAYOUT_ACTIVITYOTHERPROFILEEDITNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_picture_preview, LAYOUT_ACTIVITYPICTUREPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_preview, LAYOUT_ACTIVITYPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_profile_edit_name, LAYOUT_ACTIVITYPROFILEEDITNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_region, LAYOUT_ACTIVITYREGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_select_image_preview, LAYOUT_ACTIVITYSELECTIMAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_video_preview, LAYOUT_ACTIVITYVIDEOPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.activity_your_info, LAYOUT_ACTIVITYYOURINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.chat_popup_layout, LAYOUT_CHATPOPUPLAYOUT);
    // The fragment_* entries map to ids 23 to 35, which are all below 51 and so reach the block-0
    // switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.fragment_chats, LAYOUT_FRAGMENTCHATS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.fragment_create_group_info, LAYOUT_FRAGMENTCREATEGROUPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.fragment_create_group_map, LAYOUT_FRAGMENTCREATEGROUPMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.fragment_create_group_members, LAYOUT_FRAGMENTCREATEGROUPMEMBERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.fragment_discover_list, LAYOUT_FRAGMENTDISCOVERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.fragment_edit_description, LAYOUT_FRAGMENTEDITDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.fragment_edit_group, LAYOUT_FRAGMENTEDITGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.fragment_group_nearby_profile, LAYOUT_FRAGMENTGROUPNEARBYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.fragment_group_profile, LAYOUT_FRAGMENTGROUPPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.fragment_materials_linear, LAYOUT_FRAGMENTMATERIALSLINEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.fragment_materials_media, LAYOUT_FRAGMENTMATERIALSMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.fragment_new_chat, LAYOUT_FRAGMENTNEWCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_anonymous_create, LAYOUT_ITEMANONYMOUSCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_anonymous_dialog, LAYOUT_ITEMANONYMOUSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_anonymous_list, LAYOUT_ITEMANONYMOUSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_attach_bottom_sheet, LAYOUT_ITEMATTACHBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_chat_list, LAYOUT_ITEMCHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_contact, LAYOUT_ITEMCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_full_screen_photo, LAYOUT_ITEMFULLSCREENPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_group_action, LAYOUT_ITEMGROUPACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_group_add_members, LAYOUT_ITEMGROUPADDMEMBERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_group_add_tag, LAYOUT_ITEMGROUPADDTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_group_member, LAYOUT_ITEMGROUPMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_group_member_other, LAYOUT_ITEMGROUPMEMBEROTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_group_settings, LAYOUT_ITEMGROUPSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_group_tag, LAYOUT_ITEMGROUPTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_list_message_progress, LAYOUT_ITEMLISTMESSAGEPROGRESS);
    // From this entry on, values are 51 or higher, so getDataBinder dispatches them in block 1 and
    // not block 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_message_contact, LAYOUT_ITEMMESSAGECONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_message_emoji, LAYOUT_ITEMMESSAGEEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_message_file, LAYOUT_ITEMMESSAGEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_message_image, LAYOUT_ITEMMESSAGEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_message_location, LAYOUT_ITEMMESSAGELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_message_sticker, LAYOUT_ITEMMESSAGESTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_message_text, LAYOUT_ITEMMESSAGETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_message_text_cited, LAYOUT_ITEMMESSAGETEXTCITED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_message_text_date, LAYOUT_ITEMMESSAGETEXTDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_message_video, LAYOUT_ITEMMESSAGEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.item_unread_count, LAYOUT_ITEMUNREADCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_anonymous_avatar, LAYOUT_LAYOUTANONYMOUSAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_anonymous_bottom_avatar, LAYOUT_LAYOUTANONYMOUSBOTTOMAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_anonymous_bottom_avatar_tab, LAYOUT_LAYOUTANONYMOUSBOTTOMAVATARTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_anonymous_bottom_button, LAYOUT_LAYOUTANONYMOUSBOTTOMBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_anonymous_bottom_settings, LAYOUT_LAYOUTANONYMOUSBOTTOMSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_anonymous_dialog, LAYOUT_LAYOUTANONYMOUSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_anonymous_list, LAYOUT_LAYOUTANONYMOUSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_attach_contacts, LAYOUT_LAYOUTATTACHCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_bottom_discover, LAYOUT_LAYOUTBOTTOMDISCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_bottom_intent, LAYOUT_LAYOUTBOTTOMINTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_cited_message, LAYOUT_LAYOUTCITEDMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_contact_message, LAYOUT_LAYOUTCONTACTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_default_chats_search, LAYOUT_LAYOUTDEFAULTCHATSSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_discover_item, LAYOUT_LAYOUTDISCOVERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_discover_map_tag, LAYOUT_LAYOUTDISCOVERMAPTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_discover_tag, LAYOUT_LAYOUTDISCOVERTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_edit_switch, LAYOUT_LAYOUTEDITSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_edit_text, LAYOUT_LAYOUTEDITTEXT);
    // layout_file_message (80) and layout_flexbox1 (81) are two of the six layouts whose bindings
    // are built from a View array. Both entries here are still needed, because the View[] overload
    // also reads this table first.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_file_message, LAYOUT_LAYOUTFILEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_flexbox1, LAYOUT_LAYOUTFLEXBOX1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_group_description, LAYOUT_LAYOUTGROUPDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_group_leave, LAYOUT_LAYOUTGROUPLEAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_group_location, LAYOUT_LAYOUTGROUPLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_group_readmore, LAYOUT_LAYOUTGROUPREADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_image_message, LAYOUT_LAYOUTIMAGEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_intent_chooser, LAYOUT_LAYOUTINTENTCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_item_action, LAYOUT_LAYOUTITEMACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_item_add_member, LAYOUT_LAYOUTITEMADDMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_item_anonymous_bottom, LAYOUT_LAYOUTITEMANONYMOUSBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_item_chat_anon_menu, LAYOUT_LAYOUTITEMCHATANONMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_item_chats_search, LAYOUT_LAYOUTITEMCHATSSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_item_edit_group_select, LAYOUT_LAYOUTITEMEDITGROUPSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_item_edit_group_text, LAYOUT_LAYOUTITEMEDITGROUPTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_item_nearby, LAYOUT_LAYOUTITEMNEARBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_item_new_chat_action, LAYOUT_LAYOUTITEMNEWCHATACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_item_new_chat_contact, LAYOUT_LAYOUTITEMNEWCHATCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_item_new_chat_default, LAYOUT_LAYOUTITEMNEWCHATDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_item_new_chat_letter, LAYOUT_LAYOUTITEMNEWCHATLETTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_item_notif, LAYOUT_LAYOUTITEMNOTIF);
    // This entry, value 101, is the first one that getDataBinder hands to createBindingForTag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_item_notif_message, LAYOUT_LAYOUTITEMNOTIFMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_item_roster, LAYOUT_LAYOUTITEMROSTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_item_roster_anon, LAYOUT_LAYOUTITEMROSTERANON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_item_roster_direct, LAYOUT_LAYOUTITEMROSTERDIRECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_item_search_title, LAYOUT_LAYOUTITEMSEARCHTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_link_action_item, LAYOUT_LAYOUTLINKACTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_location_dialog, LAYOUT_LAYOUTLOCATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_location_message, LAYOUT_LAYOUTLOCATIONMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_location_title, LAYOUT_LAYOUTLOCATIONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_materials_item_file, LAYOUT_LAYOUTMATERIALSITEMFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_materials_item_link, LAYOUT_LAYOUTMATERIALSITEMLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_materials_item_media, LAYOUT_LAYOUTMATERIALSITEMMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_mention_tag, LAYOUT_LAYOUTMENTIONTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_mention_user, LAYOUT_LAYOUTMENTIONUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_profile_banner, LAYOUT_LAYOUTPROFILEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_profile_text, LAYOUT_LAYOUTPROFILETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_region_alphabet, LAYOUT_LAYOUTREGIONALPHABET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_region_country, LAYOUT_LAYOUTREGIONCOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_share, LAYOUT_LAYOUTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_share_with_item, LAYOUT_LAYOUTSHAREWITHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_sticker_item, LAYOUT_LAYOUTSTICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_sticker_list_item, LAYOUT_LAYOUTSTICKERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_sticker_set, LAYOUT_LAYOUTSTICKERSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_sticker_set_add, LAYOUT_LAYOUTSTICKERSETADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_text_message, LAYOUT_LAYOUTTEXTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.layout_video_message, LAYOUT_LAYOUTVIDEOMESSAGE);
    // The message_* layouts map to ids 127 to 131. All of them are inside the 101 to 150 range
    // that createBindingForTag handles.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.message_empty, LAYOUT_MESSAGEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.message_system_group, LAYOUT_MESSAGESYSTEMGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.message_time_divider, LAYOUT_MESSAGETIMEDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.message_time_divider_over, LAYOUT_MESSAGETIMEDIVIDEROVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.message_unread_divider, LAYOUT_MESSAGEUNREADDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.receive_message_layout, LAYOUT_RECEIVEMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.receive_message_layout_cited, LAYOUT_RECEIVEMESSAGELAYOUTCITED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.receive_message_layout_contact, LAYOUT_RECEIVEMESSAGELAYOUTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.receive_message_layout_emoji, LAYOUT_RECEIVEMESSAGELAYOUTEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.receive_message_layout_file, LAYOUT_RECEIVEMESSAGELAYOUTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.receive_message_layout_image, LAYOUT_RECEIVEMESSAGELAYOUTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.receive_message_layout_location, LAYOUT_RECEIVEMESSAGELAYOUTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.receive_message_layout_sticker, LAYOUT_RECEIVEMESSAGELAYOUTSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.receive_message_layout_text, LAYOUT_RECEIVEMESSAGELAYOUTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.receive_message_layout_video, LAYOUT_RECEIVEMESSAGELAYOUTVIDEO);
    // The send_message_layout* entries take ids 142 to 151. All but the last are in block 2, but
    // send_message_layout_video is 151 and is handled on its own in block 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.send_message_layout, LAYOUT_SENDMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.send_message_layout_cited, LAYOUT_SENDMESSAGELAYOUTCITED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.send_message_layout_contact, LAYOUT_SENDMESSAGELAYOUTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.send_message_layout_emoji, LAYOUT_SENDMESSAGELAYOUTEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.send_message_layout_file, LAYOUT_SENDMESSAGELAYOUTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.send_message_layout_image, LAYOUT_SENDMESSAGELAYOUTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.send_message_layout_location, LAYOUT_SENDMESSAGELAYOUTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.send_message_layout_sticker, LAYOUT_SENDMESSAGELAYOUTSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.send_message_layout_text, LAYOUT_SENDMESSAGELAYOUTTEXT);
    // The last entry, id 151, is the only one that reaches the block-3 switch in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.prirorio.messenger.R.layout.send_message_layout_video, LAYOUT_SENDMESSAGELAYOUTVIDEO);
  }

  /**
   * Builds the binding for a single root view. The layout id is translated to a compact id. A
   * compact id of 0 gives null. The view must have a non-null tag, or a RuntimeException is
   * thrown. The compact id then selects a block and a case. A tag that does not match the case
   * throws IllegalArgumentException. The one-view overload serves the View[]-based layouts too, by
   * wrapping the view in a one-element array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Returns 0 for any layout id that was never put into the table, for example a layout of
    // another library module. The check below treats that as "not handled here".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Ids unknown to this mapper skip all tag checks and fall through to return null. In the
    // AndroidX data binding library a null result lets the merged mapper try the mappers returned
    // by collectDependencies.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this mapper. A view from a
      // foreign layout with no tag therefore gives null and not an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag is a hard error, not a null result. One
        // example is a view that was inflated without data binding processing.
        throw new RuntimeException("view must have a tag");
      }
      // layouts are dispatched in blocks of 50 ids
      switch((localizedLayoutId - 1) / 50) {
        // Block 0 holds compact ids 1 to 50. For example, compact id 4
        // (activity_chat_messages_view) gives (4 - 1) / 50 = 0 and is matched by the inner switch
        // below.
        case  0: {
          switch(localizedLayoutId) {
            // Every case follows the same pattern. The tag must equal the literal "layout/<layout
            // name>_0", and only then is the binding built from the component and the view. Any
            // other tag, including a tag that is not a String, throws an IllegalArgumentException
            // that names the layout.
            case  LAYOUT_ACTIVITYADDCONTACTS: {
              // The literal is the receiver of equals, so a tag of any type can be compared. A tag
              // such as Integer 5 gives false and leads to the throw, not to a ClassCastException.
              if ("layout/activity_add_contacts_0".equals(tag)) {
                return new ActivityAddContactsBinding(bindingComponent, view);
              }
              // The received tag is joined into the message through string concatenation, which
              // calls its toString. A wrong tag is then visible in the stack trace.
              throw new IllegalArgumentException("The tag for activity_add_contacts is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYADDMEMBER: {
              if ("layout/activity_add_member_0".equals(tag)) {
                return new ActivityAddMemberBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_add_member is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYAVATARPREVIEW: {
              if ("layout/activity_avatar_preview_0".equals(tag)) {
                return new ActivityAvatarPreviewBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_avatar_preview is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCHATMESSAGESVIEW: {
              if ("layout/activity_chat_messages_view_0".equals(tag)) {
                return new ActivityChatMessagesViewBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_chat_messages_view is invalid. Received: " + tag);
            }
            // This case is for id 5 and the next case is for id 6. They appear in the same order
            // as the lookup entries, even though the constants were declared with the two swapped.
            case  LAYOUT_ACTIVITYCHATVIEW: {
              if ("layout/activity_chat_view_0".equals(tag)) {
                return new ActivityChatViewBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_chat_view is invalid. Received: " + tag);
            }
            // Here the layout name (activity_chats_search) matches the binding class
            // ActivityChatsSearchBinding, but the constant name says CHATSEARCH without the second
            // S.
            case  LAYOUT_ACTIVITYCHATSEARCH: {
              if ("layout/activity_chats_search_0".equals(tag)) {
                return new ActivityChatsSearchBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_chats_search is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYDISCOVERMAP: {
              if ("layout/activity_discover_map_0".equals(tag)) {
                return new ActivityDiscoverMapBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_discover_map is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYEDITINFO: {
              if ("layout/activity_edit_info_0".equals(tag)) {
                return new ActivityEditInfoBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_edit_info is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYEDITOPTIONS: {
              if ("layout/activity_edit_options_0".equals(tag)) {
                return new ActivityEditOptionsBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_edit_options is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYFOLDERLIST: {
              if ("layout/activity_folder_list_0".equals(tag)) {
                return new ActivityFolderListBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_folder_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYLINKOPTION: {
              if ("layout/activity_link_option_0".equals(tag)) {
                return new ActivityLinkOptionBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_link_option is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYMATERIALS: {
              if ("layout/activity_materials_0".equals(tag)) {
                return new ActivityMaterialsBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_materials is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYNEARBYCONTACTS: {
              if ("layout/activity_nearby_contacts_0".equals(tag)) {
                return new ActivityNearbyContactsBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_nearby_contacts is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYOTHERPROFILEEDITNAME: {
              if ("layout/activity_other_profile_edit_name_0".equals(tag)) {
                return new ActivityOtherProfileEditNameBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_other_profile_edit_name is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPICTUREPREVIEW: {
              if ("layout/activity_picture_preview_0".equals(tag)) {
                return new ActivityPicturePreviewBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_picture_preview is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPREVIEW: {
              if ("layout/activity_preview_0".equals(tag)) {
                return new ActivityPreviewBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPROFILEEDITNAME: {
              if ("layout/activity_profile_edit_name_0".equals(tag)) {
                return new ActivityProfileEditNameBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_profile_edit_name is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYREGION: {
              if ("layout/activity_region_0".equals(tag)) {
                return new ActivityRegionBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_region is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSELECTIMAGEPREVIEW: {
              if ("layout/activity_select_image_preview_0".equals(tag)) {
                return new ActivitySelectImagePreviewBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_select_image_preview is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYVIDEOPREVIEW: {
              if ("layout/activity_video_preview_0".equals(tag)) {
                return new ActivityVideoPreviewBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_video_preview is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYYOURINFO: {
              if ("layout/activity_your_info_0".equals(tag)) {
                return new ActivityYourInfoBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_your_info is invalid. Received: " + tag);
            }
            // chat_popup_layout (id 22) uses the same tag rule as the activity and fragment
            // layouts around it. Its tag string does not start with "activity" or "fragment".
            case  LAYOUT_CHATPOPUPLAYOUT: {
              if ("layout/chat_popup_layout_0".equals(tag)) {
                return new ChatPopupLayoutBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for chat_popup_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCHATS: {
              if ("layout/fragment_chats_0".equals(tag)) {
                return new FragmentChatsBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_chats is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCREATEGROUPINFO: {
              if ("layout/fragment_create_group_info_0".equals(tag)) {
                return new FragmentCreateGroupInfoBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_create_group_info is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCREATEGROUPMAP: {
              if ("layout/fragment_create_group_map_0".equals(tag)) {
                return new FragmentCreateGroupMapBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_create_group_map is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCREATEGROUPMEMBERS: {
              if ("layout/fragment_create_group_members_0".equals(tag)) {
                return new FragmentCreateGroupMembersBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_create_group_members is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTDISCOVERLIST: {
              if ("layout/fragment_discover_list_0".equals(tag)) {
                return new FragmentDiscoverListBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_discover_list is invalid. Received: " + tag);
            }
            // This case creates FragmentEditDescriptionBindingImpl, a class whose name ends in
            // Impl. Most cases create a class named after the layout without that suffix. The same
            // holds for fragment_materials_linear, fragment_materials_media and fragment_new_chat
            // below.
            case  LAYOUT_FRAGMENTEDITDESCRIPTION: {
              if ("layout/fragment_edit_description_0".equals(tag)) {
                return new FragmentEditDescriptionBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_edit_description is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTEDITGROUP: {
              if ("layout/fragment_edit_group_0".equals(tag)) {
                return new FragmentEditGroupBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_edit_group is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTGROUPNEARBYPROFILE: {
              if ("layout/fragment_group_nearby_profile_0".equals(tag)) {
                return new FragmentGroupNearbyProfileBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_group_nearby_profile is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTGROUPPROFILE: {
              if ("layout/fragment_group_profile_0".equals(tag)) {
                return new FragmentGroupProfileBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_group_profile is invalid. Received: " + tag);
            }
            // Ids 32 and 33, the two fragment_materials_* layouts, both create Impl classes. A
            // caller receives them typed as ViewDataBinding and has to cast to the concrete type
            // it needs.
            case  LAYOUT_FRAGMENTMATERIALSLINEAR: {
              if ("layout/fragment_materials_linear_0".equals(tag)) {
                return new FragmentMaterialsLinearBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_materials_linear is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMATERIALSMEDIA: {
              if ("layout/fragment_materials_media_0".equals(tag)) {
                return new FragmentMaterialsMediaBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_materials_media is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTNEWCHAT: {
              if ("layout/fragment_new_chat_0".equals(tag)) {
                return new FragmentNewChatBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_new_chat is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPROFILE: {
              if ("layout/fragment_profile_0".equals(tag)) {
                return new FragmentProfileBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
            }
            // The item_* layouts with ids 36 to 50 continue block 0. The list items for
            // RecyclerView-style screens are bound through these same cases, one call for each
            // inflated root view.
            case  LAYOUT_ITEMANONYMOUSCREATE: {
              if ("layout/item_anonymous_create_0".equals(tag)) {
                return new ItemAnonymousCreateBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_anonymous_create is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMANONYMOUSDIALOG: {
              if ("layout/item_anonymous_dialog_0".equals(tag)) {
                return new ItemAnonymousDialogBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_anonymous_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMANONYMOUSLIST: {
              if ("layout/item_anonymous_list_0".equals(tag)) {
                return new ItemAnonymousListBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_anonymous_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMATTACHBOTTOMSHEET: {
              if ("layout/item_attach_bottom_sheet_0".equals(tag)) {
                return new ItemAttachBottomSheetBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_attach_bottom_sheet is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMCHATLIST: {
              if ("layout/item_chat_list_0".equals(tag)) {
                return new ItemChatListBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_chat_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMCONTACT: {
              if ("layout/item_contact_0".equals(tag)) {
                return new ItemContactBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_contact is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMFULLSCREENPHOTO: {
              if ("layout/item_full_screen_photo_0".equals(tag)) {
                return new ItemFullScreenPhotoBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_full_screen_photo is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMGROUPACTION: {
              if ("layout/item_group_action_0".equals(tag)) {
                return new ItemGroupActionBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_group_action is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMGROUPADDMEMBERS: {
              if ("layout/item_group_add_members_0".equals(tag)) {
                return new ItemGroupAddMembersBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_group_add_members is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMGROUPADDTAG: {
              if ("layout/item_group_add_tag_0".equals(tag)) {
                return new ItemGroupAddTagBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_group_add_tag is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMGROUPMEMBER: {
              if ("layout/item_group_member_0".equals(tag)) {
                return new ItemGroupMemberBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_group_member is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMGROUPMEMBEROTHER: {
              if ("layout/item_group_member_other_0".equals(tag)) {
                return new ItemGroupMemberOtherBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_group_member_other is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMGROUPSETTINGS: {
              if ("layout/item_group_settings_0".equals(tag)) {
                return new ItemGroupSettingsBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_group_settings is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMGROUPTAG: {
              if ("layout/item_group_tag_0".equals(tag)) {
                return new ItemGroupTagBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_group_tag is invalid. Received: " + tag);
            }
            // Id 50, item_list_message_progress, is the last case of block 0. Id 51 lives in the
            // next block, so a case placed here for it would never be reached.
            case  LAYOUT_ITEMLISTMESSAGEPROGRESS: {
              if ("layout/item_list_message_progress_0".equals(tag)) {
                return new ItemListMessageProgressBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_list_message_progress is invalid. Received: " + tag);
            }
          }
          // Reached only when a compact id in the range 1 to 50 matches no case above. Control
          // then leaves the outer switch and the method returns null.
          break;
        }
        // Block 1 holds compact ids 51 to 100. For example, item_message_text is 57, (57 - 1) / 50
        // = 1, and it is matched in the switch below.
        case  1: {
          switch(localizedLayoutId) {
            // The item_message_* cases (51 to 60) build one binding per message row type. Each
            // needs its own tag string, such as "layout/item_message_text_0" for 57.
            case  LAYOUT_ITEMMESSAGECONTACT: {
              if ("layout/item_message_contact_0".equals(tag)) {
                return new ItemMessageContactBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_message_contact is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMESSAGEEMOJI: {
              if ("layout/item_message_emoji_0".equals(tag)) {
                return new ItemMessageEmojiBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_message_emoji is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMESSAGEFILE: {
              if ("layout/item_message_file_0".equals(tag)) {
                return new ItemMessageFileBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_message_file is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMESSAGEIMAGE: {
              if ("layout/item_message_image_0".equals(tag)) {
                return new ItemMessageImageBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_message_image is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMESSAGELOCATION: {
              if ("layout/item_message_location_0".equals(tag)) {
                return new ItemMessageLocationBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_message_location is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMESSAGESTICKER: {
              if ("layout/item_message_sticker_0".equals(tag)) {
                return new ItemMessageStickerBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_message_sticker is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMESSAGETEXT: {
              if ("layout/item_message_text_0".equals(tag)) {
                return new ItemMessageTextBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_message_text is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMESSAGETEXTCITED: {
              if ("layout/item_message_text_cited_0".equals(tag)) {
                return new ItemMessageTextCitedBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_message_text_cited is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMESSAGETEXTDATE: {
              if ("layout/item_message_text_date_0".equals(tag)) {
                return new ItemMessageTextDateBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_message_text_date is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMESSAGEVIDEO: {
              if ("layout/item_message_video_0".equals(tag)) {
                return new ItemMessageVideoBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_message_video is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMUNREADCOUNT: {
              if ("layout/item_unread_count_0".equals(tag)) {
                return new ItemUnreadCountBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_unread_count is invalid. Received: " + tag);
            }
            // The layout_anonymous_* ids 62 to 68 continue block 1 with the same tag check. Each
            // tag string differs only in the layout name.
            case  LAYOUT_LAYOUTANONYMOUSAVATAR: {
              if ("layout/layout_anonymous_avatar_0".equals(tag)) {
                return new LayoutAnonymousAvatarBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_anonymous_avatar is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTANONYMOUSBOTTOMAVATAR: {
              if ("layout/layout_anonymous_bottom_avatar_0".equals(tag)) {
                return new LayoutAnonymousBottomAvatarBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_anonymous_bottom_avatar is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTANONYMOUSBOTTOMAVATARTAB: {
              if ("layout/layout_anonymous_bottom_avatar_tab_0".equals(tag)) {
                return new LayoutAnonymousBottomAvatarTabBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_anonymous_bottom_avatar_tab is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTANONYMOUSBOTTOMBUTTON: {
              if ("layout/layout_anonymous_bottom_button_0".equals(tag)) {
                return new LayoutAnonymousBottomButtonBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_anonymous_bottom_button is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTANONYMOUSBOTTOMSETTINGS: {
              if ("layout/layout_anonymous_bottom_settings_0".equals(tag)) {
                return new LayoutAnonymousBottomSettingsBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_anonymous_bottom_settings is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTANONYMOUSDIALOG: {
              if ("layout/layout_anonymous_dialog_0".equals(tag)) {
                return new LayoutAnonymousDialogBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_anonymous_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTANONYMOUSLIST: {
              if ("layout/layout_anonymous_list_0".equals(tag)) {
                return new LayoutAnonymousListBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_anonymous_list is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTATTACHCONTACTS: {
              if ("layout/layout_attach_contacts_0".equals(tag)) {
                return new LayoutAttachContactsBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_attach_contacts is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTBOTTOMDISCOVER: {
              if ("layout/layout_bottom_discover_0".equals(tag)) {
                return new LayoutBottomDiscoverBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_bottom_discover is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTBOTTOMINTENT: {
              if ("layout/layout_bottom_intent_0".equals(tag)) {
                return new LayoutBottomIntentBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_bottom_intent is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTCITEDMESSAGE: {
              if ("layout/layout_cited_message_0".equals(tag)) {
                return new LayoutCitedMessageBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_cited_message is invalid. Received: " + tag);
            }
            // LayoutContactMessageBinding is built from a View array, so the single view is
            // wrapped as a one-element array. The View[] overload below builds the same class from
            // every root view given.
            case  LAYOUT_LAYOUTCONTACTMESSAGE: {
              if ("layout/layout_contact_message_0".equals(tag)) {
                return new LayoutContactMessageBinding(bindingComponent, new View[]{view});
              }
              throw new IllegalArgumentException("The tag for layout_contact_message is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTDEFAULTCHATSSEARCH: {
              if ("layout/layout_default_chats_search_0".equals(tag)) {
                return new LayoutDefaultChatsSearchBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_default_chats_search is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTDISCOVERITEM: {
              if ("layout/layout_discover_item_0".equals(tag)) {
                return new LayoutDiscoverItemBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_discover_item is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTDISCOVERMAPTAG: {
              if ("layout/layout_discover_map_tag_0".equals(tag)) {
                return new LayoutDiscoverMapTagBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_discover_map_tag is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTDISCOVERTAG: {
              if ("layout/layout_discover_tag_0".equals(tag)) {
                return new LayoutDiscoverTagBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_discover_tag is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTEDITSWITCH: {
              if ("layout/layout_edit_switch_0".equals(tag)) {
                return new LayoutEditSwitchBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_edit_switch is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTEDITTEXT: {
              if ("layout/layout_edit_text_0".equals(tag)) {
                return new LayoutEditTextBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_edit_text is invalid. Received: " + tag);
            }
            // layout_file_message (80) takes a View array as well, so this path passes only the
            // one root view wrapped in an array.
            case  LAYOUT_LAYOUTFILEMESSAGE: {
              if ("layout/layout_file_message_0".equals(tag)) {
                return new LayoutFileMessageBinding(bindingComponent, new View[]{view});
              }
              throw new IllegalArgumentException("The tag for layout_file_message is invalid. Received: " + tag);
            }
            // layout_flexbox1 (81) is wrapped in a one-element array in the same way. The "1" in
            // the tag, "layout/layout_flexbox1_0", is part of the layout name and not the trailing
            // _0.
            case  LAYOUT_LAYOUTFLEXBOX1: {
              if ("layout/layout_flexbox1_0".equals(tag)) {
                return new LayoutFlexbox1Binding(bindingComponent, new View[]{view});
              }
              throw new IllegalArgumentException("The tag for layout_flexbox1 is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTGROUPDESCRIPTION: {
              if ("layout/layout_group_description_0".equals(tag)) {
                return new LayoutGroupDescriptionBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_group_description is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTGROUPLEAVE: {
              if ("layout/layout_group_leave_0".equals(tag)) {
                return new LayoutGroupLeaveBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_group_leave is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTGROUPLOCATION: {
              if ("layout/layout_group_location_0".equals(tag)) {
                return new LayoutGroupLocationBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_group_location is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTGROUPREADMORE: {
              if ("layout/layout_group_readmore_0".equals(tag)) {
                return new LayoutGroupReadmoreBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_group_readmore is invalid. Received: " + tag);
            }
            // layout_image_message (86) is wrapped in a one-element array like the other five
            // View[]-built bindings.
            case  LAYOUT_LAYOUTIMAGEMESSAGE: {
              if ("layout/layout_image_message_0".equals(tag)) {
                return new LayoutImageMessageBinding(bindingComponent, new View[]{view});
              }
              throw new IllegalArgumentException("The tag for layout_image_message is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTINTENTCHOOSER: {
              if ("layout/layout_intent_chooser_0".equals(tag)) {
                return new LayoutIntentChooserBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_intent_chooser is invalid. Received: " + tag);
            }
            // layout_item_action (88) is the last block-1 layout wrapped this way. The remaining
            // one, layout_location_message (108), is in createBindingForTag.
            case  LAYOUT_LAYOUTITEMACTION: {
              if ("layout/layout_item_action_0".equals(tag)) {
                return new LayoutItemActionBinding(bindingComponent, new View[]{view});
              }
              throw new IllegalArgumentException("The tag for layout_item_action is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTITEMADDMEMBER: {
              if ("layout/layout_item_add_member_0".equals(tag)) {
                return new LayoutItemAddMemberBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_item_add_member is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTITEMANONYMOUSBOTTOM: {
              if ("layout/layout_item_anonymous_bottom_0".equals(tag)) {
                return new LayoutItemAnonymousBottomBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_item_anonymous_bottom is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTITEMCHATANONMENU: {
              if ("layout/layout_item_chat_anon_menu_0".equals(tag)) {
                return new LayoutItemChatAnonMenuBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_item_chat_anon_menu is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTITEMCHATSSEARCH: {
              if ("layout/layout_item_chats_search_0".equals(tag)) {
                return new LayoutItemChatsSearchBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_item_chats_search is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTITEMEDITGROUPSELECT: {
              if ("layout/layout_item_edit_group_select_0".equals(tag)) {
                return new LayoutItemEditGroupSelectBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_item_edit_group_select is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTITEMEDITGROUPTEXT: {
              if ("layout/layout_item_edit_group_text_0".equals(tag)) {
                return new LayoutItemEditGroupTextBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_item_edit_group_text is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTITEMNEARBY: {
              if ("layout/layout_item_nearby_0".equals(tag)) {
                return new LayoutItemNearbyBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_item_nearby is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTITEMNEWCHATACTION: {
              if ("layout/layout_item_new_chat_action_0".equals(tag)) {
                return new LayoutItemNewChatActionBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_item_new_chat_action is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTITEMNEWCHATCONTACT: {
              if ("layout/layout_item_new_chat_contact_0".equals(tag)) {
                return new LayoutItemNewChatContactBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_item_new_chat_contact is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTITEMNEWCHATDEFAULT: {
              if ("layout/layout_item_new_chat_default_0".equals(tag)) {
                return new LayoutItemNewChatDefaultBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_item_new_chat_default is invalid. Received: " + tag);
            }
            case  LAYOUT_LAYOUTITEMNEWCHATLETTER: {
              if ("layout/layout_item_new_chat_letter_0".equals(tag)) {
                return new LayoutItemNewChatLetterBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_item_new_chat_letter is invalid. Received: " + tag);
            }
            // Id 100, layout_item_notif, closes block 1. Its neighbour layout_item_notif_message
            // is 101 and is therefore handled in createBindingForTag, even though the two names
            // are almost the same.
            case  LAYOUT_LAYOUTITEMNOTIF: {
              if ("layout/layout_item_notif_0".equals(tag)) {
                return new LayoutItemNotifBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for layout_item_notif is invalid. Received: " + tag);
            }
          }
          // Same fallback as block 0. An id from 51 to 100 with no case here ends with null.
          break;
        }
        // Ids 101 to 150 go to createBindingForTag. The tag that was already read and null-checked
        // is passed along, so it is neither read nor checked a second time. The result of that
        // method is returned directly, so its null fallback becomes this method's result.
        case  2: {
          return createBindingForTag(bindingComponent, view, localizedLayoutId, tag);
        }
        // Only id 151 can reach this block, because (151 - 1) / 50 = 3 and the table holds no
        // higher id. A new layout numbered 152 would also arrive here and needs a case added.
        case  3: {
          switch(localizedLayoutId) {
            case  LAYOUT_SENDMESSAGELAYOUTVIDEO: {
              if ("layout/send_message_layout_video_0".equals(tag)) {
                return new SendMessageLayoutVideoBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for send_message_layout_video is invalid. Received: " + tag);
            }
          }
          // Leaves the outer switch for a block-3 id with no case. The method then returns null.
          break;
        }
      }
    }
    // Reached for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP and for the break paths above.
    // Null means this mapper does not build a binding for the layout.
    return null;
  }

  /**
   * Handles compact ids 101 to 150, called by getDataBinder for block 2. It expects a compact id,
   * not a resource id, and a tag that the caller has already null-checked. Each case uses the same
   * tag check and IllegalArgumentException as getDataBinder. Because the method is public, a
   * direct caller has to supply a compact id. Passing an R.layout id would almost always fall
   * through to null.
   */
  public final ViewDataBinding createBindingForTag(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // Only compact ids are matched here. For example, 129 (message_time_divider) matches, but the
    // resource id of that layout would not.
    switch(localizedLayoutId) {
      // Id 101 is the first case in this method. A null tag is not checked again here, and
      // "layout/..._0".equals(null) is false, so a null passed directly leads to the
      // IllegalArgumentException, not the RuntimeException.
      case  LAYOUT_LAYOUTITEMNOTIFMESSAGE: {
        if ("layout/layout_item_notif_message_0".equals(tag)) {
          return new LayoutItemNotifMessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_notif_message is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMROSTER: {
        if ("layout/layout_item_roster_0".equals(tag)) {
          return new LayoutItemRosterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_roster is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMROSTERANON: {
        if ("layout/layout_item_roster_anon_0".equals(tag)) {
          return new LayoutItemRosterAnonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_roster_anon is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMROSTERDIRECT: {
        if ("layout/layout_item_roster_direct_0".equals(tag)) {
          return new LayoutItemRosterDirectBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_roster_direct is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMSEARCHTITLE: {
        if ("layout/layout_item_search_title_0".equals(tag)) {
          return new LayoutItemSearchTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_search_title is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLINKACTIONITEM: {
        if ("layout/layout_link_action_item_0".equals(tag)) {
          return new LayoutLinkActionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_link_action_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOCATIONDIALOG: {
        if ("layout/layout_location_dialog_0".equals(tag)) {
          return new LayoutLocationDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_location_dialog is invalid. Received: " + tag);
      }
      // layout_location_message (108) is the only View[]-built binding in this range. The single
      // view is wrapped in a one-element array, as in the block-1 cases.
      case  LAYOUT_LAYOUTLOCATIONMESSAGE: {
        if ("layout/layout_location_message_0".equals(tag)) {
          return new LayoutLocationMessageBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_location_message is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOCATIONTITLE: {
        if ("layout/layout_location_title_0".equals(tag)) {
          return new LayoutLocationTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_location_title is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMATERIALSITEMFILE: {
        if ("layout/layout_materials_item_file_0".equals(tag)) {
          return new LayoutMaterialsItemFileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_materials_item_file is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMATERIALSITEMLINK: {
        if ("layout/layout_materials_item_link_0".equals(tag)) {
          return new LayoutMaterialsItemLinkBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_materials_item_link is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMATERIALSITEMMEDIA: {
        if ("layout/layout_materials_item_media_0".equals(tag)) {
          return new LayoutMaterialsItemMediaBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_materials_item_media is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMENTIONTAG: {
        if ("layout/layout_mention_tag_0".equals(tag)) {
          return new LayoutMentionTagBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_mention_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMENTIONUSER: {
        if ("layout/layout_mention_user_0".equals(tag)) {
          return new LayoutMentionUserBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_mention_user is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPROFILEBANNER: {
        if ("layout/layout_profile_banner_0".equals(tag)) {
          return new LayoutProfileBannerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_profile_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPROFILETEXT: {
        if ("layout/layout_profile_text_0".equals(tag)) {
          return new LayoutProfileTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_profile_text is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREGIONALPHABET: {
        if ("layout/layout_region_alphabet_0".equals(tag)) {
          return new LayoutRegionAlphabetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_region_alphabet is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREGIONCOUNTRY: {
        if ("layout/layout_region_country_0".equals(tag)) {
          return new LayoutRegionCountryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_region_country is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSHARE: {
        if ("layout/layout_share_0".equals(tag)) {
          return new LayoutShareBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_share is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSHAREWITHITEM: {
        if ("layout/layout_share_with_item_0".equals(tag)) {
          return new LayoutShareWithItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_share_with_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSTICKERITEM: {
        if ("layout/layout_sticker_item_0".equals(tag)) {
          return new LayoutStickerItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_sticker_item is invalid. Received: " + tag);
      }
      // The layout_sticker_* ids 121 to 124 follow the same tag rule. A sticker list that inflates
      // many rows calls getDataBinder once per row and goes through this case each time.
      case  LAYOUT_LAYOUTSTICKERLISTITEM: {
        if ("layout/layout_sticker_list_item_0".equals(tag)) {
          return new LayoutStickerListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_sticker_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSTICKERSET: {
        if ("layout/layout_sticker_set_0".equals(tag)) {
          return new LayoutStickerSetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_sticker_set is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSTICKERSETADD: {
        if ("layout/layout_sticker_set_add_0".equals(tag)) {
          return new LayoutStickerSetAddBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_sticker_set_add is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTEXTMESSAGE: {
        if ("layout/layout_text_message_0".equals(tag)) {
          return new LayoutTextMessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_text_message is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIDEOMESSAGE: {
        if ("layout/layout_video_message_0".equals(tag)) {
          return new LayoutVideoMessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_video_message is invalid. Received: " + tag);
      }
      // The message_* layouts (127 to 131) are plain single-view bindings. Their tags start with
      // "layout/message_", without the item_ or layout_ prefix.
      case  LAYOUT_MESSAGEEMPTY: {
        if ("layout/message_empty_0".equals(tag)) {
          return new MessageEmptyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for message_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSAGESYSTEMGROUP: {
        if ("layout/message_system_group_0".equals(tag)) {
          return new MessageSystemGroupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for message_system_group is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSAGETIMEDIVIDER: {
        if ("layout/message_time_divider_0".equals(tag)) {
          return new MessageTimeDividerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for message_time_divider is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSAGETIMEDIVIDEROVER: {
        if ("layout/message_time_divider_over_0".equals(tag)) {
          return new MessageTimeDividerOverBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for message_time_divider_over is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSAGEUNREADDIVIDER: {
        if ("layout/message_unread_divider_0".equals(tag)) {
          return new MessageUnreadDividerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for message_unread_divider is invalid. Received: " + tag);
      }
      // The receive_message_layout* cases run from 132 to 141. The bare receive_message_layout is
      // 132, and each suffix variant follows in name order.
      case  LAYOUT_RECEIVEMESSAGELAYOUT: {
        if ("layout/receive_message_layout_0".equals(tag)) {
          return new ReceiveMessageLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for receive_message_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_RECEIVEMESSAGELAYOUTCITED: {
        if ("layout/receive_message_layout_cited_0".equals(tag)) {
          return new ReceiveMessageLayoutCitedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for receive_message_layout_cited is invalid. Received: " + tag);
      }
      case  LAYOUT_RECEIVEMESSAGELAYOUTCONTACT: {
        if ("layout/receive_message_layout_contact_0".equals(tag)) {
          return new ReceiveMessageLayoutContactBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for receive_message_layout_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_RECEIVEMESSAGELAYOUTEMOJI: {
        if ("layout/receive_message_layout_emoji_0".equals(tag)) {
          return new ReceiveMessageLayoutEmojiBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for receive_message_layout_emoji is invalid. Received: " + tag);
      }
      case  LAYOUT_RECEIVEMESSAGELAYOUTFILE: {
        if ("layout/receive_message_layout_file_0".equals(tag)) {
          return new ReceiveMessageLayoutFileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for receive_message_layout_file is invalid. Received: " + tag);
      }
      case  LAYOUT_RECEIVEMESSAGELAYOUTIMAGE: {
        if ("layout/receive_message_layout_image_0".equals(tag)) {
          return new ReceiveMessageLayoutImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for receive_message_layout_image is invalid. Received: " + tag);
      }
      case  LAYOUT_RECEIVEMESSAGELAYOUTLOCATION: {
        if ("layout/receive_message_layout_location_0".equals(tag)) {
          return new ReceiveMessageLayoutLocationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for receive_message_layout_location is invalid. Received: " + tag);
      }
      case  LAYOUT_RECEIVEMESSAGELAYOUTSTICKER: {
        if ("layout/receive_message_layout_sticker_0".equals(tag)) {
          return new ReceiveMessageLayoutStickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for receive_message_layout_sticker is invalid. Received: " + tag);
      }
      case  LAYOUT_RECEIVEMESSAGELAYOUTTEXT: {
        if ("layout/receive_message_layout_text_0".equals(tag)) {
          return new ReceiveMessageLayoutTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for receive_message_layout_text is invalid. Received: " + tag);
      }
      case  LAYOUT_RECEIVEMESSAGELAYOUTVIDEO: {
        if ("layout/receive_message_layout_video_0".equals(tag)) {
          return new ReceiveMessageLayoutVideoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for receive_message_layout_video is invalid. Received: " + tag);
      }
      // The send_message_layout* cases start at 142 here. The last of them,
      // send_message_layout_video at 151, is not in this method but in block 3 of getDataBinder.
      case  LAYOUT_SENDMESSAGELAYOUT: {
        if ("layout/send_message_layout_0".equals(tag)) {
          return new SendMessageLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for send_message_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SENDMESSAGELAYOUTCITED: {
        if ("layout/send_message_layout_cited_0".equals(tag)) {
          return new SendMessageLayoutCitedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for send_message_layout_cited is invalid. Received: " + tag);
      }
      case  LAYOUT_SENDMESSAGELAYOUTCONTACT: {
        if ("layout/send_message_layout_contact_0".equals(tag)) {
          return new SendMessageLayoutContactBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for send_message_layout_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_SENDMESSAGELAYOUTEMOJI: {
        if ("layout/send_message_layout_emoji_0".equals(tag)) {
          return new SendMessageLayoutEmojiBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for send_message_layout_emoji is invalid. Received: " + tag);
      }
      case  LAYOUT_SENDMESSAGELAYOUTFILE: {
        if ("layout/send_message_layout_file_0".equals(tag)) {
          return new SendMessageLayoutFileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for send_message_layout_file is invalid. Received: " + tag);
      }
      case  LAYOUT_SENDMESSAGELAYOUTIMAGE: {
        if ("layout/send_message_layout_image_0".equals(tag)) {
          return new SendMessageLayoutImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for send_message_layout_image is invalid. Received: " + tag);
      }
      case  LAYOUT_SENDMESSAGELAYOUTLOCATION: {
        if ("layout/send_message_layout_location_0".equals(tag)) {
          return new SendMessageLayoutLocationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for send_message_layout_location is invalid. Received: " + tag);
      }
      case  LAYOUT_SENDMESSAGELAYOUTSTICKER: {
        if ("layout/send_message_layout_sticker_0".equals(tag)) {
          return new SendMessageLayoutStickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for send_message_layout_sticker is invalid. Received: " + tag);
      }
      // Id 150 is the last case here. Adding a case for 151 would have no effect, because
      // getDataBinder never sends 151 to this method.
      case  LAYOUT_SENDMESSAGELAYOUTTEXT: {
        if ("layout/send_message_layout_text_0".equals(tag)) {
          return new SendMessageLayoutTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for send_message_layout_text is invalid. Received: " + tag);
      }
    }
    // Returned for any compact id without a case here, such as 151 or anything below 101.
    // getDataBinder passes this null on to its own caller.
    return null;
  }

  /**
   * Builds a binding from several root views of one inflated layout. The tag is read from the
   * first view only. Just the six layouts whose bindings take a View array are handled. A known
   * single-view layout such as activity_region gives null here, not an exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-to-compact translation as the single-view overload. Unknown layouts skip the
    // tag check and return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other views in the array are passed to the
      // constructor without a tag check here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No block split is used here, because only six ids are possible: 73, 86, 88, 108, 80 and
      // 81. The switch matches by value, so the case order below has no effect.
      switch(localizedLayoutId) {
        // Unlike the single-view path, the whole caller-supplied array goes to the constructor, so
        // every root view in it reaches LayoutContactMessageBinding.
        case  LAYOUT_LAYOUTCONTACTMESSAGE: {
          if ("layout/layout_contact_message_0".equals(tag)) {
            return new LayoutContactMessageBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_contact_message is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTIMAGEMESSAGE: {
          if ("layout/layout_image_message_0".equals(tag)) {
            return new LayoutImageMessageBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_image_message is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMACTION: {
          if ("layout/layout_item_action_0".equals(tag)) {
            return new LayoutItemActionBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_item_action is invalid. Received: " + tag);
        }
        // layout_location_message (108) is the only View[]-capable layout from the 101 to 150
        // range. It is matched directly here, without going through createBindingForTag.
        case  LAYOUT_LAYOUTLOCATIONMESSAGE: {
          if ("layout/layout_location_message_0".equals(tag)) {
            return new LayoutLocationMessageBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_location_message is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFILEMESSAGE: {
          if ("layout/layout_file_message_0".equals(tag)) {
            return new LayoutFileMessageBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_file_message is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFLEXBOX1: {
          if ("layout/layout_flexbox1_0".equals(tag)) {
            return new LayoutFlexbox1Binding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_flexbox1 is invalid. Received: " + tag);
        }
      }
    }
    // Returned for layouts unknown to the table and for known layouts that have no View[]
    // constructor. The caller can then fall back to another mapper.
    return null;
  }

  /**
   * The bindings of this app use their variable ids as bare numbers and the BR field names were not
   * kept with them, so only id 0, the "all properties" id, has a name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Any id other than 0, including negative ones, gives null. A caller that turns binding
    // variable ids into names for messages must therefore accept null.
    return localId == 0 ? "_all" : null;
  }

  /**
   * Converts a root view's tag string, such as "layout/activity_region_0", into the R.layout id
   * for that layout. A caller that holds only a view can then pass the result to getDataBinder. A
   * null tag or a tag missing from sKeys gives 0. Android never assigns 0 to a resource, so 0
   * means "not a layout of this mapper".
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, but a null tag is answered with 0 before the lookup, so it never
    // depends on whether sKeys holds a null key.
    if (tag == null) {
      return 0;
    }
    // The lookup is an exact string match, so case, prefix and the trailing _0 must all agree.
    // "layout/activity_region" without _0 returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // tmpVal is checked for null before it is unboxed, because a missing key returns null and
    // unboxing null would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names the other mappers to consult for layouts this one does not know. Here that is only the
   * base adapters mapper from the AndroidX data binding library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity is 1 because exactly one dependency is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on each call. No state is kept between calls, so the caller
    // decides whether the result is cached.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the reverse table from tag string to R.layout id, used only by getLayoutId. It is a
   * static nested class, so the table is built on the first use of getLayoutId that touches sKeys,
   * and not when DataBinderMapperImpl itself is loaded.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Capacity 151 is rounded up by HashMap to a table of 256 buckets with a resize threshold of
     * 256 × 0.75 = 192. All 151 entries therefore fit without rehashing. The map is filled once
     * during class initialization and afterwards only read by getLayoutId.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(151);

    static {
      // Each key must be character for character the same as the literal that the matching
      // dispatch case compares, because getLayoutId and getDataBinder together turn a tag into a
      // binding. For example, "layout/activity_add_contacts_0" here leads to compact id 1, whose
      // case checks that same string.
      sKeys.put("layout/activity_add_contacts_0", com.prirorio.messenger.R.layout.activity_add_contacts);
      sKeys.put("layout/activity_add_member_0", com.prirorio.messenger.R.layout.activity_add_member);
      sKeys.put("layout/activity_avatar_preview_0", com.prirorio.messenger.R.layout.activity_avatar_preview);
      sKeys.put("layout/activity_chat_messages_view_0", com.prirorio.messenger.R.layout.activity_chat_messages_view);
      // The activity_chat_view and activity_chats_search keys are in name order here as well.
      // Their resource ids then map to compact ids 5 and 6 through the other table.
      sKeys.put("layout/activity_chat_view_0", com.prirorio.messenger.R.layout.activity_chat_view);
      sKeys.put("layout/activity_chats_search_0", com.prirorio.messenger.R.layout.activity_chats_search);
      sKeys.put("layout/activity_discover_map_0", com.prirorio.messenger.R.layout.activity_discover_map);
      sKeys.put("layout/activity_edit_info_0", com.prirorio.messenger.R.layout.activity_edit_info);
      sKeys.put("layout/activity_edit_options_0", com.prirorio.messenger.R.layout.activity_edit_options);
      sKeys.put("layout/activity_folder_list_0", com.prirorio.messenger.R.layout.activity_folder_list);
      sKeys.put("layout/activity_link_option_0", com.prirorio.messenger.R.layout.activity_link_option);
      sKeys.put("layout/activity_materials_0", com.prirorio.messenger.R.layout.activity_materials);
      sKeys.put("layout/activity_nearby_contacts_0", com.prirorio.messenger.R.layout.activity_nearby_contacts);
      sKeys.put("layout/activity_other_profile_edit_name_0", com.prirorio.messenger.R.layout.activity_other_profile_edit_name);
      sKeys.put("layout/activity_picture_preview_0", com.prirorio.messenger.R.layout.activity_picture_preview);
      sKeys.put("layout/activity_preview_0", com.prirorio.messenger.R.layout.activity_preview);
      sKeys.put("layout/activity_profile_edit_name_0", com.prirorio.messenger.R.layout.activity_profile_edit_name);
      sKeys.put("layout/activity_region_0", com.prirorio.messenger.R.layout.activity_region);
      sKeys.put("layout/activity_select_image_preview_0", com.prirorio.messenger.R.layout.activity_select_image_preview);
      sKeys.put("layout/activity_video_preview_0", com.prirorio.messenger.R.layout.activity_video_preview);
      sKeys.put("layout/activity_your_info_0", com.prirorio.messenger.R.layout.activity_your_info);
      sKeys.put("layout/chat_popup_layout_0", com.prirorio.messenger.R.layout.chat_popup_layout);
      // fragment_* keys resolve to resources whose compact ids are 23 to 35. A tag from any of
      // these views reaches the block-0 switch after the round trip through both tables.
      sKeys.put("layout/fragment_chats_0", com.prirorio.messenger.R.layout.fragment_chats);
      sKeys.put("layout/fragment_create_group_info_0", com.prirorio.messenger.R.layout.fragment_create_group_info);
      sKeys.put("layout/fragment_create_group_map_0", com.prirorio.messenger.R.layout.fragment_create_group_map);
      sKeys.put("layout/fragment_create_group_members_0", com.prirorio.messenger.R.layout.fragment_create_group_members);
      sKeys.put("layout/fragment_discover_list_0", com.prirorio.messenger.R.layout.fragment_discover_list);
      sKeys.put("layout/fragment_edit_description_0", com.prirorio.messenger.R.layout.fragment_edit_description);
      sKeys.put("layout/fragment_edit_group_0", com.prirorio.messenger.R.layout.fragment_edit_group);
      sKeys.put("layout/fragment_group_nearby_profile_0", com.prirorio.messenger.R.layout.fragment_group_nearby_profile);
      sKeys.put("layout/fragment_group_profile_0", com.prirorio.messenger.R.layout.fragment_group_profile);
      sKeys.put("layout/fragment_materials_linear_0", com.prirorio.messenger.R.layout.fragment_materials_linear);
      sKeys.put("layout/fragment_materials_media_0", com.prirorio.messenger.R.layout.fragment_materials_media);
      sKeys.put("layout/fragment_new_chat_0", com.prirorio.messenger.R.layout.fragment_new_chat);
      sKeys.put("layout/fragment_profile_0", com.prirorio.messenger.R.layout.fragment_profile);
      sKeys.put("layout/item_anonymous_create_0", com.prirorio.messenger.R.layout.item_anonymous_create);
      sKeys.put("layout/item_anonymous_dialog_0", com.prirorio.messenger.R.layout.item_anonymous_dialog);
      sKeys.put("layout/item_anonymous_list_0", com.prirorio.messenger.R.layout.item_anonymous_list);
      sKeys.put("layout/item_attach_bottom_sheet_0", com.prirorio.messenger.R.layout.item_attach_bottom_sheet);
      sKeys.put("layout/item_chat_list_0", com.prirorio.messenger.R.layout.item_chat_list);
      sKeys.put("layout/item_contact_0", com.prirorio.messenger.R.layout.item_contact);
      sKeys.put("layout/item_full_screen_photo_0", com.prirorio.messenger.R.layout.item_full_screen_photo);
      sKeys.put("layout/item_group_action_0", com.prirorio.messenger.R.layout.item_group_action);
      sKeys.put("layout/item_group_add_members_0", com.prirorio.messenger.R.layout.item_group_add_members);
      sKeys.put("layout/item_group_add_tag_0", com.prirorio.messenger.R.layout.item_group_add_tag);
      sKeys.put("layout/item_group_member_0", com.prirorio.messenger.R.layout.item_group_member);
      sKeys.put("layout/item_group_member_other_0", com.prirorio.messenger.R.layout.item_group_member_other);
      sKeys.put("layout/item_group_settings_0", com.prirorio.messenger.R.layout.item_group_settings);
      sKeys.put("layout/item_group_tag_0", com.prirorio.messenger.R.layout.item_group_tag);
      sKeys.put("layout/item_list_message_progress_0", com.prirorio.messenger.R.layout.item_list_message_progress);
      // The item_message_* keys resolve to compact ids 51 to 60, the first part of block 1. Their
      // tags are checked again by the cases in that block.
      sKeys.put("layout/item_message_contact_0", com.prirorio.messenger.R.layout.item_message_contact);
      sKeys.put("layout/item_message_emoji_0", com.prirorio.messenger.R.layout.item_message_emoji);
      sKeys.put("layout/item_message_file_0", com.prirorio.messenger.R.layout.item_message_file);
      sKeys.put("layout/item_message_image_0", com.prirorio.messenger.R.layout.item_message_image);
      sKeys.put("layout/item_message_location_0", com.prirorio.messenger.R.layout.item_message_location);
      sKeys.put("layout/item_message_sticker_0", com.prirorio.messenger.R.layout.item_message_sticker);
      sKeys.put("layout/item_message_text_0", com.prirorio.messenger.R.layout.item_message_text);
      sKeys.put("layout/item_message_text_cited_0", com.prirorio.messenger.R.layout.item_message_text_cited);
      sKeys.put("layout/item_message_text_date_0", com.prirorio.messenger.R.layout.item_message_text_date);
      sKeys.put("layout/item_message_video_0", com.prirorio.messenger.R.layout.item_message_video);
      sKeys.put("layout/item_unread_count_0", com.prirorio.messenger.R.layout.item_unread_count);
      sKeys.put("layout/layout_anonymous_avatar_0", com.prirorio.messenger.R.layout.layout_anonymous_avatar);
      sKeys.put("layout/layout_anonymous_bottom_avatar_0", com.prirorio.messenger.R.layout.layout_anonymous_bottom_avatar);
      sKeys.put("layout/layout_anonymous_bottom_avatar_tab_0", com.prirorio.messenger.R.layout.layout_anonymous_bottom_avatar_tab);
      sKeys.put("layout/layout_anonymous_bottom_button_0", com.prirorio.messenger.R.layout.layout_anonymous_bottom_button);
      sKeys.put("layout/layout_anonymous_bottom_settings_0", com.prirorio.messenger.R.layout.layout_anonymous_bottom_settings);
      sKeys.put("layout/layout_anonymous_dialog_0", com.prirorio.messenger.R.layout.layout_anonymous_dialog);
      sKeys.put("layout/layout_anonymous_list_0", com.prirorio.messenger.R.layout.layout_anonymous_list);
      sKeys.put("layout/layout_attach_contacts_0", com.prirorio.messenger.R.layout.layout_attach_contacts);
      sKeys.put("layout/layout_bottom_discover_0", com.prirorio.messenger.R.layout.layout_bottom_discover);
      sKeys.put("layout/layout_bottom_intent_0", com.prirorio.messenger.R.layout.layout_bottom_intent);
      sKeys.put("layout/layout_cited_message_0", com.prirorio.messenger.R.layout.layout_cited_message);
      // layout_contact_message is one of the six View[]-built layouts. Its tag resolves the same
      // way as the others, and the caller picks the single-view or View[] overload.
      sKeys.put("layout/layout_contact_message_0", com.prirorio.messenger.R.layout.layout_contact_message);
      sKeys.put("layout/layout_default_chats_search_0", com.prirorio.messenger.R.layout.layout_default_chats_search);
      sKeys.put("layout/layout_discover_item_0", com.prirorio.messenger.R.layout.layout_discover_item);
      sKeys.put("layout/layout_discover_map_tag_0", com.prirorio.messenger.R.layout.layout_discover_map_tag);
      sKeys.put("layout/layout_discover_tag_0", com.prirorio.messenger.R.layout.layout_discover_tag);
      sKeys.put("layout/layout_edit_switch_0", com.prirorio.messenger.R.layout.layout_edit_switch);
      sKeys.put("layout/layout_edit_text_0", com.prirorio.messenger.R.layout.layout_edit_text);
      // The file_message and flexbox1 keys resolve to compact ids 80 and 81. Both are served by
      // either getDataBinder overload.
      sKeys.put("layout/layout_file_message_0", com.prirorio.messenger.R.layout.layout_file_message);
      sKeys.put("layout/layout_flexbox1_0", com.prirorio.messenger.R.layout.layout_flexbox1);
      sKeys.put("layout/layout_group_description_0", com.prirorio.messenger.R.layout.layout_group_description);
      sKeys.put("layout/layout_group_leave_0", com.prirorio.messenger.R.layout.layout_group_leave);
      sKeys.put("layout/layout_group_location_0", com.prirorio.messenger.R.layout.layout_group_location);
      sKeys.put("layout/layout_group_readmore_0", com.prirorio.messenger.R.layout.layout_group_readmore);
      sKeys.put("layout/layout_image_message_0", com.prirorio.messenger.R.layout.layout_image_message);
      sKeys.put("layout/layout_intent_chooser_0", com.prirorio.messenger.R.layout.layout_intent_chooser);
      sKeys.put("layout/layout_item_action_0", com.prirorio.messenger.R.layout.layout_item_action);
      sKeys.put("layout/layout_item_add_member_0", com.prirorio.messenger.R.layout.layout_item_add_member);
      sKeys.put("layout/layout_item_anonymous_bottom_0", com.prirorio.messenger.R.layout.layout_item_anonymous_bottom);
      sKeys.put("layout/layout_item_chat_anon_menu_0", com.prirorio.messenger.R.layout.layout_item_chat_anon_menu);
      sKeys.put("layout/layout_item_chats_search_0", com.prirorio.messenger.R.layout.layout_item_chats_search);
      sKeys.put("layout/layout_item_edit_group_select_0", com.prirorio.messenger.R.layout.layout_item_edit_group_select);
      sKeys.put("layout/layout_item_edit_group_text_0", com.prirorio.messenger.R.layout.layout_item_edit_group_text);
      sKeys.put("layout/layout_item_nearby_0", com.prirorio.messenger.R.layout.layout_item_nearby);
      sKeys.put("layout/layout_item_new_chat_action_0", com.prirorio.messenger.R.layout.layout_item_new_chat_action);
      sKeys.put("layout/layout_item_new_chat_contact_0", com.prirorio.messenger.R.layout.layout_item_new_chat_contact);
      sKeys.put("layout/layout_item_new_chat_default_0", com.prirorio.messenger.R.layout.layout_item_new_chat_default);
      sKeys.put("layout/layout_item_new_chat_letter_0", com.prirorio.messenger.R.layout.layout_item_new_chat_letter);
      sKeys.put("layout/layout_item_notif_0", com.prirorio.messenger.R.layout.layout_item_notif);
      // Keys from this one on resolve to compact ids of 101 or more, so their bindings are created
      // by createBindingForTag. The key strings themselves are unchanged.
      sKeys.put("layout/layout_item_notif_message_0", com.prirorio.messenger.R.layout.layout_item_notif_message);
      sKeys.put("layout/layout_item_roster_0", com.prirorio.messenger.R.layout.layout_item_roster);
      sKeys.put("layout/layout_item_roster_anon_0", com.prirorio.messenger.R.layout.layout_item_roster_anon);
      sKeys.put("layout/layout_item_roster_direct_0", com.prirorio.messenger.R.layout.layout_item_roster_direct);
      sKeys.put("layout/layout_item_search_title_0", com.prirorio.messenger.R.layout.layout_item_search_title);
      sKeys.put("layout/layout_link_action_item_0", com.prirorio.messenger.R.layout.layout_link_action_item);
      sKeys.put("layout/layout_location_dialog_0", com.prirorio.messenger.R.layout.layout_location_dialog);
      sKeys.put("layout/layout_location_message_0", com.prirorio.messenger.R.layout.layout_location_message);
      sKeys.put("layout/layout_location_title_0", com.prirorio.messenger.R.layout.layout_location_title);
      sKeys.put("layout/layout_materials_item_file_0", com.prirorio.messenger.R.layout.layout_materials_item_file);
      sKeys.put("layout/layout_materials_item_link_0", com.prirorio.messenger.R.layout.layout_materials_item_link);
      sKeys.put("layout/layout_materials_item_media_0", com.prirorio.messenger.R.layout.layout_materials_item_media);
      sKeys.put("layout/layout_mention_tag_0", com.prirorio.messenger.R.layout.layout_mention_tag);
      sKeys.put("layout/layout_mention_user_0", com.prirorio.messenger.R.layout.layout_mention_user);
      sKeys.put("layout/layout_profile_banner_0", com.prirorio.messenger.R.layout.layout_profile_banner);
      sKeys.put("layout/layout_profile_text_0", com.prirorio.messenger.R.layout.layout_profile_text);
      sKeys.put("layout/layout_region_alphabet_0", com.prirorio.messenger.R.layout.layout_region_alphabet);
      sKeys.put("layout/layout_region_country_0", com.prirorio.messenger.R.layout.layout_region_country);
      sKeys.put("layout/layout_share_0", com.prirorio.messenger.R.layout.layout_share);
      sKeys.put("layout/layout_share_with_item_0", com.prirorio.messenger.R.layout.layout_share_with_item);
      sKeys.put("layout/layout_sticker_item_0", com.prirorio.messenger.R.layout.layout_sticker_item);
      sKeys.put("layout/layout_sticker_list_item_0", com.prirorio.messenger.R.layout.layout_sticker_list_item);
      sKeys.put("layout/layout_sticker_set_0", com.prirorio.messenger.R.layout.layout_sticker_set);
      sKeys.put("layout/layout_sticker_set_add_0", com.prirorio.messenger.R.layout.layout_sticker_set_add);
      sKeys.put("layout/layout_text_message_0", com.prirorio.messenger.R.layout.layout_text_message);
      sKeys.put("layout/layout_video_message_0", com.prirorio.messenger.R.layout.layout_video_message);
      // The message_* keys have no "item_" or "layout_" prefix inside the tag. A caller that
      // builds a tag string by hand must follow these exact forms.
      sKeys.put("layout/message_empty_0", com.prirorio.messenger.R.layout.message_empty);
      sKeys.put("layout/message_system_group_0", com.prirorio.messenger.R.layout.message_system_group);
      sKeys.put("layout/message_time_divider_0", com.prirorio.messenger.R.layout.message_time_divider);
      sKeys.put("layout/message_time_divider_over_0", com.prirorio.messenger.R.layout.message_time_divider_over);
      sKeys.put("layout/message_unread_divider_0", com.prirorio.messenger.R.layout.message_unread_divider);
      sKeys.put("layout/receive_message_layout_0", com.prirorio.messenger.R.layout.receive_message_layout);
      sKeys.put("layout/receive_message_layout_cited_0", com.prirorio.messenger.R.layout.receive_message_layout_cited);
      sKeys.put("layout/receive_message_layout_contact_0", com.prirorio.messenger.R.layout.receive_message_layout_contact);
      sKeys.put("layout/receive_message_layout_emoji_0", com.prirorio.messenger.R.layout.receive_message_layout_emoji);
      sKeys.put("layout/receive_message_layout_file_0", com.prirorio.messenger.R.layout.receive_message_layout_file);
      sKeys.put("layout/receive_message_layout_image_0", com.prirorio.messenger.R.layout.receive_message_layout_image);
      sKeys.put("layout/receive_message_layout_location_0", com.prirorio.messenger.R.layout.receive_message_layout_location);
      sKeys.put("layout/receive_message_layout_sticker_0", com.prirorio.messenger.R.layout.receive_message_layout_sticker);
      sKeys.put("layout/receive_message_layout_text_0", com.prirorio.messenger.R.layout.receive_message_layout_text);
      sKeys.put("layout/receive_message_layout_video_0", com.prirorio.messenger.R.layout.receive_message_layout_video);
      // The send_message_layout keys resolve to compact ids 142 to 151. They are split between
      // createBindingForTag (142 to 150) and block 3 (151).
      sKeys.put("layout/send_message_layout_0", com.prirorio.messenger.R.layout.send_message_layout);
      sKeys.put("layout/send_message_layout_cited_0", com.prirorio.messenger.R.layout.send_message_layout_cited);
      sKeys.put("layout/send_message_layout_contact_0", com.prirorio.messenger.R.layout.send_message_layout_contact);
      sKeys.put("layout/send_message_layout_emoji_0", com.prirorio.messenger.R.layout.send_message_layout_emoji);
      sKeys.put("layout/send_message_layout_file_0", com.prirorio.messenger.R.layout.send_message_layout_file);
      sKeys.put("layout/send_message_layout_image_0", com.prirorio.messenger.R.layout.send_message_layout_image);
      sKeys.put("layout/send_message_layout_location_0", com.prirorio.messenger.R.layout.send_message_layout_location);
      sKeys.put("layout/send_message_layout_sticker_0", com.prirorio.messenger.R.layout.send_message_layout_sticker);
      sKeys.put("layout/send_message_layout_text_0", com.prirorio.messenger.R.layout.send_message_layout_text);
      // Last key. Its resource maps to compact id 151, the only id dispatched by block 3 of
      // getDataBinder, which compares the tag against this same string.
      sKeys.put("layout/send_message_layout_video_0", com.prirorio.messenger.R.layout.send_message_layout_video);
    }
  }
}
