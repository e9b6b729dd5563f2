/*
 * Stand-in for the native scanner library "dermalogvc3" and the fingerprint scanners behind it.
 *
 * The real library and its devices cannot be had here, so this plain replacement lets the Java
 * code of this project run. It holds a fixed installation (modules 53 FG_LF10 and 56 FG_ZF1 with
 * two units each, module 60 without units), only the functions the Java code calls, and structs
 * that mirror the Java Structure classes field for field. Its inputs are read afresh at every call
 * that captures:
 *   VC_SENSOR_IMAGE  path of an 8-bit binary PGM (P5): the finger on the sensor; none: no finger
 *   VC_SENSOR_KEYS   path of a text file with a decimal key mask: the keys held down
 * Captures come back synchronously: their events are delivered before the call returns.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define STR_LEN 255
#define PELS_PER_METER 19685
#define FG_FLAG 0x80000000L
#define MAX_FG 16
#define FEATURE_SLOTS 64

/* VCErrorCodes */
enum {
	NOERROR = 0, FG_BAD_HANDLER = 2, CHANNEL_NO_ERR = 4, COLOR_MODE_BAD_ERR = 9, PROPERTY_BAD_ERR = 12,
	BAD_FG_ID_ERR = 16, MORE_DATA_ERR = 17, PROPERTY_READ_ONLY = 18, BAD_CAMERA_ERR = 19,
	CAPTURE_TIMEOUT_ERR = 26, DEVICE_INDEX_ERR = 27, DLG_NOT_IMPL_ERR = 28, FRAME_INFO_BAD_TYPE_ID = 57,
	OPEN_SCANNER_FAILED = 63, SCANNER_INVALID_STATE = 65, VC_TIME_OUT = 66, FAILED_MODULE_LOAD = 75,
	DETACH_NOT_ATTACHED_UNIT = 76, CAPTURING_ALLREADY_RUNNING = 77, PROPERTY_SET_ONLY = 82
};

/* feature / property ids */
enum {
	F_CHANNEL_COUNT = 3, F_LIVELINESS_DETECT = 6, F_RED_LED = 7, F_GREEN_LED = 8, F_KEY = 9, F_LEDS = 10,
	F_FAKE_THRESHOLD = 12, F_LOW_CONTRAST = 13, F_BEEPER = 20, F_CONTAMINATION = 50,
	F_CAPTURE_OPTION = 51, F_IMAGE_FORMAT = 55
};

typedef struct { size_t NumOfElements; size_t ElementSize; void *data; } DRMVC3_DATA;
typedef struct {
	int id; char name[STR_LEN]; char *path; short InterfaceVersion;
	char SoftwareVersion[STR_LEN]; char VendorInfo[STR_LEN]; char Description[STR_LEN];
} DRMVC3_MODULE_SCHEMA;
typedef struct {
	int id; char name[STR_LEN]; int category; int SupportedEvents; int cap_options;
	char HardwareVersion[STR_LEN]; char FirmwareVersion[STR_LEN]; char SerialNumber[STR_LEN];
	char VendorInfo[STR_LEN];
} DRMVC3_UNIT_SCHEMA;
typedef struct {
	int id; char name[STR_LEN]; char Description[STR_LEN]; int limiting_conditions_type;
	int Condition_ElementSize; int Condition_NumOfElements; void *limiting_conditions;
} DRMVC3_FEATURE_SCHEMA;
typedef struct { int id; DRMVC3_DATA value; } DRMVC3_FEATURE;
typedef struct { char data_type; int bio_type; int index; } DRMVC3_BIOMETRIC_DATA_HEADER;
typedef struct { DRMVC3_BIOMETRIC_DATA_HEADER header; DRMVC3_DATA data; } DRMVC3_BIOMETRIC_DATA;
typedef struct { int type; DRMVC3_DATA data; } DRMVC3_PAYLOAD_DATA;
typedef struct { int width; int height; int bpr; char bits; int xres; int yres; } DRMVC3_IMAGE_HEADER;
typedef struct { DRMVC3_IMAGE_HEADER header; DRMVC3_DATA data; } DRMVC3_IMAGE;
typedef struct { double score; int state; } DRMVC3_LIVELINESS_INFO;
typedef struct { int error; char message[STR_LEN]; } DRMVC3_ERROR_INFO;
typedef struct { char name[100]; char version[100]; int index; } DeviceInfo;
typedef struct { double score; } LIFENESSINFO;
typedef struct { double score; int state; } LIFENESSINFO_1;

