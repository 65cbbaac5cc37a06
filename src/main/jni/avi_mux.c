/*
 * avi_mux: the capture side of MyService's native library. Each of the four slots (ids 0-3)
 * reads a camera's MJPEG stream, http://ip:port/videostream.cgi?user=..&pwd=.., on a thread of
 * its own and keeps the newest whole JPEG for getVideoData. Negative results are failures.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netdb.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

#define SLOTS 4
#define MAX_FRAME (1 << 20)

struct slot {
	pthread_mutex_t lock;
	pthread_t reader;
	int running;          /* a reader thread was started and not yet joined */
	int initialized;
	int sock;
	char request[1024];
	unsigned char *frame; /* newest whole JPEG */
	int frame_len;
	int started;          /* 1 once a frame arrived */
};

static struct slot slots[SLOTS] = {
	{PTHREAD_MUTEX_INITIALIZER, 0, 0, 0, -1},
	{PTHREAD_MUTEX_INITIALIZER, 0, 0, 0, -1},
	{PTHREAD_MUTEX_INITIALIZER, 0, 0, 0, -1},
	{PTHREAD_MUTEX_INITIALIZER, 0, 0, 0, -1},
};

static struct slot *get_slot(jint id)
{
	return id >= 0 && id < SLOTS ? &slots[id] : NULL;
}

/* Keeps the JPEG between an SOI (FF D8) and the next EOI (FF D9) found in the stream. */
static void *read_stream(void *arg)
{
	struct slot *s = arg;
	unsigned char *buf = malloc(MAX_FRAME);
	int len = 0, start = -1, scanned = 0, n;
	char *status;

	if (!buf || send(s->sock, s->request, strlen(s->request), 0) < 0)
		goto out;
	n = recv(s->sock, buf, MAX_FRAME - 1, 0);
	if (n <= 0)
		goto out;
	buf[n] = 0;
	status = strchr((char *)buf, ' ');
	if (!status || strncmp(status + 1, "200", 3) != 0)
		goto out;
	len = n;
	for (;;) {
		for (; scanned + 1 < len; scanned++) {
			if (buf[scanned] != 0xFF)
				continue;
			if (start < 0 && buf[scanned + 1] == 0xD8) {
				start = scanned;
			} else if (start >= 0 && buf[scanned + 1] == 0xD9) {
				int size = scanned + 2 - start;
				pthread_mutex_lock(&s->lock);
				memcpy(s->frame, buf + start, size);
				s->frame_len = size;
				s->started = 1;
				pthread_mutex_unlock(&s->lock);
				memmove(buf, buf + scanned + 2, len - scanned - 2);
				len -= scanned + 2;
				scanned = -1;
				start = -1;
			}
		}
		if (len >= MAX_FRAME) {
			/* no whole frame fits: drop what was read */
			len = scanned = 0;
			start = -1;
		}
		n = recv(s->sock, buf + len, MAX_FRAME - len, 0);
		if (n <= 0)
			break;
		len += n;
	}
out:
	free(buf);
	return NULL;
}

static void stop_slot(struct slot *s)
{
	if (s->sock >= 0)
		shutdown(s->sock, SHUT_RDWR);
	if (s->running)
		pthread_join(s->reader, NULL);
	if (s->sock >= 0)
		close(s->sock);
	s->sock = -1;
	s->running = 0;
	pthread_mutex_lock(&s->lock);
	free(s->frame);
	s->frame = NULL;
	s->frame_len = 0;
	s->started = 0;
	pthread_mutex_unlock(&s->lock);
}

JNIEXPORT jint JNICALL Java_com_fs_smms_MyService_resetCapture(JNIEnv *env, jobject obj, jint id)
{
	struct slot *s = get_slot(id);
	if (!s)
		return -1;
	stop_slot(s);
	s->initialized = 0;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_fs_smms_MyService_initCapture(JNIEnv *env, jobject obj, jint id)
{
	struct slot *s = get_slot(id);
	if (!s)
		return -1;
	s->initialized = 1;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_fs_smms_MyService_openCamera(JNIEnv *env, jobject obj, jint id)
{
	struct slot *s = get_slot(id);
	if (!s || !s->initialized)
		return -1;
	s->frame = malloc(MAX_FRAME);
	return s->frame ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_fs_smms_MyService_iStartCapture(JNIEnv *env, jobject obj, jint id,
		jstring ip, jint port, jstring user, jstring pwd)
{
	struct slot *s = get_slot(id);
	struct addrinfo hints = {0}, *addr;
	struct timeval timeout = {5, 0};
	char service[16];
	const char *host, *u, *p;
	int ok;

	if (!s || !s->frame || s->running)
		return -1;
	host = (*env)->GetStringUTFChars(env, ip, NULL);
	u = (*env)->GetStringUTFChars(env, user, NULL);
	p = (*env)->GetStringUTFChars(env, pwd, NULL);
	snprintf(s->request, sizeof s->request,
			"GET /videostream.cgi?user=%s&pwd=%s HTTP/1.0\r\nHost: %s:%d\r\n\r\n", u, p, host, port);
	snprintf(service, sizeof service, "%d", port);
	hints.ai_family = AF_UNSPEC;
	hints.ai_socktype = SOCK_STREAM;
	ok = getaddrinfo(host, service, &hints, &addr) == 0;
	(*env)->ReleaseStringUTFChars(env, ip, host);
	(*env)->ReleaseStringUTFChars(env, user, u);
	(*env)->ReleaseStringUTFChars(env, pwd, p);
	if (!ok)
		return -1;
	s->sock = socket(addr->ai_family, SOCK_STREAM, 0);
	setsockopt(s->sock, SOL_SOCKET, SO_SNDTIMEO, &timeout, sizeof timeout);
	ok = s->sock >= 0 && connect(s->sock, addr->ai_addr, addr->ai_addrlen) == 0;
	freeaddrinfo(addr);
	if (ok && pthread_create(&s->reader, NULL, read_stream, s) == 0) {
		s->running = 1;
		return 0;
	}
	if (s->sock >= 0)
		close(s->sock);
	s->sock = -1;
	return -1;
}

JNIEXPORT jint JNICALL Java_com_fs_smms_MyService_videocaptureIsstarted(JNIEnv *env, jobject obj, jint id)
{
	struct slot *s = get_slot(id);
	return s && s->started ? 1 : 0;
}

JNIEXPORT jint JNICALL Java_com_fs_smms_MyService_getVideoData(JNIEnv *env, jobject obj, jint id,
		jbyteArray buffer)
{
	struct slot *s = get_slot(id);
	int len = 0;

	if (!s || !buffer)
		return -1;
	pthread_mutex_lock(&s->lock);
	if (s->frame_len > 0 && s->frame_len <= (*env)->GetArrayLength(env, buffer)) {
		(*env)->SetByteArrayRegion(env, buffer, 0, s->frame_len, (const jbyte *)s->frame);
		len = s->frame_len;
	}
	pthread_mutex_unlock(&s->lock);
	return len;
}

JNIEXPORT jint JNICALL Java_com_fs_smms_MyService_closeCapture(JNIEnv *env, jobject obj, jint id)
{
	struct slot *s = get_slot(id);
	if (!s)
		return -1;
	stop_slot(s);
	return 0;
}
