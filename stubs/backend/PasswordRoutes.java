/*
 * Backend stand-in: the password routes Student and Teacher share (backSend, backPwd, updatePwd),
 * each for the accounts of its own table. There is no SMS gateway: a reset code is kept in the
 * table "smscodes" and printed on the console.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

class PasswordRoutes {

	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(BackendServer server, String c, String accounts) {
		Store store = server.store;
		// 0 sent, 1 no such account, 2 bad mobile
		server.route(c, "backSend", request -> {
			String mobile = request.get("mobile");
			if (!mobile.matches("1\\d{10}"))
				return BackendServer.status(2);
			if (store.find(accounts, "mobile", mobile) == null)
				return BackendServer.status(1);
			sendCode(store, accounts, mobile, "backpwd");
			return BackendServer.status(0);
		});
		// 0 done, 1 code does not match, 2 no such account
		server.route(c, "backPwd", request -> {
			JsonObject account = store.find(accounts, "mobile", request.get("mobile"));
			if (account == null)
				return BackendServer.status(2);
			JsonObject sms = code(store, accounts, request.get("mobile"), "backpwd");
			if (sms == null || !Store.text(sms, "code").equals(request.get("vcode")))
				return BackendServer.status(1);
			store.table("smscodes").remove(sms);
			account.addProperty("pwd", request.get("pwd"));
			return BackendServer.status(0);
		});
		// 0 done, 1 failed (no such account, no new password), 2 wrong old password
		server.route(c, "updatePwd", request -> {
			JsonObject account = store.find(accounts, "ucode", request.get("ucode"));
			if (account == null || request.get("newpwd").isEmpty())
				return BackendServer.status(1);
			if (!Store.text(account, "pwd").equals(request.get("oldpwd")))
				return BackendServer.status(2);
			account.addProperty("pwd", request.get("newpwd"));
			return BackendServer.status(0);
		});
	}

	/** Makes a code for that use (backpwd, regist) of a mobile of that table, keeps it and "sends" it: it is printed. */
	static void sendCode(Store store, String accounts, String mobile, String use) {
		store.table("smscodes").remove(code(store, accounts, mobile, use));
		JsonObject sms = new JsonObject();
		sms.addProperty("accounts", accounts);
		sms.addProperty("mobile", mobile);
		sms.addProperty("use", use);
		sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
		sms.addProperty("time", System.currentTimeMillis() / 1000);
		store.table("smscodes").add(sms);
		System.out.println("SMS to " + mobile + ": 验证码 " + Store.text(sms, "code"));
	}

	/** The code last sent for that use to that mobile of that table, or null. */
	static JsonObject code(Store store, String accounts, String mobile, String use) {
		for (JsonElement row : store.where("smscodes", "mobile", mobile)) {
			JsonObject sms = row.getAsJsonObject();
			if (Store.text(sms, "accounts").equals(accounts) && Store.text(sms, "use").equals(use))
				return sms;
		}
		return null;
	}
}
