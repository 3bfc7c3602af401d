/*
 * Backend stand-in, controller Student: a student's account and profile.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Random;

class StudentApi {

	private static final Random RANDOM = new Random();

	static void register(BackendServer server) {
		Store store = server.store;
		server.route("Student", "login", request -> {
			JsonObject student = store.find("students", "mobile", request.get("name"));
			if (student == null || !Store.text(student, "pwd").equals(request.get("pwd")))
				return BackendServer.status(1);
			return profile(student);
		});
		server.route("Student", "registSend", request -> {
			String mobile = request.get("mobile");
			if (!mobile.matches("1\\d{10}"))
				return BackendServer.status(2);
			if (store.find("students", "mobile", mobile) != null)
				return BackendServer.status(1);
			sendCode(store, mobile);
			return BackendServer.status(0);
		});
		server.route("Student", "register", request -> {
			String mobile = request.get("mobile");
			JsonObject code = store.find("smscodes", "mobile", mobile);
			if (code == null || !Store.text(code, "code").equals(request.get("vcode")))
				return BackendServer.status(1);
			if (System.currentTimeMillis() / 1000 - code.get("time").getAsLong() > 600)
				return BackendServer.status(2);
			if (store.find("students", "mobile", mobile) != null)
				return BackendServer.status(3);
			store.table("smscodes").remove(code);
			JsonObject student = new JsonObject();
			student.addProperty("ucode", "S" + store.newId());
			student.addProperty("mobile", mobile);
			student.addProperty("pwd", request.get("pwd"));
			for (String field : new String[] { "rname", "colleage", "branch", "schoolclass", "major", "stdid", "idcard", "email", "photo", "avator" })
				student.addProperty(field, "");
			student.addProperty("sex", 0);
			store.table("students").add(student);
			return profile(student);
		});
		server.route("Student", "info", request -> {
			JsonObject student = store.find("students", "ucode", request.get("ucode"));
			return student == null ? BackendServer.status(1) : profile(student);
		});
		server.route("Student", "update", request -> {
			JsonObject student = store.find("students", "ucode", request.get("ucode"));
			if (student == null)
				return BackendServer.status(1);
			for (String field : new String[] { "rname", "colleage", "branch", "schoolclass", "major", "stdid", "idcard", "email" })
				student.addProperty(field, request.get(field));
			student.addProperty("sex", request.getInt("sex"));
			if (request.file != null)
				student.addProperty("photo", store.saveUpload("photo", request.file, request.fileName));
			return BackendServer.status(0);
		});
		server.route("Student", "avator", request -> {
			JsonObject student = store.find("students", "ucode", request.get("ucode"));
			if (student == null || request.file == null)
				return BackendServer.status(1);
			String url = store.saveUpload("avator", request.file, request.fileName);
			student.addProperty("avator", url);
			student.addProperty("photo", url);
			JsonObject result = BackendServer.status(0);
			result.addProperty("url", url);
			return result;
		});
	}

	/** The student as the app stores it: every field but the password, with status 0. */
	static JsonObject profile(JsonObject account) {
		JsonObject result = account.deepCopy();
		result.remove("pwd");
		result.remove("mobile");
		result.addProperty("status", 0);
		return result;
	}

	/** Makes a code for the mobile, keeps it and "sends" it: the SMS gateway prints it. */
	static void sendCode(Store store, String mobile) {
		store.table("smscodes").remove(store.find("smscodes", "mobile", mobile));
		JsonObject code = new JsonObject();
		code.addProperty("mobile", mobile);
		code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
		code.addProperty("time", System.currentTimeMillis() / 1000);
		store.table("smscodes").add(code);
		System.out.println("SMS to " + mobile + ": " + Store.text(code, "code"));
	}
}
