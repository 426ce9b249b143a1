/*
 * Stand-in for the SDK's native library "fenbevikJNI" (libfenbevikJNI.so).
 *
 * FenbevikImpl's init loads it with System.loadLibrary("fenbevikJNI") but never calls into it,
 * so this library is empty: it exists only so that the load succeeds. Nothing in it is called.
 *
 * Build: gcc -shared -fPIC -o libfenbevikJNI.so stubs/native/fenbevikJNI.c
 */

/* Unused; keeps the translation unit non-empty (ISO C requires at least one declaration). */
static const char fenbevik_jni_stub[] __attribute__((unused)) = "fenbevikJNI stand-in";
