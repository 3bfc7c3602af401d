/*
 * Backend stand-in, controller Course.
 */
package backend;

class CourseApi {

	static void register(BackendServer server) {
		questionRoutes(server);
	}

	/** The common questions (FAQ), a bare array. */
	private static void questionRoutes(BackendServer server) {
		server.route("Course", "questions", request -> server.store.table("questions"));
	}
}
