// Lines: a paper pattern tiled over the picture, then the overlay's dark lines drawn in the tint colour.
#ifdef GL_ES
precision mediump float;
#endif

uniform sampler2D u_texture0;
uniform sampler2D u_texture1;
uniform sampler2D u_texture2;
uniform float u_pat_scale;
uniform vec2 u_pat_uv[2];
uniform vec3 u_pat_mean_color;
uniform vec3 u_tint;
varying vec2 v_texCoords;

void main() {
    vec4 frame = texture2D(u_texture0, v_texCoords);
    // the pattern region (u, v) .. (u2, v2) repeats u_pat_scale times across
    vec2 t = fract(v_texCoords * max(u_pat_scale, 1.0));
    vec3 pattern = texture2D(u_texture2, mix(u_pat_uv[0], u_pat_uv[1], t)).rgb;
    // the pattern's departure from its mean colour shades the picture
    vec3 col = clamp(frame.rgb * pattern / max(u_pat_mean_color, vec3(0.01)), 0.0, 1.0);
    // dark, opaque overlay pixels are lines
    vec4 overlay = texture2D(u_texture1, v_texCoords);
    float line = overlay.a * (1.0 - dot(overlay.rgb, vec3(0.299, 0.587, 0.114)));
    gl_FragColor = vec4(mix(col, u_tint, line), frame.a);
}
