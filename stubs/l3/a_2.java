// Replacement for the no-internet dialog library's dialog properties (library not served here).
package l3;

public class a_2 {
    /** Whether the dialog can be cancelled. */
    public boolean a;
    /** Hears every change of the connection. */
    public i3.a_2 b;
    /** Title, message, whether the turn-on buttons show, their label, and the two buttons. */
    public String c, d;
    public boolean e;
    public String f, g, h;
    /** Airplane-mode title, message, label and button, and whether that button shows. */
    public String i, j, k, l;
    public boolean m;

    /** Bit n of defaults set means argument n was left out; its value here is already the default. */
    public a_2(String c, String d, boolean e, String f, String g, String h, String i, String j,
               String k, String l, boolean m, int defaults) {
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
    }
}
