// Stand-in for the outside ad SDK (cn.boomp.android.ads): the error passed to l.a(p, o).
package cn.boomp.android.ads;

public class o {
}
