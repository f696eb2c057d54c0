/*
 * FilterProcess: the photo filters behind com.dalrifen.ImageFilter.FilterJni.filterProcess.
 *
 * Pixels are 0xAARRGGBB ints (Bitmap.getPixels), changed in place; alpha is kept. Each filter is a
 * colour matrix (saturation, sepia) followed by a tone curve per channel (gamma, contrast,
 * S-curve, black and white points, gain and offset). The types are those of the catalogue
 * (data/cache/StickerCatalog); any other type leaves the pixels as they are.
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stddef.h>

typedef struct {
    int type;
    float sat;       /* 0 grey, 1 unchanged, above 1 more colour */
    float sepia;     /* 0..1 blend towards sepia */
    float contrast;  /* slope around mid grey */
    float gamma;     /* below 1 brightens the mid tones */
    float scurve;    /* 0..1 blend towards a smoothstep S-curve */
    float lift;      /* output black point, 0..255 */
    float ceil;      /* output white point, 0..255 */
    float mul[3];    /* gain per channel, r g b */
    float add[3];    /* offset per channel, r g b */
} Filter;

static const Filter FILTERS[] = {
    /* type  sat   sepia contr gamma scurv lift ceil   mul r g b            add r g b */
    {  1,  0.85f, 0.0f, 0.95f, 0.90f, 0.0f,  8, 255, {0.96f, 1.00f, 1.04f}, { 0,  6, 14} }, /* qingxin: fresh, cool and airy */
    {  2,  0.90f, 0.0f, 0.95f, 0.85f, 0.0f,  6, 255, {1.06f, 0.98f, 1.02f}, {14,  0,  8} }, /* fennen: soft pink */
    {  4,  1.05f, 0.0f, 1.00f, 0.70f, 0.0f,  0, 255, {1.00f, 1.00f, 1.00f}, { 8,  8,  8} }, /* mingliang: bright */
    {  5,  1.30f, 0.0f, 1.30f, 1.00f, 0.3f,  0, 255, {1.00f, 1.00f, 1.00f}, { 0,  0,  0} }, /* zhigan: crisp */
    {  6,  1.00f, 0.0f, 1.05f, 1.00f, 0.0f,  0, 255, {1.10f, 1.00f, 0.85f}, {12,  4,-10} }, /* reqing: warm */
    {  7,  0.60f, 0.0f, 0.85f, 1.00f, 0.0f, 40, 225, {1.00f, 1.00f, 0.95f}, { 6,  2,  0} }, /* liunian: faded */
    {  8,  0.90f, 0.75f,0.90f, 1.00f, 0.0f, 16, 240, {1.00f, 1.00f, 1.00f}, { 8,  0, -8} }, /* fugu: retro sepia */
    {  9,  0.80f, 0.0f, 1.10f, 1.00f, 0.6f, 10, 250, {1.04f, 1.00f, 0.96f}, { 2,  0,  6} }, /* dianying: film */
    { 10,  0.00f, 0.0f, 1.15f, 1.00f, 0.2f,  0, 255, {1.00f, 1.00f, 1.00f}, { 0,  0,  0} }, /* heibai: black and white */
};

static const Filter *findFilter(int type) {
    size_t i;
    for (i = 0; i < sizeof(FILTERS) / sizeof(FILTERS[0]); i++) {
        if (FILTERS[i].type == type) {
            return &FILTERS[i];
        }
    }
    return NULL;
}

static int clamp255(float v) {
    if (v <= 0.0f) return 0;
    if (v >= 255.0f) return 255;
    return (int) (v + 0.5f);
}

/* Colour matrix in 1/1024 units: saturation around the luma, then a blend towards sepia. */
static void buildMatrix(const Filter *f, int m[9]) {
    static const float luma[3] = {0.299f, 0.587f, 0.114f};
    static const float sepia[9] = {0.393f, 0.769f, 0.189f,
                                   0.349f, 0.686f, 0.168f,
                                   0.272f, 0.534f, 0.131f};
    int row, col;
    for (row = 0; row < 3; row++) {
        for (col = 0; col < 3; col++) {
            float v = (1.0f - f->sat) * luma[col] + (row == col ? f->sat : 0.0f);
            v = (1.0f - f->sepia) * v + f->sepia * sepia[row * 3 + col];
            m[row * 3 + col] = (int) lroundf(v * 1024.0f);
        }
    }
}

/* Tone curve per channel. A filter whose gains and offsets agree gives three equal tables. */
static void buildCurves(const Filter *f, unsigned char lut[3][256]) {
    int c, i;
    for (c = 0; c < 3; c++) {
        for (i = 0; i < 256; i++) {
            float v = powf(i / 255.0f, f->gamma);
            v = (v - 0.5f) * f->contrast + 0.5f;
            if (v < 0.0f) v = 0.0f;
            if (v > 1.0f) v = 1.0f;
            v += f->scurve * (v * v * (3.0f - 2.0f * v) - v);
            v = f->lift + v * (f->ceil - f->lift);
            lut[c][i] = (unsigned char) clamp255(v * f->mul[c] + f->add[c]);
        }
    }
}

static int mix(const int *row, int r, int g, int b) {
    int v = row[0] * r + row[1] * g + row[2] * b;
    if (v <= 0) return 0;
    v = (v + 512) >> 10;
    return v > 255 ? 255 : v;
}

static void applyFilter(const Filter *f, uint32_t *p, jsize n) {
    int m[9];
    unsigned char lut[3][256];
    jsize i;
    buildMatrix(f, m);
    buildCurves(f, lut);
    for (i = 0; i < n; i++) {
        uint32_t c = p[i];
        int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
        uint32_t nr = lut[0][mix(m, r, g, b)];
        uint32_t ng = lut[1][mix(m + 3, r, g, b)];
        uint32_t nb = lut[2][mix(m + 6, r, g, b)];
        p[i] = (c & 0xFF000000u) | (nr << 16) | (ng << 8) | nb;
    }
}

/* static native int[] filterProcess(int type, int[] pixels, int width, int height) */
JNIEXPORT jintArray JNICALL
Java_com_dalrifen_ImageFilter_FilterJni_filterProcess(JNIEnv *env, jclass clazz, jint type,
                                                      jintArray pixels, jint width, jint height) {
    const Filter *f = findFilter(type);
    jint *p;
    (void) clazz;
    (void) width;
    (void) height;
    if (f == NULL || pixels == NULL) {
        return pixels;
    }
    p = (*env)->GetIntArrayElements(env, pixels, NULL);
    if (p == NULL) {
        return pixels;
    }
    applyFilter(f, (uint32_t *) p, (*env)->GetArrayLength(env, pixels));
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
    return pixels;
}
