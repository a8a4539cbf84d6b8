// Cross-processed look: S-curve contrast, blue shadows, yellow highlights, edges shaded with the vignette tint.
#ifdef GL_ES
precision mediump float;
#endif

uniform sampler2D u_texture0;
uniform vec3 u_vignette_tint;
varying vec2 v_texCoords;

void main() {
    vec4 c = texture2D(u_texture0, v_texCoords);
    vec3 col = smoothstep(0.0, 1.0, c.rgb);
    float luma = dot(col, vec3(0.299, 0.587, 0.114));
    col += mix(vec3(-0.04, -0.02, 0.08), vec3(0.06, 0.04, -0.08), luma);
    float v = smoothstep(0.35, 0.8, distance(v_texCoords, vec2(0.5)));
    col = mix(col, col * u_vignette_tint, v) * (1.0 - 0.3 * v);
    gl_FragColor = vec4(clamp(col, 0.0, 1.0), c.a);
}
