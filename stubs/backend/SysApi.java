/*
 * Backend stand-in, controller Sys: notices (list, read, unread count) and the chat guest account.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class SysApi {

	static void register(BackendServer server) {
		noticeRoutes(server);
		chatRoutes(server);
		registerWaitpay(server);
	}

	/** Notices of a user (ucode), newest first; "read" is 0 until readnotice. */
	private static void noticeRoutes(BackendServer server) {
		Store store = server.store;
		server.route("Sys", "notices", request -> {
			List<JsonElement> rows = new ArrayList<>();
			store.where("notices", "ucode", request.get("ucode")).forEach(rows::add);
			rows.sort(Comparator.comparingLong((JsonElement row) -> row.getAsJsonObject().get("ctime").getAsLong()).reversed());
			JsonArray all = new JsonArray();
			rows.forEach(all::add);
			return BackendServer.page(all, request.getInt("page"));
		});
		server.route("Sys", "readnotice", request -> {
			JsonObject notice = store.find("notices", "id", request.get("id"));
			if (notice == null)
				return BackendServer.status(1);
			notice.addProperty("read", 1);
			return BackendServer.status(0);
		});
		server.route("Sys", "noticenum", request -> {
			int num = 0;
			for (JsonElement row : store.where("notices", "ucode", request.get("ucode")))
				if (row.getAsJsonObject().get("read").getAsInt() == 0)
					num++;
			JsonObject result = BackendServer.status(0);
			result.addProperty("num", num);
			return result;
		});
	}

	/** The guest account of the chat service that online consultation signs in with. */
	private static void chatRoutes(BackendServer server) {
		server.route("Sys", "getChatUser", request -> {
			JsonObject account = server.store.table("chatusers").get(0).getAsJsonObject();
			JsonObject result = BackendServer.status(0);
			result.add("name", account.get("name"));
			result.add("pwd", account.get("pwd"));
			return result;
		});
	}

	/** waitpay: {status 0, clazz} of the student's latest unpaid class order, else {status 1}. */
	static void registerWaitpay(BackendServer server) {
		Store store = server.store;
		server.route("Sys", "waitpay", request -> {
			JsonObject result = BackendServer.status(1);
			for (JsonElement order : store.where("classorders", "ucode", request.get("ucode")))
				if ("0".equals(Store.text(order.getAsJsonObject(), "status"))) {
					result = BackendServer.status(0);
					result.add("clazz", ClazzApi.clazz(store,
							store.find("classes", "ccode", Store.text(order.getAsJsonObject(), "ccode"))));
				}
			return result;
		});
	}
}
