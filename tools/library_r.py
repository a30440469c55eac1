#!/usr/bin/env python3
"""Writes each library's R class from its AAR's R.txt with the ids that aapt gave the linked app.

Usage: library_r.py OUT AAR_DIR... ; reads OUT/R.txt (aapt --output-text-symbols), writes OUT/gen.
A styleable array is rebuilt from the library's own attributes, sorted by their final ids, so a
same-named styleable of the app does not change the library's indices."""
import os
import re
import sys

out, aars = sys.argv[1], sys.argv[2:]
final, attr_ids, arrays = {}, {}, {}
for line in open(os.path.join(out, "R.txt")):
    kind, typ, name, value = line.strip().split(" ", 3)
    if typ != "styleable":
        final[(typ, name)] = value
    elif kind == "int[]":
        arrays[name] = [int(v, 16) for v in value.strip("{} ").split(",") if v.strip()]
    else:
        array = max((a for a in arrays if name.startswith(a + "_")), key=len)
        attr_ids[name[len(array) + 1:]] = arrays[array][int(value)]

for aar in aars:
    rtxt = os.path.join(aar, "R.txt")
    if not os.path.isfile(rtxt) or os.path.getsize(rtxt) == 0:
        continue
    package = re.search(r'package="([^"]+)"', open(os.path.join(aar, "AndroidManifest.xml")).read()).group(1)
    classes, styleables = {}, {}
    for line in open(rtxt):
        kind, typ, name, value = line.strip().split(" ", 3)
        if typ != "styleable":
            classes.setdefault(typ, []).append("public static final int %s = %s;" % (name, final.get((typ, name), "0")))
        elif kind == "int[]":
            styleables[name] = []
        else:
            array = max((a for a in styleables if name.startswith(a + "_")), key=len)
            styleables[array].append(name[len(array) + 1:])
    lines = []
    for array, attrs in styleables.items():
        ids = sorted(attr_ids[attr] for attr in attrs)
        lines.append("public static final int[] %s = { %s };" % (array, ", ".join("0x%08x" % v for v in ids)))
        lines += ["public static final int %s_%s = %d;" % (array, attr, ids.index(attr_ids[attr])) for attr in attrs]
    if lines:
        classes["styleable"] = lines
    body = "".join("  public static final class %s {\n    %s\n  }\n" % (typ, "\n    ".join(fields))
                   for typ, fields in classes.items())
    path = os.path.join(out, "gen", package.replace(".", "/"))
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n%s}\n" % (package, body))
