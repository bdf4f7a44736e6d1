/* Arrow's flight path (com.solbelor.dragon.object.Arrow); screen y grows downward. */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_solbelor_dragon_object_Arrow_jniCalcuXStep(JNIEnv *env, jobject obj,
		jint startX, jint speed, jfloat cosAngle, jfloat time, jint interval)
{
	return (jint) (startX + speed * cosAngle * time * interval);
}

/* factor is half the gravity: y = startY - (v*sin*t - factor*t*t) */
JNIEXPORT jint JNICALL Java_com_solbelor_dragon_object_Arrow_jniCalcuYStep(JNIEnv *env, jobject obj,
		jint startY, jint speed, jfloat sinAngle, jfloat time, jint interval, jint factor)
{
	return (jint) (startY - (speed * sinAngle * time * interval - factor * time * time));
}
