// Stand-in for the post-processing library's shader loader: compiles a vertex/fragment pair from the assets.
package com.bitfire.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class a {
    /** Folder the shader files are read from, relative to the internal assets. */
    public static String a = "filters/";

    /** Copied to ShaderProgram.pedantic: true makes setting a uniform the shader lacks throw. */
    public static boolean c = true;

    /**
     * Compiles a + vertexName + ".vert" with a + fragmentName + ".frag".
     *
     * @throws GdxRuntimeException with the compiler log when the pair doesn't compile or link
     */
    public static ShaderProgram a(String vertexName, String fragmentName) {
        ShaderProgram.pedantic = c;
        ShaderProgram program = new ShaderProgram(Gdx.files.internal(a + vertexName + ".vert"),
                Gdx.files.internal(a + fragmentName + ".frag"));
        if (!program.isCompiled()) {
            String log = program.getLog();
            program.dispose();
            throw new GdxRuntimeException("Shader " + vertexName + "/" + fragmentName + " failed: " + log);
        }
        return program;
    }
}
