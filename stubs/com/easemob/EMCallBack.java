/*
 * Stand-in for the Easemob 2.x chat SDK's EMCallBack (not served): the answer of a chat call.
 */
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
