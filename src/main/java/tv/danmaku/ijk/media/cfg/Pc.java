/*
 * Keeps two process-wide strings in static fields; a() and b() read the current value, while sa()
 * and sb() replace it for all later readers.
 */
package tv.danmaku.ijk.media.cfg;

public class Pc {

    private static String a = "awxP";
    private static String b = "Ir4=";

    public static String a() {
        return a;
    }

    public static String b() {
        return b;
    }

    public static void sa(String a) {
        Pc.a = a;
    }

    public static void sb(String b) {
        Pc.b = b;
    }

}
