/*
 * Holds three fragments that Vh.m joins in the order a, b, c before decrypting; the sa, sb and sc
 * setters replace them at run time, which changes what m() returns.
 */
package kod.util;

public class Dm {
    private static String keyPart1 = "OFApVMMFacgDURNI7Bth6Q";
    private static String keyPart2 = "tpJiLsC1vIPnsXc+p8W/UN";
    private static String keyPart3 = "Uhtd7BhhqT54MVDbFXnq";

    public static String a() { return keyPart1; }
    public static String b() { return keyPart2; }
    public static String c() { return keyPart3; }
    public static void sa(String v) { keyPart1 = v; }
    public static void sb(String v) { keyPart2 = v; }
    public static void sc(String v) { keyPart3 = v; }
}
