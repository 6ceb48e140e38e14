// Stand-in written for this project for outside serializer code (com.b.a.a) that no registry
// serves: the base of every struct that the push protocol writes with e and reads with d.
package com.b.a.a;

public abstract class f {
	public abstract void a(e out);

	public abstract void a(d in);

	public abstract void a(StringBuilder builder, int level);
}
