#!/usr/bin/env python3
"""Build step: writes compile-only copies of framework classes without the hidden methods that the
public SDK's android.jar never shows (android-all, which the build compiles against, holds them), so
that app methods of the same name compile as they did against the SDK. Robolectric runs the real
classes. Usage: strip_hidden.py ANDROID_ALL_JAR OUT_DIR"""
import struct, sys, zipfile, os

HIDDEN = {  # class -> methods (name, descriptor) hidden from the SDK
    'android/content/Context': {('getUser', '()Landroid/os/UserHandle;')},
    'android/content/ContextWrapper': {('getUser', '()Landroid/os/UserHandle;')},
}

def strip(data, drop):
    pos = 10
    count = struct.unpack_from('>H', data, 8)[0]
    utf8 = {}
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack_from('>H', data, pos + 1)[0]
            utf8[i] = data[pos + 3:pos + 3 + n].decode('utf-8', 'replace')
            pos += 3 + n
        elif tag in (3, 4, 9, 10, 11, 12, 17, 18):
            pos += 5
        elif tag in (5, 6):
            pos += 9
            i += 1
        elif tag in (7, 8, 16, 19, 20):
            pos += 3
        elif tag == 15:
            pos += 4
        else:
            raise ValueError('constant tag %d' % tag)
        i += 1
    n_ifaces = struct.unpack_from('>H', data, pos + 6)[0]
    pos += 8 + 2 * n_ifaces

    def member_end(p):
        n_attrs = struct.unpack_from('>H', data, p + 6)[0]
        p += 8
        for _ in range(n_attrs):
            p += 6 + struct.unpack_from('>I', data, p + 2)[0]
        return p

    n_fields = struct.unpack_from('>H', data, pos)[0]
    pos += 2
    for _ in range(n_fields):
        pos = member_end(pos)
    methods_at = pos
    n_methods = struct.unpack_from('>H', data, pos)[0]
    pos += 2
    kept = []
    for _ in range(n_methods):
        end = member_end(pos)
        name, desc = struct.unpack_from('>HH', data, pos + 2)
        if (utf8[name], utf8[desc]) not in drop:
            kept.append(data[pos:end])
        pos = end
    return data[:methods_at] + struct.pack('>H', len(kept)) + b''.join(kept) + data[pos:]

def main(jar, out):
    with zipfile.ZipFile(jar) as z:
        for cls, drop in HIDDEN.items():
            path = os.path.join(out, cls + '.class')
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(strip(z.read(cls + '.class'), drop))

if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
