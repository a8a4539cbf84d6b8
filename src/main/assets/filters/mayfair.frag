// Mayfair look: warm pink glow in the middle, a little more saturation, soft dark edges.
#ifdef GL_ES
precision mediump float;
#endif

uniform sampler2D u_texture0;
varying vec2 v_texCoords;

void main() {
    vec4 c = texture2D(u_texture0, v_texCoords);
    float luma = dot(c.rgb, vec3(0.299, 0.587, 0.114));
    vec3 col = mix(vec3(luma), c.rgb, 1.15) * vec3(1.06, 1.0, 1.0);
    float d = distance(v_texCoords, vec2(0.5));
    col += vec3(0.08, 0.03, 0.04) * (1.0 - smoothstep(0.0, 0.5, d));
    col *= 1.0 - 0.25 * smoothstep(0.45, 0.85, d);
    gl_FragColor = vec4(clamp(col, 0.0, 1.0), c.a);
}
