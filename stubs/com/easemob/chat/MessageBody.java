package com.easemob.chat;

/**
 * Stand-in for the EaseMob IM SDK's message body base class.
 */
public abstract class MessageBody {
}
