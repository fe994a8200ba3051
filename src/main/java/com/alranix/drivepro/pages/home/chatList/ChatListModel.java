package com.alranix.drivepro.pages.home.chatList;

import android.text.TextUtils;

import com.prirevio.filepicker.util.GsonHelper;
import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.enums.BIMMessageType;
import com.bytedance.im.core.api.interfaces.BIMConversationListListener;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.api.interfaces.BIMSimpleCallback;
import com.bytedance.im.core.api.model.BIMConversation;
import com.bytedance.im.core.api.model.BIMConversationListResult;
import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.model.inner.msg.BIMTextElement;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.model.BIMUserFullInfo;
import com.google.gson.reflect.TypeToken;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.core.HttpController;
import com.alranix.drivepro.http.core.HttpTracker;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.FriendMsgBody;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.chatList.ChatConversationRes;
import com.alranix.drivepro.model.chatList.Conversation;
import com.alranix.drivepro.model.chatList.RecentlyMessage;
import com.alranix.drivepro.model.chatList.RecentlyMessageRes;
import com.alranix.drivepro.model.chatList.RecentlyMsgContent;
import com.alranix.drivepro.pages.home.chatList.cache.CacheDelegateImpl;
import com.alranix.drivepro.pages.home.chatList.cache.ConversationCache;
import com.alranix.drivepro.pages.home.chatList.hide.HideConversion;
import com.alranix.drivepro.pages.home.chatList.hide.HideConversionImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.session.AccountManager;
import app.session.SessionState;
import app.util.AppLogger;
import app.util.StringUtils;
import app.util.TimeFormatter;

public class ChatListModel implements ChatListModelContract {
    /**
     * Holds system entries first, then friend and team conversations sorted by pin and time.
     */
    private List displayList = new ArrayList<>();
    private List systemConversations = new ArrayList<>();
    private List teamConversations = new ArrayList<>();
    private List friendConversations = new ArrayList<>();
    private List pendingGroupIdBatches; // 待拉取的群组 ID 分批列表
    private List recentMessages; // 缓存上一次加载的最近消息
    private ChatListPresenterCallback view;
    private HttpTracker recentMessageRequest;
    private HideConversion hiddenStore;
    private ConversationCache conversationCache;
    /**
     * The two counters are summed for the unread badge passed to the view.
     */
    private int teamUnreadCount;
    private int friendUnreadCount;

    public ChatListModel(ChatListPresenterCallback view) {
        this.view = view;
        this.hiddenStore = new HideConversionImpl();
        this.conversationCache = new CacheDelegateImpl();
        // The listener is registered only if chatEnabled is set when the model is built. Setting
        // it later does not add one.
        if (!SessionState.getInstance().chatEnabled) return;

        BIMClient.getInstance().addConversationListener(new BIMConversationListListener() {
            @Override
            public void onNewConversation(List conversationList) {
                AppLogger.logInfo("addConversationListener onNewConversation: --------1");
                if (conversationList == null) {
                    return;
                }
                if (friendConversations == null) {
                    friendConversations = new ArrayList<>();
                }
                // User ids are collected even for conversations that are hidden. New conversations
                // are appended without checking for duplicates.
                List userIdList = new ArrayList();
                for (BIMConversation bimConversation : (List<BIMConversation>) conversationList) {
                    userIdList.add(bimConversation.getOppositeUserID());
                    Conversation conversation = ChatListModel.this.toConversation(bimConversation);
                    if (hiddenStore != null &&
                            hiddenStore.isFriendHidden(conversation.userId, conversation.getRecentlyMessage().lastTime)) {
                        if (!conversation.isNotifyClosed) {
                            friendUnreadCount -= conversation.getRecentlyMessage().unreadCnt;
                        }
                        continue;
                    }
                    friendConversations.add(conversation);
                }
                fetchUserInfo(userIdList);
                ChatListModel.this.rebuildDisplayList();
            }

            @Override
            public void onConversationChanged(List conversationList) {
                AppLogger.logInfo("addConversationListener onConversationChanged: --------1");
                mergeConversations(conversationList);
            }

            @Override
            public void onConversationRead(String s, long l) {

            }

            @Override
            public void onConversationDelete(List list) {
                AppLogger.logInfo("addConversationListener onConversationDelete: --------1");
            }

            @Override
            public void onTotalUnreadMessageCountChanged(int i) {

            }
        });
    }

