/*
 * Backend stand-in, controller Teacher.
 */
package backend;

class TeacherApi {

	static void register(BackendServer server) {
		passwordRoutes(server);
	}

	/** backSend, backPwd, updatePwd for the teachers table. */
	private static void passwordRoutes(BackendServer server) {
		PasswordRoutes.register(server, "Teacher", "teachers");
	}
}
