/*
 * Backend stand-in, controller School: a school's classes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

class SchoolApi {

	static void register(BackendServer server) {
		registerClassList(server);
		teacherScreens(server);
	}

	/** classList: the classes of a school as SchoolClass. */
	static void registerClassList(BackendServer server) {
		Store store = server.store;
		server.route("School", "classList", request -> {
			JsonArray result = new JsonArray();
			for (JsonElement row : store.where("classes", "scode", request.get("scode")))
				result.add(ClazzApi.schoolClass(store, row.getAsJsonObject()));
			return result;
		});
	}

	static void teacherScreens(BackendServer server) {
		Store store = server.store;
		// newest first
		server.route("School", "record", r -> {
			JsonArray rows = store.where("schoolrecords", "scode", r.get("scode"));
			JsonArray newest = new JsonArray();
			for (int i = rows.size() - 1; i >= 0; i--)
				newest.add(rows.get(i));
			return BackendServer.page(newest, r.getInt("page"));
		});
	}
}
