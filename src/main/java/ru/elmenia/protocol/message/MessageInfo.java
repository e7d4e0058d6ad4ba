package ru.elmenia.protocol.message;

// Reference to a message by its id
public class MessageInfo {
	/**
	 * Only this id is written, as MSGID, by ClientMessagesCheckRequest.
	 */
	public Long msgId;
}