    @Override
    public void loadPage(final int page) {
        if (!SessionState.getInstance().chatEnabled) {
            return;
        }
        BIMClient.getInstance().getConversationList(page, 50, new BIMResultCallback<BIMConversationListResult>() {
            @Override
            public void onSuccess(BIMConversationListResult bimConversationListResult) {
                AppLogger.logInfo("getConversationList onSuccess: " + GsonHelper.getInstance().toJson(bimConversationListResult));
                if (bimConversationListResult == null) {
                    return;
                }
                // Page 0 starts the friend list afresh. Later pages add to it.
                if (page == 0 && friendConversations != null) {
                    friendConversations.clear();
                    friendUnreadCount = 0;
                }
                // An empty page means there is nothing more to load.
                if (bimConversationListResult.getConversationList() == null || bimConversationListResult.getConversationList().isEmpty()) {
                    view.onLoadMoreComplete(true);
                    return;
                }
                // mergeConversations rebuilds the list itself whenever it returns true.
                if (!mergeConversations(bimConversationListResult.getConversationList())) {
                    ChatListModel.this.rebuildDisplayList();
                }
            }

            @Override
            public void onFailed(BIMErrorCode code) {
                view.onLoadMoreComplete(false);
            }
        });
    }

    @Override
    public void openChat(boolean isFriend, String key) {
        if (key == null || key.isEmpty()) {
            return;
        }
        if (isFriend && friendConversations != null && !friendConversations.isEmpty()) {
            for (Iterator iterator = friendConversations.iterator();
                 iterator.hasNext(); ) {
                Conversation conversation = (Conversation) iterator.next();
                // Friends are matched by userId as a string, teams by groupId, and only the first
                // match is acted on. The entry leaves displayList but stays in the source list, so
                // the hide record with its lastTime keeps it out on rebuilds.
                if (key.equals(conversation.userId + "")) {
                    if (SessionState.getInstance().chatEnabled) {
                        BIMClient.getInstance().deleteConversation(conversation.getTimconversationId(), null);
                    }

                    displayList.remove(conversation);
                    friendUnreadCount -= conversation.getRecentlyMessage().unreadCnt;
                    if (hiddenStore != null) {
                        hiddenStore.hideFriend(conversation.userId, conversation.getRecentlyMessage().lastTime);
                    }
                    break;
                }
            }
        } else if (!isFriend && teamConversations != null && !teamConversations.isEmpty()) {
            for (Iterator iterator1 = teamConversations.iterator(); iterator1.hasNext(); ) {
                Conversation conversation = (Conversation) iterator1.next();
                if (key.equals(conversation.groupId)) {
                    displayList.remove(conversation);
                    teamUnreadCount -= conversation.getRecentlyMessage().unreadCnt;
                    if (hiddenStore != null) {
                        hiddenStore.hideConversion(conversation.groupId, conversation.getRecentlyMessage().lastTime);
                    }
                    break;
                }
            }
        }
        // The hide store is persisted only after the list is shown again.
        view.showConversations(displayList, teamUnreadCount + friendUnreadCount);
        if (hiddenStore != null) {
            hiddenStore.update();
        }
    }

    @Override
    public void openFriendChat(String timConversationId, String alias) {
        if (timConversationId == null || timConversationId.isEmpty()) {
            return;
        }
        if (friendConversations == null || friendConversations.isEmpty()) {
            return;
        }
        for (Iterator iterator = friendConversations.iterator();
             iterator.hasNext(); ) {
            Conversation conversation = (Conversation) iterator.next();
            if (timConversationId.equals(conversation.getTimconversationId())) {
                conversation.teamName = alias;
                break;
            }
        }
        view.showConversations(displayList, teamUnreadCount + friendUnreadCount);
    }

    @Override
    public void markRead(int position) {
        // Entries with no unread messages return early, so the counters are never reduced twice.
        if (displayList == null
                || position < 0
                || displayList.size() <= position
                || ((Conversation) displayList.get(position)).getRecentlyMessage().unreadCnt <= 0)
            return;
        Conversation conversation = (Conversation) displayList.get(position);
        // A positive userId marks a friend conversation. Anything else counts against the team
        // total.
        if (conversation.userId > 0) {
            friendUnreadCount -= conversation.getRecentlyMessage().unreadCnt;
        } else {
            teamUnreadCount -= conversation.getRecentlyMessage().unreadCnt;
        }
        conversation.getRecentlyMessage().unreadCnt = 0;
        view.showConversations(displayList, teamUnreadCount + friendUnreadCount);
    }

