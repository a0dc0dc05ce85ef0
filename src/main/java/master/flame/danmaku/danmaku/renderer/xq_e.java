package master.flame.danmaku.danmaku.renderer;

/**
 * Declares no members of its own and only ties the type to xq_d_2.
 */
public abstract class xq_e implements xq_d_2 {

}
