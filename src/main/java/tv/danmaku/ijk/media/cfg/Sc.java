/*
 * Keeps three process-wide strings in static fields, and each getter returns whatever its setter
 * last stored, or the initial literal if none ran.
 */
package tv.danmaku.ijk.media.cfg;

public class Sc {

    private static String a = "OFApVMMFacgDURNI7Bth6QtpJiLsC1";
    private static String b = "vIPnsXc+p8W/UNUhtd7BhhqT54MVDb";
    private static String c = "FXnqDng2J+wbR6wDDk5kwyd6ow==";

    public static String a() {
        return a;
    }

    public static String b() {
        return b;
    }

    public static String c() {
        return c;
    }

    /**
     * Because the fields are static, a change made here is seen by every later caller in the
     * process.
     */
    public static void sa(String a) {
        Sc.a = a;
    }

    public static void sb(String b) {
        Sc.b = b;
    }

    public static void sc(String c) {
        Sc.c = c;
    }
}
