/*
 * Stand-in for the game's native library "game" (the C++ game and the Cocos2d-x engine), which
 * is not rebuilt here: the JNI natives that the Java code declares, each writing one line with
 * its name and arguments to stderr, so that a run shows what reached the game.
 */
#include <jni.h>
#include <stdio.h>

static void say(const char *name) {
	fprintf(stderr, "game: %s\n", name);
	fflush(stderr);
}

JNIEXPORT void JNICALL Java_vn_obdenor_cocos2dx_libs_Cocos2dxAdmob_nativeOnPresentScreen(JNIEnv *env, jclass cls) {
	say("nativeOnPresentScreen()");
}

JNIEXPORT void JNICALL Java_vn_obdenor_cocos2dx_libs_Cocos2dxAdmob_nativeOnDismissScreen(JNIEnv *env, jclass cls) {
	say("nativeOnDismissScreen()");
}

JNIEXPORT void JNICALL Java_vn_obdenor_cocos2dx_libs_Cocos2dxAdmob_nativeOnLeaveApplication(JNIEnv *env, jclass cls) {
	say("nativeOnLeaveApplication()");
}

JNIEXPORT void JNICALL Java_vn_obdenor_cocos2dx_libs_Cocos2dxAdmob_nativeOnShowInterstitialAd(JNIEnv *env, jclass cls) {
	say("nativeOnShowInterstitialAd()");
}

JNIEXPORT void JNICALL Java_vn_obdenor_cocos2dx_libs_Cocos2dxButton_nativeOnLogin(JNIEnv *env, jclass cls,
		jint code, jstring username, jstring password) {
	const char *name = username ? (*env)->GetStringUTFChars(env, username, NULL) : NULL;
	const char *pass = password ? (*env)->GetStringUTFChars(env, password, NULL) : NULL;
	fprintf(stderr, "game: nativeOnLogin(%d, %s, %s)\n", (int) code, name ? name : "null", pass ? pass : "null");
	fflush(stderr);
	if (name) (*env)->ReleaseStringUTFChars(env, username, name);
	if (pass) (*env)->ReleaseStringUTFChars(env, password, pass);
}
