/*
 * Stores texture size, center, scale and rotation for the screen-space spots pass and hands each
 * value to the base class the moment its setter runs. Construction runs all four setters, with
 * defaults of the given size, its integer midpoint, scale 0.2 and 30 degrees. The rotation setter
 * turns degrees into a 2x2 matrix and sends it through Gdx.gl directly.
 */
package com.peltelin.gdx.filters.filter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.bitfire.postprocessing.filters.b;

/**
 * Screenspace 'spots' filter with a configurable texture size, center, scale and rotation.
 *
 */
public class SpotsFilter extends b {
    /**
     * a() gives the name that uploadRotationMatrix looks the uniform up by; b() gives the
     * constant's element count.
     */
    public enum Param implements b.a {
        Texture0("u_texture0", 0),      // diffuse texture0 (sampler2D)
        TextureSize("u_tex_size", 0),   // width, height (vec2i)
        Center("u_center", 0),          // center point x, center point y (vec2i)
        Scale("u_scale", 0),            // a scale (float)
        RotationMat("u_rot_mat", 0)     // rotation matrix (mat2f)
        ;

        private final String mnemonic;
        private final int elementSize;

        Param (String mnemonic, int elementSize) {
            this.mnemonic = mnemonic;
            this.elementSize = elementSize;
        }

        @Override public String a() { return mnemonic; }
        @Override public int b() { return elementSize; }
    }

    private final Vector2 textureSize = new Vector2();
    private final Vector2 center = new Vector2();
    private float scale;
    private float rotation;
    private final float[] rotationMatrix = new float[4];

    public SpotsFilter(int _textureWidth, int _textureHeight) {
        super(com.bitfire.a.a.a("screenspace", "spots"));
        setTextureSize(_textureWidth, _textureHeight);
        // Halves are truncated, so odd sizes round down: width 1023 gives center x 511.
        setCenter(_textureWidth / 2, _textureHeight / 2);
        setScale(0.2f);
        setRotation(30f);
    }

    /**
     * Sets the Texture size.
     */
    public void setTextureSize(int textureWidth, int textureHeight) {
        textureSize.set(textureWidth, textureHeight);
        a(Param.TextureSize, textureSize);
    }

    /**
     * Sets the center.
     */
    public void setCenter(int centerX, int centerY) {
        center.set(centerX, centerY);
        a(Param.Center, center);
    }

    /**
     * Sets the scale.
     */
    public void setScale(float scale) {
        this.scale = scale;
        a(Param.Scale, scale);
    }

    /**
     * Sets the rotation in degrees.
     */
    public void setRotation(float degrees) {
        rotation = degrees;

        // Degrees go to radians, then one sine and one cosine are taken; for 90 degrees the array
        // becomes roughly 0, 1, -1, 0, a quarter turn once GL reads it column by column.
        final float rad = rotation * MathUtils.degreesToRadians;
        final float sin = MathUtils.sin(rad), cos = MathUtils.cos(rad);

        //@formatter:off
        rotationMatrix[0] =  cos; rotationMatrix[1] = sin;
        rotationMatrix[2] = -sin; rotationMatrix[3] = cos;
        //@formatter:on
        uploadRotationMatrix(Param.RotationMat, rotationMatrix, 0, 4);
    }

    protected void uploadRotationMatrix(a location, float[] rotationMatrix, int offset, int size) {
        g.begin();
        int loc = g.fetchUniformLocation(location.a(), true);
        // glUniformMatrix2fv writes to the GL program current at the time of the call and takes
        // size / 4 matrices starting at offset; size 4 means one.
        Gdx.gl.glUniformMatrix2fv(loc, size / 4, false, rotationMatrix, offset);
        g.end();
    }

    @Override
    protected void b() {
        e.bind(0);
    }
}