typedef void (*DrmVC3_EventHandler)(DRMVC3_MODULE_SCHEMA *, DRMVC3_UNIT_SCHEMA *, int, void *);
typedef void (*DrmVC3_CaptureEventHandler)(DRMVC3_MODULE_SCHEMA *, int, int, DRMVC3_BIOMETRIC_DATA *,
		DRMVC3_PAYLOAD_DATA *, void *);
typedef void (*CBOnImage_VC)(int, int, void *, void *);
typedef void (*CBOnDetect_VC)(int, int, int, void *, void *);
typedef void (*CBOnMessage_VC)(int, int, const char *, void *);
typedef void (*CBOnStartStop_VC)(int, int, void *);
typedef void (*CBOnFGEvent_VC)(int, int, int, int, void *);

/* ---- the installation, and the state a device keeps ---- */

typedef struct { int valid; DRMVC3_LIVELINESS_INFO info; } frame_state;

typedef struct {
	int id; const char *serial; const char *firmware; const char *hardware; int cap_options;
	int attached; int capturing; int paused;
	int values[FEATURE_SLOTS];
	frame_state frame;
	DrmVC3_CaptureEventHandler handler; void *context;
} unit_t;

typedef struct { int id; const char *name; short version; int units; unit_t unit[2]; } module_t;

static module_t modules[] = {
	{ 53, "FG_LF10", 0x0201, 2, { { 1, "LF10-0001", "2.1", "1.0", 0x39 }, { 2, "LF10-0002", "2.1", "1.0", 0x70 } } },
	{ 56, "FG_ZF1", 0x0101, 2, { { 1, "ZF1-0001", "1.4", "1.0", 0x31 }, { 2, "ZF1-0002", "1.4", "1.0", 0x31 } } },
	{ 60, "MODULE_60", 0x0201, 0 },
};
#define MODULE_COUNT ((int) (sizeof(modules) / sizeof(modules[0])))

typedef struct {
	int used; module_t *module; int active; int capturing; int freeze;
	int values[FEATURE_SLOTS];
	frame_state frame;
	CBOnStartStop_VC on_start, on_stop; void *fg_event_context;
	CBOnFGEvent_VC on_fg_event;
} fg_t;

static fg_t fgs[MAX_FG];
static char last_fg_error[STR_LEN] = "";

static const struct { int id; const char *name; } features[] = {
	{ F_CHANNEL_COUNT, "channel count" }, { F_LIVELINESS_DETECT, "liveliness detect" },
	{ F_RED_LED, "red led" }, { F_GREEN_LED, "green led" }, { F_LEDS, "leds" },
	{ F_FAKE_THRESHOLD, "fake threshold" }, { F_LOW_CONTRAST, "low contrast image" },
	{ F_BEEPER, "beeper" }, { F_CONTAMINATION, "contamination level" },
	{ F_CAPTURE_OPTION, "capture option" }, { F_IMAGE_FORMAT, "image data format" },
};
#define FEATURE_COUNT ((int) (sizeof(features) / sizeof(features[0])))

/* ---- the sensor ---- */

typedef struct { int width, height; unsigned char *pixels; } frame_t;

static int next_token(FILE *f, int *value)
{
	int c = fgetc(f);
	while (c == '#' || c == ' ' || c == '\t' || c == '\r' || c == '\n') {
		if (c == '#') {
			while (c != '\n' && c != EOF) c = fgetc(f);
		}
		c = fgetc(f);
	}
	*value = 0;
	if (c < '0' || c > '9') return 0;
	while (c >= '0' && c <= '9') {
		*value = *value * 10 + (c - '0');
		c = fgetc(f);
	}
	return 1; /* the single white space after the number is consumed */
}

/* Reads the finger on the sensor; 0 when there is none. */
static int read_sensor(frame_t *frame)
{
	const char *path = getenv("VC_SENSOR_IMAGE");
	FILE *f = path ? fopen(path, "rb") : NULL;
	int maxval, ok;
	if (!f) return 0;
	ok = fgetc(f) == 'P' && fgetc(f) == '5' && next_token(f, &frame->width) && next_token(f, &frame->height)
		&& next_token(f, &maxval) && maxval == 255 && frame->width > 0 && frame->height > 0;
	if (ok) {
		size_t n = (size_t) frame->width * frame->height;
		frame->pixels = malloc(n);
		ok = fread(frame->pixels, 1, n, f) == n;
		if (!ok) free(frame->pixels);
	}
	fclose(f);
	return ok;
}

