/*
 * Wraps a parsed JSON map and reads values by key with lenient conversion. Numbers, strings and
 * booleans are coerced into the requested type, and anything missing or unparsable falls back to a
 * default. Nested objects and lists of objects come back as further Records built on the same
 * inner maps.
 */
package com.telnonix.ants.tool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A JSON object read by key. Missing keys read as null, 0 or false; a missing list reads as an
 * empty list.
 */
public class Record {

	private final Map<String, Object> map;

	public Record() {
		this(new LinkedHashMap<String, Object>());
	}

	public Record(Map<String, Object> map) {
		this.map = map;
	}

	public Map<String, Object> getMap() {
		return map;
	}

	public String getString(String key) {
		Object value = map.get(key);
		// Whole numbers print without a fraction, so 3.0 reads as "3" while 3.5 reads as "3.5".
		if (value instanceof Number && ((Number) value).doubleValue() == ((Number) value).longValue()) {
			return String.valueOf(((Number) value).longValue());
		}
		return value == null ? null : String.valueOf(value);
	}

	public String getString(String key, String def) {
		String value = getString(key);
		return value == null ? def : value;
	}

	public int getInt(String key) {
		// Truncates toward zero through the double, so 2.9 gives 2 and "-2.9" gives -2.
		return (int) getDouble(key);
	}

	public double getDouble(String key) {
		Object value = map.get(key);
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		try {
			// Text is parsed after trimming, so " 12 " reads as 12; null or non-numeric text gives
			// 0.
			return value == null ? 0 : Double.parseDouble(value.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean getBoolean(String key) {
		Object value = map.get(key);
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		// Other values count as true when their text is "true" or they read as a nonzero number,
		// so "1" and 2 are true while "yes" and "0" are false.
		return value != null && ("true".equals(value.toString()) || getDouble(key) != 0);
	}

	@SuppressWarnings("unchecked")
	public Record getRecord(String key) {
		Object value = map.get(key);
		return value instanceof Map ? new Record((Map<String, Object>) value) : null;
	}

	@SuppressWarnings("unchecked")
	public List<Record> getRecordList(String key) {
		List<Record> records = new ArrayList<>();
		Object value = map.get(key);
		if (value instanceof List) {
			for (Object item : (List<Object>) value) {
				// Items that are not objects are skipped, so a list holding one object and the
				// number 5 gives a single Record.
				if (item instanceof Map) {
					records.add(new Record((Map<String, Object>) item));
				}
			}
		}
		return records;
	}
}
