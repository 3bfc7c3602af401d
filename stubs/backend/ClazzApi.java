/*
 * Backend stand-in, controller Clazz. For the teacher's screens: a class's roster, the students'
 * ratings of it and its class days.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ClazzApi {

	static void register(BackendServer server) {
		teacherScreens(server);
	}

	static void teacherScreens(BackendServer server) {
		Store store = server.store;
		server.route("Clazz", "students", r -> BackendServer.page(students(store, r.get("ccode")), r.getInt("page")));
		server.route("Clazz", "stdComment", r -> BackendServer.page(stdComments(store, r.get("ccode")), r.getInt("page")));
		server.route("Clazz", "classitem", r -> {
			JsonObject clazz = store.find("classes", "ccode", r.get("ccode"));
			return clazz == null ? new JsonArray() : clazz.getAsJsonArray("items");
		});
	}

	/** The students enrolled in the class, as ClassStudent. */
	static JsonArray students(Store store, String ccode) {
		JsonArray result = new JsonArray();
		for (JsonElement enrolment : store.where("enrolments", "ccode", ccode)) {
			JsonObject student = store.find("students", "ucode", Store.text(enrolment.getAsJsonObject(), "ucode"));
			if (student == null)
				continue;
			JsonObject row = new JsonObject();
			for (String field : new String[] { "rname", "colleage", "major", "stdid", "mobile", "idcard", "email" })
				row.addProperty(field, Store.text(student, field));
			row.add("sex", student.get("sex"));
			result.add(row);
		}
		return result;
	}

	/** The students' ratings of the class, as Comment. */
	static JsonArray stdComments(Store store, String ccode) {
		JsonArray result = new JsonArray();
		for (JsonElement element : store.where("classcomments", "ccode", ccode)) {
			JsonObject row = new JsonObject();
			row.addProperty("star", Store.text(element.getAsJsonObject(), "star"));
			row.addProperty("txt", Store.text(element.getAsJsonObject(), "txt"));
			result.add(row);
		}
		return result;
	}
}
