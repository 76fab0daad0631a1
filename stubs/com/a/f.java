// Stand-in for the outside offers SDK (com.a): answer to g.a(Context, int, f), spending points.
package com.a;

public interface f {

	void a(long points);

	void a(String error);
}
