#!/usr/bin/env python3
"""Writes aapt2's --stable-ids file from the resource-id holder classes in the sources.

Each holder field `int name = 0x7fTTEEEE` (or the same number in decimal, Java or Kotlin)
names one resource; the type byte tells its type, in aapt2's type order."""
import os, re, sys

TYPES = {0x01: "anim", 0x02: "animator", 0x03: "array", 0x04: "attr", 0x05: "bool", 0x06: "color",
         0x07: "dimen", 0x08: "drawable", 0x09: "font", 0x0a: "id", 0x0b: "integer",
         0x0c: "interpolator", 0x0d: "layout", 0x0e: "macro", 0x0f: "menu", 0x10: "mipmap",
         0x11: "plurals", 0x12: "raw", 0x13: "string", 0x14: "style", 0x15: "styleable",
         0x16: "transition", 0x17: "xml"}
FIELD = re.compile(r"\b(?:int|val|var)\s+([A-Za-z_][A-Za-z_0-9]*)\s*(?::\s*Int\s*)?=\s*(0[xX][0-9a-fA-F]{8}|\d{10})\b")


def main(out, roots):
    seen = {}
    for root in roots:
        for d, _, fs in os.walk(root):
            for f in fs:
                if not f.endswith((".java", ".kt")):
                    continue
                text = open(os.path.join(d, f), encoding="utf-8", errors="replace").read()
                for name, num in FIELD.findall(text):
                    v = int(num, 0) if num.lower().startswith("0x") else int(num)
                    if v >> 24 != 0x7f or (v >> 16) & 0xff not in TYPES:
                        continue
                    seen[(TYPES[(v >> 16) & 0xff], name)] = v
    with open(out, "w") as o:
        for (t, name), v in sorted(seen.items(), key=lambda kv: kv[1]):
            o.write(f"com.transsion.notebook:{t}/{name} = 0x{v:08x}\n")


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2:])
