// Rise look: lifted warm shadows, softer contrast, golden highlights.
#ifdef GL_ES
precision mediump float;
#endif

uniform sampler2D u_texture0;
varying vec2 v_texCoords;

void main() {
    vec4 c = texture2D(u_texture0, v_texCoords);
    vec3 col = mix(vec3(0.12, 0.08, 0.05), vec3(1.0, 0.97, 0.88), c.rgb);
    float d = distance(v_texCoords, vec2(0.5));
    col += vec3(0.05, 0.04, 0.0) * (1.0 - smoothstep(0.0, 0.6, d));
    gl_FragColor = vec4(clamp(col, 0.0, 1.0), c.a);
}
