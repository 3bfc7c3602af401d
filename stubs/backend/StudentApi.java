/*
 * Backend stand-in, controller Student.
 */
package backend;

class StudentApi {

	static void register(BackendServer server) {
		passwordRoutes(server);
	}

	/** backSend, backPwd, updatePwd for the students table. */
	private static void passwordRoutes(BackendServer server) {
		PasswordRoutes.register(server, "Student", "students");
	}
}
