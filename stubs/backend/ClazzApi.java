/*
 * Backend stand-in, controller Clazz: a class's details, applying for a class (the class order),
 * score and certificate look-ups and the certificate order.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

class ClazzApi {

	static void register(BackendServer server) {
		registerStudentClasses(server);
		teacherScreens(server);
	}

	/** What a student does with a class: details, class order, score, certificate. */
	static void registerStudentClasses(BackendServer server) {
		Store store = server.store;
		server.route("Clazz", "detail", request -> detail(store, request.get("ccode")));
		server.route("Clazz", "apply", request -> apply(store, request));
		server.route("Clazz", "checkScore", request -> checkScore(store, request));
		server.route("Clazz", "checkcertifi", request -> checkcertifi(store, request));
		server.route("Clazz", "certifiapply", request -> certifiapply(store, request));
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String today() {
		return LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
	}

	/** The student's enrolment in the class, or null. */
	static JsonObject enrolment(Store store, String ucode, String ccode) {
		return own(store, "enrolments", ucode, "ccode", ccode);
	}

	/** The first of the student's rows of a table whose field equals the value, or null. */
	static JsonObject own(Store store, String table, String ucode, String field, String value) {
		for (JsonElement row : store.where(table, "ucode", ucode))
			if (value.equals(Store.text(row.getAsJsonObject(), field)))
				return row.getAsJsonObject();
		return null;
	}

	/** A new row of the given fields and values. */
	static JsonObject row(String... fieldsAndValues) {
		JsonObject row = new JsonObject();
		for (int i = 0; i < fieldsAndValues.length; i += 2)
			row.addProperty(fieldsAndValues[i], fieldsAndValues[i + 1]);
		return row;
	}

	/** A class as SchoolClass: its name, size, sign-ups and start. */
	static JsonObject schoolClass(Store store, JsonObject row) {
		JsonObject result = new JsonObject();
		for (String field : new String[] { "ccode", "classname", "classnum", "maxnum", "starttime" })
			result.add(field, row.get(field));
		result.addProperty("currnum", store.where("enrolments", "ccode", Store.text(row, "ccode")).size());
		return result;
	}

	/** A class as Clazz: SchoolClass with its school, room, consultant, enrolment window and fees. */
	static JsonObject clazz(Store store, JsonObject row) {
		JsonObject result = schoolClass(store, row);
		for (String field : new String[] { "sname", "classroom", "consultman", "consultphone", "enterstarttime",
				"enterendtime", "enterfee", "bookfee", "trainfee", "examfee", "totalfee" })
			result.add(field, row.get(field));
		return result;
	}

	/** {status, clazz, items: a day each, with the titles of its slots}. */
	private static JsonObject detail(Store store, String ccode) {
		JsonObject row = store.find("classes", "ccode", ccode);
		if (row == null)
			return BackendServer.status(1);
		JsonArray items = new JsonArray();
		for (JsonElement element : row.getAsJsonArray("items")) {
			JsonObject day = element.getAsJsonObject();
			JsonArray titles = new JsonArray();
			for (String slot : new String[] { "am", "pm", "night" }) {
				if (!"1".equals(Store.text(day, "has" + slot)))
					continue;
				JsonObject title = new JsonObject();
				String end = slot.equals("am") ? "amenttime" : slot + "endtime";
				title.addProperty("time", hhmm(Store.text(day, slot + "starttime")) + "-" + hhmm(Store.text(day, end)));
				title.addProperty("title", Store.text(day, slot + "title"));
				titles.add(title);
			}
			JsonObject item = new JsonObject();
			item.add("titles", titles);
			items.add(item);
		}
		JsonObject result = BackendServer.status(0);
		result.add("clazz", clazz(store, row));
		result.add("items", items);
		return result;
	}

	/** "830" → "08:30" */
	private static String hhmm(String time) {
		int t = Integer.parseInt(time);
		return String.format("%02d:%02d", t / 100, t % 100);
	}

	/**
	 * Applies for a class: an unpaid class order of its fees (one per student and class, kept until
	 * paid). 1 no such student, in the class already, outside the enrolment window or the class full,
	 * 2 no such class, 3 amount not the fee.
	 */
	private static JsonObject apply(Store store, BackendServer.Request request) {
		String ucode = request.get("ucode");
		JsonObject row = store.find("classes", "ccode", request.get("ccode"));
		if (row == null)
			return BackendServer.status(2);
		long now = now();
		if (store.find("students", "ucode", ucode) == null || enrolment(store, ucode, Store.text(row, "ccode")) != null
				|| now < row.get("enterstarttime").getAsLong() || now > row.get("enterendtime").getAsLong()
				|| schoolClass(store, row).get("currnum").getAsInt() >= row.get("maxnum").getAsInt())
			return BackendServer.status(1);
		if (fen(request.get("amount")) != row.get("totalfee").getAsInt())
			return BackendServer.status(3);
		JsonObject order = unpaidClassOrder(store, ucode, Store.text(row, "ccode"));
		if (order == null) {
			order = row("id", store.newId(), "ucode", ucode, "ccode", Store.text(row, "ccode"), "title",
					Store.text(row, "sname") + Store.text(row, "classname") + Store.text(row, "classnum"), "status", "0",
					"amount", Store.text(row, "totalfee"));
			for (String fee : new String[] { "bookfee", "enterfee", "trainfee", "examfee" })
				order.addProperty(fee, Store.text(row, fee));
			store.table("classorders").add(order);
		}
		order.addProperty("starttime", String.valueOf(now));
		order.addProperty("payway", request.get("payway"));
		return orderGen(order);
	}

	/** The student's unpaid order for the class, or null. */
	static JsonObject unpaidClassOrder(Store store, String ucode, String ccode) {
		for (JsonElement row : store.where("classorders", "ucode", ucode))
			if (ccode.equals(Store.text(row.getAsJsonObject(), "ccode")) && "0".equals(Store.text(row.getAsJsonObject(), "status")))
				return row.getAsJsonObject();
		return null;
	}

	/** An amount as the app sends it ("200000.0", fen) in whole fen; -1 when it is no number. */
	private static int fen(String amount) {
		try {
			return (int) Math.round(Double.parseDouble(amount));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** OrderGenResult {status 0, orderid, notify} of an order. */
	private static JsonObject orderGen(JsonObject order) {
		JsonObject result = BackendServer.status(0);
		result.addProperty("orderid", Store.text(order, "id"));
		result.addProperty("notify", "http://203.0.113.10/index.php?m=Api&c=Order&a=notify");
		return result;
	}

	/**
	 * The enrolment that the name and ID card number find in the class, as CheckScore; status 1
	 * when nothing matches.
	 */
	private static JsonObject checkStudent(Store store, BackendServer.Request request) {
		JsonObject student = null;
		for (JsonElement row : store.where("students", "rname", request.get("sname")))
			if (request.get("cardid").equals(Store.text(row.getAsJsonObject(), "idcard")))
				student = row.getAsJsonObject();
		JsonObject enrolment = student == null ? null : enrolment(store, Store.text(student, "ucode"), request.get("ccode"));
		if (enrolment == null)
			return BackendServer.status(1);
		JsonObject result = BackendServer.status(0);
		for (String field : new String[] { "ucode", "rname", "sex", "idcard", "colleage", "major", "stdid" })
			result.add(field, student.get(field));
		result.add("score", enrolment.get("score"));
		result.addProperty("certifinum", Store.text(enrolment, "certifinum"));
		return result;
	}

	/** The score of a class exam: 1 no result, 2 the student has not rated the class yet. */
	private static JsonObject checkScore(Store store, BackendServer.Request request) {
		JsonObject result = checkStudent(store, request);
		if (result.get("status").getAsInt() != 0 || !result.has("score") || result.get("score").isJsonNull())
			return BackendServer.status(1);
		return own(store, "classcomments", Store.text(result, "ucode"), "ccode", request.get("ccode")) != null ? result
				: BackendServer.status(2);
	}

	/** The certificate number of a class (blank when there is none yet): 1 no result. */
	private static JsonObject checkcertifi(Store store, BackendServer.Request request) {
		return checkStudent(store, request);
	}

	/**
	 * Applies for (types 0, a pass of 60 or more needed) or registers (types 1, the certificate
	 * number needed) a certificate: an unpaid certificate order at the server's fee, answered with
	 * that fee in "amount". applycode, the order of an earlier answer, applies again with it while
	 * unpaid. 1 refused.
	 */
	private static JsonObject certifiapply(Store store, BackendServer.Request request) {
		String ucode = request.get("ucode");
		String ccode = request.get("ccode");
		JsonObject enrolment = enrolment(store, ucode, ccode);
		JsonObject fee = store.find("certififees", "types", request.get("types"));
		if (enrolment == null || fee == null)
			return BackendServer.status(1);
		if (request.get("types").equals("0") ? Store.text(enrolment, "score").isEmpty()
				|| enrolment.get("score").getAsInt() < 60
				: Store.text(enrolment, "certifinum").isEmpty()
						|| !Store.text(enrolment, "certifinum").equals(request.get("certifinum")))
			return BackendServer.status(1);
		JsonObject order = store.find("certifiorders", "id", request.get("applycode"));
		if (order == null || !ucode.equals(Store.text(order, "ucode")) || !"0".equals(Store.text(order, "status"))) {
			JsonObject row = store.find("classes", "ccode", ccode);
			long now = now();
			order = row("id", store.newId(), "ucode", ucode, "ccode", ccode, "types", request.get("types"), "title",
					Store.text(row, "classname") + Store.text(row, "classnum") + Store.text(fee, "title"), "status", "0",
					"certifistart", String.valueOf(now), "certifiend", String.valueOf(now + fee.get("days").getAsLong() * 86400),
					"amount", Store.text(fee, "fee"));
			store.table("certifiorders").add(order);
		}
		order.addProperty("payway", request.get("payway"));
		JsonObject result = orderGen(order);
		result.addProperty("amount", order.get("amount").getAsInt());
		return result;
	}

	static void teacherScreens(BackendServer server) {
		Store store = server.store;
		server.route("Clazz", "students", r -> BackendServer.page(students(store, r.get("ccode")), r.getInt("page")));
		server.route("Clazz", "stdComment", r -> BackendServer.page(stdComments(store, r.get("ccode")), r.getInt("page")));
		server.route("Clazz", "classitem", r -> {
			JsonObject clazz = store.find("classes", "ccode", r.get("ccode"));
			return clazz == null ? new JsonArray() : clazz.getAsJsonArray("items");
		});
	}

	/** The students enrolled in the class, as ClassStudent. */
	static JsonArray students(Store store, String ccode) {
		JsonArray result = new JsonArray();
		for (JsonElement enrolment : store.where("enrolments", "ccode", ccode)) {
			JsonObject student = store.find("students", "ucode", Store.text(enrolment.getAsJsonObject(), "ucode"));
			if (student == null)
				continue;
			JsonObject row = new JsonObject();
			for (String field : new String[] { "rname", "colleage", "major", "stdid", "mobile", "idcard", "email" })
				row.addProperty(field, Store.text(student, field));
			row.add("sex", student.get("sex"));
			result.add(row);
		}
		return result;
	}

	/** The students' ratings of the class, as Comment. */
	static JsonArray stdComments(Store store, String ccode) {
		JsonArray result = new JsonArray();
		for (JsonElement element : store.where("classcomments", "ccode", ccode)) {
			JsonObject row = new JsonObject();
			row.addProperty("star", Store.text(element.getAsJsonObject(), "star"));
			row.addProperty("txt", Store.text(element.getAsJsonObject(), "txt"));
			result.add(row);
		}
		return result;
	}
}
