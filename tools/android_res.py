#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts the library AARs' classes on the class path and builds the
app's resources with Debian's aapt 1.

Usage: android_res.py <project dir>
- target/aar/*.aar: classes.jar (and libs/*.jar) unzipped into target/classes; their res, normalized for aapt 1,
  join the app's res. target/aar-test/*.aar: classes unzipped into target/test-classes.
- aapt makes target/resources.ap_ and the R sources (app and every library package) in target/generated-sources/r.
- aapt 1 insists that attr is type 0x01; the code's anim ids are 0x7f01xxxx. res/values/public.xml pins the anims
  at 0x7f02xxxx, and this step then swaps type ids 1 and 2 in resources.arsc, in every binary XML and in R.
- Writes com/android/tools/test_config.properties for Robolectric's binary resources.
"""
import io, os, re, shutil, struct, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "normemex.packagemanager"


def unzip_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(z.read(name))) as jar:
                    for entry in jar.infolist():
                        if entry.is_dir() or entry.filename.startswith("META-INF/") and entry.filename.endswith((".SF", ".RSA", ".DSA")):
                            continue
                        jar.extract(entry, dest)


def aar_package(z):
    manifest = z.read("AndroidManifest.xml").decode("utf-8")
    return re.search(r'package\s*=\s*"([^"]+)"', manifest).group(1)


def version_qualifier(folder):
    m = re.search(r"-v(\d+)(-|$)", folder)
    return int(m.group(1)) if m else 0


def normalize_values(text, macros):
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item name="\1" type="id"/>', text)
    text = re.sub(r'<item\s+name="android:lStar"[^>]*>.*?</item>', "", text, flags=re.S)
    text = re.sub(r'<attr\s+name="android:lStar"\s*/>', "", text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([\d.]+%)\s*</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return text


