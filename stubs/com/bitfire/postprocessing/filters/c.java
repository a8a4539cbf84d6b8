// Stand-in for the post-processing library's multipass filter base: a filter that runs its own passes through a ping-pong buffer.
package com.bitfire.postprocessing.filters;

import com.badlogic.gdx.utils.Disposable;

public abstract class c implements Disposable {

    /** Reads the buffers' latest result and leaves its own result as the latest. */
    public abstract void a(com.bitfire.postprocessing.a.b buffers);
}
