/*
 * Wire protobuf message holding the payload of a request as a set of optional nested message
 * fields, one per operation, numbered from tag 100 up to tag 2062 with gaps. The Builder collects
 * whichever bodies are set, and build() passes them to the constructor of an immutable instance.
 * ProtoAdapter_RequestBody sizes and encodes every non-null body, decodes each known tag through
 * the matching setter, and keeps any other tag as an unknown record. Nothing in this class limits
 * a request to a single body: build() accepts any mix, including none, and encode() writes all
 * that are present. Request carries an instance under its tag 8.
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
 * Every field is a nested message with no default, so an unset one is null and costs zero bytes.
 * Declaration order is not tag order, and encode() follows declaration order, so output is not
 * sorted by tag. Adding a body means touching the field list, both constructors, newBuilder(), the
 * Builder, encodedSize(), encode(), decode() and redact() together.
 */
public final class RequestBody extends Message<RequestBody, RequestBody.Builder> {
  /**
   * Created during class initialisation and passed to Message by every constructor; Request's
   * adapter also uses it for tag 8.
   */
  public static final ProtoAdapter<RequestBody> ADAPTER = new ProtoAdapter_RequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * Tag 649, whose key (649 << 3) | 2 = 5194 is a two-byte varint; declared first, it is also
   * written first by encode() even though lower tags follow it.
   */
  @SerializedName("previewer_messages_in_conversation_body")
  @WireField(
      tag = 649,
      adapter = "com.bytedance.im.core.proto.PreviewerMessagesInConversationRequestBody#ADAPTER"
  )
  public final PreviewerMessagesInConversationRequestBody previewer_messages_in_conversation_body;

  /**
   * Tag 302, key 2418, two bytes; an empty nested body with no unknown records costs three bytes
   * here: two for the key and one for the zero length.
   */
  @SerializedName("get_message_by_id_body")
  @WireField(
      tag = 302,
      adapter = "com.bytedance.im.core.proto.GetMessageByIdRequestBody#ADAPTER"
  )
  public final GetMessageByIdRequestBody get_message_by_id_body;

  /**
   * Tag 648 sits beside 646 and 647 but is declared before them, so encode() writes 649, 302, 648,
   * 646, 647 in that order.
   */
  @SerializedName("batch_mark_member_body")
  @WireField(
      tag = 648,
      adapter = "com.bytedance.im.core.proto.BatchMarkMemberRequestBody#ADAPTER"
  )
  public final BatchMarkMemberRequestBody batch_mark_member_body;

  /**
   * Tags 646 to 649 are the highest of the 6xx range, and all of them are declared near the top,
   * ahead of tags 606 and 100.
   */
  @SerializedName("set_conversation_setting_info_body")
  @WireField(
      tag = 646,
      adapter = "com.bytedance.im.core.proto.SetConversationSettingInfoRequestBody#ADAPTER"
  )
  public final SetConversationSettingInfoRequestBody set_conversation_setting_info_body;

  @SerializedName("delete_conversation_body")
  @WireField(
      tag = 647,
      adapter = "com.bytedance.im.core.proto.DeleteConversationRequestBody#ADAPTER"
  )
  public final DeleteConversationRequestBody delete_conversation_body;

  /**
   * Tag 606 is the only 60x tag mapped here; 607 and 608 have no field, so records carrying them
   * are kept as unknown records on decode.
   */
  @SerializedName("get_message_read_receipt_body")
  @WireField(
      tag = 606,
      adapter = "com.bytedance.im.core.proto.GetMessageReadReceiptRequestBody#ADAPTER"
  )
  public final GetMessageReadReceiptRequestBody get_message_read_receipt_body;

  /**
   * Tag 100, the lowest in this message; its key 802 still needs two bytes, as does every tag from
   * 16 to 2047.
   */
  @SerializedName("send_message_body")
  @WireField(
      tag = 100,
      adapter = "com.bytedance.im.core.proto.SendMessageRequestBody#ADAPTER"
  )
  public final SendMessageRequestBody send_message_body;

  /**
   * Tag 301 is one below get_message_by_id_body's 302 yet declared after it and after tag 100; key
   * 2410, two bytes.
   */
  @SerializedName("messages_in_conversation_body")
  @WireField(
      tag = 301,
      adapter = "com.bytedance.im.core.proto.MessagesInConversationRequestBody#ADAPTER"
  )
  public final MessagesInConversationRequestBody messages_in_conversation_body;

  /**
   * Tags 609 to 614 run in sequence; each key is two bytes, from 4874 for 609 up to 4914 for 614.
   */
  @SerializedName("get_conversation_info_v2_body")
  @WireField(
      tag = 609,
      adapter = "com.bytedance.im.core.proto.GetConversationInfoV2RequestBody#ADAPTER"
  )
  public final GetConversationInfoV2RequestBody get_conversation_info_v2_body;

  @SerializedName("create_conversation_v2_body")
  @WireField(
      tag = 610,
      adapter = "com.bytedance.im.core.proto.CreateConversationV2RequestBody#ADAPTER"
  )
  public final CreateConversationV2RequestBody create_conversation_v2_body;

  @SerializedName("conversations_list_body")
  @WireField(
      tag = 611,
      adapter = "com.bytedance.im.core.proto.ConversationsListRequestBody#ADAPTER"
  )
  public final ConversationsListRequestBody conversations_list_body;

  @SerializedName("conversation_participants_body")
  @WireField(
      tag = 612,
      adapter = "com.bytedance.im.core.proto.ConversationParticipantsListRequestBody#ADAPTER"
  )
  public final ConversationParticipantsListRequestBody conversation_participants_body;

  @SerializedName("conversation_add_participants_body")
  @WireField(
      tag = 613,
      adapter = "com.bytedance.im.core.proto.ConversationAddParticipantsRequestBody#ADAPTER"
  )
  public final ConversationAddParticipantsRequestBody conversation_add_participants_body;

  @SerializedName("conversation_remove_participants_body")
  @WireField(
      tag = 614,
      adapter = "com.bytedance.im.core.proto.ConversationRemoveParticipantsRequestBody#ADAPTER"
  )
  public final ConversationRemoveParticipantsRequestBody conversation_remove_participants_body;

  /**
   * Tag 618 follows 614 with 615 to 617 unmapped, and 619 and 621 are unmapped on the way to 622;
   * records with such tags are kept as unknown records.
   */
  @SerializedName("dissolve_conversation_body")
  @WireField(
      tag = 618,
      adapter = "com.bytedance.im.core.proto.DissolveConversationRequestBody#ADAPTER"
  )
  public final DissolveConversationRequestBody dissolve_conversation_body;

  @SerializedName("set_conversation_core_info_body")
  @WireField(
      tag = 620,
      adapter = "com.bytedance.im.core.proto.SetConversationCoreInfoRequestBody#ADAPTER"
  )
  public final SetConversationCoreInfoRequestBody set_conversation_core_info_body;

  /**
   * Tag 622, with the batch variant at 623 right after; they are separate fields of different
   * types, so both can be set at once.
   */
  @SerializedName("update_conversation_participant_body")
  @WireField(
      tag = 622,
      adapter = "com.bytedance.im.core.proto.UpdateConversationParticipantRequestBody#ADAPTER"
  )
  public final UpdateConversationParticipantRequestBody update_conversation_participant_body;

  @SerializedName("batch_update_conversation_participant_body")
  @WireField(
      tag = 623,
      adapter = "com.bytedance.im.core.proto.BatchUpdateConversationParticipantRequestBody#ADAPTER"
  )
  public final BatchUpdateConversationParticipantRequestBody batch_update_conversation_participant_body;

  /**
   * From tag 624 the numbering runs without gaps to check_token_body at 639.
   */
  @SerializedName("block_members_body")
  @WireField(
      tag = 624,
      adapter = "com.bytedance.im.core.proto.BlockMembersRequestBody#ADAPTER"
  )
  public final BlockMembersRequestBody block_members_body;

  @SerializedName("block_conversation_body")
  @WireField(
      tag = 625,
      adapter = "com.bytedance.im.core.proto.BlockConversationRequestBody#ADAPTER"
  )
  public final BlockConversationRequestBody block_conversation_body;

  @SerializedName("conversation_get_block_member_list")
  @WireField(
      tag = 626,
      adapter = "com.bytedance.im.core.proto.ConversationGetBlockMemberListRequestBody#ADAPTER"
  )
  public final ConversationGetBlockMemberListRequestBody conversation_get_block_member_list;

  @SerializedName("conversation_ping")
  @WireField(
      tag = 627,
      adapter = "com.bytedance.im.core.proto.ConversationPingRequestBody#ADAPTER"
  )
  public final ConversationPingRequestBody conversation_ping;

  @SerializedName("conversation_online_participants")
  @WireField(
      tag = 628,
      adapter = "com.bytedance.im.core.proto.ConversationOnlineParticipantsRequestBody#ADAPTER"
  )
  public final ConversationOnlineParticipantsRequestBody conversation_online_participants;

  /**
   * Name and JSON key lack the _body suffix although the type is a request body; on the wire only
   * tag 629 identifies it.
   */
  @SerializedName("conversation_online_count")
  @WireField(
      tag = 629,
      adapter = "com.bytedance.im.core.proto.BatchGetConversationOnlineCountRequestBody#ADAPTER"
  )
  public final BatchGetConversationOnlineCountRequestBody conversation_online_count;

  @SerializedName("mass_conversation_member_info")
  @WireField(
      tag = 630,
      adapter = "com.bytedance.im.core.proto.GetMassConversationMemberInfoRequestBody#ADAPTER"
  )
  public final GetMassConversationMemberInfoRequestBody mass_conversation_member_info;

