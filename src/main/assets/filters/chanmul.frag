// Multiplies each colour channel by its own factor.
#ifdef GL_ES
precision mediump float;
#endif

uniform sampler2D u_texture0;
uniform vec3 u_chan_mul;
varying vec2 v_texCoords;

void main() {
    vec4 c = texture2D(u_texture0, v_texCoords);
    gl_FragColor = vec4(c.rgb * u_chan_mul, c.a);
}
