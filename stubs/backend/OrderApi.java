/*
 * Backend stand-in, controller Order: a student's class, video and certificate orders, paged.
 */
package backend;

class OrderApi {

	static void register(BackendServer server) {
		for (String kind : new String[] { "class", "video", "certifi" })
			server.route("Order", kind + "order", request -> BackendServer.page(
					server.store.where(kind + "orders", "ucode", request.get("ucode")), request.getInt("page")));
	}
}
