/*
 * Backend stand-in, controller Course.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CourseApi {

	static void register(BackendServer server) {
		registerGuide(server);
		questionRoutes(server);
	}

	/**
	 * The course guide: banner videos, featured courses, success stories (paged), certificates and
	 * recommended jobs (paged).
	 */
	private static void registerGuide(BackendServer server) {
		server.route("Course", "video", request -> server.store.table("banners"));
		server.route("Course", "courses", request -> {
			// the introduction is served as its own page (Page&a=coursedetail)
			JsonArray courses = new JsonArray();
			for (JsonElement row : server.store.table("courses")) {
				JsonObject course = row.getAsJsonObject().deepCopy();
				course.remove("intro");
				courses.add(course);
			}
			return courses;
		});
		server.route("Course", "cases", request -> BackendServer.page(server.store.table("cases"), request.getInt("page")));
		server.route("Course", "diploma", request -> server.store.table("diplomas"));
		server.route("Course", "position", request -> BackendServer.page(server.store.table("positions"), request.getInt("page")));
	}

	/** The common questions (FAQ), a bare array. */
	private static void questionRoutes(BackendServer server) {
		server.route("Course", "questions", request -> server.store.table("questions"));
	}
}
