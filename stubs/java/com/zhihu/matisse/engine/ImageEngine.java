// Stand-in for the Matisse library (com.zhihu.matisse): the app's image loader type. The stand-in picker leaves the
// drawing of the images to the system picker, so it asks nothing of the engine.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
