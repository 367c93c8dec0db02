/*
 * Gson model classes whose character field maps to the JSON key "char", which cannot be a Java
 * field name because it is a keyword.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CharRecord {
	@SerializedName("char")
	private String character;
	public static class CharEntry {
		@SerializedName("char")
		private String character;
	}
	public static class CharItem {
		@SerializedName("char")
		private String character;
	}
}
