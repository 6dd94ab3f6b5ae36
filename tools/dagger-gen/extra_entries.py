import os as _os; D = _os.path.dirname(_os.path.abspath(__file__)); ROOT = _os.path.dirname(_os.path.dirname(D))  # tools/dagger-gen -> repo root
import sys,re
sys.path.insert(0,D + '')
from common import *
from index import mask
app='com/weldetra/android/baby/base/BabyApplication.kt'
entries=re.findall(r'\.put\(([\w.]+)::class\.java, component\.(\w+)\)',open(SRC+'/'+app).read())
inmap={resolve(c,app) for c,p in entries}
pat=re.compile(r'(AndroidInjection\.(?:inject|a|c)|AndroidSupportInjection\.(?:inject|a)|Injection(?:\.Companion|\.injector)?\.(?:inject|injectTrion|onCurrentActivity))\s*\(')
callers=set()
for p,v in idx.items():
    raw=open(SRC+'/'+p).read(); s=mask(raw,p.endswith('.kt'))
    for m in pat.finditer(s):
        owner=None
        for c in v['classes']:
            if c['body'][0] is not None and c['body'][0]<m.start()<c['body'][1]:
                if owner is None or c['body'][0]>owner['body'][0]: owner=c
        if owner: callers.add(owner['fqn'])
# subclasses
subs={}
for f,lst in byfqn.items():
    sp=super_of(f)
    if sp: subs.setdefault(sp,set()).add(f)
def is_abstract(f):
    for p,c in byfqn.get(f,[]):
        raw=open(SRC+'/'+p).read()
        m=re.search(r'(abstract|sealed|open)?\s*(?:\w+\s+)*(class|interface|object)\s+'+re.escape(c['name'])+r'\b',raw)
        pre=raw[max(0,c['start']-60):c['start']+len(c['name'])+10]
        if 'abstract' in pre.split(c['name'])[0].split('\n')[-1] or c['kind']=='interface': return True
    return False
need=set()
def walk(f):
    if f not in inmap and not is_abstract(f) and '$' not in f.split('.')[-1]: need.add(f)
    for s in subs.get(f,()): walk(s)
for f in callers: walk(f)
dups={'com.weldetra.android.prime.gdpr.GDPRActivity'}
for f in sorted(need-dups):
    print(f, byfqn[f][0][0] if f in byfqn else "(absent)")
