/*
 * Backend stand-in, controller Teacher.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class TeacherApi {

	static void register(BackendServer server) {
		passwordRoutes(server);
		teacherScreens(server);
		accountRoutes(server);
	}

	/** A teacher's login and avatar. */
	private static void accountRoutes(BackendServer server) {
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

	/** backSend, backPwd, updatePwd for the teachers table. */
	private static void passwordRoutes(BackendServer server) {
		PasswordRoutes.register(server, "Teacher", "teachers");
	}

	static void teacherScreens(BackendServer server) {
		Store store = server.store;
		BackendServer.Route classes = r -> BackendServer.page(teacherClasses(store, r.get("ucode")), r.getInt("page"));
		server.route("Teacher", "classes", classes);
		server.route("Teacher", "feedclasses", classes);
		server.route("Teacher", "statisclasses", classes);
		server.route("Teacher", "classview", r -> classview(store, r.get("ucode"), r.get("ccode")));
		server.route("Teacher", "addClassMemo", r -> addClassMemo(store, r));
		server.route("Teacher", "addClassComment", r -> addClassComment(store, r));
		server.route("Teacher", "recordDetail", r -> recordDetail(store, r.get("ccode"), r.get("itemid")));
		server.route("Teacher", "addSchoolRecord", r -> addSchoolRecord(store, r));
	}

	/** The classes the teacher teaches, each as a TeacherClass with its figures computed from the tables. */
	static JsonArray teacherClasses(Store store, String ucode) {
		JsonArray result = new JsonArray();
		for (JsonElement row : store.where("classes", "teacher", ucode)) {
			JsonObject clazz = row.getAsJsonObject();
			String ccode = Store.text(clazz, "ccode");
			JsonObject tc = new JsonObject();
			for (String field : new String[] { "sname", "scode", "poster", "classname", "classnum", "ccode", "currtitle",
					"classroom", "consultman", "consultphone" })
				tc.addProperty(field, Store.text(clazz, field));
			tc.add("starttime", clazz.get("starttime"));
			tc.add("endtime", clazz.get("endtime"));
			List<String> started = startedItems(clazz);
			List<String> paid = paid(store, ccode);
			tc.addProperty("counts", started.size());
			tc.addProperty("items", clazz.getAsJsonArray("items").size());
			tc.addProperty("currnum", store.where("enrolments", "ccode", ccode).size());
			tc.addProperty("realnum", paid.size());
			// attendance: the paid students' class days with a check-in (on time or late), of all started days
			int attended = 0;
			for (String itemid : started)
				attended += checkedIn(store, ccode, itemid, paid, 0, "1", "3").size();
			tc.addProperty("recordrate", paid.isEmpty() || started.isEmpty() ? 0 : attended * 100 / (paid.size() * started.size()));
			int passnum = 0, certifinum = 0;
			for (JsonElement score : store.where("enrolments", "ccode", ccode)) {
				if (score.getAsJsonObject().has("score") && score.getAsJsonObject().get("score").getAsInt() >= 60)
					passnum++;
				if (!Store.text(score.getAsJsonObject(), "certifinum").isEmpty())
					certifinum++;
			}
			tc.addProperty("passnum", passnum);
			tc.addProperty("certifinum", certifinum);
			JsonObject feedback = feedback(store, ucode, ccode);
			tc.addProperty("star", feedback == null ? "" : Store.text(feedback, "star"));
			tc.addProperty("txt", feedback == null ? "" : Store.text(feedback, "txt"));
			result.add(tc);
		}
		return result;
	}

	/** The class days of one of the teacher's classes, each with the teacher's record of it. */
	static JsonArray classview(Store store, String ucode, String ccode) {
		JsonArray result = new JsonArray();
		JsonObject clazz = store.find("classes", "ccode", ccode);
		if (clazz == null || !Store.text(clazz, "teacher").equals(ucode))
			return result;
		for (JsonElement item : clazz.getAsJsonArray("items")) {
			JsonObject day = item.getAsJsonObject().deepCopy();
			JsonObject memo = memo(store, ccode, Store.text(day, "id"));
			day.addProperty("memo", memo == null ? "" : Store.text(memo, "memo"));
			result.add(day);
		}
		return result;
	}

	/** One teaching record a class day: 0 stored, 1 refused (not the teacher's class, no such day, empty, already recorded). */
	static JsonObject addClassMemo(Store store, BackendServer.Request r) {
		String ccode = r.get("ccode"), itemid = r.get("itemid"), text = r.get("memo").trim();
		JsonObject clazz = store.find("classes", "ccode", ccode);
		if (clazz == null || !Store.text(clazz, "teacher").equals(r.get("ucode")) || item(clazz, itemid) == null
				|| text.isEmpty() || memo(store, ccode, itemid) != null)
			return BackendServer.status(1);
		JsonObject row = new JsonObject();
		row.addProperty("ucode", r.get("ucode"));
		row.addProperty("ccode", ccode);
		row.addProperty("itemid", itemid);
		row.addProperty("memo", text);
		store.table("classmemos").add(row);
		return BackendServer.status(0);
	}

	/** The teacher's feedback on a class, stored or updated: 0; 1 bad ratings or empty text; 2 not the teacher's class. */
	static JsonObject addClassComment(Store store, BackendServer.Request r) {
		String ucode = r.get("ucode"), ccode = r.get("ccode"), star = r.get("star"), txt = r.get("txt").trim();
		JsonObject clazz = store.find("classes", "ccode", ccode);
		if (clazz == null || !Store.text(clazz, "teacher").equals(ucode))
			return BackendServer.status(2);
		if (!star.matches("[1-5](,[1-5]){3}") || txt.isEmpty())
			return BackendServer.status(1);
		JsonObject row = feedback(store, ucode, ccode);
		if (row == null) {
			row = new JsonObject();
			row.addProperty("ucode", ucode);
			row.addProperty("ccode", ccode);
			store.table("teachercomments").add(row);
		}
		row.addProperty("star", star);
		row.addProperty("txt", txt);
		return BackendServer.status(0);
	}

	/** Attendance of one class day: check-ins per period and the names of the absent, late and early. */
	static JsonObject recordDetail(Store store, String ccode, String itemid) {
		JsonObject clazz = store.find("classes", "ccode", ccode);
		JsonObject item = clazz == null ? null : item(clazz, itemid);
		if (item == null)
			return BackendServer.status(1);
		List<String> paid = paid(store, ccode);
		JsonObject result = BackendServer.status(0);
		JsonArray counts = new JsonArray();
		String[][] slots = { { "am", "上午", "amstarttime", "amenttime" }, { "pm", "下午", "pmstarttime", "pmendtime" },
				{ "night", "晚上", "nightstarttime", "nightendtime" } };
		for (int dpart = 1; dpart <= 3; dpart++) {
			String[] slot = slots[dpart - 1];
			if (!Store.text(item, "has" + slot[0]).equals("1"))
				continue;
			JsonObject count = new JsonObject();
			count.addProperty("period", slot[1] + " " + hhmm(Store.text(item, slot[2])) + "~" + hhmm(Store.text(item, slot[3])));
			count.addProperty("start", checkedIn(store, ccode, itemid, paid, dpart, "1", "3").size());
			count.addProperty("end", checkedIn(store, ccode, itemid, paid, dpart, "2", "4").size());
			counts.add(count);
		}
		result.add("counts", counts);
		Set<String> present = checkedIn(store, ccode, itemid, paid, 0, "1", "3");
		result.addProperty("attend", present.size());
		List<String> absent = new ArrayList<>(paid);
		absent.removeAll(present);
		result.add("absence", names(store, absent));
		result.add("late", names(store, checkedIn(store, ccode, itemid, paid, 0, "3")));
		result.add("early", names(store, checkedIn(store, ccode, itemid, paid, 0, "4")));
		return result;
	}

	/** A travel and lodging record for a college: 0 added, 1 refused, 2 the same record again. */
	static JsonObject addSchoolRecord(Store store, BackendServer.Request r) {
		String inschool = r.get("inschool");
		boolean hotel = inschool.equals("2");
		if (store.find("teachers", "ucode", r.get("ucode")) == null || store.find("schools", "scode", r.get("scode")) == null
				|| !(hotel || inschool.equals("1")) || !r.get("price").matches("\\d+"))
			return BackendServer.status(1);
		List<String> required = new ArrayList<>(List.of("uname", "station", "linea", "slphone"));
		if (hotel)
			required.addAll(List.of("hotel", "hphone", "lineb"));
		JsonObject row = new JsonObject();
		for (String field : new String[] { "scode", "ucode", "uname", "station", "hotel", "linea", "lineb", "hphone", "slphone" }) {
			if (required.contains(field) && r.get(field).trim().isEmpty())
				return BackendServer.status(1);
			row.addProperty(field, r.get(field));
		}
		row.addProperty("inschool", Integer.parseInt(inschool));
		row.addProperty("price", Integer.parseInt(r.get("price")));
		if (store.table("schoolrecords").contains(row))
			return BackendServer.status(2);
		store.table("schoolrecords").add(row);
		return BackendServer.status(0);
	}

	/** Ids of the class days that have begun: the day's first period starts before now. */
	static List<String> startedItems(JsonObject clazz) {
		List<String> result = new ArrayList<>();
		for (JsonElement element : clazz.getAsJsonArray("items")) {
			JsonObject item = element.getAsJsonObject();
			String start = Store.text(item, "amstarttime");
			if (!Store.text(item, "hasam").equals("1"))
				start = Store.text(item, Store.text(item, "haspm").equals("1") ? "pmstarttime" : "nightstarttime");
			int hhmm = start.isEmpty() ? 0 : Integer.parseInt(start);
			LocalDateTime begin = LocalDate.parse(Store.text(item, "showtime"), DateTimeFormatter.BASIC_ISO_DATE)
					.atTime(hhmm / 100, hhmm % 100);
			if (begin.isBefore(LocalDateTime.now()))
				result.add(Store.text(item, "id"));
		}
		return result;
	}

	/** Ucodes of the students who have paid for the class, in enrolment order. */
	static List<String> paid(Store store, String ccode) {
		List<String> result = new ArrayList<>();
		for (JsonElement row : store.where("enrolments", "ccode", ccode))
			if (Store.text(row.getAsJsonObject(), "paid").equals("1"))
				result.add(Store.text(row.getAsJsonObject(), "ucode"));
		return result;
	}

	/** Which of the students have a check-in of one of the types on the class day (dpart 0: any period). */
	static Set<String> checkedIn(Store store, String ccode, String itemid, List<String> students, int dpart, String... rtypes) {
		Set<String> found = new LinkedHashSet<>();
		for (JsonElement element : store.where("checkins", "itemid", itemid)) {
			JsonObject row = element.getAsJsonObject();
			if (Store.text(row, "ccode").equals(ccode) && (dpart == 0 || row.get("dpart").getAsInt() == dpart)
					&& List.of(rtypes).contains(Store.text(row, "rtype")))
				found.add(Store.text(row, "ucode"));
		}
		Set<String> result = new LinkedHashSet<>(students);
		result.retainAll(found);
		return result;
	}

	private static JsonArray names(Store store, Iterable<String> ucodes) {
		JsonArray result = new JsonArray();
		for (String ucode : ucodes) {
			JsonObject student = store.find("students", "ucode", ucode);
			result.add(student == null ? ucode : Store.text(student, "rname"));
		}
		return result;
	}

	private static String hhmm(String time) {
		if (time.isEmpty())
			return "";
		int value = Integer.parseInt(time);
		return String.format("%02d:%02d", value / 100, value % 100);
	}

	private static JsonObject item(JsonObject clazz, String itemid) {
		for (JsonElement item : clazz.getAsJsonArray("items"))
			if (Store.text(item.getAsJsonObject(), "id").equals(itemid))
				return item.getAsJsonObject();
		return null;
	}

	private static JsonObject memo(Store store, String ccode, String itemid) {
		for (JsonElement row : store.where("classmemos", "ccode", ccode))
			if (Store.text(row.getAsJsonObject(), "itemid").equals(itemid))
				return row.getAsJsonObject();
		return null;
	}

	private static JsonObject feedback(Store store, String ucode, String ccode) {
		for (JsonElement row : store.where("teachercomments", "ccode", ccode))
			if (Store.text(row.getAsJsonObject(), "ucode").equals(ucode))
				return row.getAsJsonObject();
		return null;
	}
}
