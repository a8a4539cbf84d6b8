// Sepia tone: each output channel is a weighted sum of the input channels.
#ifdef GL_ES
precision mediump float;
#endif

uniform sampler2D u_texture0;
varying vec2 v_texCoords;

void main() {
    vec4 c = texture2D(u_texture0, v_texCoords);
    vec3 s = vec3(dot(c.rgb, vec3(0.393, 0.769, 0.189)),
                  dot(c.rgb, vec3(0.349, 0.686, 0.168)),
                  dot(c.rgb, vec3(0.272, 0.534, 0.131)));
    gl_FragColor = vec4(min(s, vec3(1.0)), c.a);
}
