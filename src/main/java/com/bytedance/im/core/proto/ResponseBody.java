/*
 * Holds the payload of a reply as an immutable Wire protobuf message with fifty-two optional
 * nested-message fields, each bound to its own tag between 100 and 2062 and each of its own type.
 * Builder collects the fields, and build() has no required-field check; nothing here limits how
 * many fields are set at once. The adapter writes the non-null fields in declaration order, not
 * tag order, followed by any unknown fields. It decodes by switching on each tag into the matching
 * setter, and it redacts by passing every non-null field through that field's own adapter.
 */
package com.bytedance.im.core.proto;

import com.bytedance.im.core.internal.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okio.ByteString;

/**
 * Every field is final and set once in the constructor, so a changed body is made by calling
 * newBuilder() and then build() to get a new instance.
 */
public final class ResponseBody extends Message<ResponseBody, ResponseBody.Builder> {
  /**
   * Single adapter given to Message by every constructor call. Response calls it for its tag-6
   * body, both when sizing and when writing, so a ResponseBody travels inside a Response as a
   * nested length-delimited field.
   */
  public static final ProtoAdapter<ResponseBody> ADAPTER = new ProtoAdapter_ResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Declared first although its tag, 649, is the highest in the 600 block. encode follows
   * declaration order, so when set these bytes come before the tag-100 field on the wire; decode
   * matches by tag, so the order does not affect reading. Tag 649 shifted left three bits is 5192,
   * which needs a two-byte varint key.
   */
  @SerializedName("previewer_messages_in_conversation_body")
  @WireField(
      tag = 649,
      adapter = "com.bytedance.im.core.proto.PreviewerMessagesInConversationResponseBody#ADAPTER"
  )
  public final PreviewerMessagesInConversationResponseBody previewer_messages_in_conversation_body;

  /**
   * Tag 302, next to tag 301 used by messages_in_conversation_body further down. The two have
   * separate switch cases and separate adapters, so a body may carry either or both.
   */
  @SerializedName("get_message_by_id_body")
  @WireField(
      tag = 302,
      adapter = "com.bytedance.im.core.proto.GetMessageByIdResponseBody#ADAPTER"
  )
  public final GetMessageByIdResponseBody get_message_by_id_body;

  /**
   * Tag 648 sits between 646 and 649. Tag 647 has no field here, so a record with that tag falls
   * into decode's default branch and is kept only as an unknown field.
   */
  @SerializedName("batch_mark_member_body")
  @WireField(
      tag = 648,
      adapter = "com.bytedance.im.core.proto.BatchMarkMemberResponseBody#ADAPTER"
  )
  public final BatchMarkMemberResponseBody batch_mark_member_body;

  /**
   * Tag 646 shifted left three bits is 5168, a two-byte key. It is encoded fourth, after 649, 302
   * and 648, because encode runs in the order the fields are declared here.
   */
  @SerializedName("set_conversation_setting_info_body")
  @WireField(
      tag = 646,
      adapter = "com.bytedance.im.core.proto.SetConversationSettingInfoResponseBody#ADAPTER"
  )
  public final SetConversationSettingInfoResponseBody set_conversation_setting_info_body;

  /**
   * Tag 606 is the lowest tag of the 600 block. Tags 607 and 608 have no field and, like any
   * unmatched tag, pass through decode and encode as unknown fields.
   */
  @SerializedName("get_message_read_receipt_body")
  @WireField(
      tag = 606,
      adapter = "com.bytedance.im.core.proto.GetMessageReadReceiptResponseBody#ADAPTER"
  )
  public final GetMessageReadReceiptResponseBody get_message_read_receipt_body;

  /**
   * Lowest tag in the message, 100. Shifted left three bits it gives 800, which is above 127, so
   * even this field needs a two-byte key. Every field in this class therefore costs at least two
   * key bytes when set.
   */
  @SerializedName("send_message_body")
  @WireField(
      tag = 100,
      adapter = "com.bytedance.im.core.proto.SendMessageResponseBody#ADAPTER"
  )
  public final SendMessageResponseBody send_message_body;

  /**
   * Tag 301 shifted left three bits is 2408, a two-byte key. This field is written seventh, right
   * after tag 100, by encode's declaration order.
   */
  @SerializedName("messages_in_conversation_body")
  @WireField(
      tag = 301,
      adapter = "com.bytedance.im.core.proto.MessagesInConversationResponseBody#ADAPTER"
  )
  public final MessagesInConversationResponseBody messages_in_conversation_body;

  /**
   * Tags 500, 506 and 507 form a group of three notify fields. Tags 501 to 505 have no field, so
   * records with those tags end up among the unknown fields.
   */
  @SerializedName("has_new_message_notify")
  @WireField(
      tag = 500,
      adapter = "com.bytedance.im.core.proto.NewMessageNotify#ADAPTER"
  )
  public final NewMessageNotify has_new_message_notify;

  @SerializedName("has_new_mass_chat_message_notify")
  @WireField(
      tag = 506,
      adapter = "com.bytedance.im.core.proto.NewMassChatMessageNotify#ADAPTER"
  )
  public final NewMassChatMessageNotify has_new_mass_chat_message_notify;

  /**
   * Tag 507 shifted left three bits is 4056, still a two-byte key like every tag below 2048.
   */
  @SerializedName("new_friend_message_notify")
  @WireField(
      tag = 507,
      adapter = "com.bytedance.im.core.proto.NewFriendMessageNotify#ADAPTER"
  )
  public final NewFriendMessageNotify new_friend_message_notify;

  /**
   * Tags 609 to 614 are consecutive here. Tags 615 to 617 are not declared, so records with them
   * are stored as unknown fields.
   */
  @SerializedName("get_conversation_info_v2_body")
  @WireField(
      tag = 609,
      adapter = "com.bytedance.im.core.proto.GetConversationInfoV2ResponseBody#ADAPTER"
  )
  public final GetConversationInfoV2ResponseBody get_conversation_info_v2_body;

  @SerializedName("create_conversation_v2_body")
  @WireField(
      tag = 610,
      adapter = "com.bytedance.im.core.proto.CreateConversationV2ResponseBody#ADAPTER"
  )
  public final CreateConversationV2ResponseBody create_conversation_v2_body;

  @SerializedName("conversations_list_body")
  @WireField(
      tag = 611,
      adapter = "com.bytedance.im.core.proto.ConversationsListResponseBody#ADAPTER"
  )
  public final ConversationsListResponseBody conversations_list_body;

  @SerializedName("conversation_participants_body")
  @WireField(
      tag = 612,
      adapter = "com.bytedance.im.core.proto.ConversationParticipantsListResponseBody#ADAPTER"
  )
  public final ConversationParticipantsListResponseBody conversation_participants_body;

  @SerializedName("conversation_add_participants_body")
  @WireField(
      tag = 613,
      adapter = "com.bytedance.im.core.proto.ConversationAddParticipantsResponseBody#ADAPTER"
  )
  public final ConversationAddParticipantsResponseBody conversation_add_participants_body;

  @SerializedName("conversation_remove_participants_body")
  @WireField(
      tag = 614,
      adapter = "com.bytedance.im.core.proto.ConversationRemoveParticipantsResponseBody#ADAPTER"
  )
  public final ConversationRemoveParticipantsResponseBody conversation_remove_participants_body;

  /**
   * Tag 618 follows the gap after 614. Tag 619 is skipped as well before
   * set_conversation_core_info_body at 620, and 621 before the next field at 622.
   */
  @SerializedName("dissolve_conversation_body")
  @WireField(
      tag = 618,
      adapter = "com.bytedance.im.core.proto.DissolveConversationResponseBody#ADAPTER"
  )
  public final DissolveConversationResponseBody dissolve_conversation_body;

  @SerializedName("set_conversation_core_info_body")
  @WireField(
      tag = 620,
      adapter = "com.bytedance.im.core.proto.SetConversationCoreInfoResponseBody#ADAPTER"
  )
  public final SetConversationCoreInfoResponseBody set_conversation_core_info_body;

  /**
   * Tags 622 to 639 run without gaps through check_token_body. After it, tags 640 to 645 have no
   * field.
   */
  @SerializedName("update_conversation_participant_body")
  @WireField(
      tag = 622,
      adapter = "com.bytedance.im.core.proto.UpdateConversationParticipantResponseBody#ADAPTER"
  )
  public final UpdateConversationParticipantResponseBody update_conversation_participant_body;

  @SerializedName("batch_update_conversation_participant_body")
  @WireField(
      tag = 623,
      adapter = "com.bytedance.im.core.proto.BatchUpdateConversationParticipantResponseBody#ADAPTER"
  )
  public final BatchUpdateConversationParticipantResponseBody batch_update_conversation_participant_body;

  @SerializedName("block_members_body")
  @WireField(
      tag = 624,
      adapter = "com.bytedance.im.core.proto.BlockMembersResponseBody#ADAPTER"
  )
  public final BlockMembersResponseBody block_members_body;

  @SerializedName("block_conversation_body")
  @WireField(
      tag = 625,
      adapter = "com.bytedance.im.core.proto.BlockConversationResponseBody#ADAPTER"
  )
  public final BlockConversationResponseBody block_conversation_body;

  /**
   * The field name and JSON key lack the _body suffix the neighbouring fields use. toString output
   * and Gson field matching use exactly this name, conversation_get_block_member_list, and the
   * same holds for conversation_ping and conversation_online_participants below.
   */
  @SerializedName("conversation_get_block_member_list")
  @WireField(
      tag = 626,
      adapter = "com.bytedance.im.core.proto.ConversationGetBlockMemberListResponseBody#ADAPTER"
  )
  public final ConversationGetBlockMemberListResponseBody conversation_get_block_member_list;

  @SerializedName("conversation_ping")
  @WireField(
      tag = 627,
      adapter = "com.bytedance.im.core.proto.ConversationPingResponseBody#ADAPTER"
  )
  public final ConversationPingResponseBody conversation_ping;

  @SerializedName("conversation_online_participants")
  @WireField(
      tag = 628,
      adapter = "com.bytedance.im.core.proto.ConversationOnlineParticipantsResponseBody#ADAPTER"
  )
  public final ConversationOnlineParticipantsResponseBody conversation_online_participants;

  /**
   * The field name and JSON key say online count, while the type is
   * BatchGetConversationOnlineCountResponseBody. Tag 629 is sized, written, read and redacted
   * through that type's ADAPTER, and the setter keeps the field's name.
   */
  @SerializedName("conversation_online_count_response_body")
  @WireField(
      tag = 629,
      adapter = "com.bytedance.im.core.proto.BatchGetConversationOnlineCountResponseBody#ADAPTER"
  )
  public final BatchGetConversationOnlineCountResponseBody conversation_online_count_response_body;

