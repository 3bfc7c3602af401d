/*
 * Backend stand-in, controller Sys: the class a student still has to pay for.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class SysApi {

	static void register(BackendServer server) {
		registerWaitpay(server);
	}

	/** waitpay: {status 0, clazz} of the student's first unpaid class order, else {status 1}. */
	static void registerWaitpay(BackendServer server) {
		Store store = server.store;
		server.route("Sys", "waitpay", request -> {
			for (JsonElement order : store.where("classorders", "ucode", request.get("ucode")))
				if ("0".equals(Store.text(order.getAsJsonObject(), "status"))) {
					JsonObject result = BackendServer.status(0);
					result.add("clazz", ClazzApi.clazz(store,
							store.find("classes", "ccode", Store.text(order.getAsJsonObject(), "ccode"))));
					return result;
				}
			return BackendServer.status(1);
		});
	}
}