  /**
   * Tag 631, key 5050, two bytes.
   */
  @SerializedName("mass_messages_without_command_request_body")
  @WireField(
      tag = 631,
      adapter = "com.bytedance.im.core.proto.MassConversationMessageWithoutCommandRequestBody#ADAPTER"
  )
  public final MassConversationMessageWithoutCommandRequestBody mass_messages_without_command_request_body;

  @SerializedName("get_message_info_by_index_v2_range_body")
  @WireField(
      tag = 632,
      adapter = "com.bytedance.im.core.proto.GetMessageInfoByIndexV2RangeRequestBody#ADAPTER"
  )
  public final GetMessageInfoByIndexV2RangeRequestBody get_message_info_by_index_v2_range_body;

  @SerializedName("get_block_conversation_white_member_list_request_body")
  @WireField(
      tag = 633,
      adapter = "com.bytedance.im.core.proto.GetBlockConversationWhiteMemberListRequestBody#ADAPTER"
  )
  public final GetBlockConversationWhiteMemberListRequestBody get_block_conversation_white_member_list_request_body;

  @SerializedName("batch_update_block_conversation_white_member_list_request_body")
  @WireField(
      tag = 634,
      adapter = "com.bytedance.im.core.proto.BatchUpdateBlockConversationWhiteMemberListRequestBody#ADAPTER"
  )
  public final BatchUpdateBlockConversationWhiteMemberListRequestBody batch_update_block_conversation_white_member_list_request_body;

  @SerializedName("mark_conversation_body")
  @WireField(
      tag = 635,
      adapter = "com.bytedance.im.core.proto.MarkConversationRequestBody#ADAPTER"
  )
  public final MarkConversationRequestBody mark_conversation_body;

  @SerializedName("get_conversation_mark_type_body")
  @WireField(
      tag = 636,
      adapter = "com.bytedance.im.core.proto.GetConversationMarkTypeRequestBody#ADAPTER"
  )
  public final GetConversationMarkTypeRequestBody get_conversation_mark_type_body;

  @SerializedName("mark_message_read_body")
  @WireField(
      tag = 637,
      adapter = "com.bytedance.im.core.proto.MarkMessageReadRequestBody#ADAPTER"
  )
  public final MarkMessageReadRequestBody mark_message_read_body;

  @SerializedName("mark_conversation_message_read_body")
  @WireField(
      tag = 638,
      adapter = "com.bytedance.im.core.proto.MarkConversationMessageReadRequestBody#ADAPTER"
  )
  public final MarkConversationMessageReadRequestBody mark_conversation_message_read_body;

  /**
   * Tag 639 is the highest of the 6xx block here; its key 5114 still fits in two bytes.
   */
  @SerializedName("check_token_body")
  @WireField(
      tag = 639,
      adapter = "com.bytedance.im.core.proto.CheckTokenRequestBody#ADAPTER"
  )
  public final CheckTokenRequestBody check_token_body;

  /**
   * Tag 2046, key (2046 << 3) | 2 = 16370, the last two-byte key in use in this message.
   */
  @SerializedName("send_friend_apply_body")
  @WireField(
      tag = 2046,
      adapter = "com.bytedance.im.core.proto.SendFriendApplyRequestBody#ADAPTER"
  )
  public final SendFriendApplyRequestBody send_friend_apply_body;

  /**
   * Tag 2048's key 16386 passes the two-byte varint limit of 16383, so every body from here to
   * 2062 pays one extra key byte, four bytes for an empty body; tag 2047 has no field and decodes
   * as an unknown record.
   */
  @SerializedName("get_friend_receive_apply_list_body")
  @WireField(
      tag = 2048,
      adapter = "com.bytedance.im.core.proto.GetFriendReceiveApplyListRequestBody#ADAPTER"
  )
  public final GetFriendReceiveApplyListRequestBody get_friend_receive_apply_list_body;

  @SerializedName("reply_friend_apply_body")
  @WireField(
      tag = 2049,
      adapter = "com.bytedance.im.core.proto.ReplyFriendApplyRequestBody#ADAPTER"
  )
  public final ReplyFriendApplyRequestBody reply_friend_apply_body;

  @SerializedName("get_friend_list_body")
  @WireField(
      tag = 2050,
      adapter = "com.bytedance.im.core.proto.GetFriendListRequestBody#ADAPTER"
  )
  public final GetFriendListRequestBody get_friend_list_body;

  @SerializedName("delete_friend_body")
  @WireField(
      tag = 2051,
      adapter = "com.bytedance.im.core.proto.DeleteFriendRequestBody#ADAPTER"
  )
  public final DeleteFriendRequestBody delete_friend_body;

  @SerializedName("profile_batch_get_info_body")
  @WireField(
      tag = 2052,
      adapter = "com.bytedance.im.core.proto.ProfileBatchGetInfoRequestBody#ADAPTER"
  )
  public final ProfileBatchGetInfoRequestBody profile_batch_get_info_body;

  /**
   * Tag 2053, key 16426, three bytes.
   */
  @SerializedName("set_user_profile_request_body")
  @WireField(
      tag = 2053,
      adapter = "com.bytedance.im.core.proto.SetUserProfileRequestBody#ADAPTER"
  )
  public final SetUserProfileRequestBody set_user_profile_request_body;

  @SerializedName("update_friend_request_body")
  @WireField(
      tag = 2054,
      adapter = "com.bytedance.im.core.proto.UpdateFriendRequestBody#ADAPTER"
  )
  public final UpdateFriendRequestBody update_friend_request_body;

  @SerializedName("add_user_to_black_request_body")
  @WireField(
      tag = 2055,
      adapter = "com.bytedance.im.core.proto.AddUserToBlackRequestBody#ADAPTER"
  )
  public final AddUserToBlackRequestBody add_user_to_black_request_body;

  /**
   * Tag 2056 carries a RemoveUserFromBlackRequestBody, whose unpacked id list sits inside this
   * record after the three-byte key and the length varint.
   */
  @SerializedName("remove_user_from_black_request_body")
  @WireField(
      tag = 2056,
      adapter = "com.bytedance.im.core.proto.RemoveUserFromBlackRequestBody#ADAPTER"
  )
  public final RemoveUserFromBlackRequestBody remove_user_from_black_request_body;

  @SerializedName("get_black_list_request_body")
  @WireField(
      tag = 2057,
      adapter = "com.bytedance.im.core.proto.GetBlackListRequestBody#ADAPTER"
  )
  public final GetBlackListRequestBody get_black_list_request_body;

  @SerializedName("update_black_user_state_request_body")
  @WireField(
      tag = 2058,
      adapter = "com.bytedance.im.core.proto.UpdateBlackUserStateRequestBody#ADAPTER"
  )
  public final UpdateBlackUserStateRequestBody update_black_user_state_request_body;

  @SerializedName("user_is_in_my_black_request_body")
  @WireField(
      tag = 2059,
      adapter = "com.bytedance.im.core.proto.UserIsInMyBlackRequestBody#ADAPTER"
  )
  public final UserIsInMyBlackRequestBody user_is_in_my_black_request_body;

  @SerializedName("mark_friend_apply_read_request_body")
  @WireField(
      tag = 2060,
      adapter = "com.bytedance.im.core.proto.MarkFriendApplyReadRequestBody#ADAPTER"
  )
  public final MarkFriendApplyReadRequestBody mark_friend_apply_read_request_body;

  /**
   * Tag 2061, key 16490, three bytes.
   */
  @SerializedName("list_command_message_request_body")
  @WireField(
      tag = 2061,
      adapter = "com.bytedance.im.core.proto.ListCommandMessageRequestBody#ADAPTER"
  )
  public final ListCommandMessageRequestBody list_command_message_request_body;

  /**
   * Tag 2062, the highest tag handled here; key 16498, three bytes.
   */
  @SerializedName("friend_init_body")
  @WireField(
      tag = 2062,
      adapter = "com.bytedance.im.core.proto.FriendInitRequestBody#ADAPTER"
  )
  public final FriendInitRequestBody friend_init_body;

  /**
   * Tag 200 is declared last, so encode() writes it after the 2062 record even though its tag is
   * lower; key 1602, two bytes.
   */
  @SerializedName("messages_per_user_body")
  @WireField(
      tag = 200,
      adapter = "com.bytedance.im.core.proto.MessagesPerUserRequestBody#ADAPTER"
  )
  public final MessagesPerUserRequestBody messages_per_user_body;