  @SerializedName("member_info_response_body")
  @WireField(
      tag = 630,
      adapter = "com.bytedance.im.core.proto.GetMassConversationMemberInfoResponseBody#ADAPTER"
  )
  public final GetMassConversationMemberInfoResponseBody member_info_response_body;

  @SerializedName("mass_message_without_command_response_body")
  @WireField(
      tag = 631,
      adapter = "com.bytedance.im.core.proto.MassConversationMessageWithoutCommandResponseBody#ADAPTER"
  )
  public final MassConversationMessageWithoutCommandResponseBody mass_message_without_command_response_body;

  @SerializedName("get_message_info_by_index_v2_range_body")
  @WireField(
      tag = 632,
      adapter = "com.bytedance.im.core.proto.GetMessageInfoByIndexV2RangeResponseBody#ADAPTER"
  )
  public final GetMessageInfoByIndexV2RangeResponseBody get_message_info_by_index_v2_range_body;

  /**
   * The long name costs nothing in protobuf bytes, where only tag 633 appears. The name appears in
   * full only as the JSON key in toString output.
   */
  @SerializedName("get_block_conversation_white_member_list_response_body")
  @WireField(
      tag = 633,
      adapter = "com.bytedance.im.core.proto.GetBlockConversationWhiteMemberListResponseBody#ADAPTER"
  )
  public final GetBlockConversationWhiteMemberListResponseBody get_block_conversation_white_member_list_response_body;

  @SerializedName("batch_update_block_conversation_white_member_list_response_body")
  @WireField(
      tag = 634,
      adapter = "com.bytedance.im.core.proto.BatchUpdateBlockConversationWhiteMemberListResponseBody#ADAPTER"
  )
  public final BatchUpdateBlockConversationWhiteMemberListResponseBody batch_update_block_conversation_white_member_list_response_body;

  @SerializedName("mark_conversation_body")
  @WireField(
      tag = 635,
      adapter = "com.bytedance.im.core.proto.MarkConversationResponseBody#ADAPTER"
  )
  public final MarkConversationResponseBody mark_conversation_body;

  @SerializedName("get_conversation_mark_type_body")
  @WireField(
      tag = 636,
      adapter = "com.bytedance.im.core.proto.GetConversationMarkTypeResponseBody#ADAPTER"
  )
  public final GetConversationMarkTypeResponseBody get_conversation_mark_type_body;

  @SerializedName("mark_message_read_body")
  @WireField(
      tag = 637,
      adapter = "com.bytedance.im.core.proto.MarkMessageReadResponseBody#ADAPTER"
  )
  public final MarkMessageReadResponseBody mark_message_read_body;

  @SerializedName("mark_conversation_message_read_body")
  @WireField(
      tag = 638,
      adapter = "com.bytedance.im.core.proto.MarkConversationMessageReadResponseBody#ADAPTER"
  )
  public final MarkConversationMessageReadResponseBody mark_conversation_message_read_body;

  @SerializedName("check_token_body")
  @WireField(
      tag = 639,
      adapter = "com.bytedance.im.core.proto.CheckTokenResponseBody#ADAPTER"
  )
  public final CheckTokenResponseBody check_token_body;

  /**
   * First of the high-numbered group. 2046 shifted left three bits is 16368, and adding a wire
   * type of at most 7 keeps the key below 16384, so it still fits in two bytes. Tag 2047 has no
   * field.
   */
  @SerializedName("send_friend_apply_body")
  @WireField(
      tag = 2046,
      adapter = "com.bytedance.im.core.proto.SendFriendApplyResponseBody#ADAPTER"
  )
  public final SendFriendApplyResponseBody send_friend_apply_body;

  /**
   * From tag 2048 up, the key no longer fits in two bytes: 2048 shifted left three bits is 16384,
   * the first value that needs a third varint byte. Every field from here to 2062 pays that one
   * extra byte when present.
   */
  @SerializedName("get_friend_receive_apply_list_body")
  @WireField(
      tag = 2048,
      adapter = "com.bytedance.im.core.proto.GetFriendReceiveApplyListResponseBody#ADAPTER"
  )
  public final GetFriendReceiveApplyListResponseBody get_friend_receive_apply_list_body;

  @SerializedName("reply_friend_apply_body")
  @WireField(
      tag = 2049,
      adapter = "com.bytedance.im.core.proto.ReplyFriendApplyResponseBody#ADAPTER"
  )
  public final ReplyFriendApplyResponseBody reply_friend_apply_body;

  @SerializedName("get_friend_list_body")
  @WireField(
      tag = 2050,
      adapter = "com.bytedance.im.core.proto.GetFriendListResponseBody#ADAPTER"
  )
  public final GetFriendListResponseBody get_friend_list_body;

  @SerializedName("delete_friend_body")
  @WireField(
      tag = 2051,
      adapter = "com.bytedance.im.core.proto.DeleteFriendResponseBody#ADAPTER"
  )
  public final DeleteFriendResponseBody delete_friend_body;

  @SerializedName("profile_batch_get_info_body")
  @WireField(
      tag = 2052,
      adapter = "com.bytedance.im.core.proto.ProfileBatchGetInfoResponseBody#ADAPTER"
  )
  public final ProfileBatchGetInfoResponseBody profile_batch_get_info_body;

  /**
   * Tag 2053. The next field skips 2054, which, like any unmatched tag, is carried as an unknown
   * field.
   */
  @SerializedName("set_user_profile_response_body")
  @WireField(
      tag = 2053,
      adapter = "com.bytedance.im.core.proto.SetUserProfileResponseBody#ADAPTER"
  )
  public final SetUserProfileResponseBody set_user_profile_response_body;

  @SerializedName("add_user_to_black_response_body")
  @WireField(
      tag = 2055,
      adapter = "com.bytedance.im.core.proto.AddUserToBlackResponseBody#ADAPTER"
  )
  public final AddUserToBlackResponseBody add_user_to_black_response_body;

  @SerializedName("remove_user_from_black_response_body")
  @WireField(
      tag = 2056,
      adapter = "com.bytedance.im.core.proto.RemoveUserFromBlackResponseBody#ADAPTER"
  )
  public final RemoveUserFromBlackResponseBody remove_user_from_black_response_body;

  @SerializedName("get_black_list_response_body")
  @WireField(
      tag = 2057,
      adapter = "com.bytedance.im.core.proto.GetBlackListResponseBody#ADAPTER"
  )
  public final GetBlackListResponseBody get_black_list_response_body;

  @SerializedName("update_black_user_state_response_body")
  @WireField(
      tag = 2058,
      adapter = "com.bytedance.im.core.proto.UpdateBlackUserStateResponseBody#ADAPTER"
  )
  public final UpdateBlackUserStateResponseBody update_black_user_state_response_body;

  @SerializedName("user_is_in_my_black_response_body")
  @WireField(
      tag = 2059,
      adapter = "com.bytedance.im.core.proto.UserIsInMyBlackResponseBody#ADAPTER"
  )
  public final UserIsInMyBlackResponseBody user_is_in_my_black_response_body;

  @SerializedName("mark_friend_apply_read_response_body")
  @WireField(
      tag = 2060,
      adapter = "com.bytedance.im.core.proto.MarkFriendApplyReadResponseBody#ADAPTER"
  )
  public final MarkFriendApplyReadResponseBody mark_friend_apply_read_response_body;

  @SerializedName("list_command_message_response_body")
  @WireField(
      tag = 2061,
      adapter = "com.bytedance.im.core.proto.ListCommandMessageResponseBody#ADAPTER"
  )
  public final ListCommandMessageResponseBody list_command_message_response_body;

  /**
   * Highest tag, 2062. Shifted left three bits it gives 16496, a three-byte key.
   */
  @SerializedName("friend_init_body")
  @WireField(
      tag = 2062,
      adapter = "com.bytedance.im.core.proto.FriendInitResponseBody#ADAPTER"
  )
  public final FriendInitResponseBody friend_init_body;

  /**
   * Declared last but tagged 200, lower than every field except send_message_body. encode
   * therefore writes it after all the 2000s fields.
   */
  @SerializedName("messages_per_user_body")
  @WireField(
      tag = 200,
      adapter = "com.bytedance.im.core.proto.MessagesPerUserResponseBody#ADAPTER"
  )
  public final MessagesPerUserResponseBody messages_per_user_body;

