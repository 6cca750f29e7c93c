/*
 * Holds two fixed strings used directly, d and c, and the names under which settings live in the
 * "initData" preferences. As LaunchExample.configure shows, each value is stored as
 * CryptoUtil.encrypt of the setting with d, so reading one back needs CryptoUtil.decrypt with the
 * same key.
 */
package com.cyrano.tvlauncher.utils;

/**
 * The app's keys, and the names of the settings ("initData") that hold the encrypted addresses and
 * keys of the account service.
 */
public class Constant {
    /** The app's cipher key: the settings are stored encrypted with it. */
    public static final String d = "tvlauncher-cipher-key-2024";
    /** The request token sent with every API request. */
    public static final String c = "tvlauncher-request-token";
    /** Base url of the account service. */
    public static final String s = "Basic_url";
    /** Key of submission method 1 (CryptoUtil). */
    public static final String kd = "Str_key";
    /** Key of submission method 2 (DecryptUtil). */
    public static final String tb = "Tb_key";
    /** Key and iv of submission method 3 (SecureCipher). */
    public static final String um = "Um_key";
    /**
     * Name of the iv setting that goes with um.
     */
    public static final String im = "Im_key";
    /** Salt of the motion request's signature. */
    public static final String yk = "Yk_key";
    /** The submission method that the account service last asked for. */
    public static final String ue = "Submission_method";
    /** The parameter that the encrypted replies' key is prepared from. */
    public static final String pd = "Pd_param";
}
