// Stand-in written for this project for outside serializer code (com.b.a.a) that no registry
// serves: writes tagged fields. Each field is one head byte (tag << 3 | type), then the value:
// byte, short, int and long big-endian in 1, 2, 4 and 8 bytes; a String (UTF-8) or a nested
// struct as a 4-byte length and that many bytes.
package com.b.a.a;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class e {
	static final int BYTE = 0, SHORT = 1, INT = 2, LONG = 3, STRING = 4, STRUCT = 5;
	private final ByteArrayOutputStream out;

	public e(ByteArrayOutputStream out) {
		this.out = out;
	}

	public void a(byte value, int tag) {
		head(tag, BYTE);
		put(value, 1);
	}

	public void a(short value, int tag) {
		head(tag, SHORT);
		put(value, 2);
	}

	public void a(int value, int tag) {
		head(tag, INT);
		put(value, 4);
	}

	public void a(long value, int tag) {
		head(tag, LONG);
		put(value, 8);
	}

	public void a(String value, int tag) {
		head(tag, STRING);
		block(value.getBytes(StandardCharsets.UTF_8));
	}

	public void a(f value, int tag) {
		ByteArrayOutputStream inner = new ByteArrayOutputStream();
		value.a(new e(inner));
		head(tag, STRUCT);
		block(inner.toByteArray());
	}

	private void head(int tag, int type) {
		if (tag < 0 || tag > 31) {
			throw new IllegalArgumentException("tag " + tag + " is outside 0-31");
		}
		out.write(tag << 3 | type);
	}

	private void block(byte[] bytes) {
		put(bytes.length, 4);
		out.write(bytes, 0, bytes.length);
	}

	private void put(long value, int size) {
		for (int i = size - 1; i >= 0; i--) {
			out.write((int) (value >>> 8 * i));
		}
	}
}