  /**
   * Supplies ByteString.EMPTY as unknown fields, so an instance made this way encodes only its
   * known bodies; arguments follow declaration order, not tag order.
   */
  public RequestBody(PreviewerMessagesInConversationRequestBody previewer_messages_in_conversation_body, GetMessageByIdRequestBody get_message_by_id_body, BatchMarkMemberRequestBody batch_mark_member_body, SetConversationSettingInfoRequestBody set_conversation_setting_info_body, DeleteConversationRequestBody delete_conversation_body, GetMessageReadReceiptRequestBody get_message_read_receipt_body, SendMessageRequestBody send_message_body, MessagesInConversationRequestBody messages_in_conversation_body, GetConversationInfoV2RequestBody get_conversation_info_v2_body, CreateConversationV2RequestBody create_conversation_v2_body, ConversationsListRequestBody conversations_list_body, ConversationParticipantsListRequestBody conversation_participants_body, ConversationAddParticipantsRequestBody conversation_add_participants_body, ConversationRemoveParticipantsRequestBody conversation_remove_participants_body, DissolveConversationRequestBody dissolve_conversation_body, SetConversationCoreInfoRequestBody set_conversation_core_info_body, UpdateConversationParticipantRequestBody update_conversation_participant_body, BatchUpdateConversationParticipantRequestBody batch_update_conversation_participant_body, BlockMembersRequestBody block_members_body, BlockConversationRequestBody block_conversation_body, ConversationGetBlockMemberListRequestBody conversation_get_block_member_list, ConversationPingRequestBody conversation_ping, ConversationOnlineParticipantsRequestBody conversation_online_participants, BatchGetConversationOnlineCountRequestBody conversation_online_count, GetMassConversationMemberInfoRequestBody mass_conversation_member_info, MassConversationMessageWithoutCommandRequestBody mass_messages_without_command_request_body, GetMessageInfoByIndexV2RangeRequestBody get_message_info_by_index_v2_range_body, GetBlockConversationWhiteMemberListRequestBody get_block_conversation_white_member_list_request_body, BatchUpdateBlockConversationWhiteMemberListRequestBody batch_update_block_conversation_white_member_list_request_body, MarkConversationRequestBody mark_conversation_body, GetConversationMarkTypeRequestBody get_conversation_mark_type_body, MarkMessageReadRequestBody mark_message_read_body, MarkConversationMessageReadRequestBody mark_conversation_message_read_body, CheckTokenRequestBody check_token_body, SendFriendApplyRequestBody send_friend_apply_body, GetFriendReceiveApplyListRequestBody get_friend_receive_apply_list_body, ReplyFriendApplyRequestBody reply_friend_apply_body, GetFriendListRequestBody get_friend_list_body, DeleteFriendRequestBody delete_friend_body, ProfileBatchGetInfoRequestBody profile_batch_get_info_body, SetUserProfileRequestBody set_user_profile_request_body, UpdateFriendRequestBody update_friend_request_body, AddUserToBlackRequestBody add_user_to_black_request_body, RemoveUserFromBlackRequestBody remove_user_from_black_request_body, GetBlackListRequestBody get_black_list_request_body, UpdateBlackUserStateRequestBody update_black_user_state_request_body, UserIsInMyBlackRequestBody user_is_in_my_black_request_body, MarkFriendApplyReadRequestBody mark_friend_apply_read_request_body, ListCommandMessageRequestBody list_command_message_request_body, FriendInitRequestBody friend_init_body, MessagesPerUserRequestBody messages_per_user_body) {
    this(previewer_messages_in_conversation_body, get_message_by_id_body, batch_mark_member_body, set_conversation_setting_info_body, delete_conversation_body, get_message_read_receipt_body, send_message_body, messages_in_conversation_body, get_conversation_info_v2_body, create_conversation_v2_body, conversations_list_body, conversation_participants_body, conversation_add_participants_body, conversation_remove_participants_body, dissolve_conversation_body, set_conversation_core_info_body, update_conversation_participant_body, batch_update_conversation_participant_body, block_members_body, block_conversation_body, conversation_get_block_member_list, conversation_ping, conversation_online_participants, conversation_online_count, mass_conversation_member_info, mass_messages_without_command_request_body, get_message_info_by_index_v2_range_body, get_block_conversation_white_member_list_request_body, batch_update_block_conversation_white_member_list_request_body, mark_conversation_body, get_conversation_mark_type_body, mark_message_read_body, mark_conversation_message_read_body, check_token_body, send_friend_apply_body, get_friend_receive_apply_list_body, reply_friend_apply_body, get_friend_list_body, delete_friend_body, profile_batch_get_info_body, set_user_profile_request_body, update_friend_request_body, add_user_to_black_request_body, remove_user_from_black_request_body, get_black_list_request_body, update_black_user_state_request_body, user_is_in_my_black_request_body, mark_friend_apply_read_request_body, list_command_message_request_body, friend_init_body, messages_per_user_body, ByteString.EMPTY);
  }

  public RequestBody(PreviewerMessagesInConversationRequestBody previewer_messages_in_conversation_body, GetMessageByIdRequestBody get_message_by_id_body, BatchMarkMemberRequestBody batch_mark_member_body, SetConversationSettingInfoRequestBody set_conversation_setting_info_body, DeleteConversationRequestBody delete_conversation_body, GetMessageReadReceiptRequestBody get_message_read_receipt_body, SendMessageRequestBody send_message_body, MessagesInConversationRequestBody messages_in_conversation_body, GetConversationInfoV2RequestBody get_conversation_info_v2_body, CreateConversationV2RequestBody create_conversation_v2_body, ConversationsListRequestBody conversations_list_body, ConversationParticipantsListRequestBody conversation_participants_body, ConversationAddParticipantsRequestBody conversation_add_participants_body, ConversationRemoveParticipantsRequestBody conversation_remove_participants_body, DissolveConversationRequestBody dissolve_conversation_body, SetConversationCoreInfoRequestBody set_conversation_core_info_body, UpdateConversationParticipantRequestBody update_conversation_participant_body, BatchUpdateConversationParticipantRequestBody batch_update_conversation_participant_body, BlockMembersRequestBody block_members_body, BlockConversationRequestBody block_conversation_body, ConversationGetBlockMemberListRequestBody conversation_get_block_member_list, ConversationPingRequestBody conversation_ping, ConversationOnlineParticipantsRequestBody conversation_online_participants, BatchGetConversationOnlineCountRequestBody conversation_online_count, GetMassConversationMemberInfoRequestBody mass_conversation_member_info, MassConversationMessageWithoutCommandRequestBody mass_messages_without_command_request_body, GetMessageInfoByIndexV2RangeRequestBody get_message_info_by_index_v2_range_body, GetBlockConversationWhiteMemberListRequestBody get_block_conversation_white_member_list_request_body, BatchUpdateBlockConversationWhiteMemberListRequestBody batch_update_block_conversation_white_member_list_request_body, MarkConversationRequestBody mark_conversation_body, GetConversationMarkTypeRequestBody get_conversation_mark_type_body, MarkMessageReadRequestBody mark_message_read_body, MarkConversationMessageReadRequestBody mark_conversation_message_read_body, CheckTokenRequestBody check_token_body, SendFriendApplyRequestBody send_friend_apply_body, GetFriendReceiveApplyListRequestBody get_friend_receive_apply_list_body, ReplyFriendApplyRequestBody reply_friend_apply_body, GetFriendListRequestBody get_friend_list_body, DeleteFriendRequestBody delete_friend_body, ProfileBatchGetInfoRequestBody profile_batch_get_info_body, SetUserProfileRequestBody set_user_profile_request_body, UpdateFriendRequestBody update_friend_request_body, AddUserToBlackRequestBody add_user_to_black_request_body, RemoveUserFromBlackRequestBody remove_user_from_black_request_body, GetBlackListRequestBody get_black_list_request_body, UpdateBlackUserStateRequestBody update_black_user_state_request_body, UserIsInMyBlackRequestBody user_is_in_my_black_request_body, MarkFriendApplyReadRequestBody mark_friend_apply_read_request_body, ListCommandMessageRequestBody list_command_message_request_body, FriendInitRequestBody friend_init_body, MessagesPerUserRequestBody messages_per_user_body, ByteString unknownFields) {
    // No copying is needed because every field is an immutable nested message; unknownFields goes
    // to the base class and is what encode() appends last.
    super(ADAPTER, unknownFields);
    this.previewer_messages_in_conversation_body = previewer_messages_in_conversation_body;
    this.get_message_by_id_body = get_message_by_id_body;
    this.batch_mark_member_body = batch_mark_member_body;
    this.set_conversation_setting_info_body = set_conversation_setting_info_body;
    this.delete_conversation_body = delete_conversation_body;
    this.get_message_read_receipt_body = get_message_read_receipt_body;
    this.send_message_body = send_message_body;
    this.messages_in_conversation_body = messages_in_conversation_body;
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
    this.conversation_online_count = conversation_online_count;
    this.mass_conversation_member_info = mass_conversation_member_info;
    this.mass_messages_without_command_request_body = mass_messages_without_command_request_body;
    this.get_message_info_by_index_v2_range_body = get_message_info_by_index_v2_range_body;
    this.get_block_conversation_white_member_list_request_body = get_block_conversation_white_member_list_request_body;
    this.batch_update_block_conversation_white_member_list_request_body = batch_update_block_conversation_white_member_list_request_body;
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
    this.set_user_profile_request_body = set_user_profile_request_body;
    this.update_friend_request_body = update_friend_request_body;
    this.add_user_to_black_request_body = add_user_to_black_request_body;
    this.remove_user_from_black_request_body = remove_user_from_black_request_body;
    this.get_black_list_request_body = get_black_list_request_body;
    this.update_black_user_state_request_body = update_black_user_state_request_body;
    this.user_is_in_my_black_request_body = user_is_in_my_black_request_body;
    this.mark_friend_apply_read_request_body = mark_friend_apply_read_request_body;
    this.list_command_message_request_body = list_command_message_request_body;
    this.friend_init_body = friend_init_body;
    this.messages_per_user_body = messages_per_user_body;
  }

  /**
   * Shares each nested body with the builder; since they are immutable, later builder changes only
   * swap references and never alter this instance.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.previewer_messages_in_conversation_body = this.previewer_messages_in_conversation_body;
    builder.get_message_by_id_body = this.get_message_by_id_body;
    builder.batch_mark_member_body = this.batch_mark_member_body;
    builder.set_conversation_setting_info_body = this.set_conversation_setting_info_body;
    builder.delete_conversation_body = this.delete_conversation_body;
    builder.get_message_read_receipt_body = this.get_message_read_receipt_body;
    builder.send_message_body = this.send_message_body;
    builder.messages_in_conversation_body = this.messages_in_conversation_body;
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
    builder.conversation_online_count = this.conversation_online_count;
    builder.mass_conversation_member_info = this.mass_conversation_member_info;
    builder.mass_messages_without_command_request_body = this.mass_messages_without_command_request_body;
    builder.get_message_info_by_index_v2_range_body = this.get_message_info_by_index_v2_range_body;
    builder.get_block_conversation_white_member_list_request_body = this.get_block_conversation_white_member_list_request_body;
    builder.batch_update_block_conversation_white_member_list_request_body = this.batch_update_block_conversation_white_member_list_request_body;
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
    builder.set_user_profile_request_body = this.set_user_profile_request_body;
    builder.update_friend_request_body = this.update_friend_request_body;
    builder.add_user_to_black_request_body = this.add_user_to_black_request_body;
    builder.remove_user_from_black_request_body = this.remove_user_from_black_request_body;
    builder.get_black_list_request_body = this.get_black_list_request_body;
    builder.update_black_user_state_request_body = this.update_black_user_state_request_body;
    builder.user_is_in_my_black_request_body = this.user_is_in_my_black_request_body;
    builder.mark_friend_apply_read_request_body = this.mark_friend_apply_read_request_body;
    builder.list_command_message_request_body = this.list_command_message_request_body;
    builder.friend_init_body = this.friend_init_body;
    builder.messages_per_user_body = this.messages_per_user_body;
    // Without this, encoding a rebuilt copy would lose tags this class does not map.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "RequestBody" + GsonUtil.GSON.toJson(this);
  }

  /**
   * Plain mutable holder: every field starts null and setters overwrite without validation, so two
   * setters set two bodies. decode() fills it one record at a time and finishes with build().
   */
  public static final class Builder extends Message.Builder<RequestBody, Builder> {
    public PreviewerMessagesInConversationRequestBody previewer_messages_in_conversation_body;

