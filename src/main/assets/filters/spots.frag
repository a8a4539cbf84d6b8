// Halftone spots: round dots on a rotated grid, bigger where the picture is darker, on white.
#ifdef GL_ES
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
#endif

uniform sampler2D u_texture0;
uniform vec2 u_tex_size;
uniform vec2 u_center;
uniform float u_scale;
uniform mat2 u_rot_mat;
varying vec2 v_texCoords;

void main() {
    vec4 c = texture2D(u_texture0, v_texCoords);
    // grid coordinates: pixels around the centre, rotated, u_scale cells per pixel
    vec2 p = u_rot_mat * (v_texCoords * u_tex_size - u_center) * u_scale;
    float luma = dot(c.rgb, vec3(0.299, 0.587, 0.114));
    float radius = mix(0.15, 0.7, 1.0 - luma);
    float dist = length(fract(p) - 0.5);
    float ink = 1.0 - smoothstep(radius - 0.08, radius + 0.08, dist);
    gl_FragColor = vec4(mix(vec3(1.0), c.rgb, ink), c.a);
}
