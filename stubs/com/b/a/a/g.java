// Stand-in written for this project for outside serializer code (com.b.a.a) that no registry
// serves: the field comparisons that the structs' equals methods use.
package com.b.a.a;

public final class g {
	private g() {
	}

	/** Byte, short and int fields widen to this one. */
	public static boolean a(long x, long y) {
		return x == y;
	}

	public static boolean a(Object x, Object y) {
		return x == null ? y == null : x.equals(y);
	}
}
