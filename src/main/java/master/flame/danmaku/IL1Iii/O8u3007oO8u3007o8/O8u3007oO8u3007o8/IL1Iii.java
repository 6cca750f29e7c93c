package master.flame.danmaku.IL1Iii.O8u3007oO8u3007o8.O8u3007oO8u3007o8;

/**
 * The type that IL1Iii_2.ILil() returns; a type only.
 */
public class IL1Iii {
}
