/*
 * Stand-in for the analytics service's MapBuilder: builds the fields of an event hit as a map.
 */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> mFields = new LinkedHashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		builder.mFields.put("category", category);
		builder.mFields.put("action", action);
		builder.mFields.put("label", label);
		builder.mFields.put("value", String.valueOf(value));
		return builder;
	}

	public Map<String, String> build() {
		return new LinkedHashMap<String, String>(mFields);
	}
}
