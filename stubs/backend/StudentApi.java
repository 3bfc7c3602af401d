/*
 * Backend stand-in, controller Student: the student's account and belongings.
 */
package backend;

class StudentApi {

	static void register(BackendServer server) {
		registerVideos(server);
		passwordRoutes(server);
	}

	// ---- micro-course videos (issue 5) ----

	/** The student's paid videos, paged. */
	private static void registerVideos(BackendServer server) {
		server.route("Student", "videos", request -> BackendServer.page(
				VideoApi.paidVideos(server.store, request.get("ucode")), request.getInt("page")));
	}

	/** backSend, backPwd, updatePwd for the students table. */
	private static void passwordRoutes(BackendServer server) {
		PasswordRoutes.register(server, "Student", "students");
	}
}
