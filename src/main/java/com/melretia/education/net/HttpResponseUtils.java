/*
 * Sends form POSTs on a new background thread and hands the response body, or null on failure, to
 * a listener on the main thread. Both postJson overloads go through post, which runs request and
 * then posts the result back through a main-looper Handler. request builds the whole body in
 * memory, URL-encoded when the file list is null and multipart otherwise, then sends it and reads
 * a UTF-8 reply. The class keeps no per-request state, and one shared instance comes from
 * getInstace.
 */
package com.melretia.education.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 网络请求：在后台线程POST表单，在主线程把响应内容交给回调
 * 
 */
public class HttpResponseUtils {

	private static final String TAG = "HttpResponseUtils";
	/**
	 * Marks the start of every multipart part and, followed by "--", the end of the body; this
	 * text must not appear inside any part's content.
	 */
	private static final String BOUNDARY = "----EducationFormBoundary";
	private static HttpResponseUtils instance;

	/**
	 * Lazily creates the single shared instance under the class lock, so two threads cannot both
	 * create one.
	 */
	public static synchronized HttpResponseUtils getInstace(Context context) {
		if (instance == null)
			instance = new HttpResponseUtils();
		return instance;
	}

	/**
	 * POST表单
	 */
	public void postJson(String url, Map<String, String> params,
			PostCommentResponseListener listener) {
		// A null file list makes request choose the URL-encoded branch.
		post(url, null, params, listener);
	}

	/**
	 * POST表单并上传文件（multipart/form-data），空路径不上传
	 */
	public void postJson(String url, List<String> files,
			Map<String, String> params, PostCommentResponseListener listener) {
		// Any non-null list, even an empty one, switches to multipart; null paths, empty paths and
		// paths that are not regular files are skipped.
		post(url, files, params, listener);
	}

	private void post(final String url, final List<String> files,
			final Map<String, String> params,
			final PostCommentResponseListener listener) {
		// Each call starts its own thread, so concurrent posts run in parallel and their callbacks
		// can arrive in any order.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String response = null;
				try {
					// Only IOException is caught here; on it response stays null, which the
					// listener receives as failure.
					response = request(url, files, params);
				} catch (IOException e) {
					Log.e(TAG, url, e);
				}
				final String result = response;
				// The listener runs on the main thread, so it may touch views; result is null
				// after a network error or a non-200 status.
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						try {
							// A JSONException thrown by the listener is logged with the URL
							// instead of crashing; other exceptions are not caught.
							listener.requestCompleted(result);
						} catch (JSONException e) {
							Log.e(TAG, url, e);
						}
					}
				});
			}
		}).start();
	}

	private String request(String url, List<String> files,
			Map<String, String> params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// 10 s to connect and 20 s per read; exceeding either throws an IOException, which post
		// turns into a null result.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		// The full body is built here before sending, so memory use grows by the whole size of
		// every uploaded file.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (files == null) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			StringBuilder sb = new StringBuilder();
			// params must not be null; entries with null values are skipped, and keys and values
			// are percent-encoded in UTF-8 in map iteration order, so a=1 2 and b=x&y become
			// a=1+2&b=x%26y.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() == null)
					continue;
				// The separator goes before every pair but the first one written, so skipped null
				// values leave no stray '&'.
				if (sb.length() > 0)
					sb.append('&');
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			body.write(sb.toString().getBytes("UTF-8"));
		} else {
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			// One part per non-null entry; names and values are written as they are, without
			// escaping.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() == null)
					continue;
				body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
						+ entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
			}
			// Every file goes under the same part name "file", so the server receives a repeated
			// field with that name.
			for (String path : files) {
				if (path == null || path.length() == 0 || !new File(path).isFile())
					continue;
				body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
						+ new File(path).getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(path);
				copy(in, body);
				in.close();
				// CRLF ends the file bytes before the next boundary line.
				body.write("\r\n".getBytes("UTF-8"));
			}
			// The closing boundary ends the body even when no field or file part was written.
			body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		}
		// getOutputStream opens the connection, and the buffered body is then sent in one write.
		OutputStream out = conn.getOutputStream();
		body.writeTo(out);
		out.close();
		try {
			// Any status other than 200, other 2xx codes included, yields null rather than the
			// error body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			copy(in, result);
			in.close();
			// Decoded as UTF-8 whatever charset the response declares.
			return result.toString("UTF-8");
		} finally {
			// disconnect sits in finally so the connection is released on both the null and the
			// success paths.
			conn.disconnect();
		}
	}

	/**
	 * Copies in 8 KB chunks until read returns -1; neither stream is closed here, so callers close
	 * them.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1)
			out.write(buffer, 0, len);
	}
}
