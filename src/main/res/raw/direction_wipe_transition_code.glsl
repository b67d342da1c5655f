// Placeholder transition (the original art is not in the first commit): a plain cross-fade.
// Convention: the drawer defines progress and getFromColor/getToColor, and calls transition(uv).
vec4 transition(vec2 uv) {
  return mix(getFromColor(uv), getToColor(uv), progress);
}
