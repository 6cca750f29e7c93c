/*
 * Holds three groups of three fragments, returned by a to c, d to f and g to i; Vh.r joins each
 * group in order and decrypts it as one token, and Vh.getAuthCode uses the d to f group. Unlike Dm
 * it has no setters.
 */
package kod.util;

public class Rm {
    private static String partA1 = "lZvqHeQXaXbWL4b";
    private static String partA2 = "9pbDSlaflmoZlx2";
    private static String partA3 = "kQSGuGHls/MDY=";
    private static String partB1 = "Yemqp9+t";
    private static String partB2 = "6V8dAOnP";
    private static String partB3 = "pWJfYQ==";
    private static String partC1 = "";
    private static String partC2 = "";
    private static String partC3 = "";

    public static String a() { return partA1; }
    public static String b() { return partA2; }
    public static String c() { return partA3; }
    public static String d() { return partB1; }
    public static String e() { return partB2; }
    public static String f() { return partB3; }
    public static String g() { return partC1; }
    public static String h() { return partC2; }
    public static String i() { return partC3; }
}
