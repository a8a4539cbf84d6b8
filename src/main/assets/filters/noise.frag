// Film grain: mixes per-pixel pseudo-random grey into the picture by u_amount.
#ifdef GL_ES
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
#endif

uniform sampler2D u_texture0;
uniform float u_amount;
varying vec2 v_texCoords;

float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    vec4 c = texture2D(u_texture0, v_texCoords);
    float n = rand(v_texCoords);
    gl_FragColor = vec4(mix(c.rgb, vec3(n), u_amount), c.a);
}
