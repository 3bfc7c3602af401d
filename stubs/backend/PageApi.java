/*
 * Backend stand-in, controller Page: HTML pages the app opens in a WebView.
 */
package backend;

import com.google.gson.JsonObject;

class PageApi {

	static void register(BackendServer server) {
		registerGuide(server);
	}

	/** One course's introduction, and the seeded pages: About, the user agreement and the notes for examinees. */
	private static void registerGuide(BackendServer server) {
		server.route("Page", "coursedetail", request -> {
			JsonObject course = server.store.find("courses", "id", request.get("courseid"));
			if (course == null)
				return html("课程介绍", "<p>没有这门课程</p>");
			return html(Store.text(course, "cname"), Store.text(course, "intro"));
		});
		for (String a : new String[] { "about", "agree", "attention" })
			server.route("Page", a, request -> {
				JsonObject page = server.store.find("pages", "a", a);
				return html(Store.text(page, "title"), Store.text(page, "body"));
			});
	}

	/** A mobile page with the title as its heading. */
	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title + "</title></head>"
				+ "<body><h3>" + title + "</h3>" + body + "</body></html>";
	}
}
