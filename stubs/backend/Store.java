/*
 * The backend stand-in's data: tables of JSON objects seeded from seed.json and kept in memory,
 * and the files it serves (seeded under files/, and uploads). Seed dates are relative to today:
 * "now+N" / "now-N" become the Unix seconds of now plus or minus N days, "date+N" / "date-N" that
 * day as yyyyMMdd.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {

	private static final Pattern DATE = Pattern.compile("(now|date)([+-]\\d+)");

	private final JsonObject tables;
	private final Map<String, byte[]> uploads = new HashMap<>();
	private int nextId = 1000;

	Store() {
		try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
			tables = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		resolveDates(tables);
	}

	private static void resolveDates(JsonElement element) {
		if (element.isJsonArray()) {
			JsonArray array = element.getAsJsonArray();
			for (int i = 0; i < array.size(); i++) {
				JsonElement resolved = resolveDate(array.get(i));
				if (resolved != null)
					array.set(i, resolved);
				else
					resolveDates(array.get(i));
			}
		} else if (element.isJsonObject()) {
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
				JsonElement resolved = resolveDate(entry.getValue());
				if (resolved != null)
					entry.setValue(resolved);
				else
					resolveDates(entry.getValue());
			}
		}
	}

	private static JsonElement resolveDate(JsonElement value) {
		if (!value.isJsonPrimitive() || !value.getAsJsonPrimitive().isString())
			return null;
		Matcher m = DATE.matcher(value.getAsString());
		if (!m.matches())
			return null;
		LocalDateTime day = LocalDateTime.now().plusDays(Integer.parseInt(m.group(2)));
		if (m.group(1).equals("now"))
			return new JsonPrimitive(day.atZone(ZoneId.systemDefault()).toEpochSecond());
		return new JsonPrimitive(day.format(DateTimeFormatter.BASIC_ISO_DATE));
	}

	/** The rows of a table; an empty one is made when the seed has none. */
	public JsonArray table(String name) {
		if (!tables.has(name))
			tables.add(name, new JsonArray());
		return tables.getAsJsonArray(name);
	}

	/** The first row of a table whose field equals the value, or null. */
	public JsonObject find(String table, String field, String value) {
		for (JsonElement row : table(table))
			if (value.equals(text(row.getAsJsonObject(), field)))
				return row.getAsJsonObject();
		return null;
	}

	/** The rows of a table whose field equals the value. */
	public JsonArray where(String table, String field, String value) {
		JsonArray result = new JsonArray();
		for (JsonElement row : table(table))
			if (value.equals(text(row.getAsJsonObject(), field)))
				result.add(row);
		return result;
	}

	public static String text(JsonObject row, String field) {
		JsonElement value = row.get(field);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	public String newId() {
		return String.valueOf(nextId++);
	}

	/** Keeps an uploaded file and returns the relative path it is served under. */
	public String saveUpload(String dir, byte[] data, String fileName) {
		String path = "Uploads/" + dir + "/" + newId() + "_" + fileName;
		uploads.put(path, data);
		return path;
	}

	/** An uploaded or seeded file (files/ beside this class), or null. */
	public byte[] file(String path) throws IOException {
		if (uploads.containsKey(path))
			return uploads.get(path);
		if (path.contains(".."))
			return null;
		try (InputStream in = Store.class.getResourceAsStream("files/" + path)) {
			return in == null ? null : BackendServer.readAll(in);
		}
	}
}