static int read_keys(void)
{
	const char *path = getenv("VC_SENSOR_KEYS");
	FILE *f = path ? fopen(path, "r") : NULL;
	int keys = 0;
	if (f) {
		if (fscanf(f, "%d", &keys) != 1) keys = 0;
		fclose(f);
	}
	return keys;
}

static void liveness(const frame_t *frame, frame_state *state)
{
	int min = 255, max = 0;
	size_t i, n = (size_t) frame->width * frame->height;
	for (i = 0; i < n; i++) {
		if (frame->pixels[i] < min) min = frame->pixels[i];
		if (frame->pixels[i] > max) max = frame->pixels[i];
	}
	state->valid = 1;
	state->info.score = (max - min) / 255.0;
	state->info.state = state->info.score >= 0.5;
}

static double contamination(void)
{
	frame_t frame;
	size_t i, dark = 0, n;
	if (!read_sensor(&frame)) return 0;
	n = (size_t) frame.width * frame.height;
	for (i = 0; i < n; i++) {
		if (frame.pixels[i] < 128) dark++;
	}
	free(frame.pixels);
	return 100.0 * dark / n;
}

static void put_le(unsigned char *p, unsigned int v, int bytes)
{
	int i;
	for (i = 0; i < bytes; i++) p[i] = (unsigned char) (v >> (8 * i));
}

/* BITMAPINFOHEADER, grey palette, bottom-up rows padded to 4 bytes, in one malloc block */
static unsigned char *make_dib(const frame_t *frame, size_t *length)
{
	int stride = (frame->width + 3) & ~3, y, i;
	size_t image = (size_t) stride * frame->height;
	unsigned char *dib;
	*length = 40 + 256 * 4 + image;
	dib = calloc(1, *length);
	put_le(dib, 40, 4);
	put_le(dib + 4, frame->width, 4);
	put_le(dib + 8, frame->height, 4);
	put_le(dib + 12, 1, 2);
	put_le(dib + 14, 8, 2);
	put_le(dib + 20, (unsigned int) image, 4);
	put_le(dib + 24, PELS_PER_METER, 4);
	put_le(dib + 28, PELS_PER_METER, 4);
	put_le(dib + 32, 256, 4);
	for (i = 0; i < 256; i++) {
		dib[40 + 4 * i] = dib[41 + 4 * i] = dib[42 + 4 * i] = (unsigned char) i;
	}
	for (y = 0; y < frame->height; y++) {
		memcpy(dib + 40 + 1024 + (size_t) y * stride,
				frame->pixels + (size_t) (frame->height - 1 - y) * frame->width, frame->width);
	}
	return dib;
}

/* DRMVC3_IMAGE with its bottom-up, unpadded pixels behind it in one malloc block */
static unsigned char *make_vc3_image(const frame_t *frame, size_t *length)
{
	size_t n = (size_t) frame->width * frame->height;
	DRMVC3_IMAGE *image;
	unsigned char *pixels;
	int y;
	*length = sizeof(DRMVC3_IMAGE) + n;
	image = calloc(1, *length);
	pixels = (unsigned char *) (image + 1);
	image->header.width = frame->width;
	image->header.height = frame->height;
	image->header.bpr = frame->width;
	image->header.bits = 8;
	image->header.xres = image->header.yres = PELS_PER_METER;
	image->data.NumOfElements = n;
	image->data.ElementSize = 1;
	image->data.data = pixels;
	for (y = 0; y < frame->height; y++) {
		memcpy(pixels + (size_t) y * frame->width,
				frame->pixels + (size_t) (frame->height - 1 - y) * frame->width, frame->width);
	}
	return (unsigned char *) image;
}

/* ---- size protocol ---- */

/* Writes count elements of the given size, or the count needed when the caller's size is less. */
static long put_list(const void *src, long count, size_t element, void *dst, long *size)
{
	if (*size < count) {
		*size = count;
		return MORE_DATA_ERR;
	}
	memcpy(dst, src, count * element);
	*size = count;
	return NOERROR;
}

static long put_ints(const int *src, long count, int *dst, long *size)
{
	return put_list(src, count, sizeof(int), dst, size);
}

static long put_string(const char *text, char *dst, long *size)
{
	return put_list(text, (long) strlen(text) + 1, 1, dst, size);
}

/* ---- features and properties, shared by units and frame grabbers ---- */

