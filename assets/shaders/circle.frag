#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform sampler2D u_texture2;
uniform float u_scale;
uniform float v_scale;

void main() {
    vec4 mask = texture2D(u_texture2, v_texCoords / vec2(u_scale, v_scale));
    gl_FragColor = v_color * texture2D(u_texture, v_texCoords) * mask.a;
}
