/*
 * Declares one no-argument boolean method, IL1Iii(), left wholly to implementers.
 */
package master.flame.danmaku.IL1Iii.O8u3007oO8u3007o8;

/**
 * The check that IL1Iii_2 implements; a type only, nothing here calls it.
 */
public interface u3007ou30070Ou30070O {
    boolean IL1Iii();
}
