#!/usr/bin/env python3
"""Rewrites, in an unpacked AAR's res/ copy, what Android 10's aapt2 and framework-res reject:
<macro> values (inlined where used), android:lStar and other attributes newer than API 29,
@android:color/system_* colours (a fixed grey), and format= on android: attrs."""
import os, re, sys

root = sys.argv[1]
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith(".xml")]
macros = {}
for p in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(p, encoding="utf-8").read()):
        macros[name] = value.strip()
for p in files:
    s = open(p, encoding="utf-8").read()
    t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", s)
    for _ in range(5):
        t = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), "@null"), t)
    t = re.sub(r'\s+android:lStar="[^"]*"', "", t)
    t = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", t)
    t = re.sub(r'\s*<item name="android:(lStar|windowSplashScreen\w*)">[^<]*</item>', "", t)
    t = re.sub(r"@android:color/system_\w+", "#FF808080", t)
    t = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", t)
    if t != s:
        open(p, "w", encoding="utf-8").write(t)
