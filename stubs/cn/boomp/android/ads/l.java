// Stand-in for the outside ad SDK (cn.boomp.android.ads): the banner's event listener.
package cn.boomp.android.ads;

import android.content.Context;

public interface l {

	void a(p view);

	void a(p view, o error);

	void b(p view);

	void c(p view);

	/** Called once the banner is shown in a window. */
	void d(p view);

	void e(p view);

	Context a();
}