  /**
   * Passes ByteString.EMPTY, so a body made this way has no unknown fields and encode appends
   * nothing after the known ones.
   */
  public ResponseBody(PreviewerMessagesInConversationResponseBody previewer_messages_in_conversation_body, GetMessageByIdResponseBody get_message_by_id_body, BatchMarkMemberResponseBody batch_mark_member_body, SetConversationSettingInfoResponseBody set_conversation_setting_info_body, GetMessageReadReceiptResponseBody get_message_read_receipt_body, SendMessageResponseBody send_message_body, MessagesInConversationResponseBody messages_in_conversation_body, NewMessageNotify has_new_message_notify, NewMassChatMessageNotify has_new_mass_chat_message_notify, NewFriendMessageNotify new_friend_message_notify, GetConversationInfoV2ResponseBody get_conversation_info_v2_body, CreateConversationV2ResponseBody create_conversation_v2_body, ConversationsListResponseBody conversations_list_body, ConversationParticipantsListResponseBody conversation_participants_body, ConversationAddParticipantsResponseBody conversation_add_participants_body, ConversationRemoveParticipantsResponseBody conversation_remove_participants_body, DissolveConversationResponseBody dissolve_conversation_body, SetConversationCoreInfoResponseBody set_conversation_core_info_body, UpdateConversationParticipantResponseBody update_conversation_participant_body, BatchUpdateConversationParticipantResponseBody batch_update_conversation_participant_body, BlockMembersResponseBody block_members_body, BlockConversationResponseBody block_conversation_body, ConversationGetBlockMemberListResponseBody conversation_get_block_member_list, ConversationPingResponseBody conversation_ping, ConversationOnlineParticipantsResponseBody conversation_online_participants, BatchGetConversationOnlineCountResponseBody conversation_online_count_response_body, GetMassConversationMemberInfoResponseBody member_info_response_body, MassConversationMessageWithoutCommandResponseBody mass_message_without_command_response_body, GetMessageInfoByIndexV2RangeResponseBody get_message_info_by_index_v2_range_body, GetBlockConversationWhiteMemberListResponseBody get_block_conversation_white_member_list_response_body, BatchUpdateBlockConversationWhiteMemberListResponseBody batch_update_block_conversation_white_member_list_response_body, MarkConversationResponseBody mark_conversation_body, GetConversationMarkTypeResponseBody get_conversation_mark_type_body, MarkMessageReadResponseBody mark_message_read_body, MarkConversationMessageReadResponseBody mark_conversation_message_read_body, CheckTokenResponseBody check_token_body, SendFriendApplyResponseBody send_friend_apply_body, GetFriendReceiveApplyListResponseBody get_friend_receive_apply_list_body, ReplyFriendApplyResponseBody reply_friend_apply_body, GetFriendListResponseBody get_friend_list_body, DeleteFriendResponseBody delete_friend_body, ProfileBatchGetInfoResponseBody profile_batch_get_info_body, SetUserProfileResponseBody set_user_profile_response_body, AddUserToBlackResponseBody add_user_to_black_response_body, RemoveUserFromBlackResponseBody remove_user_from_black_response_body, GetBlackListResponseBody get_black_list_response_body, UpdateBlackUserStateResponseBody update_black_user_state_response_body, UserIsInMyBlackResponseBody user_is_in_my_black_response_body, MarkFriendApplyReadResponseBody mark_friend_apply_read_response_body, ListCommandMessageResponseBody list_command_message_response_body, FriendInitResponseBody friend_init_body, MessagesPerUserResponseBody messages_per_user_body) {
    this(previewer_messages_in_conversation_body, get_message_by_id_body, batch_mark_member_body, set_conversation_setting_info_body, get_message_read_receipt_body, send_message_body, messages_in_conversation_body, has_new_message_notify, has_new_mass_chat_message_notify, new_friend_message_notify, get_conversation_info_v2_body, create_conversation_v2_body, conversations_list_body, conversation_participants_body, conversation_add_participants_body, conversation_remove_participants_body, dissolve_conversation_body, set_conversation_core_info_body, update_conversation_participant_body, batch_update_conversation_participant_body, block_members_body, block_conversation_body, conversation_get_block_member_list, conversation_ping, conversation_online_participants, conversation_online_count_response_body, member_info_response_body, mass_message_without_command_response_body, get_message_info_by_index_v2_range_body, get_block_conversation_white_member_list_response_body, batch_update_block_conversation_white_member_list_response_body, mark_conversation_body, get_conversation_mark_type_body, mark_message_read_body, mark_conversation_message_read_body, check_token_body, send_friend_apply_body, get_friend_receive_apply_list_body, reply_friend_apply_body, get_friend_list_body, delete_friend_body, profile_batch_get_info_body, set_user_profile_response_body, add_user_to_black_response_body, remove_user_from_black_response_body, get_black_list_response_body, update_black_user_state_response_body, user_is_in_my_black_response_body, mark_friend_apply_read_response_body, list_command_message_response_body, friend_init_body, messages_per_user_body, ByteString.EMPTY);
  }

  /**
   * Takes all fifty-two bodies in declaration order, followed by the unknown-field bytes. Each
   * field keeps the reference it is given, and null marks a body that is absent, which encode and
   * encodedSize skip.
   */
  public ResponseBody(PreviewerMessagesInConversationResponseBody previewer_messages_in_conversation_body, GetMessageByIdResponseBody get_message_by_id_body, BatchMarkMemberResponseBody batch_mark_member_body, SetConversationSettingInfoResponseBody set_conversation_setting_info_body, GetMessageReadReceiptResponseBody get_message_read_receipt_body, SendMessageResponseBody send_message_body, MessagesInConversationResponseBody messages_in_conversation_body, NewMessageNotify has_new_message_notify, NewMassChatMessageNotify has_new_mass_chat_message_notify, NewFriendMessageNotify new_friend_message_notify, GetConversationInfoV2ResponseBody get_conversation_info_v2_body, CreateConversationV2ResponseBody create_conversation_v2_body, ConversationsListResponseBody conversations_list_body, ConversationParticipantsListResponseBody conversation_participants_body, ConversationAddParticipantsResponseBody conversation_add_participants_body, ConversationRemoveParticipantsResponseBody conversation_remove_participants_body, DissolveConversationResponseBody dissolve_conversation_body, SetConversationCoreInfoResponseBody set_conversation_core_info_body, UpdateConversationParticipantResponseBody update_conversation_participant_body, BatchUpdateConversationParticipantResponseBody batch_update_conversation_participant_body, BlockMembersResponseBody block_members_body, BlockConversationResponseBody block_conversation_body, ConversationGetBlockMemberListResponseBody conversation_get_block_member_list, ConversationPingResponseBody conversation_ping, ConversationOnlineParticipantsResponseBody conversation_online_participants, BatchGetConversationOnlineCountResponseBody conversation_online_count_response_body, GetMassConversationMemberInfoResponseBody member_info_response_body, MassConversationMessageWithoutCommandResponseBody mass_message_without_command_response_body, GetMessageInfoByIndexV2RangeResponseBody get_message_info_by_index_v2_range_body, GetBlockConversationWhiteMemberListResponseBody get_block_conversation_white_member_list_response_body, BatchUpdateBlockConversationWhiteMemberListResponseBody batch_update_block_conversation_white_member_list_response_body, MarkConversationResponseBody mark_conversation_body, GetConversationMarkTypeResponseBody get_conversation_mark_type_body, MarkMessageReadResponseBody mark_message_read_body, MarkConversationMessageReadResponseBody mark_conversation_message_read_body, CheckTokenResponseBody check_token_body, SendFriendApplyResponseBody send_friend_apply_body, GetFriendReceiveApplyListResponseBody get_friend_receive_apply_list_body, ReplyFriendApplyResponseBody reply_friend_apply_body, GetFriendListResponseBody get_friend_list_body, DeleteFriendResponseBody delete_friend_body, ProfileBatchGetInfoResponseBody profile_batch_get_info_body, SetUserProfileResponseBody set_user_profile_response_body, AddUserToBlackResponseBody add_user_to_black_response_body, RemoveUserFromBlackResponseBody remove_user_from_black_response_body, GetBlackListResponseBody get_black_list_response_body, UpdateBlackUserStateResponseBody update_black_user_state_response_body, UserIsInMyBlackResponseBody user_is_in_my_black_response_body, MarkFriendApplyReadResponseBody mark_friend_apply_read_response_body, ListCommandMessageResponseBody list_command_message_response_body, FriendInitResponseBody friend_init_body, MessagesPerUserResponseBody messages_per_user_body, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.previewer_messages_in_conversation_body = previewer_messages_in_conversation_body;
    this.get_message_by_id_body = get_message_by_id_body;
    this.batch_mark_member_body = batch_mark_member_body;
    this.set_conversation_setting_info_body = set_conversation_setting_info_body;
    this.get_message_read_receipt_body = get_message_read_receipt_body;
    this.send_message_body = send_message_body;
    this.messages_in_conversation_body = messages_in_conversation_body;
    this.has_new_message_notify = has_new_message_notify;
    this.has_new_mass_chat_message_notify = has_new_mass_chat_message_notify;
    this.new_friend_message_notify = new_friend_message_notify;
    this.get_conversation_info_v2_body = get_conversation_info_v2_body;
    this.create_conversation_v2_body = create_conversation_v2_body;
    this.conversations_list_body = conversations_list_body;
    this.conversation_participants_body = conversation_participants_body;
    this.conversation_add_participants_body = conversation_add_participants_body;
    this.conversation_remove_participants_body = conversation_remove_participants_body;
    this.dissolve_conversation_body = dissolve_conversation_body;
    this.set_conversation_core_info_body = set_conversation_core_info_body;
    this.update_conversation_participant_body = update_conversation_participant_body;
    this.batch_update_conversation_participant_body = batch_update_conversation_participant_body;
    this.block_members_body = block_members_body;
    this.block_conversation_body = block_conversation_body;
    this.conversation_get_block_member_list = conversation_get_block_member_list;
    this.conversation_ping = conversation_ping;
    this.conversation_online_participants = conversation_online_participants;
    this.conversation_online_count_response_body = conversation_online_count_response_body;
    this.member_info_response_body = member_info_response_body;
    this.mass_message_without_command_response_body = mass_message_without_command_response_body;
    this.get_message_info_by_index_v2_range_body = get_message_info_by_index_v2_range_body;
    this.get_block_conversation_white_member_list_response_body = get_block_conversation_white_member_list_response_body;
    this.batch_update_block_conversation_white_member_list_response_body = batch_update_block_conversation_white_member_list_response_body;
    this.mark_conversation_body = mark_conversation_body;
    this.get_conversation_mark_type_body = get_conversation_mark_type_body;
    this.mark_message_read_body = mark_message_read_body;
    this.mark_conversation_message_read_body = mark_conversation_message_read_body;
    this.check_token_body = check_token_body;
    this.send_friend_apply_body = send_friend_apply_body;
    this.get_friend_receive_apply_list_body = get_friend_receive_apply_list_body;
    this.reply_friend_apply_body = reply_friend_apply_body;
    this.get_friend_list_body = get_friend_list_body;
    this.delete_friend_body = delete_friend_body;
    this.profile_batch_get_info_body = profile_batch_get_info_body;
    this.set_user_profile_response_body = set_user_profile_response_body;
    this.add_user_to_black_response_body = add_user_to_black_response_body;
    this.remove_user_from_black_response_body = remove_user_from_black_response_body;
    this.get_black_list_response_body = get_black_list_response_body;
    this.update_black_user_state_response_body = update_black_user_state_response_body;
    this.user_is_in_my_black_response_body = user_is_in_my_black_response_body;
    this.mark_friend_apply_read_response_body = mark_friend_apply_read_response_body;
    this.list_command_message_response_body = list_command_message_response_body;
    this.friend_init_body = friend_init_body;
    this.messages_per_user_body = messages_per_user_body;
  }

