#!/usr/bin/env python3
"""Dev-time only: recompute left-out.txt as the largest set of src/main/java files that compiles.

usage: python3 tools/leftout-fixpoint.py [--keep-out FILE]
Starts from every file under src/main/java less those named in tools/left-out-fixed.txt (files that stay out for a
reason the README gives), compiles them with kotlinc then javac (as tools/devc.sh does, against
target/dev-classpath.txt), drops each file that has an error, and repeats until nothing fails. Writes left-out.txt
(sorted; the fixed ones first) and prints the errors of the last dropped files to target/fixpoint-errors.txt."""
import os, re, subprocess, sys, collections

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
OUT = os.path.join(ROOT, 'target/fixpoint')
CP = open(os.path.join(ROOT, 'target/dev-classpath.txt')).read().strip()
KCP = open(os.path.join(ROOT, 'target/kotlinc-classpath.txt')).read().strip()
PLUG = os.path.join(ROOT, 'app/target/kotlin-plugins')
fixed = [l.strip() for l in open(os.path.join(ROOT, 'tools/left-out-fixed.txt')) if l.strip() and not l.startswith('#')]
allf = sorted(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs
              if f.endswith(('.kt', '.java')))
cand = [f for f in allf if f not in set(fixed)]
open(os.path.join(ROOT, 'target/fixpoint-files.txt'), 'w').write(''.join(x + '\n' for x in allf))
log = open(os.path.join(ROOT, 'target/fixpoint-errors.txt'), 'w')


def run(cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    return r.returncode, r.stdout + r.stderr


def kotlinc(files):
    subprocess.run(['rm', '-rf', OUT]); os.makedirs(OUT)
    argf = os.path.join(ROOT, 'target/fixpoint.args')
    with open(argf, 'w') as f:
        f.write('\n'.join(os.path.join(SRC, x) for x in files))
    return run(['java', '-Xmx8g', '-Xss16m', '-cp', KCP, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib',
                '-no-reflect', '-jvm-target', '17', '-nowarn', f'-Xplugin={PLUG}/kotlin-compose-compiler-plugin.jar',
                f'-Xplugin={PLUG}/kotlin-parcelize-compiler.jar', '-Xnullability-annotations=@android.annotation:warn',
                '-cp', CP, '-d', OUT, '@' + argf])


def javac(files):
    argf = os.path.join(ROOT, 'target/fixpoint-java.args')
    with open(argf, 'w') as f:
        f.write('\n'.join(os.path.join(SRC, x) for x in files))
    return run(['javac', '-J-Xmx4g', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '--release', '17',
                '-proc:none', '-cp', OUT + ':' + CP, '-d', OUT, '@' + argf])


def bad(out):
    hits = collections.Counter()
    for m in re.finditer(r'^(?:e: file://)?(?:' + re.escape(ROOT) + r'/)?src/main/java/([^:\s]+\.(?:kt|java)):\d+', out, re.M):
        hits[m.group(1)] += 1
    return hits


rounds = 0
while True:
    rounds += 1
    rc, out = kotlinc(cand)
    b = bad(out) if rc else {}
    if rc and not b:
        sys.exit('kotlinc failed without file errors:\n' + out[-3000:])
    if not b:
        # javac alone until the Java files are clean (fast), then kotlinc again if any were dropped
        dropped = 0
        while True:
            javas = [f for f in cand if f.endswith('.java')]
            rc, out = javac(javas) if javas else (0, '')
            jb = bad(out) if rc else {}
            if rc and not jb:
                sys.exit('javac failed without file errors:\n' + out[-3000:])
            if not jb:
                break
            log.write(f'### round {rounds} javac: {len(jb)} files\n' + out + '\n')
            cand = [f for f in cand if f not in jb]
            dropped += len(jb)
            print(f'round {rounds} javac: dropped {len(jb)}, {len(cand)} left', flush=True)
        if not dropped:
            break
        continue
    log.write(f'### round {rounds}: {len(b)} files\n' + out + '\n')
    cand = [f for f in cand if f not in b]
    print(f'round {rounds}: dropped {len(b)}, {len(cand)} left', flush=True)
left = sorted(set(allf) - set(cand))
with open(os.path.join(ROOT, 'left-out.txt'), 'w') as f:
    f.write(''.join(x + '\n' for x in fixed if x in set(allf)) + ''.join(x + '\n' for x in left if x not in set(fixed)))
print(f'in build: {len(cand)} of {len(allf)}; left out: {len(left)}')
