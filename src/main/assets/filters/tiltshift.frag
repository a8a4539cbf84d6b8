// Tilt shift: sharp horizontal band in the middle, fading into the blurred copy above and below.
#ifdef GL_ES
precision mediump float;
#endif

uniform sampler2D u_texture0;
uniform sampler2D u_texture1;
uniform float u_intensity;
varying vec2 v_texCoords;

void main() {
    vec4 sharp = texture2D(u_texture0, v_texCoords);
    vec4 blurred = texture2D(u_texture1, v_texCoords);
    float band = smoothstep(0.15, 0.7, abs(v_texCoords.y - 0.5) * 2.0);
    gl_FragColor = mix(sharp, blurred, band * u_intensity);
}