static int is_feature(int id)
{
	int i;
	for (i = 0; i < FEATURE_COUNT; i++) {
		if (features[i].id == id) return 1;
	}
	return 0;
}

static int is_set_only(int id)
{
	return id == F_RED_LED || id == F_GREEN_LED || id == F_LEDS || id == F_BEEPER;
}

static int is_read_only(int id)
{
	return id == F_CHANNEL_COUNT || id == F_KEY || id == F_LOW_CONTRAST || id == F_CONTAMINATION;
}

static void reset_values(int *values)
{
	memset(values, 0, FEATURE_SLOTS * sizeof(int));
	values[F_IMAGE_FORMAT] = 1;
}

static int get_value(const int *values, const frame_state *frame, int id, int *out)
{
	if (is_set_only(id)) return PROPERTY_SET_ONLY;
	switch (id) {
	case F_CHANNEL_COUNT: *out = 1; break;
	case F_KEY: *out = read_keys(); break;
	case F_LOW_CONTRAST: *out = frame->valid && frame->info.state == 0; break;
	case F_CONTAMINATION: *out = (int) contamination(); break;
	default: *out = values[id]; break;
	}
	return NOERROR;
}

static int set_value(int *values, int id, int value)
{
	if (is_read_only(id)) return PROPERTY_READ_ONLY;
	values[id] = value;
	return NOERROR;
}

/* ---- module/unit API ---- */

static const char *error_text(long code);

static module_t *find_module(int id)
{
	int i;
	for (i = 0; i < MODULE_COUNT; i++) {
		if (modules[i].id == id) return &modules[i];
	}
	return NULL;
}

static unit_t *find_unit(module_t *module, int id)
{
	int i;
	for (i = 0; module && i < module->units; i++) {
		if (module->unit[i].id == id) return &module->unit[i];
	}
	return NULL;
}

static unit_t *attached_unit(const DRMVC3_MODULE_SCHEMA *schema, int handle)
{
	unit_t *unit = find_unit(find_module(schema->id), handle);
	return unit && unit->attached ? unit : NULL;
}

static void fill_module_schema(const module_t *module, DRMVC3_MODULE_SCHEMA *schema)
{
	memset(schema, 0, sizeof(*schema));
	schema->id = module->id;
	strcpy(schema->name, module->name);
	schema->InterfaceVersion = module->version;
	strcpy(schema->SoftwareVersion, "1.0");
	strcpy(schema->VendorInfo, "stand-in");
	strcpy(schema->Description, "scanner module stand-in");
}

int EnumVC3Modules(DRMVC3_MODULE_SCHEMA **ret, int *count)
{
	int i;
	*ret = malloc(MODULE_COUNT * sizeof(DRMVC3_MODULE_SCHEMA));
	for (i = 0; i < MODULE_COUNT; i++) fill_module_schema(&modules[i], &(*ret)[i]);
	*count = MODULE_COUNT;
	return NOERROR;
}

int LoadVC3Module(int id, DrmVC3_EventHandler handler, void *context, DRMVC3_MODULE_SCHEMA *schema)
{
	module_t *module = find_module(id);
	if (!module) return FAILED_MODULE_LOAD;
	fill_module_schema(module, schema);
	return NOERROR;
}

int UnLoadVC3Module(DRMVC3_MODULE_SCHEMA *schema)
{
	return NOERROR;
}

int EnumVC3Units(DRMVC3_MODULE_SCHEMA *schema, DRMVC3_UNIT_SCHEMA **ret, int *count)
{
	module_t *module = find_module(schema->id);
	int i;
	if (!module) return FAILED_MODULE_LOAD;
	*ret = calloc(module->units ? module->units : 1, sizeof(DRMVC3_UNIT_SCHEMA));
	for (i = 0; i < module->units; i++) {
		const unit_t *unit = &module->unit[i];
		DRMVC3_UNIT_SCHEMA *out = &(*ret)[i];
		out->id = unit->id;
		snprintf(out->name, STR_LEN, "%s unit %d", module->name, unit->id);
		out->cap_options = unit->cap_options;
		strcpy(out->HardwareVersion, unit->hardware);
		strcpy(out->FirmwareVersion, unit->firmware);
		strcpy(out->SerialNumber, unit->serial);
		strcpy(out->VendorInfo, "stand-in");
	}
	*count = module->units;
	return NOERROR;
}

int FreeVC3Mem(void *memory)
{
	free(memory);
	return NOERROR;
}