    public GetMessageByIdRequestBody get_message_by_id_body;

    public BatchMarkMemberRequestBody batch_mark_member_body;

    public SetConversationSettingInfoRequestBody set_conversation_setting_info_body;

    public DeleteConversationRequestBody delete_conversation_body;

    public GetMessageReadReceiptRequestBody get_message_read_receipt_body;

    public SendMessageRequestBody send_message_body;

    public MessagesInConversationRequestBody messages_in_conversation_body;

    public GetConversationInfoV2RequestBody get_conversation_info_v2_body;

    public CreateConversationV2RequestBody create_conversation_v2_body;

    public ConversationsListRequestBody conversations_list_body;

    public ConversationParticipantsListRequestBody conversation_participants_body;

    public ConversationAddParticipantsRequestBody conversation_add_participants_body;

    public ConversationRemoveParticipantsRequestBody conversation_remove_participants_body;

    public DissolveConversationRequestBody dissolve_conversation_body;

    public SetConversationCoreInfoRequestBody set_conversation_core_info_body;

    public UpdateConversationParticipantRequestBody update_conversation_participant_body;

    public BatchUpdateConversationParticipantRequestBody batch_update_conversation_participant_body;

    public BlockMembersRequestBody block_members_body;

    public BlockConversationRequestBody block_conversation_body;

    public ConversationGetBlockMemberListRequestBody conversation_get_block_member_list;

    public ConversationPingRequestBody conversation_ping;

    public ConversationOnlineParticipantsRequestBody conversation_online_participants;

    public BatchGetConversationOnlineCountRequestBody conversation_online_count;

    public GetMassConversationMemberInfoRequestBody mass_conversation_member_info;

    public MassConversationMessageWithoutCommandRequestBody mass_messages_without_command_request_body;

    public GetMessageInfoByIndexV2RangeRequestBody get_message_info_by_index_v2_range_body;

    public GetBlockConversationWhiteMemberListRequestBody get_block_conversation_white_member_list_request_body;

    public BatchUpdateBlockConversationWhiteMemberListRequestBody batch_update_block_conversation_white_member_list_request_body;

    public MarkConversationRequestBody mark_conversation_body;

    public GetConversationMarkTypeRequestBody get_conversation_mark_type_body;

    public MarkMessageReadRequestBody mark_message_read_body;

    public MarkConversationMessageReadRequestBody mark_conversation_message_read_body;

    public CheckTokenRequestBody check_token_body;

    public SendFriendApplyRequestBody send_friend_apply_body;

    public GetFriendReceiveApplyListRequestBody get_friend_receive_apply_list_body;

    public ReplyFriendApplyRequestBody reply_friend_apply_body;

    public GetFriendListRequestBody get_friend_list_body;

    public DeleteFriendRequestBody delete_friend_body;

    public ProfileBatchGetInfoRequestBody profile_batch_get_info_body;

    public SetUserProfileRequestBody set_user_profile_request_body;

    public UpdateFriendRequestBody update_friend_request_body;

    public AddUserToBlackRequestBody add_user_to_black_request_body;

    public RemoveUserFromBlackRequestBody remove_user_from_black_request_body;

    public GetBlackListRequestBody get_black_list_request_body;

    public UpdateBlackUserStateRequestBody update_black_user_state_request_body;

    public UserIsInMyBlackRequestBody user_is_in_my_black_request_body;

    public MarkFriendApplyReadRequestBody mark_friend_apply_read_request_body;

    public ListCommandMessageRequestBody list_command_message_request_body;

    public FriendInitRequestBody friend_init_body;

    public MessagesPerUserRequestBody messages_per_user_body;

    /**
     * Nothing to initialise: unlike Request.Builder there are no map or list fields.
     */
    public Builder() {
    }

    /**
     * Stores the reference and returns this for chaining; passing null clears a body set earlier,
     * which removes it from the encoding.
     */
    public Builder previewer_messages_in_conversation_body(PreviewerMessagesInConversationRequestBody previewer_messages_in_conversation_body) {
      this.previewer_messages_in_conversation_body = previewer_messages_in_conversation_body;
      return this;
    }

    public Builder get_message_by_id_body(GetMessageByIdRequestBody get_message_by_id_body) {
      this.get_message_by_id_body = get_message_by_id_body;
      return this;
    }

    public Builder batch_mark_member_body(BatchMarkMemberRequestBody batch_mark_member_body) {
      this.batch_mark_member_body = batch_mark_member_body;
      return this;
    }

    public Builder set_conversation_setting_info_body(SetConversationSettingInfoRequestBody set_conversation_setting_info_body) {
      this.set_conversation_setting_info_body = set_conversation_setting_info_body;
      return this;
    }

    public Builder delete_conversation_body(DeleteConversationRequestBody delete_conversation_body) {
      this.delete_conversation_body = delete_conversation_body;
      return this;
    }

    public Builder get_message_read_receipt_body(GetMessageReadReceiptRequestBody get_message_read_receipt_body) {
      this.get_message_read_receipt_body = get_message_read_receipt_body;
      return this;
    }

    /**
     * decode() calls this for every tag-100 record, so with two such records the second replaces
     * the first rather than being merged into it.
     */
    public Builder send_message_body(SendMessageRequestBody send_message_body) {
      this.send_message_body = send_message_body;
      return this;
    }

    public Builder messages_in_conversation_body(MessagesInConversationRequestBody messages_in_conversation_body) {
      this.messages_in_conversation_body = messages_in_conversation_body;
      return this;
    }

    public Builder get_conversation_info_v2_body(GetConversationInfoV2RequestBody get_conversation_info_v2_body) {
      this.get_conversation_info_v2_body = get_conversation_info_v2_body;
      return this;
    }

    public Builder create_conversation_v2_body(CreateConversationV2RequestBody create_conversation_v2_body) {
      this.create_conversation_v2_body = create_conversation_v2_body;
      return this;
    }

    public Builder conversations_list_body(ConversationsListRequestBody conversations_list_body) {
      this.conversations_list_body = conversations_list_body;
      return this;
    }

    public Builder conversation_participants_body(ConversationParticipantsListRequestBody conversation_participants_body) {
      this.conversation_participants_body = conversation_participants_body;
      return this;
    }

    public Builder conversation_add_participants_body(ConversationAddParticipantsRequestBody conversation_add_participants_body) {
      this.conversation_add_participants_body = conversation_add_participants_body;
      return this;
    }

    public Builder conversation_remove_participants_body(ConversationRemoveParticipantsRequestBody conversation_remove_participants_body) {
      this.conversation_remove_participants_body = conversation_remove_participants_body;
      return this;
    }

    public Builder dissolve_conversation_body(DissolveConversationRequestBody dissolve_conversation_body) {
      this.dissolve_conversation_body = dissolve_conversation_body;
      return this;
    }

    public Builder set_conversation_core_info_body(SetConversationCoreInfoRequestBody set_conversation_core_info_body) {
      this.set_conversation_core_info_body = set_conversation_core_info_body;
      return this;
    }

    public Builder update_conversation_participant_body(UpdateConversationParticipantRequestBody update_conversation_participant_body) {
      this.update_conversation_participant_body = update_conversation_participant_body;
      return this;
    }

    public Builder batch_update_conversation_participant_body(BatchUpdateConversationParticipantRequestBody batch_update_conversation_participant_body) {
      this.batch_update_conversation_participant_body = batch_update_conversation_participant_body;
      return this;
    }

    public Builder block_members_body(BlockMembersRequestBody block_members_body) {
      this.block_members_body = block_members_body;
      return this;
    }

    public Builder block_conversation_body(BlockConversationRequestBody block_conversation_body) {
      this.block_conversation_body = block_conversation_body;
      return this;
    }

    public Builder conversation_get_block_member_list(ConversationGetBlockMemberListRequestBody conversation_get_block_member_list) {
      this.conversation_get_block_member_list = conversation_get_block_member_list;
      return this;
    }

    public Builder conversation_ping(ConversationPingRequestBody conversation_ping) {
      this.conversation_ping = conversation_ping;
      return this;
    }

    public Builder conversation_online_participants(ConversationOnlineParticipantsRequestBody conversation_online_participants) {
      this.conversation_online_participants = conversation_online_participants;
      return this;
    }

    public Builder conversation_online_count(BatchGetConversationOnlineCountRequestBody conversation_online_count) {
      this.conversation_online_count = conversation_online_count;
      return this;
    }

    public Builder mass_conversation_member_info(GetMassConversationMemberInfoRequestBody mass_conversation_member_info) {
      this.mass_conversation_member_info = mass_conversation_member_info;
      return this;
    }

    public Builder mass_messages_without_command_request_body(MassConversationMessageWithoutCommandRequestBody mass_messages_without_command_request_body) {
      this.mass_messages_without_command_request_body = mass_messages_without_command_request_body;
      return this;
    }

