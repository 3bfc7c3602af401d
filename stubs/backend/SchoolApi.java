/*
 * Backend stand-in, controller School: the schools.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class SchoolApi {

	static void register(BackendServer server) {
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

	/** The school with its numbers of classes, enrolled students and certified students. */
	private static JsonObject counted(Store store, JsonObject school) {
		JsonObject result = school.deepCopy();
		int classes = 0, students = 0, certified = 0;
		for (JsonElement clazz : store.where("classes", "scode", Store.text(school, "scode"))) {
			String ccode = Store.text(clazz.getAsJsonObject(), "ccode");
			classes++;
			students += store.where("enrolments", "ccode", ccode).size();
			for (JsonElement score : store.where("scores", "ccode", ccode))
				if (!Store.text(score.getAsJsonObject(), "certifinum").isEmpty())
					certified++;
		}
		result.addProperty("classnum", classes);
		result.addProperty("stdnums", students);
		result.addProperty("certifinums", certified);
		return result;
	}
}