  @Override
  public Builder newBuilder() {
    // The builder copy shares the nested body objects by reference. Only the builder's own slots
    // are new, so setting a slot on the builder leaves this instance unchanged.
    Builder builder = new Builder();
    builder.previewer_messages_in_conversation_body = this.previewer_messages_in_conversation_body;
    builder.get_message_by_id_body = this.get_message_by_id_body;
    builder.batch_mark_member_body = this.batch_mark_member_body;
    builder.set_conversation_setting_info_body = this.set_conversation_setting_info_body;
    builder.get_message_read_receipt_body = this.get_message_read_receipt_body;
    builder.send_message_body = this.send_message_body;
    builder.messages_in_conversation_body = this.messages_in_conversation_body;
    builder.has_new_message_notify = this.has_new_message_notify;
    builder.has_new_mass_chat_message_notify = this.has_new_mass_chat_message_notify;
    builder.new_friend_message_notify = this.new_friend_message_notify;
    builder.get_conversation_info_v2_body = this.get_conversation_info_v2_body;
    builder.create_conversation_v2_body = this.create_conversation_v2_body;
    builder.conversations_list_body = this.conversations_list_body;
    builder.conversation_participants_body = this.conversation_participants_body;
    builder.conversation_add_participants_body = this.conversation_add_participants_body;
    builder.conversation_remove_participants_body = this.conversation_remove_participants_body;
    builder.dissolve_conversation_body = this.dissolve_conversation_body;
    builder.set_conversation_core_info_body = this.set_conversation_core_info_body;
    builder.update_conversation_participant_body = this.update_conversation_participant_body;
    builder.batch_update_conversation_participant_body = this.batch_update_conversation_participant_body;
    builder.block_members_body = this.block_members_body;
    builder.block_conversation_body = this.block_conversation_body;
    builder.conversation_get_block_member_list = this.conversation_get_block_member_list;
    builder.conversation_ping = this.conversation_ping;
    builder.conversation_online_participants = this.conversation_online_participants;
    builder.conversation_online_count_response_body = this.conversation_online_count_response_body;
    builder.member_info_response_body = this.member_info_response_body;
    builder.mass_message_without_command_response_body = this.mass_message_without_command_response_body;
    builder.get_message_info_by_index_v2_range_body = this.get_message_info_by_index_v2_range_body;
    builder.get_block_conversation_white_member_list_response_body = this.get_block_conversation_white_member_list_response_body;
    builder.batch_update_block_conversation_white_member_list_response_body = this.batch_update_block_conversation_white_member_list_response_body;
    builder.mark_conversation_body = this.mark_conversation_body;
    builder.get_conversation_mark_type_body = this.get_conversation_mark_type_body;
    builder.mark_message_read_body = this.mark_message_read_body;
    builder.mark_conversation_message_read_body = this.mark_conversation_message_read_body;
    builder.check_token_body = this.check_token_body;
    builder.send_friend_apply_body = this.send_friend_apply_body;
    builder.get_friend_receive_apply_list_body = this.get_friend_receive_apply_list_body;
    builder.reply_friend_apply_body = this.reply_friend_apply_body;
    builder.get_friend_list_body = this.get_friend_list_body;
    builder.delete_friend_body = this.delete_friend_body;
    builder.profile_batch_get_info_body = this.profile_batch_get_info_body;
    builder.set_user_profile_response_body = this.set_user_profile_response_body;
    builder.add_user_to_black_response_body = this.add_user_to_black_response_body;
    builder.remove_user_from_black_response_body = this.remove_user_from_black_response_body;
    builder.get_black_list_response_body = this.get_black_list_response_body;
    builder.update_black_user_state_response_body = this.update_black_user_state_response_body;
    builder.user_is_in_my_black_response_body = this.user_is_in_my_black_response_body;
    builder.mark_friend_apply_read_response_body = this.mark_friend_apply_read_response_body;
    builder.list_command_message_response_body = this.list_command_message_response_body;
    builder.friend_init_body = this.friend_init_body;
    builder.messages_per_user_body = this.messages_per_user_body;
    // Unknown fields are carried into the builder, so build() on an unmodified copy yields a body
    // that re-encodes like this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Prefixes the JSON from the shared Gson instance with the class name. Keys come from the
    // SerializedName annotations, so the output uses the same snake_case names as the fields.
    return "ResponseBody" + GsonUtil.GSON.toJson(this);
  }

  /**
   * Mutable collector used by decode and by callers. Each slot starts null and no slot is
   * required, so build() has nothing to reject.
   */
  public static final class Builder extends Message.Builder<ResponseBody, Builder> {
    public PreviewerMessagesInConversationResponseBody previewer_messages_in_conversation_body;

    public GetMessageByIdResponseBody get_message_by_id_body;

    public BatchMarkMemberResponseBody batch_mark_member_body;

    public SetConversationSettingInfoResponseBody set_conversation_setting_info_body;

    public GetMessageReadReceiptResponseBody get_message_read_receipt_body;

    public SendMessageResponseBody send_message_body;

    public MessagesInConversationResponseBody messages_in_conversation_body;

    public NewMessageNotify has_new_message_notify;

    public NewMassChatMessageNotify has_new_mass_chat_message_notify;

    public NewFriendMessageNotify new_friend_message_notify;

    public GetConversationInfoV2ResponseBody get_conversation_info_v2_body;

    public CreateConversationV2ResponseBody create_conversation_v2_body;

    public ConversationsListResponseBody conversations_list_body;

    public ConversationParticipantsListResponseBody conversation_participants_body;

    public ConversationAddParticipantsResponseBody conversation_add_participants_body;

    public ConversationRemoveParticipantsResponseBody conversation_remove_participants_body;

    public DissolveConversationResponseBody dissolve_conversation_body;

    public SetConversationCoreInfoResponseBody set_conversation_core_info_body;

    public UpdateConversationParticipantResponseBody update_conversation_participant_body;

    public BatchUpdateConversationParticipantResponseBody batch_update_conversation_participant_body;

    public BlockMembersResponseBody block_members_body;

    public BlockConversationResponseBody block_conversation_body;

    public ConversationGetBlockMemberListResponseBody conversation_get_block_member_list;

    public ConversationPingResponseBody conversation_ping;

    public ConversationOnlineParticipantsResponseBody conversation_online_participants;

    public BatchGetConversationOnlineCountResponseBody conversation_online_count_response_body;

    public GetMassConversationMemberInfoResponseBody member_info_response_body;

    public MassConversationMessageWithoutCommandResponseBody mass_message_without_command_response_body;

    public GetMessageInfoByIndexV2RangeResponseBody get_message_info_by_index_v2_range_body;

    public GetBlockConversationWhiteMemberListResponseBody get_block_conversation_white_member_list_response_body;

    public BatchUpdateBlockConversationWhiteMemberListResponseBody batch_update_block_conversation_white_member_list_response_body;

    public MarkConversationResponseBody mark_conversation_body;

    public GetConversationMarkTypeResponseBody get_conversation_mark_type_body;

    public MarkMessageReadResponseBody mark_message_read_body;

    public MarkConversationMessageReadResponseBody mark_conversation_message_read_body;

    public CheckTokenResponseBody check_token_body;

    public SendFriendApplyResponseBody send_friend_apply_body;

    public GetFriendReceiveApplyListResponseBody get_friend_receive_apply_list_body;

    public ReplyFriendApplyResponseBody reply_friend_apply_body;

    public GetFriendListResponseBody get_friend_list_body;

    public DeleteFriendResponseBody delete_friend_body;

    public ProfileBatchGetInfoResponseBody profile_batch_get_info_body;

    public SetUserProfileResponseBody set_user_profile_response_body;

    public AddUserToBlackResponseBody add_user_to_black_response_body;

    public RemoveUserFromBlackResponseBody remove_user_from_black_response_body;

    public GetBlackListResponseBody get_black_list_response_body;

    public UpdateBlackUserStateResponseBody update_black_user_state_response_body;

    public UserIsInMyBlackResponseBody user_is_in_my_black_response_body;

    public MarkFriendApplyReadResponseBody mark_friend_apply_read_response_body;

    public ListCommandMessageResponseBody list_command_message_response_body;

    public FriendInitResponseBody friend_init_body;

    public MessagesPerUserResponseBody messages_per_user_body;

    /**
     * Unlike Response.Builder, which prepares a map for its headers, there is nothing to prepare
     * here: every slot may stay null.
     */
    public Builder() {
    }

    /**
     * Setters store the value as given, null included, and return this builder so calls can be
     * chained. Calling one twice keeps only the last value.
     */
    public Builder previewer_messages_in_conversation_body(PreviewerMessagesInConversationResponseBody previewer_messages_in_conversation_body) {
      this.previewer_messages_in_conversation_body = previewer_messages_in_conversation_body;
      return this;
    }

    public Builder get_message_by_id_body(GetMessageByIdResponseBody get_message_by_id_body) {
      this.get_message_by_id_body = get_message_by_id_body;
      return this;
    }

    public Builder batch_mark_member_body(BatchMarkMemberResponseBody batch_mark_member_body) {
      this.batch_mark_member_body = batch_mark_member_body;
      return this;
    }

    public Builder set_conversation_setting_info_body(SetConversationSettingInfoResponseBody set_conversation_setting_info_body) {
      this.set_conversation_setting_info_body = set_conversation_setting_info_body;
      return this;
    }

    public Builder get_message_read_receipt_body(GetMessageReadReceiptResponseBody get_message_read_receipt_body) {
      this.get_message_read_receipt_body = get_message_read_receipt_body;
      return this;
    }

    public Builder send_message_body(SendMessageResponseBody send_message_body) {
      this.send_message_body = send_message_body;
      return this;
    }

    public Builder messages_in_conversation_body(MessagesInConversationResponseBody messages_in_conversation_body) {
      this.messages_in_conversation_body = messages_in_conversation_body;
      return this;
    }

    public Builder has_new_message_notify(NewMessageNotify has_new_message_notify) {
      this.has_new_message_notify = has_new_message_notify;
      return this;
    }

    public Builder has_new_mass_chat_message_notify(NewMassChatMessageNotify has_new_mass_chat_message_notify) {
      this.has_new_mass_chat_message_notify = has_new_mass_chat_message_notify;
      return this;
    }

    public Builder new_friend_message_notify(NewFriendMessageNotify new_friend_message_notify) {
      this.new_friend_message_notify = new_friend_message_notify;
      return this;
    }

    public Builder get_conversation_info_v2_body(GetConversationInfoV2ResponseBody get_conversation_info_v2_body) {
      this.get_conversation_info_v2_body = get_conversation_info_v2_body;
      return this;
    }

    public Builder create_conversation_v2_body(CreateConversationV2ResponseBody create_conversation_v2_body) {
      this.create_conversation_v2_body = create_conversation_v2_body;
      return this;
    }

    public Builder conversations_list_body(ConversationsListResponseBody conversations_list_body) {
      this.conversations_list_body = conversations_list_body;
      return this;
    }

    public Builder conversation_participants_body(ConversationParticipantsListResponseBody conversation_participants_body) {
      this.conversation_participants_body = conversation_participants_body;
      return this;
    }

    public Builder conversation_add_participants_body(ConversationAddParticipantsResponseBody conversation_add_participants_body) {
      this.conversation_add_participants_body = conversation_add_participants_body;
      return this;
    }

    public Builder conversation_remove_participants_body(ConversationRemoveParticipantsResponseBody conversation_remove_participants_body) {
      this.conversation_remove_participants_body = conversation_remove_participants_body;
      return this;
    }