int AttachVC3Unit(DRMVC3_MODULE_SCHEMA *schema, int id, int *handle)
{
	unit_t *unit = find_unit(find_module(schema->id), id);
	if (!unit || unit->attached) return OPEN_SCANNER_FAILED;
	unit->attached = 1;
	unit->capturing = unit->paused = 0;
	unit->frame.valid = 0;
	reset_values(unit->values);
	*handle = id;
	return NOERROR;
}

int DetachVC3Unit(DRMVC3_MODULE_SCHEMA *schema, int handle)
{
	unit_t *unit = attached_unit(schema, handle);
	if (!unit) return DETACH_NOT_ATTACHED_UNIT;
	unit->attached = unit->capturing = 0;
	return NOERROR;
}

int EnumVC3UnitFeatures(DRMVC3_MODULE_SCHEMA *schema, int handle, DRMVC3_FEATURE_SCHEMA **ret, int *count)
{
	int i;
	if (!attached_unit(schema, handle)) return DETACH_NOT_ATTACHED_UNIT;
	*ret = calloc(FEATURE_COUNT, sizeof(DRMVC3_FEATURE_SCHEMA));
	for (i = 0; i < FEATURE_COUNT; i++) {
		(*ret)[i].id = features[i].id;
		strcpy((*ret)[i].name, features[i].name);
	}
	*count = FEATURE_COUNT;
	return NOERROR;
}

int GetVC3Feature(DRMVC3_MODULE_SCHEMA *schema, int handle, DRMVC3_FEATURE *feature)
{
	unit_t *unit = attached_unit(schema, handle);
	int value, error;
	if (!unit) return DETACH_NOT_ATTACHED_UNIT;
	if (!is_feature(feature->id)) return PROPERTY_BAD_ERR;
	error = get_value(unit->values, &unit->frame, feature->id, &value);
	if (error) return error;
	feature->value.data = malloc(sizeof(int));
	memcpy(feature->value.data, &value, sizeof(int));
	feature->value.ElementSize = sizeof(int);
	feature->value.NumOfElements = 1;
	return NOERROR;
}

int SetVC3Feature(DRMVC3_MODULE_SCHEMA *schema, int handle, DRMVC3_FEATURE *feature)
{
	unit_t *unit = attached_unit(schema, handle);
	int value = 0;
	if (!unit) return DETACH_NOT_ATTACHED_UNIT;
	if (!is_feature(feature->id)) return PROPERTY_BAD_ERR;
	switch (feature->value.ElementSize) {
	case 1: value = *(signed char *) feature->value.data; break;
	case 2: value = *(short *) feature->value.data; break;
	default: memcpy(&value, feature->value.data, sizeof(int)); break;
	}
	return set_value(unit->values, feature->id, value);
}

/* Captures the sensor into bio data in the unit's image format; 0 when there is no finger. */
static int unit_capture(unit_t *unit, DRMVC3_BIOMETRIC_DATA *bio)
{
	frame_t frame;
	size_t length;
	if (!read_sensor(&frame)) return 0;
	liveness(&frame, &unit->frame);
	memset(bio, 0, sizeof(*bio));
	bio->header.data_type = unit->values[F_IMAGE_FORMAT] == 2 ? 2 : 1;
	bio->header.bio_type = 1;
	bio->data.data = bio->header.data_type == 2 ? make_dib(&frame, &length) : make_vc3_image(&frame, &length);
	bio->data.NumOfElements = length;
	bio->data.ElementSize = 1;
	free(frame.pixels);
	return 1;
}

static void liveness_payload(unit_t *unit, DRMVC3_PAYLOAD_DATA *payload)
{
	payload->type = 1;
	payload->data.NumOfElements = 1;
	payload->data.ElementSize = sizeof(DRMVC3_LIVELINESS_INFO);
	payload->data.data = &unit->frame.info;
}

int VC3UnitCapture(DRMVC3_MODULE_SCHEMA *schema, int handle, DRMVC3_BIOMETRIC_DATA *bio, DRMVC3_PAYLOAD_DATA *payload)
{
	unit_t *unit = attached_unit(schema, handle);
	if (!unit) return DETACH_NOT_ATTACHED_UNIT;
	if (!unit_capture(unit, bio)) return VC_TIME_OUT;
	if (payload) liveness_payload(unit, payload);
	return NOERROR;
}

