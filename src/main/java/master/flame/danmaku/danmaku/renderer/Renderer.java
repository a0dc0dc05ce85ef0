package master.flame.danmaku.danmaku.renderer;

/**
 * Declares no members of its own and only ties the type to IRenderer.
 */
public abstract class Renderer implements IRenderer {

}
