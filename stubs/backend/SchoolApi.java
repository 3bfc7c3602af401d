/*
 * Backend stand-in, controller School. For the teacher's screens: the travel and lodging records
 * of a college.
 */
package backend;

import com.google.gson.JsonArray;

class SchoolApi {

	static void register(BackendServer server) {
		teacherScreens(server);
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