int VC3BeginCapture(DRMVC3_MODULE_SCHEMA *schema, int handle, DrmVC3_CaptureEventHandler handler, void *context)
{
	unit_t *unit = attached_unit(schema, handle);
	DRMVC3_BIOMETRIC_DATA bio;
	DRMVC3_PAYLOAD_DATA payload;
	if (!unit) return DETACH_NOT_ATTACHED_UNIT;
	if (unit->capturing) return CAPTURING_ALLREADY_RUNNING;
	unit->capturing = 1;
	unit->paused = 0;
	unit->handler = handler;
	unit->context = context;
	handler(schema, handle, 1, NULL, NULL, context);
	if (read_keys()) handler(schema, handle, 100, NULL, NULL, context);
	if (unit_capture(unit, &bio)) {
		handler(schema, handle, 3, &bio, NULL, context);
		if (unit->values[F_CAPTURE_OPTION] != 0) {
			liveness_payload(unit, &payload);
			handler(schema, handle, 4, &bio, &payload, context);
		}
		free(bio.data.data);
	} else {
		DRMVC3_ERROR_INFO error = { VC_TIME_OUT, "" };
		strcpy(error.message, error_text(VC_TIME_OUT));
		payload.type = 2;
		payload.data.NumOfElements = 1;
		payload.data.ElementSize = sizeof(error);
		payload.data.data = &error;
		handler(schema, handle, 5, NULL, &payload, context);
	}
	return NOERROR;
}

int VC3EndCapture(DRMVC3_MODULE_SCHEMA *schema, int handle)
{
	unit_t *unit = attached_unit(schema, handle);
	if (!unit) return DETACH_NOT_ATTACHED_UNIT;
	if (!unit->capturing) return SCANNER_INVALID_STATE;
	unit->capturing = 0;
	unit->handler(schema, handle, 2, NULL, NULL, unit->context);
	return NOERROR;
}

int VC3PauseCapture(DRMVC3_MODULE_SCHEMA *schema, int handle, char state)
{
	unit_t *unit = attached_unit(schema, handle);
	if (!unit) return DETACH_NOT_ATTACHED_UNIT;
	if (!unit->capturing) return SCANNER_INVALID_STATE;
	unit->paused = state;
	return NOERROR;
}

/* ---- frame-grabber API ---- */

static fg_t *find_fg(int handle)
{
	return handle > 0 && handle <= MAX_FG && fgs[handle - 1].used ? &fgs[handle - 1] : NULL;
}

#define FG_OR_FAIL(handle) fg_t *fg = find_fg(handle); if (!fg) return FG_BAD_HANDLER
#define CHANNEL_OR_FAIL(channel) if ((channel) != 1) return CHANNEL_NO_ERR

int Is_FG_Error(long error)
{
	return (error & FG_FLAG) != 0;
}

long AvailableFG(int *ids, long *size)
{
	int list[MODULE_COUNT], i, n = 0;
	for (i = 0; i < MODULE_COUNT; i++) {
		if (modules[i].units > 0) list[n++] = modules[i].id;
	}
	return put_ints(list, n, ids, size);
}

long LoadFG(int type, int *handle)
{
	module_t *module = find_module(type);
	int i;
	if (!module || module->units == 0) return BAD_FG_ID_ERR;
	for (i = 0; i < MAX_FG && fgs[i].used; i++) {
	}
	if (i == MAX_FG) return BAD_FG_ID_ERR;
	memset(&fgs[i], 0, sizeof(fg_t));
	fgs[i].used = 1;
	fgs[i].module = module;
	fgs[i].active = module->unit[0].id;
	reset_values(fgs[i].values);
	*handle = i + 1;
	return NOERROR;
}

long UnLoadFG(int handle)
{
	FG_OR_FAIL(handle);
	fg->used = 0;
	return NOERROR;
}

long GetVCVersion(char *version, long *size)
{
	return put_string("3.0.0 stand-in", version, size);
}

