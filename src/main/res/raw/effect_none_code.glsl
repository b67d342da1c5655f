// No effect: the video frame as it is. The player defines sTexture, vTextureCoord and _motion.
vec4 effect() {
  return texture2D(sTexture, vTextureCoord);
}
