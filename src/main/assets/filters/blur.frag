// One direction of a separable blur: TAPS weighted samples at uploaded offsets (TAPS is defined in front of this source).
#ifdef GL_ES
precision mediump float;
#endif

uniform sampler2D u_texture0;
uniform float u_weights[TAPS];
uniform vec2 u_offsets[TAPS];
varying vec2 v_texCoords;

void main() {
    vec4 sum = vec4(0.0);
    for (int i = 0; i < TAPS; i++) {
        sum += texture2D(u_texture0, v_texCoords + u_offsets[i]) * u_weights[i];
    }
    gl_FragColor = sum;
}
