/*
 * Declares an abstract generic base over T and F whose only concrete member, IL1Iii(), always
 * returns false; subclasses supply the value accessor and the O8〇oO8〇o8 overloads taking a float,
 * a T, or an entry with coordinates and a flag.
 */
package master.flame.danmaku.IL1Iii.O8u3007oO8u3007o8;

import master.flame.danmaku.IL1Iii.O8u3007oO8u3007o8.O8u3007oO8u3007o8.IL1Iii;

public abstract class IL1Iii_2<T, F> implements u3007ou30070Ou30070O {
    public abstract T O8〇oO8〇o8();

    public abstract IL1Iii ILil();

    @Override
    public boolean IL1Iii() {
        return false;
    }

    public abstract void 〇Ooo();

    public abstract void O8〇oO8〇o8(float value);

    public abstract void O8〇oO8〇o8(T value);

    public abstract void O8〇oO8〇o8(ILil entry, T target, float x, float y, boolean flag);
}
