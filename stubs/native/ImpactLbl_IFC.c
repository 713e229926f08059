/*
 * Stand-in for the maker's native Impact label renderer ImpactLbl_IFC (a Windows DLL that
 * ImpactLabelRenderer loads to draw an Impact format for the print preview). The renderer is
 * not rebuilt: this plain stand-in answers RenderLabel with a blank label, a white BMP of the
 * size given by the format's <dimension width=".." height=".."/> (in printer dots), so the
 * program's preview runs. Built by the pom into target/native (Linux, gcc).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static int attribute(const char *xml, const char *name, int def)
{
	const char *dim = strstr(xml, "<dimension");
	const char *at = dim ? strstr(dim, name) : NULL;
	int value = at ? atoi(at + strlen(name)) : 0;
	return value > 0 ? value : def;
}

static void put32(unsigned char *p, unsigned int v)
{
	p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24;
}

JNIEXPORT jbyteArray JNICALL
Java_com_selvetra_smartlabel_PrintPreview_ImpactLabelRenderer_RenderLabel(JNIEnv *env, jobject self,
		jstring params, jstring graphicsFolder)
{
	const char *xml = (*env)->GetStringUTFChars(env, params, NULL);
	int width = attribute(xml, "width=\"", 8);
	int height = attribute(xml, "height=\"", 8);
	(*env)->ReleaseStringUTFChars(env, params, xml);

	int row = (width * 3 + 3) & ~3;
	int size = 54 + row * height;
	unsigned char *bmp = malloc(size);
	if (bmp == NULL)
		return NULL;
	memset(bmp, 0, 54);
	memset(bmp + 54, 0xFF, size - 54);
	bmp[0] = 'B'; bmp[1] = 'M';
	put32(bmp + 2, size);
	put32(bmp + 10, 54);
	put32(bmp + 14, 40);
	put32(bmp + 18, width);
	put32(bmp + 22, height);
	bmp[26] = 1;
	bmp[28] = 24;
	put32(bmp + 34, size - 54);

	jbyteArray data = (*env)->NewByteArray(env, size);
	if (data != NULL)
		(*env)->SetByteArrayRegion(env, data, 0, size, (const jbyte *) bmp);
	free(bmp);
	return data;
}
