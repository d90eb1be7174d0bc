// Stand-in for the EaseMob IM SDK's chat manager: conversations kept in memory by user name.
// Incoming messages reach the app the SDK's way: a received text message is stored (saveMessage)
// and the new-message broadcast is sent with extra "msgid" (and "from"); a cmd message is not
// stored and is sent with the cmd broadcast as extra "message" (and "msgid").
package com.easemob.chat;

import java.util.Hashtable;

public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();

    private final Hashtable<String, EMConversation> conversations = new Hashtable<>();

    public static EMChatManager getInstance() {
        return instance;
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg";
    }

    public String getCmdMessageBroadcastAction() {
        return "easemob.cmdmsg";
    }

    /** Conversations that hold at least one message. */
    public Hashtable<String, EMConversation> getAllConversations() {
        Hashtable<String, EMConversation> all = new Hashtable<>();
        for (EMConversation conversation : conversations.values()) {
            if (conversation.getLastMessage() != null) {
                all.put(conversation.getUserName(), conversation);
            }
        }
        return all;
    }

    /** The conversation with this user, created empty when there is none. */
    public synchronized EMConversation getConversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName);
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    public boolean deleteConversation(String userName) {
        return conversations.remove(userName) != null;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** Stores the message in the conversation with its other party (EMMessage.getUserName()). */
    public void saveMessage(EMMessage message) {
        getConversation(message.getUserName()).addMessage(message);
    }
}
