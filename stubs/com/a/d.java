// Stand-in for the outside offers SDK (com.a): answer to g.a(Context, d), the points earned.
package com.a;

public interface d {

	void a(String error);

	void a(String name, long points);
}
