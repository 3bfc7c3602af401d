/*
 * Backend stand-in, controller Teacher: a teacher's account.
 */
package backend;

import com.google.gson.JsonObject;

class TeacherApi {

	static void register(BackendServer server) {
		Store store = server.store;
		server.route("Teacher", "login", request -> {
			JsonObject teacher = store.find("teachers", "mobile", request.get("name"));
			if (teacher == null || !Store.text(teacher, "pwd").equals(request.get("pwd")))
				return BackendServer.status(1);
			return StudentApi.profile(teacher);
		});
		server.route("Teacher", "updateAvator", request -> {
			JsonObject teacher = store.find("teachers", "ucode", request.get("ucode"));
			if (teacher == null || request.file == null)
				return BackendServer.status(1);
			String url = store.saveUpload("avator", request.file, request.fileName);
			teacher.addProperty("avator", url);
			JsonObject result = BackendServer.status(0);
			result.addProperty("url", url);
			return result;
		});
	}
}
