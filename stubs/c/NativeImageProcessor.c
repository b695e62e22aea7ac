/*
 * Stand-in for the native library "NativeImageProcessor" behind com.zomato.photofilters
 * (loaded by FilterImageFragment). Written from the app's use: it changes ARGB pixel arrays
 * in place for the sub-filters of com.zomato.photofilters.imageprocessors.Filter.
 * Alpha is kept; every colour channel is clamped to 0..255.
 */
#include <jni.h>

static int clamp(int v) {
    return v < 0 ? 0 : (v > 255 ? 255 : v);
}

#define RED(p) (((p) >> 16) & 0xFF)
#define GREEN(p) (((p) >> 8) & 0xFF)
#define BLUE(p) ((p) & 0xFF)
#define PIXEL(p, r, g, b) (((p) & 0xFF000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b))

JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_brightness(
        JNIEnv *env, jclass cls, jintArray pixels, jint width, jint height, jint value) {
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (jint i = 0; i < width * height; i++) {
        p[i] = PIXEL(p[i], RED(p[i]) + value, GREEN(p[i]) + value, BLUE(p[i]) + value);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
}

/* Stretches each channel away from (factor > 1) or towards (factor < 1) mid grey. */
JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_contrast(
        JNIEnv *env, jclass cls, jintArray pixels, jint width, jint height, jfloat factor) {
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (jint i = 0; i < width * height; i++) {
        int r = (int) ((RED(p[i]) - 128) * factor + 128.5f);
        int g = (int) ((GREEN(p[i]) - 128) * factor + 128.5f);
        int b = (int) ((BLUE(p[i]) - 128) * factor + 128.5f);
        p[i] = PIXEL(p[i], r, g, b);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
}

/* Moves each channel away from (level > 1) or towards (level < 1) the pixel's luminance. */
JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_saturation(
        JNIEnv *env, jclass cls, jintArray pixels, jint width, jint height, jfloat level) {
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (jint i = 0; i < width * height; i++) {
        float grey = 0.299f * RED(p[i]) + 0.587f * GREEN(p[i]) + 0.114f * BLUE(p[i]);
        int r = (int) (grey + (RED(p[i]) - grey) * level + 0.5f);
        int g = (int) (grey + (GREEN(p[i]) - grey) * level + 0.5f);
        int b = (int) (grey + (BLUE(p[i]) - grey) * level + 0.5f);
        p[i] = PIXEL(p[i], r, g, b);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
}

/* Blends every pixel towards the colour (0xRRGGBB) by amount (0 = unchanged, 1 = the colour). */
JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_tint(
        JNIEnv *env, jclass cls, jintArray pixels, jint width, jint height, jint color, jfloat amount) {
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    float keep = 1.0f - amount;
    for (jint i = 0; i < width * height; i++) {
        int r = (int) (RED(p[i]) * keep + RED(color) * amount + 0.5f);
        int g = (int) (GREEN(p[i]) * keep + GREEN(color) * amount + 0.5f);
        int b = (int) (BLUE(p[i]) * keep + BLUE(color) * amount + 0.5f);
        p[i] = PIXEL(p[i], r, g, b);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
}

/* Maps each channel through its 256-entry lookup table (a tone curve). */
JNIEXPORT void JNICALL
Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_curves(
        JNIEnv *env, jclass cls, jintArray pixels, jint width, jint height,
        jintArray red, jintArray green, jintArray blue) {
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    jint *lr = (*env)->GetIntArrayElements(env, red, NULL);
    jint *lg = (*env)->GetIntArrayElements(env, green, NULL);
    jint *lb = (*env)->GetIntArrayElements(env, blue, NULL);
    for (jint i = 0; i < width * height; i++) {
        p[i] = PIXEL(p[i], lr[RED(p[i])], lg[GREEN(p[i])], lb[BLUE(p[i])]);
    }
    (*env)->ReleaseIntArrayElements(env, blue, lb, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, green, lg, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, red, lr, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
}