    public Builder get_message_info_by_index_v2_range_body(GetMessageInfoByIndexV2RangeRequestBody get_message_info_by_index_v2_range_body) {
      this.get_message_info_by_index_v2_range_body = get_message_info_by_index_v2_range_body;
      return this;
    }

    public Builder get_block_conversation_white_member_list_request_body(GetBlockConversationWhiteMemberListRequestBody get_block_conversation_white_member_list_request_body) {
      this.get_block_conversation_white_member_list_request_body = get_block_conversation_white_member_list_request_body;
      return this;
    }

    public Builder batch_update_block_conversation_white_member_list_request_body(BatchUpdateBlockConversationWhiteMemberListRequestBody batch_update_block_conversation_white_member_list_request_body) {
      this.batch_update_block_conversation_white_member_list_request_body = batch_update_block_conversation_white_member_list_request_body;
      return this;
    }

    public Builder mark_conversation_body(MarkConversationRequestBody mark_conversation_body) {
      this.mark_conversation_body = mark_conversation_body;
      return this;
    }

    public Builder get_conversation_mark_type_body(GetConversationMarkTypeRequestBody get_conversation_mark_type_body) {
      this.get_conversation_mark_type_body = get_conversation_mark_type_body;
      return this;
    }

    public Builder mark_message_read_body(MarkMessageReadRequestBody mark_message_read_body) {
      this.mark_message_read_body = mark_message_read_body;
      return this;
    }

    public Builder mark_conversation_message_read_body(MarkConversationMessageReadRequestBody mark_conversation_message_read_body) {
      this.mark_conversation_message_read_body = mark_conversation_message_read_body;
      return this;
    }

    public Builder check_token_body(CheckTokenRequestBody check_token_body) {
      this.check_token_body = check_token_body;
      return this;
    }

    public Builder send_friend_apply_body(SendFriendApplyRequestBody send_friend_apply_body) {
      this.send_friend_apply_body = send_friend_apply_body;
      return this;
    }

    public Builder get_friend_receive_apply_list_body(GetFriendReceiveApplyListRequestBody get_friend_receive_apply_list_body) {
      this.get_friend_receive_apply_list_body = get_friend_receive_apply_list_body;
      return this;
    }

    public Builder reply_friend_apply_body(ReplyFriendApplyRequestBody reply_friend_apply_body) {
      this.reply_friend_apply_body = reply_friend_apply_body;
      return this;
    }

    public Builder get_friend_list_body(GetFriendListRequestBody get_friend_list_body) {
      this.get_friend_list_body = get_friend_list_body;
      return this;
    }

    public Builder delete_friend_body(DeleteFriendRequestBody delete_friend_body) {
      this.delete_friend_body = delete_friend_body;
      return this;
    }

    public Builder profile_batch_get_info_body(ProfileBatchGetInfoRequestBody profile_batch_get_info_body) {
      this.profile_batch_get_info_body = profile_batch_get_info_body;
      return this;
    }

    public Builder set_user_profile_request_body(SetUserProfileRequestBody set_user_profile_request_body) {
      this.set_user_profile_request_body = set_user_profile_request_body;
      return this;
    }

    public Builder update_friend_request_body(UpdateFriendRequestBody update_friend_request_body) {
      this.update_friend_request_body = update_friend_request_body;
      return this;
    }

    public Builder add_user_to_black_request_body(AddUserToBlackRequestBody add_user_to_black_request_body) {
      this.add_user_to_black_request_body = add_user_to_black_request_body;
      return this;
    }

    public Builder remove_user_from_black_request_body(RemoveUserFromBlackRequestBody remove_user_from_black_request_body) {
      this.remove_user_from_black_request_body = remove_user_from_black_request_body;
      return this;
    }

    public Builder get_black_list_request_body(GetBlackListRequestBody get_black_list_request_body) {
      this.get_black_list_request_body = get_black_list_request_body;
      return this;
    }

    public Builder update_black_user_state_request_body(UpdateBlackUserStateRequestBody update_black_user_state_request_body) {
      this.update_black_user_state_request_body = update_black_user_state_request_body;
      return this;
    }

    public Builder user_is_in_my_black_request_body(UserIsInMyBlackRequestBody user_is_in_my_black_request_body) {
      this.user_is_in_my_black_request_body = user_is_in_my_black_request_body;
      return this;
    }

    public Builder mark_friend_apply_read_request_body(MarkFriendApplyReadRequestBody mark_friend_apply_read_request_body) {
      this.mark_friend_apply_read_request_body = mark_friend_apply_read_request_body;
      return this;
    }

    public Builder list_command_message_request_body(ListCommandMessageRequestBody list_command_message_request_body) {
      this.list_command_message_request_body = list_command_message_request_body;
      return this;
    }

    public Builder friend_init_body(FriendInitRequestBody friend_init_body) {
      this.friend_init_body = friend_init_body;
      return this;
    }

    /**
     * Like every setter here, it leaves bodies that were set earlier in place.
     */
    public Builder messages_per_user_body(MessagesPerUserRequestBody messages_per_user_body) {
      this.messages_per_user_body = messages_per_user_body;
      return this;
    }

    /**
     * Never throws, since no body is required; an empty builder gives an instance whose encoding
     * is only its unknown records, zero bytes when there are none. buildUnknownFields() takes the
     * records gathered by decode() or newBuilder().
     */
    @Override
    public RequestBody build() {
      return new RequestBody(this.previewer_messages_in_conversation_body, this.get_message_by_id_body, this.batch_mark_member_body, this.set_conversation_setting_info_body, this.delete_conversation_body, this.get_message_read_receipt_body, this.send_message_body, this.messages_in_conversation_body, this.get_conversation_info_v2_body, this.create_conversation_v2_body, this.conversations_list_body, this.conversation_participants_body, this.conversation_add_participants_body, this.conversation_remove_participants_body, this.dissolve_conversation_body, this.set_conversation_core_info_body, this.update_conversation_participant_body, this.batch_update_conversation_participant_body, this.block_members_body, this.block_conversation_body, this.conversation_get_block_member_list, this.conversation_ping, this.conversation_online_participants, this.conversation_online_count, this.mass_conversation_member_info, this.mass_messages_without_command_request_body, this.get_message_info_by_index_v2_range_body, this.get_block_conversation_white_member_list_request_body, this.batch_update_block_conversation_white_member_list_request_body, this.mark_conversation_body, this.get_conversation_mark_type_body, this.mark_message_read_body, this.mark_conversation_message_read_body, this.check_token_body, this.send_friend_apply_body, this.get_friend_receive_apply_list_body, this.reply_friend_apply_body, this.get_friend_list_body, this.delete_friend_body, this.profile_batch_get_info_body, this.set_user_profile_request_body, this.update_friend_request_body, this.add_user_to_black_request_body, this.remove_user_from_black_request_body, this.get_black_list_request_body, this.update_black_user_state_request_body, this.user_is_in_my_black_request_body, this.mark_friend_apply_read_request_body, this.list_command_message_request_body, this.friend_init_body, this.messages_per_user_body, super.buildUnknownFields());
    }
  }

  /**
   * Declared public, which lets code outside this class reach adapterMap. It sizes, encodes,
   * decodes and redacts the same field list; encodedSize() must match encode() byte for byte
   * because Request's adapter writes it as the length of tag 8.
   */
  public static final class ProtoAdapter_RequestBody extends ProtoAdapter<RequestBody> {
    /**
     * Adapters of the extension bodies (tags 2046 and up), put here by each body class when it
     * loads.
     */
    public static final Map<Integer, ProtoAdapter<?>> adapterMap = new ConcurrentHashMap<>();

