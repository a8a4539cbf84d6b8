// The page averaged over four samples u_step apart, which smooths the edges of the lines.
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform vec2 u_step;

void main() {
    vec4 sum = texture2D(u_texture, v_texCoords + vec2(-u_step.x, -u_step.y))
             + texture2D(u_texture, v_texCoords + vec2(u_step.x, -u_step.y))
             + texture2D(u_texture, v_texCoords + vec2(-u_step.x, u_step.y))
             + texture2D(u_texture, v_texCoords + vec2(u_step.x, u_step.y));
    gl_FragColor = v_color * sum * 0.25;
}