static const char *error_text(long code)
{
	switch (code & 0x0FFFFFFF) {
	case NOERROR: return "no error";
	case FG_BAD_HANDLER: return "invalid frame grabber handle";
	case CHANNEL_NO_ERR: return "invalid channel";
	case COLOR_MODE_BAD_ERR: return "colour mode not supported";
	case PROPERTY_BAD_ERR: return "property not supported";
	case BAD_FG_ID_ERR: return "no such frame grabber";
	case MORE_DATA_ERR: return "buffer too small";
	case PROPERTY_READ_ONLY: return "property is read-only";
	case BAD_CAMERA_ERR: return "camera not supported";
	case CAPTURE_TIMEOUT_ERR: return "capture timeout";
	case DEVICE_INDEX_ERR: return "invalid device index";
	case DLG_NOT_IMPL_ERR: return "dialog not available";
	case FRAME_INFO_BAD_TYPE_ID: return "frame information type not supported";
	case OPEN_SCANNER_FAILED: return "scanner could not be opened";
	case SCANNER_INVALID_STATE: return "scanner state does not allow this";
	case VC_TIME_OUT: return "no finger on the sensor";
	case FAILED_MODULE_LOAD: return "module could not be loaded";
	case DETACH_NOT_ATTACHED_UNIT: return "unit is not attached";
	case CAPTURING_ALLREADY_RUNNING: return "capture already running";
	case PROPERTY_SET_ONLY: return "property can only be set";
	default: return "unknown error";
	}
}

long GetVCErrorDescription(long error, char *message, long *size)
{
	return put_string(error_text(error), message, size);
}

long GetLastFGError(int handle, char *message, long *size)
{
	return put_string(last_fg_error, message, size);
}

static long fg_fault(long code, const char *text)
{
	snprintf(last_fg_error, STR_LEN, "%s", text);
	return FG_FLAG | code;
}

static const unit_t *active_unit(const fg_t *fg)
{
	return find_unit(fg->module, fg->active);
}

long GetFGInfo(int handle, char *info, long *size)
{
	char text[3 * STR_LEN];
	const unit_t *unit;
	int n;
	FG_OR_FAIL(handle);
	unit = active_unit(fg);
	n = snprintf(text, sizeof(text), "%s%c%s%c%s", fg->module->name, 0, unit->serial, 0, unit->hardware);
	return put_list(text, n + 1, 1, info, size);
}

long AvailableCameras(int handle, int *ids, long *size)
{
	static const int list[] = { 8 };
	FG_OR_FAIL(handle);
	return put_ints(list, 1, ids, size);
}

long AvailableColorModes(int handle, int *ids, long *size)
{
	static const int list[] = { 0 };
	FG_OR_FAIL(handle);
	return put_ints(list, 1, ids, size);
}

long AvailableDetections(int handle, int *ids, long *size)
{
	static const int list[] = { 0, 1, 2, 4 };
	FG_OR_FAIL(handle);
	return put_ints(list, 4, ids, size);
}

long AvailableFGProperties(int handle, int *ids, long *size)
{
	static const int list[] = { 3, 6, 7, 8, 9, 10, 12, 13, 20 };
	FG_OR_FAIL(handle);
	return put_ints(list, 9, ids, size);
}

static int is_fg_property(int id)
{
	return id == F_KEY || (is_feature(id) && id < F_CONTAMINATION);
}

long GetFGProperty(int handle, int id, int *value)
{
	FG_OR_FAIL(handle);
	if (!is_fg_property(id)) return PROPERTY_BAD_ERR;
	return get_value(fg->values, &fg->frame, id, value);
}

long SetFGProperty(int handle, int id, int value)
{
	FG_OR_FAIL(handle);
	if (!is_fg_property(id)) return PROPERTY_BAD_ERR;
	return set_value(fg->values, id, value);
}

long SetCamera(int handle, int camera, int channel, int colour)
{
	FG_OR_FAIL(handle);
	CHANNEL_OR_FAIL(channel);
	if (camera != 8) return BAD_CAMERA_ERR;
	return colour == 0 ? NOERROR : COLOR_MODE_BAD_ERR;
}

long AvailableDevices(int handle, DeviceInfo *infos, long *size)
{
	int i, n;
	FG_OR_FAIL(handle);
	n = fg->module->units;
	if (*size < n) {
		*size = n;
		return MORE_DATA_ERR;
	}
	for (i = 0; i < n; i++) {
		const unit_t *unit = &fg->module->unit[i];
		memset(&infos[i], 0, sizeof(DeviceInfo));
		strcpy(infos[i].name, unit->serial);
		strcpy(infos[i].version, unit->firmware);
		infos[i].index = unit->id;
	}
	*size = n;
	return NOERROR;
}

long SetActiveDevice(int handle, long index)
{
	FG_OR_FAIL(handle);
	if (!find_unit(fg->module, (int) index)) return DEVICE_INDEX_ERR;
	fg->active = (int) index;
	return NOERROR;
}

long GetActiveDevice(int handle, long *index)
{
	FG_OR_FAIL(handle);
	*index = fg->active;
	return NOERROR;
}

