#!/usr/bin/env python3
"""Dev-time helper: compute the flattened (Gradle-like, highest-version-wins) closure of
AndroidX/Material AARs from POMs, and print <dependency> elements (each with a *:* exclusion)
for android-libs/pom.xml. Not needed at build time: its output is committed.

usage: tools/aar-lock.py g:a:v [g:a:v ...] > fragment.xml
POMs are fetched with plain mvn into ~/.m2 (Maven Central only).
Groups walked: androidx.*, com.google.android.material. Other groups are emitted as ordinary
jar dependencies (no exclusions) and Maven resolves their own (jar-only) trees.
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
GONE = set()
SKIP = lambda g: g.startswith('com.android.support') or g.startswith('android.arch')  # pre-AndroidX deps of old AARs: not served
WALK = lambda g: not (g.startswith('org.jetbrains') or g.startswith('com.squareup') or g in ('com.google.guava','io.reactivex.rxjava2','javax.inject','com.google.code.gson','com.google.code.findbugs','org.checkerframework','com.google.errorprone','com.google.j2objc','junit','org.hamcrest'))


def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ''))
        else:
            m = re.match(r'([a-z]+)(\d*)', p.lower())
            q = {'alpha': 0, 'beta': 1, 'rc': 2}.get(m.group(1) if m else p, 1) if m else 1
            out.append((0, q, int(m.group(2)) if m and m.group(2) else 0))
    return out


def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"


def fetch(gavs):
    gavs = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not gavs:
        return
    deps = ''.join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>"
                   f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
                   for g, a, v in gavs)
    d = tempfile.mkdtemp()
    open(f'{d}/pom.xml', 'w').write(f"""<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>x</groupId><artifactId>x</artifactId><version>1</version><packaging>pom</packaging><dependencies>{deps}</dependencies></project>""")
    r = subprocess.run(['mvn', '-B', '-q', '-f', f'{d}/pom.xml', 'dependency:resolve'], capture_output=True, text=True)
    if r.returncode:
        for g, a, v in gavs:  # one by one, to tell which one is missing
            if not os.path.exists(pom_path(g, a, v)):
                subprocess.run(['mvn', '-B', '-q', '-U', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom', '-Dtransitive=false'],
                               capture_output=True, text=True)


def parse(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        return None
    root = ET.parse(p).getroot()
    pk = root.find(NS + 'packaging')
    packaging = pk.text if pk is not None else 'jar'
    deps = []
    ds = root.find(NS + 'dependencies')
    for d in (ds if ds is not None else []):
        t = lambda n: (d.find(NS + n).text.strip() if d.find(NS + n) is not None and d.find(NS + n).text else None)
        if t('scope') in ('test', 'provided', 'system') or t('optional') == 'true':
            continue
        dv = t('version') or ''
        dv = dv.strip('[]()').split(',')[0]
        if not dv or '$' in dv:
            continue
        deps.append((t('groupId'), t('artifactId'), dv))
    # KMP root: depends on <self>-android / <self>-jvm -> has no artifact of its own
    redirect = any(dg == g and da in (a + '-android', a + '-jvm') for dg, da, _ in deps)
    cons = []  # Gradle constraints (same-version groups) are published as dependencyManagement
    dm = root.find(NS + 'dependencyManagement')
    for d in (dm.iter(NS + 'dependency') if dm is not None else []):
        dv = (d.find(NS + 'version').text or '').strip('[]()').split(',')[0]
        cons.append((d.find(NS + 'groupId').text, d.find(NS + 'artifactId').text, dv))
    return packaging, redirect, deps, cons


def main(seeds):
    seeds = [tuple(s.split(':')) for s in seeds]
    sel, reqs, bad = {}, {}, set()
    for g, a, v in seeds:
        sel[(g, a)] = v
        reqs[(g, a)] = {v}

    def want(k, dv):
        reqs.setdefault(k, set()).add(dv)
        ok = [x for x in reqs[k] if (k, x) not in bad]
        best = max(ok, key=vkey) if ok else dv
        if sel.get(k) != best:
            sel[k] = best
            return True
        return False
    while True:
        changed = False
        seen, queue, missing, info = set(), [(g, a) for g, a, _ in seeds], [], {}
        while queue:
            ga = queue.pop()
            if ga in seen:
                continue
            seen.add(ga)
            g, a = ga
            if not WALK(g):
                continue
            if SKIP(g) or ga in GONE:
                continue
            r = parse(g, a, sel[ga])
            if r is None:
                missing.append((g, a, sel[ga]))
                continue
            info[ga] = r
            for dg, da, dv in r[2]:
                k = (dg, da)
                changed |= want(k, dv)
                queue.append(k)
        for ga2, r in list(info.items()):
            for dg, da, dv in r[3]:
                k = (dg, da)
                if k in seen and dv and vkey(dv) > vkey(sel[k]):
                    changed |= want(k, dv)
        if missing:
            fetch(missing)
            still = [m for m in missing if not os.path.exists(pom_path(*m))]
            for g, a, v in still:  # not served: fall back to the next lower requested version
                print(f'<!-- not served: {g}:{a}:{v} -->', file=sys.stderr)
                bad.add(((g, a), v))
                if not want((g, a), v) and ((g, a), sel[(g, a)]) in bad:
                    print(f'<!-- left out, no served version: {g}:{a} {reqs[(g, a)]} -->', file=sys.stderr)
                    GONE.add((g, a))
            continue
        if not changed:
            break
    out = []
    for (g, a) in sorted(seen):
        v = sel[(g, a)]
        if SKIP(g) or (g, a) in GONE:
            continue
        if not WALK(g):
            out.append(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version></dependency>')
            continue
        packaging, redirect, _, _ = info[(g, a)]
        if redirect or packaging == 'pom':
            continue
        typ = '<type>aar</type><scope>provided</scope>' if packaging == 'aar' else ''
        out.append(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}'
                   f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    print('\n'.join(out))


if __name__ == '__main__':
    main(sys.argv[1:])
