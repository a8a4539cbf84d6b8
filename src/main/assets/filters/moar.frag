// Adjustments: colour temperature, saturation, contrast, brightness, a tinted vignette and a fade.
#ifdef GL_ES
precision mediump float;
#endif

uniform sampler2D u_texture0;
uniform float u_vignette_intensity;
uniform float u_vignette_inner_radius;
uniform float u_vignette_outer_radius;
uniform vec3 u_vignette_tint;
uniform float u_saturation;
uniform float u_contrast;
uniform float u_brightness;
uniform float u_color_temp;
uniform int u_temperature_enabled;
uniform vec3 u_fade_color;
uniform float u_fade_intensity;
uniform vec2 u_center;
varying vec2 v_texCoords;

// t is kelvin / 100: below 65 (6500 K) warmer, above it cooler
vec3 temperatureTint(float t) {
    if (t < 65.0) {
        return mix(vec3(1.0), vec3(1.0, 0.6, 0.25), clamp((65.0 - t) / 44.0, 0.0, 1.0));
    }
    return mix(vec3(1.0), vec3(0.65, 0.78, 1.0), clamp((t - 65.0) / 150.0, 0.0, 1.0));
}

void main() {
    vec4 c = texture2D(u_texture0, v_texCoords);
    vec3 col = c.rgb;
    if (u_temperature_enabled != 0) {
        col *= temperatureTint(u_color_temp);
    }
    float luma = dot(col, vec3(0.299, 0.587, 0.114));
    col = mix(vec3(luma), col, u_saturation);
    col = (col - 0.5) * u_contrast + 0.5;
    col *= u_brightness;
    float d = distance(v_texCoords, u_center);
    float v = smoothstep(u_vignette_inner_radius, u_vignette_outer_radius, d);
    col = mix(col, u_vignette_tint, v * u_vignette_intensity);
    col = mix(col, u_fade_color, abs(u_fade_intensity));
    gl_FragColor = vec4(clamp(col, 0.0, 1.0), c.a);
}
