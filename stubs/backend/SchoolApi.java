/*
 * Backend stand-in, controller School: a school's classes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

class SchoolApi {

	static void register(BackendServer server) {
		registerClassList(server);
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
}
