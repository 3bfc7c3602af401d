/*
 * Backend stand-in, controller School: a school's classes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class SchoolApi {

	static void register(BackendServer server) {
		registerClassList(server);
		teacherScreens(server);
		schoolList(server);
	}

	/** The schools by province code and name, paged, with their counts. */
	private static void schoolList(BackendServer server) {
		Store store = server.store;
		server.route("School", "lists", request -> {
			JsonArray found = new JsonArray();
			for (JsonElement row : store.table("schools")) {
				JsonObject school = row.getAsJsonObject();
				if ((request.get("pcode").isEmpty() || request.get("pcode").equals(Store.text(school, "pcode")))
						&& Store.text(school, "sname").contains(request.get("sname")))
					found.add(counted(store, school));
			}
			return BackendServer.page(found, request.getInt("page"));
		});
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

	/** The school with its numbers of classes, enrolled students and certified students. */
	private static JsonObject counted(Store store, JsonObject school) {
		JsonObject result = school.deepCopy();
		int classes = 0, students = 0, certified = 0;
		for (JsonElement clazz : store.where("classes", "scode", Store.text(school, "scode"))) {
			String ccode = Store.text(clazz.getAsJsonObject(), "ccode");
			classes++;
			students += store.where("enrolments", "ccode", ccode).size();
			for (JsonElement score : store.where("enrolments", "ccode", ccode))
				if (!Store.text(score.getAsJsonObject(), "certifinum").isEmpty())
					certified++;
		}
		result.addProperty("classnum", classes);
		result.addProperty("stdnums", students);
		result.addProperty("certifinums", certified);
		return result;
	}
}
