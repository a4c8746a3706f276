#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for (run in generate-sources).

1. Unpacks classes.jar and libs/*.jar of each AAR in target/aar/main into target/classes
   (target/aar/test into target/test-classes).
2. Copies the app's and the AARs' res/ to target/android/res/<name>/, rewriting what Debian's
   AAPT1 and the API-29 framework-res.apk cannot read (aapt2-only syntax, v31+ resources).
3. Runs aapt: R.java for stickers.lol (final ids) and target/android/resources.ap_.
0. Copies src/main/java less build-excludes.txt to target/staged-src.
4. Writes one R class per library package from its R.txt, with the app's ids.
5. Writes test_config.properties for Robolectric.
Each step is skipped while its inputs are unchanged.
usage: tools/android-prep.py <project dir>
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
T = os.path.join(ROOT, "target")
FW = "/usr/share/android-framework-res/framework-res.apk"
APP = "stickers.lol"
NS = {"android": "http://schemas.android.com/apk/res/android", "app": "http://schemas.android.com/apk/res-auto",
      "aapt": "http://schemas.android.com/aapt", "tools": "http://schemas.android.com/tools"}
for p, u in NS.items():
    ET.register_namespace(p, u)
A = "{%s}" % NS["android"]


def stamp_ok(name, paths):
    h = hashlib.sha1()
    for p in sorted(paths):
        for f in sorted(glob.glob(p + "/**", recursive=True)) if os.path.isdir(p) else [p]:
            if os.path.isfile(f):
                st = os.stat(f)
                h.update(f"{f}:{st.st_size}:{st.st_mtime_ns}".encode())
    h.update(open(__file__, "rb").read())
    s = os.path.join(T, "android", name + ".stamp")
    if os.path.exists(s) and open(s).read() == h.hexdigest():
        return True, None
    return False, (s, h.hexdigest())


def done(tok):
    os.makedirs(os.path.dirname(tok[0]), exist_ok=True)
    open(tok[0], "w").write(tok[1])


def aars(kind):
    return sorted(glob.glob(os.path.join(T, "aar", kind, "*.aar")))


def unpack_classes():
    for kind, out in (("main", "classes"), ("test", "test-classes")):
        ok, tok = stamp_ok("classes-" + kind, aars(kind))
        if ok:
            continue
        dest = os.path.join(T, out)
        os.makedirs(dest, exist_ok=True)
        for aar in aars(kind):
            with zipfile.ZipFile(aar) as z:
                for n in z.namelist():
                    if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                        with z.open(n) as j, zipfile.ZipFile(j) as jz:
                            for e in jz.infolist():
                                if e.is_dir() or (e.filename.startswith("META-INF/")
                                                  and not e.filename.endswith(".kotlin_module")):
                                    continue
                                jz.extract(e, dest)
        done(tok)


def framework():
    """Public framework resources of API 29: {'attr/name', 'color/name', ...}."""
    out = subprocess.run(["aapt", "dump", "resources", FW], capture_output=True, text=True).stdout
    return set(m.group(1) for m in re.finditer(r"spec resource 0x\w+ android:(\S+): flags=0x40000000", out))


FWRES = None
REF = re.compile(r"(@\+?|\?)android:(?:(\w+)/)?([\w.]+)")


def unknown_fw_ref(text, default_type):
    for m in REF.finditer(text or ""):
        typ = m.group(2) or ("attr" if m.group(1) == "?" else default_type)
        if m.group(1) == "@+":
            continue
        if f"{typ}/{m.group(3)}" not in FWRES:
            return m
    return None


def fix_values(path, macros):
    tree = ET.parse(path)
    root = tree.getroot()
    changed = False
    for parent in list(root.iter()):
        for el in list(parent):
            tag = el.tag
            if tag == "id":
                el.tag, changed = "item", True
                el.set("type", "id")
            elif tag == "macro":
                parent.remove(el)
                changed = True
            elif tag == "dimen" and (el.text or "").strip().endswith("%"):
                el.tag, changed = "item", True
                el.set("type", "dimen")
                el.set("format", "fraction")
            elif tag == "attr" and parent.tag == "declare-styleable" and el.get("name", "").startswith("android:"):
                if "attr/" + el.get("name")[8:] not in FWRES:
                    parent.remove(el)
                    changed = True
                elif el.get("format") is not None:
                    del el.attrib["format"]
                    changed = True
            elif tag == "item" and parent.tag == "style":
                n = el.get("name", "")
                if (n.startswith("android:") and "attr/" + n[8:] not in FWRES) or unknown_fw_ref(el.text, "attr"):
                    parent.remove(el)
                    changed = True
                    continue
            if el.text and "@macro/" in el.text:
                t = el.text
                for _ in range(10):
                    t = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), t)
                el.text, changed = t, True
            if len(el) == 0 and el.text and parent is root and unknown_fw_ref(el.text, tag):
                if tag == "color" or el.get("type") == "color":
                    el.text = "#FF808080"
                else:
                    parent.remove(el)
                changed = True
    if changed:
        tree.write(path, encoding="utf-8", xml_declaration=True)


def fix_xml_file(path, counter):
    src = open(path, encoding="utf-8").read()
    s2 = re.sub(r'"@id/', '"@+id/', src)
    s2 = re.sub(r'\s+android:lStar="[^"]*"', "", s2)
    if "aapt:attr" in s2:
        root = ET.fromstring(s2)
        base = os.path.splitext(path)[0]

        def walk(el):
            for ch in list(el):
                if ch.tag == "{%s}attr" % NS["aapt"]:
                    inner = [c for c in ch][0]
                    counter[0] += 1
                    name = f"{os.path.basename(base)}__inline{counter[0]}"
                    walk(inner)
                    ET.ElementTree(inner).write(os.path.join(os.path.dirname(path), name + ".xml"),
                                                encoding="utf-8", xml_declaration=True)
                    dirtype = os.path.basename(os.path.dirname(path)).split("-")[0]
                    attr = ch.get("name")
                    pfx, local = attr.split(":") if ":" in attr else ("", attr)
                    key = ("{%s}" % NS[pfx] if pfx else "") + local
                    el.set(key, f"@{dirtype}/{name}")
                    el.remove(ch)
                else:
                    walk(ch)
        walk(root)
        s2 = ET.tostring(root, encoding="unicode")
    if s2 != src:
        open(path, "w", encoding="utf-8").write(s2)


def copy_res(name, src, dest):
    if os.path.exists(dest):
        shutil.rmtree(dest)
    os.makedirs(dest)
    for d in sorted(os.listdir(src)):
        full = os.path.join(src, d)
        if not os.path.isdir(full):
            continue
        out = d
        if d == "navigation":
            out = "xml"
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) >= 30:
            continue
        shutil.copytree(full, os.path.join(dest, out), dirs_exist_ok=True)
    # resources defined only in -v30+ directories move to the base directory
    base_names = set()
    for f in glob.glob(os.path.join(dest, "values*", "*.xml")):
        for el in ET.parse(f).getroot():
            base_names.add((el.get("type") or el.tag, el.get("name")))
    for d in sorted(os.listdir(src)):
        m = re.search(r"^(\w+?)(-.*)?-v(\d+)$", d)
        if not m or int(m.group(3)) < 30 or m.group(2):
            continue
        typ = m.group(1)
        for f in glob.glob(os.path.join(src, d, "*")):
            if typ == "values":
                root = ET.parse(f).getroot()
                keep = [el for el in root if (el.get("type") or el.tag, el.get("name")) not in base_names]
                if keep:
                    new = ET.Element("resources")
                    new.extend(keep)
                    for el in keep:
                        base_names.add((el.get("type") or el.tag, el.get("name")))
                    os.makedirs(os.path.join(dest, "values"), exist_ok=True)
                    ET.ElementTree(new).write(os.path.join(dest, "values", f"moved_{d}.xml"), encoding="utf-8")
            else:
                target = os.path.join(dest, typ, os.path.basename(f))
                if not os.path.exists(target):
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    shutil.copy(f, target)
    macros = {}
    for f in glob.glob(os.path.join(dest, "values*", "*.xml")):
        for el in ET.parse(f).getroot():
            if el.tag == "macro":
                macros[el.get("name")] = (el.text or "").strip()
    counter = [0]
    for f in glob.glob(os.path.join(dest, "*", "*.xml")):
        if macros:
            src = open(f, encoding="utf-8").read()
            s2 = src
            for _ in range(10):
                s2 = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), s2)
            if s2 != src:
                open(f, "w", encoding="utf-8").write(s2)
        fix_xml_file(f, counter)
    for f in glob.glob(os.path.join(dest, "*", "*.xml")):
        if os.path.basename(os.path.dirname(f)).startswith("values"):
            fix_values(f, macros)
        else:
            src = open(f, encoding="utf-8").read()
            s2 = re.sub(r'\s+android:(\w+)="[^"]*"',
                        lambda m: m.group(0) if "attr/" + m.group(1) in FWRES else "", src)
            s2 = re.sub(r'"@android:color/system_[\w]+"', '"#FF808080"', s2)
            s2 = re.sub(r"@navigation/", "@xml/", s2)
            if s2 != src:
                open(f, "w", encoding="utf-8").write(s2)


def manifest_package(aar):
    with zipfile.ZipFile(aar) as z:
        m = z.read("AndroidManifest.xml").decode()
    return re.search(r'package="([^"]+)"', m).group(1)


def resources():
    global FWRES
    app_res = os.path.join(ROOT, "src/main/res")
    assets = os.path.join(ROOT, "src/main/assets")
    manifest = os.path.join(ROOT, "src/main/AndroidManifest.xml")
    ok, tok = stamp_ok("res", aars("main") + [app_res, assets, manifest])
    if ok:
        return
    FWRES = framework()
    work = os.path.join(T, "android", "res")
    if os.path.exists(work):
        shutil.rmtree(work)
    dirs = []
    if os.path.isdir(app_res):
        copy_res("app", app_res, os.path.join(work, "app"))
        dirs.append(os.path.join(work, "app"))
    libs, asset_dirs = [], [assets] if os.path.isdir(assets) else []
    unz = os.path.join(T, "android", "aar")
    for aar in aars("main"):
        name = os.path.basename(aar)[:-4]
        d = os.path.join(unz, name)
        if os.path.exists(d):
            shutil.rmtree(d)
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n.startswith(("res/", "assets/")) or n == "R.txt":
                    z.extract(n, d)
        if os.path.isdir(os.path.join(d, "res")):
            copy_res(name, os.path.join(d, "res"), os.path.join(work, name))
            dirs.append(os.path.join(work, name))
        if os.path.isdir(os.path.join(d, "assets")):
            asset_dirs.append(os.path.join(d, "assets"))
        if os.path.exists(os.path.join(d, "R.txt")):
            libs.append((manifest_package(aar), os.path.join(d, "R.txt")))
    gen = os.path.join(T, "generated-sources", "android-r")
    if os.path.exists(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    sym = os.path.join(T, "android", "symbols")
    os.makedirs(sym, exist_ok=True)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-crunch", "--no-version-vectors",
           "-M", manifest, "-I", FW, "-m", "-J", gen, "--output-text-symbols", sym,
           "-F", os.path.join(T, "android", "resources.ap_")]
    for d in dirs:
        cmd += ["-S", d]
    for d in asset_dirs:
        cmd += ["-A", d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")
    lib_r(gen, os.path.join(sym, "R.txt"), libs)
    done(tok)


def lib_r(gen, app_txt, libs):
    ids, arrays = {}, {}
    for line in open(app_txt):
        p = line.split(None, 3)
        if p[0] == "int[]":
            arrays[p[2]] = p[3].strip()
        else:
            ids[(p[1], p[2])] = p[3].strip()
    android_attr = {"lStar": "0x01010647"}
    by_pkg = {}
    for pkg, txt in libs:
        if pkg == APP:
            continue
        by_pkg.setdefault(pkg, []).append(txt)
    for pkg, txts in by_pkg.items():
        types, seen = {}, set()
        for txt in txts:
            for line in open(txt):
                p = line.split(None, 3)
                if len(p) < 3 or (p[1], p[2]) in seen:
                    continue
                seen.add((p[1], p[2]))
                typ, name = p[1], p[2]
                if p[0] == "int[]":
                    val = "{ %s }" % arrays.get(name, "").strip("{} ")
                    types.setdefault(typ, []).append(f"public static int[] {name} = {val};")
                else:
                    val = ids.get((typ, name))
                    if val is None and typ == "styleable":
                        m = re.match(r"(\w+?)_android_(\w+)$", name)
                        if m and m.group(2) in android_attr and m.group(1) in arrays:
                            arr = [x.strip() for x in arrays[m.group(1)].strip("{} ").split(",") if x.strip()]
                            arr.append(android_attr[m.group(2)])
                            arrays[m.group(1)] = "{ %s }" % ", ".join(arr)
                            val = str(len(arr) - 1)
                    types.setdefault(typ, []).append(f"public static int {name} = {val or '0'};")
        out = os.path.join(gen, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(out), exist_ok=True)
        body = "".join(f"  public static final class {t} {{\n" + "".join(f"    {f}\n" for f in fs) + "  }\n"
                       for t, fs in types.items())
        # styleable arrays may have grown after their fields were written
        body = re.sub(r"public static int\[\] (\w+) = \{[^}]*\};",
                      lambda m: "public static int[] %s = { %s };" % (m.group(1), arrays.get(m.group(1), "").strip("{} ")),
                      body)
        open(out, "w").write(f"package {pkg};\n\npublic final class R {{\n{body}}}\n")


def stage_sources():
    """target/staged-src: src/main/java less the files listed in build-excludes.txt."""
    src, dest = os.path.join(ROOT, "src/main/java"), os.path.join(T, "staged-src")
    lst = os.path.join(ROOT, "build-excludes.txt")
    excl = set(l.strip() for l in open(lst) if l.strip() and not l.startswith("#")) if os.path.exists(lst) else set()
    if os.path.exists(dest):
        shutil.rmtree(dest)
    for f in glob.glob(src + "/**/*", recursive=True):
        rel = os.path.relpath(f, src)
        if os.path.isfile(f) and f.endswith((".kt", ".java")) and rel not in excl:
            os.makedirs(os.path.dirname(os.path.join(dest, rel)), exist_ok=True)
            shutil.copy2(f, os.path.join(dest, rel))
    os.makedirs(dest, exist_ok=True)


def test_config():
    d = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "test_config.properties"), "w").write(
        f"android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n"
        f"android_resource_apk={T}/android/resources.ap_\n"
        f"android_custom_package={APP}\n")


if __name__ == "__main__":
    stage_sources()
    unpack_classes()
    resources()
    test_config()
