// Stand-in written for this project for outside serializer code (com.b.a.a) that no registry
// serves: appends a struct's fields to a StringBuilder, one "name: value" line each, indented
// by a tab per nesting level.
package com.b.a.a;

public final class b {
	private final StringBuilder builder;
	private final int level;

	public b(StringBuilder builder, int level) {
		this.builder = builder;
		this.level = level;
	}

	/** Byte, short and int fields widen to this one. */
	public void a(long value, String name) {
		line(name + ": " + value);
	}

	public void a(String value, String name) {
		line(name + ": " + value);
	}

	public void a(f value, String name) {
		if (value == null) {
			line(name + ": null");
			return;
		}
		line(name + ": {");
		value.a(builder, level + 1);
		line("}");
	}

	private void line(String text) {
		for (int i = 0; i < level; i++) {
			builder.append('\t');
		}
		builder.append(text).append('\n');
	}
}