long SetCallbacks(int handle, int channel, CBOnStartStop_VC on_start, CBOnStartStop_VC on_stop)
{
	FG_OR_FAIL(handle);
	CHANNEL_OR_FAIL(channel);
	fg->on_start = on_start;
	fg->on_stop = on_stop;
	return NOERROR;
}

long EnableFGEvents(int handle, int mode, CBOnFGEvent_VC callback, void *context)
{
	FG_OR_FAIL(handle);
	fg->on_fg_event = callback;
	fg->fg_event_context = context;
	return NOERROR;
}

long StartCapture(int handle, int channel, int mode, CBOnImage_VC on_image, CBOnDetect_VC on_detect,
		CBOnMessage_VC on_error, CBOnMessage_VC on_warning, void *context)
{
	frame_t frame;
	int keys;
	FG_OR_FAIL(handle);
	CHANNEL_OR_FAIL(channel);
	fg->capturing = 1;
	fg->freeze = 0;
	if (fg->on_start) fg->on_start(handle, channel, context);
	keys = read_keys();
	if (keys && fg->on_fg_event) fg->on_fg_event(handle, channel, 100, keys, fg->fg_event_context);
	if (read_sensor(&frame)) {
		size_t length;
		unsigned char *dib = make_dib(&frame, &length);
		liveness(&frame, &fg->frame);
		if (fg->frame.info.state == 0 && on_warning) on_warning(handle, channel, "low contrast image", context);
		if (on_image) on_image(handle, channel, dib, context);
		if (mode != 0 && on_detect) on_detect(handle, channel, mode, dib, context);
		free(dib);
		free(frame.pixels);
	} else {
		fg_fault(CAPTURE_TIMEOUT_ERR, error_text(VC_TIME_OUT));
		fg->capturing = 0;
		if (on_error) on_error(handle, channel, last_fg_error, context);
	}
	return NOERROR;
}

long StopCapture(int handle, int channel)
{
	FG_OR_FAIL(handle);
	CHANNEL_OR_FAIL(channel);
	if (!fg->capturing) return SCANNER_INVALID_STATE;
	fg->capturing = 0;
	if (fg->on_stop) fg->on_stop(handle, channel, NULL);
	return NOERROR;
}

long Freeze(int handle, int channel, int state)
{
	FG_OR_FAIL(handle);
	CHANNEL_OR_FAIL(channel);
	if (!fg->capturing) return SCANNER_INVALID_STATE;
	fg->freeze = state;
	return NOERROR;
}

long GetImage(int handle, int channel, void **image)
{
	frame_t frame;
	size_t length;
	FG_OR_FAIL(handle);
	CHANNEL_OR_FAIL(channel);
	if (!read_sensor(&frame)) return fg_fault(CAPTURE_TIMEOUT_ERR, error_text(VC_TIME_OUT));
	liveness(&frame, &fg->frame);
	*image = make_dib(&frame, &length);
	free(frame.pixels);
	return NOERROR;
}

long FreeImage(int handle, void *image)
{
	free(image);
	return NOERROR;
}

long ContaminationDetection(int handle, long channel, double *result)
{
	FG_OR_FAIL(handle);
	CHANNEL_OR_FAIL(channel);
	*result = contamination();
	return NOERROR;
}

long CurrentFrameInfo(int handle, long channel, int type, void *data)
{
	FG_OR_FAIL(handle);
	CHANNEL_OR_FAIL(channel);
	if (!fg->frame.valid) return SCANNER_INVALID_STATE;
	if (type == 0) {
		((LIFENESSINFO *) data)->score = fg->frame.info.score;
	} else if (type == 1) {
		((LIFENESSINFO_1 *) data)->score = fg->frame.info.score;
		((LIFENESSINFO_1 *) data)->state = fg->frame.info.state;
	} else {
		return FRAME_INFO_BAD_TYPE_ID;
	}
	return NOERROR;
}

long AvailableDialogs(int handle, long device, int *ids, long *size)
{
	static const int list[] = { 0, 2 };
	FG_OR_FAIL(handle);
	return put_ints(list, 2, ids, size);
}

long ShowDialog(int handle, int dialog, long parent)
{
	FG_OR_FAIL(handle);
	if (dialog != 0 && dialog != 2) return DLG_NOT_IMPL_ERR;
	fprintf(stderr, "stand-in: dialog %d of %s shown (no GUI here)\n", dialog, fg->module->name);
	return NOERROR;
}
