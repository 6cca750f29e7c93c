package master.flame.danmaku.IL1Iii.O8u3007oO8u3007o8;

/**
 * The entry type of IL1Iii_2's abstract methods; a type only.
 */
public class ILil {
}
