// Toaster look: strong orange warmth, bright centre, burnt brown edges.
#ifdef GL_ES
precision mediump float;
#endif

uniform sampler2D u_texture0;
varying vec2 v_texCoords;

void main() {
    vec4 c = texture2D(u_texture0, v_texCoords);
    vec3 col = c.rgb * vec3(1.1, 0.95, 0.78) + vec3(0.06, 0.02, 0.0);
    float d = distance(v_texCoords, vec2(0.5));
    col += vec3(0.06, 0.04, 0.0) * (1.0 - smoothstep(0.0, 0.4, d));
    col *= mix(vec3(1.0), vec3(0.55, 0.3, 0.25), smoothstep(0.3, 0.75, d));
    gl_FragColor = vec4(clamp(col, 0.0, 1.0), c.a);
}