def normalize_res(src, dest):
    macros = {}
    for folder in os.listdir(src):
        if folder.startswith("values"):
            for f in os.listdir(os.path.join(src, folder)):
                text = open(os.path.join(src, folder, f), encoding="utf-8").read()
                for name, value in re.findall(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', text, flags=re.S):
                    macros[name] = value.strip()
    for folder in os.listdir(src):
        if version_qualifier(folder) >= 30:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, f)
            out = os.path.join(dest, folder, f)
            if not f.endswith(".xml"):
                shutil.copyfile(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            if folder.startswith("values"):
                text = normalize_values(text, macros)
            else:
                for name, value in macros.items():
                    text = text.replace("@macro/" + name, value)
                text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
                if folder.startswith("layout"):
                    text = text.replace('"@id/', '"@+id/')
            open(out, "w", encoding="utf-8").write(text)


# ---- type swap 1 <-> 2 ---------------------------------------------------------------------------------------

def swap_id(v):
    if v >> 16 == 0x7F01:
        return 0x7F020000 | (v & 0xFFFF)
    if v >> 16 == 0x7F02:
        return 0x7F010000 | (v & 0xFFFF)
    return v


def swap_value(buf, off):
    """Res_value at off: size(2) res0(1) dataType(1) data(4)."""
    if buf[off + 3] in (0x01, 0x02, 0x07, 0x08):
        (data,) = struct.unpack_from("<I", buf, off + 4)
        struct.pack_into("<I", buf, off + 4, swap_id(data))


def swap_uint(buf, off):
    (data,) = struct.unpack_from("<I", buf, off)
    struct.pack_into("<I", buf, off, swap_id(data))


def swap_arsc(data):
    buf = bytearray(data)
    _, header_size, _ = struct.unpack_from("<HHI", buf, 0)
    off = header_size
    while off < len(buf):
        ctype, hsize, size = struct.unpack_from("<HHI", buf, off)
        if ctype == 0x0200:
            swap_package(buf, off, hsize, size)
        off += size
    return bytes(buf)


def swap_package(buf, start, hsize, size):
    (type_strings,) = struct.unpack_from("<I", buf, start + 268)
    pool = start + type_strings
    _, pool_hsize, _, count = struct.unpack_from("<HHII", buf, pool)
    if count >= 2:
        a, b = struct.unpack_from("<II", buf, pool + pool_hsize)
        struct.pack_into("<II", buf, pool + pool_hsize, b, a)
    off = start + hsize
    while off < start + size:
        ctype, chsize, csize = struct.unpack_from("<HHI", buf, off)
        if ctype in (0x0201, 0x0202) and buf[off + 8] in (1, 2):
            buf[off + 8] = 3 - buf[off + 8]
        if ctype == 0x0201:
            swap_type(buf, off, chsize)
        off += csize


def swap_type(buf, start, hsize):
    entry_count, entries_start = struct.unpack_from("<II", buf, start + 12)
    for i in range(entry_count):
        (eoff,) = struct.unpack_from("<I", buf, start + hsize + 4 * i)
        if eoff == 0xFFFFFFFF:
            continue
        entry = start + entries_start + eoff
        esize, flags = struct.unpack_from("<HH", buf, entry)
        if flags & 0x0001:
            swap_uint(buf, entry + 8)
            (n,) = struct.unpack_from("<I", buf, entry + 12)
            for k in range(n):
                item = entry + esize + 12 * k
                swap_uint(buf, item)
                swap_value(buf, item + 4)
        else:
            swap_value(buf, entry + esize)


def swap_xml(data):
    buf = bytearray(data)
    if len(buf) < 8 or struct.unpack_from("<H", buf, 0)[0] != 0x0003:
        return data
    off = struct.unpack_from("<H", buf, 2)[0]
    while off < len(buf):
        ctype, hsize, size = struct.unpack_from("<HHI", buf, off)
        if ctype == 0x0180:
            for p in range(off + hsize, off + size, 4):
                swap_uint(buf, p)
        elif ctype == 0x0102:
            ext = off + hsize
            attr_start, attr_size, attr_count = struct.unpack_from("<HHH", buf, ext + 8)
            for k in range(attr_count):
                swap_value(buf, ext + attr_start + attr_size * k + 12)
        off += size
    return bytes(buf)


def swap_apk(path):
    tmp = path + ".tmp"
    with zipfile.ZipFile(path) as zin, zipfile.ZipFile(tmp, "w") as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == "resources.arsc":
                data = swap_arsc(data)
            elif info.filename.endswith(".xml"):
                data = swap_xml(data)
            zout.writestr(info, data)
    os.replace(tmp, path)


def swap_r_sources(folder):
    for root, _, files in os.walk(folder):
        for f in files:
            path = os.path.join(root, f)
            text = open(path, encoding="utf-8").read()
            text = re.sub(r"0x7f0([12])", lambda m: "0x7f0" + ("2" if m.group(1) == "1" else "1"), text)
            text = add_android_lstar(text)
            open(path, "w", encoding="utf-8").write(text)


def add_android_lstar(text):
    """aapt 1 does not know android:lStar (API 31), so it is dropped from the library res, but androidx.core reads
    R.styleable.ColorStateListItem_android_lStar: append the attr (16844359) to that styleable, last, so that the
    sorted lookup of the other attrs stays as it was (no XML sets it)."""
    m = re.search(r"int\[\] ColorStateListItem = \{([^}]*)\}", text)
    if not m or "ColorStateListItem_android_lStar" in text:
        return text
    count = len([v for v in m.group(1).split(",") if v.strip()])
    text = text[:m.end(1)].rstrip() + ", 0x01010647\n        " + text[m.end(1):]
    return text.replace("public static final int ColorStateListItem_android_alpha",
                        "public static final int ColorStateListItem_android_lStar = %d;\n"
                        "        public static final int ColorStateListItem_android_alpha" % count, 1)


def main():
    base = os.path.abspath(sys.argv[1])
    target = os.path.join(base, "target")
    classes, test_classes = os.path.join(target, "classes"), os.path.join(target, "test-classes")
    stamp = os.path.join(target, "aar-unzipped.stamp")
    aars = sorted(os.listdir(os.path.join(target, "aar")))
    test_aars = sorted(os.listdir(os.path.join(target, "aar-test"))) if os.path.isdir(os.path.join(target, "aar-test")) else []
    if not os.path.exists(stamp):
        for a in aars:
            unzip_classes(os.path.join(target, "aar", a), classes)
        for a in test_aars:
            unzip_classes(os.path.join(target, "aar-test", a), test_classes)
    packages, res_dirs = [], []
    for a in aars:
        with zipfile.ZipFile(os.path.join(target, "aar", a)) as z:
            names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
            package = aar_package(z)
            if not names:
                continue
            packages.append(package)
            raw = os.path.join(target, "aar-res", a[:-4], "raw")
            norm = os.path.join(target, "aar-res", a[:-4], "res")
            if not os.path.exists(stamp):
                shutil.rmtree(os.path.join(target, "aar-res", a[:-4]), ignore_errors=True)
                for n in names:
                    z.extract(n, raw)
                normalize_res(os.path.join(raw, "res"), norm)
            res_dirs.append(norm)
    open(stamp, "w").close()

    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
           "-S", os.path.join(base, "src/main/res")]
    for r in res_dirs:
        cmd += ["-S", r]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", apk, "--extra-packages", ":".join(sorted(set(packages) - {APP_PACKAGE}))]
    if subprocess.run(cmd).returncode != 0:
        sys.exit("aapt failed (its errors are above)")
    swap_apk(apk)
    swap_r_sources(gen)

    props = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={apk}\n")
        f.write(f"android_custom_package={APP_PACKAGE}\n")
        f.write(f"android_merged_manifest={os.path.join(base, 'src/main/AndroidManifest.xml')}\n")
        if os.path.isdir(assets):
            f.write(f"android_merged_assets={assets}\n")


if __name__ == "__main__":
    main()