    @Override
    public void markAllRead(final int position) {
        if (displayList != null && displayList.size() > position) {
            // markRead looks up the position again when the callback runs, so it acts on whatever
            // sits there at that time.
            final Conversation conversation = (Conversation) displayList.get(position);
            view.showLoading(null);
            // Friend conversations are marked read through the IM SDK. All others go through the
            // HTTP call with their groupId.
            if (conversation.userId > 0 && SessionState.getInstance().chatEnabled) {
                BIMClient.getInstance().markConversationRead(conversation.getTimconversationId(), new BIMSimpleCallback() {
                    @Override
                    public void onSuccess() {
                        view.dismissLoading();
                        markRead(position);
                    }

                    @Override
                    public void onFailed(BIMErrorCode code) {
                        view.dismissLoading();
                        view.showToast("设置失败");
                    }
                });
                return;
            }
            RequestController.INSTANCE.setMessageRead(((Conversation) displayList.get(position)).groupId, new HttpCallback() {
                @Override
                public void onException(Throwable throwable, String s) {
                    view.dismissLoading();
                    view.showToast(s == null ? "设置失败" : s);
                }

                @Override
                public void onSuccess(ESResponse esResponse, boolean success) {
                    view.dismissLoading();
                    markRead(position);
                }

                @Override
                public void onFailure(int i, String msg) {
                    view.dismissLoading();
                    view.showToast(msg);
                }
            });
        }
    }

    @Override
    public void refreshWithKey(String key) {
        if (TextUtils.isEmpty(key) || teamConversations == null) return;
        for (Iterator iterator = teamConversations.iterator();
             iterator.hasNext(); ) {
            Conversation chat = (Conversation) iterator.next();
            // Only a key that matches a team conversation triggers a full reload.
            if (key.equals(chat.groupId)) {
                reloadConversations();
                return;
            }
        }
    }

    @Override
    public void refreshUnread() {
        if (displayList == null || displayList.size() <= 0) return;
        for (Iterator iterator = displayList.iterator();
             iterator.hasNext(); ) {
            Conversation bean = (Conversation) iterator.next();
            // Only the first groupType 4 entry is cleared.
            if (bean.groupType == 4) {
                teamUnreadCount -= bean.getRecentlyMessage().unreadCnt;
                bean.getRecentlyMessage().unreadCnt = 0;
                break;
            }
        }
        view.showConversations(displayList, teamUnreadCount + friendUnreadCount);
    }

    @Override
    public void updateDraft(String key) {
        if (key == null || key.isEmpty()) {
            return;
        }
        if (friendConversations == null || friendConversations.isEmpty()) {
            return;
        }

        for (Iterator iterator = friendConversations.iterator();
             iterator.hasNext(); ) {
            Conversation conversation = (Conversation) iterator.next();
            // The conversation is removed from both lists and its hide entry is dropped. The break
            // runs right after the remove, so the iterator is never advanced past the change.
            if (!key.equals(conversation.getTimconversationId())) continue;
            friendConversations.remove(conversation);
            if (displayList.remove(conversation) && !conversation.isNotifyClosed) {
                friendUnreadCount -= conversation.getRecentlyMessage().unreadCnt;
            }
            if (hiddenStore != null) {
                hiddenStore.unhideFriend(conversation.userId);
            }
            break;
        }

        // The SDK delete uses the key even when no local entry matched.
        if (SessionState.getInstance().chatEnabled) {
            BIMClient.getInstance().deleteConversation(key, null);
        }
        view.showConversations(displayList, teamUnreadCount + friendUnreadCount);
        if (hiddenStore != null) {
            hiddenStore.update();
        }
    }

    @Override
    public void onSearchClick() {
        if (displayList == null || displayList.isEmpty()) {
            return;
        }

        for (Iterator iterator = displayList.iterator();
             iterator.hasNext(); ) {
            Conversation conversation = (Conversation) iterator.next();
            if (conversation.getRecentlyMessage().unreadCnt > 0) {
                conversation.getRecentlyMessage().unreadCnt = 0;
            }
            // This marks every shown conversation read on both sides and zeroes both counters
            // before the server call.
            if (SessionState.getInstance().chatEnabled) {
                BIMClient.getInstance().markConversationRead(conversation.getTimconversationId(), null);
            }
        }
        this.friendUnreadCount = 0;
        this.teamUnreadCount = 0;
        view.showConversations(displayList, 0);

        // The batches are joined back into one comma string for a single request. For example,
        // batches "a,b" and "c" give "a,b,c".
        buildGroupIdBatches();
        if (pendingGroupIdBatches != null && !pendingGroupIdBatches.isEmpty()) {
            StringBuilder groupBuilder = new StringBuilder();
            for (Iterator iterator = this.pendingGroupIdBatches.iterator(); iterator.hasNext(); ) {
                String id = (String) iterator.next();
                groupBuilder.append(id);
                groupBuilder.append(",");
            }
            if (groupBuilder.length() > 0) {
                groupBuilder.deleteCharAt(groupBuilder.length() - 1);
            }
            RequestController.INSTANCE.setAllMessageRead(groupBuilder.toString(), null);
        }
    }

