/*
 * A marker interface without methods; Danmakus implements it.
 */
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
}
