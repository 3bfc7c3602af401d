/*
 * Stand-in for the Easemob 2.x chat SDK's MessageBody (not served): the content of a message.
 */
package com.easemob.chat;

public abstract class MessageBody {
}