    public Builder dissolve_conversation_body(DissolveConversationResponseBody dissolve_conversation_body) {
      this.dissolve_conversation_body = dissolve_conversation_body;
      return this;
    }

    public Builder set_conversation_core_info_body(SetConversationCoreInfoResponseBody set_conversation_core_info_body) {
      this.set_conversation_core_info_body = set_conversation_core_info_body;
      return this;
    }

    public Builder update_conversation_participant_body(UpdateConversationParticipantResponseBody update_conversation_participant_body) {
      this.update_conversation_participant_body = update_conversation_participant_body;
      return this;
    }

    public Builder batch_update_conversation_participant_body(BatchUpdateConversationParticipantResponseBody batch_update_conversation_participant_body) {
      this.batch_update_conversation_participant_body = batch_update_conversation_participant_body;
      return this;
    }

    public Builder block_members_body(BlockMembersResponseBody block_members_body) {
      this.block_members_body = block_members_body;
      return this;
    }

    public Builder block_conversation_body(BlockConversationResponseBody block_conversation_body) {
      this.block_conversation_body = block_conversation_body;
      return this;
    }

    public Builder conversation_get_block_member_list(ConversationGetBlockMemberListResponseBody conversation_get_block_member_list) {
      this.conversation_get_block_member_list = conversation_get_block_member_list;
      return this;
    }

    public Builder conversation_ping(ConversationPingResponseBody conversation_ping) {
      this.conversation_ping = conversation_ping;
      return this;
    }

    public Builder conversation_online_participants(ConversationOnlineParticipantsResponseBody conversation_online_participants) {
      this.conversation_online_participants = conversation_online_participants;
      return this;
    }

    /**
     * The setter is named after the field, not after its
     * BatchGetConversationOnlineCountResponseBody type; decode case 629 calls it.
     */
    public Builder conversation_online_count_response_body(BatchGetConversationOnlineCountResponseBody conversation_online_count_response_body) {
      this.conversation_online_count_response_body = conversation_online_count_response_body;
      return this;
    }

    public Builder member_info_response_body(GetMassConversationMemberInfoResponseBody member_info_response_body) {
      this.member_info_response_body = member_info_response_body;
      return this;
    }

    public Builder mass_message_without_command_response_body(MassConversationMessageWithoutCommandResponseBody mass_message_without_command_response_body) {
      this.mass_message_without_command_response_body = mass_message_without_command_response_body;
      return this;
    }

    public Builder get_message_info_by_index_v2_range_body(GetMessageInfoByIndexV2RangeResponseBody get_message_info_by_index_v2_range_body) {
      this.get_message_info_by_index_v2_range_body = get_message_info_by_index_v2_range_body;
      return this;
    }

    public Builder get_block_conversation_white_member_list_response_body(GetBlockConversationWhiteMemberListResponseBody get_block_conversation_white_member_list_response_body) {
      this.get_block_conversation_white_member_list_response_body = get_block_conversation_white_member_list_response_body;
      return this;
    }

    public Builder batch_update_block_conversation_white_member_list_response_body(BatchUpdateBlockConversationWhiteMemberListResponseBody batch_update_block_conversation_white_member_list_response_body) {
      this.batch_update_block_conversation_white_member_list_response_body = batch_update_block_conversation_white_member_list_response_body;
      return this;
    }

    public Builder mark_conversation_body(MarkConversationResponseBody mark_conversation_body) {
      this.mark_conversation_body = mark_conversation_body;
      return this;
    }

    public Builder get_conversation_mark_type_body(GetConversationMarkTypeResponseBody get_conversation_mark_type_body) {
      this.get_conversation_mark_type_body = get_conversation_mark_type_body;
      return this;
    }

    public Builder mark_message_read_body(MarkMessageReadResponseBody mark_message_read_body) {
      this.mark_message_read_body = mark_message_read_body;
      return this;
    }

    public Builder mark_conversation_message_read_body(MarkConversationMessageReadResponseBody mark_conversation_message_read_body) {
      this.mark_conversation_message_read_body = mark_conversation_message_read_body;
      return this;
    }

    public Builder check_token_body(CheckTokenResponseBody check_token_body) {
      this.check_token_body = check_token_body;
      return this;
    }

    /**
     * decode routes tag 2046 here. A second tag-2046 record in the same input replaces the first
     * instead of merging into it.
     */
    public Builder send_friend_apply_body(SendFriendApplyResponseBody send_friend_apply_body) {
      this.send_friend_apply_body = send_friend_apply_body;
      return this;
    }

    public Builder get_friend_receive_apply_list_body(GetFriendReceiveApplyListResponseBody get_friend_receive_apply_list_body) {
      this.get_friend_receive_apply_list_body = get_friend_receive_apply_list_body;
      return this;
    }

    public Builder reply_friend_apply_body(ReplyFriendApplyResponseBody reply_friend_apply_body) {
      this.reply_friend_apply_body = reply_friend_apply_body;
      return this;
    }

    public Builder get_friend_list_body(GetFriendListResponseBody get_friend_list_body) {
      this.get_friend_list_body = get_friend_list_body;
      return this;
    }

    public Builder delete_friend_body(DeleteFriendResponseBody delete_friend_body) {
      this.delete_friend_body = delete_friend_body;
      return this;
    }

    public Builder profile_batch_get_info_body(ProfileBatchGetInfoResponseBody profile_batch_get_info_body) {
      this.profile_batch_get_info_body = profile_batch_get_info_body;
      return this;
    }

    public Builder set_user_profile_response_body(SetUserProfileResponseBody set_user_profile_response_body) {
      this.set_user_profile_response_body = set_user_profile_response_body;
      return this;
    }

    public Builder add_user_to_black_response_body(AddUserToBlackResponseBody add_user_to_black_response_body) {
      this.add_user_to_black_response_body = add_user_to_black_response_body;
      return this;
    }

    public Builder remove_user_from_black_response_body(RemoveUserFromBlackResponseBody remove_user_from_black_response_body) {
      this.remove_user_from_black_response_body = remove_user_from_black_response_body;
      return this;
    }

    public Builder get_black_list_response_body(GetBlackListResponseBody get_black_list_response_body) {
      this.get_black_list_response_body = get_black_list_response_body;
      return this;
    }

    public Builder update_black_user_state_response_body(UpdateBlackUserStateResponseBody update_black_user_state_response_body) {
      this.update_black_user_state_response_body = update_black_user_state_response_body;
      return this;
    }

    public Builder user_is_in_my_black_response_body(UserIsInMyBlackResponseBody user_is_in_my_black_response_body) {
      this.user_is_in_my_black_response_body = user_is_in_my_black_response_body;
      return this;
    }

    public Builder mark_friend_apply_read_response_body(MarkFriendApplyReadResponseBody mark_friend_apply_read_response_body) {
      this.mark_friend_apply_read_response_body = mark_friend_apply_read_response_body;
      return this;
    }

    public Builder list_command_message_response_body(ListCommandMessageResponseBody list_command_message_response_body) {
      this.list_command_message_response_body = list_command_message_response_body;
      return this;
    }

    public Builder friend_init_body(FriendInitResponseBody friend_init_body) {
      this.friend_init_body = friend_init_body;
      return this;
    }

    public Builder messages_per_user_body(MessagesPerUserResponseBody messages_per_user_body) {
      this.messages_per_user_body = messages_per_user_body;
      return this;
    }

    @Override
    public ResponseBody build() {
      // Passes the slots in constructor parameter order, which is declaration order and not tag
      // order, plus the unknown fields gathered by addUnknownField during decode.
      return new ResponseBody(this.previewer_messages_in_conversation_body, this.get_message_by_id_body, this.batch_mark_member_body, this.set_conversation_setting_info_body, this.get_message_read_receipt_body, this.send_message_body, this.messages_in_conversation_body, this.has_new_message_notify, this.has_new_mass_chat_message_notify, this.new_friend_message_notify, this.get_conversation_info_v2_body, this.create_conversation_v2_body, this.conversations_list_body, this.conversation_participants_body, this.conversation_add_participants_body, this.conversation_remove_participants_body, this.dissolve_conversation_body, this.set_conversation_core_info_body, this.update_conversation_participant_body, this.batch_update_conversation_participant_body, this.block_members_body, this.block_conversation_body, this.conversation_get_block_member_list, this.conversation_ping, this.conversation_online_participants, this.conversation_online_count_response_body, this.member_info_response_body, this.mass_message_without_command_response_body, this.get_message_info_by_index_v2_range_body, this.get_block_conversation_white_member_list_response_body, this.batch_update_block_conversation_white_member_list_response_body, this.mark_conversation_body, this.get_conversation_mark_type_body, this.mark_message_read_body, this.mark_conversation_message_read_body, this.check_token_body, this.send_friend_apply_body, this.get_friend_receive_apply_list_body, this.reply_friend_apply_body, this.get_friend_list_body, this.delete_friend_body, this.profile_batch_get_info_body, this.set_user_profile_response_body, this.add_user_to_black_response_body, this.remove_user_from_black_response_body, this.get_black_list_response_body, this.update_black_user_state_response_body, this.user_is_in_my_black_response_body, this.mark_friend_apply_read_response_body, this.list_command_message_response_body, this.friend_init_body, this.messages_per_user_body, super.buildUnknownFields());
    }
  }

  /**
   * Public, unlike Response's nested adapter, which makes adapterMap reachable from other
   * packages. The constructor stays package-private.
   */
  public static final class ProtoAdapter_ResponseBody extends ProtoAdapter<ResponseBody> {
    /**
     * Adapters of the extension bodies (tags 2046 and up), put here by each body class when it
     * loads.
     */
    public static final Map<Integer, ProtoAdapter<?>> adapterMap = new ConcurrentHashMap<>();

