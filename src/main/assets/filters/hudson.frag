// Hudson look: cool blue cast, a little brighter and punchier, darkened corners.
#ifdef GL_ES
precision mediump float;
#endif

uniform sampler2D u_texture0;
varying vec2 v_texCoords;

void main() {
    vec4 c = texture2D(u_texture0, v_texCoords);
    vec3 col = c.rgb * vec3(0.92, 1.0, 1.12);
    col = (col - 0.5) * 1.1 + 0.55;
    float d = distance(v_texCoords, vec2(0.5));
    col *= 1.0 - 0.35 * smoothstep(0.4, 0.8, d);
    gl_FragColor = vec4(clamp(col, 0.0, 1.0), c.a);
}
