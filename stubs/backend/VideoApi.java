/*
 * Backend stand-in, controller Video: micro-course videos by tag, their purchase (an unpaid order)
 * and the students' survey about them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class VideoApi {

	/** Where a payment service would report a paid order; the billing stand-ins never pay. */
	static final String NOTIFY = "http://203.0.113.10/index.php?m=Api&c=Order&a=notify";

	static void register(BackendServer server) {
		Store store = server.store;
		server.route("Video", "recommd", request -> store.where("videos", "recommd", "1"));
		// tag 0: all videos
		server.route("Video", "lists", request -> BackendServer.page(request.get("type").equals("0")
				? store.table("videos") : store.where("videos", "tags", request.get("type")), request.getInt("page")));
		server.route("Video", "about", request -> store.where("videos", "tags", request.get("tags")));
		server.route("Video", "isbuy", request -> BackendServer.status(
				bought(store, request.get("ucode"), request.get("vid")) ? 1 : 0));
		server.route("Video", "buy", request -> buy(store, request));
		// 0: the student has answered the survey about this video
		server.route("Video", "selfcomment", request -> BackendServer.status(
				survey(store, request.get("ucode"), request.get("vid")) != null ? 0 : 1));
		server.route("Video", "comment", request -> comment(store, request));
	}

	/** Whether the student has a paid order for the video. */
	static boolean bought(Store store, String ucode, String vid) {
		for (JsonElement row : store.where("videoorders", "ucode", ucode)) {
			JsonObject order = row.getAsJsonObject();
			if (Store.text(order, "vid").equals(vid) && Store.text(order, "status").equals("1"))
				return true;
		}
		return false;
	}

	/** 0 with the new unpaid order's id; 1 no such student, bad payway or already bought; 2 no such video; 3 amount is not the price. */
	private static JsonObject buy(Store store, BackendServer.Request request) {
		String ucode = request.get("ucode");
		String payway = request.get("payway");
		JsonObject video = store.find("videos", "id", request.get("vid"));
		if (video == null)
			return BackendServer.status(2);
		if (store.find("students", "ucode", ucode) == null || !(payway.equals("1") || payway.equals("2"))
				|| bought(store, ucode, Store.text(video, "id")))
			return BackendServer.status(1);
		try {
			if (Double.parseDouble(request.get("amount")) != video.get("price").getAsInt())
				return BackendServer.status(3);
		} catch (NumberFormatException e) {
			return BackendServer.status(3);
		}
		JsonObject order = new JsonObject();
		order.addProperty("orderid", store.newId());
		order.addProperty("ucode", ucode);
		order.addProperty("vid", Store.text(video, "id"));
		for (String field : new String[] { "title", "teacher", "poster" })
			order.addProperty(field, Store.text(video, field));
		order.addProperty("amount", Store.text(video, "price"));
		order.addProperty("payway", payway);
		order.addProperty("status", "0");
		order.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
		store.table("videoorders").add(order);
		JsonObject result = BackendServer.status(0);
		result.addProperty("orderid", Store.text(order, "orderid"));
		result.addProperty("notify", NOTIFY);
		return result;
	}

	private static JsonObject survey(Store store, String ucode, String vid) {
		for (JsonElement row : store.where("videocomments", "ucode", ucode))
			if (Store.text(row.getAsJsonObject(), "vid").equals(vid))
				return row.getAsJsonObject();
		return null;
	}

	/** One survey a student and video: helpful 1-2, priceok 1-3. */
	private static JsonObject comment(Store store, BackendServer.Request request) {
		String ucode = request.get("ucode");
		String vid = request.get("vid");
		int helpful = request.getInt("helpful");
		int priceok = request.getInt("priceok");
		if (store.find("students", "ucode", ucode) == null || store.find("videos", "id", vid) == null
				|| helpful < 1 || helpful > 2 || priceok < 1 || priceok > 3 || survey(store, ucode, vid) != null)
			return BackendServer.status(1);
		JsonObject row = new JsonObject();
		row.addProperty("ucode", ucode);
		row.addProperty("vid", vid);
		row.addProperty("helpful", helpful);
		row.addProperty("priceok", priceok);
		store.table("videocomments").add(row);
		return BackendServer.status(0);
	}

	/** The videos the student has paid for. */
	static JsonArray paidVideos(Store store, String ucode) {
		JsonArray videos = new JsonArray();
		for (JsonElement row : store.table("videos"))
			if (bought(store, ucode, Store.text(row.getAsJsonObject(), "id")))
				videos.add(row);
		return videos;
	}
}
