// Monotone: the input's luminance scales a single colour.
#ifdef GL_ES
precision mediump float;
#endif

uniform sampler2D u_texture0;
uniform vec3 u_color;
varying vec2 v_texCoords;

void main() {
    vec4 c = texture2D(u_texture0, v_texCoords);
    float luma = dot(c.rgb, vec3(0.299, 0.587, 0.114));
    gl_FragColor = vec4(luma * u_color, c.a);
}
