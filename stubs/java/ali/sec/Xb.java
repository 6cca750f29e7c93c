package ali.sec;

/**
 * Stand-in for the key store that com.view.helper.Vh reads. It holds no key: both values are
 * empty, so Vh decrypts nothing and its auth check refuses.
 */
public class Xb {

    public static String getKey() {
        return "";
    }

    public static String getIV() {
        return "";
    }
}
