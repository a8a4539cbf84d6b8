// Dot screen with square dots on a rotated grid, bigger where the picture is darker, on white.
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
    float size = mix(0.1, 0.55, 1.0 - luma);
    vec2 cell = abs(fract(p) - 0.5);
    float dist = max(cell.x, cell.y);
    float ink = 1.0 - smoothstep(size - 0.05, size + 0.05, dist);
    gl_FragColor = vec4(mix(vec3(1.0), c.rgb, ink), c.a);
}
