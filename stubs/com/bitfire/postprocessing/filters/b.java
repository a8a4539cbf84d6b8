// Stand-in for the post-processing library's filter base: one shader pass drawn on a full-screen quad.
package com.bitfire.postprocessing.filters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

public abstract class b<T> implements Disposable {

    /** A shader uniform: a() is its name, b() the size of one element (0 or 1 for scalars). */
    public interface a {
        String a();
        int b();
    }

    /** The filter's shader. */
    protected ShaderProgram g;
    /** The input texture; subclasses bind it to unit 0 in b(). */
    protected Texture e;

    private FrameBuffer output;
    private final Mesh quad;
    /** Values queued by the b(...) setters until c() uploads them. */
    private final ObjectMap<a, float[]> pending = new ObjectMap<>();

    public b(ShaderProgram program) {
        g = program;
        // x, y in clip space, then u, v; (0, 0) is the first row of the input texture.
        quad = new Mesh(true, 4, 0,
                new VertexAttribute(VertexAttributes.Usage.Position, 2, ShaderProgram.POSITION_ATTRIBUTE),
                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE + "0"));
        quad.setVertices(new float[] {
                -1, -1, 0, 0,
                 1, -1, 1, 0,
                 1,  1, 1, 1,
                -1,  1, 0, 1 });
    }

    /** Binds the textures the shader samples; called by d() before drawing. */
    protected abstract void b();

    /** Sets the input texture. */
    @SuppressWarnings("unchecked")
    public T a(Texture input) {
        e = input;
        return (T) this;
    }

    /** Sets the frame buffer d() draws into; null draws to the screen. */
    @SuppressWarnings("unchecked")
    public T a(FrameBuffer output) {
        this.output = output;
        return (T) this;
    }

    /** Draws the input through the shader into the output. */
    public void d() {
        c();
        if (output != null) {
            output.begin();
        }
        b();
        Gdx.gl.glDisable(GL20.GL_BLEND);
        g.bind();
        quad.render(g, GL20.GL_TRIANGLE_FAN);
        if (output != null) {
            output.end();
        }
    }

    public void a(a param, float value) {
        g.bind();
        g.setUniformf(param.a(), value);
    }

    public void a(a param, int value) {
        g.bind();
        g.setUniformi(param.a(), value);
    }

    public void a(a param, Vector2 value) {
        g.bind();
        g.setUniformf(param.a(), value);
    }

    public void a(a param, Vector3 value) {
        g.bind();
        g.setUniformf(param.a(), value);
    }

    /** Sets an array uniform; length counts floats, grouped by the param's element size. */
    public void a(a param, float[] values, int offset, int length) {
        g.bind();
        switch (param.b()) {
            case 2:
                g.setUniform2fv(param.a(), values, offset, length);
                break;
            case 3:
                g.setUniform3fv(param.a(), values, offset, length);
                break;
            case 4:
                g.setUniform4fv(param.a(), values, offset, length);
                break;
            default:
                g.setUniform1fv(param.a(), values, offset, length);
                break;
        }
    }

    /** Queues a float for the next c(). */
    public void b(a param, float value) {
        pending.put(param, new float[] { value });
    }

    /** Queues a vec3 for the next c(). */
    public void b(a param, Vector3 value) {
        pending.put(param, new float[] { value.x, value.y, value.z });
    }

    /** Uploads the values queued by the b(...) setters. */
    public void c() {
        if (pending.size == 0) {
            return;
        }
        g.bind();
        for (ObjectMap.Entry<a, float[]> entry : pending) {
            float[] v = entry.value;
            if (v.length == 3) {
                g.setUniformf(entry.key.a(), v[0], v[1], v[2]);
            } else {
                g.setUniformf(entry.key.a(), v[0]);
            }
        }
        pending.clear();
    }

    @Override
    public void dispose() {
        g.dispose();
        quad.dispose();
    }
}
