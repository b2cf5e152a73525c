/*
 * Stand-in for the LeanCloud SDK (not served by any registry): a message of the IM hub.
 */
package com.avos.avoscloud.im.v2;

public class AVIMMessage {
}
