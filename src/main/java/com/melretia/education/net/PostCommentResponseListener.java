/*
 * A JSONException thrown while handling the response is caught and logged by HttpResponseUtils.
 */
package com.melretia.education.net;

import org.json.JSONException;

/**
 * 请求回调：在主线程收到响应内容，请求失败时为null
 */
public interface PostCommentResponseListener {

	public void requestCompleted(String response) throws JSONException;
}
