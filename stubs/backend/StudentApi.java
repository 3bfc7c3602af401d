/*
 * Backend stand-in, controller Student: the student's account and belongings.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class StudentApi {

	static void register(BackendServer server) {
		registerVideos(server);
		passwordRoutes(server);
		registerStudentClasses(server);
		accountRoutes(server);
	}

	/** A student's account and profile: login, registration with an SMS code, info, update, avatar. */
	private static void accountRoutes(BackendServer server) {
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
			PasswordRoutes.sendCode(store, "students", mobile, "regist");
			return BackendServer.status(0);
		});
		server.route("Student", "register", request -> {
			String mobile = request.get("mobile");
			JsonObject code = PasswordRoutes.code(store, "students", mobile, "regist");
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

	/** The student's paid videos, paged. */
	private static void registerVideos(BackendServer server) {
		server.route("Student", "videos", request -> BackendServer.page(
				VideoApi.paidVideos(server.store, request.get("ucode")), request.getInt("page")));
	}

	/** backSend, backPwd, updatePwd for the students table. */
	private static void passwordRoutes(BackendServer server) {
		PasswordRoutes.register(server, "Student", "students");
	}

	/** A student's classes: other classes, own classes by type, rating, progress and notes, check-ins. */
	static void registerStudentClasses(BackendServer server) {
		Store store = server.store;
		server.route("Student", "otherclass", request -> otherclass(store, request.get("ucode")));
		server.route("Student", "clazzes", request -> clazzes(store, request.get("ucode"), request.getInt("type")));
		server.route("Student", "addClassComment", request -> addClassComment(store, request));
		server.route("Student", "progress", request -> progress(store, request.get("ucode"), request.get("ccode")));
		server.route("Student", "addClassMemo", request -> addClassMemo(store, request));
		server.route("Student", "record", request -> record(store, request.get("ucode"), request.get("ccode")));
	}

	/** The classes of the student's school that have not ended and that the student has not joined. */
	private static JsonArray otherclass(Store store, String ucode) {
		JsonArray result = new JsonArray();
		JsonObject student = store.find("students", "ucode", ucode);
		if (student == null)
			return result;
		for (JsonElement element : store.where("classes", "sname", Store.text(student, "colleage"))) {
			JsonObject row = element.getAsJsonObject();
			if (row.get("endtime").getAsLong() > ClazzApi.now()
					&& ClazzApi.enrolment(store, ucode, Store.text(row, "ccode")) == null)
				result.add(ClazzApi.schoolClass(store, row));
		}
		return result;
	}

	/**
	 * The student's classes as StudentClass: type 0 all, 1 not rated yet, 2 with a score, 3 with a
	 * certificate number.
	 */
	private static JsonArray clazzes(Store store, String ucode, int type) {
		JsonArray result = new JsonArray();
		for (JsonElement element : store.where("enrolments", "ucode", ucode)) {
			JsonObject enrolment = element.getAsJsonObject();
			String ccode = Store.text(enrolment, "ccode");
			if (type == 1 && ClazzApi.own(store, "classcomments", ucode, "ccode", ccode) != null
					|| type == 2 && Store.text(enrolment, "score").isEmpty()
					|| type == 3 && Store.text(enrolment, "certifinum").isEmpty())
				continue;
			JsonObject row = store.find("classes", "ccode", ccode);
			JsonObject clazz = new JsonObject();
			for (String field : new String[] { "ccode", "classname", "classnum", "endtime" })
				clazz.add(field, row.get(field));
			clazz.addProperty("items", row.getAsJsonArray("items").size());
			clazz.addProperty("counts", heldDays(row).size());
			result.add(clazz);
		}
		return result;
	}

	/** The class days held so far (today's included). */
	private static JsonArray heldDays(JsonObject row) {
		JsonArray days = new JsonArray();
		for (JsonElement day : row.getAsJsonArray("items"))
			if (Store.text(day.getAsJsonObject(), "showtime").compareTo(ClazzApi.today()) <= 0)
				days.add(day);
		return days;
	}

	/** One rating a student and class: 1 no stars or text, 2 not in the class, 3 rated already. */
	private static JsonObject addClassComment(Store store, BackendServer.Request request) {
		String ucode = request.get("ucode");
		String ccode = request.get("ccode");
		if (ClazzApi.enrolment(store, ucode, ccode) == null)
			return BackendServer.status(2);
		if (ClazzApi.own(store, "classcomments", ucode, "ccode", ccode) != null)
			return BackendServer.status(3);
		if (!request.get("star").matches("[1-5](,[1-5])*") || request.get("txt").trim().isEmpty())
			return BackendServer.status(1);
		JsonObject comment = ClazzApi.row("ucode", ucode, "ccode", ccode, "star", request.get("star"), "txt", request.get("txt"));
		comment.addProperty("ctime", ClazzApi.now());
		store.table("classcomments").add(comment);
		return BackendServer.status(0);
	}

	/** The class days of a class the student is in, each with the student's note ("" when none). */
	private static JsonArray progress(Store store, String ucode, String ccode) {
		JsonArray result = new JsonArray();
		JsonObject row = store.find("classes", "ccode", ccode);
		if (row == null || ClazzApi.enrolment(store, ucode, ccode) == null)
			return result;
		for (JsonElement element : row.getAsJsonArray("items")) {
			JsonObject item = element.getAsJsonObject().deepCopy();
			JsonObject memo = ClazzApi.own(store, "classmemos", ucode, "itemid", Store.text(item, "id"));
			item.addProperty("memo", memo == null ? "" : Store.text(memo, "memo"));
			result.add(item);
		}
		return result;
	}

	/** One note a student and class day held so far; 1 refused (empty, not held, not in the class, noted already). */
	private static JsonObject addClassMemo(Store store, BackendServer.Request request) {
		String ucode = request.get("ucode");
		String ccode = request.get("ccode");
		String itemid = request.get("itemid");
		JsonObject row = store.find("classes", "ccode", ccode);
		boolean held = false;
		if (row != null)
			for (JsonElement day : heldDays(row))
				held |= itemid.equals(Store.text(day.getAsJsonObject(), "id"));
		if (!held || ClazzApi.enrolment(store, ucode, ccode) == null || ClazzApi.own(store, "classmemos", ucode, "itemid", itemid) != null
				|| request.get("memo").trim().isEmpty())
			return BackendServer.status(1);
		store.table("classmemos").add(ClazzApi.row("ucode", ucode, "ccode", ccode, "itemid", itemid, "memo", request.get("memo")));
		return BackendServer.status(0);
	}

	/**
	 * RecordReuslt: the check-ins of each class day held so far; attend = days with a check-in,
	 * absence = past days without one.
	 */
	private static JsonObject record(Store store, String ucode, String ccode) {
		JsonObject row = store.find("classes", "ccode", ccode);
		if (row == null || ClazzApi.enrolment(store, ucode, ccode) == null)
			return BackendServer.status(1);
		JsonArray items = new JsonArray();
		int attend = 0, absence = 0;
		for (JsonElement element : heldDays(row)) {
			String itemid = Store.text(element.getAsJsonObject(), "id");
			JsonArray records = new JsonArray();
			for (JsonElement checkin : store.where("checkins", "ucode", ucode)) {
				JsonObject c = checkin.getAsJsonObject();
				if (itemid.equals(Store.text(c, "itemid"))) {
					JsonObject record = new JsonObject();
					for (String field : new String[] { "dpart", "rtype", "ctime" })
						record.add(field, c.get(field));
					records.add(record);
				}
			}
			String showtime = Store.text(element.getAsJsonObject(), "showtime");
			if (records.size() > 0)
				attend++;
			else if (showtime.compareTo(ClazzApi.today()) < 0)
				absence++;
			JsonObject item = new JsonObject();
			item.addProperty("showtime", showtime);
			item.add("records", records);
			items.add(item);
		}
		JsonObject result = BackendServer.status(0);
		result.addProperty("attend", attend);
		result.addProperty("absence", absence);
		result.add("items", items);
		return result;
	}

	/** The student as the app stores it: every field but the password, with status 0. */
	static JsonObject profile(JsonObject account) {
		JsonObject result = account.deepCopy();
		result.remove("pwd");
		result.remove("mobile");
		result.addProperty("status", 0);
		return result;
	}
}
