// Old CRT tube; CURVED, CHROMATIC, SCANLINES and TINT are defined in front of this source as chosen.
#ifdef GL_ES
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
#endif

uniform sampler2D u_texture0;
varying vec2 v_texCoords;

void main() {
    vec2 uv = v_texCoords;
#ifdef CURVED
    // barrel distortion; what falls outside the tube is black
    vec2 cc = uv - 0.5;
    uv = 0.5 + cc * (1.0 + 0.2 * dot(cc, cc));
    if (uv.x < 0.0 || uv.x > 1.0 || uv.y < 0.0 || uv.y > 1.0) {
        gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);
        return;
    }
#endif
    vec4 c = texture2D(u_texture0, uv);
#ifdef CHROMATIC
    // red and blue drift apart towards the edges
    vec2 shift = (uv - 0.5) * 0.008;
    c.r = texture2D(u_texture0, uv + shift).r;
    c.b = texture2D(u_texture0, uv - shift).b;
#endif
#ifdef SCANLINES
    c.rgb *= 0.8 + 0.2 * sin(gl_FragCoord.y * 2.0);
#endif
#ifdef TINT
    c.rgb *= vec3(0.85, 1.0, 0.9);
#endif
    gl_FragColor = c;
}