    @Override
    public void reloadConversations() {
        // Cache fills only lists that are empty. If either was filled, the list is drawn from
        // cache first, and the network request below still always runs.
        if (conversationCache != null) {
            boolean hasCache = false;
            if (systemConversations == null ||
                    systemConversations.isEmpty()) {
                systemConversations = conversationCache.getSystemsConversations();
                hasCache = true;
            }
            if (teamConversations == null
                    || teamConversations.isEmpty()) {
                teamConversations = conversationCache.getTeamsConversations();
                hasCache = true;
            }
            if (hasCache) {
                rebuildDisplayList();
                startRecentMessageLoad();
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        long firstTeamId = 0;
        List teams = AccountManager.getInstance().getTeams();
        Iterator iterator = teams.iterator();
        Team team;
        while (iterator.hasNext()) {
            team = (Team) iterator.next();
            // The first team becomes the default current team even if its type is 2. Type 2 teams
            // are left out of the request.
            if (firstTeamId == 0) {
                firstTeamId = team.quqiId;
            }
            if (team.type == 2) {
                continue;
            }
            stringBuilder.append(team.quqiId);
            stringBuilder.append(",");
        }

        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        if (AccountManager.getInstance().getCurrentTeamId() == 0 && firstTeamId != 0) {
            AccountManager.getInstance().setCurrentTeamId(firstTeamId);
        }

        if (displayList == null || displayList.isEmpty()) {
            view.showContentView();
        }

        RequestController.INSTANCE.getChatList(stringBuilder.toString(), new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String s) {
                view.showLoading();
                view.showToast(s == null ? "获取失败" : s);
            }

            @Override
            public void onSuccess(ESResponse esResponse, boolean success) {
                view.showLoading();
                teamUnreadCount = 0;
                // A response with no data clears both caches but keeps the lists already held in
                // memory.
                if (esResponse == null || esResponse.data == null) {
                    if (conversationCache != null) {
                        conversationCache.saveSystemsConversations(null);
                        conversationCache.saveTeamsConversations(null);
                    }
                    view.showConversations(displayList, teamUnreadCount + friendUnreadCount);
                    return;
                }

                setSystemConversations(((ChatConversationRes) esResponse.data).getSystemsChats());
                setTeamConversations(((ChatConversationRes) esResponse.data).getTeamsChats());
                rebuildDisplayList();
                startRecentMessageLoad();
            }

            @Override
            public void onFailure(int i, String msg) {
                view.showLoading();
                view.showToast(msg);
            }
        });
    }