    /**
     * LENGTH_DELIMITED: nested inside another message, a RequestBody is written as its byte length
     * followed by its records.
     */
    ProtoAdapter_RequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, RequestBody.class);
    }

    /**
     * Adds each body's keyed size, which is 0 for null and otherwise key bytes plus length varint
     * plus body size, then the raw unknown bytes. With only an empty send_message_body and no
     * unknown records, the total is 2 + 1 + 0 = 3.
     */
    @Override
    public int encodedSize(RequestBody value) {
      // A tag changed here but not in encode() would make Request's length prefix disagree with
      // the bytes actually written.
      return PreviewerMessagesInConversationRequestBody.ADAPTER.encodedSizeWithTag(649, value.previewer_messages_in_conversation_body) + GetMessageByIdRequestBody.ADAPTER.encodedSizeWithTag(302, value.get_message_by_id_body) + BatchMarkMemberRequestBody.ADAPTER.encodedSizeWithTag(648, value.batch_mark_member_body) + SetConversationSettingInfoRequestBody.ADAPTER.encodedSizeWithTag(646, value.set_conversation_setting_info_body) + DeleteConversationRequestBody.ADAPTER.encodedSizeWithTag(647, value.delete_conversation_body) + GetMessageReadReceiptRequestBody.ADAPTER.encodedSizeWithTag(606, value.get_message_read_receipt_body) + SendMessageRequestBody.ADAPTER.encodedSizeWithTag(100, value.send_message_body) + MessagesInConversationRequestBody.ADAPTER.encodedSizeWithTag(301, value.messages_in_conversation_body) + GetConversationInfoV2RequestBody.ADAPTER.encodedSizeWithTag(609, value.get_conversation_info_v2_body) + CreateConversationV2RequestBody.ADAPTER.encodedSizeWithTag(610, value.create_conversation_v2_body) + ConversationsListRequestBody.ADAPTER.encodedSizeWithTag(611, value.conversations_list_body) + ConversationParticipantsListRequestBody.ADAPTER.encodedSizeWithTag(612, value.conversation_participants_body) + ConversationAddParticipantsRequestBody.ADAPTER.encodedSizeWithTag(613, value.conversation_add_participants_body) + ConversationRemoveParticipantsRequestBody.ADAPTER.encodedSizeWithTag(614, value.conversation_remove_participants_body) + DissolveConversationRequestBody.ADAPTER.encodedSizeWithTag(618, value.dissolve_conversation_body) + SetConversationCoreInfoRequestBody.ADAPTER.encodedSizeWithTag(620, value.set_conversation_core_info_body) + UpdateConversationParticipantRequestBody.ADAPTER.encodedSizeWithTag(622, value.update_conversation_participant_body) + BatchUpdateConversationParticipantRequestBody.ADAPTER.encodedSizeWithTag(623, value.batch_update_conversation_participant_body) + BlockMembersRequestBody.ADAPTER.encodedSizeWithTag(624, value.block_members_body) + BlockConversationRequestBody.ADAPTER.encodedSizeWithTag(625, value.block_conversation_body) + ConversationGetBlockMemberListRequestBody.ADAPTER.encodedSizeWithTag(626, value.conversation_get_block_member_list) + ConversationPingRequestBody.ADAPTER.encodedSizeWithTag(627, value.conversation_ping) + ConversationOnlineParticipantsRequestBody.ADAPTER.encodedSizeWithTag(628, value.conversation_online_participants) + BatchGetConversationOnlineCountRequestBody.ADAPTER.encodedSizeWithTag(629, value.conversation_online_count) + GetMassConversationMemberInfoRequestBody.ADAPTER.encodedSizeWithTag(630, value.mass_conversation_member_info) + MassConversationMessageWithoutCommandRequestBody.ADAPTER.encodedSizeWithTag(631, value.mass_messages_without_command_request_body) + GetMessageInfoByIndexV2RangeRequestBody.ADAPTER.encodedSizeWithTag(632, value.get_message_info_by_index_v2_range_body) + GetBlockConversationWhiteMemberListRequestBody.ADAPTER.encodedSizeWithTag(633, value.get_block_conversation_white_member_list_request_body) + BatchUpdateBlockConversationWhiteMemberListRequestBody.ADAPTER.encodedSizeWithTag(634, value.batch_update_block_conversation_white_member_list_request_body) + MarkConversationRequestBody.ADAPTER.encodedSizeWithTag(635, value.mark_conversation_body) + GetConversationMarkTypeRequestBody.ADAPTER.encodedSizeWithTag(636, value.get_conversation_mark_type_body) + MarkMessageReadRequestBody.ADAPTER.encodedSizeWithTag(637, value.mark_message_read_body) + MarkConversationMessageReadRequestBody.ADAPTER.encodedSizeWithTag(638, value.mark_conversation_message_read_body) + CheckTokenRequestBody.ADAPTER.encodedSizeWithTag(639, value.check_token_body) + SendFriendApplyRequestBody.ADAPTER.encodedSizeWithTag(2046, value.send_friend_apply_body) + GetFriendReceiveApplyListRequestBody.ADAPTER.encodedSizeWithTag(2048, value.get_friend_receive_apply_list_body) + ReplyFriendApplyRequestBody.ADAPTER.encodedSizeWithTag(2049, value.reply_friend_apply_body) + GetFriendListRequestBody.ADAPTER.encodedSizeWithTag(2050, value.get_friend_list_body) + DeleteFriendRequestBody.ADAPTER.encodedSizeWithTag(2051, value.delete_friend_body) + ProfileBatchGetInfoRequestBody.ADAPTER.encodedSizeWithTag(2052, value.profile_batch_get_info_body) + SetUserProfileRequestBody.ADAPTER.encodedSizeWithTag(2053, value.set_user_profile_request_body) + UpdateFriendRequestBody.ADAPTER.encodedSizeWithTag(2054, value.update_friend_request_body) + AddUserToBlackRequestBody.ADAPTER.encodedSizeWithTag(2055, value.add_user_to_black_request_body) + RemoveUserFromBlackRequestBody.ADAPTER.encodedSizeWithTag(2056, value.remove_user_from_black_request_body) + GetBlackListRequestBody.ADAPTER.encodedSizeWithTag(2057, value.get_black_list_request_body) + UpdateBlackUserStateRequestBody.ADAPTER.encodedSizeWithTag(2058, value.update_black_user_state_request_body) + UserIsInMyBlackRequestBody.ADAPTER.encodedSizeWithTag(2059, value.user_is_in_my_black_request_body) + MarkFriendApplyReadRequestBody.ADAPTER.encodedSizeWithTag(2060, value.mark_friend_apply_read_request_body) + ListCommandMessageRequestBody.ADAPTER.encodedSizeWithTag(2061, value.list_command_message_request_body) + FriendInitRequestBody.ADAPTER.encodedSizeWithTag(2062, value.friend_init_body) + MessagesPerUserRequestBody.ADAPTER.encodedSizeWithTag(200, value.messages_per_user_body) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RequestBody value) throws IOException {
      // Writes bodies in declaration order and skips nulls; when present, tag 649 is the first
      // record out.
      PreviewerMessagesInConversationRequestBody.ADAPTER.encodeWithTag(writer, 649, value.previewer_messages_in_conversation_body);
      GetMessageByIdRequestBody.ADAPTER.encodeWithTag(writer, 302, value.get_message_by_id_body);
      BatchMarkMemberRequestBody.ADAPTER.encodeWithTag(writer, 648, value.batch_mark_member_body);
      SetConversationSettingInfoRequestBody.ADAPTER.encodeWithTag(writer, 646, value.set_conversation_setting_info_body);
      DeleteConversationRequestBody.ADAPTER.encodeWithTag(writer, 647, value.delete_conversation_body);
      GetMessageReadReceiptRequestBody.ADAPTER.encodeWithTag(writer, 606, value.get_message_read_receipt_body);
      // Tag 100 goes out seventh, after tag 606, so a reader must not rely on ascending tags.
      SendMessageRequestBody.ADAPTER.encodeWithTag(writer, 100, value.send_message_body);
      MessagesInConversationRequestBody.ADAPTER.encodeWithTag(writer, 301, value.messages_in_conversation_body);
      GetConversationInfoV2RequestBody.ADAPTER.encodeWithTag(writer, 609, value.get_conversation_info_v2_body);
      CreateConversationV2RequestBody.ADAPTER.encodeWithTag(writer, 610, value.create_conversation_v2_body);
      ConversationsListRequestBody.ADAPTER.encodeWithTag(writer, 611, value.conversations_list_body);
      ConversationParticipantsListRequestBody.ADAPTER.encodeWithTag(writer, 612, value.conversation_participants_body);
      ConversationAddParticipantsRequestBody.ADAPTER.encodeWithTag(writer, 613, value.conversation_add_participants_body);
      ConversationRemoveParticipantsRequestBody.ADAPTER.encodeWithTag(writer, 614, value.conversation_remove_participants_body);
      DissolveConversationRequestBody.ADAPTER.encodeWithTag(writer, 618, value.dissolve_conversation_body);
      SetConversationCoreInfoRequestBody.ADAPTER.encodeWithTag(writer, 620, value.set_conversation_core_info_body);
      UpdateConversationParticipantRequestBody.ADAPTER.encodeWithTag(writer, 622, value.update_conversation_participant_body);
      BatchUpdateConversationParticipantRequestBody.ADAPTER.encodeWithTag(writer, 623, value.batch_update_conversation_participant_body);
      BlockMembersRequestBody.ADAPTER.encodeWithTag(writer, 624, value.block_members_body);
      BlockConversationRequestBody.ADAPTER.encodeWithTag(writer, 625, value.block_conversation_body);
      ConversationGetBlockMemberListRequestBody.ADAPTER.encodeWithTag(writer, 626, value.conversation_get_block_member_list);
      ConversationPingRequestBody.ADAPTER.encodeWithTag(writer, 627, value.conversation_ping);
      ConversationOnlineParticipantsRequestBody.ADAPTER.encodeWithTag(writer, 628, value.conversation_online_participants);
      BatchGetConversationOnlineCountRequestBody.ADAPTER.encodeWithTag(writer, 629, value.conversation_online_count);
      GetMassConversationMemberInfoRequestBody.ADAPTER.encodeWithTag(writer, 630, value.mass_conversation_member_info);
      MassConversationMessageWithoutCommandRequestBody.ADAPTER.encodeWithTag(writer, 631, value.mass_messages_without_command_request_body);
      GetMessageInfoByIndexV2RangeRequestBody.ADAPTER.encodeWithTag(writer, 632, value.get_message_info_by_index_v2_range_body);
      GetBlockConversationWhiteMemberListRequestBody.ADAPTER.encodeWithTag(writer, 633, value.get_block_conversation_white_member_list_request_body);
      BatchUpdateBlockConversationWhiteMemberListRequestBody.ADAPTER.encodeWithTag(writer, 634, value.batch_update_block_conversation_white_member_list_request_body);
      MarkConversationRequestBody.ADAPTER.encodeWithTag(writer, 635, value.mark_conversation_body);
      GetConversationMarkTypeRequestBody.ADAPTER.encodeWithTag(writer, 636, value.get_conversation_mark_type_body);
      MarkMessageReadRequestBody.ADAPTER.encodeWithTag(writer, 637, value.mark_message_read_body);
      MarkConversationMessageReadRequestBody.ADAPTER.encodeWithTag(writer, 638, value.mark_conversation_message_read_body);
      CheckTokenRequestBody.ADAPTER.encodeWithTag(writer, 639, value.check_token_body);
      // From tag 2046 on, the friend, profile and black-list bodies follow; tags 2048 to 2062 get
      // three-byte keys.
      SendFriendApplyRequestBody.ADAPTER.encodeWithTag(writer, 2046, value.send_friend_apply_body);
      GetFriendReceiveApplyListRequestBody.ADAPTER.encodeWithTag(writer, 2048, value.get_friend_receive_apply_list_body);
      ReplyFriendApplyRequestBody.ADAPTER.encodeWithTag(writer, 2049, value.reply_friend_apply_body);
      GetFriendListRequestBody.ADAPTER.encodeWithTag(writer, 2050, value.get_friend_list_body);
      DeleteFriendRequestBody.ADAPTER.encodeWithTag(writer, 2051, value.delete_friend_body);
      ProfileBatchGetInfoRequestBody.ADAPTER.encodeWithTag(writer, 2052, value.profile_batch_get_info_body);
      SetUserProfileRequestBody.ADAPTER.encodeWithTag(writer, 2053, value.set_user_profile_request_body);
      UpdateFriendRequestBody.ADAPTER.encodeWithTag(writer, 2054, value.update_friend_request_body);
      AddUserToBlackRequestBody.ADAPTER.encodeWithTag(writer, 2055, value.add_user_to_black_request_body);
      RemoveUserFromBlackRequestBody.ADAPTER.encodeWithTag(writer, 2056, value.remove_user_from_black_request_body);
      GetBlackListRequestBody.ADAPTER.encodeWithTag(writer, 2057, value.get_black_list_request_body);
      UpdateBlackUserStateRequestBody.ADAPTER.encodeWithTag(writer, 2058, value.update_black_user_state_request_body);
      UserIsInMyBlackRequestBody.ADAPTER.encodeWithTag(writer, 2059, value.user_is_in_my_black_request_body);
      MarkFriendApplyReadRequestBody.ADAPTER.encodeWithTag(writer, 2060, value.mark_friend_apply_read_request_body);
      ListCommandMessageRequestBody.ADAPTER.encodeWithTag(writer, 2061, value.list_command_message_request_body);
      FriendInitRequestBody.ADAPTER.encodeWithTag(writer, 2062, value.friend_init_body);
      // Tag 200 goes out after 2062, matching its place at the end of the field list.
      MessagesPerUserRequestBody.ADAPTER.encodeWithTag(writer, 200, value.messages_per_user_body);
      // Unknown records are appended as captured, after all known bodies, so a tag 2047 read in
      // the middle of the input ends up at the end of the output.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tagged records until nextTag() returns -1, passing each known tag through its nested
     * type's adapter to the matching setter and keeping every other tag as an unknown record;
     * build() then assembles the instance.
     */
    @Override
    public RequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message ends in the input; endMessage() needs it back to
      // restore the enclosing message's limit.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each nested decode reads exactly one length-delimited record; the case order mirrors
          // declaration order, but a switch matches by value, so the order has no effect.
          case 649: builder.previewer_messages_in_conversation_body(PreviewerMessagesInConversationRequestBody.ADAPTER.decode(reader)); break;
          case 302: builder.get_message_by_id_body(GetMessageByIdRequestBody.ADAPTER.decode(reader)); break;
          case 648: builder.batch_mark_member_body(BatchMarkMemberRequestBody.ADAPTER.decode(reader)); break;
          case 646: builder.set_conversation_setting_info_body(SetConversationSettingInfoRequestBody.ADAPTER.decode(reader)); break;
          case 647: builder.delete_conversation_body(DeleteConversationRequestBody.ADAPTER.decode(reader)); break;
          case 606: builder.get_message_read_receipt_body(GetMessageReadReceiptRequestBody.ADAPTER.decode(reader)); break;
          // A repeated tag 100 replaces the earlier value through the setter, and the earlier
          // nested body is discarded.
          case 100: builder.send_message_body(SendMessageRequestBody.ADAPTER.decode(reader)); break;
          case 301: builder.messages_in_conversation_body(MessagesInConversationRequestBody.ADAPTER.decode(reader)); break;
          case 609: builder.get_conversation_info_v2_body(GetConversationInfoV2RequestBody.ADAPTER.decode(reader)); break;
          case 610: builder.create_conversation_v2_body(CreateConversationV2RequestBody.ADAPTER.decode(reader)); break;
          case 611: builder.conversations_list_body(ConversationsListRequestBody.ADAPTER.decode(reader)); break;
          case 612: builder.conversation_participants_body(ConversationParticipantsListRequestBody.ADAPTER.decode(reader)); break;
          case 613: builder.conversation_add_participants_body(ConversationAddParticipantsRequestBody.ADAPTER.decode(reader)); break;
          case 614: builder.conversation_remove_participants_body(ConversationRemoveParticipantsRequestBody.ADAPTER.decode(reader)); break;
          case 618: builder.dissolve_conversation_body(DissolveConversationRequestBody.ADAPTER.decode(reader)); break;
          case 620: builder.set_conversation_core_info_body(SetConversationCoreInfoRequestBody.ADAPTER.decode(reader)); break;
          case 622: builder.update_conversation_participant_body(UpdateConversationParticipantRequestBody.ADAPTER.decode(reader)); break;
          case 623: builder.batch_update_conversation_participant_body(BatchUpdateConversationParticipantRequestBody.ADAPTER.decode(reader)); break;
          case 624: builder.block_members_body(BlockMembersRequestBody.ADAPTER.decode(reader)); break;
          case 625: builder.block_conversation_body(BlockConversationRequestBody.ADAPTER.decode(reader)); break;
          case 626: builder.conversation_get_block_member_list(ConversationGetBlockMemberListRequestBody.ADAPTER.decode(reader)); break;
          case 627: builder.conversation_ping(ConversationPingRequestBody.ADAPTER.decode(reader)); break;
          case 628: builder.conversation_online_participants(ConversationOnlineParticipantsRequestBody.ADAPTER.decode(reader)); break;
          case 629: builder.conversation_online_count(BatchGetConversationOnlineCountRequestBody.ADAPTER.decode(reader)); break;
          case 630: builder.mass_conversation_member_info(GetMassConversationMemberInfoRequestBody.ADAPTER.decode(reader)); break;
          case 631: builder.mass_messages_without_command_request_body(MassConversationMessageWithoutCommandRequestBody.ADAPTER.decode(reader)); break;
          case 632: builder.get_message_info_by_index_v2_range_body(GetMessageInfoByIndexV2RangeRequestBody.ADAPTER.decode(reader)); break;
          case 633: builder.get_block_conversation_white_member_list_request_body(GetBlockConversationWhiteMemberListRequestBody.ADAPTER.decode(reader)); break;
          case 634: builder.batch_update_block_conversation_white_member_list_request_body(BatchUpdateBlockConversationWhiteMemberListRequestBody.ADAPTER.decode(reader)); break;
          case 635: builder.mark_conversation_body(MarkConversationRequestBody.ADAPTER.decode(reader)); break;
          case 636: builder.get_conversation_mark_type_body(GetConversationMarkTypeRequestBody.ADAPTER.decode(reader)); break;
          case 637: builder.mark_message_read_body(MarkMessageReadRequestBody.ADAPTER.decode(reader)); break;
          case 638: builder.mark_conversation_message_read_body(MarkConversationMessageReadRequestBody.ADAPTER.decode(reader)); break;
          case 639: builder.check_token_body(CheckTokenRequestBody.ADAPTER.decode(reader)); break;
          // Tag 2046 has a case and the next one is 2048; tag 2047 has none and falls to default.
          case 2046: builder.send_friend_apply_body(SendFriendApplyRequestBody.ADAPTER.decode(reader)); break;
          case 2048: builder.get_friend_receive_apply_list_body(GetFriendReceiveApplyListRequestBody.ADAPTER.decode(reader)); break;
          case 2049: builder.reply_friend_apply_body(ReplyFriendApplyRequestBody.ADAPTER.decode(reader)); break;
          case 2050: builder.get_friend_list_body(GetFriendListRequestBody.ADAPTER.decode(reader)); break;
          case 2051: builder.delete_friend_body(DeleteFriendRequestBody.ADAPTER.decode(reader)); break;
          case 2052: builder.profile_batch_get_info_body(ProfileBatchGetInfoRequestBody.ADAPTER.decode(reader)); break;
          case 2053: builder.set_user_profile_request_body(SetUserProfileRequestBody.ADAPTER.decode(reader)); break;
          case 2054: builder.update_friend_request_body(UpdateFriendRequestBody.ADAPTER.decode(reader)); break;
          case 2055: builder.add_user_to_black_request_body(AddUserToBlackRequestBody.ADAPTER.decode(reader)); break;
          case 2056: builder.remove_user_from_black_request_body(RemoveUserFromBlackRequestBody.ADAPTER.decode(reader)); break;
          case 2057: builder.get_black_list_request_body(GetBlackListRequestBody.ADAPTER.decode(reader)); break;
          case 2058: builder.update_black_user_state_request_body(UpdateBlackUserStateRequestBody.ADAPTER.decode(reader)); break;
          case 2059: builder.user_is_in_my_black_request_body(UserIsInMyBlackRequestBody.ADAPTER.decode(reader)); break;
          case 2060: builder.mark_friend_apply_read_request_body(MarkFriendApplyReadRequestBody.ADAPTER.decode(reader)); break;
          case 2061: builder.list_command_message_request_body(ListCommandMessageRequestBody.ADAPTER.decode(reader)); break;
          case 2062: builder.friend_init_body(FriendInitRequestBody.ADAPTER.decode(reader)); break;
          // Handled last in the switch, but the record may appear anywhere in the input.
          case 200: builder.messages_per_user_body(MessagesPerUserRequestBody.ADAPTER.decode(reader)); break;
          // Unmapped tags such as 615 or 2047: the field encoding is peeked from the key so the
          // raw value (varint, fixed-width or bytes) can be read whole and stored with its tag for
          // re-encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() cannot fail here since no body is required.
      return builder.build();
    }

    /**
     * Returns a copy in which each present body has been redacted by its own adapter and this
     * level's unknown records are dropped; absent bodies stay null.
     */
    @Override
    public RequestBody redact(RequestBody value) {
      Builder builder = value.newBuilder();
      // The null checks keep the nested redact from being called for bodies that are not set.
      if (builder.previewer_messages_in_conversation_body != null) builder.previewer_messages_in_conversation_body = PreviewerMessagesInConversationRequestBody.ADAPTER.redact(builder.previewer_messages_in_conversation_body);
      if (builder.get_message_by_id_body != null) builder.get_message_by_id_body = GetMessageByIdRequestBody.ADAPTER.redact(builder.get_message_by_id_body);
      if (builder.batch_mark_member_body != null) builder.batch_mark_member_body = BatchMarkMemberRequestBody.ADAPTER.redact(builder.batch_mark_member_body);
      if (builder.set_conversation_setting_info_body != null) builder.set_conversation_setting_info_body = SetConversationSettingInfoRequestBody.ADAPTER.redact(builder.set_conversation_setting_info_body);
      if (builder.delete_conversation_body != null) builder.delete_conversation_body = DeleteConversationRequestBody.ADAPTER.redact(builder.delete_conversation_body);
      if (builder.get_message_read_receipt_body != null) builder.get_message_read_receipt_body = GetMessageReadReceiptRequestBody.ADAPTER.redact(builder.get_message_read_receipt_body);
      // Like every other body, send_message_body goes through its own type's adapter; what that
      // redaction removes is decided in that type.
      if (builder.send_message_body != null) builder.send_message_body = SendMessageRequestBody.ADAPTER.redact(builder.send_message_body);
      if (builder.messages_in_conversation_body != null) builder.messages_in_conversation_body = MessagesInConversationRequestBody.ADAPTER.redact(builder.messages_in_conversation_body);
      if (builder.get_conversation_info_v2_body != null) builder.get_conversation_info_v2_body = GetConversationInfoV2RequestBody.ADAPTER.redact(builder.get_conversation_info_v2_body);
      if (builder.create_conversation_v2_body != null) builder.create_conversation_v2_body = CreateConversationV2RequestBody.ADAPTER.redact(builder.create_conversation_v2_body);
      if (builder.conversations_list_body != null) builder.conversations_list_body = ConversationsListRequestBody.ADAPTER.redact(builder.conversations_list_body);
      if (builder.conversation_participants_body != null) builder.conversation_participants_body = ConversationParticipantsListRequestBody.ADAPTER.redact(builder.conversation_participants_body);
      if (builder.conversation_add_participants_body != null) builder.conversation_add_participants_body = ConversationAddParticipantsRequestBody.ADAPTER.redact(builder.conversation_add_participants_body);
      if (builder.conversation_remove_participants_body != null) builder.conversation_remove_participants_body = ConversationRemoveParticipantsRequestBody.ADAPTER.redact(builder.conversation_remove_participants_body);
      if (builder.dissolve_conversation_body != null) builder.dissolve_conversation_body = DissolveConversationRequestBody.ADAPTER.redact(builder.dissolve_conversation_body);
      if (builder.set_conversation_core_info_body != null) builder.set_conversation_core_info_body = SetConversationCoreInfoRequestBody.ADAPTER.redact(builder.set_conversation_core_info_body);
      if (builder.update_conversation_participant_body != null) builder.update_conversation_participant_body = UpdateConversationParticipantRequestBody.ADAPTER.redact(builder.update_conversation_participant_body);
      if (builder.batch_update_conversation_participant_body != null) builder.batch_update_conversation_participant_body = BatchUpdateConversationParticipantRequestBody.ADAPTER.redact(builder.batch_update_conversation_participant_body);
      if (builder.block_members_body != null) builder.block_members_body = BlockMembersRequestBody.ADAPTER.redact(builder.block_members_body);
      if (builder.block_conversation_body != null) builder.block_conversation_body = BlockConversationRequestBody.ADAPTER.redact(builder.block_conversation_body);
      if (builder.conversation_get_block_member_list != null) builder.conversation_get_block_member_list = ConversationGetBlockMemberListRequestBody.ADAPTER.redact(builder.conversation_get_block_member_list);
      if (builder.conversation_ping != null) builder.conversation_ping = ConversationPingRequestBody.ADAPTER.redact(builder.conversation_ping);
      if (builder.conversation_online_participants != null) builder.conversation_online_participants = ConversationOnlineParticipantsRequestBody.ADAPTER.redact(builder.conversation_online_participants);
      if (builder.conversation_online_count != null) builder.conversation_online_count = BatchGetConversationOnlineCountRequestBody.ADAPTER.redact(builder.conversation_online_count);
      if (builder.mass_conversation_member_info != null) builder.mass_conversation_member_info = GetMassConversationMemberInfoRequestBody.ADAPTER.redact(builder.mass_conversation_member_info);
      if (builder.mass_messages_without_command_request_body != null) builder.mass_messages_without_command_request_body = MassConversationMessageWithoutCommandRequestBody.ADAPTER.redact(builder.mass_messages_without_command_request_body);
      if (builder.get_message_info_by_index_v2_range_body != null) builder.get_message_info_by_index_v2_range_body = GetMessageInfoByIndexV2RangeRequestBody.ADAPTER.redact(builder.get_message_info_by_index_v2_range_body);
      if (builder.get_block_conversation_white_member_list_request_body != null) builder.get_block_conversation_white_member_list_request_body = GetBlockConversationWhiteMemberListRequestBody.ADAPTER.redact(builder.get_block_conversation_white_member_list_request_body);
      if (builder.batch_update_block_conversation_white_member_list_request_body != null) builder.batch_update_block_conversation_white_member_list_request_body = BatchUpdateBlockConversationWhiteMemberListRequestBody.ADAPTER.redact(builder.batch_update_block_conversation_white_member_list_request_body);
      if (builder.mark_conversation_body != null) builder.mark_conversation_body = MarkConversationRequestBody.ADAPTER.redact(builder.mark_conversation_body);
      if (builder.get_conversation_mark_type_body != null) builder.get_conversation_mark_type_body = GetConversationMarkTypeRequestBody.ADAPTER.redact(builder.get_conversation_mark_type_body);
      if (builder.mark_message_read_body != null) builder.mark_message_read_body = MarkMessageReadRequestBody.ADAPTER.redact(builder.mark_message_read_body);
      if (builder.mark_conversation_message_read_body != null) builder.mark_conversation_message_read_body = MarkConversationMessageReadRequestBody.ADAPTER.redact(builder.mark_conversation_message_read_body);
      if (builder.check_token_body != null) builder.check_token_body = CheckTokenRequestBody.ADAPTER.redact(builder.check_token_body);
      // Bodies from tag 2046 on follow the same pattern; a body without a line here would be kept
      // as it is, nested unknown records included.
      if (builder.send_friend_apply_body != null) builder.send_friend_apply_body = SendFriendApplyRequestBody.ADAPTER.redact(builder.send_friend_apply_body);
      if (builder.get_friend_receive_apply_list_body != null) builder.get_friend_receive_apply_list_body = GetFriendReceiveApplyListRequestBody.ADAPTER.redact(builder.get_friend_receive_apply_list_body);
      if (builder.reply_friend_apply_body != null) builder.reply_friend_apply_body = ReplyFriendApplyRequestBody.ADAPTER.redact(builder.reply_friend_apply_body);
      if (builder.get_friend_list_body != null) builder.get_friend_list_body = GetFriendListRequestBody.ADAPTER.redact(builder.get_friend_list_body);
      if (builder.delete_friend_body != null) builder.delete_friend_body = DeleteFriendRequestBody.ADAPTER.redact(builder.delete_friend_body);
      if (builder.profile_batch_get_info_body != null) builder.profile_batch_get_info_body = ProfileBatchGetInfoRequestBody.ADAPTER.redact(builder.profile_batch_get_info_body);
      if (builder.set_user_profile_request_body != null) builder.set_user_profile_request_body = SetUserProfileRequestBody.ADAPTER.redact(builder.set_user_profile_request_body);
      if (builder.update_friend_request_body != null) builder.update_friend_request_body = UpdateFriendRequestBody.ADAPTER.redact(builder.update_friend_request_body);
      if (builder.add_user_to_black_request_body != null) builder.add_user_to_black_request_body = AddUserToBlackRequestBody.ADAPTER.redact(builder.add_user_to_black_request_body);
      if (builder.remove_user_from_black_request_body != null) builder.remove_user_from_black_request_body = RemoveUserFromBlackRequestBody.ADAPTER.redact(builder.remove_user_from_black_request_body);
      if (builder.get_black_list_request_body != null) builder.get_black_list_request_body = GetBlackListRequestBody.ADAPTER.redact(builder.get_black_list_request_body);
      if (builder.update_black_user_state_request_body != null) builder.update_black_user_state_request_body = UpdateBlackUserStateRequestBody.ADAPTER.redact(builder.update_black_user_state_request_body);
      if (builder.user_is_in_my_black_request_body != null) builder.user_is_in_my_black_request_body = UserIsInMyBlackRequestBody.ADAPTER.redact(builder.user_is_in_my_black_request_body);
      if (builder.mark_friend_apply_read_request_body != null) builder.mark_friend_apply_read_request_body = MarkFriendApplyReadRequestBody.ADAPTER.redact(builder.mark_friend_apply_read_request_body);
      if (builder.list_command_message_request_body != null) builder.list_command_message_request_body = ListCommandMessageRequestBody.ADAPTER.redact(builder.list_command_message_request_body);
      if (builder.friend_init_body != null) builder.friend_init_body = FriendInitRequestBody.ADAPTER.redact(builder.friend_init_body);
      if (builder.messages_per_user_body != null) builder.messages_per_user_body = MessagesPerUserRequestBody.ADAPTER.redact(builder.messages_per_user_body);
      // Affects only this level's unknown records; the nested bodies were already replaced above,
      // so the order of these steps does not change the result.
      builder.clearUnknownFields();
      // The original value is untouched because newBuilder() gave out a separate builder.
      return builder.build();
    }
  }
}