    /**
     * LENGTH_DELIMITED makes Wire write this type as a length prefix followed by its bytes
     * wherever it is a field of another message, as at Response tag 6.
     */
    ProtoAdapter_ResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ResponseBody.class);
    }

    @Override
    public int encodedSize(ResponseBody value) {
      // Adds each field's tagged size, with null fields adding zero, plus the raw unknown-field
      // bytes. It must list the same fields and tags as encode, because Response writes this
      // number as the length prefix of its tag-6 body. Example: a body with nothing set and no
      // unknown fields gives 0, so Response spends only 32 00 on it. Any set field from 2048 up
      // adds three key bytes, and one below adds two.
      return PreviewerMessagesInConversationResponseBody.ADAPTER.encodedSizeWithTag(649, value.previewer_messages_in_conversation_body) + GetMessageByIdResponseBody.ADAPTER.encodedSizeWithTag(302, value.get_message_by_id_body) + BatchMarkMemberResponseBody.ADAPTER.encodedSizeWithTag(648, value.batch_mark_member_body) + SetConversationSettingInfoResponseBody.ADAPTER.encodedSizeWithTag(646, value.set_conversation_setting_info_body) + GetMessageReadReceiptResponseBody.ADAPTER.encodedSizeWithTag(606, value.get_message_read_receipt_body) + SendMessageResponseBody.ADAPTER.encodedSizeWithTag(100, value.send_message_body) + MessagesInConversationResponseBody.ADAPTER.encodedSizeWithTag(301, value.messages_in_conversation_body) + NewMessageNotify.ADAPTER.encodedSizeWithTag(500, value.has_new_message_notify) + NewMassChatMessageNotify.ADAPTER.encodedSizeWithTag(506, value.has_new_mass_chat_message_notify) + NewFriendMessageNotify.ADAPTER.encodedSizeWithTag(507, value.new_friend_message_notify) + GetConversationInfoV2ResponseBody.ADAPTER.encodedSizeWithTag(609, value.get_conversation_info_v2_body) + CreateConversationV2ResponseBody.ADAPTER.encodedSizeWithTag(610, value.create_conversation_v2_body) + ConversationsListResponseBody.ADAPTER.encodedSizeWithTag(611, value.conversations_list_body) + ConversationParticipantsListResponseBody.ADAPTER.encodedSizeWithTag(612, value.conversation_participants_body) + ConversationAddParticipantsResponseBody.ADAPTER.encodedSizeWithTag(613, value.conversation_add_participants_body) + ConversationRemoveParticipantsResponseBody.ADAPTER.encodedSizeWithTag(614, value.conversation_remove_participants_body) + DissolveConversationResponseBody.ADAPTER.encodedSizeWithTag(618, value.dissolve_conversation_body) + SetConversationCoreInfoResponseBody.ADAPTER.encodedSizeWithTag(620, value.set_conversation_core_info_body) + UpdateConversationParticipantResponseBody.ADAPTER.encodedSizeWithTag(622, value.update_conversation_participant_body) + BatchUpdateConversationParticipantResponseBody.ADAPTER.encodedSizeWithTag(623, value.batch_update_conversation_participant_body) + BlockMembersResponseBody.ADAPTER.encodedSizeWithTag(624, value.block_members_body) + BlockConversationResponseBody.ADAPTER.encodedSizeWithTag(625, value.block_conversation_body) + ConversationGetBlockMemberListResponseBody.ADAPTER.encodedSizeWithTag(626, value.conversation_get_block_member_list) + ConversationPingResponseBody.ADAPTER.encodedSizeWithTag(627, value.conversation_ping) + ConversationOnlineParticipantsResponseBody.ADAPTER.encodedSizeWithTag(628, value.conversation_online_participants) + BatchGetConversationOnlineCountResponseBody.ADAPTER.encodedSizeWithTag(629, value.conversation_online_count_response_body) + GetMassConversationMemberInfoResponseBody.ADAPTER.encodedSizeWithTag(630, value.member_info_response_body) + MassConversationMessageWithoutCommandResponseBody.ADAPTER.encodedSizeWithTag(631, value.mass_message_without_command_response_body) + GetMessageInfoByIndexV2RangeResponseBody.ADAPTER.encodedSizeWithTag(632, value.get_message_info_by_index_v2_range_body) + GetBlockConversationWhiteMemberListResponseBody.ADAPTER.encodedSizeWithTag(633, value.get_block_conversation_white_member_list_response_body) + BatchUpdateBlockConversationWhiteMemberListResponseBody.ADAPTER.encodedSizeWithTag(634, value.batch_update_block_conversation_white_member_list_response_body) + MarkConversationResponseBody.ADAPTER.encodedSizeWithTag(635, value.mark_conversation_body) + GetConversationMarkTypeResponseBody.ADAPTER.encodedSizeWithTag(636, value.get_conversation_mark_type_body) + MarkMessageReadResponseBody.ADAPTER.encodedSizeWithTag(637, value.mark_message_read_body) + MarkConversationMessageReadResponseBody.ADAPTER.encodedSizeWithTag(638, value.mark_conversation_message_read_body) + CheckTokenResponseBody.ADAPTER.encodedSizeWithTag(639, value.check_token_body) + SendFriendApplyResponseBody.ADAPTER.encodedSizeWithTag(2046, value.send_friend_apply_body) + GetFriendReceiveApplyListResponseBody.ADAPTER.encodedSizeWithTag(2048, value.get_friend_receive_apply_list_body) + ReplyFriendApplyResponseBody.ADAPTER.encodedSizeWithTag(2049, value.reply_friend_apply_body) + GetFriendListResponseBody.ADAPTER.encodedSizeWithTag(2050, value.get_friend_list_body) + DeleteFriendResponseBody.ADAPTER.encodedSizeWithTag(2051, value.delete_friend_body) + ProfileBatchGetInfoResponseBody.ADAPTER.encodedSizeWithTag(2052, value.profile_batch_get_info_body) + SetUserProfileResponseBody.ADAPTER.encodedSizeWithTag(2053, value.set_user_profile_response_body) + AddUserToBlackResponseBody.ADAPTER.encodedSizeWithTag(2055, value.add_user_to_black_response_body) + RemoveUserFromBlackResponseBody.ADAPTER.encodedSizeWithTag(2056, value.remove_user_from_black_response_body) + GetBlackListResponseBody.ADAPTER.encodedSizeWithTag(2057, value.get_black_list_response_body) + UpdateBlackUserStateResponseBody.ADAPTER.encodedSizeWithTag(2058, value.update_black_user_state_response_body) + UserIsInMyBlackResponseBody.ADAPTER.encodedSizeWithTag(2059, value.user_is_in_my_black_response_body) + MarkFriendApplyReadResponseBody.ADAPTER.encodedSizeWithTag(2060, value.mark_friend_apply_read_response_body) + ListCommandMessageResponseBody.ADAPTER.encodedSizeWithTag(2061, value.list_command_message_response_body) + FriendInitResponseBody.ADAPTER.encodedSizeWithTag(2062, value.friend_init_body) + MessagesPerUserResponseBody.ADAPTER.encodedSizeWithTag(200, value.messages_per_user_body) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ResponseBody value) throws IOException {
      // Writes in declaration order, starting with tag 649. Each call skips a null value, so only
      // the bodies that are set produce bytes.
      PreviewerMessagesInConversationResponseBody.ADAPTER.encodeWithTag(writer, 649, value.previewer_messages_in_conversation_body);
      GetMessageByIdResponseBody.ADAPTER.encodeWithTag(writer, 302, value.get_message_by_id_body);
      BatchMarkMemberResponseBody.ADAPTER.encodeWithTag(writer, 648, value.batch_mark_member_body);
      SetConversationSettingInfoResponseBody.ADAPTER.encodeWithTag(writer, 646, value.set_conversation_setting_info_body);
      GetMessageReadReceiptResponseBody.ADAPTER.encodeWithTag(writer, 606, value.get_message_read_receipt_body);
      // Tag 100 comes out sixth, after 649, 302, 648, 646 and 606, so the output tags do not
      // ascend. Protobuf readers, including decode below, accept fields in any order.
      SendMessageResponseBody.ADAPTER.encodeWithTag(writer, 100, value.send_message_body);
      MessagesInConversationResponseBody.ADAPTER.encodeWithTag(writer, 301, value.messages_in_conversation_body);
      NewMessageNotify.ADAPTER.encodeWithTag(writer, 500, value.has_new_message_notify);
      NewMassChatMessageNotify.ADAPTER.encodeWithTag(writer, 506, value.has_new_mass_chat_message_notify);
      NewFriendMessageNotify.ADAPTER.encodeWithTag(writer, 507, value.new_friend_message_notify);
      GetConversationInfoV2ResponseBody.ADAPTER.encodeWithTag(writer, 609, value.get_conversation_info_v2_body);
      CreateConversationV2ResponseBody.ADAPTER.encodeWithTag(writer, 610, value.create_conversation_v2_body);
      ConversationsListResponseBody.ADAPTER.encodeWithTag(writer, 611, value.conversations_list_body);
      ConversationParticipantsListResponseBody.ADAPTER.encodeWithTag(writer, 612, value.conversation_participants_body);
      ConversationAddParticipantsResponseBody.ADAPTER.encodeWithTag(writer, 613, value.conversation_add_participants_body);
      ConversationRemoveParticipantsResponseBody.ADAPTER.encodeWithTag(writer, 614, value.conversation_remove_participants_body);
      // Tag 618 is written between 614 and 620, matching the declaration order, which here happens
      // to ascend through the 609 to 639 run.
      DissolveConversationResponseBody.ADAPTER.encodeWithTag(writer, 618, value.dissolve_conversation_body);
      SetConversationCoreInfoResponseBody.ADAPTER.encodeWithTag(writer, 620, value.set_conversation_core_info_body);
      UpdateConversationParticipantResponseBody.ADAPTER.encodeWithTag(writer, 622, value.update_conversation_participant_body);
      BatchUpdateConversationParticipantResponseBody.ADAPTER.encodeWithTag(writer, 623, value.batch_update_conversation_participant_body);
      BlockMembersResponseBody.ADAPTER.encodeWithTag(writer, 624, value.block_members_body);
      BlockConversationResponseBody.ADAPTER.encodeWithTag(writer, 625, value.block_conversation_body);
      ConversationGetBlockMemberListResponseBody.ADAPTER.encodeWithTag(writer, 626, value.conversation_get_block_member_list);
      ConversationPingResponseBody.ADAPTER.encodeWithTag(writer, 627, value.conversation_ping);
      ConversationOnlineParticipantsResponseBody.ADAPTER.encodeWithTag(writer, 628, value.conversation_online_participants);
      BatchGetConversationOnlineCountResponseBody.ADAPTER.encodeWithTag(writer, 629, value.conversation_online_count_response_body);
      GetMassConversationMemberInfoResponseBody.ADAPTER.encodeWithTag(writer, 630, value.member_info_response_body);
      MassConversationMessageWithoutCommandResponseBody.ADAPTER.encodeWithTag(writer, 631, value.mass_message_without_command_response_body);
      GetMessageInfoByIndexV2RangeResponseBody.ADAPTER.encodeWithTag(writer, 632, value.get_message_info_by_index_v2_range_body);
      GetBlockConversationWhiteMemberListResponseBody.ADAPTER.encodeWithTag(writer, 633, value.get_block_conversation_white_member_list_response_body);
      BatchUpdateBlockConversationWhiteMemberListResponseBody.ADAPTER.encodeWithTag(writer, 634, value.batch_update_block_conversation_white_member_list_response_body);
      MarkConversationResponseBody.ADAPTER.encodeWithTag(writer, 635, value.mark_conversation_body);
      GetConversationMarkTypeResponseBody.ADAPTER.encodeWithTag(writer, 636, value.get_conversation_mark_type_body);
      MarkMessageReadResponseBody.ADAPTER.encodeWithTag(writer, 637, value.mark_message_read_body);
      MarkConversationMessageReadResponseBody.ADAPTER.encodeWithTag(writer, 638, value.mark_conversation_message_read_body);
      CheckTokenResponseBody.ADAPTER.encodeWithTag(writer, 639, value.check_token_body);
      // From here on the tags are 2046 and above. A body at 2048 or higher costs one more key byte
      // than the one at 2046, and encodedSize counts the same difference.
      SendFriendApplyResponseBody.ADAPTER.encodeWithTag(writer, 2046, value.send_friend_apply_body);
      GetFriendReceiveApplyListResponseBody.ADAPTER.encodeWithTag(writer, 2048, value.get_friend_receive_apply_list_body);
      ReplyFriendApplyResponseBody.ADAPTER.encodeWithTag(writer, 2049, value.reply_friend_apply_body);
      GetFriendListResponseBody.ADAPTER.encodeWithTag(writer, 2050, value.get_friend_list_body);
      DeleteFriendResponseBody.ADAPTER.encodeWithTag(writer, 2051, value.delete_friend_body);
      ProfileBatchGetInfoResponseBody.ADAPTER.encodeWithTag(writer, 2052, value.profile_batch_get_info_body);
      SetUserProfileResponseBody.ADAPTER.encodeWithTag(writer, 2053, value.set_user_profile_response_body);
      AddUserToBlackResponseBody.ADAPTER.encodeWithTag(writer, 2055, value.add_user_to_black_response_body);
      RemoveUserFromBlackResponseBody.ADAPTER.encodeWithTag(writer, 2056, value.remove_user_from_black_response_body);
      GetBlackListResponseBody.ADAPTER.encodeWithTag(writer, 2057, value.get_black_list_response_body);
      UpdateBlackUserStateResponseBody.ADAPTER.encodeWithTag(writer, 2058, value.update_black_user_state_response_body);
      UserIsInMyBlackResponseBody.ADAPTER.encodeWithTag(writer, 2059, value.user_is_in_my_black_response_body);
      MarkFriendApplyReadResponseBody.ADAPTER.encodeWithTag(writer, 2060, value.mark_friend_apply_read_response_body);
      ListCommandMessageResponseBody.ADAPTER.encodeWithTag(writer, 2061, value.list_command_message_response_body);
      FriendInitResponseBody.ADAPTER.encodeWithTag(writer, 2062, value.friend_init_body);
      MessagesPerUserResponseBody.ADAPTER.encodeWithTag(writer, 200, value.messages_per_user_body);
      // Unknown fields go last, even if they sat between known fields in the original input.
      // Re-encoding a decoded body can therefore reorder bytes while keeping every field.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this nested message began in the reader; handing it to endMessage
      // after the loop returns the reader to the enclosing message.
      long token = reader.beginMessage();
      // For empty input, nextTag returns -1 at once, and the result is a body with every field
      // null and no unknown fields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each case reads one nested body with that type's adapter and stores it through the
          // setter. The switch keys on tag, so tags may arrive in any order.
          case 649: builder.previewer_messages_in_conversation_body(PreviewerMessagesInConversationResponseBody.ADAPTER.decode(reader)); break;
          case 302: builder.get_message_by_id_body(GetMessageByIdResponseBody.ADAPTER.decode(reader)); break;
          case 648: builder.batch_mark_member_body(BatchMarkMemberResponseBody.ADAPTER.decode(reader)); break;
          case 646: builder.set_conversation_setting_info_body(SetConversationSettingInfoResponseBody.ADAPTER.decode(reader)); break;
          case 606: builder.get_message_read_receipt_body(GetMessageReadReceiptResponseBody.ADAPTER.decode(reader)); break;
          // A second record with the same tag, here 100, replaces the first body instead of
          // merging the two, because the setter overwrites the slot.
          case 100: builder.send_message_body(SendMessageResponseBody.ADAPTER.decode(reader)); break;
          case 301: builder.messages_in_conversation_body(MessagesInConversationResponseBody.ADAPTER.decode(reader)); break;
          // Tag 500 is matched here; records tagged 501 to 505 reach no case and fall to the
          // default branch.
          case 500: builder.has_new_message_notify(NewMessageNotify.ADAPTER.decode(reader)); break;
          case 506: builder.has_new_mass_chat_message_notify(NewMassChatMessageNotify.ADAPTER.decode(reader)); break;
          case 507: builder.new_friend_message_notify(NewFriendMessageNotify.ADAPTER.decode(reader)); break;
          case 609: builder.get_conversation_info_v2_body(GetConversationInfoV2ResponseBody.ADAPTER.decode(reader)); break;
          case 610: builder.create_conversation_v2_body(CreateConversationV2ResponseBody.ADAPTER.decode(reader)); break;
          case 611: builder.conversations_list_body(ConversationsListResponseBody.ADAPTER.decode(reader)); break;
          case 612: builder.conversation_participants_body(ConversationParticipantsListResponseBody.ADAPTER.decode(reader)); break;
          case 613: builder.conversation_add_participants_body(ConversationAddParticipantsResponseBody.ADAPTER.decode(reader)); break;
          case 614: builder.conversation_remove_participants_body(ConversationRemoveParticipantsResponseBody.ADAPTER.decode(reader)); break;
          case 618: builder.dissolve_conversation_body(DissolveConversationResponseBody.ADAPTER.decode(reader)); break;
          case 620: builder.set_conversation_core_info_body(SetConversationCoreInfoResponseBody.ADAPTER.decode(reader)); break;
          case 622: builder.update_conversation_participant_body(UpdateConversationParticipantResponseBody.ADAPTER.decode(reader)); break;
          case 623: builder.batch_update_conversation_participant_body(BatchUpdateConversationParticipantResponseBody.ADAPTER.decode(reader)); break;
          case 624: builder.block_members_body(BlockMembersResponseBody.ADAPTER.decode(reader)); break;
          case 625: builder.block_conversation_body(BlockConversationResponseBody.ADAPTER.decode(reader)); break;
          case 626: builder.conversation_get_block_member_list(ConversationGetBlockMemberListResponseBody.ADAPTER.decode(reader)); break;
          case 627: builder.conversation_ping(ConversationPingResponseBody.ADAPTER.decode(reader)); break;
          case 628: builder.conversation_online_participants(ConversationOnlineParticipantsResponseBody.ADAPTER.decode(reader)); break;
          case 629: builder.conversation_online_count_response_body(BatchGetConversationOnlineCountResponseBody.ADAPTER.decode(reader)); break;
          case 630: builder.member_info_response_body(GetMassConversationMemberInfoResponseBody.ADAPTER.decode(reader)); break;
          case 631: builder.mass_message_without_command_response_body(MassConversationMessageWithoutCommandResponseBody.ADAPTER.decode(reader)); break;
          case 632: builder.get_message_info_by_index_v2_range_body(GetMessageInfoByIndexV2RangeResponseBody.ADAPTER.decode(reader)); break;
          // Case 633 calls the setter of the field with the long name; only the tag number came
          // from the bytes, so renaming the field would not change decoding.
          case 633: builder.get_block_conversation_white_member_list_response_body(GetBlockConversationWhiteMemberListResponseBody.ADAPTER.decode(reader)); break;
          case 634: builder.batch_update_block_conversation_white_member_list_response_body(BatchUpdateBlockConversationWhiteMemberListResponseBody.ADAPTER.decode(reader)); break;
          case 635: builder.mark_conversation_body(MarkConversationResponseBody.ADAPTER.decode(reader)); break;
          case 636: builder.get_conversation_mark_type_body(GetConversationMarkTypeResponseBody.ADAPTER.decode(reader)); break;
          case 637: builder.mark_message_read_body(MarkMessageReadResponseBody.ADAPTER.decode(reader)); break;
          case 638: builder.mark_conversation_message_read_body(MarkConversationMessageReadResponseBody.ADAPTER.decode(reader)); break;
          case 639: builder.check_token_body(CheckTokenResponseBody.ADAPTER.decode(reader)); break;
          // Tag 2046 is followed by 2048 in the switch, so a record tagged 2047 reaches the
          // default branch.
          case 2046: builder.send_friend_apply_body(SendFriendApplyResponseBody.ADAPTER.decode(reader)); break;
          case 2048: builder.get_friend_receive_apply_list_body(GetFriendReceiveApplyListResponseBody.ADAPTER.decode(reader)); break;
          case 2049: builder.reply_friend_apply_body(ReplyFriendApplyResponseBody.ADAPTER.decode(reader)); break;
          case 2050: builder.get_friend_list_body(GetFriendListResponseBody.ADAPTER.decode(reader)); break;
          case 2051: builder.delete_friend_body(DeleteFriendResponseBody.ADAPTER.decode(reader)); break;
          case 2052: builder.profile_batch_get_info_body(ProfileBatchGetInfoResponseBody.ADAPTER.decode(reader)); break;
          case 2053: builder.set_user_profile_response_body(SetUserProfileResponseBody.ADAPTER.decode(reader)); break;
          // Case 2055 follows 2053; a record tagged 2054 is not matched and is kept as an unknown
          // field.
          case 2055: builder.add_user_to_black_response_body(AddUserToBlackResponseBody.ADAPTER.decode(reader)); break;
          case 2056: builder.remove_user_from_black_response_body(RemoveUserFromBlackResponseBody.ADAPTER.decode(reader)); break;
          case 2057: builder.get_black_list_response_body(GetBlackListResponseBody.ADAPTER.decode(reader)); break;
          case 2058: builder.update_black_user_state_response_body(UpdateBlackUserStateResponseBody.ADAPTER.decode(reader)); break;
          case 2059: builder.user_is_in_my_black_response_body(UserIsInMyBlackResponseBody.ADAPTER.decode(reader)); break;
          case 2060: builder.mark_friend_apply_read_response_body(MarkFriendApplyReadResponseBody.ADAPTER.decode(reader)); break;
          case 2061: builder.list_command_message_response_body(ListCommandMessageResponseBody.ADAPTER.decode(reader)); break;
          case 2062: builder.friend_init_body(FriendInitResponseBody.ADAPTER.decode(reader)); break;
          // Case 200 is listed last, matching declaration order; the position of a case in the
          // switch has no effect on which case runs.
          case 200: builder.messages_per_user_body(MessagesPerUserResponseBody.ADAPTER.decode(reader)); break;
          default: {
            // Any other tag, for example 615 or 2047, is read with the raw adapter for the wire
            // type peeked from its key. It is then stored as an unknown field, so encode writes it
            // back out instead of losing it.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() has no required-field check, so once the loop finishes, the collected slots become
      // a body whatever subset of tags was present.
      return builder.build();
    }

    @Override
    public ResponseBody redact(ResponseBody value) {
      // Redaction starts from a builder copy, so the given value is left as it is and a new body
      // is returned.
      Builder builder = value.newBuilder();
      // Each set body is swapped for the result of its own adapter's redact. The null check keeps
      // absent bodies absent and never hands null to a nested adapter.
      if (builder.previewer_messages_in_conversation_body != null) builder.previewer_messages_in_conversation_body = PreviewerMessagesInConversationResponseBody.ADAPTER.redact(builder.previewer_messages_in_conversation_body);
      if (builder.get_message_by_id_body != null) builder.get_message_by_id_body = GetMessageByIdResponseBody.ADAPTER.redact(builder.get_message_by_id_body);
      if (builder.batch_mark_member_body != null) builder.batch_mark_member_body = BatchMarkMemberResponseBody.ADAPTER.redact(builder.batch_mark_member_body);
      if (builder.set_conversation_setting_info_body != null) builder.set_conversation_setting_info_body = SetConversationSettingInfoResponseBody.ADAPTER.redact(builder.set_conversation_setting_info_body);
      if (builder.get_message_read_receipt_body != null) builder.get_message_read_receipt_body = GetMessageReadReceiptResponseBody.ADAPTER.redact(builder.get_message_read_receipt_body);
      if (builder.send_message_body != null) builder.send_message_body = SendMessageResponseBody.ADAPTER.redact(builder.send_message_body);
      if (builder.messages_in_conversation_body != null) builder.messages_in_conversation_body = MessagesInConversationResponseBody.ADAPTER.redact(builder.messages_in_conversation_body);
      if (builder.has_new_message_notify != null) builder.has_new_message_notify = NewMessageNotify.ADAPTER.redact(builder.has_new_message_notify);
      if (builder.has_new_mass_chat_message_notify != null) builder.has_new_mass_chat_message_notify = NewMassChatMessageNotify.ADAPTER.redact(builder.has_new_mass_chat_message_notify);
      if (builder.new_friend_message_notify != null) builder.new_friend_message_notify = NewFriendMessageNotify.ADAPTER.redact(builder.new_friend_message_notify);
      if (builder.get_conversation_info_v2_body != null) builder.get_conversation_info_v2_body = GetConversationInfoV2ResponseBody.ADAPTER.redact(builder.get_conversation_info_v2_body);
      if (builder.create_conversation_v2_body != null) builder.create_conversation_v2_body = CreateConversationV2ResponseBody.ADAPTER.redact(builder.create_conversation_v2_body);
      if (builder.conversations_list_body != null) builder.conversations_list_body = ConversationsListResponseBody.ADAPTER.redact(builder.conversations_list_body);
      if (builder.conversation_participants_body != null) builder.conversation_participants_body = ConversationParticipantsListResponseBody.ADAPTER.redact(builder.conversation_participants_body);
      if (builder.conversation_add_participants_body != null) builder.conversation_add_participants_body = ConversationAddParticipantsResponseBody.ADAPTER.redact(builder.conversation_add_participants_body);
      if (builder.conversation_remove_participants_body != null) builder.conversation_remove_participants_body = ConversationRemoveParticipantsResponseBody.ADAPTER.redact(builder.conversation_remove_participants_body);
      if (builder.dissolve_conversation_body != null) builder.dissolve_conversation_body = DissolveConversationResponseBody.ADAPTER.redact(builder.dissolve_conversation_body);
      if (builder.set_conversation_core_info_body != null) builder.set_conversation_core_info_body = SetConversationCoreInfoResponseBody.ADAPTER.redact(builder.set_conversation_core_info_body);
      if (builder.update_conversation_participant_body != null) builder.update_conversation_participant_body = UpdateConversationParticipantResponseBody.ADAPTER.redact(builder.update_conversation_participant_body);
      if (builder.batch_update_conversation_participant_body != null) builder.batch_update_conversation_participant_body = BatchUpdateConversationParticipantResponseBody.ADAPTER.redact(builder.batch_update_conversation_participant_body);
      if (builder.block_members_body != null) builder.block_members_body = BlockMembersResponseBody.ADAPTER.redact(builder.block_members_body);
      if (builder.block_conversation_body != null) builder.block_conversation_body = BlockConversationResponseBody.ADAPTER.redact(builder.block_conversation_body);
      if (builder.conversation_get_block_member_list != null) builder.conversation_get_block_member_list = ConversationGetBlockMemberListResponseBody.ADAPTER.redact(builder.conversation_get_block_member_list);
      if (builder.conversation_ping != null) builder.conversation_ping = ConversationPingResponseBody.ADAPTER.redact(builder.conversation_ping);
      if (builder.conversation_online_participants != null) builder.conversation_online_participants = ConversationOnlineParticipantsResponseBody.ADAPTER.redact(builder.conversation_online_participants);
      if (builder.conversation_online_count_response_body != null) builder.conversation_online_count_response_body = BatchGetConversationOnlineCountResponseBody.ADAPTER.redact(builder.conversation_online_count_response_body);
      if (builder.member_info_response_body != null) builder.member_info_response_body = GetMassConversationMemberInfoResponseBody.ADAPTER.redact(builder.member_info_response_body);
      if (builder.mass_message_without_command_response_body != null) builder.mass_message_without_command_response_body = MassConversationMessageWithoutCommandResponseBody.ADAPTER.redact(builder.mass_message_without_command_response_body);
      if (builder.get_message_info_by_index_v2_range_body != null) builder.get_message_info_by_index_v2_range_body = GetMessageInfoByIndexV2RangeResponseBody.ADAPTER.redact(builder.get_message_info_by_index_v2_range_body);
      if (builder.get_block_conversation_white_member_list_response_body != null) builder.get_block_conversation_white_member_list_response_body = GetBlockConversationWhiteMemberListResponseBody.ADAPTER.redact(builder.get_block_conversation_white_member_list_response_body);
      if (builder.batch_update_block_conversation_white_member_list_response_body != null) builder.batch_update_block_conversation_white_member_list_response_body = BatchUpdateBlockConversationWhiteMemberListResponseBody.ADAPTER.redact(builder.batch_update_block_conversation_white_member_list_response_body);
      if (builder.mark_conversation_body != null) builder.mark_conversation_body = MarkConversationResponseBody.ADAPTER.redact(builder.mark_conversation_body);
      if (builder.get_conversation_mark_type_body != null) builder.get_conversation_mark_type_body = GetConversationMarkTypeResponseBody.ADAPTER.redact(builder.get_conversation_mark_type_body);
      if (builder.mark_message_read_body != null) builder.mark_message_read_body = MarkMessageReadResponseBody.ADAPTER.redact(builder.mark_message_read_body);
      if (builder.mark_conversation_message_read_body != null) builder.mark_conversation_message_read_body = MarkConversationMessageReadResponseBody.ADAPTER.redact(builder.mark_conversation_message_read_body);
      if (builder.check_token_body != null) builder.check_token_body = CheckTokenResponseBody.ADAPTER.redact(builder.check_token_body);
      // The 2000s bodies are redacted in the same way; what each one removes is decided by its own
      // adapter.
      if (builder.send_friend_apply_body != null) builder.send_friend_apply_body = SendFriendApplyResponseBody.ADAPTER.redact(builder.send_friend_apply_body);
      if (builder.get_friend_receive_apply_list_body != null) builder.get_friend_receive_apply_list_body = GetFriendReceiveApplyListResponseBody.ADAPTER.redact(builder.get_friend_receive_apply_list_body);
      if (builder.reply_friend_apply_body != null) builder.reply_friend_apply_body = ReplyFriendApplyResponseBody.ADAPTER.redact(builder.reply_friend_apply_body);
      if (builder.get_friend_list_body != null) builder.get_friend_list_body = GetFriendListResponseBody.ADAPTER.redact(builder.get_friend_list_body);
      if (builder.delete_friend_body != null) builder.delete_friend_body = DeleteFriendResponseBody.ADAPTER.redact(builder.delete_friend_body);
      if (builder.profile_batch_get_info_body != null) builder.profile_batch_get_info_body = ProfileBatchGetInfoResponseBody.ADAPTER.redact(builder.profile_batch_get_info_body);
      if (builder.set_user_profile_response_body != null) builder.set_user_profile_response_body = SetUserProfileResponseBody.ADAPTER.redact(builder.set_user_profile_response_body);
      if (builder.add_user_to_black_response_body != null) builder.add_user_to_black_response_body = AddUserToBlackResponseBody.ADAPTER.redact(builder.add_user_to_black_response_body);
      if (builder.remove_user_from_black_response_body != null) builder.remove_user_from_black_response_body = RemoveUserFromBlackResponseBody.ADAPTER.redact(builder.remove_user_from_black_response_body);
      if (builder.get_black_list_response_body != null) builder.get_black_list_response_body = GetBlackListResponseBody.ADAPTER.redact(builder.get_black_list_response_body);
      if (builder.update_black_user_state_response_body != null) builder.update_black_user_state_response_body = UpdateBlackUserStateResponseBody.ADAPTER.redact(builder.update_black_user_state_response_body);
      if (builder.user_is_in_my_black_response_body != null) builder.user_is_in_my_black_response_body = UserIsInMyBlackResponseBody.ADAPTER.redact(builder.user_is_in_my_black_response_body);
      if (builder.mark_friend_apply_read_response_body != null) builder.mark_friend_apply_read_response_body = MarkFriendApplyReadResponseBody.ADAPTER.redact(builder.mark_friend_apply_read_response_body);
      if (builder.list_command_message_response_body != null) builder.list_command_message_response_body = ListCommandMessageResponseBody.ADAPTER.redact(builder.list_command_message_response_body);
      if (builder.friend_init_body != null) builder.friend_init_body = FriendInitResponseBody.ADAPTER.redact(builder.friend_init_body);
      if (builder.messages_per_user_body != null) builder.messages_per_user_body = MessagesPerUserResponseBody.ADAPTER.redact(builder.messages_per_user_body);
      // Unknown fields are dropped after the known ones are redacted, so the result holds only
      // fields this class can name.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