    @Override
    public void setPinned(boolean shouldPin, final int position) {
        view.showLoading(null);
        Conversation conversation = (Conversation) displayList.get(position);
        view.showLoading(null);
        // Friend pins go through the IM SDK, team pins through setTeamSwitches with quqiId. The
        // list is not re-sorted here.
        if (conversation.userId > 0 && SessionState.getInstance().chatEnabled) {
            BIMClient.getInstance().stickTopConversation(conversation.getTimconversationId(), shouldPin, new BIMSimpleCallback() {
                @Override
                public void onSuccess() {
                    view.dismissLoading();
                }

                @Override
                public void onFailed(BIMErrorCode code) {
                    view.dismissLoading();
                    view.showToast("设置失败");
                }
            });
            return;
        }

        RequestController.INSTANCE.setTeamSwitches(0, conversation.quqiId, shouldPin, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String s) {
                view.dismissLoading();
                view.showToast(s == null ? "设置失败" : s);
            }

            @Override
            public void onSuccess(ESResponse esResponse, boolean success) {
                view.dismissLoading();
                view.hideHomeBar();
            }

            @Override
            public void onFailure(int i, String msg) {
                view.dismissLoading();
                view.showToast(msg);
            }
        });
    }

    public Conversation toConversation(BIMConversation bimConversation) {
        Conversation conversation = new Conversation(0);
        conversation.setTimconversationId(bimConversation.getConversationID());
        conversation.userId = bimConversation.getOppositeUserID();
        conversation.teamName = bimConversation.getName();
        conversation.teamIcon = bimConversation.getPortraitURL();
        conversation.getRecentlyMessage().unreadCnt = bimConversation.getUnReadCount();
        conversation.isNotifyClosed = bimConversation.isMute();
        // Every call adds to friendUnreadCount, and muted conversations never count. Callers that
        // replace an entry must take off the old count.
        if (!conversation.isNotifyClosed) {
            friendUnreadCount += conversation.getRecentlyMessage().unreadCnt;
        }
        conversation.isStick = bimConversation.isStickTop() ? 1 : 0;

        BIMMessage bimMessage = bimConversation.getLastMessage();
        if (bimMessage != null) {
            conversation.getRecentlyMessage().lastTime = bimMessage.getCreatedTime();
            conversation.getRecentlyMessage().date = TimeFormatter.formatRelativeTime(conversation.getRecentlyMessage().lastTime);
            BIMMessageType type = bimMessage.getMsgType();
            if (type == BIMMessageType.BIM_MESSAGE_TYPE_TEXT) {
                BIMTextElement textElement = (BIMTextElement) bimMessage.getElement();
                if (textElement != null) {
                    conversation.getRecentlyMessage().lastMessage = textElement.getText();
                }
            } else if (type == BIMMessageType.BIM_MESSAGE_TYPE_CUSTOM) {
                FriendMsgBody friendMsgBody = GsonHelper.getInstance()
                        .fromJsonType(bimMessage.getContentData(), new TypeToken<FriendMsgBody>() {
                        }.getType());
                if (friendMsgBody != null) {
                    FriendMsgBody.MsgContent msgContent = friendMsgBody.getContent();
                    if (msgContent != null) {
                        conversation.getRecentlyMessage().lastMessage = msgContent.getMsg();
                        // Cookie transfers replace the raw message text with a gift line that
                        // depends on which side sent it.
                        if (friendMsgBody.getType().equals("transfer_cookie")) {
                            if (bimMessage.isSelf()) {
                                conversation.getRecentlyMessage().lastMessage = "您向对方赠送了" + msgContent.getCookies() + "个曲奇饼";
                            } else {
                                conversation.getRecentlyMessage().lastMessage = "对方向您赠送了" + msgContent.getCookies() + "个曲奇饼";
                            }
                        }
                    }
                }
            }
        }
        return conversation;
    }

    public void setSystemConversations(List userData) {
        if (systemConversations == null) {
            systemConversations = new ArrayList<>();
        } else {
            systemConversations.clear();
        }
        if (userData != null && !userData.isEmpty()) {
            Conversation teamConversation = null;
            Conversation myHomeConversation = null;
            Conversation systemConversation = null;
            for (Iterator iterator = userData.iterator(); iterator.hasNext(); ) {
                Conversation userDatum = (Conversation) iterator.next();

                switch (userDatum.groupType) {
                    case 6:
                        userDatum.teamName = "好友消息";
                        myHomeConversation = userDatum;
                        break;
                    case 5:
                        userDatum.teamName = "系统消息";
                        systemConversation = userDatum;
                        break;
                    case 4:
                        userDatum.teamName = "群组消息";
                        teamConversation = userDatum;
                        break;
                }
            }
            // Each insert goes to index 0, so the final order is groupType 5, then 6, then 4, then
            // the Conversation(101) entry. Only the last entry of each type in userData is kept.
            if (teamConversation != null) {
                systemConversations.add(0, teamConversation);
            }
            if (myHomeConversation != null) {
                systemConversations.add(0, myHomeConversation);
            }
            if (systemConversation != null) {
                systemConversations.add(0, systemConversation);
            }
            // The Conversation(101) entry is appended only when at least one system entry was
            // found.
            if (!systemConversations.isEmpty()) {
                systemConversations.add(new Conversation(101));
            }
        }
        if (conversationCache != null) {
            conversationCache.saveSystemsConversations(systemConversations);
        }
    }

    public void setTeamConversations(List userData) {
        if (teamConversations == null) {
            teamConversations = new ArrayList<>();
        } else {
            teamConversations.clear();
        }
        if (userData != null && !userData.isEmpty()) {
            List teams = AccountManager.getInstance().getTeams();
            for (int i = 0; i < userData.size(); i++) {
                Conversation userDatum = (Conversation) userData.get(i);
                for (Iterator iterator1 = teams.iterator(); iterator1.hasNext(); ) {
                    Team team = (Team) iterator1.next();
                    // Only chats whose quqiId matches one of the account's teams are kept. Their
                    // name, icon and stick flag are taken from that team.
                    if (userDatum.quqiId != team.quqiId) continue;
                    userDatum.teamName = team.name;
                    userDatum.teamIcon = team.avatarUrl;
                    userDatum.isStick = team.isStick;
                    userDatum.itemType = 0;
                    teamConversations.add(userDatum);
                    break;
                }
            }
        }
        if (conversationCache != null) {
            conversationCache.saveTeamsConversations(teamConversations);
        }
    }

    /**
     * 将缓存的 Conversation 列表渲染到 displayList，无新数据也会调 showConversations
     */
    public void rebuildDisplayList() {
        if (displayList == null) {
            displayList = new ArrayList<>();
        }
        displayList.clear();
        if (friendConversations != null) {
            for (Iterator iterator = friendConversations.iterator();
                 iterator.hasNext(); ) {
                Conversation friend = (Conversation) iterator.next();
                if (hiddenStore != null &&
                        hiddenStore.isFriendHidden(friend.userId, friend.getRecentlyMessage().lastTime)) {
                    continue;
                }
                displayList.add(friend);
            }
        }
        if (teamConversations != null) {
            for (Iterator iterator = teamConversations.iterator();
                 iterator.hasNext(); ) {
                Conversation team = (Conversation) iterator.next();
                if (hiddenStore != null &&
                        hiddenStore.isConversionHidden(team.groupId, team.getRecentlyMessage().lastTime)) {
                    continue;
                }
                displayList.add(team);
            }
        }
        Collections.sort(displayList, (o1, o2) -> compareConversations((Conversation) o1, (Conversation) o2));
        // System entries are added after sorting, so they always stay at the top whatever their
        // stick flag or time.
        if (systemConversations != null && !systemConversations.isEmpty()) {
            displayList.addAll(0, systemConversations);
        }

        // teamUnreadCount is recomputed here from the non-friend entries in displayList. Entries
        // the hide store reports as hidden for their groupId and lastTime are left out.
        this.teamUnreadCount = 0;
        for (int i = 0; i < displayList.size(); i++) {
            Conversation bean = (Conversation) displayList.get(i);
            if (bean.userId > 0 || hiddenStore != null && hiddenStore.isConversionHidden(bean.groupId, bean.getRecentlyMessage().lastTime)) {
                continue;
            }
            if (bean.getRecentlyMessage().unreadCnt > 0) {
                teamUnreadCount += bean.getRecentlyMessage().unreadCnt;
            }
        }
        view.showConversations(displayList, teamUnreadCount + friendUnreadCount);
    }

    /**
     * 将新拉取的会话合并进 friendConversations，新增的 userId 收集起来供批量拉取用户信息
     */
    public boolean mergeConversations(List convList) {
        if (convList == null) return false;
        if (friendConversations == null) {
            friendConversations = new ArrayList<>();
        }
        List userIdList = new ArrayList();
        out:
        for (BIMConversation bimConversation : (List<BIMConversation>) convList) {
            for (int i = 0; i < friendConversations.size(); i++) {
                Conversation item = (Conversation) friendConversations.get(i);
                if (bimConversation.getConversationID().equals(item.getTimconversationId())) {
                    Conversation conversation = this.toConversation(bimConversation);
                    // The name and icon come from the old entry, because the SDK object may lack
                    // the alias filled in by fetchUserInfo.
                    conversation.teamName = item.teamName;
                    conversation.teamIcon = ((Conversation) friendConversations.get(i)).teamIcon;
                    // A hidden conversation is skipped without replacing the old entry in the
                    // list.
                    if (hiddenStore != null && hiddenStore.isFriendHidden(conversation.userId, conversation.getRecentlyMessage().lastTime)) {
                        if (!conversation.isNotifyClosed) {
                            friendUnreadCount -= conversation.getRecentlyMessage().unreadCnt;
                        }
                        continue out;
                    }
                    friendConversations.set(i, conversation);
                    // toConversation has already added the new unread count, so the old entry's
                    // count is taken off here. The total is clamped at 0 instead of going
                    // negative.
                    if (friendUnreadCount >= item.getRecentlyMessage().unreadCnt) {
                        friendUnreadCount -= item.getRecentlyMessage().unreadCnt;
                        continue out;
                    } else {
                        friendUnreadCount = 0;
                        continue out;
                    }
                }
            }
            // Only conversations not already in the list get their user info fetched.
            userIdList.add(bimConversation.getOppositeUserID());
            Conversation conversation = this.toConversation(bimConversation);
            if (hiddenStore != null && hiddenStore.isFriendHidden(conversation.userId, conversation.getRecentlyMessage().lastTime)) {
                if (!conversation.isNotifyClosed) {
                    friendUnreadCount -= conversation.getRecentlyMessage().unreadCnt;
                }
                continue;
            }
            friendConversations.add(conversation);
        }
        fetchUserInfo(userIdList);
        ChatListModel.this.rebuildDisplayList();
        return true;
    }

    /**
     * 从网络拉取下一批最近消息，全部加载完毕后写缓存并渲染列表
     */
    private void loadRecentMessages(final List messages) {
        // Batches are fetched one at a time, each callback starting the next, so a batch whose
        // request fails is skipped rather than retried. Only when the queue is empty does the
        // gathered list replace recentMessages and go to the cache. An empty accumulator at that
        // point clears the old messages.
        if (pendingGroupIdBatches.isEmpty()) {
            if (recentMessages == null) {
                recentMessages = new ArrayList<>();
            } else {
                recentMessages.clear();
            }
            recentMessages.addAll(messages);
            if (conversationCache != null) {
                conversationCache.saveRecentlyMessageList(recentMessages);
            }
            applyRecentMessages();
            return;
        }

        // The batch is taken off the shared queue before the request, so a recursive call always
        // moves forward. The handle is kept so startRecentMessageLoad can cancel it.
        String groupIds = (String) pendingGroupIdBatches.remove(0);
        recentMessageRequest = RequestController.INSTANCE.getRecentlyMessageList(groupIds, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String s) {
                loadRecentMessages(messages);
            }

            @Override
            public void onSuccess(ESResponse esResponse, boolean success) {
                if (esResponse != null && esResponse.data != null
                        && ((RecentlyMessageRes) esResponse.data).getRecentlyMessages() != null
                        && !((RecentlyMessageRes) esResponse.data).getRecentlyMessages().isEmpty()) {
                    messages.addAll(((RecentlyMessageRes) esResponse.data).getRecentlyMessages());
                }
                loadRecentMessages(messages);
            }

            @Override
            public void onFailure(int i, String msg) {
                loadRecentMessages(messages);
            }
        });
    }

    /**
     * 将 recentMessages 中的 lastMsg 匹配到 systemConversation / teamConversations，重新渲染列表
     */
    private void applyRecentMessages() {
        if (recentMessages == null) return;
        for (int i = 0; i < recentMessages.size(); i++) {
            RecentlyMessage bean = (RecentlyMessage) recentMessages.get(i);
            if (StringUtils.isEmpty(bean.groupId)) continue;
            bean.date = TimeFormatter.formatRelativeTime(bean.lastTime);
            if (!TextUtils.isEmpty(bean.lastMessage)) {
                // lastMessage holds JSON. An announcement gets a fixed sender label; otherwise the
                // first operator's name fills an empty sender.
                bean.setMsgContent(GsonHelper.getInstance().fromJson(bean.lastMessage, RecentlyMsgContent.class));
                if (bean.getMsgContent() != null && "group_announcement".equals(bean.getMsgContent().type)) {
                    bean.lastMessageSenderName = "群公告";
                }
            }
            if (TextUtils.isEmpty(bean.lastMessageSenderName) && bean.getMsgContent() != null) {
                if (bean.getMsgContent().operators != null && !bean.getMsgContent().operators.isEmpty()) {
                    bean.lastMessageSenderName = bean.getMsgContent().operators.get(0).name;
                }
            }
            if (systemConversations != null) {
                boolean hasData = false;
                for (Iterator iterator = systemConversations.iterator();
                     iterator.hasNext(); ) {
                    Conversation conversation = (Conversation) iterator.next();
                    if (bean.groupId.equals(conversation.groupId)) {
                        // A fetched message replaces the current one unless it is older, so an
                        // equal time also replaces it. A match in the system list means the team
                        // list is not searched.
                        if (conversation.getRecentlyMessage().lastTime <= bean.lastTime) {
                            conversation.setRecentlyMessage(bean);
                        }
                        hasData = true;
                        break;
                    }
                }
                if (hasData) continue;
            }
            if (teamConversations != null) {
                for (Iterator iterator1 = teamConversations.iterator();
                     iterator1.hasNext(); ) {
                    Conversation conversation = (Conversation) iterator1.next();
                    if (bean.groupId.equals(conversation.groupId)) {
                        if (conversation.getRecentlyMessage().lastTime <= bean.lastTime) {
                            conversation.setRecentlyMessage(bean);
                        }
                        break;
                    }
                }
            }

        }
        rebuildDisplayList();
    }

    /**
     * 收集所有会话的 groupId，拼成逗号分隔字符串列表，每批最多 40 个
     */
    private void buildGroupIdBatches() {
        if (pendingGroupIdBatches == null) {
            pendingGroupIdBatches = new ArrayList<>();
        } else {
            pendingGroupIdBatches.clear();
        }
        StringBuilder currentBatch = new StringBuilder();
        List groupConversations = new ArrayList<>();
        if (systemConversations != null) {
            groupConversations.addAll(systemConversations);
        }
        if (teamConversations != null) {
            groupConversations.addAll(teamConversations);
        }
        int count = 0;
        for (int i = 0; i < groupConversations.size(); i++) {
            Conversation conversation = (Conversation) groupConversations.get(i);
            if (StringUtils.isEmpty(conversation.groupId)) {
                continue;
            }
            // Batches hold at most 40 ids. For example, 85 ids give batches of 40, 40 and 5, each
            // joined by commas with no trailing comma. System entries with a groupId are included
            // along with team entries.
            if (count >= 40) {
                // 当前批次已满 40 个，封批并开启新批次
                if (currentBatch.length() > 1) {
                    currentBatch.deleteCharAt(currentBatch.length() - 1);
                }
                pendingGroupIdBatches.add(currentBatch.toString());
                currentBatch.setLength(0);
                count = 0;
            }
            currentBatch.append(conversation.groupId);
            currentBatch.append(",");
            count++;
        }
        // The last, partly filled batch is added only if it holds at least one id.
        if (currentBatch.length() > 1) {
            currentBatch.deleteCharAt(currentBatch.length() - 1);
            pendingGroupIdBatches.add(currentBatch.toString());
        }
    }

    /**
     * 发起分批网络请求
     */
    private void startRecentMessageLoad() {
        // Rebuilding the batches resets the shared queue before any earlier request is cancelled,
        // so a running chain continues from the new queue.
        buildGroupIdBatches();
        // With no group ids there is nothing to load, and the previous request is left alone.
        if (pendingGroupIdBatches == null || pendingGroupIdBatches.isEmpty()) return;
        if (recentMessageRequest != null) {
            HttpController.INSTANCE.cancelRequest(recentMessageRequest);
        }
        // Cached previews are applied before the network round so the list shows last messages
        // straight away. The cache is read only when nothing is held in memory.
        if (conversationCache != null) {
            if (recentMessages == null || recentMessages.isEmpty()) {
                recentMessages = conversationCache.getRecentlyMessageList();
            }
            applyRecentMessages();
        }
        loadRecentMessages(new ArrayList<>());
    }

    /**
     * 拉取新增用户信息，通过 userId 匹配填充 alias 和 iconUrl
     */
    private void fetchUserInfo(List userIdList) {
        if (userIdList == null ||
                userIdList.isEmpty() || !SessionState.getInstance().chatEnabled) {
            return;
        }
        BIMClient.getInstance().getService(BIMContactExpandService.class)
                .getUserFullInfoList(userIdList, new BIMResultCallback<List<BIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<BIMUserFullInfo> userInfoList) {
                        for (Iterator iterator = userInfoList.iterator(); iterator.hasNext(); ) {
                            BIMUserFullInfo userInfo = (BIMUserFullInfo) iterator.next();
                            for (Iterator iterator1 = friendConversations.iterator();
                                 iterator1.hasNext(); ) {
                                Conversation conversation = (Conversation) iterator1.next();
                                if (userInfo.getUid() == conversation.userId) {
                                    // A non-empty alias takes priority over the nickname. The list
                                    // is shown again without re-sorting.
                                    conversation.teamName = userInfo.getAlias() != null && !userInfo.getAlias().isEmpty()
                                            ? userInfo.getAlias() : userInfo.getNickName();
                                    conversation.teamIcon = userInfo.getPortraitUrl();
                                }
                            }
                        }
                        ChatListModel.this.view.showConversations(ChatListModel.this.displayList, teamUnreadCount + friendUnreadCount);
                    }

                    @Override
                    public void onFailed(BIMErrorCode code) {

                    }
                });
    }

    /**
     * 排序：置顶优先，再按最新消息时间倒序
     */
    private static int compareConversations(Conversation o1, Conversation o2) {
        // 1) stickTop: 1 在前
        int stickCmp = Integer.compare(o2.isStick, o1.isStick);
        // Example: a pinned chat from yesterday comes before an unpinned one from today. Among
        // equal pins, a lastTime of 200 comes before 100.
        if (stickCmp != 0) return stickCmp;

        // 2) lastMsg.timestamp desc: 最新在前
        return Long.compare(o2.getRecentlyMessage().lastTime, o1.getRecentlyMessage().lastTime);
    }

}
