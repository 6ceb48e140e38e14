// Stand-in written for this project for outside serializer code (com.b.a.a) that no registry
// serves: reads the fields that e writes. Each read looks its tag up in the current struct and
// skips the fields before it, so fields may come in any order and unasked ones are passed over.
// A missing field throws when required; otherwise the read gives the default (the value passed
// in, or null for a String or struct).
package com.b.a.a;

import java.nio.charset.StandardCharsets;

public final class d {
	private final byte[] data;
	private final int start;
	private final int end;

	public d(byte[] data) {
		this(data, 0, data.length);
	}

	private d(byte[] data, int start, int end) {
		this.data = data;
		this.start = start;
		this.end = end;
	}

	public byte a(byte value, int tag, boolean required) {
		int at = find(tag, e.BYTE, required);
		return at < 0 ? value : (byte) get(at, 1);
	}

	public short a(short value, int tag, boolean required) {
		int at = find(tag, e.SHORT, required);
		return at < 0 ? value : (short) get(at, 2);
	}

	public int a(int value, int tag, boolean required) {
		int at = find(tag, e.INT, required);
		return at < 0 ? value : (int) get(at, 4);
	}

	public long a(long value, int tag, boolean required) {
		int at = find(tag, e.LONG, required);
		return at < 0 ? value : get(at, 8);
	}

	public String a(int tag, boolean required) {
		int at = find(tag, e.STRING, required);
		return at < 0 ? null : new String(data, at + 4, (int) get(at, 4), StandardCharsets.UTF_8);
	}

	/** Reads a nested struct into a new instance of the template's class. */
	public f a(f template, int tag, boolean required) {
		int at = find(tag, e.STRUCT, required);
		if (at < 0) {
			return null;
		}
		f value;
		try {
			value = template.getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException x) {
			throw new IllegalStateException(x);
		}
		value.a(new d(data, at + 4, at + 4 + (int) get(at, 4)));
		return value;
	}

	/** Offset of the value under tag, or -1 when the field is absent and optional. */
	private int find(int tag, int type, boolean required) {
		int at = start;
		while (at < end) {
			int head = data[at++] & 0xff;
			int found = head & 7;
			if (head >>> 3 == tag) {
				if (found != type) {
					throw new IllegalStateException("tag " + tag + " holds type " + found + ", not " + type);
				}
				return at;
			}
			// Numbers take 1 << type bytes (1, 2, 4, 8); strings and structs carry a length.
			at += found == e.STRING || found == e.STRUCT ? 4 + (int) get(at, 4) : 1 << found;
		}
		if (required) {
			throw new IllegalStateException("required tag " + tag + " is missing");
		}
		return -1;
	}

	private long get(int at, int size) {
		long value = data[at];
		for (int i = 1; i < size; i++) {
			value = value << 8 | data[at + i] & 0xff;
		}
		return value;
	}
}
